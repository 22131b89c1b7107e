package com.melreria.thehollow.entity.ai.goals;

import com.melreria.thehollow.TheHollowMod;
import com.melreria.thehollow.command.HollowCommand;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.entity.ai.HollowBrain;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Watching phase.
 *
 * The Hollow appears up to five times at 20–40 blocks distance, vanishing when
 * its visible timer runs out or when the player looks at it after the grace
 * period. Once the watching duration has passed and all five appearances have
 * happened, it switches to stalking.
 *
 * On the first tick it guesses the player's real name and logs it.
 */
public class WatchFromDistanceGoal extends Goal {

    private static final int WATCHING_DURATION    = 2400; // 2min until stalking
    private static final int MAX_APPEARANCES      = 5;
    private static final int MIN_VISIBLE_TICKS    = 160;
    private static final int MAX_VISIBLE_TICKS    = 400;
    private static final int WATCH_DIST_MIN       = 20;
    private static final int WATCH_DIST_MAX       = 40;

    private final HollowEntity hollow;
    private Player target;

    private int     watchTimer        = 0;
    private int     appearanceCount   = 0;
    private int     visibleTimer      = 0;
    private boolean isVisible         = false;
    private boolean nameLogged        = false;
    /**
     * One flag per trigger point, so each fraction of the watch time produces at most one
     * appearance.
     */
    private final boolean[] appearanceTriggered = new boolean[MAX_APPEARANCES];

    public WatchFromDistanceGoal(HollowEntity hollow) {
        this.hollow = hollow;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return hollow.getHollowState() == HollowState.WATCHING;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse() && target != null && target.isAlive();
    }

    @Override
    public void start() {
        target = hollow.getTargetPlayer();
        if (target == null) target = hollow.level().getNearestPlayer(hollow, 128);
        watchTimer      = 0;
        appearanceCount = 0;
        visibleTimer    = 0;
        isVisible       = false;
        nameLogged      = false;
        // Cleared on every start, so re-entering WATCHING replays all five appearances.
        for (int i = 0; i < MAX_APPEARANCES; i++) appearanceTriggered[i] = false;

        // Spawn invisible and hidden — the first sighting should feel sudden.
        hollow.setHollowVisible(false);
        hollow.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (target == null || !target.isAlive()) return;

        // Face player — keeps the Hollow from losing its target.
        hollow.getLookControl().setLookAt(target, 30f, 30f);
        hollow.getNavigation().stop();

        // A higher speed multiplier shortens the appearance cycle (smaller effectiveDuration).
        float speed = HollowCommand.speedMultiplier;
        // The multiplier is applied twice: here the timer grows faster, and below the duration
        // shrinks. At 2, watchTimer gains 2 per tick against a duration of 1200, so stalking can
        // begin after 600 ticks instead of 2400.
        watchTimer += Math.max(1, (int) speed);

        // Log guessed name on first watching tick
        if (!nameLogged) {
            // Runs once per start() because nameLogged is reset there.
            String guessed = HollowBrain.guessRealName(target.getName().getString());
            hollow.setGuessedName(guessed);
            nameLogged = true;
            TheHollowMod.LOGGER.info(
                    "The Hollow guesses that {} is really called '{}'",
                    target.getName().getString(), guessed);
        }

        // Appearance triggers at fixed fractions of effectiveDuration.
        int effectiveDuration = (int)(WATCHING_DURATION / Math.max(1f, speed));
        // At a multiplier of 1, appearances are due at watchTimer values 400, 800, 1200, 1600 and
        // 2000.
        int[] triggerPoints = {
                effectiveDuration / 6,
                effectiveDuration / 3,
                effectiveDuration / 2,
                effectiveDuration * 2 / 3,
                effectiveDuration * 5 / 6
        };

        for (int i = 0; i < MAX_APPEARANCES; i++) {
            // Triggers are skipped while visible. A missed point fires right after the vanish,
            // earliest index first.
            if (!appearanceTriggered[i] && watchTimer >= triggerPoints[i] && !isVisible) {
                startAppearance();
                appearanceTriggered[i] = true;
                break; // only one per tick
            }
        }

        // Visible phase countdown — vanish early if the player looks at it after the grace period.
        if (isVisible) {
            visibleTimer--;
            // The 420-tick suppression from startAppearance outlasts the 160–399 tick visible
            // timer.
            if (visibleTimer <= 0 || (!hollow.isInGracePeriod() && hollow.isPlayerLookingAtMe())) {
                vanish();
            }
        }

        // Time's up + enough appearances → start stalking
        if (watchTimer >= effectiveDuration && appearanceCount >= MAX_APPEARANCES && !isVisible) {
            // Needs all five appearances and no visible Hollow, so the switch can come after
            // effectiveDuration if the last appearance is still running.
            hollow.setHollowState(HollowState.STALKING);
        }
    }

