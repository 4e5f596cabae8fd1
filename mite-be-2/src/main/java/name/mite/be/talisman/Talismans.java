package name.mite.be.talisman;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import name.mite.be.MiteBe2;
import name.mite.be.entity.RedactedEntity;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.item.ModCreativeTab;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.BundleContents;

/**
 * All talisman items and their active effects (see {@link TalismanType}). Talismans only take effect while the player
 * carries them: in the inventory, in the off hand, in a talisman bag in the inventory, or in the equipped talisman bag.
 */
public final class Talismans {
    /**
     * These are per-kill drop chances, each rolled with its own random draw; 0.02 is 2%.
     */
    private static final float MOB_TALISMAN_CHANCE = 0.02f;
    private static final float UTILITY_TALISMAN_CHANCE = 0.10f;
    private static final float BAT_TALISMAN_CHANCE = 0.01f;
    private static final float WITCH_ARTIFACT_CHANCE = 0.02f;
    private static final float CORRUPTED_ARTIFACT_CHANCE = 0.03f;

    /** The fraction of incoming damage a matching mob's talisman removes. */
    private static final double TALISMAN_REDUCTION = 0.10;
    private static final double NETHER_STAR_REDUCTION = 0.20;
    private static final double DRAGON_EGG_REDUCTION = 0.01;

    /** 20 seconds: after this long under water the Heart of the Sea talisman stops refilling air. */
    private static final int HEART_OF_THE_SEA_BREATH_TICKS = 400;
    /** Interval (ticks, 45 seconds) between the Mooshroom talisman's saturation pulses. */
    private static final int MOOSHROOM_INTERVAL_TICKS = 900;

    private static final Map<TalismanType, Item> ITEMS = new EnumMap<>(TalismanType.class);

    /** Vanilla items that count as talismans, mapped to their type. */
    private static final Map<Item, TalismanType> VANILLA_TYPES = new HashMap<>();

    /** The interval (ticks) between Redstone talisman sleep-heal pulses (one heal point each). */
    private static final int SLEEP_HEAL_INTERVAL_TICKS = 10;

    /** With the Iron talisman, each shield damage point is kept with a chance of one in this many. */
    private static final int IRON_SHIELD_DURABILITY_MULTIPLIER = 10;

    private static final float GOLDEN_APPLE_BONUS_HEALTH = 2f;
    private static final float ENCHANTED_GOLDEN_APPLE_BONUS_HEALTH = 4f;

    private static final int DIAMOND_XP_PER_MINERAL = 5;

    private static final int LAPIS_XP_PER_MINERAL = 5;

    /** Most health the Redstone talisman can restore during one sleep (5 hearts). */
    private static final float SLEEP_HEAL_MAX = 10f;

    /** Fraction of incoming orb experience the Experience Bottle talisman adds (0.1 = +10%). */
    private static final double EXPERIENCE_BOTTLE_XP_BONUS = 0.10;

    /** The amplifier of mining fatigue III; the Guardian talisman lowers this level or higher by one. */
    private static final int MINING_FATIGUE_III = 2;

    /**
     * 100 ticks is 5 seconds.
     */
    private static final int FIRE_RESISTANCE_DURATION = 100;

    /** Fire resistance is refreshed once its remaining duration is at or below this. */
    private static final int FIRE_RESISTANCE_REFRESH_BELOW = 40;

    /** Consecutive ticks each player has spent with their head under water (server tick). */
    private static final Map<UUID, Integer> UNDERWATER_TICKS = new HashMap<>();

    /**
     * Health each player has healed through the Redstone talisman during the current sleep, so the amount is bounded
     * per sleep.
     */
    private static final Map<UUID, Float> SLEEP_HEALED = new HashMap<>();

    /** Fractional bonus experience points carried over per player. */
    private static final Map<UUID, Double> EXPERIENCE_BOTTLE_XP_REMAINDER = new HashMap<>();

