// Stand-in for Minecraft 26.1 net.minecraft.world.entity.player.Player: a named living entity that moves itself each tick (collision, gravity, landing).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final NameAndId nameAndId;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    private int sleepCounter;

    public record BedSleepingProblem(@Nullable Component message) {
    }

    protected Player(Level level, NameAndId nameAndId) {
        super(EntityType.PLAYER, level);
        this.nameAndId = nameAndId;
        setUUID(nameAndId.id());
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public OptionalInt openMenu(@Nullable MenuProvider menu) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    /**
     * The randomly flag is ignored here and the item gets no throw speed or pickup delay, unlike
     * Minecraft.
     */
    public @Nullable ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public NameAndId nameAndId() {
        return nameAndId;
    }

    public GameProfile getGameProfile() {
        return new GameProfile(nameAndId.id(), nameAndId.name());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // No luck or entity interaction range here, unlike Minecraft's player attributes.
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
            .add(Attributes.BLOCK_BREAK_SPEED).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ATTACK_SPEED)
            .add(Attributes.MINING_EFFICIENCY).add(Attributes.SNEAKING_SPEED);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    // The hands and armour are inventory slots (the main hand is the selected hotbar slot).
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.BODY ? super.getItemBySlot(slot) : inventory.getItem(inventory.slotOf(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.BODY) super.setItemSlot(slot, stack);
        else inventory.setItem(inventory.slotOf(slot), stack);
    }

    public void causeFoodExhaustion(float exhaustion) {
        if (!abilities.invulnerable && !level().isClientSide()) foodData.addExhaustion(exhaustion);
    }

    // Creative and spectator players take no damage.
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Minecraft still lets damage that bypasses invulnerability through and scales some damage
        // by difficulty; neither happens here.
        return !abilities.invulnerable && super.hurtServer(level, source, amount);
    }

    // A melee hit: the target takes the attack damage attribute as a player attack.
    public void attack(net.minecraft.world.entity.Entity target) {
        // Attribute damage only here; Minecraft adds weapon enchantments, critical and sweep hits
        // and scales by attack cooldown.
        if (level() instanceof ServerLevel level) target.hurtServer(level, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    public boolean hasEnoughFoodToDoExhaustiveManoeuvres() {
        return foodData.getFoodLevel() > 6 || abilities.mayfly;
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + points);
        while (experienceProgress < 0.0F) {
            float missing = experienceProgress * getXpNeededForNextLevel();
            boolean hadLevel = experienceLevel > 0;
            giveExperienceLevels(-1);
            experienceProgress = hadLevel ? 1.0F + missing / getXpNeededForNextLevel() : 0.0F;
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    public boolean isSleepingLongEnough() {
        return isSleeping() && sleepCounter >= 100;
    }

    public int getSleepTimer() {
        return sleepCounter;
    }

    @Override
    public void startSleeping(BlockPos pos) {
        super.startSleeping(pos);
        sleepCounter = 0;
    }

    // STOP_SLEEPING (in stopSleeping) still sees the sleep timer of the night.
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        // The second flag is ignored here; Minecraft uses it to update the level's sleeping-player
        // count.
        stopSleeping();
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    // Sleep timer, food and touched experience orbs (server side) and the sprint check, then the player's own move.
    @Override
    public void tick() {
        if (isSleeping()) sleepCounter = Math.min(sleepCounter + 1, 100);
        else if (sleepCounter > 0 && ++sleepCounter >= 110) sleepCounter = 0;
        super.tick();
        if (!level().isClientSide() && isAlive()) foodData.tick();
        if (!level().isClientSide() && isAlive()) level().getEntitiesOfClass(net.minecraft.world.entity.ExperienceOrb.class, getBoundingBox().inflate(1.0, 0.5, 1.0), orb -> true).forEach(orb -> orb.playerTouch(this));
        if (isSprinting() && !hasEnoughFoodToDoExhaustiveManoeuvres()) setSprinting(false);
        if (isPassenger()) return;
        // Simplified movement here; Minecraft moves players through LivingEntity's travel with
        // input and block friction.
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, (motion.y - 0.08) * 0.98, motion.z * friction);
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }

    // The jump key in the air: gliding starts when a glider allows it.
    public boolean tryToStartFallFlying() {
        if (isFallFlying() || isInWater() || !canGlide()) return false;
        startFallFlying();
        return true;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    public void sendOverlayMessage(Component message) {
        displayClientMessage(message, true);
    }

    public abstract GameType gameMode();

    public boolean isCreative() {
        return gameMode() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode() == GameType.SPECTATOR;
    }
}
