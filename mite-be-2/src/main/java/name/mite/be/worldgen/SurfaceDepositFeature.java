package name.mite.be.worldgen;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SpeleothemThickness;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Surface mineral deposits: patchy regions of exposed rock speckled with
 * shallow ore, replacing the ground of the surface.
 * Patches are placed by a cell lottery; snowy, desert and badlands biomes act
 * as an extra boost lottery. Each patch has a wobbly boundary, and the
 * distance to it decides the surface material near the edge.
 */
public class SurfaceDepositFeature extends Feature<NoneFeatureConfiguration> {

	/**
	 * One lottery per 224-block square cell; 224 is a multiple of 16, so every chunk falls inside
	 * exactly one cell.
	 */
	static final int CELL_SIZE = 14 * 16;
	/**
	 * Hard cap on patch radius; cell jitter keeps the centre at least this far from the cell
	 * border, so a patch never leaves its cell.
	 */
	static final int MAX_RADIUS = 25;
	static final float PATCH_CHANCE = 0.27f;
	static final float BOOSTED_PATCH_CHANCE = PATCH_CHANCE * 2.0f;
	/**
	 * Base radius is 18..25, since nextInt(BASE_RADIUS_RANGE) yields 0..7.
	 */
	static final int MIN_BASE_RADIUS = 18;
	static final int BASE_RADIUS_RANGE = 8;

	/** Attempt shares; vein size decides how much actually spawns. */
	static final OreSpec[] ORES = {
		new OreSpec(Blocks.COAL_ORE, 0.04f, 4, 8),
		new OreSpec(Blocks.COPPER_ORE, 0.02f, 3, 6),
	};

