/*
 * Accumulates one player's behaviour counters (blocks mined and placed, movement, attacks, deaths,
 * item use, positions, play time) and condenses them into a knowledge score from 0 to 1. The
 * block, attack, death and item trackers bump totalDataPoints and recompute the score at once.
 * trackMovement, trackPosition and trackSessionStart never recompute, and trackPlayTime recomputes
 * only when its tick total lands on a multiple of 600. getKnowledgeLevel returns an override
 * instead of the score whenever the override is non-negative. save and load convert the whole
 * profile to and from an NBT compound.
 */
package com.melreria.thehollow.entity.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Represents the tracked behavior profile for a single player.
 * Tracks what blocks were mined/placed, movement patterns, combat, deaths,
 * items used, and estimated home location.
 */
public class PlayerProfile {

    private final UUID playerUUID;
    private String playerName;

    // Block interactions
    private final Map<String, Integer> blocksMinedCount;
    /**
     * Both block maps are keyed by the ResourceLocation's string form, so each key goes straight
     * into NBT as a tag name, and a map's size is its number of distinct blocks.
     */
    private final Map<String, Integer> blocksPlacedCount;

    // Movement patterns
    private double totalDistanceTraveled;
    private int totalJumps;
    private int totalSneakTicks;
    private int totalSprintTicks;

    // Combat behavior
    private int totalAttacks;
    private int totalDeaths;

    // Death locations (recent)
    private final List<BlockPos> deathLocations;

    // Item usage
    private final Map<String, Integer> itemsUsedCount;

    // Home location estimation
    private BlockPos estimatedHomeLocation;

    // Last known position
    private BlockPos lastKnownPosition;
    /**
     * Wall-clock milliseconds set by trackPosition; save does not write it, so a loaded profile
     * starts at 0.
     */
    private long lastSeenTimestamp;

    // Play sessions
    private int totalPlaySessions;
    private long totalPlayTimeTicks;

    // Knowledge about the player
    private float knowledgeLevel;
    /**
     * Any negative value means the calculated level is used; -1 is the default, and load restores
     * it when the tag lacks the key.
     */
    private float knowledgeOverride;
    /**
     * Incremented by the block, movement, attack, death and item trackers; it is exposed and saved
     * but plays no part in the score.
     */
    private int totalDataPoints;

    public PlayerProfile(UUID playerUUID) {
        this.playerUUID = playerUUID;
        this.playerName = "";
        this.blocksMinedCount = new HashMap<>();
        this.blocksPlacedCount = new HashMap<>();
        this.totalDistanceTraveled = 0;
        this.totalJumps = 0;
        this.totalSneakTicks = 0;
        this.totalSprintTicks = 0;
        this.totalAttacks = 0;
        this.totalDeaths = 0;
        this.deathLocations = new ArrayList<>();
        this.itemsUsedCount = new HashMap<>();
        this.estimatedHomeLocation = null;
        this.lastKnownPosition = null;
        this.lastSeenTimestamp = 0;
        this.totalPlaySessions = 0;
        this.totalPlayTimeTicks = 0;
        this.knowledgeLevel = 0.0f;
        this.knowledgeOverride = -1.0f; // -1 means use calculated level
        this.totalDataPoints = 0;
    }

    // --- Knowledge Calculation ---

