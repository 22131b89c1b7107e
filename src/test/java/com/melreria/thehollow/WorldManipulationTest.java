/*
 * Tests what a mimicking Hollow does to the world. One helper lays out a base of doors and lights
 * around Steve, and another plays that base in the host and tallies what each placed block has
 * become; WorldManipulationOffTest reuses both. A second test calls
 * WorldManipulator.placeCreepySign directly, 300 times per case, to collect the sign texts it
 * picks with no player, with a profile of ten data points and with richer profiles.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.entity.ai.PlayerProfile;
import com.melreria.thehollow.entity.ai.ProfileTracker;
import com.melreria.thehollow.world.WorldManipulator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.SignBlockEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldManipulationTest {

    @TempDir
    Path run;

    // Steve's base: doors near him, lanterns and campfires further out, torches and wall torches everywhere
    // (every other block up to 30 away, as the Hollow looks for them at random spots).
    static Map<String, String> base() {
        Map<String, String> blocks = new LinkedHashMap<>();
        int i = 0;
        // Walks the 61 by 61 square around the origin. r is the ring distance, the larger of |x|
        // and |z|.
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                int r = Math.max(Math.abs(x), Math.abs(z));
                // Skips the inner 7 by 7 square and every spot where x + z is odd, which leaves a
                // checkerboard. Java's % keeps the sign, so an odd negative sum gives -1, which is
                // still not 0.
                if (r < 4 || (x + z) % 2 != 0) continue;
                // The kind list depends on the ring: up to 10 doors and torches, up to 20
                // lanterns, campfires and torches, and beyond that torches only.
                String[] kinds = r <= 10 ? new String[] {"oak_door", "torch", "oak_door", "wall_torch"}
                        : r <= 20 ? new String[] {"lantern", "campfire", "torch", "wall_torch"} : new String[] {"torch", "wall_torch"};
                // The counter i runs across every kept spot and is reduced modulo the current
                // list's length. The first kept spot, -30, -30, is in the outer ring and gets
                // kinds[0], a torch. Keys are written as "x 64 z" so they fit straight into place
                // and block lines.
                blocks.put(x + " 64 " + z, "minecraft:" + kinds[i++ % kinds.length]);
            }
        }
        return blocks;
    }

    // Plays the base around Steve with a MIMICKING Hollow (kept there by knowledge 0) and counts, for each kind of
    // block placed, what it has become.
    static Map<String, Integer> play(Path run, int ticks, String[] out) throws Exception {
        Map<String, String> blocks = base();
        List<String> lines = new ArrayList<>();
        // LinkedHashMap keeps the placement lines in the order base built them.
        blocks.forEach((pos, block) -> lines.add("place " + block + " " + pos));
        // The state and knowledge are set on the spawned Hollow before any tick runs.
        lines.addAll(List.of("/hollow spawn", "/hollow state mimicking", "/hollow knowledge 0", "tick " + ticks));
        blocks.keySet().forEach(pos -> lines.add("block " + pos));
        out[0] = HostRun.play(run, lines.toArray(String[]::new));
        Map<String, String> now = new HashMap<>();
        // Parses the "[host] <pos>: <block>" replies to the block queries. Index 7 skips the
        // 7-character "[host] " prefix, and the position ends at the first colon.
        out[0].lines().filter(l -> l.startsWith("[host] ") && l.contains(": "))
                .forEach(l -> now.put(l.substring(7, l.indexOf(':')), l.substring(l.indexOf(':') + 2)));
        Map<String, Integer> changes = new HashMap<>();
        // Tallies original -> current pairs. For example, two torches that are now air add 2 under
        // "minecraft:torch -> minecraft:air". A spot with no reply maps to null.
        blocks.forEach((pos, block) -> changes.merge(block + " -> " + now.get(pos), 1, Integer::sum));
        return changes;
    }

    @Test
    void theHollowBreaksLightsOpensDoorsAndLeavesSignsAndStructures() throws Exception {
        String[] out = new String[1];
        // Twice the ticks of the Off test. The later checks need only some of each change, because
        // the Hollow picks spots at random.
        Map<String, Integer> changes = play(run, 6000, out);
        assertTrue(changes.getOrDefault("minecraft:torch -> minecraft:air", 0)
                + changes.getOrDefault("minecraft:wall_torch -> minecraft:air", 0) >= 2, changes.toString());
        assertTrue(changes.containsKey("minecraft:lantern -> minecraft:air"));
        assertTrue(changes.containsKey("minecraft:campfire -> minecraft:campfire[lit=false]"));
        assertTrue(changes.containsKey("minecraft:oak_door -> minecraft:oak_door[open=true]"));
        assertTrue(out[0].contains("[block] minecraft:oak_sign"));
        assertTrue(out[0].contains("[block] minecraft:mossy_cobblestone x"));
    }

    @Test
    void signsSplitMessagesIntoFifteenCharacterLinesAndKnowPlayersOverTenDataPoints() throws Exception {
        // Only the level is needed; the profiles are built by hand through ProfileTracker instead
        // of by play.
        ServerLevel level = new Main(run, 1L, "Steve").server.overworld();
        ProfileTracker tracker = ProfileTracker.get(level);
        UUID steve = UUID.randomUUID();
        PlayerProfile profile = tracker.getOrCreateProfile(steve, "Steve");
        // 3 mined, 2 items, 4 placed and 1 death make 10 tracked events. The checks below show
        // this is not yet enough for personal texts, and one added attack changes that.
        for (int i = 0; i < 3; i++) profile.trackBlockMined(ResourceLocation.parse("minecraft:stone"));
        for (int i = 0; i < 2; i++) profile.trackItemUsed(ResourceLocation.parse("minecraft:diamond_sword"));
        for (int i = 0; i < 4; i++) profile.trackBlockPlaced(ResourceLocation.parse("minecraft:torch"));
        profile.trackDeath(new BlockPos(7, 64, 8));
        profile.updateHomeLocation(new BlockPos(100, 64, -200));

        // A null player draws from the generic pool. Each call uses its own z row, so no call
        // rereads an earlier call's signs.
        Set<String> generic = signs(level, null, 0);
        assertTrue(generic.contains("WHY DO YOU KEEP | RUNNING? |  | "));
        assertTrue(generic.contains("I KNOW WHERE | YOU SLEEP. |  | "));
        assertTrue(generic.contains("RUN. |  |  | "));
        // Every line must fit in 15 characters. Short messages are padded with empty lines, as the
        // trailing " |  | " shows.
        for (String sign : generic) {
            for (String line : sign.split(" \\| ")) assertTrue(line.length() <= 15, sign);
        }
        Set<String> tenPoints = signs(level, steve, 1000);
        // At ten data points, Steve's signs still come only from the generic pool.
        assertTrue(generic.containsAll(tenPoints));

        profile.trackAttack();
        Set<String> known = new HashSet<>();
        // The four lines are joined back with spaces and trimmed, so a message wrapped across
        // lines compares as one sentence. The expected texts use his counts, his home's and
        // death's x and z, and his name.
        signs(level, steve, 2000).forEach(s -> known.add(String.join(" ", s.split(" \\| ")).trim()));
        assertTrue(known.containsAll(List.of("I WATCHED YOU MINE 3 stone.", "YOUR HOME AT 100, -200. I'VE BEEN INSIDE.",
                "Steve CAN'T HIDE.", "YOU DIED AT 7, 8. I WAS THERE.", "I KNOW YOU LOVE YOUR DIAMOND_SWORD.",
                "Steve, YOU CAN'T ESCAPE.", "Steve... THAT'S YOUR NAME, RIGHT?", "I AM Steve NOW.", "Steve, STOP RUNNING.")), known.toString());

        UUID alex = UUID.randomUUID();
        // The same name and UUID are fetched each time. Eleven attacks alone are enough for the
        // dying message.
        for (int i = 0; i < 11; i++) tracker.getOrCreateProfile(alex, "Alex").trackAttack();
        assertTrue(signs(level, alex, 3000).contains("I'VE WATCHED | YOU DIE. |  | "));
    }

    // Places 300 signs, each around its own spot on the row at z, and returns their texts.
    private static Set<String> signs(ServerLevel level, UUID player, int z) {
        Set<String> texts = new HashSet<>();
        // 300 tries per call, because the text is picked at random. The centers are 30 apart along
        // x, so the scan from -10 to 9 around one center never reaches another center's sign.
        for (int n = 0; n < 300; n++) {
            BlockPos center = new BlockPos(n * 30, 64, z);
            // Every placement must report success.
            assertTrue(WorldManipulator.placeCreepySign(level, center, player));
            for (int dx = -10; dx < 10; dx++) {
                for (int dz = -10; dz < 10; dz++) {
                    // Any sign in the 20 by 20 square around the center is read, because the sign
                    // is not placed on the center itself.
                    if (level.getBlockEntity(center.offset(dx, 0, dz)) instanceof SignBlockEntity sign) {
                        String[] lines = new String[4];
                        // Reads the four front lines unfiltered and joins them with " | ", the
                        // format the expected strings use.
                        for (int i = 0; i < 4; i++) lines[i] = sign.getFrontText().getMessage(i, false).getString();
                        texts.add(String.join(" | ", lines));
                    }
                }
            }
        }
        return texts;
    }
}
