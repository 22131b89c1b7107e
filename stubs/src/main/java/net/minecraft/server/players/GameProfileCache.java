// Stand-in for Minecraft's net.minecraft.server.players.GameProfileCache: players that ever joined, in usercache.json.
package net.minecraft.server.players;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class GameProfileCache {
    private final Path file;
    private final Map<String, String> byName = new LinkedHashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                // Reads a JSON object of name to UUID, while Minecraft's usercache.json is an
                // array of entries that also carry an expiry date.
                byName.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<GameProfile> get(String name) {
        for (Map.Entry<String, String> e : byName.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return Optional.of(new GameProfile(UUID.fromString(e.getValue()), e.getKey()));
        }
        return Optional.empty();
    }

    public void add(GameProfile profile) {
        byName.put(profile.getName(), profile.getId().toString());
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Gson().toJson(byName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
