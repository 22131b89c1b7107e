/*
 * Replaces the vanilla title screen with a horror-themed one that draws everything itself over a
 * black background. The tick method drives the state: it counts ticks, advances a breathing phase,
 * counts down flash and blackout timers, starts new ones at random and moves falling red drips.
 * The render method then reads that state and layers random per-frame effects on top, such as
 * tinted flashes, a glitching title, scanlines, noise, vignette and rotating captions. It draws
 * the screen's widgets itself instead of through super.render.
 */
package com.melreria.thehollow.client;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;

public class HollowTitleScreen extends TitleScreen {

    /**
     * One generator serves tick and render; render draws from it on every frame, so frame-level
     * effects scale with frame rate while tick-based ones do not.
     */
    private final Random random = new Random();
    private int tickCount = 0;

    /**
     * Stays empty until the first flash is chosen; render checks for emptiness before drawing it.
     */
    private String flashMessage = "";
    private int flashTimer = 0;
    private int blackoutTimer = 0;

    private float breathPhase = 0;

    /**
     * Parallel arrays for 12 drips indexed together; an x of -1 marks a slot with no active drip.
     */
    private final int[] dripX = new int[12];
    private final float[] dripY = new float[12];
    private final float[] dripSpeed = new float[12];

    private static final String[] FLASH_MESSAGES = {
            "IT SEES YOU",
            "BEHIND YOU",
            "DON'T LOOK",
            "RUN",
            "HELP ME",
            "I AM HERE",
            "LOOK BEHIND YOU",
            "YOU ARE NOT ALONE",
            "IT FOLLOWED YOU HOME",
            "CHECK YOUR CLOSET",
            "THE WALLS ARE WATCHING",
            "CAN YOU HEAR IT BREATHING",
            "LET ME IN",
            "I KNOW YOUR NAME",
            "DON'T TURN AROUND",
            "IT'S IN THE ROOM WITH YOU",
            "YOU LEFT THE DOOR OPEN",
            "I CAN SEE YOUR SCREEN",
            "CHECK UNDER YOUR BED",
            "IT'S TOO LATE",
            "WHY DID YOU INSTALL THIS",
            "THERE IS NO EXIT",
            "I LIVE IN YOUR WALLS"
    };

    private static final String[] SUBTITLES = {
            "it is watching",
            "it knows you're here",
            "don't close your eyes",
            "it's behind the screen",
            "can you feel it",
            "something is wrong",
            "you shouldn't be here",
            "it remembers you"
    };

    public HollowTitleScreen() {
        super();
        // Every slot starts inactive with a speed between 0.3 and 1.0 pixels per tick; the speed
        // is re-rolled when the slot respawns.
        for (int i = 0; i < dripX.length; i++) {
            dripX[i] = -1;
            dripY[i] = 0;
            dripSpeed[i] = 0.3f + random.nextFloat() * 0.7f;
        }
    }

