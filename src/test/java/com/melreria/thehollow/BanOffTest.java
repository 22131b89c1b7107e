/*
 * Checks that with enableBanOnKill set to false in the config written before the first start, a
 * hunting Hollow still kills Steve and sends the final horror effect with state 5, but no permaban
 * message, no disconnect and no banned-players.json follow.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BanOffTest {

    @TempDir
    Path run;

    @Test
    void withBanOnKillOffTheKilledPlayerStaysWithoutBan() throws Exception {
        HostRun.configure(run, "enableBanOnKill = false\n");
        String out = HostRun.play(run, "/hollow spawn", "/hollow state hunting", "tick 200", "entities");
        assertTrue(out.contains("[health Steve] 0.0"));
        assertTrue(out.contains("[payload Steve] HorrorEffectPayload[effectType=5, intensity=1.0, duration=160]"));
        assertTrue(out.contains("HollowState=5"));
        assertTrue(out.contains("minecraft:player at"));
        assertFalse(out.contains("Permaban"));
        assertFalse(out.contains("[disconnect"));
        // The ban list file is checked in the run directory, where the host keeps it, so any ban
        // written on disk would show here.
        assertFalse(Files.exists(run.resolve("banned-players.json")));
    }
}
