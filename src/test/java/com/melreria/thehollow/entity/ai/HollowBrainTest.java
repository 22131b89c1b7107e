/*
 * Checks HollowBrain directly. It tests guessRealName against sample usernames, and for one Hollow
 * targeting a creative Steve, what 400 ticks of a fresh brain in each phase bring: effects, game
 * mode, time of day and weather. The phases run one after another on the same level, so later
 * checks see what earlier ones left.
 */
package com.melreria.thehollow.entity.ai;

import static com.melreria.thehollow.HostOut.assertInOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.init.ModEntities;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HollowBrainTest {

    @TempDir
    Path run;

    @Test
    void itGuessesARealNameFromTheUsername() {
        // Each expected name is one part of the username, capitalised, as Dragon from
        // xXDragon42Xx. The last two samples are expected back unchanged.
        assertEquals("Dragon", HollowBrain.guessRealName("xXDragon42Xx"));
        assertEquals("Cobalt", HollowBrain.guessRealName("ImCobalt_gaming"));
        assertEquals("Bob", HollowBrain.guessRealName("mr_bob_smith"));
        assertEquals("Jo", HollowBrain.guessRealName("yaboi_jo"));
        assertEquals("superlongusername", HollowBrain.guessRealName("superlongusername"));
        assertEquals("xx42xx", HollowBrain.guessRealName("xx42xx"));
    }

    @Test
    void eachPhaseBringsItsEffectsItsNightAndItsStorm() throws Exception {
        ServerLevel level = new Main(run, 1L, "Steve").server.overworld();
        ServerPlayer steve = level.players().get(0);
        HollowEntity hollow = ModEntities.THE_HOLLOW.get().create(level);
        hollow.moveTo(steve.getX() + 5, steve.getY(), steve.getZ());
        hollow.setTargetPlayerUUID(steve.getUUID());
        // Creative, so the stalking check can show the brain forcing survival.
        steve.setGameMode(GameType.CREATIVE);

        assertFalse(haunt(hollow, HollowState.WATCHING).contains("[effect Steve]"));
        assertEquals(GameType.CREATIVE, steve.gameMode.getGameModeForPlayer());
        // Watching leaves it day, with the time still below 13000.
        assertTrue(level.getDayTime() < 13000);

        assertTrue(haunt(hollow, HollowState.STALKING).contains("[effect Steve] minecraft:hunger 2 for 200 ticks"));
        assertEquals(GameType.SURVIVAL, steve.gameMode.getGameModeForPlayer());
        // Stalking sets the time to 18000 within the 24000-tick day.
        assertEquals(18000, level.getDayTime() % 24000);
        assertFalse(level.isThundering());

        String mimicking = haunt(hollow, HollowState.MIMICKING);
        assertInOrder(mimicking, "[effect Steve] minecraft:darkness 1 for 200 ticks",
                "[effect Steve] minecraft:nausea 1 for 200 ticks");
        // Mimicking brings neither the hunting slowness nor a storm.
        assertFalse(mimicking.contains("slowness") || level.isThundering());

        assertInOrder(haunt(hollow, HollowState.HUNTING), "[effect Steve] minecraft:slowness 2 for 60 ticks",
                "[effect Steve] minecraft:darkness 1 for 400 ticks");
        // Thunder starts with hunting.
        assertTrue(level.isThundering());
    }

    // a fresh brain drives the Hollow in this state for 400 ticks; returns what the player was shown
    private static String haunt(HollowEntity hollow, HollowState state) throws Exception {
        hollow.setHollowState(state);
        // A new brain on each call, so no timer from the previous phase carries over into this
        // one.
        HollowBrain brain = new HollowBrain(hollow);
        // HostRun.printed gives the text printed while the loop runs, so only this phase's output
        // is checked.
        return HostRun.printed(() -> {
            for (int i = 0; i < 400; i++) {
                brain.tick();
            }
        });
    }
}
