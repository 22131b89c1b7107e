/*
 * Carries a server-to-client request for one visual horror effect, given as an integer code plus
 * an intensity and a duration. The codec writes and reads the three record components in
 * declaration order, so both sides agree on the layout, and the constants below name the codes the
 * client handler switches on.
 */
package com.melreria.thehollow.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload sent to clients for horror effects
 */
public record HorrorEffectPayload(int effectType, float intensity, int duration) implements CustomPacketPayload {

    public static final Type<HorrorEffectPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("thehollow", "horror_effect")
    );

    /**
     * Fixed-width encoding: a four-byte int, a four-byte float and a four-byte int, twelve bytes
     * per payload.
     */
    public static final StreamCodec<FriendlyByteBuf, HorrorEffectPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, HorrorEffectPayload::effectType,
            ByteBufCodecs.FLOAT, HorrorEffectPayload::intensity,
            ByteBufCodecs.INT, HorrorEffectPayload::duration,
            HorrorEffectPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // Effect type constants
    public static final int SCREEN_SHAKE = 0;
    public static final int DARKNESS_OVERLAY = 1;
    public static final int GLITCH_EFFECT = 2;
    public static final int SHADOW_PARTICLES = 3;
    public static final int FOG_EFFECT = 4;
    public static final int FACE_JUMPSCARE = 5;
}
