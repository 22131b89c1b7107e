/*
 * Feeds the behaviour profiles that ProfileTracker keeps by player UUID from server-side player
 * events: block breaks and placements, deaths, right-click item uses, and a once-per-second tick
 * sample of movement, position and play time. Each handler ignores anything that is not a
 * ServerPlayer, fetches the tracker for the player's level, gets or creates the profile by UUID
 * and current name, records the event and marks the tracker dirty. The tick handler marks it dirty
 * only every 200 ticks, while the event handlers do so on each event.
 */
package com.melreria.thehollow.event;

import com.melreria.thehollow.entity.ai.PlayerProfile;
import com.melreria.thehollow.entity.ai.ProfileTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class PlayerTrackingEvents {

    /**
     * Track when players break blocks
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only server-side players are tracked; other break sources return early.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        ServerLevel level = player.serverLevel();
        ProfileTracker tracker = ProfileTracker.get(level);

        PlayerProfile profile = tracker.getOrCreateProfile(player.getUUID(), player.getName().getString());

        // The id is read from the block state being broken, for example minecraft:stone.
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(event.getState().getBlock());
        profile.trackBlockMined(blockId);

        tracker.markDirty();
    }

    /**
     * Track when players place blocks
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.serverLevel();
        ProfileTracker tracker = ProfileTracker.get(level);

        PlayerProfile profile = tracker.getOrCreateProfile(player.getUUID(), player.getName().getString());

        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(event.getPlacedBlock().getBlock());
        profile.trackBlockPlaced(blockId);

        // Track location for home detection
        BlockPos pos = event.getPos();

        // Simple home location detection - once more than 20 blocks have been placed in total,
        // the current placement position becomes the estimated home
        int totalPlaced = profile.getBlocksPlacedCount().values().stream().mapToInt(Integer::intValue).sum();
        // The total sums counts across every block id, so 12 stone plus 9 planks gives 21 and
        // passes; the null check means only the first qualifying placement sets the home, and
        // later placements leave it unchanged here.
        if (totalPlaced > 20 && profile.getEstimatedHomeLocation() == null) {
            profile.updateHomeLocation(pos);
        }

        tracker.markDirty();
    }

    /**
     * Track when players die
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.serverLevel();
        ProfileTracker tracker = ProfileTracker.get(level);

        PlayerProfile profile = tracker.getOrCreateProfile(player.getUUID(), player.getName().getString());

        // Records the player's block position at the moment of death.
        profile.trackDeath(player.blockPosition());
        tracker.markDirty();
    }

    /**
     * Track item usage
     */
    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.serverLevel();
        ProfileTracker tracker = ProfileTracker.get(level);

        PlayerProfile profile = tracker.getOrCreateProfile(player.getUUID(), player.getName().getString());

        // Uses the id of the item in the stack the player right-clicked with.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        profile.trackItemUsed(itemId);

        tracker.markDirty();
    }

    /**
     * Tick-based tracking (movement, position, play time)
     * Runs every 20 ticks (1 second)
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Only run every second
        if (player.tickCount % 20 != 0) return;

        ServerLevel level = player.serverLevel();
        ProfileTracker tracker = ProfileTracker.get(level);

        PlayerProfile profile = tracker.getOrCreateProfile(player.getUUID(), player.getName().getString());

        // Calculate movement since the previous sample, the last known position
        BlockPos now = player.blockPosition();
        // On the first sample there is no stored position, so last equals now and the distance is
        // 0.
        BlockPos last = profile.getLastKnownPosition() != null ? profile.getLastKnownPosition() : now;
        double dx = now.getX() - last.getX();
        double dy = now.getY() - last.getY();
        double dz = now.getZ() - last.getZ();
        // Straight-line distance between block positions one second apart: (0,64,0) to (3,64,4)
        // gives 5, and a player who comes back to the same block within the second adds 0.
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Check if jumping (moving upward, off the ground and not in water)
        boolean isJumping = player.getDeltaMovement().y > 0 && !player.onGround() && !player.isInWater();

        // Jumping, crouching and sprinting are read only on this sampled tick, not across the
        // whole second.
        profile.trackMovement(distance, isJumping, player.isCrouching(), player.isSprinting());
        // Stores now as the next sample's starting point; this has to come after the distance is
        // computed from the old position.
        profile.trackPosition(now);

        // Track play time (20 ticks = 1 second)
        profile.trackPlayTime(20);

        // Periodic save (every 10 seconds)
        if (player.tickCount % 200 == 0) {
            // Every 200th tick is also a multiple of 20, so this check is reached; between saves,
            // samples change the profile without marking the tracker dirty.
            tracker.markDirty();
        }
    }
}
