// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: a block's codec; blocks are never encoded or decoded here.
package com.mojang.serialization;

public final class MapCodec<A> {
}
