// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SignText.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public record SignText(Component[] messages) {

    public SignText() {
        this(new Component[] {Component.empty(), Component.empty(), Component.empty(), Component.empty()});
    }

    public SignText setMessage(int line, Component text) {
        Component[] copy = messages.clone();
        copy[line] = text;
        return new SignText(copy);
    }

    public Component getMessage(int line, boolean filtered) {
        // Ignores filtered, whereas Minecraft may return the filtered lines instead.
        return messages[line];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(messages[0].getString());
        for (int i = 1; i < messages.length; i++) sb.append(" | ").append(messages[i].getString());
        return sb.toString();
    }
}
