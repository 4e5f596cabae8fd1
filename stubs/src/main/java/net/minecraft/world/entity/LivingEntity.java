// Stand-in for Minecraft 26.1 net.minecraft.world.entity.LivingEntity: health, attributes, effects, equipment, hurt, death with its loot, cramming.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.jspecify.annotations.Nullable;

/**
 * Keeps health, equipment, effects and lazily built attributes in plain fields and maps, and runs
 * hurt, death, item use, gliding and cramming in a short server-side path with no movement
 * physics, unlike Minecraft.
 */
public abstract class LivingEntity
 extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = getMaxHealth();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private @Nullable Map<Holder<Attribute>, AttributeInstance> attributes;
    private @Nullable BlockPos sleepingPos;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean fallFlying;
    private int fallFlyTicks;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float yBodyRot;
    public float yHeadRot;

    public void setYBodyRot(float rot) {
        yBodyRot = rot;
    }

    public void setYHeadRot(float rot) {
        yHeadRot = rot;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
            .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.SCALE).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.STEP_HEIGHT);
    }

    // Made on first use from the kind's registered attributes (a kind without any gets the living ones); null if the kind lacks it.
    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) {
        if (attributes == null) {
            attributes = new HashMap<>();
            AttributeSupplier supplier = DefaultAttributes.SUPPLIERS.get(getType());
            (supplier != null ? supplier : createLivingAttributes().build()).baseValues()
                .forEach((a, base) -> attributes.put(a, new AttributeInstance(a, base)));
        }
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }

    public boolean isBaby() {
        return false;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    // An effect already active is replaced only by a stronger or (equally strong) longer one.
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current != null && !effect.isBetterThan(current)) return false;
        // Storing the effect applies none of its attribute modifiers, whereas Minecraft updates
        // the entity's attributes when an effect starts or ends.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && level() instanceof ServerLevel serverLevel && isInWall()) hurtServer(serverLevel, damageSources().inWall(), 1.0F);
        activeEffects.values().removeIf(effect -> !effect.tickDown());
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public Optional<BlockPos> getSleepingPos() {
        return Optional.ofNullable(sleepingPos);
    }

    public void startSleeping(BlockPos pos) {
        sleepingPos = pos.immutable();
        setPose(Pose.SLEEPING);
        setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        setDeltaMovement(0.0, 0.0, 0.0);
    }

    // Fabric's STOP_SLEEPING fires first, while the entity still lies in bed.
    public void stopSleeping() {
        if (sleepingPos == null) return;
        EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, sleepingPos);
        sleepingPos = null;
        setPose(Pose.STANDING);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // The held item ticks while in use; when its time is up (server side) it is finished and its result replaces it in the hand.
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.onUseTick(level(), this, useItemRemaining);
        if (!isUsingItem()) return;
        if (--useItemRemaining > 0 || level().isClientSide()) return;
        InteractionHand hand = usedHand;
        ItemStack result = useItem.finishUsingItem(level(), this);
        stopUsingItem();
        if (result != getItemInHand(hand)) setItemInHand(hand, result);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    // None for an invulnerable entity; ALLOW_DAMAGE may refuse it; AFTER_DAMAGE follows; a fatal hurt ends in die.
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isDeadOrDying() || amount <= 0.0F || isInvulnerable()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        // Any hit with an attacking entity is blocked whatever its direction; Minecraft only
        // blocks attacks from in front of the shield.
        if (source.getEntity() != null && isBlocking()) {
            hurtCurrentlyUsedShield(amount);
            return false;
        }
        // The full amount comes off health, with none of the armour, enchantment, resistance or
        // hurt cooldown that Minecraft applies.
        setHealth(health - amount);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        if (isDeadOrDying()) die(source);
        return true;
    }

    // The kind's loot table drops at the body, then AFTER_DEATH.
    public void die(DamageSource source) {
        if (!(level() instanceof ServerLevel level)) return;
        getType().getDefaultLootTable().ifPresent(key -> {
            LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position()).withParameter(LootContextParams.DAMAGE_SOURCE, source)
                .withParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity()).create(LootContextParamSets.ENTITY);
            // Only the loot table drops: no experience, no equipment and no check of the mob-loot
            // game rule, all of which Minecraft adds.
            level.getServer().reloadableRegistries().getLootTable(key).getRandomItems(params).forEach(stack -> spawnAtLocation(level, stack));
        });
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    // A raised shield (an item in use with the block animation) takes hits from attackers instead.
    public boolean isBlocking() {
        return isUsingItem() && useItem.getUseAnimation() == ItemUseAnimation.BLOCK;
    }

    protected void hurtCurrentlyUsedShield(float damage) {
        useItem.hurtAndBreak(1 + Mth.floor(damage), this, getSlotForHand(usedHand));
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public void onEquipItem(EquipmentSlot slot, ItemStack oldStack, ItemStack newStack) {
        Equippable equippable = newStack.get(DataComponents.EQUIPPABLE);
        if (equippable != null && !level().isClientSide()) level().playSound(null, getX(), getY(), getZ(), equippable.equipSound(), getSoundSource(), 1.0F, 1.0F);
    }

    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.ITEM_BREAK.value(), getSoundSource(), 0.8F, 1.0F);
    }

    public static boolean canGlideUsing(ItemStack stack, EquipmentSlot slot) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return stack.has(DataComponents.GLIDER) && equippable != null && equippable.slot() == slot && !stack.nextDamageWillBreak();
    }

    protected boolean canGlide() {
        if (onGround() || isPassenger()) return false;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) if (canGlideUsing(getItemBySlot(slot), slot)) return true;
        return false;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public int getFallFlyingTicks() {
        return fallFlyTicks;
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    // Gliding ends without a glider (or on the ground); every 20 ticks the first glider worn takes one damage.
    protected void updateFallFlying() {
        if (level().isClientSide()) return;
        if (!canGlide()) {
            stopFallFlying();
            return;
        }
        if ((fallFlyTicks + 1) % 20 != 0) return;
        // Minecraft picks one of the worn gliders at random; this takes the first in slot order.
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            if (canGlideUsing(getItemBySlot(slot), slot)) {
                getItemBySlot(slot).hurtAndBreak(1, this, slot);
                return;
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (fallFlying) updateFallFlying();
        fallFlyTicks = fallFlying ? fallFlyTicks + 1 : 0;
        if (isAlive()) aiStep();
    }

    // On the server: the entity's own mind, then the entities touching it.
    public void aiStep() {
        if (!(level() instanceof ServerLevel)) return;
        serverAiStep();
        pushEntities();
    }

    protected void serverAiStep() {
    }

    // More than max_entity_cramming - 1 other non-passenger living entities touching it hurt it (6 points).
    protected void pushEntities() {
        int maxCramming = ((ServerLevel) level()).getServer().getGameRules().get(GameRules.MAX_ENTITY_CRAMMING);
        int touching = 0;
        for (Entity other : level().getAllEntities()) {
            if (other != this && other instanceof LivingEntity && other.isAlive() && !other.isPassenger() && !other.isSpectator()
                && other.getBoundingBox().intersects(getBoundingBox())) touching++;
        }
        // Nothing is pushed apart, and the hurt can come every tick, where Minecraft both pushes
        // and hurts only on a random one tick in four.
        if (maxCramming > 0 && touching > maxCramming - 1) hurtServer((ServerLevel) level(), damageSources().cramming(), 6.0F);
    }

    // Falls up to 3 blocks are safe; each further block costs one point.
    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // The fixed 3 ignores the safe fall distance and fall damage multiplier attributes that
        // Minecraft reads.
        int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
        if (damage <= 0 || !(level() instanceof ServerLevel serverLevel)) return false;
        hurtServer(serverLevel, source, damage);
        return true;
    }
}
