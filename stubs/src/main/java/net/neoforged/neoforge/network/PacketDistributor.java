// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        send(player, payload);
        for (CustomPacketPayload p : more) {
            send(player, p);
        }
    }

    private static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Prints the payload and runs its handler in this process, while NeoForge sends it over
        // the network.
        System.out.println("[payload " + player.getName().getString() + "] " + payload);
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.HANDLERS.get(payload.type());
        if (reg == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        reg.deliver(payload);
    }
}
