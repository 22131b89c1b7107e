// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the world and the mod use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = register("air", new Block(false, 0));
    public static final Block STONE = register("stone", new Block(true, 0));
    public static final Block DIRT = register("dirt", new Block(true, 0));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(true, 0));
    public static final Block BEDROCK = register("bedrock", new Block(true, 0));
    public static final Block COBBLESTONE = register("cobblestone", new Block(true, 0));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(true, 0));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(true, 0));
    public static final Block OAK_LOG = register("oak_log", new Block(true, 0));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(true, 0));
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock());
    /**
     * A plain block whose state holds only the open flag, with no door halves, facing or hinge.
     */
    public static final Block OAK_DOOR = register("oak_door", new Block(false, 0, BlockStateProperties.OPEN, false));
    public static final Block TORCH = register("torch", new TorchBlock(14));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(14));
    public static final Block LANTERN = register("lantern", new LanternBlock(15));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock());

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
