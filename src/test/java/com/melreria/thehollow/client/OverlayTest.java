package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OverlayTest {

    @TempDir
    Path run;

    @Test
    void aJumpscarePayloadStrobesTheFaceForItsDurationThenFades() throws Exception {
        String out = HostRun.play(run, "/hollow spawn", "/hollow state hunting", "tick 1", "/hollow state dormant",
                "tick 7", "screenshot white.png", "tick 1", "screenshot red.png", "tick 70", "screenshot fading.png",
                "tick 1", "screenshot gone.png");
        assertTrue(out.contains("[payload Steve] HorrorEffectPayload[effectType=5, intensity=1.0, duration=80]"));
        BufferedImage white = png("white.png"), red = png("red.png");
        // the white, then red strobe under the dark vignette; the face in the middle tinted red
        assertEquals(0x232323, rgb(white, 4, 4));
        assertEquals(0x191414, rgb(white, 427, 240));
        assertEquals(0x230000, rgb(red, 4, 4));
        assertEquals(0x190404, rgb(red, 427, 240));
        int sky = 0x78A7FF;
        assertNotEquals(sky, rgb(png("fading.png"), 4, 4));
        assertEquals(sky, rgb(png("gone.png"), 4, 4));
    }

    private BufferedImage png(String name) throws Exception {
        return ImageIO.read(run.resolve(name).toFile());
    }

    private static int rgb(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xFFFFFF;
    }
}
