// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<String, Comparable<?>> values) {

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public int getLightEmission() {
        return values.containsKey("lit") && !getValue(BlockStateProperties.LIT) ? 0 : block.getLightEmission();
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property.getName() + " on " + this);
        return (T) values.get(property.getName());
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<String, Comparable<?>> copy = new TreeMap<>(values);
        // Any value is accepted here, whereas Minecraft rejects values outside the property's
        // allowed set.
        copy.put(property.getName(), value);
        return new BlockState(block, copy);
    }

    @Override
    public String toString() {
        String id = BuiltInRegistries.BLOCK.getKey(block).toString();
        return values.isEmpty() ? id : id + values.toString().replace('{', '[').replace('}', ']').replace(" ", "");
    }
}