    @Override
    public void stop() {
        target = null;
        hollow.setHollowVisible(false);
        // Reset here so a later start() does not begin in the visible state.
        isVisible = false;
    }

    // ── Private ───────────────────────────────────────────────────────────────

    private void startAppearance() {
        positionAtDistance();
        hollow.setHollowVisible(true);
        hollow.suppressVanish(420);
        isVisible    = true;
        // nextInt(240) gives 160–399 ticks visible.
        visibleTimer = MIN_VISIBLE_TICKS + hollow.getRandom().nextInt(MAX_VISIBLE_TICKS - MIN_VISIBLE_TICKS);

        // Atmosphere — faint sound when it appears
        if (target instanceof ServerPlayer sp && sp.level() instanceof ServerLevel sl) {
            sl.playSound(null, sp.blockPosition(),
                    SoundEvents.ENDERMAN_STARE, SoundSource.HOSTILE, 0.5f, 0.5f);
            sl.playSound(null, sp.blockPosition(),
                    SoundEvents.AMBIENT_CAVE.value(), SoundSource.HOSTILE, 0.7f, 0.8f);
        }

        appearanceCount++;
    }

    private void vanish() {
        hollow.setHollowVisible(false);
        hollow.teleportAway();
        isVisible = false;
    }

    // Position Hollow at a random distance between WATCH_DIST_MIN–WATCH_DIST_MAX from target,
    // preferring an air block above solid ground.
    private void positionAtDistance() {
        if (target == null) return;
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle  = hollow.getRandom().nextDouble() * Math.PI * 2;
            // nextInt gives whole distances from 20 to 39.
            double distance = WATCH_DIST_MIN + hollow.getRandom().nextInt(WATCH_DIST_MAX - WATCH_DIST_MIN);
            double x = target.getX() + Math.cos(angle) * distance;
            double z = target.getZ() + Math.sin(angle) * distance;
            int    y = hollow.level().getHeight(
                    Heightmap.Types.WORLD_SURFACE, (int) Math.floor(x), (int) Math.floor(z));
            BlockPos pos = BlockPos.containing(x, y, z);
            // WORLD_SURFACE gives the first block above the highest non-air block; the solid check
            // rejects tops such as water.
            if (hollow.level().getBlockState(pos).isAir()
                    && hollow.level().getBlockState(pos.below()).isSolid()) {
                hollow.teleportTo(x, y, z);
                return;
            }
        }
        // Fallback
        double angle  = hollow.getRandom().nextDouble() * Math.PI * 2;
        double distance = WATCH_DIST_MIN + hollow.getRandom().nextInt(WATCH_DIST_MAX - WATCH_DIST_MIN);
        // Same angle and distance as above, but without the air and solid-ground checks.
        hollow.teleportTo(
                target.getX() + Math.cos(angle) * distance,
                hollow.level().getHeight(
                        Heightmap.Types.WORLD_SURFACE,
                        (int) Math.floor(target.getX() + Math.cos(angle) * distance),
                        (int) Math.floor(target.getZ() + Math.sin(angle) * distance)),
                target.getZ() + Math.sin(angle) * distance
        );
    }
}
