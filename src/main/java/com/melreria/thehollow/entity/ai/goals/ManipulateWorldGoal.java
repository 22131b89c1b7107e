package com.melreria.thehollow.entity.ai.goals;

import com.melreria.thehollow.HollowConfig;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.world.WorldManipulator;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Periodically alters the world around the target player once the hollow
 * is at least stalking: breaking torches, placing signs, opening doors,
 * extinguishing lights and building cobblestone structures.
 * Action cooldown is longer in early stages, shorter as it escalates.
 */
public class ManipulateWorldGoal extends Goal {

    private final HollowEntity hollow;
    private int actionCooldown = 0;

    public ManipulateWorldGoal(HollowEntity hollow) {
        this.hollow = hollow;
        // No flags, so it runs alongside movement and look goals.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        if (!HollowConfig.ENABLE_WORLD_MANIPULATION.get()) return false;
        return hollow.getHollowState().isAtLeast(HollowState.STALKING);
    }

    @Override
    public boolean canContinueToUse() { return canUse(); }

    @Override
    public void start() {
        // Start cooldown based on state
        actionCooldown = getBaseCooldown();
    }

    @Override
    public void tick() {
        actionCooldown--;
        // The cooldown counts down on both sides; only the server acts.
        if (actionCooldown > 0) return;
        if (hollow.level().isClientSide) return;

        Player target = hollow.getTargetPlayer();
        // Without a target the cooldown stays at or below zero, so the next tick tries again.
        if (target == null) return;

        BlockPos playerPos = target.blockPosition();
        // getActionPool() is the exclusive bound, so actions run from 0 to pool - 1.
        int action = hollow.getRandom().nextInt(getActionPool());

        switch (action) {
            case 0: {
                // Remove torches near player — makes areas gradually darker
                for (int i = 0; i < 3; i++) {
                    WorldManipulator.breakNearbyTorch(hollow.level(), playerPos, 30);
                }
                actionCooldown = getBaseCooldown();
                break;
            }
            case 1: {
                // Place sign with creepy message
                WorldManipulator.placeCreepySign(hollow.level(), playerPos,
                    hollow.getTargetPlayerUUID().orElse(null));
                actionCooldown = getBaseCooldown();
                break;
            }
            case 2: {
                // Open doors near player
                WorldManipulator.openNearbyDoors(hollow.level(), playerPos, 10);
                actionCooldown = getBaseCooldown();
                break;
            }
            case 3: {
                // Extinguish remaining light sources near player
                for (int i = 0; i < 5; i++) {
                    WorldManipulator.extinguishNearbyLightSources(hollow.level(), playerPos, 20);
                }
                actionCooldown = getBaseCooldown();
                break;
            }
            case 4: {
                // Build a cobblestone structure near the player
                WorldManipulator.summonCobblestoneStructure(hollow.level(), playerPos);
                actionCooldown = getBaseCooldown();
                break;
            }

            default:
                actionCooldown = getBaseCooldown() / 2;
                break;
        }
    }

    /**
     * Base cooldown (in ticks) before the next world action.
     * Gets shorter as the hollow escalates — more frequent intervention when hunting.
     */
    private int getBaseCooldown() {
        // Ticks at 20 per second. nextInt(n) gives 0 to n - 1, so STALKING waits 300 to 899 ticks.
        return switch (hollow.getHollowState()) {
            case STALKING  -> 300 + hollow.getRandom().nextInt(600);  // 15-45 seconds
            case MIMICKING -> 100 + hollow.getRandom().nextInt(200);  // 5-15 seconds
            case HUNTING   -> 40  + hollow.getRandom().nextInt(60);   // 2-5 seconds
            default        -> 600;
        };
    }

    /**
     * How many possible actions exist for the current state.
     */
    private int getActionPool() {
        return switch (hollow.getHollowState()) {
            case STALKING  -> 5;
            case MIMICKING -> 5;
            case HUNTING   -> 5;
            // A pool of 3 limits actions to torches, signs and doors.
            default        -> 3;
        };
    }
}
