/*
 * Checks the camera offsets printed each frame: none while a watching Hollow is hidden, some once
 * it shows itself, and on average more than ten times as much while it hunts a few blocks away.
 * The output is cut at each listed player into the hidden, watching and hunting parts.
 */
package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShakeTest {

    @TempDir
    Path run;

    @Test
    void theCameraShakesMoreForANearHuntingHollowThanAFarWatchingOneAndNotForAHiddenOne() throws Exception {
        List<String> lines = new ArrayList<>(List.of("/hollow spawn", "tick 20", "entities", "tick 390", "entities",
                "/hollow state hunting"));
        // Steve dodges from side to side, so the hunting Hollow stays a few blocks away without reaching him
        for (int i = 0; i < 30; i++) {
            // Each loop is two ticks, 60 in all, with Steve moved eight blocks each tick.
            lines.addAll(List.of("pos -3.5 64 0.5", "tick 1", "pos 4.5 64 0.5", "tick 1"));
        }
        lines.add("entities");
        String[] parts = HostRun.play(run, lines.toArray(String[]::new)).split("minecraft:player at");
        assertTrue(parts[0].contains("HollowState=1, HollowVisible=false"));
        assertFalse(parts[0].contains("[camera]"));
        assertTrue(parts[1].contains("HollowState=1, HollowVisible=true"));
        assertTrue(parts[2].contains("HollowState=4, HollowVisible=true"));
        // Only the later half of the hunting part is measured.
        double watching = shake(parts[1]), hunting = shake(parts[2].substring(parts[2].length() / 2));
        assertTrue(watching > 0 && hunting > 10 * watching, watching + " " + hunting);
    }

    // the mean size of the [camera] offsets printed in a part of the output
    private static double shake(String part) {
        double sum = 0;
        int n = 0;
        for (String line : part.split("\n")) {
            if (!line.startsWith("[camera]")) continue;
            String[] w = line.split(" ");
            // A camera line has seven words, with its three numbers at indexes 2, 4 and 6. For
            // "[camera] a 0.1 b -0.2 c 0.3" the line adds 0.6.
            assertEquals(7, w.length);
            sum += Math.abs(Double.parseDouble(w[2])) + Math.abs(Double.parseDouble(w[4])) + Math.abs(Double.parseDouble(w[6]));
            n++;
        }
        // With no camera lines the mean is 0, which fails the watching > 0 check.
        return n == 0 ? 0 : sum / n;
    }
}