    /**
     * Recalculates the overall knowledge level (0.0 - 1.0) based on
     * how much data has been collected about this player.
     */
    public void recalculateKnowledge() {
        // Seven capped parts are summed, and their caps add to exactly 1.0. Example: 10 mined plus
        // 5 placed kinds and 500 interactions give 0.125; 1000 blocks walked and 20 jumps give
        // 0.06; 30 attacks and 2 deaths give 0.07; 4 items give 0.04; a home gives 0.1; two death
        // spots give nothing; 18000 ticks cap at 0.2. The total is 0.595.
        float score = 0.0f;

        // Block diversity (up to 20%)
        int uniqueBlocksMined = blocksMinedCount.size();
        int uniqueBlocksPlaced = blocksPlacedCount.size();
        int totalBlockInteractions = blocksMinedCount.values().stream().mapToInt(Integer::intValue).sum()
                + blocksPlacedCount.values().stream().mapToInt(Integer::intValue).sum();
        // The 0.2 cap is reached by 40 distinct blocks alone (40 × 0.005) or by 2000 interactions
        // alone.
        score += Math.min(0.2f, (uniqueBlocksMined + uniqueBlocksPlaced) * 0.005f
                + totalBlockInteractions * 0.0001f);

        // Movement data (up to 15%)
        score += Math.min(0.15f, (float) (totalDistanceTraveled * 0.00005 + totalJumps * 0.0005));

        // Combat behavior (up to 15%)
        score += Math.min(0.15f, totalAttacks * 0.001f + totalDeaths * 0.02f);

        // Item usage (up to 15%)
        int uniqueItems = itemsUsedCount.size();
        score += Math.min(0.15f, uniqueItems * 0.01f);

        // Home location (up to 10%)
        if (estimatedHomeLocation != null) {
            score += 0.1f;
        }

        // Death locations (up to 5%)
        if (deathLocations.size() >= 3) {
            // All-or-nothing: the bonus appears on the third retained death location, and the list
            // never holds more than 10.
            score += 0.05f;
        }

        // Play time (up to 20%)
        float timeScore = (float) Math.min(0.2, totalPlayTimeTicks / 36000.0);
        score += timeScore;

        // Since the caps sum to 1.0, this min only guards against float rounding.
        this.knowledgeLevel = Math.min(1.0f, score);
    }

    // --- Tracking Methods ---

    /**
     * Records a block being mined.
     */
    public void trackBlockMined(ResourceLocation blockId) {
        String key = blockId.toString();
        // merge stores 1 for an unseen key and otherwise adds 1 to the existing count.
        blocksMinedCount.merge(key, 1, Integer::sum);
        totalDataPoints++;
        recalculateKnowledge();
    }

    /**
     * Records a block being placed.
     */
    public void trackBlockPlaced(ResourceLocation blockId) {
        String key = blockId.toString();
        blocksPlacedCount.merge(key, 1, Integer::sum);
        totalDataPoints++;
        recalculateKnowledge();
    }

    /**
     * Records movement data.
     */
    public void trackMovement(double distance, boolean isJumping, boolean isSneaking, boolean isSprinting) {
        // No recalculation here, so movement shows up in the score only at the next recalculation
        // triggered elsewhere; sneak and sprint ticks are stored and saved but never scored.
        totalDistanceTraveled += distance;
        if (isJumping) totalJumps++;
        if (isSneaking) totalSneakTicks++;
        if (isSprinting) totalSprintTicks++;
        totalDataPoints++;
    }

    /**
     * Records an attack.
     */
    public void trackAttack() {
        totalAttacks++;
        totalDataPoints++;
        recalculateKnowledge();
    }

    /**
     * Records a death.
     */
    public void trackDeath(BlockPos position) {
        totalDeaths++;
        deathLocations.add(position);
        // Keep only last 10 death locations
        if (deathLocations.size() > 10) {
            // Each call adds one entry, so removing the oldest entry keeps the list at 10, ordered
            // oldest first.
            deathLocations.remove(0);
        }
        totalDataPoints++;
        recalculateKnowledge();
    }

    /**
     * Records an item being used.
     */
    public void trackItemUsed(ResourceLocation itemId) {
        String key = itemId.toString();
        itemsUsedCount.merge(key, 1, Integer::sum);
        totalDataPoints++;
        recalculateKnowledge();
    }

    /**
     * Records the player's last known position.
     */
    public void trackPosition(BlockPos position) {
        // Changes neither the data-point count nor the score.
        this.lastKnownPosition = position;
        this.lastSeenTimestamp = System.currentTimeMillis();
    }

