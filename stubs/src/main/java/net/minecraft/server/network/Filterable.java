// Stand-in for Minecraft's net.minecraft.server.network.Filterable.
package net.minecraft.server.network;

/**
 * Holds only raw, while Minecraft's record also carries an Optional filtered value.
 */
public record Filterable<T>(T raw) {

    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value);
    }
}
