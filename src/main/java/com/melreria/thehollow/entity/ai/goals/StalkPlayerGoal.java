package com.melreria.thehollow.entity.ai.goals;

import com.melreria.thehollow.command.HollowCommand;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.init.ModSounds;
import com.melreria.thehollow.network.HorrorEffectPayload;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Stalk behavior.
 *
 * Two alternating phases:
 *
 * HIDDEN: invisible, no nav movement. Waits until the phase timer runs out.
 *
 * VISIBLE (80–239 ticks): 15–35 blocks away, facing the player. Vanish
 *   suppression keeps it stable long enough to be seen clearly. Vanishes
 *   early if the player looks at it once the grace period is over.
 *
 * Scare events interrupt the rhythm regularly. After 400–1799 ticks (shortened
 * by the speed multiplier) it triggers the GRAB — teleports 3 blocks in front
 * of the player, stares, launches the player skyward. Then transitions to MIMICKING.
 */
public class StalkPlayerGoal extends Goal {

    private final HollowEntity hollow;
    private Player target;

    // ── Hide/reveal alternation ───────────────────────────────────────────────
    private static final int PHASE_HIDDEN  = 0;
    private static final int PHASE_VISIBLE = 1;
    private int phase        = PHASE_HIDDEN;
    private int phaseTimer   = 40;             // countdown until next phase switch

    // Distance range used when appearing
    private static final double MID_DIST_MIN = 15.0;
    private static final double MID_DIST_MAX = 35.0;

    // ── Grab ──────────────────────────────────────────────────────────────────
    private int     grabCountdown    = 0;     // counts DOWN, triggers grab when <= 0
    private boolean grabDone         = false;

    // ── Scare event system ──────────────────────────────────────────────────
    private int             nextScareEventTick = 0;
    private int             ticksActive        = 0;
    private boolean         scareInProgress    = false;
    private int             scarePhase         = 0;
    private int             scareTimer         = 0;

    // ── Sign scare messages ──────────────────────────────────────────────────
    private static final String[] SCARE_SIGN_MESSAGES = {
        "BEHIND YOU",
        "I'M HERE",
        "TOO SLOW",
        "FOUND YOU",
        "CAN'T HIDE",
        "LOOK UP",
        "RUN",
        "I SEE YOU",
        "DON'T MOVE",
        "IT'S ME",
        "CLOSER",
        "WATCH OUT"
    };

    /**
     * MOVE and LOOK flags keep other goals that need the navigator or look control from running
     * alongside this one.
     */
    public StalkPlayerGoal(HollowEntity hollow, double speedModifier) {
        this.hollow = hollow;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return hollow.getHollowState() == HollowState.STALKING;
    }

    @Override
    public boolean canContinueToUse() {
        // If start() found no player within 128 blocks, target stays null and the goal ends on the
        // next check.
        return canUse() && target != null && target.isAlive();
    }

