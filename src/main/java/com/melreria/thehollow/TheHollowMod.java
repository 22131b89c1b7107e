/*
 * Serves as the common entry point. It hooks the entity, item and sound deferred registers onto
 * the mod bus, attaches player-tracking and world event handlers plus the command registration to
 * the game bus, and registers the COMMON config spec. A nested mod-bus subscriber supplies
 * attribute values for the Hollow entity type once entity types exist.
 */
package com.melreria.thehollow;

import com.melreria.thehollow.command.HollowCommand;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.event.HollowWorldEvents;
import com.melreria.thehollow.event.PlayerTrackingEvents;
import com.melreria.thehollow.init.ModEntities;
import com.melreria.thehollow.init.ModItems;
import com.melreria.thehollow.init.ModSounds;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;

@Mod(TheHollowMod.MODID)
public class TheHollowMod {

    public static final String MODID = "thehollow";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TheHollowMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Deferred registers must be attached to the mod bus during construction so their entries
        // are created in the registry phase; attaching later would miss it.
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);

        NeoForge.EVENT_BUS.register(PlayerTrackingEvents.class);
        NeoForge.EVENT_BUS.register(HollowWorldEvents.class);
        // Commands are re-registered whenever the dispatcher is rebuilt, so registration goes
        // through this event instead of running once here.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
                HollowCommand.register(event.getDispatcher()));

        // COMMON type means the same settings file applies on client and server.
        modContainer.registerConfig(ModConfig.Type.COMMON, HollowConfig.SPEC);

        LOGGER.info("The Hollow has awakened...");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("The Hollow is watching...");
    }

    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // Every living entity type needs an attribute set, and this call builds the Hollow's
            // from its own attribute builder.
            event.put(ModEntities.THE_HOLLOW.get(), HollowEntity.createAttributes().build());
        }
    }
}
