/*
 * Checks join handling. The epilepsy warning shows on each join, so twice in this run, but the
 * 5-page guide book is given only once: it appears in the first inventory dump and not after the
 * rejoin.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoginTest {

    @TempDir
    Path run;

    @Test
    void aJoiningPlayerIsWarnedAndGetsTheGuideOncePerRun() throws Exception {
        String out = HostRun.play(run, "inventory", "leave Steve", "join Steve", "as Steve", "inventory");
        assertEquals(2, out.split("EPILEPSY WARNING", -1).length - 1);
        assertTrue(out.contains("slot 0: 1 minecraft:written_book (How to Survive) \"How to Survive\" by ???, 5 pages"));
        assertTrue(out.contains("page 5: "));
        assertEquals(1, out.split("\"How to Survive\" by", -1).length - 1);
    }
}
