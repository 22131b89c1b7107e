/*
 * Checks that /hollow speed 50 divides phase times by 50. The 6000-tick watch becomes 6000 / 50 =
 * 120 ticks, so after 121 ticks the Hollow has moved from state 1 to state 2.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HollowSpeedCommandTest {

    @TempDir
    Path run;

    @Test
    void speedMakesThePhasesPassThatMuchFaster() throws Exception {
        String out = HostRun.play(run, "/hollow speed 50", "/hollow spawn", "tick 121", "entities");
        assertTrue(out.contains("§4Speed multiplier§r set to §c50.0x§r - The Hollow will learn 50x faster"));
        assertTrue(out.contains("HollowState=2"), "the 6000-tick watch ends after 120 ticks at 50x");
    }
}
