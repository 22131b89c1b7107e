package com.melreria.thehollow.client.sound;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.init.ModSounds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Manages randomized ambient horror sounds based on The Hollow's current state.
 * Creates an oppressive, unpredictable sound landscape that makes the player
 * feel watched even when The Hollow isn't visible.
 *
 * Volume is scaled by the distance to The Hollow.
 */
public class AmbientHorrorManager {
    private static int tickCounter = 0;
    /**
     * The first sound waits until tick 200, about 10 seconds at 20 client ticks per second.
     */
    private static int nextSoundTick = 200;
    /**
     * Reset only by scheduleNextSound once it reaches 2; played sounds in between do not clear it,
     * so the two silences need not be back to back.
     */
    private static int silenceStreak = 0; // Track consecutive silences for cluster timing
    private static boolean wasQuiet = true; // Track if last cycle had sound

    public static void tick() {
        // Counted before the guards below, so ticks spent paused or with no Hollow in range still
        // advance toward nextSoundTick, and the first eligible tick after that can play at once.
        tickCounter++;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.isPaused()) return;

        Player player = mc.player;

        // Take the first Hollow entity found nearby
        List<HollowEntity> hollows = mc.level.getEntitiesOfClass(
                HollowEntity.class, new AABB(player.blockPosition()).inflate(128)
        );

        // The box is the player's block grown by 128 on every axis, height included. Returning
        // here skips scheduling, so nextSoundTick stays where it was.
        if (hollows.isEmpty()) return;

        // This is the first entry of the query result, which is not sorted by distance here, so
        // with several Hollows the volume follows whichever one is listed first.
        HollowEntity nearest = hollows.get(0);
        double distance = nearest.distanceTo(player);
        HollowState state = nearest.getHollowState();

        // Non-horror states - skip
        if (state == HollowState.DORMANT) return;

        // Check timing
        if (tickCounter < nextSoundTick) return;

        // === SMART SOUND PLAYBACK ===
        // Randomized pitch, pauses, and state variety create tension.
        playSmartSound(player, nearest, state, distance);

