/*
 * Drives the /hollow subcommands through the host and checks the chat, console and entity lines it
 * prints. Most tests use HostRun.play, which starts a fresh host on the temporary run directory,
 * plays the lines as Steve and stops it. The permission test instead builds a command source by
 * hand and calls the server's dispatcher. Messages are matched as exact text, formatting codes
 * included, so any change to a message's wording or formatting fails these tests.
 */
package com.melreria.thehollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HollowCommandTest {

    /**
     * The error the state and morph subcommands print when no Hollow is in reach; matched and
     * counted below.
     */
    private static final String NONE = "[chat Steve] {red} No Hollow entities found. Use /hollow spawn first.";

    @TempDir
    Path run;

    /**
     * Counts matches of line in out. The split with limit -1 keeps empty trailing pieces, so there
     * is always one more piece than matches: "a|x|a" split on "a" gives 3 pieces, so 2 matches.
     * Pattern.quote is needed because the chat lines hold regex characters such as [ and {.
     */
    private static int count(String out, String line) {
        return out.split(Pattern.quote(line), -1).length - 1;
    }

    @Test
    void spawnPutsAWatchingHollowAheadAndFakesAJoin() throws Exception {
        // Steve stands at 0.5, 0.5 with yaw -90, which faces +x, and a stone block sits 30 blocks
        // along x. The Hollow is expected one block above that stone, at 30.50 65.00 0.50. The
        // last line runs spawn from the console, which must be refused.
        String out = HostRun.play(run, "pos 0.5 64 0.5 -90 0", "place minecraft:stone 30 64 0", "/hollow spawn",
                "entities", "console hollow spawn");
        assertTrue(out.contains("thehollow:the_hollow at 30.50 65.00 0.50 \"The Hollow\" {Health=999.0, MorphProgress=0.0, "
                + "HollowState=1, HollowVisible=true, TicksSinceStateChange=0, TargetPlayer=Steve}"));
        // The spawn adds a fake join message for Steve, which makes two of them in the output.
        assertEquals(2, count(out, "[chat Steve] {yellow} Steve joined the game"));
        assertTrue(out.contains("[console] Must be run by a player"));
    }

    @Test
    void stateSetsNearbyHollowsAndCompletesTheStateNames() throws Exception {
        // The first state command runs before any Hollow exists. The second sets the spawned one,
        // banana is not a state name, and the completion lists the names. The last command runs
        // after Steve has moved to z 300.
        String out = HostRun.play(run, "/hollow state hunting", "/hollow spawn", "/hollow state hunting", "entities",
                "/hollow state banana", "complete /hollow state ", "pos 0.5 64 300", "/hollow state dormant");
        assertTrue(out.contains("[chat Steve] §4The Hollow§r state set to §cHUNTING§r (1 entities)"));
        // Setting HUNTING also moves morph progress to 0.7 and the state number to 4.
        assertTrue(out.contains("MorphProgress=0.7, HollowState=4, HollowVisible=true"));
        assertTrue(out.contains("[chat Steve] {red} Unknown state: banana"));
        assertTrue(out.contains("[complete] [dormant, hunting, mimicking, replacing, stalking, watching]"));
        // The NONE line appears for the first state command and again for the dormant one after
        // the move.
        assertEquals(2, count(out, NONE), "none spawned yet; then one 270 blocks away, out of reach");
    }

    @Test
    void knowledgeIsOverriddenWithinItsRange() throws Exception {
        // 0.5 lies inside the argument's range and is stored as an override. 2 is over the 1.0
        // maximum, so the parser rejects it with its own error and a marker at the bad argument.
        String out = HostRun.play(run, "/hollow knowledge 0.5", "/hollow info", "/hollow knowledge 2");
        assertTrue(out.contains("§4Knowledge§r forced to §c0.50§r (override, real data untouched)"));
        // info shows the overridden 0.50 while the data points stay at 0.
        assertTrue(out.contains("§7Knowledge: §c0.50 §7| Data Points: §c0"));
        assertTrue(out.contains("[chat Steve] {red} Float must not be more than 1.0, found 2.0\n[chat Steve] {red} ...knowledge 2<--[HERE]"));
    }

    @Test
    void morphIsSetOnEveryHollow() throws Exception {
        // morph before the spawn finds nothing. After the spawn, 0.6 is written to the one Hollow
        // and shows both in its entity data and in info.
        String out = HostRun.play(run, "/hollow morph 0.6", "/hollow spawn", "/hollow morph 0.6", "entities", "/hollow info");
        assertTrue(out.contains(NONE));
        assertTrue(out.contains("§4Morph progress§r set to §c0.60§r (1 entities)"));
        assertTrue(out.contains("MorphProgress=0.6, HollowState=1"));
        assertTrue(out.contains("Morph=§c0.60"));
    }

    @Test
    void infoShowsTheStatusAndEachHollow() throws Exception {
        String out = HostRun.play(run, "/hollow info", "/hollow spawn", "/hollow info");
        // With no Hollow, info prints the three-line status with default values and a hint to
        // spawn. After the spawn, it adds a line for the Hollow with its state, morph, visibility
        // and distance, which is 30 here, as in the spawn test.
        assertTrue(out.contains("[chat Steve] §4=== THE HOLLOW STATUS ===\n"
                + "[chat Steve] §7Knowledge: §c0.00 §7| Data Points: §c0 §7| Speed: §c1.0x\n"
                + "[chat Steve] §7Fav Block: §eunknown §7| Fav Item: §eunknown §7| Deaths: §c0\n"
                + "[chat Steve] §7No Hollow entities in world. Use §c/hollow spawn\n"));
        assertTrue(out.contains("[chat Steve] §7Hollow: State=§cWATCHING §7Morph=§c0.00 §7Visible=§cyes §7Dist=§c30\n"));
    }

    @Test
    void killRemovesEveryHollow() throws Exception {
        // Two spawns make two Hollows, so kill must report 2, and the entities dump afterwards
        // must list none.
        String out = HostRun.play(run, "/hollow spawn", "/hollow spawn", "/hollow kill", "entities");
        assertTrue(out.contains("[chat Steve] §4Removed §c2§4 Hollow entities"));
        assertFalse(out.contains("thehollow:the_hollow at"));
    }

    @Test
    void resetForgetsThePlayer() throws Exception {
        // Breaking the block under Steve's starting spot adds one data point. Reset must bring it
        // back to 0, and this is checked only in the output after the reset message.
        String out = HostRun.play(run, "break 0 63 0", "/hollow info", "/hollow reset", "/hollow info");
        assertTrue(out.contains("Data Points: §c1 "));
        assertTrue(out.contains("§4Player profile reset.§r The Hollow has forgotten you... for now."));
        assertTrue(out.substring(out.indexOf("profile reset")).contains("Data Points: §c0 "));
    }

    @Test
    void unbanNeedsTheLevelOfPardonWhereTheRestNeedsTwo() throws Exception {
        // No console lines here: the host is built directly so that commands can run from a custom
        // source.
        Main host = new Main(run, 1L, "Steve");
        // A source at the world origin with permission level 2, passed straight to the server's
        // dispatcher.
        CommandSourceStack commandBlock = new CommandSourceStack(host.server, host.server.overworld(), Vec3.ZERO, null, 2);
        String out = HostRun.printed(() -> {
            // kill works at level 2 and prints to the console. unban at the same level is refused
            // as an incorrect argument, so it needs a higher level than the other subcommands.
            host.server.getCommands().performPrefixedCommand(commandBlock, "hollow kill");
            host.server.getCommands().performPrefixedCommand(commandBlock, "hollow unban Steve");
        });
        assertTrue(out.contains("[console] §4Removed §c0§4 Hollow entities"));
        assertTrue(out.contains("[console] Incorrect argument for command\n[console] hollow unban Steve<--[HERE]"), out);
    }

    @Test
    void aPlayerWhoIsNotOpDoesNotKnowTheCommand() throws Exception {
        // Alex joins without op and the next lines act as Alex. The command is unknown to him and
        // completing /h offers nothing, so the whole /hollow tree is hidden from him, not just
        // refused.
        String out = HostRun.play(run, "join Alex", "as Alex", "/hollow info", "complete /h");
        assertTrue(out.contains("[chat Alex] {red} Unknown or incomplete command, see below for error\n"
                + "[chat Alex] {red} hollow info<--[HERE]"));
        assertTrue(out.contains("[complete] []"));
    }
}
