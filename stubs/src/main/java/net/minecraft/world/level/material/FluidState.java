// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (the flat world has no fluids).
package net.minecraft.world.level.material;

public class FluidState {
}
