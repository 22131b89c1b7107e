/*
 * Persists one PlayerProfile per player UUID as level saved data under a fixed name. get returns
 * the instance cached in the level's data storage, loading it from disk with load or building an
 * empty one on first use. PlayerProfile's trackers never notify this class, so after mutating a
 * profile callers must call markDirty for the change to be written; only getOrCreateProfile and
 * resetProfile mark dirty themselves. save writes every profile as one list entry, and load
 * rebuilds the map from each entry's stored UUID.
 */
package com.melreria.thehollow.entity.ai;

import com.melreria.thehollow.TheHollowMod;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * SavedData subclass that persists all player profiles across server restarts.
 */
public class ProfileTracker extends SavedData {

    private static final String DATA_NAME = "thehollow_profiles";

    private final Map<UUID, PlayerProfile> profiles;

    public ProfileTracker() {
        this.profiles = new HashMap<>();
    }

    /**
     * Gets or creates the ProfileTracker for the given server level.
     */
    public static ProfileTracker get(ServerLevel overworld) {
        // The factory pairs the empty constructor with load, so the storage picks one depending on
        // whether saved data exists.
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(
                        ProfileTracker::new,
                        ProfileTracker::load
                ),
                DATA_NAME
        );
    }

    /**
     * Returns the player profile for the given UUID, creating one if it doesn't exist.
     */
    public PlayerProfile getProfile(UUID playerUUID) {
        // Does not mark dirty, so a profile created here is written only after something else
        // marks the tracker dirty.
        return profiles.computeIfAbsent(playerUUID, PlayerProfile::new);
    }

    /**
     * Gets or creates a profile for a player, also setting their name.
     */
    public PlayerProfile getOrCreateProfile(UUID playerUUID, String playerName) {
        PlayerProfile profile = profiles.computeIfAbsent(playerUUID, PlayerProfile::new);
        if (playerName != null && !playerName.isEmpty()) {
            profile.setPlayerName(playerName);
        }
        // Marks dirty on every call, including for an existing profile whose name did not change.
        setDirty();
        return profile;
    }

    /**
     * Gets all tracked profiles.
     */
    public Collection<PlayerProfile> getAllProfiles() {
        // Read-only view of the live map values, so later additions and removals show through.
        return Collections.unmodifiableCollection(profiles.values());
    }

    /**
     * Resets/removes a player's profile.
     */
    public void resetProfile(UUID playerUUID) {
        profiles.remove(playerUUID);
        setDirty();
    }

    public void markDirty() {
        setDirty();
    }

    // --- NBT Serialization ---

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag profileList = new ListTag();
        for (PlayerProfile profile : profiles.values()) {
            profileList.add(profile.save());
        }
        tag.put("Profiles", profileList);
        return tag;
    }

    public static ProfileTracker load(CompoundTag tag, HolderLookup.Provider registries) {
        ProfileTracker tracker = new ProfileTracker();
        ListTag profileList = tag.getList("Profiles", 10);

        for (int i = 0; i < profileList.size(); i++) {
            PlayerProfile profile = PlayerProfile.load(profileList.getCompound(i));
            // If two entries share a UUID, the later one replaces the earlier.
            tracker.profiles.put(profile.getPlayerUUID(), profile);
        }

        TheHollowMod.LOGGER.info("Loaded {} player profiles for The Hollow", tracker.profiles.size());
        return tracker;
    }
}
