// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> INT = of(FriendlyByteBuf::readInt, FriendlyByteBuf::writeInt);
    StreamCodec<FriendlyByteBuf, Float> FLOAT = of(FriendlyByteBuf::readFloat, FriendlyByteBuf::writeFloat);
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = of(FriendlyByteBuf::readUtf, FriendlyByteBuf::writeUtf);

    private static <V> StreamCodec<FriendlyByteBuf, V> of(Function<FriendlyByteBuf, V> read,
            BiConsumer<FriendlyByteBuf, V> write) {
        return new StreamCodec<>() {
            @Override
            public V decode(FriendlyByteBuf buf) {
                return read.apply(buf);
            }

            @Override
            public void encode(FriendlyByteBuf buf, V value) {
                write.accept(buf, value);
            }
        };
    }
}
