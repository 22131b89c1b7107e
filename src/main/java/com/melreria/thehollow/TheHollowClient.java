/*
 * Sets up the client side of the mod. The constructor attaches game-bus listeners that swap the
 * vanilla title screen for the custom one and advance the ambient sound, screen shake and
 * fullscreen overlay managers every client tick. It also routes camera-angle and GUI-render events
 * to those managers. A nested class, picked up by annotation on the mod bus, registers the entity
 * renderer and its model layer.
 */
package com.melreria.thehollow;

import com.melreria.thehollow.client.HollowTitleScreen;
import com.melreria.thehollow.client.renderer.FullscreenHorrorOverlay;
import com.melreria.thehollow.client.renderer.HollowModel;
import com.melreria.thehollow.client.renderer.HollowRenderer;
import com.melreria.thehollow.client.renderer.ScreenShakeManager;
import com.melreria.thehollow.client.sound.AmbientHorrorManager;
import com.melreria.thehollow.init.ModEntities;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = TheHollowMod.MODID, dist = Dist.CLIENT)
public class TheHollowClient {

    public TheHollowClient(ModContainer container) {
        // These listeners go on the game event bus, which carries per-tick and per-frame events,
        // unlike the mod-bus registration events handled in ClientModEvents.
        NeoForge.EVENT_BUS.addListener(TheHollowClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(ScreenShakeManager::onComputeCameraAngles);
        NeoForge.EVENT_BUS.addListener(FullscreenHorrorOverlay::onRenderGui);
        NeoForge.EVENT_BUS.addListener(TheHollowClient::onScreenOpening);
        TheHollowMod.LOGGER.info("The Hollow client initialized...");
    }

    private static void onScreenOpening(ScreenEvent.Opening event) {
        // HollowTitleScreen is itself a TitleScreen, so the second check stops the replacement
        // screen from being replaced again each time it opens.
        if (event.getScreen() instanceof TitleScreen && !(event.getScreen() instanceof HollowTitleScreen)) {
            event.setNewScreen(new HollowTitleScreen());
        }
    }

    /**
     * Runs once per client tick after the game has updated, ticking the three managers in a fixed
     * order: sound, then shake, then overlay.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        AmbientHorrorManager.tick();
        ScreenShakeManager.tick();
        FullscreenHorrorOverlay.tick();
    }

    @EventBusSubscriber(modid = TheHollowMod.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.THE_HOLLOW.get(), HollowRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The layer location given here must match the one the renderer bakes its model from,
            // or the model lookup has nothing registered under that key.
            event.registerLayerDefinition(HollowRenderer.HOLLOW_LAYER, HollowModel::createBodyLayer);
        }
    }
}
