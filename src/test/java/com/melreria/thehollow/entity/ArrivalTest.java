/*
 * Runs 2200 ticks with listings at ticks 1199, 1200 and 2200. It checks that the Hollow arrived
 * exactly once, 80 to 119 blocks from Steve, in state 0, hidden and targeting him.
 */
package com.melreria.thehollow.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostOut;
import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArrivalTest {

    @TempDir
    Path run;

    @Test
    void aMinuteInItArrivesOnceFarAwayHiddenAndTargetingThePlayer() throws Exception {
        // 1200 ticks is the minute at 20 ticks a second.
        String out = HostRun.play(run, "tick 1199", "entities", "tick 1", "entities", "tick 1000", "entities");
        Matcher spawned = Pattern.compile("The Hollow has spawned (\\d+) blocks from Steve").matcher(out);
        assertTrue(spawned.find());
        int blocks = Integer.parseInt(spawned.group(1));
        assertTrue(blocks >= 80 && blocks <= 119, out);
        // With limit -1 the split keeps trailing pieces, so the number of pieces minus one counts
        // the message.
        assertEquals(1, out.split("The Hollow has spawned", -1).length - 1);
        String first = HostOut.hollows(out).get(0);
        // Within one block of that distance from x 0.5, z 0.5.
        assertEquals(blocks, HostOut.distance(first, 0.5, 0.5), 1.0);
        assertTrue(first.contains("HollowState=0, HollowVisible=false"), first);
        assertTrue(first.endsWith("TargetPlayer=Steve}"), first);
        // none at tick 1199, one at 1200 and still one a thousand ticks later
        assertEquals(2, HostOut.hollows(out).size());
    }
}
