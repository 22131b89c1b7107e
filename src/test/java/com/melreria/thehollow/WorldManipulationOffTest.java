/*
 * Runs the same mimicking base as WorldManipulationTest for 3000 ticks with
 * enableWorldManipulation off. It checks that each placed kind has a single outcome, namely
 * itself, and that no sign or mossy cobblestone was placed.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldManipulationOffTest {

    @TempDir
    Path run;

    @Test
    void withWorldManipulationOffTheBaseIsLeftAlone() throws Exception {
        HostRun.configure(run, "enableWorldManipulation = false\n");
        String[] out = new String[1];
        Map<String, Integer> changes = WorldManipulationTest.play(run, 3000, out);
        // Sorting the key set makes the comparison independent of map order. Campfires and doors
        // show the state properties the block query prints for them.
        assertEquals("[minecraft:campfire -> minecraft:campfire[lit=true], minecraft:lantern -> minecraft:lantern, "
                + "minecraft:oak_door -> minecraft:oak_door[open=false], minecraft:torch -> minecraft:torch, "
                + "minecraft:wall_torch -> minecraft:wall_torch]", new TreeSet<>(changes.keySet()).toString());
        assertFalse(out[0].contains("[block] minecraft:oak_sign"));
        assertFalse(out[0].contains("mossy_cobblestone"));
    }
}