	public SurfaceDepositFeature(Codec<NoneFeatureConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		WorldGenLevel level = context.level();
		long seed = level.getSeed();
		// Rounds down to the chunk corner, negatives included (-5 & ~15 = -16).
		int startX = context.origin().getX() & ~15;
		int startZ = context.origin().getZ() & ~15;

		// floorDiv, not division, so negative coordinates map to the cell below rather than toward
		// zero.
		Patch patch = Patch.forCell(seed, Math.floorDiv(startX, CELL_SIZE), Math.floorDiv(startZ, CELL_SIZE),
			(x, z) -> isBoostedBiome(level, context, x, z));
		if (patch == null) return false;

		// Quick reject: the chunk lies outside the MAX_RADIUS square around the centre, so no
		// column can be inside the boundary.
		if (patch.centerX + MAX_RADIUS < startX || patch.centerX - MAX_RADIUS > startX + 15) return false;
		if (patch.centerZ + MAX_RADIUS < startZ || patch.centerZ - MAX_RADIUS > startZ + 15) return false;

		boolean modified = false;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// Integer.MIN_VALUE marks a column that was not converted; every later pass skips those.
		int[][] surfaceYs = new int[16][16];
		double[][] edgeFactors = new double[16][16];

		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int x = startX + lx;
				int z = startZ + lz;

				surfaceYs[lx][lz] = Integer.MIN_VALUE;
				double edgeFactor = patch.edgeFactor(x, z);
				edgeFactors[lx][lz] = edgeFactor;
				if (edgeFactor >= 1.0) continue;

				// The WG heightmap gives the first free Y, so -1 is the topmost block.
				int startY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 1;
				int surfaceY = findGround(level, cursor, x, startY, z);
				if (surfaceY == Integer.MIN_VALUE) continue;

				BlockState surfaceMaterial = surfaceMaterial(seed, x, z, edgeFactor);

				// Rock band: surface material over gravel/stone, stopping at the first block it may not replace.
				int band = 3 + (int) (hash(seed ^ 0x51ed27L, x, z) * 2d);
				for (int i = 0; i < band; i++) {
					cursor.set(x, surfaceY - i, z);
					// findGround returned a ground block, so layer 0 is always replaced; deeper
					// layers stop at the first foreign block, which can leave a band shorter than
					// 3.
					if (!isReplaceable(level.getBlockState(cursor))) break;
					BlockState material = i == 0 ? surfaceMaterial : subsurfaceMaterial(surfaceMaterial, i);
					level.setBlock(cursor, material, 2);
				}

				surfaceYs[lx][lz] = surfaceY;
				modified = true;
			}
		}

		if (!modified) return false;

		// Ore flecks inside the rock band, only where they land on deposit rock.
		for (OreBlock ore : patch.ores) {
			int lx = ore.x - startX;
			int lz = ore.z - startZ;
			// Veins are stored in absolute coordinates and can cross chunk borders; each chunk
			// rebuilds the same Patch and places only its own share.
			if (lx < 0 || lx > 15 || lz < 0 || lz > 15) continue;
			if (surfaceYs[lx][lz] == Integer.MIN_VALUE) continue;
			cursor.set(ore.x, surfaceYs[lx][lz] - ore.depth, ore.z);
			// Keeps ore off moss and off original blocks the rock band stopped short of.
			if (!isDepositRock(level.getBlockState(cursor))) continue;
			level.setBlock(cursor, ore.state, 2);
		}

		// Dressing pass over the columns just converted: rare stalagmites,
		// and sparse glow lichen on the rock and against steps up.
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				if (surfaceYs[lx][lz] == Integer.MIN_VALUE) continue;
				int x = startX + lx;
				int z = startZ + lz;
				int surfaceY = surfaceYs[lx][lz];

				cursor.set(x, surfaceY, z);
				BlockState top = level.getBlockState(cursor);
				if (!(top.is(Blocks.STONE) || top.is(Blocks.ANDESITE) || top.is(Blocks.DRIPSTONE_BLOCK))) continue;

				cursor.set(x, surfaceY + 1, z);
				BlockState above = level.getBlockState(cursor);
				if (!above.isAir()) continue;

				double roll = hash(seed ^ 0xd81f5L, x, z);
				double stalagmiteChance = top.is(Blocks.DRIPSTONE_BLOCK) ? 0.18 : 0.045;
				// Stalagmites stay off the outer fifth of the radius. A column that gets one gets
				// no lichen.
				if (edgeFactors[lx][lz] < 0.8 && roll < stalagmiteChance) {
					// Uses a separate salt, so height does not correlate with the placement roll.
					placeStalagmite(level, cursor, x, surfaceY + 1, z, stalagmiteHeight(hash(seed ^ 0x3a11cL, x, z)));
					continue;
				}

				// Glow lichen: an occasional face on the floor below, and wall
				// faces against higher neighbouring columns.
				BlockState lichen = Blocks.GLOW_LICHEN.defaultBlockState();
				boolean any = false;
				if (hash(seed ^ 0x6c1c4L, x, z) < 0.07) {
					lichen = lichen.setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true);
					any = true;
				}
				for (Direction dir : Direction.Plane.HORIZONTAL) {
					int nx = lx + dir.getStepX();
					int nz = lz + dir.getStepZ();
					// Neighbours in other chunks have no recorded height, so no wall faces are
					// made across chunk borders.
					if (nx < 0 || nx > 15 || nz < 0 || nz > 15 || surfaceYs[nx][nz] == Integer.MIN_VALUE) continue;
					if (surfaceYs[nx][nz] <= surfaceY) continue; // neighbour is not higher, no wall to cling to
					// 35% per higher side; adding the ordinal gives each direction its own hash
					// stream.
					if (hash(seed ^ (39550L + dir.ordinal()), x, z) < 0.35) {
						lichen = lichen.setValue(MultifaceBlock.getFaceProperty(dir), true);
						any = true;
					}
				}
				if (any) {
					cursor.set(x, surfaceY + 1, z);
					level.setBlock(cursor, lichen, 2);
				}
			}
		}

		// Moss trees: a mossed plot grows its azalea via vanilla's own feature,
		// after moss underfoot lets the tree take root.
		Holder<ConfiguredFeature<?, ?>> azaleaTree = level.registryAccess()
			.lookupOrThrow(Registries.CONFIGURED_FEATURE)
			.get(TreeFeatures.AZALEA_TREE).orElse(null);

		for (int[] tree : patch.trees) {
			int lx = tree[0] - startX;
			int lz = tree[1] - startZ;
			// The plot reaches 2 blocks out, so this keeps every index inside the 16x16 arrays. A
			// tree within 3 blocks of its chunk's edge is never grown by any chunk.
			if (lx < 3 || lx > 12 || lz < 3 || lz > 12) continue;
			if (surfaceYs[lx][lz] == Integer.MIN_VALUE) continue;

			// Bare rock cannot hold a tree. Clear any dressing in the plot,
			// then bed it in moss.
			for (int dx = -2; dx <= 2; dx++) {
				for (int dz = -2; dz <= 2; dz++) {
					// dx² + dz² ≤ 5 gives a 21-block rounded plot: the 5x5 square minus its
					// corners.
					if ((dx * dx) + (dz * dz) > 5) continue;
					if (surfaceYs[lx + dx][lz + dz] == Integer.MIN_VALUE) continue;
					int moundY = surfaceYs[lx + dx][lz + dz];
					cursor.set(tree[0] + dx, moundY + 1, tree[1] + dz);
					BlockState cover = level.getBlockState(cursor);
					if (cover.is(Blocks.POINTED_DRIPSTONE) || cover.is(Blocks.GLOW_LICHEN)) {
						// Walks up the column and clears a whole stalagmite stack, or lichen,
						// until a different block is reached.
						for (int y = moundY + 1; level.getBlockState(cursor).is(Blocks.POINTED_DRIPSTONE) || level.getBlockState(cursor).is(Blocks.GLOW_LICHEN); y++) {
							level.setBlock(cursor, Blocks.AIR.defaultBlockState(), 2);
							cursor.set(tree[0] + dx, y + 1, tree[1] + dz);
						}
					}

					cursor.set(tree[0] + dx, moundY, tree[1] + dz);
					// Moss overwrites whatever was on the surface, ore included.
					level.setBlock(cursor, Blocks.MOSS_BLOCK.defaultBlockState(), 2);
				}
			}
			if (azaleaTree != null) {
				azaleaTree.value().place(level, context.chunkGenerator(), context.random(),
					new BlockPos(tree[0], surfaceYs[lx][lz] + 1, tree[1]));
			}
		}

		return true;
	}

	/**
	 * Stalagmite height ladder: short spikes are common, tall ones are rare.
	 */
	static int stalagmiteHeight(double roll) {
		// Odds are 40%, 30%, 18%, 9% and 3% for heights 1 to 5.
		if (roll < 0.40) return 1;
		if (roll < 0.70) return 2;
		if (roll < 0.88) return 3;
		if (roll < 0.97) return 4;
		return 5;
	}

	private static void placeStalagmite(WorldGenLevel level, BlockPos.MutableBlockPos cursor, int x, int baseY, int z, int requestedHeight) {
		int freeHeight = 0;
		// Counts consecutive air from the base, so the spike is shortened rather than overwriting
		// anything.
		while (freeHeight < requestedHeight) {
			cursor.set(x, baseY + freeHeight, z);
			if (!level.getBlockState(cursor).isAir()) break;
			freeHeight++;
		}
		for (int i = 0; i < freeHeight; i++) {
			// Tip at the top, frustum under it, base at the bottom, middle between. Height 1 is
			// TIP; 2 is FRUSTUM, TIP; 5 is BASE, MIDDLE, MIDDLE, FRUSTUM, TIP.
			int fromTip = freeHeight - 1 - i;
			SpeleothemThickness thickness;
			if (fromTip == 0) thickness = SpeleothemThickness.TIP;
			else if (fromTip == 1) thickness = SpeleothemThickness.FRUSTUM;
			else if (i == 0) thickness = SpeleothemThickness.BASE;
			else thickness = SpeleothemThickness.MIDDLE;
			cursor.set(x, baseY + i, z);
			level.setBlock(cursor, Blocks.POINTED_DRIPSTONE.defaultBlockState()
				.setValue(PointedDripstoneBlock.TIP_DIRECTION, Direction.UP)
				.setValue(PointedDripstoneBlock.THICKNESS, thickness), 2);
		}
	}

	private static boolean isReplaceable(BlockState state) {
		return isGround(state) || state.is(Blocks.STONE) || state.is(Blocks.ANDESITE)
			|| state.is(Blocks.DIORITE) || state.is(Blocks.GRANITE)
			|| state.is(Blocks.GRAVEL) || state.is(Blocks.TUFF);
	}

	private static int findGround(WorldGenLevel level, BlockPos.MutableBlockPos cursor, int x, int startY, int z) {
		// Scans at most 9 blocks down, and never below the world floor.
		int bottomY = Math.max(level.getMinY(), startY - 8);
		List<Integer> looseFoliage = new ArrayList<>();
		for (int y = startY; y >= bottomY; y--) {
			cursor.set(x, y, z);
			BlockState state = level.getBlockState(cursor);
			// Loose plants are only cleared once ground is found below them. Fluid, or any other
			// solid block, aborts the column untouched.
			if (state.isAir()) continue;
			if (isGround(state)) {
				for (int loose : looseFoliage) {
					cursor.set(x, loose, z);
					level.setBlock(cursor, Blocks.AIR.defaultBlockState(), 2);
				}
				return y;
			}
			if (!state.getFluidState().isEmpty() || !isLoosePlant(level, cursor, state)) return Integer.MIN_VALUE;
			looseFoliage.add(y);
		}
		return Integer.MIN_VALUE;
	}

	private static boolean isLoosePlant(WorldGenLevel level, BlockPos pos, BlockState state) {
		return state.is(Blocks.LEAF_LITTER) || state.is(BlockTags.REPLACEABLE_BY_TREES)
			|| state.is(BlockTags.FLOWERS) || state.canBeReplaced()
			|| state.getCollisionShape(level, pos).isEmpty();
	}

	private static boolean isGround(BlockState state) {
		return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)
			|| state.is(Blocks.PODZOL) || state.is(Blocks.ROOTED_DIRT)
			|| state.is(Blocks.SAND) || state.is(Blocks.RED_SAND)
			|| state.is(Blocks.SANDSTONE) || state.is(Blocks.RED_SANDSTONE)
			|| state.is(BlockTags.TERRACOTTA);
	}

	private static boolean isBoostedBiome(WorldGenLevel level, FeaturePlaceContext<NoneFeatureConfiguration> context,
			int x, int z) {
		// Samples at sea level in quart coordinates. forCell passes only the patch centre, so one
		// biome decides the whole patch.
		Holder<Biome> biome = context.chunkGenerator().getBiomeSource().getNoiseBiome(
			QuartPos.fromBlock(x), QuartPos.fromBlock(context.chunkGenerator().getSeaLevel()), QuartPos.fromBlock(z),
			level.getLevel().getChunkSource().randomState().sampler());
		return biome.is(ConventionalBiomeTags.IS_SNOWY)
			|| biome.is(ConventionalBiomeTags.IS_DESERT)
			|| biome.is(ConventionalBiomeTags.IS_BADLANDS);
	}

	private static boolean isDepositRock(BlockState state) {
		return state.is(Blocks.STONE) || state.is(Blocks.ANDESITE)
			|| state.is(Blocks.GRAVEL) || state.is(Blocks.DRIPSTONE_BLOCK)
			|| state.is(Blocks.COARSE_DIRT);
	}

	/**
	 * Exposed rock reads as broad geological texture instead of independent
	 * block speckle. Neighbouring blocks share value-noise variation, while
	 * a little per-block hash breaks up the transitions.
	 */
	static Block surfaceBlock(long seed, int x, int z, double edgeFactor) {
		double detail = hash(seed ^ 0x7a3L, x, z);
		// Outer band: 45% gravel, 35% coarse dirt, 20% stone, with no noise.
		if (edgeFactor > 0.82) {
			if (detail < 0.45) return Blocks.GRAVEL;
			return detail < 0.8 ? Blocks.COARSE_DIRT : Blocks.STONE;
		}

		// The lattice is 5 blocks apart, so the texture varies over roughly 5-block blobs. It is
		// weighted 80% noise and 20% per-block hash.
		double texture = valueNoise(seed ^ 0x1f2e3dL, x / 5.0, z / 5.0) * 0.8 + detail * 0.2;
		if (texture < 0.20) return Blocks.GRAVEL;
		if (texture < 0.32) return Blocks.ANDESITE;
		if (texture > 0.84) return Blocks.DRIPSTONE_BLOCK;
		if (texture > 0.78) return Blocks.MOSS_BLOCK;
		return Blocks.STONE;
	}

	private static BlockState surfaceMaterial(long seed, int x, int z, double edgeFactor) {
		return surfaceBlock(seed, x, z, edgeFactor).defaultBlockState();
	}

	/** Gravel directly under a gravel or coarse dirt surface, stone everywhere else. */
	private static BlockState subsurfaceMaterial(BlockState surface, int depth) {
		if (depth == 1 && (surface.is(Blocks.GRAVEL) || surface.is(Blocks.COARSE_DIRT)))
			return Blocks.GRAVEL.defaultBlockState();
		return Blocks.STONE.defaultBlockState();
	}

	/**
	 * Deterministic per-block hash in [0, 1); no RNG state needed during world
	 * generation. Splitmix-style avalanche over the mixed inputs.
	 */
	static double hash(long seed, int x, int z) {
		long v = seed;
		// x and z are widened to long before multiplying, so the full 64-bit product is mixed.
		v ^= x * 0x9E3779B97F4A7C15L;
		v = Long.rotateLeft(v, 27) * 0xBF58476D1CE4E5B9L;
		v ^= z * 0xC2B2AE3D27D4EB4FL;
		v = Long.rotateLeft(v, 31) * 0x94D049BB133111EBL;
		v ^= v >>> 29;
		// The top 53 bits times 2^-53 fills a double's mantissa exactly. The result is in [0, 1)
		// and never reaches 1.
		return (v >>> 11) * (1.0d / (1L << 53));
	}

	/** Smooth 2D value noise in [0, 1), built from hashed lattice corners. */
	static double valueNoise(long seed, double x, double z) {
		int x0 = (int) Math.floor(x);
		int z0 = (int) Math.floor(z);
		double fx = x - x0;
		double fz = z - z0;
		// Smoothstep 3t² - 2t³ flattens the slope at lattice points, so the cell seams don't show.
		fx = fx * fx * (3 - 2 * fx);
		fz = fz * fz * (3 - 2 * fz);
		double top = hash(seed, x0, z0);
		double topRight = hash(seed, x0 + 1, z0);
		double bottom = hash(seed, x0, z0 + 1);
		double bottomRight = hash(seed, x0 + 1, z0 + 1);
		return Mth.lerp(fz, Mth.lerp(fx, top, topRight), Mth.lerp(fx, bottom, bottomRight));
	}

	/** One ore block, placed depth blocks below the converted surface. */
	record OreBlock(int x, int z, int depth, BlockState state) {}

	/** Ore entry: the block, its share of the patch area and its vein size range. */
	record OreSpec(Block block, float share, int minSize, int maxSize) {}

	/** A deposit site and its deterministic contents, derived from its cell hash. */
	static final class Patch {
		final int centerX;
		final int centerZ;
		final int baseRadius;
		final double[] phases = new double[3];
		final List<OreBlock> ores = new ArrayList<>();
		final List<int[]> trees = new ArrayList<>();

		private Patch(int centerX, int centerZ, int baseRadius) {
			this.centerX = centerX;
			this.centerZ = centerZ;
			this.baseRadius = baseRadius;
		}

		/**
		 * The cell lottery: rolls once per CELL_SIZE region. Boosted biomes
		 * consume the same roll against a doubled chance, so the open world
		 * still receives only the smaller share.
		 */
		static Patch forCell(long seed, int cellX, int cellZ, BiPredicate<Integer, Integer> isBoostedBiome) {
			// The hash is in [0, 1), so the Random seed is a non-negative long. The patch depends
			// only on the world seed and cell.
			Random random = new Random((long) (hash(seed ^ 0x5eedL, cellX, cellZ) * Long.MAX_VALUE));
			// The draw order is roll, centre X, centre Z, radius, phases, ores, trees. Reordering
			// it moves or reshapes every patch.
			float roll = random.nextFloat();
			// A roll ≥ 0.54 gives no patch anywhere; below 0.27 the biome is ignored.
			if (roll >= BOOSTED_PATCH_CHANCE) return null;

			// 224 - 50 = 174, so the centre offset is 25..198 and the centre ± 25 stays within
			// 0..223 of the cell.
			int jitter = CELL_SIZE - MAX_RADIUS * 2;
			Patch patch = new Patch(
				cellX * CELL_SIZE + MAX_RADIUS + random.nextInt(jitter),
				cellZ * CELL_SIZE + MAX_RADIUS + random.nextInt(jitter),
				MIN_BASE_RADIUS + random.nextInt(BASE_RADIUS_RANGE));
			// Rolls between the normal and the boosted chance only count in boosted biomes.
			if (roll >= PATCH_CHANCE && !isBoostedBiome.test(patch.centerX, patch.centerZ)) return null;
			for (int i = 0; i < patch.phases.length; i++) patch.phases[i] = random.nextDouble() * Math.PI * 2.0;

			double area = Math.PI * patch.baseRadius * patch.baseRadius;
			for (OreSpec ore : ORES) {
				double averageSize = (ore.minSize() + ore.maxSize()) / 2.0;
				// A patch averages on-target; the fractional vein is rolled,
				// so individual patches can be ore-poor or ore-rich.
				double expectedVeins = area * ore.share() * 1.2 / averageSize;
				// Stochastic rounding: 8.14 yields 8 veins, plus a 14% chance of a ninth.
				int veins = (int) expectedVeins + (random.nextDouble() < expectedVeins - (int) expectedVeins ? 1 : 0);
				for (int i = 0; i < veins; i++) patch.addVein(random, ore);
			}
			// 60% of patches get one or two trees near the centre.
			int trees = random.nextFloat() < 0.6f ? 1 + random.nextInt(2) : 0;
			for (int i = 0; i < trees; i++) {
				double angle = random.nextDouble() * Math.PI * 2.0;
				double distance = random.nextDouble() * patch.baseRadius * 0.55;
				patch.trees.add(new int[] {patch.centerX + (int) Math.round(Math.cos(angle) * distance),
					patch.centerZ + (int) Math.round(Math.sin(angle) * distance)});
			}
			return patch;
		}

		/** One meandering vein: four-way random walk across the surface. */
		private void addVein(Random random, OreSpec ore) {
			double angle = random.nextDouble() * Math.PI * 2.0;
			// The sqrt spreads vein starts evenly over the disc's area instead of crowding the
			// centre.
			double distance = Math.sqrt(random.nextDouble()) * baseRadius * 0.7;
			int x = centerX + (int) Math.round(Math.cos(angle) * distance);
			int z = centerZ + (int) Math.round(Math.sin(angle) * distance);
			int requestedVeinSize = ore.minSize() + random.nextInt(ore.maxSize() - ore.minSize() + 1);
			BlockState state = ore.block().defaultBlockState();
			for (int i = 0; i < requestedVeinSize; i++) {
				// Three quarters sit at the surface, the rest one block below it.
				ores.add(new OreBlock(x, z, random.nextFloat() < 0.75f ? 0 : 1, state));
				// The walk may revisit blocks or leave the patch. Ore landing on unconverted
				// columns is dropped at placement.
				switch (random.nextInt(4)) {
					case 0 -> x++;
					case 1 -> x--;
					case 2 -> z++;
					default -> z--;
				}
			}
		}

		/** Boundary radius along an angle, bounded under the loop's MAX_RADIUS. */
		double radiusAt(double angle) {
			double skew = 1.0 + 0.22 * Math.sin(angle * 2.0 + phases[0])
				+ 0.12 * Math.sin(angle * 3.0 + phases[1])
				+ 0.08 * Math.sin(angle * 5.0 + phases[2]);
			// The skew is 0.58..1.42, so base 18..25 gives 10.4..35.5 before the clamp. The
			// MAX_RADIUS cap is what actually bounds the shape.
			return Math.max(4.0, Math.min(MAX_RADIUS, baseRadius * skew));
		}

		/** 0 at the patch core, 1 at its irregular edge, above 1 outside it; 1 beyond MAX_RADIUS. */
		double edgeFactor(int x, int z) {
			// Adds 0.5 to measure from the block's centre.
			double dx = x + 0.5 - centerX;
			double dz = z + 0.5 - centerZ;
			double distance = Math.sqrt(dx * dx + dz * dz);
			// Nothing beyond MAX_RADIUS is patch.
			if (distance > MAX_RADIUS) return 1.0;
			return distance / radiusAt(Math.atan2(dz, dx));
		}
	}
}
