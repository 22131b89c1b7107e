/*
 * Two rendering cases. The first steps the Hollow through hidden, hunting at morph 0.7, morph 0.5
 * and dormant, and after each step compares the last frame's vertex counts per render type. The
 * second renders one frame with a fresh Hollow and checks that the shader colour is back to opaque
 * white.
 */
package com.melreria.thehollow.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melreria.thehollow.HostRun;
import com.melreria.thehollow.client.renderer.FullscreenHorrorOverlay;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HollowRenderTest {

    @TempDir
    Path run;

    @Test
    void theModelRendersOnlyWhenVisibleAndTheEyesOnlyBelowMorphSevenTenths() throws Exception {
        // The output is cut at each player line an entities listing prints, so each part holds one
        // step.
        String[] parts = HostRun.play(run, "/hollow spawn", "tick 2", "entities", "/hollow state hunting", "tick 1",
                "entities", "/hollow morph 0.5", "tick 1", "entities", "/hollow state dormant", "tick 1", "entities")
                .split("minecraft:player at");
        String body = "entity_translucent(thehollow:textures/entity/hollow_base.png)=288";
        String eyes = "eyes(thehollow:textures/entity/hollow_eyes.png)=288";
        assertTrue(parts[0].contains("HollowVisible=false"));
        assertEquals("{}", lastFrame(parts[0]));
        // Hunting shows it at morph 0.7, which is not below seven tenths, so only the body is
        // drawn.
        assertTrue(parts[1].contains("MorphProgress=0.7, HollowState=4, HollowVisible=true"));
        assertEquals("{" + body + "}", lastFrame(parts[1]));
        assertTrue(parts[2].contains("MorphProgress=0.5,"));
        assertEquals("{" + body + ", " + eyes + "}", lastFrame(parts[2]));
        assertTrue(parts[3].contains("HollowVisible=false"));
        assertEquals("{}", lastFrame(parts[3]));
    }

    @Test
    void aFadedHollowLeavesTheShaderColourAsItFoundIt() throws Exception {
        FullscreenHorrorOverlay.trigger(0); // no jumpscare left from the other case
        new Main(run, 1L, "Steve").handle("/hollow spawn");
        Minecraft.getInstance().render(0.0f);
        // getShaderColor gives the live array, so this reads the colour as the frame left it.
        assertArrayEquals(new float[] {1.0f, 1.0f, 1.0f, 1.0f}, RenderSystem.getShaderColor());
    }

    // the vertices of the last frame in this part of the output (printed when they change); the body is drawn
    // twice in some frames (a faint red copy), so 576 counts as 288
    private static String lastFrame(String part) {
        // 9 is the length of "[render] ", so frame starts at the list of render types.
        String frame = part.substring(part.lastIndexOf("[render] ") + 9);
        return frame.substring(0, frame.indexOf('\n')).replace("=576", "=288");
    }
}
