// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: a block's or recipe's codec; only unit codecs (recipes with no fields) decode.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import org.jspecify.annotations.Nullable;

public final class MapCodec<A> {
    private final @Nullable A unit;

    public MapCodec() {
        this(null);
    }

    private MapCodec(@Nullable A unit) {
        this.unit = unit;
    }

    // Every object decodes to the one value (a recipe with no fields).
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(value);
    }

    public A decode(JsonObject json) {
        // Non-unit codecs throw here, unlike real ones.
        if (unit == null) throw new UnsupportedOperationException("Only unit codecs decode here");
        return unit;
    }
}
