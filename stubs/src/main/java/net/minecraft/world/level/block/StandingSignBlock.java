// Stand-in for Minecraft's net.minecraft.world.level.block.StandingSignBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/**
 * Minecraft's newBlockEntity also receives the BlockState.
 */
public class StandingSignBlock extends Block {

    public StandingSignBlock() {
        super(false, 0);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos) {
        return new SignBlockEntity(pos);
    }
}
