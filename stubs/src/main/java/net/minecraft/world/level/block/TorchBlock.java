// Stand-in for Minecraft's net.minecraft.world.level.block.TorchBlock.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {

    public TorchBlock(int lightEmission) {
        super(false, lightEmission);
    }
}
