package com.melreria.thehollow.world;

import com.melreria.thehollow.TheHollowMod;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Schedules when and where The Hollow can spawn
 */
public class HollowSpawnHandler {

    /**
     * Static, so this state is shared by every level and player in the process; reset() is the
     * only way back to the initial state.
     */
    private static boolean hasSpawnedThisSession = false;
    private static int respawnCooldown = 0;

    public static void trySpawnHollow(ServerLevel level, ServerPlayer player) {
        // Don't spawn during cooldown after being killed
        if (respawnCooldown > 0) {
            // one spawn check every 200 ticks, counted once, after the last player it runs for
            if (player == level.players().get(level.players().size() - 1)) {
                // The value set by onHollowKilled, 12000, reaches zero after 60 decrements of 200.
                respawnCooldown -= 200;
            }
            return;
        }

        // Only spawn if not already present
        if (hasSpawnedThisSession) {
            return;
        }

        // Check if Hollow already exists in world
        boolean hollowExists = !level.getEntities(
                ModEntities.THE_HOLLOW.get(),
                entity -> true
        ).isEmpty();

        // A Hollow already present counts as this session's spawn, so no second one is created.
        if (hollowExists) {
            hasSpawnedThisSession = true;
            return;
        }

        // Spawn at random location 80-119 blocks away
        double angle = level.random.nextDouble() * Math.PI * 2;
        // nextInt(40) gives 0 to 39, so distance is 80 to 119 blocks.
        double distance = 80 + level.random.nextInt(40);

        double x = player.getX() + Math.cos(angle) * distance;
        double z = player.getZ() + Math.sin(angle) * distance;
        // WORLD_SURFACE is the first air block above the highest non-air block, so the spawn can
        // sit on leaves or water.
        int y = level.getHeight(
                Heightmap.Types.WORLD_SURFACE,
                (int) Math.floor(x), (int) Math.floor(z)
        );

        BlockPos spawnPos = BlockPos.containing(x, y, z);

        // Create and spawn The Hollow
        HollowEntity hollow = ModEntities.THE_HOLLOW.get().create(level);
        // If creation fails nothing is marked spawned, so the next call tries again.
        if (hollow != null) {
            hollow.moveTo(spawnPos, 0, 0);
            hollow.setTargetPlayerUUID(player.getUUID());
            hollow.setHollowVisible(false);
            level.addFreshEntity(hollow);
            hasSpawnedThisSession = true;

            TheHollowMod.LOGGER.info("The Hollow has spawned {} blocks from {}", (int)distance, player.getName().getString());
        }
    }

    public static void onHollowKilled() {
        hasSpawnedThisSession = false;
        respawnCooldown = 12000; // 10 minutes before respawn
        TheHollowMod.LOGGER.info("The Hollow was banished. It will return in 10 minutes...");
    }

    public static void reset() {
        hasSpawnedThisSession = false;
        respawnCooldown = 0;
    }
}
