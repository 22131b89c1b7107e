/*
 * Follows a banishment from start to end. With Alex present, the Hollow is moved through stalking
 * into hunting, which sets the time, thunder and darkness. Then two interactions use the totem: it
 * burns, clears the effects and weather, and the Hollow stays away until ten minutes have passed.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TotemTest {

    @TempDir
    Path run;

    @Test
    void theTotemOnAVillagerBanishesTheHollowForTenMinutesAndAZombieDoesNothing() throws Exception {
        // 3 + 11990 = 11993 ticks after the totem falls just short of the 12000 ticks in ten
        // minutes, and the further 200 ticks pass that mark.
        String out = HostRun.play(run, "summon minecraft:villager 3 64 0", "summon minecraft:zombie 5 64 0",
                "join Alex", "give thehollow:player_totem", "tick 1200", "/hollow state stalking", "tick 285",
                "/hollow state hunting", "tick 16", "interact 3", "interact 2", "tick 3", "inventory", "entities",
                "tick 11990", "entities", "tick 200", "entities");
        // The output is split at the first passing interaction, so that the hunt's effects are
        // checked before it and the totem's undoing of them after it.
        String before = out.substring(0, out.indexOf("[host] PASS"));
        String after = out.substring(before.length());
        assertTrue(before.contains("state set to §cHUNTING"));
        assertTrue(before.contains("[time] 18000") && before.contains("[weather] thunder"));
        assertTrue(before.contains("[effect Steve] minecraft:darkness"));
        assertTrue(after.startsWith("[host] PASS\n[chat Steve] {gold,italic} The totem burns in your hand."));
        for (String line : new String[] {"The totem burns in your hand.", "The Hollow reaches for the villager...",
                "You are free.", "[effect Steve] all effects removed", "[weather] clear", "[time] 1000",
                "The Hollow was banished. It will return in 10 minutes..."}) {
            assertTrue(after.contains(line), line);
        }
        // The totem is used up.
        assertFalse(after.contains("slot 1: 1 thehollow:player_totem"));
        // Steve's entity entry appears once in each of the three entities dumps, so the split
        // gives four pieces. The first three cover the time up to each dump, and the third must
        // show the Hollow back.
        String[] lists = after.split("\"Steve\" \\{");
        assertEquals(4, lists.length);
        assertFalse(lists[0].contains("thehollow:the_hollow at"));
        assertFalse(lists[1].contains("thehollow:the_hollow at") || lists[1].contains("has spawned"));
        assertTrue(lists[2].contains("The Hollow has spawned") && lists[2].contains("thehollow:the_hollow at"));
    }
}
