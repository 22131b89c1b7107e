/*
 * Checks that the player totem used on a villager with no Hollow in the world prints a faint-pulse
 * message, the interaction reports FAIL, and the totem stays in slot 1.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TotemNoHollowTest {

    @TempDir
    Path run;

    @Test
    void withNoHollowTheTotemIsKept() throws Exception {
        String out = HostRun.play(run, "summon minecraft:villager 3 64 0", "give thehollow:player_totem",
                "interact 2", "inventory");
        assertTrue(out.contains("The totem pulses faintly... but there is nothing to banish.\n[host] FAIL"));
        assertTrue(out.contains("slot 1: 1 thehollow:player_totem"));
    }
}
