/*
 * On a player's death, when DeathXpPenalty.resetsOnDeath returns false, pulls resource items out
 * of the inventory, the equipped backpack and nested container and bundle items. They go into a
 * corpse, or are dropped at the player if the corpse cannot be spawned. dropsOnDeath decides which
 * stacks drop whole, food stacks lose about half, and strip recurses into contents and rewrites a
 * container's component only when something inside it dropped. A notice about this is shown once
 * on join, and only to players who already have play time.
 */
package name.mite.be.event;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import name.mite.be.MiteBe2;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.backpack.EquippedBackpackContainer;
import name.mite.be.corpse.PlayerCorpses;
import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.EntityBlock;

public final class DeathResourceDrop {
    /**
     * Tagged items drop whole unless they are talismans or in the never-dropped tag.
     */
    public static final TagKey<Item> DROPPED_ON_DEATH =
            TagKey.create(Registries.ITEM, MiteBe2.id("dropped_on_death"));
    /**
     * Only matters for block items, through isProtectedBlock.
     */
    public static final TagKey<Item> KEPT_ON_DEATH =
            TagKey.create(Registries.ITEM, MiteBe2.id("kept_on_death"));
    /**
     * Overrides both other tags: such stacks neither drop whole, lose food, nor count as a
     * protected block.
     */
    public static final TagKey<Item> NEVER_DROPPED_ON_DEATH =
            TagKey.create(Registries.ITEM, MiteBe2.id("never_dropped_on_death"));

    /**
     * The top-level stack is depth 0 and is opened only while depth is below 4, so contents up to
     * four levels deep are examined. A container found at depth 4 is not opened.
     */
    private static final int MAX_NESTING = 4;

    private static final Component NOTICE = Component.literal(
            "Death penalty update: every time you die, half the food and all blocks, ores, ingots and minerals " +
            "in your inventory, backpacks and bundles now drop at your death location. Utility blocks stay with you, " +
            "and Shulker Boxes keep their contents safe. STORE YOUR VALUABLES!").withStyle(ChatFormatting.YELLOW);

    private DeathResourceDrop() {
    }

