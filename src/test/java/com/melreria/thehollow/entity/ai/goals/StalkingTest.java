/*
 * Runs a Hollow in stalking for 1900 ticks and checks the order of the grab with one pattern:
 * blindness and darkness, a taunt sign ahead of Steve, a sound from in front of him or behind, the
 * payload, the shout with an upward launch, then mimicking. The shout must come exactly once, and
 * the Hollow stays in sight until the switch.
 */
package com.melreria.thehollow.entity.ai.goals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StalkingTest {

    @TempDir
    Path run;

    @Test
    void stalkingScaresThePlayerThenGrabsHimAndMimics() throws Exception {
        String out = HostRun.play(run, "give thehollow:hollow_spawn_egg", "useon 30 63 0", "/hollow state stalking", "tick 1900");
        String taunt = "(BEHIND YOU|I'M HERE|TOO SLOW|FOUND YOU|CAN'T HIDE|LOOK UP|RUN|I SEE YOU|DON'T MOVE|IT'S ME|CLOSER|WATCH OUT)";
        // Joined with ".*" under DOTALL, so any text, line breaks included, may come between one
        // step and the next.
        Matcher grab = Pattern.compile(String.join(".*",
                "Hollow: dormant -> stalking \\(Steve\\)",
                "\\[effect Steve\\] minecraft:blindness 1 for 50 ticks\n\\[effect Steve\\] minecraft:darkness 1 for 60 ticks",
                // Steve looks south (+z): the sign two blocks ahead, over cobblestone
                "\\[sign 0 65 2\\]  \\| " + taunt + " \\|", "\\[block\\] minecraft:(mossy_)?cobblestone", "\\[block\\] minecraft:oak_sign",
                // then it stands in front of him or behind
                "(sculk_sensor.clicking at 0 64 0 \\(hostile, volume 0.2, pitch 0.5\\)|enderman.stare at \\S+ \\S+ \\S+ \\(hostile, volume 0.4, pitch 0.4\\))",
                "\\[payload Steve\\] HorrorEffectPayload\\[effectType=5, intensity=1.0, duration=120\\]",
                "\\[chat Steve\\] \\{red,bold\\} FOUND YOU, Steve\\.\n\\[motion Steve\\] 0.00 (?<up>\\S+) 0.00",
                "Hollow: stalking -> mimicking \\(Steve\\)"), Pattern.DOTALL).matcher(out);
        assertTrue(grab.find());
        double up = Double.parseDouble(grab.group("up"));
        // The vertical motion printed after the shout, from 2.5 to 3.7.
        assertTrue(up >= 2.5 && up <= 3.7, "launched upward: " + up);
        // Split with -1, the number of pieces minus one counts the shout.
        assertEquals(1, out.split("FOUND YOU, Steve\\.", -1).length - 1);
        // it stays in sight through the grab: the camera shakes each frame until it hides to mimic
        String grabbed = out.substring(out.indexOf("FOUND YOU"), out.indexOf("Hollow: stalking -> mimicking"));
        // More than 100 pieces means at least 100 camera lines between the shout and the switch.
        assertTrue(grabbed.split("\\[camera\\]", -1).length > 100, "frames with the Hollow in sight after the grab");
    }
}
