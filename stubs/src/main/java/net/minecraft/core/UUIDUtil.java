// Stand-in for Minecraft 26.1 net.minecraft.core.UUIDUtil: the UUID codec.
package net.minecraft.core;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.UUID;

/**
 * Unlike this stub, Minecraft's UUIDUtil.CODEC writes a UUID as four ints.
 */
public final class UUIDUtil {
    // Written as its string form.
    public static final Codec<UUID> CODEC = Codec.of(id -> new JsonPrimitive(id.toString()), json -> UUID.fromString(json.getAsString()));

    private UUIDUtil() {
    }
}
