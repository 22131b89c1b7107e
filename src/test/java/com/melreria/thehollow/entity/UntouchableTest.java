/*
 * Hits a Hollow during its grace period and after it, walks Steve up to it while it is shown, then
 * sets mimicking at morph 0.6 and plays again in the same folder. Each send-off leaves it hidden
 * and watching, unharmed, 60 to 100 blocks from Steve, and its last state is still there on the
 * second play.
 */
package com.melreria.thehollow.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostOut;
import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UntouchableTest {

    @TempDir
    Path run;

    @Test
    void hitsDoNoHarmAndPastItsGraceAPlayerNearOrAHitSendItAwayHiddenAndItLastsAcrossRestarts() throws Exception {
        // alone in its JVM: Steve is entity #1, the Hollow from the egg #2; watching starts hidden, the second
        // command shows it to Steve walking up to it
        String out = HostRun.play(run, "give thehollow:hollow_spawn_egg", "useon 20 63 0", "attack 2", "entities",
                "tick 200", "/hollow state watching", "tick 1", "/hollow state watching", "pos 17.5 64 0.5", "tick 1",
                "entities", "attack 2", "entities", "/hollow state mimicking", "/hollow morph 0.6", "entities");
        List<String> lines = HostOut.hollows(out);
        // The egg used on 20 63 0 put it at 20.5 64 0.5.
        assertTrue(lines.get(0).contains("at 20.50 64.00 0.50 "), "still there during its grace: " + lines.get(0));
        // sent away by Steve coming near, then by the hit
        for (String away : lines.subList(1, 3)) {
            double d = HostOut.distance(away, 17.5, 0.5);
            assertTrue(d >= 60 && d < 100 && away.contains("{Health=999.0, MorphProgress=0.0, HollowState=1, HollowVisible=false, "), away);
        }
        // The two send-offs land in different places.
        assertNotEquals(lines.get(1), lines.get(2));

        String saved = lines.get(3);
        assertTrue(saved.contains("MorphProgress=0.6, HollowState=3, HollowVisible=true, ") && saved.endsWith("TargetPlayer=Steve}"), saved);
        // A second play with the same run folder; only the text from " at " onward is compared.
        String kept = HostOut.lastHollow(HostRun.play(run, "entities"));
        assertEquals(saved.substring(saved.indexOf(" at ")), kept.substring(kept.indexOf(" at ")));
    }
}
