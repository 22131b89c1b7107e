// Stand-in for Minecraft's net.minecraft.locale.Language: reads assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> strings = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * A key with no loaded entry yields words built from its last dot segment, where Minecraft's
     * Language returns the key itself.
     */
    public String getOrDefault(String key) {
        String[] parts = key.split("\\.");
        String ns = parts.length > 2 ? parts[1] : "minecraft";
        if (loaded.add(ns)) load(ns);
        if (loaded.add("minecraft")) load("minecraft");
        String value = strings.get(key);
        if (value != null) return value;
        // vanilla names not shipped here: "item.minecraft.gold_ingot" -> "Gold Ingot"
        StringBuilder sb = new StringBuilder();
        for (String w : parts[parts.length - 1].split("_")) {
            if (w.isEmpty()) continue;
            sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    private void load(String namespace) {
        InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> map = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
            strings.putAll(map);
        } catch (Exception e) {
            throw new IllegalStateException("Bad language file for " + namespace, e);
        }
    }
}