    /**
     * Updates the estimated home location.
     */
    public void updateHomeLocation(BlockPos position) {
        this.estimatedHomeLocation = position;
        recalculateKnowledge();
    }

    /**
     * Records play session time.
     */
    public void trackPlayTime(int ticks) {
        totalPlayTimeTicks += ticks;
        // Recalculation fires only when the running total hits a multiple of 600 exactly. With
        // 1-tick calls that happens every 600 ticks. With 7-tick calls from 0 it happens only
        // every 4200 ticks, the least common multiple of 7 and 600.
        if (totalPlayTimeTicks % 600 == 0) { // Every 30 seconds
            recalculateKnowledge();
        }
    }

    /**
     * Records a new play session.
     */
    public void trackSessionStart() {
        totalPlaySessions++;
    }

    // --- Getters / Setters ---

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public float getKnowledgeLevel() {
        // An override of 0 or more is returned as set, with no clamping to the 0–1 range.
        if (knowledgeOverride >= 0.0f) {
            return knowledgeOverride;
        }
        return knowledgeLevel;
    }

    public void setKnowledgeOverride(float override) {
        this.knowledgeOverride = override;
    }

    public int getTotalDataPoints() {
        return totalDataPoints;
    }

    public BlockPos getEstimatedHomeLocation() {
        return estimatedHomeLocation;
    }

    public BlockPos getLastKnownPosition() {
        return lastKnownPosition;
    }

    public List<BlockPos> getDeathLocations() {
        // Read-only view backed by the live list, so later deaths appear in it; callers cannot
        // modify it.
        return Collections.unmodifiableList(deathLocations);
    }

    public Map<String, Integer> getBlocksMinedCount() {
        return Collections.unmodifiableMap(blocksMinedCount);
    }

    public Map<String, Integer> getBlocksPlacedCount() {
        return Collections.unmodifiableMap(blocksPlacedCount);
    }

    public int getTotalDeaths() {
        return totalDeaths;
    }

    /**
     * Gets the most frequently mined block (the player's "favorite" block).
     */
    public String getFavoriteMinedBlock() {
        // An empty map yields "unknown"; on tied counts the winner depends on HashMap iteration
        // order.
        return blocksMinedCount.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse("unknown");
    }

    /**
     * Gets the most frequently used item.
     */
    public String getFavoriteItem() {
        return itemsUsedCount.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse("unknown");
    }

    // --- NBT Serialization ---

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("UUID", playerUUID);
        tag.putString("Name", playerName);
        // The raw calculated level is stored apart from the override, so a reload restores both
        // independently.
        tag.putFloat("Knowledge", knowledgeLevel);
        tag.putFloat("KnowledgeOverride", knowledgeOverride);
        tag.putInt("DataPoints", totalDataPoints);
        tag.putDouble("Distance", totalDistanceTraveled);
        tag.putInt("Jumps", totalJumps);
        tag.putInt("SneakTicks", totalSneakTicks);
        tag.putInt("SprintTicks", totalSprintTicks);
        tag.putInt("Attacks", totalAttacks);
        tag.putInt("Deaths", totalDeaths);
        tag.putInt("Sessions", totalPlaySessions);
        tag.putLong("PlayTime", totalPlayTimeTicks);

