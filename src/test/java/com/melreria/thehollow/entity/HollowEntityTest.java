/*
 * Two entity cases. A spawn egg used on a block puts a Hollow above it and is used up. A Hollow
 * past its grace period, set to hunting and hit by Steve, keeps its 999 health and stays near him.
 */
package com.melreria.thehollow.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostOut;
import com.melreria.thehollow.HostRun;
import com.melreria.thehollow.init.ModEntities;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HollowEntityTest {

    @TempDir
    Path run;

    @Test
    void theSpawnEggPutsAHollowOnTheBlockItIsUsedOn() throws Exception {
        String out = HostRun.play(run, "give thehollow:hollow_spawn_egg", "useon 5 63 -7", "entities", "inventory");
        // Used on block 5 63 -7, it stands at the centre of the block above.
        assertTrue(HostOut.lastHollow(out).contains("the_hollow at 5.50 64.00 -6.50 "), out);
        assertFalse(out.contains("thehollow:hollow_spawn_egg ("), "the egg is used up");
    }

    @Test
    void whileHuntingHitsNeitherHarmItNorSendItAway() throws Exception {
        ServerLevel level = new Main(run, 1L, "Steve").server.overworld();
        ServerPlayer steve = level.players().get(0);
        HollowEntity hollow = ModEntities.THE_HOLLOW.get().create(level);
        hollow.moveTo(steve.getX() + 4, steve.getY(), steve.getZ());
        level.addFreshEntity(hollow);
        // Ticked by hand until the grace period ends, so the hit lands after it.
        while (hollow.isInGracePeriod()) {
            hollow.tick();
        }
        hollow.setHollowState(HollowState.HUNTING);
        steve.attack(hollow);
        assertEquals(999.0f, hollow.getHealth());
        // It started four blocks away, so under eight means it was not sent off.
        assertTrue(hollow.distanceTo(steve) < 8);
    }
}
