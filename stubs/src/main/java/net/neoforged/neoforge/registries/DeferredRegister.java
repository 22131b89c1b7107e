// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String namespace;
    private final List<Consumer<Registry<T>>> entries = new ArrayList<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /**
     * Has no check that RegisterEvent has already fired, while NeoForge throws for entries added
     * after it.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = holder(ResourceLocation.fromNamespaceAndPath(namespace, name));
        // Writes the object into the holder directly, while NeoForge's holder looks its value up
        // in the registry.
        entries.add(registry -> holder.value = Registry.register(registry, holder.getId(), supplier.get()));
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> holder(ResourceLocation id) {
        return new DeferredHolder<>(id);
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().location().equals(key.location())) {
            return;
        }
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("No registry " + key.location());
        }
        entries.forEach(entry -> entry.accept(registry));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return (DeferredItem<I>) super.register(name, supplier);
        }

        @Override
        protected <I extends Item> DeferredItem<I> holder(ResourceLocation id) {
            return new DeferredItem<>(id);
        }
    }
}
