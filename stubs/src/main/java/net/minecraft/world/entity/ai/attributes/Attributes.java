// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Each attribute is a direct, unregistered holder here, where Minecraft's are registry references.
 */
public class Attributes {
    public static final Holder<Attribute> ARMOR = create("armor", 0);
    public static final Holder<Attribute> ATTACK_DAMAGE = create("attack_damage", 2);
    public static final Holder<Attribute> FOLLOW_RANGE = create("follow_range", 32);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = create("knockback_resistance", 0);
    public static final Holder<Attribute> MAX_HEALTH = create("max_health", 20);
    public static final Holder<Attribute> MOVEMENT_SPEED = create("movement_speed", 0.7);

    private static Holder<Attribute> create(String name, double defaultValue) {
        return Holder.direct(new Attribute("minecraft:generic." + name, defaultValue));
    }
}
