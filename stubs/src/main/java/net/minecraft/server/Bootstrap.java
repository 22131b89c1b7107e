// Stand-in for Minecraft's net.minecraft.server.Bootstrap: fills the vanilla registries.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {

    public static void bootStrap() {
        // Only loads these classes so that their static fields initialise.
        Object[] touched = {Blocks.AIR, Items.AIR, EntityType.PLAYER, SoundEvents.AMBIENT_CAVE};
    }
}