    @Override
    public void start() {
        target = hollow.getTargetPlayer();
        if (target == null) target = hollow.level().getNearestPlayer(hollow, 128);
        phase         = PHASE_HIDDEN;
        phaseTimer    = 60;   // short initial wait
        grabDone      = false;

        // Reset scare event system
        ticksActive        = 0;
        scareInProgress    = false;
        // Delay the grab so the player goes through several scare events first.
        // grabCountdown counts DOWN each tick and the grab fires at zero.
        // The random buffer makes the grab unpredictable.
        grabCountdown      = 400 + hollow.getRandom().nextInt(1400);
        nextScareEventTick = 20 + hollow.getRandom().nextInt(60);   // first scare in 1-4s

        // Start fully hidden so nothing snaps into place.
        hollow.setHollowVisible(false);
        hollow.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (target == null || !target.isAlive()) return;

        // The speed multiplier shortens the grab countdown.
        float speed = HollowCommand.speedMultiplier;
        // Counts only ticks with a live target, so scare scheduling pauses while the target is
        // missing or dead.
        ticksActive++;

        // ── Scare event system ──────────────────────────────────────────────
        if (scareInProgress) {
            tickScareEvent();
        } else if (ticksActive >= nextScareEventTick && !grabDone) {
            // No new scare starts once the grab has fired.
            startScareEvent();
        }

        // ── Grab countdown ─────────────────────────────────────────────────
        // Counts DOWN by at least 1 per tick (more with a higher speed multiplier);
        // grab fires when it reaches zero.
        if (!grabDone) {
            // The multiplier is truncated: 2.9 subtracts 2 per tick, and anything below 1 still
            // subtracts 1, so the grab is never slowed down. At 3, a countdown of 1799 fires after
            // 600 ticks.
            grabCountdown -= Math.max(1, (int) speed);
            if (grabCountdown <= 0) {
                // The countdown keeps running during a scare, so the grab can cut a scare off at
                // any step; triggerGrab clears scareInProgress.
                triggerGrab();
                return;
            }
        } else {
            // Hollow vanishes after grab — briefly visible so the player sees it.
            if (!hollow.isVanishSuppressed()) {
                // Waits for the 120-tick suppression set in triggerGrab to run out. Leaving
                // STALKING makes canUse false, so stop() follows.
                hollow.setHollowVisible(false);
                hollow.setHollowState(HollowState.MIMICKING);
            }
            return;
        }

        // Don't do normal hide/reveal during scare events
        if (scareInProgress) return;

        // ── Hide/reveal rhythm ──────────────────────────────────────────────
        phaseTimer--;

        if (phase == PHASE_HIDDEN) {
            // Invisible — wait
            hollow.setHollowVisible(false);
            hollow.getNavigation().stop();
            // Hidden time is 60 ticks after start, 40–119 after a vanish and 40–99 after a scare.
            if (phaseTimer <= 0) appear();
        } else {
            // VISIBLE — stand still, facing the player
            hollow.getLookControl().setLookAt(target, 30f, 30f);
            hollow.getNavigation().stop();

            // Vanish if the player looks at us once the grace period is over.
            boolean spotted = !hollow.isInGracePeriod() && hollow.isPlayerLookingAtMe();
            // Either way, vanish() starts a new hidden phase.
            if (phaseTimer <= 0 || spotted) vanish();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void stop() {
        target = null;
        hollow.setHollowVisible(false);
        hollow.getNavigation().stop();
        scareInProgress = false;
    }

    // ── Scare event methods ──────────────────────────────────────────────────

    /**
     * Start a scare event — brief blindness and darkness plus a sound.
     * The Hollow doesn't teleport immediately; it lurks, then strikes.
     */
    private void startScareEvent() {
        scareInProgress = true;
        scarePhase      = 0;
        scareTimer      = 0;

        // Phase 0: player gets blindness (2.5 seconds) + darkness (3 seconds)
        if (target instanceof ServerPlayer sp) {
            // 50 ticks of blindness and 60 of darkness; the scare steps below place blocks at tick
            // 10 and teleport at tick 25, both inside that window.
            sp.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 50, 0, false, false));
            sp.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 60, 0, false, false));
            if (sp.level() instanceof ServerLevel sl) {
                sl.playSound(null, sp.blockPosition(),
                        SoundEvents.SCULK_CLICKING, SoundSource.HOSTILE, 0.4f, 0.3f);
            }
        }
    }

    /**
     * Tick the scare event sequence:
     * 0. Blindness active → place cobblestones and a taunting sign near the player
     * 1. Next: teleport in front of or behind the player
     * 2. Stare, then play a sound
     * 3. Stare for a moment, then despawn and schedule next event
     */
    private void tickScareEvent() {
        scareTimer++;

        // Total length is 10 + 15 + 40 + 30–49 ticks. Each step resets scareTimer, so the
        // thresholds are relative to the step's own start.
        switch (scarePhase) {
            case 0 -> {
                // Wait for blindness to start, then place blocks
                if (scareTimer >= 10) {
                    scarePhase = 1;
                    scareTimer = 0;
                    placeScareBlocks();
                }
            }
            case 1 -> {
                // Wait for player to see the blocks, then teleport
                if (scareTimer >= 15) {
                    scarePhase = 2;
                    scareTimer = 0;
                    teleportInFrontOfPlayer();
                }
            }
            case 2 -> {
                // Lock eye contact and stare
                hollow.getLookControl().setLookAt(target, 360f, 360f);
                if (scareTimer >= 40) {
                    // Play staring sound
                    if (target instanceof ServerPlayer sp && sp.level() instanceof ServerLevel sl) {
                        sl.playSound(null, sp.blockPosition(),
                                SoundEvents.ENDERMAN_STARE, SoundSource.HOSTILE, 0.5f, 0.5f);
                    }
                    scarePhase = 3;
                    scareTimer = 0;
                }
            }
            case 3 -> {
                // Final stare, then vanish and schedule next
                hollow.getLookControl().setLookAt(target, 360f, 360f);
                // The random part is drawn again every tick, so the stare ends at tick 49 at the
                // latest and often near tick 30.
                if (scareTimer >= 30 + hollow.getRandom().nextInt(20)) {
                    // Despawn and reschedule
                    hollow.setHollowVisible(false);
                    hollow.teleportAway();
                    scareInProgress = false;
                    // Next scare event in 6-18 seconds
                    nextScareEventTick = ticksActive + 120 + hollow.getRandom().nextInt(240);
                    // Reset to normal hide/reveal phase
                    phase = PHASE_HIDDEN;
                    // A scare always ends hidden, so the next reveal comes from the hide/reveal
                    // rhythm after 40–99 ticks.
                    phaseTimer = 40 + hollow.getRandom().nextInt(60);
                }
            }
        }
    }

    /**
     * Place 1-3 cobblestone blocks near the player and a sign
     * with a taunt directed at them.
     */
    private void placeScareBlocks() {
        if (target == null || target.level().isClientSide) return;

        BlockPos playerPos = target.blockPosition();

        // Place 1-3 cobblestone blocks around the player (within 1 block horizontally)
        int cobbleCount = 1 + hollow.getRandom().nextInt(3);
        for (int i = 0; i < cobbleCount; i++) {
            // dx and dz are in -1..1 and dy is 0 or 1. Draws that land on the player's own column
            // are skipped, so fewer than cobbleCount blocks may appear.
            int dx = hollow.getRandom().nextInt(3) - 1;
            int dz = hollow.getRandom().nextInt(3) - 1;
            int dy = hollow.getRandom().nextInt(2); // feet or waist level
            BlockPos cobblePos = playerPos.offset(dx, dy, dz);

            // Only place in air, never in the player's own blocks
            if ((dx != 0 || dz != 0) && target.level().getBlockState(cobblePos).isAir()) {
                // Mix cobble types for variety
                BlockState cobble = hollow.getRandom().nextFloat() < 0.3f
                        ? Blocks.MOSSY_COBBLESTONE.defaultBlockState()
                        : Blocks.COBBLESTONE.defaultBlockState();
                // Flag 3 updates neighbours and sends the change to clients.
                target.level().setBlock(cobblePos, cobble, 3);
            }
        }

        // Place a sign in front of the player
        Vec3 look = target.getLookAngle();
        // look.x and look.z are in -1..1, so the offset is up to 2 blocks; looking along +X gives
        // (2, 1, 0). The sign starts one block above the player's feet level.
        BlockPos signPos = playerPos.offset(
            (int) Math.round(look.x * 2),
            1,
            (int) Math.round(look.z * 2)
        );

        // If that spot is taken, the sign goes on top of what fills it
        if (!target.level().getBlockState(signPos).isAir()) {
            // Only one step up is tried; if that spot is also filled, it is overwritten by the
            // sign.
            signPos = signPos.above();
        }

        // Need solid ground under the sign
        if (!target.level().getBlockState(signPos.below()).isSolid()) {
            // The support block is only added when the spot under the sign is not solid, so an
            // existing solid block is kept.
            target.level().setBlock(signPos.below(), Blocks.COBBLESTONE.defaultBlockState(), 3);
        }

        // Place an oak sign
        target.level().setBlock(signPos, Blocks.OAK_SIGN.defaultBlockState(), 3);

        // Write the scary message
        BlockEntity be = target.level().getBlockEntity(signPos);
        if (be instanceof SignBlockEntity sign) {
            String message = SCARE_SIGN_MESSAGES[hollow.getRandom().nextInt(SCARE_SIGN_MESSAGES.length)];
            SignText text = sign.getFrontText();
            // SignText is immutable; setMessage returns a copy, which must be stored and written
            // back. Index 1 is the second of the four lines.
            text = text.setMessage(1, Component.literal(message));
            // true writes the front side of the sign.
            sign.setText(text, true);
            sign.setChanged();
        }
    }

    /**
     * Teleport the Hollow directly in front of or behind the player.
     * Different from grab — it's close but harmless (initially).
     */
    private void teleportInFrontOfPlayer() {
        if (target == null) return;

        // Suppress vanishing so the player can see the Hollow for a moment
        hollow.suppressVanish(100);

        Vec3 look = target.getLookAngle();

        // 3 blocks in front, OR 3 blocks behind (randomly)
        boolean behind = hollow.getRandom().nextBoolean();
        double multiplier = behind ? -1.0 : 1.0;
        double dist = 3.0;

        // Only the horizontal part of the look vector is used, so steep pitch shortens the
        // distance: at 60° up or down it is 0.5 × 3 = 1.5 blocks.
        double teleX = target.getX() + look.x * dist * multiplier;
        double teleY = target.getY();
        double teleZ = target.getZ() + look.z * dist * multiplier;

        hollow.teleportTo(teleX, teleY, teleZ);
        hollow.setHollowVisible(true);
        hollow.getLookControl().setLookAt(target, 360f, 360f);

        // Stare sound from behind, or a faint click when in front
        if (target instanceof ServerPlayer sp && sp.level() instanceof ServerLevel sl) {
            if (behind) {
                sl.playSound(null, new BlockPos((int) teleX, (int) teleY, (int) teleZ),
                        SoundEvents.ENDERMAN_STARE, SoundSource.HOSTILE, 0.4f, 0.4f);
            } else {
                sl.playSound(null, sp.blockPosition(),
                        SoundEvents.SCULK_CLICKING, SoundSource.HOSTILE, 0.2f, 0.5f);
            }
        }
    }

    // ── Grab ──────────────────────────────────────────────────────────────────

    /**
     * The commitment grab. Teleports to 3 blocks, stares, launches player skyward.
     * Afterwards the Hollow hides and switches to MIMICKING.
     */
    private void triggerGrab() {
        if (target == null) return;
        grabDone      = true;
        scareInProgress = false;

        // Suppress vanishing during the grab so the player can see the Hollow clearly
        hollow.suppressVanish(120);

        // Force SURVIVAL before the launch.
        if (target instanceof ServerPlayer sp && sp.gameMode.getGameModeForPlayer() != GameType.SURVIVAL) {
            sp.setGameMode(GameType.SURVIVAL);
        }

        // Teleport Hollow to 3 blocks from the player.
        Vec3 look = target.getLookAngle();
        // Same horizontal-only offset as the scare teleport; looking straight down puts the Hollow
        // almost on the player.
        hollow.teleportTo(
            target.getX() + look.x * 3,
            target.getY(),
            target.getZ() + look.z * 3
        );

        // Stay visible during the grab
        hollow.setHollowVisible(true);
        hollow.getLookControl().setLookAt(target, 360f, 360f);

        // Sounds
        if (target instanceof ServerPlayer sp && sp.level() instanceof ServerLevel sl) {
            sl.playSound(null, sp.blockPosition(),
                    SoundEvents.ENDERMAN_SCREAM, SoundSource.HOSTILE, 2.0f, 0.7f);
            sl.playSound(null, sp.blockPosition(),
                    SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 1.5f, 0.5f);
            sl.playSound(null, sp.blockPosition(),
                    ModSounds.HOLLOW_SCARY_RISER.get(),
                    SoundSource.HOSTILE, 3.0f, 0.7f);
        }

        // Payload + chat message
        if (target instanceof ServerPlayer sp) {
            PacketDistributor.sendToPlayer(sp,
                    new HorrorEffectPayload(HorrorEffectPayload.FACE_JUMPSCARE, 1.0f, 120));
            sp.sendSystemMessage(Component.literal("FOUND YOU, " + sp.getName().getString() + ".")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }

        // Launch player straight up into the sky
        target.setDeltaMovement(
                0.0,
                2.5 + hollow.getRandom().nextDouble() * 1.2,
                0.0
        );
        // Forces the new velocity to be sent to the client, which otherwise keeps its own motion
        // for the player.
        target.hurtMarked = true;
    }

    // ── Visibility ────────────────────────────────────────────────────────────

    /** Appear at a distance — clearly visible. */
    private void appear() {
        teleportToDistance(MID_DIST_MIN, MID_DIST_MAX);
        hollow.setHollowVisible(true);
        // Pre-seed a long vanish-suppression window so the body stays stable
        // through the visible phase.
        hollow.suppressVanish(200);   // 10s
        phase      = PHASE_VISIBLE;
        // The visible phase lasts 80–239 ticks, while the suppression set above lasts 200 ticks.
        phaseTimer = 80 + hollow.getRandom().nextInt(160);  // 4–12 seconds visible

        if (target instanceof ServerPlayer sp && sp.level() instanceof ServerLevel sl) {
            sl.playSound(null, sp.blockPosition(),
                    SoundEvents.ENDERMAN_STARE, SoundSource.HOSTILE, 0.3f, 0.6f);
        }
    }

    /** Vanish back out of sight. */
    private void vanish() {
        hollow.setHollowVisible(false);
        hollow.teleportAway();
        phase      = PHASE_HIDDEN;
        // Gives 40–119 ticks hidden.
        phaseTimer = 40 + hollow.getRandom().nextInt(80);  // 2–6 seconds hidden
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void teleportToDistance(double minDist, double maxDist) {
        if (target == null) return;
        for (int i = 0; i < 16; i++) {
            double angle = hollow.getRandom().nextDouble() * Math.PI * 2;
            double dist  = minDist + hollow.getRandom().nextDouble() * (maxDist - minDist);
            double x = target.getX() + Math.cos(angle) * dist;
            double z = target.getZ() + Math.sin(angle) * dist;
            // Math.floor keeps negative coordinates in the right column: x = -3.4 gives -4, where
            // an int cast would give -3.
            int    y = hollow.level().getHeight(Heightmap.Types.WORLD_SURFACE, (int) Math.floor(x), (int) Math.floor(z));
            // randomTeleport returns false when no valid spot is found, so a new angle and
            // distance are tried. false suppresses the teleport broadcast.
            if (hollow.randomTeleport(x, y, z, false)) return;
        }
        // Used only when all 16 tries fail.
        hollow.teleportAway();
    }
}