        // Save block mined counts
        CompoundTag minedTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : blocksMinedCount.entrySet()) {
            minedTag.putInt(entry.getKey(), entry.getValue());
        }
        tag.put("BlocksMined", minedTag);

        // Save block placed counts
        CompoundTag placedTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : blocksPlacedCount.entrySet()) {
            placedTag.putInt(entry.getKey(), entry.getValue());
        }
        tag.put("BlocksPlaced", placedTag);

        // Save item used counts
        CompoundTag itemsTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : itemsUsedCount.entrySet()) {
            itemsTag.putInt(entry.getKey(), entry.getValue());
        }
        tag.put("ItemsUsed", itemsTag);

        // Save death locations
        ListTag deathList = new ListTag();
        for (BlockPos pos : deathLocations) {
            CompoundTag posTag = new CompoundTag();
            posTag.putInt("X", pos.getX());
            posTag.putInt("Y", pos.getY());
            posTag.putInt("Z", pos.getZ());
            deathList.add(posTag);
        }
        tag.put("DeathLocations", deathList);

        // Save estimated home location
        if (estimatedHomeLocation != null) {
            tag.putInt("HomeX", estimatedHomeLocation.getX());
            tag.putInt("HomeY", estimatedHomeLocation.getY());
            tag.putInt("HomeZ", estimatedHomeLocation.getZ());
        }

        // Save last known position
        if (lastKnownPosition != null) {
            tag.putInt("LastX", lastKnownPosition.getX());
            tag.putInt("LastY", lastKnownPosition.getY());
            tag.putInt("LastZ", lastKnownPosition.getZ());
        }

        return tag;
    }

    public static PlayerProfile load(CompoundTag tag) {
        // Every other field is overwritten below, so the constructor defaults survive only for
        // keys absent from the tag.
        UUID uuid = tag.getUUID("UUID");
        PlayerProfile profile = new PlayerProfile(uuid);

        profile.playerName = tag.getString("Name");
        // Restored as saved rather than recomputed, so it stays as stored until the next tracker
        // call that recalculates.
        profile.knowledgeLevel = tag.getFloat("Knowledge");
        profile.knowledgeOverride = tag.getFloat("KnowledgeOverride");
        // getFloat yields 0 for a missing key, which would pin knowledge to 0; tags without the
        // key fall back to -1 instead.
        if (!tag.contains("KnowledgeOverride")) {
            profile.knowledgeOverride = -1.0f;
        }
        profile.totalDataPoints = tag.getInt("DataPoints");
        profile.totalDistanceTraveled = tag.getDouble("Distance");
        profile.totalJumps = tag.getInt("Jumps");
        profile.totalSneakTicks = tag.getInt("SneakTicks");
        profile.totalSprintTicks = tag.getInt("SprintTicks");
        profile.totalAttacks = tag.getInt("Attacks");
        profile.totalDeaths = tag.getInt("Deaths");
        profile.totalPlaySessions = tag.getInt("Sessions");
        profile.totalPlayTimeTicks = tag.getLong("PlayTime");

        // Load block mined counts
        CompoundTag minedTag = tag.getCompound("BlocksMined");
        for (String key : minedTag.getAllKeys()) {
            profile.blocksMinedCount.put(key, minedTag.getInt(key));
        }

        // Load block placed counts
        CompoundTag placedTag = tag.getCompound("BlocksPlaced");
        for (String key : placedTag.getAllKeys()) {
            profile.blocksPlacedCount.put(key, placedTag.getInt(key));
        }

        // Load item used counts
        CompoundTag itemsTag = tag.getCompound("ItemsUsed");
        for (String key : itemsTag.getAllKeys()) {
            profile.itemsUsedCount.put(key, itemsTag.getInt(key));
        }

        // Load death locations
        ListTag deathList = tag.getList("DeathLocations", 10);
        for (int i = 0; i < deathList.size(); i++) {
            CompoundTag posTag = deathList.getCompound(i);
            profile.deathLocations.add(new BlockPos(
                    posTag.getInt("X"),
                    posTag.getInt("Y"),
                    posTag.getInt("Z")
            ));
        }

        // Load estimated home location
        if (tag.contains("HomeX")) {
            profile.estimatedHomeLocation = new BlockPos(
                    tag.getInt("HomeX"),
                    tag.getInt("HomeY"),
                    tag.getInt("HomeZ")
            );
        }

        // Load last known position
        if (tag.contains("LastX")) {
            profile.lastKnownPosition = new BlockPos(
                    tag.getInt("LastX"),
                    tag.getInt("LastY"),
                    tag.getInt("LastZ")
            );
        }

        return profile;
    }
}
