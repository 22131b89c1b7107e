// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.PathType.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    /**
     * A subset of Minecraft's path types; OPEN and BLOCKED are absent here.
     */
    WATER, LAVA, DANGER_FIRE, DAMAGE_FIRE, DANGER_OTHER, DAMAGE_OTHER, POWDER_SNOW, DANGER_POWDER_SNOW
}
