// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Holds a message id and one entity instead of a damage type with causing and direct entities.
 */
public record DamageSource(String msgId, Entity entity) {

    public Entity getEntity() {
        return entity;
    }
}
