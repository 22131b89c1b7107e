// Stand-in for Minecraft's net.minecraft.world.level.Explosion (nothing explodes in the stand-in world).
package net.minecraft.world.level;

public class Explosion {
}
