package com.melreria.thehollow.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Overlay de pantalla completa.
 * 
 * Cubre toda la pantalla del jugador con un estrobo de colores
 * y la cara de THE HOLLOW gigante, temblando en el centro.
 */
public class FullscreenHorrorOverlay {

    /**
     * The same texture as the entity body is reused as the face, drawn stretched to a square.
     */
    private static final ResourceLocation FACE_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("thehollow", "textures/entity/hollow_base.png");

    private static int overlayTicks = 0;
    private static int totalTicks = 0;

    /**
     * Restarts the overlay rather than extending it. totalTicks keeps the full length so the
     * render can compute elapsed time. Zero or a negative duration leaves the overlay inactive.
     */
    public static void trigger(int durationTicks) {
        overlayTicks = durationTicks;
        totalTicks = durationTicks;
    }

    /**
     * Call once per client tick. Timing is counted in ticks, not frames, and the counter stops at
     * zero.
     */
    public static void tick() {
        if (overlayTicks > 0) overlayTicks--;
    }

    public static boolean isActive() {
        return overlayTicks > 0;
    }

    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (overlayTicks <= 0 || totalTicks <= 0) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();

        // Counts up from 0. For example, after trigger(60) and 10 ticks, overlayTicks is 50 and
        // elapsed is 10.
        float elapsed = totalTicks - overlayTicks;
        float alpha;

        // ── Ramp up rápido (aparece de golpe) ──
        if (elapsed < 3) {
            // Elapsed 0, 1 and 2 give alpha 0, 1/3 and 2/3. On the first tick a is 0, so nothing
            // is drawn.
            alpha = elapsed / 3.0f; // 3 ticks de aparición
        } else if (overlayTicks > 15) {
            alpha = 1.0f; // Full opacity durante la mayor parte
        } else {
            // The last 15 ticks fade linearly: overlayTicks 15 gives 1.0, and 1 gives about 0.07.
            // With durations under 18 ticks the fade-in branch wins because it is checked first.
            alpha = overlayTicks / 15.0f; // Fade-out rápido (0.75s)
        }
        // Keeps alpha in 0..1 so that a fits in the top byte of the ARGB colour.
        alpha = Math.max(0, Math.min(1, alpha));

        int a = (int)(alpha * 255);
        if (a <= 0) return;

        // ── CAPA 1: Flash blanco + rojo alternante ──
        int strobePhase = (int)elapsed % 4;
        int color;
        // The strobe runs for the first 80% of the duration. With 100 ticks that is elapsed 0..79.
        if (elapsed < totalTicks * 0.8f) {
            // Fase de estrobo activo
            switch (strobePhase) {
                case 0 -> color = (a << 24) | (255 << 16) | (255 << 8) | 255; // Blanco
                case 1 -> color = (a << 24) | (255 << 16) | 0 | 0;            // Rojo
                case 2 -> color = (a << 24) | 0;                               // Negro
                default -> color = (a << 24) | (255 << 16) | (34 << 8);       // Rojo anaranjado
            }
        } else {
            // Fase final: rojo sangre oscuro
            int r = (int)(255 * alpha * 0.8f);
            // For example, alpha 0.5 gives r = 102.
            color = (a << 24) | (r << 16);
        }
        graphics.fill(0, 0, screenW, screenH, color);

        // ── CAPA 2: La cara de THE HOLLOW, gigante ──
        // Ocupa ~90% de la pantalla
        int margin = (int)(screenW * 0.05f);
        // A square face with a 5% width margin on each side. At 480x270 the margin is 24, faceSize
        // is 222, faceX is 129 and faceY is 24.
        int faceSize = Math.min(screenW - margin * 2, screenH - margin * 2);
        int faceX = (screenW - faceSize) / 2;
        int faceY = (screenH - faceSize) / 2;

        // Shake intenso
        if (elapsed < totalTicks * 0.8f) {
            // A new offset in -20..20 GUI pixels is picked on every frame, not every tick.
            int shakeX = (int)((Math.random() - 0.5) * 40);
            int shakeY = (int)((Math.random() - 0.5) * 40);
            faceX += shakeX;
            faceY += shakeY;
        }

        // Color rojizo intenso con parpadeo
        float redIntensity = (strobePhase < 3) ? 1.0f : 0.6f;
        // This shader colour tints the blit below. Each later setShaderColor call overrides it,
        // and it must be reset to white before returning.
        RenderSystem.setShaderColor(
            redIntensity, 0, 0, alpha * 0.9f);

        graphics.blit(FACE_TEXTURE,
            faceX, faceY, 0.0f, 0.0f,
            faceSize, faceSize,
            faceSize, faceSize);

        // Segunda capa: cara con efecto glow blanco
        if (strobePhase < 2 && elapsed < totalTicks * 0.7f) {
            // The glow is drawn 2 pixels larger on each side, only in strobe phases 0 and 1 and
            // during the first 70% of the duration.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha * 0.4f);
            graphics.blit(FACE_TEXTURE,
                faceX - 2, faceY - 2, 0.0f, 0.0f,
                faceSize + 4, faceSize + 4,
                faceSize + 4, faceSize + 4);
        }

        // Vignette: oscurece bordes para enfocar la cara
        int vignetteA = (int)(alpha * 220);
        int vignetteColor = (vignetteA << 24);
        // Bordes izquierdo/derecho
        graphics.fill(0, 0, faceX, screenH, vignetteColor);
        // The left and right bands span the full height. The top and bottom bands below only span
        // the face width, so no area is darkened twice.
        graphics.fill(faceX + faceSize, 0, screenW, screenH, vignetteColor);
        // Bordes arriba/abajo
        graphics.fill(faceX, 0, faceX + faceSize, faceY, vignetteColor);
        graphics.fill(faceX, faceY + faceSize, faceX + faceSize, screenH, vignetteColor);

        // Reset shader
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
