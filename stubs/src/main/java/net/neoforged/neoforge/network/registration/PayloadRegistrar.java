// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> HANDLERS = new LinkedHashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        HANDLERS.put(type, new Registration<>(codec, handler));
        return this;
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        public void deliver(CustomPacketPayload payload) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            // Encodes, decodes and handles at once in memory, while NeoForge delivers over a
            // connection.
            handler.handle(codec.decode(buf), Runnable::run);
        }
    }
}
