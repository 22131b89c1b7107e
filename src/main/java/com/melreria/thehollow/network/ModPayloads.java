/*
 * Registers the mod's two client-bound payload types when the mod event bus fires its registration
 * event, and routes each decoded payload to a handler. Each handler is deferred onto the client's
 * main thread before it touches game state. The horror-effect handler then dispatches on the
 * effect code to the fog renderer or the fullscreen overlay.
 */
package com.melreria.thehollow.network;

import com.melreria.thehollow.client.renderer.FullscreenHorrorOverlay;
import com.melreria.thehollow.client.renderer.HorrorFogRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Network packets for syncing data and triggering client-side effects
 */
@EventBusSubscriber(modid = "thehollow", bus = EventBusSubscriber.Bus.MOD)
public class ModPayloads {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("thehollow");

        // Horror effect payload (server -> client)
        registrar.playToClient(
                HorrorEffectPayload.TYPE,
                HorrorEffectPayload.STREAM_CODEC,
                (HorrorEffectPayload payload, IPayloadContext context) -> {
                    // enqueueWork moves the handler from the network thread to the main client
                    // thread, where reading Minecraft state and starting renderers is allowed.
                    context.enqueueWork(() -> handleHorrorEffect(payload));
                }
        );

        // Sync hollow data (server -> client)
        registrar.playToClient(
                SyncHollowDataPayload.TYPE,
                SyncHollowDataPayload.STREAM_CODEC,
                (SyncHollowDataPayload payload, IPayloadContext context) -> {
                    context.enqueueWork(() -> handleSyncData(payload));
                }
        );
    }

    private static void handleHorrorEffect(HorrorEffectPayload payload) {
        // Client-side handling of horror effects
        Minecraft mc = Minecraft.getInstance();
        // Effects that arrive before a local player exists, such as while joining, are dropped and
        // not queued.
        if (mc.player == null) return;

        // Only the fog and face codes act; other codes and the intensity field are ignored here,
        // and the duration is passed through unchanged.
        switch (payload.effectType()) {
            case HorrorEffectPayload.FOG_EFFECT:
                HorrorFogRenderer.setFog(payload.duration());
                break;
            case HorrorEffectPayload.FACE_JUMPSCARE:
                FullscreenHorrorOverlay.trigger(payload.duration());
                break;
            default:
                break;
        }
    }

    private static void handleSyncData(SyncHollowDataPayload payload) {
        // Intentionally empty
    }
}
