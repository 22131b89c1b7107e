/*
 * Describes a client-bound snapshot of one entity's state: its network id, a float progress value
 * and a player name. The codec encodes the fields in that order as int, float and UTF-8 string,
 * and both sides must register the same type id for the payload to be decoded.
 */
package com.melreria.thehollow.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload for syncing The Hollow's state to client
 */
public record SyncHollowDataPayload(
        int entityId,
        float morphProgress,
        String targetPlayerName
) implements CustomPacketPayload {

    public static final Type<SyncHollowDataPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("thehollow", "sync_hollow")
    );

    public static final StreamCodec<FriendlyByteBuf, SyncHollowDataPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SyncHollowDataPayload::entityId,
            ByteBufCodecs.FLOAT, SyncHollowDataPayload::morphProgress,
            ByteBufCodecs.STRING_UTF8, SyncHollowDataPayload::targetPlayerName,
            SyncHollowDataPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
