/*
 * Checks crafting of the player totem from the guide book's recipes, by console lines that give
 * gold, try the totem too early, craft an enchanted golden apple and then craft the totem.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftTest {

    @TempDir
    Path run;

    @Test
    void theGuideBookRecipesMakeAPlayerTotem() throws Exception {
        String out = HostRun.play(run, "give minecraft:gold_ingot 11", "give minecraft:gold_block 2",
                "craft thehollow:player_totem", "inventory", "give minecraft:apple 1",
                "craft minecraft:enchanted_golden_apple", "craft thehollow:player_totem", "inventory");
        // The first totem craft lacks the apple, so it must fail and leave the inventory as it
        // was, with all 11 ingots still in slot 1.
        assertTrue(out.contains("[craft] not enough minecraft:enchanted_golden_apple for thehollow:player_totem"));
        assertTrue(out.contains("slot 1: 11 minecraft:gold_ingot (Gold Ingot)"), "the failed craft took nothing");
        // Only the output after the successful totem craft is checked. The apple and the totem
        // together took 10 of the 11 ingots, leaving 1, and used up both gold blocks and the
        // apple.
        String after = out.substring(out.indexOf("[craft] thehollow:player_totem"));
        assertTrue(after.contains("slot 1: 1 minecraft:gold_ingot"));
        assertTrue(after.contains("1 thehollow:player_totem (Player Totem)"));
        assertFalse(after.contains("gold_block") || after.contains("apple"));
    }
}
