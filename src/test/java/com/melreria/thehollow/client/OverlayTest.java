package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OverlayTest {

    @TempDir
    Path run;

    @Test
    void aJumpscarePayloadStrobesTheFaceForItsDurationThenFades() throws Exception {
        // the payload arrives in the first tick; a shot after each of the 80 ticks it lasts
        List<String> lines = new ArrayList<>(List.of("screenshot 0.png", "/hollow spawn", "/hollow state hunting", "tick 1",
                "screenshot 1.png", "/hollow state dormant"));
        // Shot i is taken after i ticks, giving 81 shots, 0 to 80.
        for (int i = 2; i <= 80; i++) lines.addAll(List.of("tick 1", "screenshot " + i + ".png"));
        String out = HostRun.play(run, lines.toArray(String[]::new));
        assertTrue(out.contains("[payload Steve] HorrorEffectPayload[effectType=5, intensity=1.0, duration=80]"));
        StringBuilder corner = new StringBuilder();
        int[] blue = new int[81];
        for (int i = 0; i <= 80; i++) {
            int c = png(i).getRGB(4, 4);
            corner.append(kind(c));
            blue[i] = c & 0xFF;
        }
        // before; fading in; the white, red, black, orange strobe to 80% of its time; dark red; fading out; gone
        assertEquals("s" + "ss" + "o" + "wrko".repeat(15) + "rr" + "s".repeat(14) + "s", corner.toString());
        // Blue rises every shot from 66 to 80 as the red fades back to sky.
        for (int i = 66; i <= 80; i++) assertTrue(blue[i] > blue[i - 1], "fades out at " + i);
        // By tick 80 the overlay is fully gone: the corner matches the shot taken before the
        // spawn.
        assertEquals(png(0).getRGB(4, 4), png(80).getRGB(4, 4));
        // the face covers the middle of the white strobe
        assertNotEquals(0xFFFFFF, png(8).getRGB(427, 240) & 0xFFFFFF);
    }

    private BufferedImage png(int i) throws Exception {
        return ImageIO.read(run.resolve(i + ".png").toFile());
    }

    // the corner, under the dark vignette: w(hite), r(ed), blac(k) or o(range) strobe, or the s(ky) showing through
    private static char kind(int c) {
        int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
        // Checked in this order: a pixel with blue that is not grey is sky; of the rest, no red is
        // black, no green red, no blue orange, and any other grey white.
        return b > 0 && (r != g || g != b) ? 's' : r == 0 ? 'k' : g == 0 ? 'r' : b == 0 ? 'o' : 'w';
    }
}
