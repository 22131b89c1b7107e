package com.melreria.thehollow.client.renderer;

import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Puntos de enganche para el fog; por ahora no modifican nada.
 */
public class HorrorFogRenderer {

    /**
     * Keeps no state, so calling it each tick has no effect.
     */
    public static void tick() {
    }

    /**
     * The intensity is ignored, so this call changes nothing.
     */
    public static void setFog(float intensity) {
    }

    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
    }

    public static void onRenderFog(ViewportEvent.RenderFog event) {
    }
}
