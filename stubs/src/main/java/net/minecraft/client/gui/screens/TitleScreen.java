// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;

public class TitleScreen extends Screen {
    @Override
    protected void init() {
        // Lays out only the main buttons, with no logo, panorama or actions.
        int x = width / 2 - 100, y = height / 4 + 48;
        addRenderableWidget(new Button("Singleplayer", x, y, 200, 20));
        addRenderableWidget(new Button("Multiplayer", x, y + 24, 200, 20));
        addRenderableWidget(new Button("Minecraft Realms", x, y + 48, 98, 20));
        addRenderableWidget(new Button("Mods", x + 102, y + 48, 98, 20));
        addRenderableWidget(new Button("Options...", x, y + 84, 98, 20));
        addRenderableWidget(new Button("Quit Game", x + 102, y + 84, 98, 20));
    }
}
