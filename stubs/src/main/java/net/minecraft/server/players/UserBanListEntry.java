// Stand-in for Minecraft's net.minecraft.server.players.UserBanListEntry.
package net.minecraft.server.players;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.Date;
import java.util.UUID;

public class UserBanListEntry {
    private final GameProfile user;
    private final String source;
    private final String reason;

    /**
     * The created and expires dates are ignored, and toJson writes neither, while Minecraft stores
     * both.
     */
    public UserBanListEntry(GameProfile user, Date created, String source, Date expires, String reason) {
        this.user = user;
        this.source = source == null ? "(Unknown)" : source;
        this.reason = reason == null ? "Banned by an operator." : reason;
    }

    UserBanListEntry(JsonObject json) {
        this(new GameProfile(UUID.fromString(json.get("uuid").getAsString()), json.get("name").getAsString()),
                null, text(json.get("source")), null, text(json.get("reason")));
    }

    public GameProfile getUser() {
        return user;
    }

    public String getReason() {
        return reason;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", user.getId().toString());
        json.addProperty("name", user.getName());
        json.addProperty("source", source);
        json.addProperty("reason", reason);
        return json;
    }

    private static String text(JsonElement json) {
        return json == null ? null : json.getAsString();
    }
}
