// Stand-in for Minecraft's net.minecraft.server.players.UserBanList.
package net.minecraft.server.players;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class UserBanList {
    private final File file;
    private final Map<UUID, UserBanListEntry> entries = new LinkedHashMap<>();

    public UserBanList(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                for (JsonElement json : JsonParser.parseReader(reader).getAsJsonArray()) {
                    UserBanListEntry entry = new UserBanListEntry(json.getAsJsonObject());
                    entries.put(entry.getUser().getId(), entry);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Ignores expiry, while Minecraft treats an expired ban as not banned and drops it.
     */
    public boolean isBanned(GameProfile profile) {
        return get(profile) != null;
    }

    public UserBanListEntry get(GameProfile profile) {
        return entries.get(profile.getId());
    }

    public void add(UserBanListEntry entry) {
        entries.put(entry.getUser().getId(), entry);
        save();
    }

    public void remove(GameProfile profile) {
        if (entries.remove(profile.getId()) != null) {
            save();
        }
    }

    private void save() {
        JsonArray array = new JsonArray();
        entries.values().forEach(e -> array.add(e.toJson()));
        try {
            Files.writeString(file.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(array));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
