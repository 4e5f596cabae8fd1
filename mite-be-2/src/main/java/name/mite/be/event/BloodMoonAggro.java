package name.mite.be.event;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Periodically points hostile overworld mobs near each surface player at that
 * player. The aggro radius grows at night and again during a blood moon; while
 * the radius is extended, scanned mobs get a temporary FOLLOW_RANGE boost so
 * they can keep tracking their target, which is removed again once they are no
 * longer scanned.
 */
public final class BloodMoonAggro {
  /** Scan roughly twice per second, not every tick. */
  private static final int SCAN_PERIOD_TICKS = 10;

  /** Aggro radius during the day. */
  public static final double BASE_RADIUS_BLOCKS = 32.0;

  /** Aggro radius while it's night but not a blood moon. */
  public static final double NIGHT_RADIUS_BLOCKS = 64.0;

  /** Aggro radius during a blood moon. */
  public static final double BLOOD_MOON_RADIUS_BLOCKS = 96.0;

  /**
   * Players at or below this Y level are considered to be underground and are
   * skipped entirely — no aggro scan, no targeting.
   */
  public static final double Y_CUTOFF = 55.0;

  /** Extra follow range added on top of the aggro radius for boosted mobs. */
  private static final double FOLLOW_RANGE_MARGIN = 8.0;

  /** Marks mobs we've handed the boosted-range modifier to, so we can release it cleanly later. */
  private static final Identifier FOLLOW_RANGE_MODIFIER_ID = MiteBe2.id("aggro_follow_range");
  /** Mobs currently carrying the boosted-range modifier — see {@link #releaseBoostsExcept}. */
  private static final Set<Mob> BOOSTED_MOBS = Collections.newSetFromMap(new WeakHashMap<>());

  /**
   * Starting at 0 makes the first enabled tick scan immediately. After that a scan runs every 10th
   * tick.
   */
  private static int ticksUntilScan = 0;

  private static final long NIGHT_START_TICK = 13_000L;
  private static final long NIGHT_END_TICK = 23_000L;

  private BloodMoonAggro() {
  }

  public static void initialize() {
    ServerTickEvents.END_SERVER_TICK.register(BloodMoonAggro::tick);
  }

  public static double currentRadiusBlocks(long overworldClockTime) {
    if (BloodMoonMobs.isBloodMoon(overworldClockTime)) return BLOOD_MOON_RADIUS_BLOCKS;
    return isNight(overworldClockTime) ? NIGHT_RADIUS_BLOCKS : BASE_RADIUS_BLOCKS;
  }

  /** Returns whether the given clock time falls within the nighttime window (13 000–23 000). */
  public static boolean isNight(long overworldClockTime) {
    // floorMod keeps negative clock times in 0..23 999. Example: 37 000 gives 13 000, which is
    // night.
    long timeOfDay = Math.floorMod(overworldClockTime, 24_000L);
    return timeOfDay >= NIGHT_START_TICK && timeOfDay < NIGHT_END_TICK;
  }

  private static void tick(MinecraftServer server) {
    // While disabled, every boost still present is dropped, so no mob keeps an extended follow
    // range.
    if (!BloodMoonAggroConfig.isEnabled()) {
      if (!BOOSTED_MOBS.isEmpty()) releaseBoostsExcept(Set.of());
      return;
    }

    ServerLevel overworld = server.overworld();
    // The countdown pauses while disabled, because the return above comes first.
    if (--ticksUntilScan > 0) return;
    ticksUntilScan = SCAN_PERIOD_TICKS;

    double radiusBlocks = currentRadiusBlocks(overworld.getOverworldClockTime());
    // Daytime (32 blocks) never boosts. Night asks for 64 + 8 = 72 blocks of follow range, and a
    // blood moon asks for 96 + 8 = 104.
    boolean extendedRange = radiusBlocks > BASE_RADIUS_BLOCKS;
    Set<Mob> boostedThisScan = Collections.newSetFromMap(new IdentityHashMap<>());

    for (ServerPlayer player : server.getPlayerList().getPlayers()) {
      // Players in creative or spectator mode, or outside the overworld, draw no aggro.
      if (player.level().dimension() != Level.OVERWORLD || player.isCreative() || player.isSpectator()) continue;
      // Skip players underground.
      if (player.getY() <= Y_CUTOFF) continue;

      // Only mobs inside the player's bounding box inflated by the radius are considered.
      AABB box = player.getBoundingBox().inflate(radiusBlocks);
      // The box is inflated on every axis, so the radius also applies vertically, and the scanned
      // shape is a box, not a sphere.
      List<Entity> nearby = overworld.getEntities((Entity) null, box, BloodMoonAggro::isHostileMob);

      for (Entity entity : nearby) {
        Mob mob = (Mob) entity;
        // A mob near several players ends up targeting whichever of them is processed last in this
        // scan.
        if (extendedRange && boostFollowRange(mob, radiusBlocks + FOLLOW_RANGE_MARGIN)) {
          boostedThisScan.add(mob);
        }
        // The target is re-assigned on every scan.
        mob.setTarget(player);
      }
    }

    // Mobs not boosted in this scan lose the modifier here: those out of range, no longer alive,
    // or already past the wanted range.
    releaseBoostsExcept(boostedThisScan);
  }

  /**
   * Raises FOLLOW_RANGE to the wanted range with our own modifier, replacing
   * rather than stacking it on re-boost. The range without our modifier is
   * recomputed each time; if it already reaches the wanted range nothing is
   * changed. Returns whether the mob carries the boost after this call.
   */
  private static boolean boostFollowRange(Mob mob, double wantedRange) {
    AttributeInstance followRange = mob.getAttribute(Attributes.FOLLOW_RANGE);
    if (followRange == null) return false;

    // Removing the modifier first means getValue() below excludes it. Example: base 40 and wanted
    // 72 gives +32, and a later scan recomputes +32 instead of stacking another.
    followRange.removeModifier(FOLLOW_RANGE_MODIFIER_ID);
    double needed = wantedRange - followRange.getValue();
    // The range is already long enough, so no modifier is added, and the mob leaves BOOSTED_MOBS
    // at the next release.
    if (needed <= 0.0) return false;

    followRange.addTransientModifier(new AttributeModifier(FOLLOW_RANGE_MODIFIER_ID, needed, AttributeModifier.Operation.ADD_VALUE));
    BOOSTED_MOBS.add(mob);
    return true;
  }

  /**
   * Removes the boosted-range modifier from every boosted mob that isn't in
   * {@code keep} — restoring it to its pre-aggro follow range.
   */
  private static void releaseBoostsExcept(Set<Mob> keep) {
    // The set is copied because entries are removed while looping over it.
    for (Mob mob : List.copyOf(BOOSTED_MOBS)) {
      if (keep.contains(mob)) continue;
      AttributeInstance followRange = mob.getAttribute(Attributes.FOLLOW_RANGE);
      if (followRange != null) followRange.removeModifier(FOLLOW_RANGE_MODIFIER_ID);
      BOOSTED_MOBS.remove(mob);
    }
  }

  private static boolean isHostileMob(Entity entity) {
    return entity instanceof Mob mob
        && mob.isAlive()
        && mob.getType().getCategory() == MobCategory.MONSTER
        && !isExempt(mob);
  }

  public static boolean isExempt(Mob mob) {
    // Endermen and witches are never auto-targeted.
    if (mob.getType() == EntityTypes.ENDERMAN || mob.getType() == EntityTypes.WITCH) return true;

    // Spiders are only auto-targeted when it isn't bright outside.
    return mob.getType() == EntityTypes.SPIDER && mob.level().isBrightOutside();
  }
}
