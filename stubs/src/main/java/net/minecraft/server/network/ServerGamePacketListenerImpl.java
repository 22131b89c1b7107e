// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Only the three title packets are printed, and every other packet is dropped without error.
     */
    public void send(Packet packet) {
        String tag = "[title " + player.getName().getString() + "] ";
        if (packet instanceof ClientboundSetTitleTextPacket p) {
            System.out.println(tag + p.text());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket p) {
            System.out.println(tag + "subtitle: " + p.text());
        } else if (packet instanceof ClientboundSetTitlesAnimationPacket p) {
            System.out.println(tag + "times " + p.fadeIn() + "/" + p.stay() + "/" + p.fadeOut());
        }
    }

    public void disconnect(Component reason) {
        System.out.println("[disconnect " + player.getName().getString() + "] " + reason.getString());
        player.server.getPlayerList().remove(player);
    }
}