        // Schedule next sound with state-specific randomized timing
        scheduleNextSound(state, distance);
    }

    /**
     * Plays at most one pick per call, except REPLACING and HUNTING case 4, which layer sounds.
     * The volume and pitch are set once here and shared by every sound in the call.
     */
    private static void playSmartSound(Player player, HollowEntity hollow, HollowState state, double distance) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // Volume based on distance - quieter when far, louder when close
        float volume = getVolume(distance);
        // Pitch falls between 0.6 and 1.0; several cases scale it again, e.g. 0.8 × 0.7 = 0.56.
        float pitch = 0.6f + mc.level.random.nextFloat() * 0.4f;

        // State-specific sound pools - the lower states may play nothing at all
        // Probabilities: 25% silence while watching, ~17% while stalking, none above that

        switch (state) {
            case WATCHING -> {
                int choice = mc.level.random.nextInt(4); // 0-3, 25% silence (case 3 = nothing plays)
                switch (choice) {
                    case 0 -> player.playSound(SoundEvents.AMBIENT_CAVE.value(), volume * 0.5f, pitch * 0.7f);
                    case 1 -> player.playSound(SoundEvents.ENDERMAN_STARE, volume * 0.3f, 0.5f);
                    case 2 -> player.playSound(ModSounds.HOLLOW_SCARY_AMBIENCE.get(), volume * 0.4f, pitch * 0.7f);
                    case 3 -> {
                        // Nothing plays - absence of sound is the scariest sound
                        silenceStreak++;
                    }
                }
            }
            case STALKING -> {
                int choice = mc.level.random.nextInt(6); // 0-5
                switch (choice) {
                    case 0 -> player.playSound(SoundEvents.AMBIENT_CAVE.value(), volume * 0.6f, pitch * 0.6f);
                    case 1 -> player.playSound(ModSounds.HOLLOW_SCARY_TRANSITION.get(), volume * 0.6f, pitch);
                    case 2 -> player.playSound(SoundEvents.WARDEN_HEARTBEAT, volume * 0.4f, 0.7f);
                    case 3 -> player.playSound(SoundEvents.PHANTOM_AMBIENT, volume * 0.4f, 0.5f);
                    case 4 -> player.playSound(ModSounds.HOLLOW_SCARY_AMBIENCE.get(), volume * 0.5f, pitch * 0.6f);
                    case 5 -> { silenceStreak++; } // ~17% silence at stalking
                }
            }
            case MIMICKING -> {
                int choice = mc.level.random.nextInt(6); // 0-5
                switch (choice) {
                    case 0 -> player.playSound(ModSounds.HOLLOW_SCARY_TRANSITION.get(), volume * 0.7f, pitch);
                    case 1 -> player.playSound(SoundEvents.VEX_AMBIENT, volume * 0.5f, 0.5f);
                    case 2 -> player.playSound(ModSounds.HOLLOW_SCARY_AMBIENCE.get(), volume * 0.6f, pitch * 0.5f);
                    case 3 -> player.playSound(SoundEvents.WARDEN_HEARTBEAT, volume * 0.6f, 0.9f);
                    case 4 -> player.playSound(SoundEvents.ENDERMAN_STARE, volume * 0.5f, 0.6f);
                    case 5 -> player.playSound(SoundEvents.SCULK_CLICKING, volume * 0.5f, 0.4f);
                }
            }
            case HUNTING -> {
                int choice = mc.level.random.nextInt(7); // 0-6
                switch (choice) {
                    case 0 -> player.playSound(SoundEvents.WARDEN_HEARTBEAT, volume * 1.2f, 1.2f);
                    case 1 -> player.playSound(ModSounds.HOLLOW_DISTORTED_SCREAM.get(), volume * 1.0f, pitch);
                    case 2 -> player.playSound(SoundEvents.WARDEN_ROAR, volume * 0.8f, 0.6f);
                    case 3 -> player.playSound(ModSounds.HOLLOW_SCARY_RISER.get(), volume * 1.0f, pitch);
                    case 4 -> {
                        // Heartbeat layered with a low phantom cry
                        player.playSound(SoundEvents.WARDEN_HEARTBEAT, volume * 0.8f, 1.3f);
                        player.playSound(SoundEvents.PHANTOM_AMBIENT, volume * 0.6f, 0.3f);
                    }
                    case 5 -> player.playSound(SoundEvents.ENDERMAN_SCREAM, volume * 1.0f, 0.7f);
                    case 6 -> player.playSound(SoundEvents.GHAST_SCREAM, volume * 0.8f, 0.5f);
                }
            }
            case REPLACING -> {
                // Maximum intensity - fixed loud volumes regardless of distance
                player.playSound(SoundEvents.WARDEN_ROAR, 2.0f, 0.4f);
                player.playSound(SoundEvents.ENDERMAN_SCREAM, 1.5f, 0.5f);
                player.playSound(ModSounds.HOLLOW_DISTORTED_SCREAM.get(), 2.0f, 0.5f);
            }
        }

        wasQuiet = false;
    }

    /**
     * Schedule the next sound with variable timing:
     * - Randomized within state-specific ranges
     * - After silence streak, tighter timing for pressure
     * - Occasionally an extra long pause (except while hunting)
     */
    private static void scheduleNextSound(HollowState state, double distance) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // Intervals are in ticks at 20 per second. WATCHING, for example, draws 300 to 799.
        int baseInterval = switch (state) {
            case WATCHING -> 300 + mc.level.random.nextInt(500); // 15-40 sec
            case STALKING -> 150 + mc.level.random.nextInt(300); // 7.5-22 sec
            case MIMICKING -> 80 + mc.level.random.nextInt(200); // 4-14 sec
            case HUNTING -> 30 + mc.level.random.nextInt(80);    // 1.5-5.5 sec
            case REPLACING -> 20;     // Constant
            // tick() returns before scheduling while DORMANT, so this arm only keeps the switch
            // expression covering every state.
            case DORMANT -> 600;      // 30 sec (if somehow reached)
        };

        // After silence streak, cluster sounds (shorter interval = more tension)
        if (silenceStreak >= 2) {
            // Integer division, e.g. 450 becomes 150 and REPLACING's 20 becomes 6.
            baseInterval = baseInterval / 3;
            silenceStreak = 0;
        }

        // Random chance of extra long pause (1 in 8 = ~12.5% chance)
        if (mc.level.random.nextInt(8) == 0 && state != HollowState.HUNTING) {
            // REPLACING can also get this pause, turning its 20 ticks into 420 to 1019.
            baseInterval += 400 + mc.level.random.nextInt(600); // +20-50 sec extra silence
            wasQuiet = true;
        }

        // This is an absolute tick count, compared against tickCounter in tick().
        nextSoundTick = tickCounter + baseInterval;
    }

    /**
     * Maps Hollow distance to a sound volume multiplier.
     * Uses a non-linear curve so sounds get noticeably louder when close
     * but don't blast constantly when far.
     */
    private static float getVolume(double distance) {
        // The bounds are exclusive: exactly 80 gives 0.5 and exactly 10 gives 1.3. Beyond 80 every
        // distance gets the same 0.3.
        if (distance > 80) return 0.3f;   // Far away = quiet whispers
        if (distance > 50) return 0.5f;   // Medium distance
        if (distance > 25) return 0.7f;   // Getting closer
        if (distance > 10) return 1.0f;   // Close = full volume
        return 1.3f;                       // Very close
    }
}
