package com.melreria.thehollow.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
    void hitsDoNoHarmAndPastItsGraceSendItAwayHiddenAndItLastsAcrossRestarts() throws Exception {
        // alone in its JVM: Steve is entity #1, the Hollow from the egg #2
        String out = HostRun.play(run, "give thehollow:hollow_spawn_egg", "useon 20 63 0", "attack 2", "entities",
                "tick 200", "attack 2", "entities", "/hollow state mimicking", "/hollow morph 0.6", "entities");
        List<String> lines = HostOut.hollows(out);
        assertTrue(lines.get(0).contains("at 20.50 64.00 0.50 "), "still there during its grace: " + lines.get(0));
        String after = lines.get(1);
        double away = HostOut.distance(after, 0.5, 0.5);
        assertTrue(away >= 60 && away < 100, after);
        assertTrue(after.contains("{Health=999.0, MorphProgress=0.0, HollowState=0, HollowVisible=false, "), after);

        String saved = lines.get(2);
        assertTrue(saved.contains("MorphProgress=0.6, HollowState=3, HollowVisible=true, ") && saved.endsWith("TargetPlayer=Steve}"), saved);
        String kept = HostOut.lastHollow(HostRun.play(run, "entities"));
        assertEquals(saved.substring(saved.indexOf(" at ")), kept.substring(kept.indexOf(" at ")));
    }
}
