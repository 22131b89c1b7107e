package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.init.ModEntities;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @TempDir
    Path run;

    @Test
    void theModLoadsWithItsRegistrationsAndDefaultConfig() throws Exception {
        String out = HostRun.play(run, "complete /h");
        assertTrue(out.contains("The Hollow has awakened..."));
        assertTrue(out.contains("The Hollow is watching..."));
        assertTrue(out.contains("The Hollow client initialized..."));
        assertTrue(out.contains("[complete] [hollow]"));
        assertEquals(999.0, DefaultAttributes.getSupplier(ModEntities.THE_HOLLOW.get()).getValue(Attributes.MAX_HEALTH));
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("thehollow:hollow_spawn_egg")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("thehollow:player_totem")));
        assertEquals(15, BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(k -> k.getNamespace().equals("thehollow")).count());
        assertEquals(2, PayloadRegistrar.HANDLERS.size());
        String config = Files.readString(run.resolve("config/thehollow-common.toml"));
        assertTrue(config.contains("#How long (seconds) the Hollow watches before stalking begins\n#Range: 10 ~ 3600\nwatchDuration = 30"));
        assertEquals(8, config.lines().filter(l -> l.contains(" = ")).count());
    }

    @Test
    void theWorldIsKeptAcrossRestarts() throws Exception {
        HostRun.play(run, "place minecraft:torch 2 64 0", "summon minecraft:villager 3 64 0", "tick 100");
        String out = HostRun.play(run, "block 2 64 0", "entities");
        assertTrue(out.contains("2 64 0: minecraft:torch"));
        assertTrue(out.contains("minecraft:villager at 3.00 64.00 0.00"));
    }
}
