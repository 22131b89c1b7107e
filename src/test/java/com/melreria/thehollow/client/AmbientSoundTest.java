/*
 * Plays a scripted session in which a hunting Hollow follows Steve for 320 ticks while he hops
 * between two spots, finds the ticks in which a client sound was printed, and checks the gaps
 * between them. Afterwards, dormant for 150 ticks, it must make none. A block query after each
 * tick marks the tick, so the output can be cut into ticks.
 */
package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AmbientSoundTest {

    @TempDir
    Path run;

    @Test
    void aHuntingHollowBringsClientSoundsEveryOneAndAHalfToFiveAndAHalfSecondsADormantOneNone() throws Exception {
        List<String> lines = new ArrayList<>(List.of("/hollow spawn", "/hollow state hunting"));
        // Steve dodges from side to side, so the hunting Hollow does not reach him; each tick is marked
        for (int i = 0; i < 160; i++) {
            lines.addAll(List.of("pos -3.5 64 0.5", "tick 1", "block 0 100 0", "pos 4.5 64 0.5", "tick 1", "block 0 100 0"));
        }
        lines.addAll(List.of("entities", "/hollow state dormant", "tick 150", "entities"));
        String out = HostRun.play(run, lines.toArray(String[]::new));
        // Only output before the first entities listing is cut. Piece t ends at the marker of tick
        // t+1, so the difference between two indices is a gap in ticks.
        String[] ticks = out.substring(0, out.indexOf("[host] #")).split("\\[host\\] 0 100 0");
        List<Integer> sounds = new ArrayList<>();
        for (int t = 0; t < ticks.length; t++) {
            if (ticks[t].contains("[client sound]")) sounds.add(t);
        }
        assertTrue(sounds.size() >= 2, sounds.toString());
        for (int i = 1; i < sounds.size(); i++) {
            int gap = sounds.get(i) - sounds.get(i - 1);
            // 30 to 109 ticks is 1.5 s up to just under 5.5 s at 20 ticks a second.
            assertTrue(gap >= 30 && gap < 110, sounds.toString());
        }
        String dormant = out.substring(out.indexOf("state set to §cDORMANT"));
        assertTrue(dormant.contains("HollowState=0"));
        assertFalse(dormant.contains("[client sound]"));
    }
}
