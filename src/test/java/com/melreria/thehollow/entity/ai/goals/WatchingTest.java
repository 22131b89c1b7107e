/*
 * A player named xXDragon42Xx replaces Steve, an egg Hollow is placed 50 blocks off, and 3000
 * ticks run with a listing every 20. It must guess the name Dragon, show itself in five distinct
 * spots 20 to 40.5 blocks away with five cave sounds, and end stalking.
 */
package com.melreria.thehollow.entity.ai.goals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostOut;
import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatchingTest {

    @TempDir
    Path run;

    @Test
    void watchingItAppearsFiveTimesAtTwentyToFortyBlocksAndGuessesTheRealName() throws Exception {
        List<String> lines = new ArrayList<>(List.of("join xXDragon42Xx", "as xXDragon42Xx", "leave Steve",
                "give thehollow:hollow_spawn_egg", "useon 50 63 0"));
        // 150 steps of 20 ticks, 3000 ticks in all.
        for (int i = 0; i < 150; i++) {
            lines.add("tick 20");
            lines.add("entities");
        }
        String out = HostRun.play(run, lines.toArray(String[]::new));
        assertTrue(out.contains("The Hollow guesses that xXDragon42Xx is really called 'Dragon'"));
        List<String> seen = HostOut.hollows(out).stream().filter(l -> l.contains("HollowState=1, HollowVisible=true"))
                .map(l -> l.substring(0, l.indexOf(" {"))).distinct().toList();
        assertEquals(5, seen.size(), String.join("\n", seen));
        for (String at : seen) {
            double d = HostOut.distance(at + " ", 0.5, 0.5);
            assertTrue(d >= 20 && d < 40.5, at);
        }
        assertEquals(5, out.split("minecraft:ambient.cave at 0 64 0 \\(hostile, volume 0.7, pitch 0.8\\)", -1).length - 1);
        assertTrue(HostOut.lastHollow(out).contains("HollowState=2,"), "then it stalks");
    }
}
