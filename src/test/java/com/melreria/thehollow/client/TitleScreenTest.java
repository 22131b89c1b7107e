package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleScreenTest {

    @TempDir
    Path run;

    @Test
    void theTitleScreenIsReplacedByTheBlackOneWithTheRedTitle() throws Exception {
        HostRun.play(run, "title", "tick 40", "screenshot 1.png", "tick 50", "screenshot 2.png",
                "tick 50", "screenshot 3.png", "tick 50", "screenshot 4.png");
        assertInstanceOf(HollowTitleScreen.class, Minecraft.getInstance().screen);
        // the screen blacks out or flashes now and then at random, so the title shows in at least one shot
        boolean titled = false;
        for (int i = 1; i <= 4; i++) {
            BufferedImage shot = ImageIO.read(run.resolve(i + ".png").toFile());
            boolean black = (shot.getRGB(4, 4) & 0xC0C0C0) == 0;
            boolean red = false;
            for (int x = 300; x < 554; x++) {
                for (int y = 116; y < 138; y++) {
                    int c = shot.getRGB(x, y);
                    red |= (c >> 16 & 0xFF) > 0x40 && (c & 0xC0C0) == 0;
                }
            }
            titled |= black && red;
        }
        assertTrue(titled);
    }
}
