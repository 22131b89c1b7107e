package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    @TempDir
    Path run;

    @Test
    void editedValuesAreReadAndOutOfRangeOnesFallBack() throws Exception {
        HostRun.configure(run, "watchDuration = 5\nknowledgeRate = 2.0\nenableBanOnKill = false\n");
        HostRun.play(run);
        assertEquals(30, HollowConfig.WATCH_DURATION_SECONDS.get());
        assertEquals(2.0, HollowConfig.KNOWLEDGE_RATE.get());
        assertFalse(HollowConfig.ENABLE_BAN_ON_KILL.get());
        assertEquals(true, HollowConfig.ENABLE_WORLD_MANIPULATION.get());
    }
}
