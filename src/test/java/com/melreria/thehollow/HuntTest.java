/*
 * Tests the hunt. Through console lines, a hunting Hollow kills, replaces and bans Steve, and a
 * second run on the same directory shows that the ban persists until the console lifts it.
 * HuntAndReplaceGoal is also ticked by hand, to check when it teleports, how near it lands and
 * that it hits only within reach.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.ai.goals.HuntAndReplaceGoal;
import com.melreria.thehollow.init.ModEntities;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HuntTest {

    @TempDir
    Path run;

    @Test
    void theHuntedPlayerIsKilledReplacedAndBannedUntilUnbanned() throws Exception {
        // Steve moves 100 blocks along z before the 200 ticks pass. The join at the end is
        // refused, as the disconnect lines show.
        String out = HostRun.play(run, "/hollow spawn", "/hollow state hunting", "pos 0.5 64 -100.5", "tick 200", "entities", "join Steve");
        assertTrue(out.contains("[payload Steve] HorrorEffectPayload[effectType=0, intensity=0.8, duration=15]"));
        assertTrue(out.contains("[health Steve] 0.0"));
        assertTrue(out.contains("The Hollow has replaced Steve. Permaban initiated."));
        assertTrue(out.contains("[payload Steve] HorrorEffectPayload[effectType=5, intensity=1.0, duration=160]"));
        assertTrue(out.contains("HollowState=5"));
        // The ban reason is read from the first disconnect line, after its formatting prefix, so
        // that the later ban message can be matched against the same text.
        String reason = out.split("\\[disconnect Steve\\] §4§l", 2)[1].split("\n", 2)[0];
        assertTrue(out.contains("[disconnect Steve] You are banned from this server.\nReason: " + reason));

        // A second host on the same directory. The ban saved by the first run still refuses Steve.
        // Once the console unbans him he rejoins, his profile still counts the death, and a second
        // unban reports that he is not banned.
        out = HostRun.play(run, "console hollow unban Steve", "join Steve", "/hollow info", "console hollow unban Steve");
        assertTrue(out.contains("[disconnect Steve] You are banned from this server."));
        assertTrue(out.contains("Steve§r has been freed"));
        assertTrue(out.contains("Deaths: §c1"));
        assertTrue(out.contains("[console] Steve is not banned."));
    }

    @Test
    void itTeleportsCloserTheFartherAndLongerItHuntsAndHitsOnlyWithinReach() throws Exception {
        Main host = new Main(run, 1L, "Steve");
        host.handle("/hollow spawn");
        ServerPlayer steve = host.server.getPlayerList().getPlayerByName("Steve");
        // The one Hollow the spawn made. Each case below gives it a fresh goal.
        HollowEntity hollow = host.server.overworld().getEntities(ModEntities.THE_HOLLOW.get(), e -> true).get(0);
        // distance -> {ticks until it teleports, distance after}
        double[][] cases = {{40, 60, 2}, {20, 61, 4}, {10, 201, 3}, {5, 300, 5}};
        // Each case puts the Hollow c[0] blocks along z from Steve and ticks the goal c[1] - 1
        // times. It must still be exactly where it was placed; one more tick must leave it c[2]
        // away. For example, at 40 blocks it jumps on tick 60 and lands 2 away, while at 10 it
        // waits until tick 201 and lands 3 away.
        for (double[] c : cases) {
            HuntAndReplaceGoal goal = new HuntAndReplaceGoal(hollow, 2.5);
            hollow.moveTo(steve.getX(), steve.getY(), steve.getZ() + c[0]);
            // start comes before any tick, so each count begins from the goal's initial state.
            goal.start();
            for (int t = 1; t < c[1]; t++) goal.tick();
            assertEquals(c[0], hollow.distanceTo(steve), 1e-6);
            goal.tick();
            assertEquals(c[2], hollow.distanceTo(steve), 1e-6);
        }

        // Steve is put in creative mode, and the checks at the end show that a landed hit puts him
        // back in survival.
        host.handle("gamemode creative");
        // At 1.5 blocks no hit may land and at 1.4 one must, leaving Steve in survival with 5
        // health. This places the reach between those two distances.
        for (double reach : new double[] {1.5, 1.4}) {
            HuntAndReplaceGoal goal = new HuntAndReplaceGoal(hollow, 2.5);
            hollow.moveTo(steve.getX(), steve.getY(), steve.getZ() + reach);
            goal.start();
            goal.tick();
        }
        assertEquals(GameType.SURVIVAL, steve.gameMode.getGameModeForPlayer());
        assertEquals(5.0f, steve.getHealth());
    }
}
