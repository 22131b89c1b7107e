// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: values kept as plain Java objects.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public byte getId() {
        return 10;
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putInt(String key, int v) {
        values.put(key, v);
    }

    public void putLong(String key, long v) {
        values.put(key, v);
    }

    public void putFloat(String key, float v) {
        values.put(key, v);
    }

    public void putDouble(String key, double v) {
        values.put(key, v);
    }

    public void putBoolean(String key, boolean v) {
        values.put(key, v);
    }

    public void putString(String key, String v) {
        values.put(key, v);
    }

    /**
     * Stored as a UUID object; Minecraft writes an int array of four values.
     */
    public void putUUID(String key, UUID v) {
        values.put(key, v);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    private <T> T get(String key, Class<T> type, T fallback) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : fallback;
    }

    /**
     * Numbers match only by exact boxed type, so a value stored with putInt reads 0 through
     * getLong. Minecraft converts between numeric tags.
     */
    public int getInt(String key) {
        return get(key, Integer.class, 0);
    }

    public long getLong(String key) {
        return get(key, Long.class, 0L);
    }

    public float getFloat(String key) {
        return get(key, Float.class, 0f);
    }

    public double getDouble(String key) {
        return get(key, Double.class, 0d);
    }

    public boolean getBoolean(String key) {
        return get(key, Boolean.class, false);
    }

    public String getString(String key) {
        return get(key, String.class, "");
    }

    public UUID getUUID(String key) {
        return get(key, UUID.class, null);
    }

    public CompoundTag getCompound(String key) {
        return get(key, CompoundTag.class, new CompoundTag());
    }

    public ListTag getList(String key, int elementType) {
        ListTag list = get(key, ListTag.class, null);
        return list != null && (list.isEmpty() || list.get(0).getId() == elementType) ? list : new ListTag();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
