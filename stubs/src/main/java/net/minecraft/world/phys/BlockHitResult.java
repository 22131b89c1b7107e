// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Minecraft creates misses only through static miss().
 */
public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(boolean miss, BlockPos pos) {
        super(miss ? Type.MISS : Type.BLOCK);
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
