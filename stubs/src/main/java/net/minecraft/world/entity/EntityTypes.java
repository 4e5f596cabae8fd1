// Stand-in for Minecraft 26.1 net.minecraft.world.entity.EntityTypes: the vanilla entity types this project names, with their default attributes.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.equine.SkeletonHorse;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.illager.Vindicator;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.Mannequin;

/**
 * Registers each kind by its default-namespace name and stores default attributes only for kinds
 * passed through mob, so the others fall back to the living set when their entities read
 * attributes; in Minecraft every living kind has its own defaults.
 */
public final class EntityTypes {
    public static final EntityType<Zombie> ZOMBIE = mob("zombie", new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F), Zombie.createAttributes());
    public static final EntityType<Skeleton> SKELETON = mob("skeleton", new EntityType<>(Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F), AbstractSkeleton.createAttributes());
    /**
     * A stray here is created as a Skeleton, whereas Minecraft's stray type creates a Stray.
     */
    public static final EntityType<Skeleton> STRAY = mob("stray", new EntityType<>(Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F), AbstractSkeleton.createAttributes());
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = mob("wither_skeleton", new EntityType<>(WitherSkeleton::new, MobCategory.MONSTER, 0.7F, 2.4F), AbstractSkeleton.createAttributes());
    public static final EntityType<Creeper> CREEPER = mob("creeper", new EntityType<>(Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F), Creeper.createAttributes());
    public static final EntityType<Spider> SPIDER = mob("spider", new EntityType<>(Spider::new, MobCategory.MONSTER, 1.4F, 0.9F), Spider.createAttributes());
    public static final EntityType<Witch> WITCH = mob("witch", new EntityType<>(Witch::new, MobCategory.MONSTER, 0.6F, 1.95F), Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 26.0));
    public static final EntityType<Ravager> RAVAGER = mob("ravager", new EntityType<>(Ravager::new, MobCategory.MONSTER, 1.95F, 2.2F), Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 100.0));
    public static final EntityType<Blaze> BLAZE = mob("blaze", new EntityType<>(Blaze::new, MobCategory.MONSTER, 0.6F, 1.8F), Monster.createMonsterAttributes().add(Attributes.ATTACK_DAMAGE, 6.0));
    public static final EntityType<Cow> COW = mob("cow", new EntityType<>(Cow::new, MobCategory.CREATURE, 0.9F, 1.4F), Cow.createAttributes());
    public static final EntityType<Bat> BAT = mob("bat", new EntityType<>(Bat::new, MobCategory.AMBIENT, 0.5F, 0.9F), Bat.createAttributes());
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F));
    public static final EntityType<Vindicator> VINDICATOR = register("vindicator", new EntityType<>(Vindicator::new, MobCategory.MONSTER, 0.6F, 1.95F));
    public static final EntityType<Vex> VEX = register("vex", new EntityType<>(Vex::new, MobCategory.MONSTER, 0.4F, 0.8F));
    public static final EntityType<SkeletonHorse> SKELETON_HORSE = register("skeleton_horse", new EntityType<>(SkeletonHorse::new, MobCategory.CREATURE, 1.4F, 1.6F));
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", new EntityType<>(EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F));
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", new EntityType<>(EnderDragon::new, MobCategory.MONSTER, 16.0F, 8.0F));
    public static final EntityType<Villager> VILLAGER = register("villager", new EntityType<>(Villager::new, MobCategory.MISC, 0.6F, 1.95F));
    /**
     * With no factory, this kind's create returns null, unlike Minecraft, where experience orbs
     * and item frames can be created from their type.
     */
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", new EntityType<>(0.5F, 0.5F));
    public static final EntityType<EndCrystal> END_CRYSTAL = register("end_crystal", new EntityType<>(EndCrystal::new, MobCategory.MISC, 2.0F, 2.0F));
    public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame", new EntityType<>(0.5F, 0.5F));
    public static final EntityType<Mannequin> MANNEQUIN = register("mannequin", new EntityType<>(Mannequin::new, MobCategory.MISC, 0.6F, 1.8F));
    /**
     * Zombified piglins get the zombie defaults here; Minecraft gives them their own, with a
     * different reinforcement chance and attack damage.
     */
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = mob("zombified_piglin", new EntityType<>(ZombifiedPiglin::new, MobCategory.MONSTER, 0.6F, 1.95F), Zombie.createAttributes());
    public static final EntityType<Guardian> GUARDIAN = mob("guardian", new EntityType<>(Guardian::new, MobCategory.MONSTER, 0.85F, 0.85F), Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 30.0));
    public static final EntityType<Breeze> BREEZE = mob("breeze", new EntityType<>(Breeze::new, MobCategory.MONSTER, 0.6F, 1.77F), Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 30.0));
    public static final EntityType<Rabbit> RABBIT = mob("rabbit", new EntityType<>(Rabbit::new, MobCategory.CREATURE, 0.49F, 0.6F), Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 3.0));
    public static final EntityType<MushroomCow> MOOSHROOM = mob("mooshroom", new EntityType<>(MushroomCow::new, MobCategory.CREATURE, 0.9F, 1.4F), Cow.createAttributes());
    public static final EntityType<IronGolem> IRON_GOLEM = mob("iron_golem", new EntityType<>(IronGolem::new, MobCategory.MISC, 1.4F, 2.7F), IronGolem.createAttributes());
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = mob("piglin_brute", new EntityType<>(PiglinBrute::new, MobCategory.MONSTER, 0.6F, 1.95F), PiglinBrute.createAttributes());

    private EntityTypes() {
    }

    private static <T extends LivingEntity> EntityType<T> mob(String name, EntityType<T> type, AttributeSupplier.Builder attributes) {
        DefaultAttributes.SUPPLIERS.put(type, attributes.build());
        return register(name, type);
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
