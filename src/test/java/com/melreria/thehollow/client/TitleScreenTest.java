/*
 * Opens the title screen, checks that it became a HollowTitleScreen, fixes its private Random by
 * reflection, runs 40 ticks and takes a screenshot. The corner must be black, and the title area
 * must hold at least one red pixel.
 */
package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleScreenTest {

    @TempDir
    Path run;

    @Test
    void theTitleScreenIsReplacedByTheBlackOneWithTheRedTitle() throws Exception {
        Main host = new Main(run, 1L, "Steve");
        host.handle("title");
        HollowTitleScreen screen = assertInstanceOf(HollowTitleScreen.class, Minecraft.getInstance().screen);
        // its flashes, blackouts and glitches come from its Random: seeded, they come the same way each run
        Field random = HollowTitleScreen.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(screen, new Random(1));
        host.handle("tick 40");
        host.handle("screenshot title.png");
        BufferedImage shot = ImageIO.read(run.resolve("title.png").toFile());
        // Masking with 0xC0C0C0 leaves zero only when each channel is below 0x40.
        assertTrue((shot.getRGB(4, 4) & 0xC0C0C0) == 0, "black");
        boolean red = false;
        // The box searched for the title, 254 by 22 pixels.
        for (int x = 300; x < 554; x++) {
            for (int y = 116; y < 138; y++) {
                int c = shot.getRGB(x, y);
                // Red above 0x40 with green and blue below it; 0x901010, for example, would pass.
                red |= (c >> 16 & 0xFF) > 0x40 && (c & 0xC0C0) == 0;
            }
        }
        assertTrue(red, "the title");
    }
}
