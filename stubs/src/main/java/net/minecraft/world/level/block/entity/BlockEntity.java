// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;

    protected BlockEntity(BlockPos pos) {
        this.worldPosition = pos;
    }

    /**
     * A no-op here, whereas Minecraft marks the chunk for saving.
     */
    public void setChanged() {
    }

    public abstract void save(CompoundTag tag);

    public abstract void load(CompoundTag tag);
}