    /**
     * The bag starts with empty bundle contents so a fresh bag reads as empty, and it holds one
     * per stack.
     */
    public static final Item TALISMAN_BAG = registerItem("talisman_bag", TalismanBagItem::new,
        new Item.Properties()
            .stacksTo(1)
            .component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY));

    private Talismans() {
    }

    /**
     * Transient attribute modifiers applied while the matching talisman is active.
     */
    private enum Bonus {
        /**
         * ADD_MULTIPLIED_BASE amounts are fractions of the base value: 0.05 is +5% movement speed
         * and 0.4 is +40% sneaking speed.
         */
        SPEED(TalismanType.BUNNY, Attributes.MOVEMENT_SPEED, 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
        SAFE_FALL(TalismanType.BLAZE, Attributes.SAFE_FALL_DISTANCE, 5, AttributeModifier.Operation.ADD_VALUE),
        GOLEM_TOUGHNESS(TalismanType.IRON_GOLEM, Attributes.ARMOR_TOUGHNESS, 1, AttributeModifier.Operation.ADD_VALUE),
        HEAVY_CORE_ARMOR(TalismanType.HEAVY_CORE, Attributes.ARMOR, 1, AttributeModifier.Operation.ADD_VALUE),
        TOUGHNESS(TalismanType.BRUTE, Attributes.ARMOR_TOUGHNESS, 1, AttributeModifier.Operation.ADD_VALUE),
        STEP(TalismanType.BREEZE, Attributes.STEP_HEIGHT, 1, AttributeModifier.Operation.ADD_VALUE),
        ATTACK(TalismanType.TARANTULA, Attributes.ATTACK_DAMAGE, 1, AttributeModifier.Operation.ADD_VALUE),
        CORRUPTED_ATTACK(TalismanType.CORRUPTED, Attributes.ATTACK_DAMAGE, 0.5, AttributeModifier.Operation.ADD_VALUE),
        OBSIDIAN_MINING(TalismanType.OBSIDIAN_TALISMAN, Attributes.MINING_EFFICIENCY, 1, AttributeModifier.Operation.ADD_VALUE),
        ECHO_SNEAK(TalismanType.ECHO, Attributes.SNEAKING_SPEED, 0.4, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        final TalismanType type;
        final Holder<Attribute> attribute;
        final double amount;
        final AttributeModifier.Operation operation;
        final Identifier id;

        Bonus(TalismanType type, Holder<Attribute> attribute, double amount, AttributeModifier.Operation operation) {
            this.type = type;
            this.attribute = attribute;
            this.amount = amount;
            this.operation = operation;
            // The id is derived from the talisman type, so two entries with the same type would
            // share an id and the second would never be added.
            this.id = MiteBe2.id("talisman_" + type.id());
        }
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(Talismans::tick);
        ServerLivingEntityEvents.AFTER_DEATH.register(Talismans::onDeath);
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(Talismans::allowDamage);
        // Per-player maps keyed by UUID are cleared here; the active caches use weak keys and need
        // no cleanup.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID id = handler.getPlayer().getUUID();
            UNDERWATER_TICKS.remove(id);
            SLEEP_HEALED.remove(id);
            EXPERIENCE_BOTTLE_XP_REMAINDER.remove(id);
        });
        CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> {
            entries.accept(TALISMAN_BAG);
            for (TalismanType type : TalismanType.values()) {
                // Vanilla talismans are existing items, so only the new items are added to the
                // tab.
                if (!type.isVanilla()) {
                    entries.accept(item(type));
                }
            }
        });
    }

    /**
     * A {@link TalismanType}'s item stored in {@link #ITEMS}.
     */
    public static Item item(TalismanType type) {
        return ITEMS.get(type);
    }

    /**
     * Whether a stack holds a talisman — a talisman item, or a vanilla item that counts as one.
     */
    public static boolean isTalisman(ItemStack stack) {
        return typeOf(stack) != null;
    }

    /**
     * The TalismanType associated with the stack.
     */
    public static TalismanType typeOf(ItemStack stack) {
        // Empty stacks, and stacks that are neither talisman items nor mapped vanilla items, give
        // null.
        if (stack.isEmpty()) {
            return null;
        }
        if (stack.getItem() instanceof TalismanItem talisman) {
            return talisman.type();
        }
        return VANILLA_TYPES.get(stack.getItem());
    }

    /**
     * The info tooltip lines for a vanilla item with a talisman effect, if it is one. Appended onto the vanilla item's
     * tooltip rather than replacing it.
     */
    public static void appendVanillaTooltip(ItemStack stack, Consumer<Component> lines) {
        TalismanType type = VANILLA_TYPES.get(stack.getItem());
        if (type != null) {
            TalismanItem.appendTalismanLines(type, lines);
        }
    }

    private record CachedActive(WeakReference<Player> owner, long gameTime, int inventoryTimesChanged,
                                EnumSet<TalismanType> types) {
    }

    /**
     * Client and server players are kept in separate maps, chosen by the level's side. Weak keys
     * let a player that is gone drop out without explicit removal.
     */
    private static final Map<Player, CachedActive> SERVER_ACTIVE_CACHE =
        Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Player, CachedActive> CLIENT_ACTIVE_CACHE =
        Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * All talisman types the player has access to: carried in the inventory or off hand, or stored within a
     * {@link TalismanBagItem} there or in the equipped bag. Cached per side, game tick and inventory change count.
     */
    public static Set<TalismanType> active(Player player) {
        Map<Player, CachedActive> cache = player.level().isClientSide() ? CLIENT_ACTIVE_CACHE : SERVER_ACTIVE_CACHE;
        long gameTime = player.level().getGameTime();
        int timesChanged = player.getInventory().getTimesChanged();
        CachedActive cached = cache.get(player);
        // The hit needs the same game tick and the same inventory change count, and the entry must
        // belong to this very player object. Anything that changes within a tick without bumping
        // the inventory count shows up on the next tick at the latest.
        if (cached != null && cached.owner().get() == player && cached.gameTime() == gameTime
            && cached.inventoryTimesChanged() == timesChanged) {
            // Callers get a copy, so changing the returned set never changes the cached one.
            return EnumSet.copyOf(cached.types());
        }
        EnumSet<TalismanType> computed = computeActive(player);
        cache.put(player, new CachedActive(new WeakReference<>(player), gameTime, timesChanged, computed));
        return EnumSet.copyOf(computed);
    }

    private static EnumSet<TalismanType> computeActive(Player player) {
        EnumSet<TalismanType> active = EnumSet.noneOf(TalismanType.class);
        // Only the main inventory and the off hand are scanned directly. Bags are opened one level
        // deep.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            collect(stack, active);
        }
        collect(player.getOffhandItem(), active);
        collectBag(EquippedTalismanBagContainer.get(player), active);
        return active;
    }

    public static boolean has(Player player, TalismanType type) {
        return active(player).contains(type);
    }

    private static void collect(ItemStack stack, Set<TalismanType> out) {
        if (stack.isEmpty()) {
            return;
        }
        TalismanType type = typeOf(stack);
        if (type != null) {
            out.add(type);
        } else if (stack.getItem() instanceof TalismanBagItem) {
            collectBag(stack, out);
        }
    }

    private static void collectBag(ItemStack bag, Set<TalismanType> out) {
        if (!bag.isEmpty() && bag.getItem() instanceof TalismanBagItem) {
            BundleContents contents = bag.get(DataComponents.BUNDLE_CONTENTS);
            if (contents == null || contents.isEmpty()) {
                return;
            }
            // Inner stacks are checked with typeOf only, so a bag nested in this bag contributes
            // nothing.
            contents.itemCopyStream().forEach(inner -> {
                TalismanType type = typeOf(inner);
                if (type != null) {
                    out.add(type);
                }
            });
        }
    }

    /**
     * Damage reduction from the talismans the player carries: the Dragon Egg always cuts 1%; Zombie and Rotten cut
     * 10% each against zombies (not zombified piglins), Spider 10% against spiders, Nether Star 20% against wither
     * skeletons, Skeleton and Bone 10% each against projectiles, and Creeper and Explosive 10% each against explosions.
     */
    public static float reduceDamage(Player player, DamageSource source, float amount) {
        if (amount <= 0.0f) {
            return amount;
        }
        Set<TalismanType> active = active(player);
        if (active.isEmpty()) {
            return amount;
        }
        // Reductions add up rather than multiply. Dragon Egg, Zombie and Rotten against a zombie
        // give 0.01 + 0.10 + 0.10 = 0.21, so 10 damage becomes 7.9.
        double reduction = 0.0;
        reduction += bonus(active, TalismanType.DRAGON_EGG, DRAGON_EGG_REDUCTION);
        // This is the responsible entity, which for a projectile is its shooter.
        Entity attacker = source.getEntity();
        if (isZombie(attacker)) {
            reduction += bonus(active, TalismanType.ZOMBIE, TALISMAN_REDUCTION)
                + bonus(active, TalismanType.ROTTEN, TALISMAN_REDUCTION);
        }
        if (isSpider(attacker)) {
            reduction += bonus(active, TalismanType.SPIDER, TALISMAN_REDUCTION);
        }
        if (attacker instanceof WitherSkeleton) {
            reduction += bonus(active, TalismanType.NETHER_STAR, NETHER_STAR_REDUCTION);
        }
        if (source.is(DamageTypeTags.IS_PROJECTILE)) {
            reduction += bonus(active, TalismanType.SKELETON, TALISMAN_REDUCTION)
                + bonus(active, TalismanType.BONE, TALISMAN_REDUCTION);
        }
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            reduction += bonus(active, TalismanType.CREEPER, TALISMAN_REDUCTION)
                + bonus(active, TalismanType.EXPLOSIVE, TALISMAN_REDUCTION);
        }
        if (reduction <= 0.0) {
            return amount;
        }
        // The clamp at zero keeps a total above 1 from turning the damage negative.
        return (float) (amount * Math.max(0.0, 1.0 - reduction));
    }

    private static double bonus(Set<TalismanType> active, TalismanType type, double value) {
        return active.contains(type) ? value : 0.0;
    }

    /**
     * Zombified piglins are Zombie subclasses and are excluded here. They neither trigger the
     * Zombie and Rotten reductions nor drop those talismans.
     */
    private static boolean isZombie(Entity entity) {
        return entity instanceof Zombie && !(entity instanceof ZombifiedPiglin);
    }

    /**
     * Wither skeletons are excluded, so they drop no Skeleton or Bone talisman.
     */
    private static boolean isSkeleton(Entity entity) {
        return entity instanceof AbstractSkeleton && !(entity instanceof WitherSkeleton);
    }

    private static boolean isSpider(Entity entity) {
        return entity instanceof Spider;
    }

    /**
     * The Ender talisman cancels ender pearl damage.
     */
    private static boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        // Returning false cancels the damage outright, before any reduction, and only for server
        // players.
        return !(entity instanceof ServerPlayer player
            && source.is(DamageTypes.ENDER_PEARL) && has(player, TalismanType.ENDER));
    }

    private static void tick(MinecraftServer server) {
        // This is based on the server tick count, so every carrier gets the pulse on the same
        // tick, once per 900 ticks.
        boolean mooshroomTick = server.getTickCount() % MOOSHROOM_INTERVAL_TICKS == 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Set<TalismanType> active = active(player);
            applyAttributes(player, active);
            tickHeartOfTheSea(player, active.contains(TalismanType.HEART_OF_THE_SEA));
            if (active.contains(TalismanType.GUARDIAN)) {
                softenMiningFatigue(player);
            }
            if (active.contains(TalismanType.LAVA)) {
                refreshFireResistance(player);
            }
            tickSleepHeal(player, active.contains(TalismanType.REDSTONE));
            if (mooshroomTick && active.contains(TalismanType.MOOSHROOM) && player.isAlive()) {
                FoodData food = player.getFoodData();
                // Saturation is capped at the current food level; with food at 0 the pulse adds
                // nothing.
                food.setSaturation(Math.min(food.getSaturationLevel() + 1.0f, food.getFoodLevel()));
            }
            // This is checked every tick, so poison is gone within a tick of being applied.
            if (active.contains(TalismanType.WITCH) && player.hasEffect(MobEffects.POISON)) {
                player.removeEffect(MobEffects.POISON);
            }
        }
    }

    /**
     * Adds or removes each bonus's modifier to match the active set. Modifiers are keyed by id, so
     * one is never added twice, and they are transient, so they are not saved with the player.
     * Golem and Brute toughness use distinct ids and stack to +2.
     */
    private static void applyAttributes(ServerPlayer player, Set<TalismanType> active) {
        for (Bonus bonus : Bonus.values()) {
            AttributeInstance instance = player.getAttribute(bonus.attribute);
            if (instance == null) {
                continue;
            }
            boolean wanted = active.contains(bonus.type);
            boolean present = instance.getModifier(bonus.id) != null;
            if (wanted && !present) {
                instance.addTransientModifier(new AttributeModifier(bonus.id, bonus.amount, bonus.operation));
            } else if (!wanted && present) {
                instance.removeModifier(bonus.id);
            }
        }
    }

    /**
     * The Heart of the Sea talisman: keeps the air supply full for the first {@link #HEART_OF_THE_SEA_BREATH_TICKS} ticks
     * under water.
     */
    private static void tickHeartOfTheSea(ServerPlayer player, boolean hasHeartOfTheSea) {
        if (!player.isEyeInFluid(FluidTags.WATER)) {
            UNDERWATER_TICKS.remove(player.getUUID());
            return;
        }
        // This counts every player under water, holder or not. Picking the talisman up after 20
        // seconds submerged therefore gives no air, and getting the eyes out of water resets the
        // count.
        int ticks = UNDERWATER_TICKS.merge(player.getUUID(), 1, Integer::sum);
        if (hasHeartOfTheSea && ticks <= HEART_OF_THE_SEA_BREATH_TICKS) {
            player.setAirSupply(player.getMaxAirSupply());
        }
    }

    /**
     * The Iron talisman: each point of shield damage has a 10% chance to actually wear the shield.
     */
    public static int shieldDamage(LivingEntity entity, int amount) {
        if (amount <= 0 || !(entity instanceof ServerPlayer player) || !has(player, TalismanType.IRON)) {
            return amount;
        }
        // Each point is kept independently with a chance of 1 in 10. 5 points wear 0 to 5, 0.5 on
        // average, and often 0.
        int kept = 0;
        for (int i = 0; i < amount; i++) {
            if (player.getRandom().nextInt(IRON_SHIELD_DURABILITY_MULTIPLIER) == 0) {
                kept++;
            }
        }
        return kept;
    }

    /**
     * The extra health an eaten golden apple restores with the Golden and Enchanted Golden talismans.
     */
    public static float goldenAppleBonusHealing(Player player) {
        float bonus = 0f;
        Set<TalismanType> active = active(player);
        // Both talismans apply together, for 2 + 4 = 6 extra health.
        if (active.contains(TalismanType.GOLDEN)) {
            bonus += GOLDEN_APPLE_BONUS_HEALTH;
        }
        if (active.contains(TalismanType.ENCHANTED_GOLDEN)) {
            bonus += ENCHANTED_GOLDEN_APPLE_BONUS_HEALTH;
        }
        return bonus;
    }

    /**
     * Bonus experience per used mineral from the Diamond and Lapis talismans (they stack).
     */
    public static int mineralXpBonus(Player player, int itemsUsed) {
        Set<TalismanType> active = active(player);
        // The two stack to 10 points per mineral, so 3 minerals give 30.
        int perMineral = (active.contains(TalismanType.DIAMOND) ? DIAMOND_XP_PER_MINERAL : 0)
            + (active.contains(TalismanType.LAPIS) ? LAPIS_XP_PER_MINERAL : 0);
        return perMineral * itemsUsed;
    }

    /**
     * The Redstone talisman: while sleeping, heals one health point every {@link #SLEEP_HEAL_INTERVAL_TICKS} ticks, up
     * to {@link #SLEEP_HEAL_MAX} per sleep. Resets when the player wakes.
     */
    private static void tickSleepHeal(ServerPlayer player, boolean hasRedstone) {
        if (!player.isSleeping()) {
            // Being awake clears the tally, so the next sleep gets the full 10 again.
            SLEEP_HEALED.remove(player.getUUID());
            return;
        }
        // Pulses use the player's own tick count, so each player has their own phase. Ticks at
        // full health heal nothing and do not count toward the cap.
        if (!hasRedstone || player.tickCount % SLEEP_HEAL_INTERVAL_TICKS != 0 || player.getHealth() >= player.getMaxHealth()) {
            return;
        }
        float healed = SLEEP_HEALED.getOrDefault(player.getUUID(), 0f);
        if (healed >= SLEEP_HEAL_MAX) {
            return;
        }
        // At most ten one-point pulses run per sleep, 100 ticks in all; the min keeps the last
        // pulse from passing the cap.
        float amount = Math.min(1f, SLEEP_HEAL_MAX - healed);
        player.heal(amount);
        SLEEP_HEALED.put(player.getUUID(), healed + amount);
    }

    /**
     * The Guardian talisman: mining fatigue of level III or higher is lowered by one level.
     */
    private static void softenMiningFatigue(ServerPlayer player) {
        MobEffectInstance fatigue = player.getEffect(MobEffects.MINING_FATIGUE);
        if (fatigue == null || fatigue.getAmplifier() < MINING_FATIGUE_III) {
            return;
        }
        // The effect is removed first because re-adding it alone would not lower an existing
        // higher amplifier. Duration and the ambient, visibility and icon flags are carried over.
        player.removeEffect(MobEffects.MINING_FATIGUE);
        player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, fatigue.getDuration(),
            fatigue.getAmplifier() - 1, fatigue.isAmbient(), fatigue.isVisible(), fatigue.showIcon()));
    }

    /**
     * The Lava talisman: keeps an ambient fire resistance effect without particles running.
     */
    private static void refreshFireResistance(ServerPlayer player) {
        MobEffectInstance current = player.getEffect(MobEffects.FIRE_RESISTANCE);
        // A longer or infinite fire resistance, such as one from a potion, is left alone. Only an
        // effect with 40 ticks or less, or none, is replaced by 100 ticks, so the effect does not
        // lapse while the talisman is carried.
        if (current != null && (current.isInfiniteDuration() || current.getDuration() > FIRE_RESISTANCE_REFRESH_BELOW)) {
            return;
        }
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE,
            FIRE_RESISTANCE_DURATION, 0, true, false, true));
    }

    /**
     * The Experience Bottle talisman: adds a fraction of incoming orb experience as bonus experience, carrying
     * fractional points over.
     */
    public static int boostOrbExperience(Player player, int amount) {
        // Only server players are boosted; other calls return the amount unchanged and keep no
        // remainder.
        if (amount <= 0 || !(player instanceof ServerPlayer)) {
            return amount;
        }
        Set<TalismanType> active = active(player);
        int sources = (active.contains(TalismanType.EXPERIENCE_BOTTLE) ? 1 : 0);
        if (sources == 0) {
            return amount;
        }
        // The fraction carries over per player. 7 XP gives 0.7, which is no bonus yet; the next 7
        // makes 1.4, a bonus of 1 with 0.4 left. The remainder is cleared on disconnect.
        double total = EXPERIENCE_BOTTLE_XP_REMAINDER.getOrDefault(player.getUUID(), 0.0) + amount * EXPERIENCE_BOTTLE_XP_BONUS * sources;
        int bonus = (int) Math.floor(total);
        EXPERIENCE_BOTTLE_XP_REMAINDER.put(player.getUUID(), total - bonus);
        return amount + bonus;
    }

    /**
     * Rolls talisman drops for entities killed by a player.
     */
    private static void onDeath(LivingEntity entity, DamageSource source) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        // The responsible entity must be a server player, so a kill by an arrow a player shot
        // counts and other deaths drop nothing.
        if (!(source.getEntity() instanceof ServerPlayer)) {
            return;
        }
        RandomSource random = entity.getRandom();
        // These entities roll only the Corrupted artifact and skip every other table.
        if (entity instanceof RedactedEntity) {
            if (random.nextFloat() < CORRUPTED_ARTIFACT_CHANCE) {
                entity.spawnAtLocation(level, new ItemStack(item(TalismanType.CORRUPTED)));
            }
            return;
        }
        // The blood moon is read from the overworld clock even when the mob dies in another
        // dimension.
        boolean bloodMoon = BloodMoonMobs.isBloodMoon(level.getServer().overworld().getOverworldClockTime());
        TalismanType mobDrop = mobTalisman(entity, bloodMoon);
        if (mobDrop != null && random.nextFloat() < MOB_TALISMAN_CHANCE) {
            entity.spawnAtLocation(level, new ItemStack(item(mobDrop)));
        }
        TalismanType utilityDrop = utilityTalisman(entity);
        if (utilityDrop != null && random.nextFloat() < UTILITY_TALISMAN_CHANCE) {
            entity.spawnAtLocation(level, new ItemStack(item(utilityDrop)));
        }
        if (entity instanceof Bat && random.nextFloat() < BAT_TALISMAN_CHANCE) {
            entity.spawnAtLocation(level, new ItemStack(item(TalismanType.BAT)));
        }
        if (entity instanceof Witch && random.nextFloat() < WITCH_ARTIFACT_CHANCE) {
            entity.spawnAtLocation(level, new ItemStack(item(TalismanType.WITCH)));
        }
    }

    /**
     * During a blood moon the four common mobs drop their blood-moon variant instead; Endermen
     * drop Ender either way.
     */
    private static TalismanType mobTalisman(Entity entity, boolean bloodMoon) {
        if (isZombie(entity)) {
            return bloodMoon ? TalismanType.ROTTEN : TalismanType.ZOMBIE;
        }
        if (isSkeleton(entity)) {
            return bloodMoon ? TalismanType.BONE : TalismanType.SKELETON;
        }
        if (isSpider(entity)) {
            return bloodMoon ? TalismanType.TARANTULA : TalismanType.SPIDER;
        }
        if (entity instanceof Creeper) {
            return bloodMoon ? TalismanType.EXPLOSIVE : TalismanType.CREEPER;
        }
        if (entity instanceof EnderMan) {
            return TalismanType.ENDER;
        }
        return null;
    }

    private static TalismanType utilityTalisman(Entity entity) {
        if (entity instanceof Guardian) {
            return TalismanType.GUARDIAN;
        }
        if (entity instanceof Rabbit) {
            return TalismanType.BUNNY;
        }
        if (entity instanceof Blaze) {
            return TalismanType.BLAZE;
        }
        if (entity instanceof IronGolem) {
            return TalismanType.IRON_GOLEM;
        }
        if (entity instanceof PiglinBrute) {
            return TalismanType.BRUTE;
        }
        if (entity instanceof Breeze) {
            return TalismanType.BREEZE;
        }
        if (entity instanceof MushroomCow) {
            return TalismanType.MOOSHROOM;
        }
        return null;
    }

    private static <T extends Item> T registerItem(String path, Function<Item.Properties, T> factory,
                                                   Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, MiteBe2.id(path));
        // The key is set on the properties before construction because the item reads its id from
        // them.
        T item = factory.apply(properties.setId(key));
        Registry.register(BuiltInRegistries.ITEM, key, item);
        return item;
    }

    static {
        // This runs after ITEMS, VANILLA_TYPES and TALISMAN_BAG are set up, since static
        // initializers run in textual order. Vanilla types map to their existing item and are not
        // registered, while every other type gets a newly registered item, so item() has an entry
        // for every type afterwards.
        for (TalismanType type : TalismanType.values()) {
            if (type.isVanilla()) {
                ITEMS.put(type, type.vanillaItem());
                VANILLA_TYPES.put(type.vanillaItem(), type);
            } else {
                Item.Properties properties = new Item.Properties().stacksTo(64);
                if (type.artifact()) {
                    properties.rarity(Rarity.EPIC);
                }
                if (type.glint()) {
                    properties.component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
                }
                ITEMS.put(type, registerItem(type.id(), p -> new TalismanItem(type, p), properties));
            }
        }
    }
}
