/*
 * Smoke test that the mod starts in the host. It checks the startup log lines and that the
 * command, both items and the entity are registered. It also checks that every sound in
 * sounds.json has a registered event, that both network payloads can be sent, and that the default
 * config file is written.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melreria.thehollow.network.HorrorEffectPayload;
import com.melreria.thehollow.network.SyncHollowDataPayload;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @TempDir
    Path run;

    @Test
    void theModLoadsWithItsRegistrationsAndDefaultConfig() throws Exception {
        // complete /h shows that the command root exists. The spawn egg and totem land in slots 1
        // and 2 because slot 0 already holds the guide book given on join.
        String out = HostRun.play(run, "complete /h", "give thehollow:hollow_spawn_egg", "give thehollow:player_totem",
                "inventory", "summon thehollow:the_hollow 3 64 0", "entities");
        assertTrue(out.contains("The Hollow has awakened..."));
        assertTrue(out.contains("The Hollow is watching..."));
        assertTrue(out.contains("The Hollow client initialized..."));
        assertTrue(out.contains("[complete] [hollow]"));
        assertTrue(out.contains("slot 1: 1 thehollow:hollow_spawn_egg ("));
        assertTrue(out.contains("slot 2: 1 thehollow:player_totem (Player Totem)"));
        // The summoned Hollow starts with 999 health; the rest of its data is not checked here.
        assertTrue(out.contains("thehollow:the_hollow at 3.00 64.00 0.00 \"The Hollow\" {Health=999.0, "));
        // every sound the client plays by a name from sounds.json is a registered sound event
        JsonObject sounds = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/assets/thehollow/sounds.json")),
                JsonObject.class);
        // The count pins sounds.json at 15 entries, so adding or removing a sound means changing
        // this number.
        assertEquals(15, sounds.size());
        for (String name : sounds.keySet()) {
            // Each key in sounds.json, taken as a path in the mod's namespace, must resolve in the
            // registry; the key is used as the failure message.
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("thehollow", name)), name);
        }
        // an unregistered payload would not arrive
        PacketDistributor.sendToPlayer((ServerPlayer) Minecraft.getInstance().player, new SyncHollowDataPayload(2, 0.5f, "Steve"),
                new HorrorEffectPayload(0, 1.0f, 20));
        // The config is written from its defaults on the first start. One entry is matched with
        // its comment and range, and there must be 8 key = value lines in all.
        String config = Files.readString(run.resolve("config/thehollow-common.toml"));
        assertTrue(config.contains("#How long (seconds) the Hollow watches before stalking begins\n#Range: 10 ~ 3600\nwatchDuration = 30"));
        assertEquals(8, config.lines().filter(l -> l.contains(" = ")).count());
    }
}
