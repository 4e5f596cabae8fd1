/*
 * When an entity loads on the server, mobs whose type id is in the alexsmobs namespace and whose
 * path is in one of the two name sets are made hostile to players. Each gets a player-targeting
 * goal at priority 0 on its target selector. PathfinderMobs without a melee goal also get a
 * MeleeAttackGoal at priority 1. The selectors are reached by casting the mob to MobGoalAccessor.
 * Before adding, the code checks for goals of each type, so loading the same mob again doesn't
 * stack duplicates.
 */
package name.mite.be.event;

import java.util.Set;

import name.mite.be.mixin.MobGoalAccessor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public final class AlexsMobsAggression {
  private static final String MOD_ID = "alexsmobs";

  // Neutral mobs that are made to target players.
  private static final Set<String> NEUTRAL_MOB_IDS = Set.of(
      "alligator_snapping_turtle",
      "caiman",
      "capuchin_monkey",
      "cosmaw",
      "crocodile",
      "elephant",
      "enderiophage",
      "flutter",
      "frilled_shark",
      "giant_squid",
      "gorilla",
      "hammerhead_shark",
      "kangaroo",
      "leafcutter_ant",
      "lobster",
      "mantis_shrimp",
      "mimic_octopus",
      "mudskipper",
      "orca",
      "raccoon",
      "tarantula_hawk",
      "underminer",
      "warped_toad");

  // Conditionally hostile mobs; made to target players as well.
  private static final Set<String> CONDITIONALLY_HOSTILE_MOB_IDS = Set.of(
      "tiger",
      "grizzly_bear",
      "tusklin",
      "bison",
      "rhinoceros",
      "froststalker",
      "rattlesnake",
      "bunfungus",
      "emu",
      "roadrunner",
      "shoebill",
      "gelada_monkey",
      "tasmanian_devil");

  private AlexsMobsAggression() {}

  public static void initialize() {
    ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> apply(entity));
  }

  private static void apply(Entity entity) {
    if (!(entity instanceof Mob mob)) {
      return;
    }

    Identifier entityTypeId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
    // A type id with no registry key or from another namespace is skipped; for example,
    // alexsmobs:gorilla passes this check and minecraft:zombie does not.
    if (entityTypeId == null || !MOD_ID.equals(entityTypeId.getNamespace())) {
      return;
    }
    // Both sets are matched on the id path alone, since the namespace was checked above.
    if (!NEUTRAL_MOB_IDS.contains(entityTypeId.getPath()) && !CONDITIONALLY_HOSTILE_MOB_IDS.contains(entityTypeId.getPath())) {
      return;
    }

    MobGoalAccessor accessor = (MobGoalAccessor) mob;
    GoalSelector targetSelector = accessor.mitebe2$getTargetSelector();
    GoalSelector goalSelector = accessor.mitebe2$getGoalSelector();

    // Looks only for ForcedPlayerTargetGoal, so a player-targeting NearestAttackableTargetGoal the
    // mob already has doesn't stop this one from being added.
    if (!hasGoalOfType(targetSelector.getAvailableGoals(), ForcedPlayerTargetGoal.class)) {
      targetSelector.addGoal(0, new ForcedPlayerTargetGoal(mob));
    }

    // Any existing MeleeAttackGoal, subclasses included, counts as present. Mobs that aren't
    // PathfinderMobs get the targeting goal but no attack goal.
    if (mob instanceof PathfinderMob pathfinderMob && !hasGoalOfType(goalSelector.getAvailableGoals(), MeleeAttackGoal.class)) {
      goalSelector.addGoal(1, new MeleeAttackGoal(pathfinderMob, 1.0D, true));
    }
  }

  /**
   * Linear scan using isInstance, so subclasses of goalType also match.
   */
  private static boolean hasGoalOfType(Set<WrappedGoal> goals, Class<? extends Goal> goalType) {
    for (WrappedGoal wrappedGoal : goals) {
      if (goalType.isInstance(wrappedGoal.getGoal())) {
        return true;
      }
    }

    return false;
  }

  /**
   * A distinct subclass lets hasGoalOfType tell the goal added here apart from the mob's own
   * targeting goals.
   */
  private static final class ForcedPlayerTargetGoal extends NearestAttackableTargetGoal<Player> {
    private ForcedPlayerTargetGoal(Mob mob) {
      super(mob, Player.class, true);
    }
  }
}
