// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

/**
 * Declares only some of Minecraft's formatting codes, without colors.
 */
public enum ChatFormatting {
    BLACK, DARK_GREEN, DARK_RED, GOLD, GRAY, DARK_GRAY, GREEN, RED, LIGHT_PURPLE, YELLOW,
    OBFUSCATED, BOLD, ITALIC;

    public String getName() {
        return name().toLowerCase();
    }
}
