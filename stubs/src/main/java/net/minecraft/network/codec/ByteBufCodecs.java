// Stand-in for Minecraft 26.1 net.minecraft.network.codec.ByteBufCodecs: only the members this project calls (buffers here are FriendlyByteBufs).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /**
     * These casts fail on a plain ByteBuf, while Minecraft's VAR_INT, VAR_LONG and STRING_UTF8
     * accept any ByteBuf.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> ((FriendlyByteBuf) buf).writeVarInt(value), buf -> ((FriendlyByteBuf) buf).readVarInt());
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, value) -> ((FriendlyByteBuf) buf).writeUtf(value), buf -> ((FriendlyByteBuf) buf).readUtf());
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, value) -> ((FriendlyByteBuf) buf).writeVarLong(value), buf -> ((FriendlyByteBuf) buf).readVarLong());
}
