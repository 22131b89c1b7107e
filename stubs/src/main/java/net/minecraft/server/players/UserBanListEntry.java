// Stand-in for Minecraft's net.minecraft.server.players.UserBanListEntry.
package net.minecraft.server.players;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class UserBanListEntry {
    private final GameProfile user;
    private final Date created;
    private final String source;
    private final Date expires;
    private final String reason;

    public UserBanListEntry(GameProfile user, Date created, String source, Date expires, String reason) {
        this.user = user;
        this.created = created == null ? new Date() : created;
        this.source = source == null ? "(Unknown)" : source;
        this.expires = expires;
        this.reason = reason == null ? "Banned by an operator." : reason;
    }

    UserBanListEntry(JsonObject json) {
        this(new GameProfile(UUID.fromString(json.get("uuid").getAsString()), json.get("name").getAsString()),
                date(json.get("created")), text(json.get("source")), date(json.get("expires")), text(json.get("reason")));
    }

    public GameProfile getUser() {
        return user;
    }

    public String getReason() {
        return reason;
    }

    boolean hasExpired() {
        return expires != null && expires.before(new Date());
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("uuid", user.getId().toString());
        json.addProperty("name", user.getName());
        json.addProperty("created", format().format(created));
        json.addProperty("source", source);
        json.addProperty("expires", expires == null ? "forever" : format().format(expires));
        json.addProperty("reason", reason);
        return json;
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT);
    }

    private static String text(JsonElement json) {
        return json == null ? null : json.getAsString();
    }

    private static Date date(JsonElement json) {
        try {
            return json == null || json.getAsString().equals("forever") ? null : format().parse(json.getAsString());
        } catch (ParseException e) {
            return null;
        }
    }
}
