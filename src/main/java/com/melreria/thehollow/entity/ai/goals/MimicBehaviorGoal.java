/*
 * Runs while the hollow is MIMICKING and, every 100–299 ticks, does one of three things at random
 * based on the target's play. It can break the nearest-scanned block of the player's most-mined
 * type, place their most-placed block around itself, or walk to the player's position. The habits
 * come from the ProfileTracker stored for the server level, looked up by player UUID.
 */
package com.melreria.thehollow.entity.ai.goals;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.entity.ai.PlayerProfile;
import com.melreria.thehollow.entity.ai.ProfileTracker;

import java.util.EnumSet;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

/**
 * While mimicking, periodically copies the target player's habits:
 * mining their most-mined block, building near itself, or walking
 * to where the player stands.
 */
public class MimicBehaviorGoal extends Goal {

    private final HollowEntity hollow;
    /**
     * Not reset on start(), so a countdown left over from an earlier run carries into the next
     * one.
     */
    private int mimicCooldown = 0;
    private BlockPos targetBlockPos = null;

    public MimicBehaviorGoal(HollowEntity hollow) {
        this.hollow = hollow;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return hollow.getHollowState() == HollowState.MIMICKING;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void tick() {
        mimicCooldown--;
        if (mimicCooldown > 0) return;

        // This check and the null-target check return without resetting the cooldown, so the cycle
        // is tried again on the next tick.
        if (!(hollow.level() instanceof ServerLevel sl)) return;

        Player target = hollow.getTargetPlayer();
        if (target == null) return;

        // Profile fetched once per cycle and shared by the mining and building mimics
        ProfileTracker tracker = ProfileTracker.get(sl);
        PlayerProfile profile = tracker.getProfile(target.getUUID());

        // Each of the three actions has a 1-in-3 chance; one that finds nothing to do still uses
        // up the cycle.
        int mimicAction = hollow.getRandom().nextInt(3);
        switch (mimicAction) {
            case 0 -> mimicMining(profile);
            case 1 -> mimicBuilding(profile);
            case 2 -> mimicMovement(target);
        }

        // Gives 100 to 299 ticks before the next action.
        mimicCooldown = 100 + hollow.getRandom().nextInt(200);
    }

    private void mimicMining(PlayerProfile profile) {
        String favoriteBlock = profile.getFavoriteMinedBlock();
        // "unknown" is the value the profile returns when it has no favourite, so nothing is
        // mined.
        if ("unknown".equals(favoriteBlock)) return;

        BlockPos center = hollow.blockPosition();
        // Scans an 11 × 7 × 11 box, 847 positions, centred on the hollow, with X outermost.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -5; dz <= 5; dz++) {
                    BlockPos checkPos = center.offset(dx, dy, dz);
                    Block block = hollow.level().getBlockState(checkPos).getBlock();
                    String blockId = BuiltInRegistries.BLOCK.getKey(block).toString();
                    if (blockId.equals(favoriteBlock)) {
                        // Only the first match in scan order is broken, and with drops off.
                        hollow.level().destroyBlock(checkPos, false);
                        return;
                    }
                }
            }
        }
    }

    private void mimicBuilding(PlayerProfile profile) {
        Map<String, Integer> placed = profile.getBlocksPlacedCount();
        if (placed.isEmpty()) return;

        // Picks the id with the highest placement count; when counts tie, the map's iteration
        // order decides.
        String favoriteBlock = placed.entrySet().stream()
            .max(Map.Entry.comparingByValue())
            .map(Map.Entry::getKey)
            .orElse(null);
        if (favoriteBlock == null) return;

        BlockPos base = hollow.blockPosition();
        // Three tries at random offsets of −2..2 on X and Z at the hollow's own Y; a spot drawn
        // twice is no longer air the second time.
        for (int i = 0; i < 3; i++) {
            int dx = hollow.getRandom().nextInt(5) - 2;
            int dz = hollow.getRandom().nextInt(5) - 2;
            BlockPos placePos = base.offset(dx, 0, dz);
            if (hollow.level().getBlockState(placePos).isAir()
                    && hollow.level().getBlockState(placePos.below()).isSolid()) {
                // Flag 3 updates neighbouring blocks and sends the change to clients.
                hollow.level().setBlock(placePos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse(favoriteBlock)).defaultBlockState(), 3);
            }
        }
    }

    private void mimicMovement(Player target) {
        BlockPos targetPos = target.blockPosition();
        // Walks at speed 1.0 to the block where the player stands when called; the path is not
        // refreshed if they move.
        hollow.getNavigation().moveTo(targetPos.getX(), targetPos.getY(), targetPos.getZ(), 1.0);
    }
}
