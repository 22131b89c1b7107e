// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty OPEN = new BooleanProperty("open");
    public static final BooleanProperty LIT = new BooleanProperty("lit");
}
