/*
 * Unit tests of PlayerProfile with no host running. Each kind of tracked data raises the knowledge
 * level up to its own cap, the caps add up to 1.0, and an override replaces the computed value.
 * The death history keeps only the newest places.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melreria.thehollow.entity.ai.PlayerProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class PlayerProfileTest {

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("test", path);
    }

    @Test
    void eachKindOfKnowledgeIsCappedAndTheOverrideWins() {
        PlayerProfile p = new PlayerProfile(UUID.randomUUID());
        // 100 distinct mined blocks are enough to reach the block cap of 0.2. Each later step adds
        // its caps to this running total.
        for (int i = 0; i < 100; i++) p.trackBlockMined(id("b" + i));
        assertEquals(0.2f, p.getKnowledgeLevel(), 1e-6, "blocks");
        for (int i = 0; i < 10; i++) p.trackDeath(new BlockPos(0, 64, 0));
        assertEquals(0.4f, p.getKnowledgeLevel(), 1e-6, "combat 0.15 and death places 0.05");
        for (int i = 0; i < 30; i++) p.trackItemUsed(id("i" + i));
        p.updateHomeLocation(new BlockPos(0, 64, 0));
        assertEquals(0.65f, p.getKnowledgeLevel(), 1e-6, "items 0.15 and home 0.1");
        // A huge movement and 72000 ticks of play fill the last two caps, which brings the total
        // to exactly 1.0.
        p.trackMovement(1e6, false, false, false);
        p.trackPlayTime(72000);
        assertEquals(1.0f, p.getKnowledgeLevel(), 1e-6, "movement 0.15 and play time 0.2");
        // The override wins even though the computed value is higher.
        p.setKnowledgeOverride(0.3f);
        assertEquals(0.3f, p.getKnowledgeLevel());
    }

    @Test
    void onlyTheTenNewestDeathPlacesAreKept() {
        PlayerProfile p = new PlayerProfile(UUID.randomUUID());
        // After 12 deaths, the two oldest places, at x 1 and 2, are dropped, so the list runs
        // oldest first from x 3 to x 12. The total still counts all 12 deaths.
        for (int i = 1; i <= 12; i++) p.trackDeath(new BlockPos(i, 64, 0));
        assertEquals(12, p.getTotalDeaths());
        assertEquals(10, p.getDeathLocations().size());
        assertEquals(new BlockPos(3, 64, 0), p.getDeathLocations().get(0));
        assertEquals(new BlockPos(12, 64, 0), p.getDeathLocations().get(9));
    }
}
