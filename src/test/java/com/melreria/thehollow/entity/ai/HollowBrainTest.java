package com.melreria.thehollow.entity.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.init.ModEntities;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HollowBrainTest {

    @TempDir
    Path run;

    @Test
    void itGuessesARealNameFromTheUsername() {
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
        steve.setGameMode(GameType.CREATIVE);

        haunt(hollow, steve, HollowState.WATCHING);
        assertEquals(GameType.CREATIVE, steve.gameMode.getGameModeForPlayer());
        assertTrue(steve.getActiveEffects().isEmpty());
        assertTrue(level.getDayTime() < 13000);

        haunt(hollow, steve, HollowState.STALKING);
        assertEquals(GameType.SURVIVAL, steve.gameMode.getGameModeForPlayer());
        assertTrue(steve.hasEffect(MobEffects.HUNGER));
        assertEquals(18000, level.getDayTime() % 24000);
        assertFalse(level.isThundering());

        haunt(hollow, steve, HollowState.MIMICKING);
        assertTrue(steve.hasEffect(MobEffects.CONFUSION) && steve.hasEffect(MobEffects.DARKNESS));
        assertFalse(steve.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) || level.isThundering());

        haunt(hollow, steve, HollowState.HUNTING);
        assertTrue(steve.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && steve.hasEffect(MobEffects.DARKNESS));
        assertTrue(level.isThundering());
    }

    // a fresh brain drives the Hollow in this state for 400 ticks
    private static void haunt(HollowEntity hollow, ServerPlayer player, HollowState state) {
        player.removeAllEffects();
        hollow.setHollowState(state);
        HollowBrain brain = new HollowBrain(hollow);
        for (int i = 0; i < 400; i++) {
            brain.tick();
        }
    }
}
