/*
 * Registers the mod's hostile entity types when the class loads. initialize() then gives each type
 * its default attributes, a ground spawn placement gated by a per-type location rule, and its
 * biome spawn entries, and finally calls the initialize() of eight other classes in a fixed order.
 * The three builder helpers share the MONSTER category and the registration path, but differ in
 * hitbox and tracking range. Spawning is controlled in two layers. Biome entries decide which
 * biomes list a type and at what weight, while LOCATION_RULES, tested inside each placement
 * predicate before the vanilla monster checks, filters by dimension, height, day or blood moon.
 */
package name.mite.be.entity;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;

public final class ModEntities {

	private static final double REDACTED_ATTACK_DAMAGE = 9.0D;
	private static final double ZOMBIE_ATTACK_DAMAGE = 3.0D;
	/**
	 * Evaluates to 9.0, three times the zombie attack value above, and is used as GHOUL's attack
	 * damage.
	 */
	private static final double TRIPLE_ZOMBIE_DAMAGE = ZOMBIE_ATTACK_DAMAGE * 3.0D;
	private static final double WOODEN_CLUB_DAMAGE = 4.0D;
	private static final double OBSIDIAN_ELEMENTAL_HEALTH = 60.0D;
	private static final double STONE_ELEMENTAL_HEALTH = 40.0D;
	private static final double NETHERRACK_ELEMENTAL_HEALTH = 60.0D;
	private static final double DEMON_SPIDER_HEALTH = 32.0D;
	private static final double DEMON_SPIDER_DAMAGE = 4.0D;
	/**
	 * Exclusive bound used by DEEP_OVERWORLD_OR_UNDERWORLD: y -16 passes, y -15 fails.
	 */
	private static final int PHASE_SPIDER_MAX_Y = -15;
	private static final int PHASE_SPIDER_WEIGHT = 80;
	private static final int OBSIDIAN_GOLEM_WEIGHT = 100;
	private static final int GLITCHED_CREEPER_WEIGHT = 50;
	private static final double PHASE_SPIDER_FOLLOW_RANGE = 48.0D;
	private static final int INFERNAL_CREEPER_WEIGHT = 80;
	private static final int VARIANT_CREEPER_WEIGHT = 100;
	private static final int VARIANT_SPIDER_WEIGHT = 100;
	private static final int VARIANT_ZOMBIE_WEIGHT = 95;
	private static final int HELLHOUND_WEIGHT = 200;
	/**
	 * Multiplier applied by outside() to a home-biome weight for spawns elsewhere; a weight of 100
	 * becomes 20.
	 */
	private static final double OUTSIDE_BIOME_FACTOR = 0.2D;
	/**
	 * Home biomes of the plains variants. It is used as-is to replace vanilla spawns there, and
	 * negated to add reduced-weight variant spawns everywhere else in the overworld.
	 */
	private static final Predicate<BiomeSelectionContext> PLAINS = BiomeSelectors.includeByKey(Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS);
	private static final double BIG_BONE_LORD_HEALTH = 500.0D;
	private static final double BONE_LORD_HEALTH = 200.0D;
	private static final double REVENANT_HEALTH = 100.0D;
	private static final double ZOMBIE_CALLER_HEALTH = 100.0D;
	private static final double BIG_BONE_LORD_SCALE = 3.0D;
	/**
	 * Together with DAY_TICKS this means day 15 starts at overworld clock tick 15 * 24000 =
	 * 360000.
	 */
	private static final long LATE_MOB_DAY = 15L;
	private static final long DAY_TICKS = 24000L;
	private static final double WITHER_SKELETON_KING_SCALE = 1.25D;
	private static final double WITHER_SKELETON_KING_HEALTH = 100.0D;
	private static final double MEGA_BRUTE_SCALE = 1.5D;
	private static final double MEGA_BRUTE_HEALTH = 150.0D;
	private static final double ZOMBIE_CALLER_SCALE = 2.0D;
	private static final int ZOMBIE_CALLER_WEIGHT = 20;
	/**
	 * Exclusive bound for BELOW_55_OR_UNDERWORLD: y 54 passes, y 55 fails.
	 */
	private static final int SURFACE_MIN_Y = 55;
	/**
	 * Exclusive bound for BELOW_0_OR_UNDERWORLD, so the highest allowed y is -1.
	 */
	private static final int OBSIDIAN_MAX_Y = 0;
	private static final int GHOUL_WEIGHT = 100;
	private static final int LONGDEAD_WEIGHT = 100;
	private static final int STONE_ELEMENTAL_WEIGHT = 100;
	private static final int REVENANT_WEIGHT = 20;
	private static final int OBSIDIAN_ELEMENTAL_WEIGHT = 100;
	private static final int NETHERRACK_ELEMENTAL_WEIGHT = 20;
	/**
	 * Dimension key tested by isUnderworld(). Rules treat a level with this key as passing,
	 * whatever the height.
	 */
	public static final ResourceKey<Level> DEEP_UNDERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));

	private static final ResourceKey<EntityType<?>> REDACTED_KEY = ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id("redacted"));
	/**
	 * Built directly rather than through zombieType(), so unlike the helper-built types it is not
	 * marked notInPeaceful. It has no LOCATION_RULES entry, so it gets no placement from this
	 * class.
	 */
	public static final EntityType<RedactedEntity> REDACTED = Registry.register(BuiltInRegistries.ENTITY_TYPE, REDACTED_KEY,
			EntityType.Builder.of(RedactedEntity::new, MobCategory.MONSTER)
			.sized(0.6F, 1.95F)
			.eyeHeight(1.74F)
			.clientTrackingRange(8)
			.build(REDACTED_KEY));


	/**
	 * Each helper call registers its type while the class initializes, in field order.
	 * LOCATION_RULES is declared after all of these fields, so its keys are already set; declared
	 * above them, it would read null keys and Map.entry would throw.
	 */
	public static final EntityType<GhoulEntity> GHOUL = zombieType("ghoul", GhoulEntity::new, false);
	public static final EntityType<RevenantEntity> REVENANT = zombieType("revenant", RevenantEntity::new, false);
	public static final EntityType<ElementalEntity> STONE_ELEMENTAL = zombieType("stone_elemental", ElementalEntity::new, false);
	/**
	 * The only zombieType call with fireImmune set, paired with its Nether-only location rule.
	 */
	public static final EntityType<ElementalEntity> NETHERRACK_ELEMENTAL = zombieType("netherrack_elemental", ElementalEntity::new, true);
	public static final EntityType<ElementalEntity> OBSIDIAN_ELEMENTAL = zombieType("obsidian_elemental", ElementalEntity::new, false);
	public static final EntityType<ShadowEntity> SHADOW = zombieType("shadow", ShadowEntity::new, false);
	public static final EntityType<LongdeadEntity> LONGDEAD = skeletonType("longdead", LongdeadEntity::new);
	public static final EntityType<BoneLordEntity> BONE_LORD = skeletonType("bone_lord", BoneLordEntity::new);
	public static final EntityType<BigBoneLordEntity> BIG_BONE_LORD = skeletonType("big_bone_lord", BigBoneLordEntity::new);
	public static final EntityType<ZombieCallerEntity> ZOMBIE_CALLER = zombieType("zombie_caller", ZombieCallerEntity::new, false);
	/**
	 * simpleType takes width, height, eyeHeight and then fireImmune. The phase and demon spiders
	 * use the same small hitbox.
	 */
	public static final EntityType<PhaseSpiderEntity> PHASE_SPIDER = simpleType("phase_spider", PhaseSpiderEntity::new, 0.7F, 0.5F, 0.45F, false);
	public static final EntityType<DemonSpiderEntity> DEMON_SPIDER = simpleType("demon_spider", DemonSpiderEntity::new, 0.7F, 0.5F, 0.45F, false);
	public static final EntityType<ObsidianGolemEntity> OBSIDIAN_GOLEM = simpleType("obsidian_golem", ObsidianGolemEntity::new, 1.4F, 2.7F, 2.3F, true);
	public static final EntityType<InfernalCreeperEntity> INFERNAL_CREEPER = simpleType("infernal_creeper", InfernalCreeperEntity::new, 0.6F, 1.7F, 1.445F, false);
	/**
	 * Uses the vanilla Creeper constructor under its own key, so spawn entries and removals treat
	 * it separately from EntityTypes.CREEPER.
	 */
	public static final EntityType<Creeper> PLAINS_CREEPER = simpleType("plains_creeper", Creeper::new, 0.6F, 1.7F, 1.445F, false);
	public static final EntityType<Creeper> SNOW_CREEPER = simpleType("snow_creeper", Creeper::new, 0.6F, 1.7F, 1.445F, false);
	public static final EntityType<Spider> PLAINS_SPIDER = simpleType("plains_spider", Spider::new, 1.4F, 0.9F, 0.65F, false);
	public static final EntityType<WoodSpiderEntity> WOOD_SPIDER = simpleType("wood_spider", WoodSpiderEntity::new, 0.7F, 0.5F, 0.45F, false);
	public static final EntityType<NoBabyZombie> PLAINS_ZOMBIE = zombieType("plains_zombie", NoBabyZombie::new, false);
	public static final EntityType<NoBabyZombie> SNOW_ZOMBIE = zombieType("snow_zombie", NoBabyZombie::new, false);
	/**
	 * Fire immune, and spawned in swamps through the POST_PROCESSING modification in initialize().
	 */
	public static final EntityType<HellhoundEntity> HELLHOUND = simpleType("hellhound", HellhoundEntity::new, 0.6F, 0.85F, 0.68F, true);
    public static final EntityType<OozeEntity> OOZE = simpleType("ooze", OozeEntity::new, 0.52F, 0.52F, 0.325F, false);
    public static final EntityType<MiteSlime> BLOB = simpleType("blob", MiteSlime::new, 0.52F, 0.52F, 0.325F, false);

	/**
	 * The registered hitbox is the unscaled size; initialize() adds a SCALE of 1.25 on top.
	 */
	public static final EntityType<WitherSkeletonKingEntity> WITHER_SKELETON_KING = simpleType("wither_skeleton_king", WitherSkeletonKingEntity::new, 0.7F, 2.4F, 2.1F, true);
	public static final EntityType<MegaBruteEntity> MEGA_BRUTE = simpleType("mega_brute", MegaBruteEntity::new, 0.6F, 1.95F, 1.79F, false);
	
	public static final EntityType<GlitchedCreeperEntity> GLITCHED_CREEPER = simpleType("glitched_creeper", GlitchedCreeperEntity::new, 0.6F, 1.7F, 1.445F, false);

	/**
	 * Holder class only; every member is static and no instance is ever made.
	 */
	private ModEntities() {
	}

	/**
	 * Registers a MONSTER type under the mod namespace with a zombie-sized hitbox (0.6 by 1.95,
	 * eye 1.74), excluded from peaceful, and adds fire immunity only when asked. Registry.register
	 * returns the registered type, so the field holds the same instance the registry does.
	 */
	private static <T extends Zombie> EntityType<T> zombieType(String name, EntityType.EntityFactory<T> factory, boolean fireImmune) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id(name));
		EntityType.Builder<T> builder = EntityType.Builder.of(factory, MobCategory.MONSTER)
				.notInPeaceful()
				.sized(0.6F, 1.95F)
				.eyeHeight(1.74F)
				.clientTrackingRange(8);
		if (fireImmune) {
			builder = builder.fireImmune();
		}
		// The same key is passed to build and to register, so the type and its registry entry
		// agree.
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
	}

	/**
	 * Like zombieType, except the hitbox and eye height come from the caller and the tracking
	 * range is 10 instead of 8. Used for spiders, creepers, the golem, slimes and the other
	 * non-zombie bodies.
	 */
	private static <T extends Mob> EntityType<T> simpleType(String name, EntityType.EntityFactory<T> factory, float width, float height, float eyeHeight, boolean fireImmune) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id(name));
		EntityType.Builder<T> builder = EntityType.Builder.of(factory, MobCategory.MONSTER)
				.notInPeaceful()
				.sized(width, height)
				.eyeHeight(eyeHeight)
				.clientTrackingRange(10);
		if (fireImmune) {
			builder = builder.fireImmune();
		}
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
	}

	/**
	 * Skeleton types get a 0.6 by 1.99 hitbox with eye height 1.74 and are never made fire immune.
	 */
	private static <T extends AbstractSkeleton> EntityType<T> skeletonType(String name, EntityType.EntityFactory<T> factory) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id(name));
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
				EntityType.Builder.of(factory, MobCategory.MONSTER)
				.notInPeaceful()
				.sized(0.6F, 1.99F)
				.eyeHeight(1.74F)
				.clientTrackingRange(8)
				.build(key));
	}

	/**
	 * Expected to run once during mod setup. The order is attributes first, then placements, then
	 * biome spawns, then the other classes' initialize() calls.
	 */
	public static void initialize() {
		// Each add() sets a base value on a fresh builder seeded with the parent mob's defaults,
		// replacing the parent's value if it had one. For example, REDACTED keeps the zombie's
		// other attributes but attacks for 9.0 instead of 3.0.
		FabricDefaultAttributeRegistry.register(REDACTED, Zombie.createAttributes().add(Attributes.ATTACK_DAMAGE, REDACTED_ATTACK_DAMAGE));
		FabricDefaultAttributeRegistry.register(GHOUL, Zombie.createAttributes().add(Attributes.ATTACK_DAMAGE, TRIPLE_ZOMBIE_DAMAGE));
		FabricDefaultAttributeRegistry.register(REVENANT, Zombie.createAttributes().add(Attributes.MAX_HEALTH, REVENANT_HEALTH));
		FabricDefaultAttributeRegistry.register(STONE_ELEMENTAL, Zombie.createAttributes().add(Attributes.MAX_HEALTH, STONE_ELEMENTAL_HEALTH));
		FabricDefaultAttributeRegistry.register(NETHERRACK_ELEMENTAL, Zombie.createAttributes().add(Attributes.MAX_HEALTH, NETHERRACK_ELEMENTAL_HEALTH));
		FabricDefaultAttributeRegistry.register(OBSIDIAN_ELEMENTAL, Zombie.createAttributes().add(Attributes.MAX_HEALTH, OBSIDIAN_ELEMENTAL_HEALTH));
		// Starts from cave spider attributes and only raises follow range, to 48.
		FabricDefaultAttributeRegistry.register(PHASE_SPIDER, CaveSpider.createCaveSpider().add(Attributes.FOLLOW_RANGE, PHASE_SPIDER_FOLLOW_RANGE));
		// Two chained overrides on spider defaults: health 32 and attack 4.
		FabricDefaultAttributeRegistry.register(DEMON_SPIDER, Spider.createAttributes().add(Attributes.MAX_HEALTH, DEMON_SPIDER_HEALTH).add(Attributes.ATTACK_DAMAGE, DEMON_SPIDER_DAMAGE));
		FabricDefaultAttributeRegistry.register(OBSIDIAN_GOLEM, IronGolem.createAttributes());
		FabricDefaultAttributeRegistry.register(GLITCHED_CREEPER, Creeper.createAttributes());
		FabricDefaultAttributeRegistry.register(INFERNAL_CREEPER, Creeper.createAttributes());
		FabricDefaultAttributeRegistry.register(PLAINS_CREEPER, Creeper.createAttributes());
		FabricDefaultAttributeRegistry.register(SNOW_CREEPER, Creeper.createAttributes());
		FabricDefaultAttributeRegistry.register(PLAINS_SPIDER, Spider.createAttributes());
		FabricDefaultAttributeRegistry.register(WOOD_SPIDER, Spider.createAttributes());
		FabricDefaultAttributeRegistry.register(PLAINS_ZOMBIE, Zombie.createAttributes());
		FabricDefaultAttributeRegistry.register(SNOW_ZOMBIE, Zombie.createAttributes());
		FabricDefaultAttributeRegistry.register(HELLHOUND, HellhoundEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(OOZE, Monster.createMonsterAttributes());
        FabricDefaultAttributeRegistry.register(BLOB, Monster.createMonsterAttributes());
		FabricDefaultAttributeRegistry.register(SHADOW, Zombie.createAttributes());
		FabricDefaultAttributeRegistry.register(LONGDEAD, AbstractSkeleton.createAttributes().add(Attributes.ATTACK_DAMAGE, 5.0D));
		FabricDefaultAttributeRegistry.register(BONE_LORD, AbstractSkeleton.createAttributes().add(Attributes.MAX_HEALTH, BONE_LORD_HEALTH));
		// SCALE 2.0 doubles the rendered and collision size on top of the registered hitbox.
		FabricDefaultAttributeRegistry.register(ZOMBIE_CALLER, Zombie.createAttributes().add(Attributes.SCALE, ZOMBIE_CALLER_SCALE).add(Attributes.MAX_HEALTH, ZOMBIE_CALLER_HEALTH));
		FabricDefaultAttributeRegistry.register(WITHER_SKELETON_KING, AbstractSkeleton.createAttributes().add(Attributes.MAX_HEALTH, WITHER_SKELETON_KING_HEALTH).add(Attributes.SCALE, WITHER_SKELETON_KING_SCALE));
		FabricDefaultAttributeRegistry.register(MEGA_BRUTE, PiglinBrute.createAttributes().add(Attributes.MAX_HEALTH, MEGA_BRUTE_HEALTH).add(Attributes.SCALE, MEGA_BRUTE_SCALE));
		// Gets attributes and scale 3, but has no LOCATION_RULES key, so the loop below gives it
		// no placement.
		FabricDefaultAttributeRegistry.register(BIG_BONE_LORD, AbstractSkeleton.createAttributes().add(Attributes.MAX_HEALTH, BIG_BONE_LORD_HEALTH).add(Attributes.SCALE, BIG_BONE_LORD_SCALE));

		// Only types keyed in LOCATION_RULES get a placement from this class. A new type needs an
		// entry there to get its location check.
		for (EntityType<? extends Mob> type : LOCATION_RULES.keySet()) {
			registerPlacement(type);
		}

		// Adds an entry to each overworld biome's MONSTER list, with a weight that competes with
		// the other monsters and a group size of 1 to 2. The placement rule still filters spots
		// afterwards; for example, a ghoul is rejected before day 15.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, GHOUL, GHOUL_WEIGHT, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, LONGDEAD, LONGDEAD_WEIGHT, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, STONE_ELEMENTAL, STONE_ELEMENTAL_WEIGHT, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, REVENANT, REVENANT_WEIGHT, 1, 2);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, OBSIDIAN_ELEMENTAL, OBSIDIAN_ELEMENTAL_WEIGHT, 1, 1);
		// Nether biomes only, matching the NETHER rule for this type.
		BiomeModifications.addSpawn(BiomeSelectors.foundInTheNether(), MobCategory.MONSTER, NETHERRACK_ELEMENTAL, NETHERRACK_ELEMENTAL_WEIGHT, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, PHASE_SPIDER, PHASE_SPIDER_WEIGHT, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, OBSIDIAN_GOLEM, OBSIDIAN_GOLEM_WEIGHT, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, GLITCHED_CREEPER, GLITCHED_CREEPER_WEIGHT, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, INFERNAL_CREEPER, INFERNAL_CREEPER_WEIGHT, 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, ZOMBIE_CALLER, ZOMBIE_CALLER_WEIGHT, 1, 1);

		// In the REPLACEMENTS phase, plains lose vanilla creepers, spiders and zombies, and snowy
		// biomes lose vanilla creepers and zombies. The variant types are added at full weight in
		// their place. Snowy biomes keep their vanilla spiders.
		BiomeModifications.create(MiteBe2.id("biome_variant_mobs"))
				.add(ModificationPhase.REPLACEMENTS, PLAINS, context -> {
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.CREEPER);
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.SPIDER);
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.ZOMBIE);
					context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(PLAINS_CREEPER, 1, 1), VARIANT_CREEPER_WEIGHT);
					context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(PLAINS_SPIDER, 1, 1), VARIANT_SPIDER_WEIGHT);
					// Zombie variants spawn in groups of 2 to 4; the other variants spawn singly.
					context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(PLAINS_ZOMBIE, 2, 4), VARIANT_ZOMBIE_WEIGHT);
				})
				.add(ModificationPhase.REPLACEMENTS, BiomeSelectors.tag(ConventionalBiomeTags.IS_SNOWY), context -> {
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.CREEPER);
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.ZOMBIE);
					context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(SNOW_CREEPER, 1, 1), VARIANT_CREEPER_WEIGHT);
					context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(SNOW_ZOMBIE, 2, 4), VARIANT_ZOMBIE_WEIGHT);
				});
		// In forests, wood spiders are added next to vanilla spiders rather than replacing them.
		BiomeModifications.addSpawn(BiomeSelectors.tag(BiomeTags.IS_FOREST), MobCategory.MONSTER, WOOD_SPIDER, VARIANT_SPIDER_WEIGHT, 1, 1);
		// Swamp-tagged biomes get hellhounds in POST_PROCESSING, with weight 200 and groups of 1
		// to 2.
		BiomeModifications.create(MiteBe2.id("swamp_hellhounds"))
				.add(ModificationPhase.POST_PROCESSING, BiomeSelectors.tag(ConventionalBiomeTags.IS_SWAMP), context ->
						context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(HELLHOUND, 1, 2), HELLHOUND_WEIGHT));

		// Outside their home biomes the variants still appear, at a fifth of their weight: 100
		// gives 20, and the zombie's 95 gives 19. Plains are excluded because the full-weight
		// entry is already there. Snow variants get no such outside entry.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld().and(PLAINS.negate()), MobCategory.MONSTER, PLAINS_CREEPER, outside(VARIANT_CREEPER_WEIGHT), 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld().and(PLAINS.negate()), MobCategory.MONSTER, PLAINS_SPIDER, outside(VARIANT_SPIDER_WEIGHT), 1, 1);
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld().and(PLAINS.negate()), MobCategory.MONSTER, PLAINS_ZOMBIE, outside(VARIANT_ZOMBIE_WEIGHT), 2, 4);
		// Forests are excluded, so wood spiders get weight 20 only outside forests and 100 inside
		// them.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld().and(BiomeSelectors.tag(BiomeTags.IS_FOREST).negate()), MobCategory.MONSTER, WOOD_SPIDER, outside(VARIANT_SPIDER_WEIGHT), 1, 1);

		// Called last, in this order, after this class has set its attributes, placements and
		// spawn entries.
		OozeSpawning.initialize();
		SkeletonVariants.initialize();
		BoneLordFamily.initialize();
		MiteMobDetectionRange.initialize();
		BloodMoonSpawnSwap.initialize();
		RedactedSpawner.initialize();
		MiteMobSpawning.initialize();
		SpawnListFilter.initialize();
	}

	/**
	 * Per-spot spawn test run on the server. Several rules ignore pos and look only at the
	 * dimension, the day or the blood-moon state.
	 */
	public interface LocationRule {
		boolean allows(ServerLevelAccessor level, BlockPos pos);
	}

	// --- Location rules ---
	private static final LocationRule OVERWORLD_OR_UNDERWORLD = ModEntities::inOverworldOrUnderworld;
	/**
	 * Passes anywhere in the underworld, or in the overworld strictly below y 55.
	 */
	private static final LocationRule BELOW_55_OR_UNDERWORLD = (l, p) -> belowOrUnderworld(l, p, SURFACE_MIN_Y);
	/**
	 * Passes anywhere in the underworld, or in the overworld at y -1 and below.
	 */
	private static final LocationRule BELOW_0_OR_UNDERWORLD = (l, p) -> belowOrUnderworld(l, p, OBSIDIAN_MAX_Y);
	/**
	 * Nether only; pos is ignored.
	 */
	private static final LocationRule NETHER = (l, p) -> l.getLevel().dimension() == Level.NETHER;
	private static final LocationRule UNDERWORLD = (l, p) -> isUnderworld(l);
	/**
	 * Passes anywhere in the underworld, or in the overworld strictly below y -15; other
	 * dimensions fail.
	 */
	private static final LocationRule DEEP_OVERWORLD_OR_UNDERWORLD = (l, p) -> isUnderworld(l) || (l.getLevel().dimension() == Level.OVERWORLD && p.getY() < PHASE_SPIDER_MAX_Y);
	/**
	 * Always true, so these types are limited only by their biome entries and the vanilla monster
	 * checks.
	 */
	private static final LocationRule ANYWHERE = (l, p) -> true;
	/**
	 * Needs both conditions: the right dimension and a day index of 15 or more. Clock ticks 336000
	 * to 359999 are day 14 and fail.
	 */
	private static final LocationRule OVERWORLD_OR_UNDERWORLD_AFTER_DAY_15 = (l, p) -> inOverworldOrUnderworld(l, p) && dayIndex(l) >= LATE_MOB_DAY;
	/**
	 * Passes under the height-or-underworld rule, or whenever
	 * BloodMoonSpawnSwap.isBloodMoonOverworld is true for the level, at any height.
	 */
	private static final LocationRule REVENANT_RULE = (l, p) -> BELOW_55_OR_UNDERWORLD.allows(l, p) || BloodMoonSpawnSwap.isBloodMoonOverworld(l);
	/**
	 * Passes in the underworld, or whenever BloodMoonSpawnSwap.isBloodMoonOverworld is true for
	 * the level.
	 */
	private static final LocationRule UNDERWORLD_OR_BLOOD_MOON = (l, p) -> isUnderworld(l) || BloodMoonSpawnSwap.isBloodMoonOverworld(l);

	// Location rule per mob type; each entry also gets a spawn placement in initialize().
	public static final Map<EntityType<? extends Mob>, LocationRule> LOCATION_RULES = Map.<EntityType<? extends Mob>, LocationRule>ofEntries(
			Map.entry(GHOUL, OVERWORLD_OR_UNDERWORLD_AFTER_DAY_15),
			Map.entry(LONGDEAD, OVERWORLD_OR_UNDERWORLD_AFTER_DAY_15),
			Map.entry(REVENANT, REVENANT_RULE),
			Map.entry(STONE_ELEMENTAL, BELOW_55_OR_UNDERWORLD),
			Map.entry(OBSIDIAN_ELEMENTAL, BELOW_0_OR_UNDERWORLD),
			Map.entry(OBSIDIAN_GOLEM, BELOW_0_OR_UNDERWORLD),
			Map.entry(GLITCHED_CREEPER, BELOW_0_OR_UNDERWORLD),
			Map.entry(PHASE_SPIDER, DEEP_OVERWORLD_OR_UNDERWORLD),
			Map.entry(NETHERRACK_ELEMENTAL, NETHER),
			Map.entry(BONE_LORD, UNDERWORLD_OR_BLOOD_MOON),
			Map.entry(ZOMBIE_CALLER, BELOW_0_OR_UNDERWORLD),
			Map.entry(DEMON_SPIDER, UNDERWORLD_OR_BLOOD_MOON),
			Map.entry(INFERNAL_CREEPER, DEEP_OVERWORLD_OR_UNDERWORLD),
			Map.entry(PLAINS_CREEPER, ANYWHERE),
			Map.entry(SNOW_CREEPER, ANYWHERE),
			Map.entry(PLAINS_SPIDER, ANYWHERE),
			Map.entry(WOOD_SPIDER, ANYWHERE),
			Map.entry(PLAINS_ZOMBIE, ANYWHERE),
			Map.entry(SNOW_ZOMBIE, ANYWHERE),
			Map.entry(HELLHOUND, ANYWHERE),
			Map.entry(BLOB, UNDERWORLD)
	);

	// Every location rule, each listed once.
	public static final List<LocationRule> DISTINCT_LOCATION_RULES = List.of(
			OVERWORLD_OR_UNDERWORLD, BELOW_55_OR_UNDERWORLD, BELOW_0_OR_UNDERWORLD, NETHER, UNDERWORLD,
			DEEP_OVERWORLD_OR_UNDERWORLD, ANYWHERE, REVENANT_RULE, UNDERWORLD_OR_BLOOD_MOON, OVERWORLD_OR_UNDERWORLD_AFTER_DAY_15);

	/**
	 * The type must be a key in LOCATION_RULES. The rule is looked up once here and captured by
	 * the predicate for every later spawn attempt.
	 */
	private static <T extends Mob> void registerPlacement(EntityType<T> type) {
		LocationRule rule = LOCATION_RULES.get(type);
		// Placement is ON_GROUND at the MOTION_BLOCKING_NO_LEAVES height. The location rule is
		// tested first, and the vanilla monster spawn checks run only if it passes.
		SpawnPlacements.register(type, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(t, level, reason, pos, random) -> rule.allows(level, pos)
						&& Monster.checkMonsterSpawnRules(t, level, reason, pos, random));
	}

	/**
	 * Reads the overworld's clock even when the level is another dimension, so every dimension
	 * shares one day count. floorDiv rounds down: tick 359999 is day 14 and tick 360000 is day 15.
	 */
	private static long dayIndex(ServerLevelAccessor level) {
		return Math.floorDiv(level.getLevel().getServer().overworld().getOverworldClockTime(), DAY_TICKS);
	}

	/**
	 * Compares the level's dimension to DEEP_UNDERWORLD with equals. It is public so other classes
	 * can apply the same test.
	 */
	public static boolean isUnderworld(ServerLevelAccessor level) {
		return level.getLevel().dimension().equals(DEEP_UNDERWORLD);
	}

	private static boolean inOverworldOrUnderworld(ServerLevelAccessor level, BlockPos pos) {
		return isUnderworld(level) || level.getLevel().dimension() == Level.OVERWORLD;
	}

	/**
	 * Underworld passes at any height. In the overworld y must be strictly below maxY, and every
	 * other dimension fails.
	 */
	private static boolean belowOrUnderworld(ServerLevelAccessor level, BlockPos pos, int maxY) {
		if (isUnderworld(level)) {
			return true;
		}
		return level.getLevel().dimension() == Level.OVERWORLD && pos.getY() < maxY;
	}

	/**
	 * True only for instances of MiteZombie or MiteSkeleton.
	 */
	public static boolean isMiteMob(Mob mob) {
		return mob instanceof MiteZombie || mob instanceof MiteSkeleton;
	}

	/**
	 * Keeps the result at least 1 so a small weight never rounds to 0. For example, 100 * 0.2 =
	 * 20, 95 gives 19, and 2 gives round(0.4) = 0, which is raised to 1.
	 */
	private static int outside(int weight) {
		return Math.max(1, (int) Math.round(weight * OUTSIDE_BIOME_FACTOR));
	}
}
