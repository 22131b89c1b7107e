package com.melreria.thehollow.client.renderer;

import com.melreria.thehollow.entity.HollowEntity;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Temblor de cámara por proximidad de THE HOLLOW.
 *
 * Comportamiento:
 *   - Escala con la distancia al HollowEntity más cercano (búsqueda en un radio de 50 bloques)
 *   - Shake máximo a 3 bloques → shake mínimo al borde de rango
 *   - Se agrega a pitch/yaw/roll mediante ViewportEvent.ComputeCameraAngles
 *   - Intensidad total se suaviza en el tick para evitar saltos bruscos
 *
 * Fases de intensidad según HollowState del entidad más cercano:
 *   WATCHING  → 0.3
 *   STALKING  → 0.6
 *   MIMICKING → 0.8
 *   HUNTING   → 1.5
 *   REPLACING → 1.5
 */
public class ScreenShakeManager {

    /**
     * A single value for the whole client, shared by every Hollow and kept across worlds.
     */
    private static float shakeIntensity = 0.0f;
    private static final Random RAND = new Random();

    /**
     * Actualiza la intensidad de shake en cada tick de cliente.
     */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.isPaused()) {
            // With no world, or while paused, the value decays by 0.03 per tick. From 1.5 it takes
            // 50 ticks to reach zero.
            shakeIntensity = Math.max(0f, shakeIntensity - 0.03f);
            return;
        }

        float targetShake = computeTargetShake(mc.player);
        // Suavizado: sube rápido, baja lento
        if (targetShake > shakeIntensity) {
            // Rises by at most 0.08 and falls by at most 0.02 per tick. Going from 0 to 1.5 takes
            // 19 ticks, and falling back takes 75.
            shakeIntensity = Math.min(targetShake, shakeIntensity + 0.08f);
        } else {
            shakeIntensity = Math.max(targetShake, shakeIntensity - 0.02f);
        }
    }

    private static float computeTargetShake(Player player) {
        // A cube about 101 blocks wide around the player's block. Its corners lie further than 60
        // blocks away, and those are cut off by the distance bands.
        List<HollowEntity> hollows = player.level().getEntitiesOfClass(
            HollowEntity.class,
            new AABB(player.blockPosition()).inflate(50)
        );
        if (hollows.isEmpty()) return 0f;

        // Encontrar el Hollow más cercano y usar SU estado
        HollowEntity nearest = null;
        double nearestDist   = Double.MAX_VALUE;
        for (HollowEntity h : hollows) {
            double d = h.distanceTo(player);
            if (d < nearestDist) { nearestDist = d; nearest = h; }
        }
        if (nearest == null) return 0f;

        // Si no es visible, no hay shake
        if (!nearest.isHollowVisible()) return 0f;

        // Intensidad según estado del Hollow
        float stateMult = switch (nearest.getHollowState()) {
            case WATCHING  -> 0.3f;
            case STALKING  -> 0.6f;
            case MIMICKING -> 0.8f;
            case HUNTING   -> 1.5f;
            case REPLACING -> 1.5f;
            default        -> 0f;     // DORMANT
        };

        // Intensidad por distancia
        float distShake;
        // These are steps, not a curve. For example, HUNTING at 5 blocks gives 0.8 × 1.5 = 1.2.
        // The maximum is 1.5 × 1.5 = 2.25.
        if      (nearestDist <= 3.0)  distShake = 1.5f;
        else if (nearestDist <= 8.0)  distShake = 0.8f;
        else if (nearestDist <= 20.0) distShake = 0.4f;
        else if (nearestDist <= 40.0) distShake = 0.15f;
        else if (nearestDist <= 60.0) distShake = 0.06f;
        else return 0f;

        return distShake * stateMult;
    }

    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Skips the near-zero tail so the camera does not keep a tiny random wobble.
        if (shakeIntensity <= 0.001f) return;

        // Añade un offset aleatorio proporcional a la intensidad
        float pitchOffset = (float)(RAND.nextGaussian() * shakeIntensity * 8.0);
        // Gaussian offsets with a standard deviation of 8° per unit of intensity for pitch and
        // yaw, and 5° for roll. At 2.25 the pitch deviation is 18°. A new offset is drawn every
        // frame.
        float yawOffset   = (float)(RAND.nextGaussian() * shakeIntensity * 8.0);
        float rollOffset  = (float)(RAND.nextGaussian() * shakeIntensity * 5.0);

        event.setPitch(event.getPitch() + pitchOffset);
        event.setYaw(event.getYaw()     + yawOffset);
        event.setRoll(event.getRoll()   + rollOffset);
    }
}
