/*
 * Sets up Steve's building habit by placing and breaking oak planks, places three planks at chosen
 * spots, then sets an egg Hollow to mimicking for 3000 ticks. It must mine the plank near Steve,
 * leave the other two, build with oak planks and end within three blocks of him.
 */
package com.melreria.thehollow.entity.ai.goals;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostOut;
import com.melreria.thehollow.HostRun;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MimickingTest {

    @TempDir
    Path run;

    @Test
    void mimickingItMinesTheFavouriteBlockNearItBuildsAndWalksToThePlayer() throws Exception {
        // without the world manipulation every block it changes is a mimicked one
        HostRun.configure(run, "enableWorldManipulation = false\n");
        // Two planks placed and broken make oak planks Steve's most placed block and leave those
        // spots empty again.
        String out = HostRun.play(run, "place minecraft:oak_planks 1 64 3", "place minecraft:oak_planks 2 64 3",
                "break 1 64 3", "break 2 64 3",
                // one near where it starts, one near Steve (it walks to him first and mines that one), one never in its reach
                "place minecraft:oak_planks 22 64 2", "place minecraft:oak_planks -2 64 -2", "place minecraft:oak_planks 10 64 12",
                "give thehollow:hollow_spawn_egg", "useon 20 63 0", "/hollow state mimicking", "tick 3000",
                "entities", "block 22 64 2", "block -2 64 -2", "block 10 64 12");
        // Only output after the switch to mimicking counts.
        String mimicking = out.substring(out.indexOf("Hollow: dormant -> mimicking"));
        assertTrue(mimicking.contains("[block] minecraft:air"));
        assertTrue(mimicking.contains("[host] 22 64 2: minecraft:oak_planks"));
        assertFalse(mimicking.contains("[host] -2 64 -2: minecraft:oak_planks"));
        assertTrue(mimicking.contains("[host] 10 64 12: minecraft:oak_planks"));
        assertTrue(mimicking.contains("[block] minecraft:oak_planks"), "builds with the block Steve places most");
        assertTrue(HostOut.distance(HostOut.lastHollow(out), 0.5, 0.5) < 3, "walked to Steve: " + HostOut.lastHollow(out));
    }
}
