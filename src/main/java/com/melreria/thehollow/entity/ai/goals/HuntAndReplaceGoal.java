/*
 * Drives the hollow's chase-and-kill phase while it is in the HUNTING state. start() fixes the
 * target player, makes the hollow visible and resets the timers. Each tick() then counts down
 * three cooldowns and re-paths toward the player. It teleports close when the player is far or the
 * hunt has run long, and lands melee hits in range. When a hit leaves the player dead,
 * onTargetKilled() switches the hollow to REPLACING, plays the kill effects and, if the config
 * allows it, bans and disconnects the player on the server thread.
 */
package com.melreria.thehollow.entity.ai.goals;

import com.melreria.thehollow.HollowConfig;
import com.melreria.thehollow.TheHollowMod;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.network.HorrorEffectPayload;

import java.util.Date;
import java.util.EnumSet;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;

public class HuntAndReplaceGoal extends Goal {

    private final HollowEntity hollow;
    private final double speedModifier;
    /**
     * Taken once in start() and kept for the whole run; stop() clears it, and tick() does nothing
     * while it is null or dead.
     */
    private ServerPlayer target;
    /**
     * The three countdowns keep decreasing below zero and only reset when their action fires, so
     * each action runs on the first tick its counter reaches 0 or less.
     */
    private int pathRecalcTimer = 0;
    private int attackCooldown = 0;
    private int teleportCooldown = 0;
    /**
     * Counts ticks since start(); only the teleport branches read it, as a measure of how long the
     * hunt has lasted.
     */
    private int huntTicks = 0;

    private static final String[] DEATH_MESSAGES = {
        "You have been replaced.",
        "I am you now.",
        "There can only be one.",
        "You were never real.",
        "I've been you for longer than you know.",
        "Don't come back. I live here now.",
        "Your friends won't notice the difference.",
        "I know everything. I AM everything you were.",
        "You were always temporary.",
        "I wore your face better than you ever did.",
        "Nobody will remember you. They'll remember me.",
        "The world forgot you the moment I arrived."
    };

    public HuntAndReplaceGoal(HollowEntity hollow, double speedModifier) {
        this.hollow = hollow;
        this.speedModifier = speedModifier;
        // MOVE and LOOK stop other goals that use those flags from steering or turning the hollow
        // while the hunt runs.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return hollow.getHollowState() == HollowState.HUNTING;
    }

    @Override
    public boolean canContinueToUse() {
        // The goal ends when the state leaves HUNTING, as onTargetKilled() does, or when the
        // target is missing or dead; stop() then clears the target.
        return canUse() && target != null && target.isAlive();
    }

    @Override
    public void start() {
        target = hollow.getTargetPlayer();
        hollow.setHollowVisible(true);
        hollow.suppressVanish(Integer.MAX_VALUE / 2); // suppress cloaking during hunt
        huntTicks = 0;
        // Even a player more than 30 blocks away is not teleported to before 60 ticks have passed.
        teleportCooldown = 60;
        if (target != null) {
            hollow.setTarget(target);
        }
    }

