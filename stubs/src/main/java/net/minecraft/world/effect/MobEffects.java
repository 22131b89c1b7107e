// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = create("slowness");
    public static final Holder<MobEffect> CONFUSION = create("nausea");
    public static final Holder<MobEffect> HUNGER = create("hunger");
    public static final Holder<MobEffect> BLINDNESS = create("blindness");
    public static final Holder<MobEffect> DARKNESS = create("darkness");

    private static Holder<MobEffect> create(String name) {
        // Direct holders here, whereas Minecraft registers each effect and returns registry
        // reference holders.
        return Holder.direct(new MobEffect("minecraft:" + name));
    }
}
