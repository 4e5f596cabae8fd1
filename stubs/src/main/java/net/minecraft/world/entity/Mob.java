// Stand-in for Minecraft 26.1 net.minecraft.world.entity.Mob: a living entity with goals, a target, spawn-time equipment and persistence.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import org.jspecify.annotations.Nullable;

/**
 * Runs targets, goals and a plain motion step each server tick; finalizeSpawn only rolls armour,
 * unlike Minecraft, which also sets spawn bonuses and handedness.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private @Nullable LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public @Nullable LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    // Targets first, then goals, then the kind's own step; the mob then moves by its motion, which fades (no gravity here).
    @Override
    protected void serverAiStep() {
        targetSelector.tick();
        goalSelector.tick();
        customServerAiStep((ServerLevel) level());
        if (getDeltaMovement().lengthSqr() > 1.0E-7) {
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.91));
        }
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, @Nullable SpawnGroupData groupData) {
        populateDefaultEquipmentSlots(getRandom(), difficulty);
        return groupData;
    }

    // With chance 0.15 x the special multiplier, iron armour from the feet up, each further piece 90% likely.
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        if (random.nextFloat() >= 0.15F * difficulty.getSpecialMultiplier()) return;
        Item[] armour = {Items.IRON_BOOTS, Items.IRON_LEGGINGS, Items.IRON_CHESTPLATE, Items.IRON_HELMET};
        EquipmentSlot[] slots = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        for (int i = 0; i < slots.length; i++) {
            if (i > 0 && random.nextFloat() < 0.1F) break;
            if (getItemBySlot(slots[i]).isEmpty()) setItemSlot(slots[i], new ItemStack(armour[i]));
        }
    }

    // On Peaceful a kind built notInPeaceful leaves.
    @Override
    public void checkDespawn() {
        // Only the Peaceful rule is kept; Minecraft also despawns mobs far from any player unless
        // persistence is required.
        if (level() instanceof ServerLevel level && level.getServer().getDifficulty() == Difficulty.PEACEFUL && !getType().isAllowedInPeaceful()) discard();
    }

    // A dead mob leaves its level.
    @Override
    public void die(DamageSource source) {
        // Removal is immediate, whereas Minecraft leaves the body in place for a death animation
        // first.
        super.die(source);
        discard();
    }
}
