// Stand-in for Minecraft's net.minecraft.world.level.GameType.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String getName() {
        return name().toLowerCase();
    }

    /**
     * An unknown name throws IllegalArgumentException here, where Minecraft falls back to
     * survival.
     */
    public static GameType byName(String name) {
        return valueOf(name.toUpperCase());
    }
}