    public static void initialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer player && !DeathXpPenalty.resetsOnDeath(player)) {
                dropResources(player);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> notifyOnce(handler.player));
    }

    // Only veteran players (ones with prior play time) see this, and only once.
    private static void notifyOnce(ServerPlayer player) {
        if (player.getAttachedOrElse(ModAttachments.DEATH_RESOURCE_DROP_NOTICE_SHOWN, false)) {
            return;
        }
        // The flag is set before the play-time test, so a player without play time is also marked
        // and will not get the notice on a later join.
        player.setAttached(ModAttachments.DEATH_RESOURCE_DROP_NOTICE_SHOWN, true);

        // The play-time statistic is zero for a player who has never played.
        if (player.getStats().getValue(Stats.CUSTOM.get(Stats.PLAY_TIME)) > 0) {
            player.sendSystemMessage(NOTICE);
        }
    }

    public static boolean neverDrops(ItemStack stack) {
        return !stack.isEmpty() && stack.is(NEVER_DROPPED_ON_DEATH);
    }

    // Tagged items drop; otherwise plain, unprotected blocks drop by default.
    public static boolean dropsOnDeath(ItemStack stack) {
        // Talismans and never-dropped items are excluded before the tag check, so the dropped tag
        // cannot override them.
        if (stack.isEmpty() || Talismans.isTalisman(stack) || neverDrops(stack)) {
            return false;
        }
        if (stack.is(DROPPED_ON_DEATH)) {
            return true;
        }
        // An untagged stack drops only if it is an unprotected block item whose item id equals its
        // block's id. A block item registered under a different id than the block it places is
        // kept.
        return stack.getItem() instanceof BlockItem blockItem
                && !isProtectedBlock(stack)
                && BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(BuiltInRegistries.BLOCK.getKey(blockItem.getBlock()));
    }

    private static boolean isHalvedFood(ItemStack stack) {
        return !stack.isEmpty()
                && !Talismans.isTalisman(stack)
                && !neverDrops(stack)
                && stack.has(DataComponents.FOOD);
    }

    private static boolean isProtectedBlock(ItemStack stack) {
        // A block item is protected if it is tagged kept or places a block with a block entity,
        // such as a shulker box. strip also refuses to open protected blocks, which is what keeps
        // shulker contents in place.
        return stack.getItem() instanceof BlockItem blockItem
                && (stack.is(KEPT_ON_DEATH) || blockItem.getBlock() instanceof EntityBlock);
    }

    // The drops are collected first and only released once inventory iteration is finished.
    private static void dropResources(ServerPlayer player) {
        List<ItemStack> drops = new ArrayList<>();
        // Original inventory slot of each drop (255 = none).
        List<Integer> dropSlots = new ArrayList<>();
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) {
                int before = drops.size();
                // strip edits the stack in place for partial drops such as halved food or changed
                // contents, so only a stack that dropped completely needs its slot cleared here.
                boolean emptied = strip(stack, drops, player.getRandom(), 0).isEmpty();
                if (emptied) {
                    inventory.setItem(slot, ItemStack.EMPTY);
                }
                // For example, a full stone stack adds one drop and empties the slot, so it keeps
                // its slot number. A backpack that loses three items adds three drops, all marked
                // ANY_SLOT.
                int added = drops.size() - before;
                for (int i = 0; i < added; i++) {
                    // Slot is only honoured when a single drop maps 1:1 onto the
                    // slot's stack; merged/kept drops lose the reference.
                    dropSlots.add(emptied && added == 1 ? slot : PlayerCorpses.ANY_SLOT);
                }
            }
        }

        // The backpack is stripped on a copy, and the copy is stored only if something dropped.
        // Its drops get no entries in dropSlots.
        ItemStack equipped = EquippedBackpackContainer.get(player);
        if (!equipped.isEmpty()) {
            int before = drops.size();
            ItemStack kept = strip(equipped.copy(), drops, player.getRandom(), 0);
            if (drops.size() != before) {
                EquippedBackpackContainer.set(player, kept);
            }
        }

        if (drops.isEmpty()) {
            return;
        }

        ServerLevel level = player.level();

        List<ItemStackWithSlot> corpseItems = new ArrayList<>(drops.size());
        // Backpack drops come after the inventory drops, so their indexes run past the end of
        // dropSlots and fall back to ANY_SLOT.
        for (int i = 0; i < drops.size(); i++) {
            corpseItems.add(new ItemStackWithSlot(
                    i < dropSlots.size() ? dropSlots.get(i) : PlayerCorpses.ANY_SLOT, drops.get(i)));
        }
        // If no corpse is spawned, each drop is spawned as an item at the player's location
        // instead.
        if (!PlayerCorpses.spawn(player, level, corpseItems)) {
            for (ItemStack drop : drops) {
                player.spawnAtLocation(level, drop);
            }
        }

        // Marks the inventory changed after the direct setItem calls and the in-place stack edits.
        inventory.setChanged();
    }

    // Returns whatever stays in the stack after removing everything that drops.
    private static ItemStack strip(ItemStack stack, List<ItemStack> drops, RandomSource random, int depth) {
        // The whole stack drops as a copy, and EMPTY tells the caller to clear the slot or content
        // entry.
        if (dropsOnDeath(stack)) {
            drops.add(stack.copy());
            return ItemStack.EMPTY;
        }
        // Half the food drops; an odd leftover item drops on a coin flip.
        if (isHalvedFood(stack)) {
            // For example, 5 food drops 2, plus 1 more on a coin flip: 2 or 3 drop and 3 or 2
            // stay. A single item drops 0 or 1.
            int dropped = stack.getCount() / 2 + (stack.getCount() % 2 == 1 && random.nextBoolean() ? 1 : 0);
            if (dropped > 0) {
                drops.add(stack.copyWithCount(dropped));
                stack.shrink(dropped);
            }
            // The same stack instance comes back, shrunk, unless nothing is left.
            return stack.isEmpty() ? ItemStack.EMPTY : stack;
        }
        // Talisman bags and protected blocks are never opened, so their contents never drop.
        if (depth < MAX_NESTING && !stack.is(Talismans.TALISMAN_BAG) && !isProtectedBlock(stack)) {
            ItemContainerContents container = stack.get(DataComponents.CONTAINER);
            if (container != null && !container.equals(ItemContainerContents.EMPTY)) {
                int before = drops.size();
                // The contents are copied into a list and each entry is replaced by what strip
                // leaves, so fully dropped entries become EMPTY and the other items keep their
                // positions.
                List<ItemStack> items = container.allItemsCopyStream().collect(Collectors.toCollection(ArrayList::new));
                for (int i = 0; i < items.size(); i++) {
                    ItemStack item = items.get(i);
                    if (!item.isEmpty()) {
                        items.set(i, strip(item, drops, random, depth + 1));
                    }
                }
                // The drop count includes drops from deeper levels, so a change anywhere below
                // rewrites this container's component.
                if (drops.size() != before) {
                    stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
                }
            }

            BundleContents bundle = stack.get(DataComponents.BUNDLE_CONTENTS);
            if (bundle != null && !bundle.isEmpty()) {
                int before = drops.size();
                List<ItemStackTemplate> kept = new ArrayList<>();
                // Each bundle entry is turned into a stack and stripped, and entries that dropped
                // completely are left out, so the bundle shrinks rather than holding empty
                // entries.
                for (ItemStackTemplate template : bundle.items()) {
                    ItemStack item = strip(template.create(), drops, random, depth + 1);
                    if (!item.isEmpty()) {
                        kept.add(ItemStackTemplate.fromNonEmptyStack(item));
                    }
                }
                if (drops.size() != before) {
                    stack.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(kept));
                }
            }
        }

        // Stacks that neither drop nor hold contents are returned unchanged. Containers come back
        // with their updated components.
        return stack;
    }
}
