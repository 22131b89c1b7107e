/*
 * Checks that play in the host feeds Steve's profile, and that the profile is saved to
 * world/data/thehollow_profiles.dat on stop and read back on a second start on the same directory.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NbtIo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerTrackingTest {

    @TempDir
    Path run;

    @Test
    void itLearnsThePlayerAndRemembersAfterARestart() throws Exception {
        List<String> lines = new ArrayList<>(List.of("break 5 59 5", "break 6 59 5", "break 7 59 5", "break 5 62 6"));
        // Twenty cobblestone placements in a row, which alone set no home; the torch placed next,
        // at 21 64 3, is where the home ends up.
        for (int x = 1; x <= 20; x++) lines.add("place minecraft:cobblestone " + x + " 64 3");
        lines.addAll(List.of("/hollow info", "place minecraft:torch 21 64 3", "use", "use", "walk 20.5 0.5", "tick 100",
                "hurt 100", "tick", "/hollow info"));
        String out = HostRun.play(run, lines.toArray(String[]::new));
        // The expected final status: stone as the favourite block, one death from hurt 100, and
        // the home at the torch.
        String status = "[chat Steve] §7Knowledge: §c0.16 §7| Data Points: §c33 §7| Speed: §c1.0x\n"
                + "[chat Steve] §7Fav Block: §eminecraft:stone §7| Fav Item: §eminecraft:written_book §7| Deaths: §c1\n"
                + "[chat Steve] §7Home: §e21, 64, 3\n";
        assertTrue(out.contains(status));
        // Only the output before the torch is placed must lack a Home line.
        assertFalse(out.substring(0, out.indexOf("minecraft:torch")).contains("Home:"), "no home after 20 placements");
        // Reads the saved NBT directly. List type 10 is the NBT compound tag, and the first
        // profile in Profiles is Steve's.
        double walked = NbtIo.readCompressed(run.resolve("world/data/thehollow_profiles.dat"))
                .getCompound("data").getList("Profiles", 10).getCompound(0).getDouble("Distance");
        assertEquals(16, walked, 1e-6, "the walk from the first sample, at block x 4, to x 20");
        // A new host on the same directory must print the identical status, which proves the
        // profile survived the restart.
        assertTrue(HostRun.play(run, "/hollow info").contains(status));
    }
}
