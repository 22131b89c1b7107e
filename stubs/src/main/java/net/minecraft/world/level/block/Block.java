// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Solidity and light level are fixed per block, not per state, and a default state holds at most
 * one property.
 */
public class Block {
    private final boolean solid;
    private final int lightEmission;
    private final BlockState defaultState;

    public Block(boolean solid, int lightEmission, BooleanProperty property, boolean value) {
        this.solid = solid;
        this.lightEmission = lightEmission;
        TreeMap<String, Comparable<?>> values = new TreeMap<>();
        if (property != null) values.put(property.getName(), value);
        this.defaultState = new BlockState(this, values);
    }

    public Block(boolean solid, int lightEmission) {
        this(solid, lightEmission, null, false);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public int getLightEmission() {
        return lightEmission;
    }

    public BlockEntity newBlockEntity(BlockPos pos) {
        return null;
    }
}