    @Override
    public void tick() {
        super.tick();
        tickCount++;
        breathPhase += 0.04f;

        // Timers only count down to zero, so a value of 0 means nothing is active.
        if (flashTimer > 0) flashTimer--;
        if (blackoutTimer > 0) blackoutTimer--;

        // A new flash is chosen with a 1-in-120 chance per tick and only when none is showing,
        // then lasts 25 to 74 ticks; at 20 ticks per second that is about one every six seconds.
        if (random.nextInt(120) == 0 && flashTimer <= 0) {
            flashMessage = FLASH_MESSAGES[random.nextInt(FLASH_MESSAGES.length)];
            flashTimer = 25 + random.nextInt(50);
        }

        // A blackout is scheduled with a 1-in-300 chance per tick when none is running and lasts
        // 10 to 39 ticks.
        if (random.nextInt(300) == 0 && blackoutTimer <= 0) {
            blackoutTimer = 10 + random.nextInt(30);
        }

        // The width stays 0 until the screen is initialised, and nextInt(0) would throw, so drips
        // wait for a real size.
        if (this.width > 0) {
            for (int i = 0; i < dripX.length; i++) {
                // An inactive or off-screen drip respawns at the top with a 1-in-40 chance per
                // tick, so drips reappear staggered instead of all at once.
                if (dripX[i] < 0 || dripY[i] > this.height) {
                    if (random.nextInt(40) == 0) {
                        dripX[i] = random.nextInt(this.width);
                        dripY[i] = 0;
                        dripSpeed[i] = 0.2f + random.nextFloat() * 0.8f;
                    }
                } else {
                    dripY[i] += dripSpeed[i];
                }
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // During a blackout only black, an occasional word and the widgets are drawn, so the
        // buttons stay visible and usable.
        if (blackoutTimer > 0) {
            guiGraphics.fill(0, 0, this.width, this.height, 0xFF000000);
            // The word shows for all but the last 5 ticks, in a red channel flickering between 50
            // and 149 on each frame.
            if (blackoutTimer > 5) {
                int flickerAlpha = random.nextInt(100) + 50;
                int color = 0xFF000000 | (flickerAlpha << 16);
                guiGraphics.drawCenteredString(this.font, "HELLO", this.width / 2, this.height / 2, color);
            }
            for (var widget : this.renderables) {
                widget.render(guiGraphics, mouseX, mouseY, partialTick);
            }
            return;
        }

        guiGraphics.fill(0, 0, this.width, this.height, 0xFF000000);

        if (random.nextInt(60) == 0) {
            guiGraphics.fill(0, 0, this.width, this.height, 0x20FF0000);
        }

        if (random.nextInt(400) == 0) {
            guiGraphics.fill(0, 0, this.width, this.height, 0x60FFFFFF);
        }

        for (int i = 0; i < dripX.length; i++) {
            // A drip at y 0 has just respawned and is skipped until its first tick moves it down.
            if (dripX[i] < 0 || dripY[i] <= 0 || dripY[i] >= this.height) continue;

            int dripHeight = 3 + random.nextInt(8);
            int dripAlpha = 100 + random.nextInt(100);
            // Alpha varies from 100 to 199 over a fixed dark red, and the streak length of 3 to 10
            // pixels is re-rolled each frame so drips shimmer.
            int dripColor = (dripAlpha << 24) | 0x8B0000;

            guiGraphics.fill(dripX[i], (int)dripY[i], dripX[i] + 2, (int)dripY[i] + dripHeight, dripColor);
        }

        // Pulse swings between 0.4 and 1.0, giving a red channel of 81 to 204.
        float pulse = (float) (Math.sin(tickCount * 0.05) * 0.3 + 0.7);
        int red = (int) (0xCC * pulse);
        int titleColor = 0xFF000000 | (red << 16);

        String title = "T H E   H O L L O W";
        String displayTitle = title;

        if (random.nextInt(25) == 0) {
            char[] chars = title.toCharArray();
            // Five random positions are tried; a pick that lands on a space or repeats an index
            // changes nothing, so up to five letters become glyphs from the 12-character set.
            for (int i = 0; i < 5; i++) {
                int idx = random.nextInt(chars.length);
                if (chars[idx] != ' ') {
                    chars[idx] = "$#@!%&^~▓█░▒".charAt(random.nextInt(12));
                }
            }
            displayTitle = new String(chars);
            titleColor = 0xFFFF0000;
        }

        if (random.nextInt(200) == 0) {
            displayTitle = "█ ▓ ░   ▒ █ ▓ ░ █ ▒";
            titleColor = 0xFFFF0000;
        }

        int titleX = this.width / 2;
        int titleY = this.height / 4;

        if (random.nextInt(50) == 0) {
            titleX += random.nextInt(10) - 5;
            titleY += random.nextInt(6) - 3;
        }

        // The dark shadow is drawn first, one pixel down and right, so the coloured title lands on
        // top of it.
        guiGraphics.drawCenteredString(this.font, displayTitle, titleX + 1, titleY + 1, 0xFF200000);
        guiGraphics.drawCenteredString(this.font, displayTitle, titleX, titleY, titleColor);

        // breathAlpha runs from 0.05 to 0.55, which scales the subtitle's red channel to roughly 6
        // to 66.
        float breathAlpha = (float) (0.3 + 0.25 * Math.sin(breathPhase));
        int subRed = (int) (0x78 * breathAlpha);
        int subColor = 0xFF000000 | (subRed << 16);

        // tickCount / 200 advances the subtitle every 200 ticks, about every ten seconds, cycling
        // through all eight.
        String subtitle = SUBTITLES[(tickCount / 200) % SUBTITLES.length];
        guiGraphics.drawCenteredString(this.font, subtitle,
                this.width / 2, titleY + 16, subColor);

        if (flashTimer > 0 && !flashMessage.isEmpty()) {
            // The flash is at full strength until its last 8 ticks, then fades; with 4 ticks left
            // the factor is 0.5 and the red channel 127.
            float flashAlpha = Math.min(1.0f, flashTimer / 8.0f);
            int flashRed = (int) (0xFF * flashAlpha);
            int flashColor = 0xFF000000 | (flashRed << 16);

            int fx = this.width / 2 + random.nextInt(40) - 20;
            int fy = this.height / 2 - 50 + random.nextInt(20) - 10;

            guiGraphics.drawCenteredString(this.font, flashMessage, fx, fy, flashColor);
            if (random.nextInt(3) == 0) {
                int ghostColor = 0x80000000 | (flashRed << 16);
                guiGraphics.drawCenteredString(this.font, flashMessage, fx + 3, fy + 2, ghostColor);
            }
        }

        // Every second row gets a one-pixel black line with alpha 15 to 24.
        for (int y = 0; y < this.height; y += 2) {
            int scanAlpha = 15 + random.nextInt(10);
            guiGraphics.fill(0, y, this.width, y + 1, scanAlpha << 24);
        }

        if (random.nextInt(15) == 0) {
            // Math.max keeps the bound positive on screens narrower than 50 or shorter than 20
            // pixels, where nextInt would otherwise throw.
            int noiseX = random.nextInt(Math.max(1, this.width - 50));
            int noiseY = random.nextInt(Math.max(1, this.height - 20));
            int noiseW = 30 + random.nextInt(60);
            int noiseH = 5 + random.nextInt(15);

            for (int ny = noiseY; ny < noiseY + noiseH && ny < this.height; ny++) {
                for (int nx = noiseX; nx < noiseX + noiseW && nx < this.width; nx += 2) {
                    int gray = random.nextInt(40);
                    int noiseColor = 0x40000000 | (gray << 16) | (gray << 8) | gray;
                    guiGraphics.fill(nx, ny, nx + 2, ny + 1, noiseColor);
                }
            }
        }

        // The side bars cover a quarter of the width each, the top and bottom bars a quarter of
        // the height, so corners receive two overlapping darkenings.
        int vigW = this.width / 4;
        int vigH = this.height / 4;
        guiGraphics.fill(0, 0, vigW, this.height, 0x60000000);
        guiGraphics.fill(this.width - vigW, 0, this.width, this.height, 0x60000000);
        guiGraphics.fill(0, 0, this.width, vigH, 0x40000000);
        guiGraphics.fill(0, this.height - vigH, this.width, this.height, 0x40000000);

        String[] bottomTexts = {
                "The Hollow v?.?.? — it has no version. it has no end.",
                "Players online: 1     Players watching you: 2",
                "Save corruption: 87%     Entity count: ERROR",
                "Last death: YOU     Next death: YOU",
                "World seed: YOUR FEAR",
                "Time played: IT REMEMBERS"
        };
        // The caption changes every 300 ticks, about every fifteen seconds.
        String bottomText = bottomTexts[(tickCount / 300) % bottomTexts.length];
        // Despite its name, this value is a red channel that oscillates between 10 and 50; alpha
        // stays fully opaque.
        int bottomAlpha = (int) (30 + 20 * Math.sin(tickCount * 0.02));
        int bottomColor = 0xFF000000 | (bottomAlpha << 16);
        guiGraphics.drawString(this.font, bottomText, 4, this.height - 12, bottomColor);

        // With a 1-in-600 chance per frame, a strong red wash and a crude face flash over the
        // whole screen.
        if (random.nextInt(600) == 0) {
            guiGraphics.fill(0, 0, this.width, this.height, 0xA0FF0000);
            guiGraphics.drawCenteredString(this.font, "O   O", this.width / 2, this.height / 2 - 20, 0xFF000000);
            guiGraphics.drawCenteredString(this.font, "  |  ", this.width / 2, this.height / 2 - 5, 0xFF000000);
            guiGraphics.drawCenteredString(this.font, "\\___/", this.width / 2, this.height / 2 + 10, 0xFF000000);
        }

        if (random.nextInt(30) == 0) {
            int tearY = random.nextInt(Math.max(1, this.height));
            int tearHeight = 2 + random.nextInt(4);
            // The shift of -10 to 9 pixels moves the whole band sideways, so a strip at one edge
            // stays uncovered.
            int tearShift = random.nextInt(20) - 10;
            guiGraphics.fill(tearShift, tearY, this.width + tearShift, tearY + tearHeight, 0x40FF0000);
        }

        // The widgets go last so that every effect drawn above sits beneath the buttons.
        for (var widget : this.renderables) {
            widget.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Reporting false tells the game that this screen does not pause it.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
