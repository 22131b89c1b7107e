// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;

public class TitleScreen extends Screen {
    @Override
    protected void init() {
        int x = width / 2 - 100, y = height / 4 + 48;
        addRenderableWidget(new Button("Singleplayer", x, y, 200, 20));
        addRenderableWidget(new Button("Multiplayer", x, y + 24, 200, 20));
        addRenderableWidget(new Button("Minecraft Realms", x, y + 48, 98, 20));
        addRenderableWidget(new Button("Mods", x + 102, y + 48, 98, 20));
        addRenderableWidget(new Button("Options...", x, y + 84, 98, 20));
        addRenderableWidget(new Button("Quit Game", x + 102, y + 84, 98, 20));
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, width, height, 0xFF7A7A7A);
        guiGraphics.drawCenteredString(font, "M I N E C R A F T", width / 2, 30, 0xFFFFFF);
        guiGraphics.drawCenteredString(font, "JAVA EDITION", width / 2, 44, 0xFFFFFF55);
        guiGraphics.drawString(font, "Minecraft 1.21.1 (NeoForge 21.1)", 2, height - 10, 0xFFFFFF);
        String copyright = "Copyright Mojang AB. Do not distribute!";
        guiGraphics.drawString(font, copyright, width - font.width(copyright) - 2, height - 10, 0xFFFFFF);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
