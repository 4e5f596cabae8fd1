// Stand-in for Minecraft 26.1 net.minecraft.world.ItemStackWithSlot: a stack with the container slot it belongs in.
package net.minecraft.world;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.world.item.ItemStack;

public record ItemStackWithSlot(int slot, ItemStack stack) {
    // Written as {"slot": n, "item": stack}; the slot is an unsigned byte.
    public static final Codec<ItemStackWithSlot> CODEC = Codec.of(entry -> {
        JsonObject json = new JsonObject();
        json.addProperty("slot", entry.slot() & 255);
        json.add("item", ItemStack.OPTIONAL_CODEC.encode(entry.stack()));
        return json;
    }, json -> new ItemStackWithSlot(json.getAsJsonObject().get("slot").getAsInt() & 255, ItemStack.OPTIONAL_CODEC.decode(json.getAsJsonObject().get("item"))));

    public boolean isValidInContainer(int size) {
        return slot >= 0 && slot < size;
    }
}