    @Override
    public void tick() {
        if (target == null || !target.isAlive()) return;

        pathRecalcTimer--;
        attackCooldown--;
        teleportCooldown--;
        huntTicks++;

        hollow.getLookControl().setLookAt(target, 30f, 30f);

        // Recalculate the path every few ticks
        if (pathRecalcTimer <= 0) {
            // pathRecalcTimer starts at 0, so the first tick paths at once; after that the route
            // is rebuilt every 4 ticks so it follows a moving player.
            hollow.getNavigation().moveTo(target, speedModifier);
            pathRecalcTimer = 4;
        }

        // This is a squared distance, so the teleport limits below are squares: 900 = 30², 225 =
        // 15², 64 = 8².
        double distSq = hollow.distanceToSqr(target);

        // -------------------------------------------------------
        // Teleport behaviour — stronger when far or hunting long
        // -------------------------------------------------------
        if (teleportCooldown <= 0) {
            // The branches are checked in order and the first match wins; for example distSq 400
            // with huntTicks 100 fails the first test and takes the second, radius 4.
            boolean shouldTeleport = false;
            double teleportRadius = 3.0;

            if (distSq > 900) {        // 30+ blocks away — teleport regardless
                shouldTeleport = true;
                teleportRadius = 2.0;  // close range — almost on top of player
            } else if (distSq > 225 && huntTicks > 60) {  // 15+ blocks after 3s
                shouldTeleport = true;
                teleportRadius = 4.0;
            } else if (distSq > 64 && huntTicks > 200) {  // 8+ blocks after 10s
                shouldTeleport = true;
                teleportRadius = 3.0;
            }

            if (shouldTeleport && target.level() instanceof ServerLevel sl) {
                // Teleport to a position behind or in front of the player
                double angle;
                // Pick a random side to appear from
                if (hollow.getRandom().nextBoolean()) {
                    // The two choices differ by π, so the hollow lands on opposite sides of the
                    // player along the line of their yaw.
                    angle = Math.toRadians(target.getYRot()) + Math.PI;
                } else {
                    angle = Math.toRadians(target.getYRot());
                }
                // The position is teleportRadius blocks from the player on the chosen side, at the
                // player's own Y.
                double tx = target.getX() + Math.sin(angle) * teleportRadius;
                double tz = target.getZ() - Math.cos(angle) * teleportRadius;
                double ty = target.getY();
                hollow.teleportTo(tx, ty, tz);
                hollow.getLookControl().setLookAt(target, 360f, 360f);
                sl.playSound(null, hollow.blockPosition(),
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 2f, 0.5f);

                // Send a horror effect to the player
                PacketDistributor.sendToPlayer(target, new HorrorEffectPayload(HorrorEffectPayload.SCREEN_SHAKE, 0.8f, 15));

                // Next teleport in 2-4 seconds
                teleportCooldown = 40 + hollow.getRandom().nextInt(40);
            }
        }

        // -------------------------------------------------------
        // Melee attack
        // -------------------------------------------------------
        double attackRange = hollow.getBbWidth() * 2.0F * hollow.getBbWidth() * 2.0F
            + target.getBbWidth();

        // attackRange is (hollow width × 2)² plus the target's width, compared with the squared
        // distance; with both widths 0.6 it is 1.44 + 0.6 = 2.04, about 1.43 blocks.
        if (distSq <= attackRange && attackCooldown <= 0) {
            // Force survival so hit registers
            if (target.gameMode.getGameModeForPlayer() != GameType.SURVIVAL) {
                target.setGameMode(GameType.SURVIVAL);
            }

            hollow.doHurtTarget(target);
            // 8 ticks between hits, against 40–79 between teleports.
            attackCooldown = 8; // fast attacks

            if (target.level() instanceof ServerLevel sl) {
                sl.playSound(null, target.blockPosition(),
                    SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 1.5f, 0.6f);
            }

            // Checked after the hit so the kill is handled on the same tick the player dies.
            if (!target.isAlive() || target.isDeadOrDying()) {
                onTargetKilled();
            }
        }
    }

    private void onTargetKilled() {
        // The state changes before the null check, so the hollow leaves HUNTING even with no
        // target, and the goal ends on its next continue check.
        hollow.setHollowState(HollowState.REPLACING);
        hollow.setMorphProgress(1.0f);
        hollow.setHollowVisible(true);

        if (target == null) return;

        hollow.teleportTo(target.getX(), target.getY(), target.getZ());

        if (target.level() instanceof ServerLevel sl) {
            sl.playSound(null, target.blockPosition(),
                SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3f, 0.3f);
            sl.playSound(null, target.blockPosition(),
                SoundEvents.ENDERMAN_SCREAM, SoundSource.HOSTILE, 2f, 0.4f);
        }

        PacketDistributor.sendToPlayer(target, new HorrorEffectPayload(
            HorrorEffectPayload.FACE_JUMPSCARE,
            1.0f,
            160
        ));

        // The sounds and the jumpscare payload above are sent whatever this option says; only the
        // ban and disconnect depend on it.
        if (!HollowConfig.ENABLE_BAN_ON_KILL.get()) return;

        String message = DEATH_MESSAGES[hollow.getRandom().nextInt(DEATH_MESSAGES.length)];
        // stop() will set the target field to null, so the deferred task keeps its own reference
        // to the player.
        final ServerPlayer toBan = target;

        TheHollowMod.LOGGER.info("The Hollow has replaced {}. Permaban initiated. Message: {}",
            toBan.getName().getString(), message);

        // The ban and disconnect are queued on the server's executor, not run inside the entity
        // tick.
        toBan.server.execute(() -> {
            UserBanList banList = toBan.server.getPlayerList().getBans();
            // An existing ban is left as it is, so no second entry is added, but the disconnect
            // below still happens.
            if (!banList.isBanned(toBan.getGameProfile())) {
                // A null expiry makes the ban last with no end date.
                UserBanListEntry entry = new UserBanListEntry(
                    toBan.getGameProfile(),
                    new Date(),
                    "The Hollow",
                    null,
                    message
                );
                banList.add(entry);
                TheHollowMod.LOGGER.info("Player {} has been permanently banned by The Hollow.",
                    toBan.getName().getString());
            }
            // A player without a connection is still banned; there is just no session to end.
            if (toBan.connection != null) {
                toBan.connection.disconnect(Component.literal(
                    "§4§l" + message + "\n\n" +
                    "§8You have been permanently banned from this world.\n" +
                    "§8The Hollow has taken your place."
                ));
            }
        });
    }

    @Override
    public void stop() {
        // Clears the hollow's own target and halts navigation as well, so no chase carries over to
        // the next goal.
        this.target = null;
        hollow.setTarget(null);
        hollow.getNavigation().stop();
    }
}
