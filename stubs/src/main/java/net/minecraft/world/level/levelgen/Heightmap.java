// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        /**
         * Minecraft defines several more heightmap types than this one.
         */
        WORLD_SURFACE
    }
}
