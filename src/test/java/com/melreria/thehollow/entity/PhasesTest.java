/*
 * Phase tests under a config with watchDuration 10 and knowledgeRate 2. The first runs every phase
 * at speed 100 from an egg 40 blocks off and checks that messages, sounds, effects and payloads
 * come in order. The second measures watch and morph timing at speeds 1 and 2.5. The third has
 * Steve sleep near it while it is stalking and while it is mimicking. The state numbers run 0
 * dormant, 1 watching, 3 mimicking, 4 hunting.
 */
package com.melreria.thehollow.entity;

import static com.melreria.thehollow.HostOut.assertInOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostOut;
import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhasesTest {

    @TempDir
    Path run;

    // the config is read at the first start in this JVM, whichever test starts first
    @BeforeEach
    void configure() throws Exception {
        // Each test writes the same text before it runs, so whichever test starts first leaves
        // these values for all of them.
        HostRun.configure(run, "watchDuration = 10\nknowledgeRate = 2.0\n");
    }

    @Test
    void atSpeed100ItHauntsThroughEveryPhase() throws Exception {
        // Steve starts in creative, and the survival message in the expected order shows that mode
        // being taken from him.
        String out = HostRun.play(run, "give thehollow:hollow_spawn_egg", "useon 40 63 0", "gamemode creative",
                "/hollow speed 100", "tick 300");
        assertInOrder(out, "Hollow: dormant -> watching (Steve)", "[chat Steve] {gray,italic} ",
                "[chat Steve] Your game mode has been updated to survival mode",
                "Hollow: watching -> stalking (Steve)", "[chat Steve] {dark_gray,italic} Steve, you shouldn't have come here.",
                "[sound] thehollow:hollow.stalk.scary_transition", "[chat Steve] {dark_gray} ",
                "Hollow: stalking -> mimicking (Steve)", "[chat Steve] {dark_red} I know everything about you, Steve.",
                "[title Steve] {dark_red,bold} IT KNOWS YOUR NAME", "[sound] minecraft:entity.warden.emerge",
                "Hollow: mimicking -> hunting (Steve)", "[title Steve] {dark_red,bold} IT'S HERE",
                "[chat Steve] {red,bold} Steve, I'M COMING FOR YOU.", "[effect Steve] minecraft:darkness 2 for 200 ticks",
                "[payload Steve] HorrorEffectPayload[effectType=5, intensity=1.0, duration=80]",
                "[sound] thehollow:hollow.hunt.distorted_scream", "[lightning] visual bolt x13");
    }

    @Test
    void theConfiguredWatchDurationAndKnowledgeRateActScaledByTheSpeed() throws Exception {
        // Setting watching and then dormant starts a sleep timed from watchDuration. At 1x the
        // listing after 66 ticks shows 0 and the one a tick later shows 1; at 2.5x the same
        // happens after 26 and 27 ticks.
        String out = HostRun.play(run, "/hollow speed 1", "give thehollow:hollow_spawn_egg", "useon 20 63 0",
                "/hollow state watching", "tick 1", "/hollow state dormant", "tick 66", "entities", "tick 1", "entities",
                "/hollow speed 2.5", "/hollow state dormant", "tick 26", "entities", "tick 1", "entities",
                "/hollow speed 1", "/hollow state mimicking", "/hollow morph 0", "tick 120", "entities");
        List<String> hollows = HostOut.hollows(out);
        // 10 s of watching: a third of it asleep, 200 / 3 ticks at 1x and 200 / 7.5 at 2.5x
        assertTrue(hollows.get(0).contains("HollowState=0,") && hollows.get(1).contains("HollowState=1,"), out);
        assertTrue(hollows.get(2).contains("HollowState=0,") && hollows.get(3).contains("HollowState=1,"), out);
        // knowledgeRate 2: twice 0.015 every 60 ticks
        assertTrue(hollows.get(4).contains("MorphProgress=0.06,"), hollows.get(4));
        // Five listings give five lines, one Hollow in each.
        assertEquals(5, hollows.size());
    }

    @Test
    void sleepingNearItBringsTheBedHorrorAndFromMimickingTheWakeUpScare() throws Exception {
        String out = HostRun.play(run, "/hollow speed 1", "give thehollow:hollow_spawn_egg", "useon 30 63 0",
                "/hollow state stalking", "tick 2", "sleep", "tick 2", "wake", "tick 2",
                "/hollow state mimicking", "tick 2", "sleep", "tick 3");
        // Any one of the eight bed lines, matched as a whole line in dark red italics.
        String bed = "\\[chat Steve\\] \\{dark_red,italic\\} (I watch you sleep, Steve\\.|Your eyes are closed\\. Mine aren't\\."
                + "|I'm right above you\\.|Don't open your eyes\\.|Shhh\\.\\.\\. don't move\\.|I can feel your heartbeat\\."
                + "|I've been here every night, Steve\\.|You look so peaceful\\. That won't last\\.)";
        // Two sleeps near it give two bed lines in all.
        assertEquals(2, out.lines().filter(l -> l.matches(bed)).count());
        int mimicking = out.indexOf("Hollow: stalking -> mimicking");
        // The wake-up scare must not come while it is stalking.
        assertTrue(mimicking > 0 && !out.substring(0, mimicking).contains("YOU THOUGHT YOU WERE SAFE?"));
        // From mimicking, sleeping brings the 100-tick payload, the shout, darkness, slowness and
        // the roar, in this order.
        assertInOrder(out.substring(mimicking), "[payload Steve] HorrorEffectPayload[effectType=5, intensity=1.0, duration=100]",
                "[chat Steve] {red,bold} YOU THOUGHT YOU WERE SAFE?", "[effect Steve] minecraft:darkness 1 for 200 ticks",
                "[effect Steve] minecraft:slowness 3 for 100 ticks", "[sound] minecraft:entity.warden.roar");
    }
}
