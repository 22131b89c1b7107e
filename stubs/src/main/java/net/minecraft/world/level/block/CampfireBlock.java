// Stand-in for Minecraft's net.minecraft.world.level.block.CampfireBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CampfireBlock extends Block {

    public CampfireBlock() {
        super(false, 15, BlockStateProperties.LIT, true);
    }
}
