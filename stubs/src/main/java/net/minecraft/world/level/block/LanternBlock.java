// Stand-in for Minecraft's net.minecraft.world.level.block.LanternBlock.
package net.minecraft.world.level.block;

public class LanternBlock extends Block {

    public LanternBlock(int lightEmission) {
        super(false, lightEmission);
    }
}
