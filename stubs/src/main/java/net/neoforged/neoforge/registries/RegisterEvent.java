// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

/**
 * Carries only the key; NeoForge's event also lets listeners register entries.
 */
public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;

    public RegisterEvent(ResourceKey<? extends Registry<?>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return key;
    }
}
