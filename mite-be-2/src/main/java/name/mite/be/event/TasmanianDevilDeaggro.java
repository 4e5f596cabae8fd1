/*
 * Keeps a set of loaded Tasmanian devil mobs, filled on entity load and emptied on unload. Every
 * 20 server ticks each devil is checked. In daylight, the first priority-0
 * nearest-attackable-target goal is taken out of its target selector and kept in a map, and any
 * player target is cleared. Otherwise, a kept goal is put back at its old priority. Unloading a
 * devil also forgets its kept goal.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import name.mite.be.mixin.MobGoalAccessor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

/**
 * Tasmanian devils hunt by night only: while it is bright outside, the player-target goal that
 * {@link AlexsMobsAggression} gives them (priority 0) is set aside and a player target dropped;
 * at nightfall the goal comes back.
 */
public final class TasmanianDevilDeaggro {
  private static final Identifier TASMANIAN_DEVIL = Identifier.fromNamespaceAndPath("alexsmobs", "tasmanian_devil");
  private static final int CHECK_INTERVAL_TICKS = 20;

  private static final Set<Mob> DEVILS = new HashSet<>();
  /**
   * Holds at most one goal per devil; an entry means that goal is currently out of the selector.
   */
  private static final Map<Mob, WrappedGoal> SET_ASIDE = new HashMap<>();

  private TasmanianDevilDeaggro() {}

  public static void initialize() {
    ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
      if (entity instanceof Mob mob && TASMANIAN_DEVIL.equals(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()))) {
        DEVILS.add(mob);
      }
    });
    ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
      DEVILS.remove(entity);
      SET_ASIDE.remove(entity);
    });
    ServerTickEvents.END_SERVER_TICK.register(TasmanianDevilDeaggro::tick);
  }

  private static void tick(MinecraftServer server) {
    if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) {
      return;
    }
    // Iterates over a copy, so the live set can change without disturbing the loop.
    for (Mob devil : List.copyOf(DEVILS)) {
      GoalSelector targetSelector = ((MobGoalAccessor) devil).mitebe2$getTargetSelector();
      if (devil.level().isBrightOutside()) {
        calmDown(devil, targetSelector);
      } else {
        // The entry is removed before the goal is re-added, keeping map and selector in step: a
        // devil has either its goal back or an entry, never both.
        WrappedGoal goal = SET_ASIDE.remove(devil);
        if (goal != null) {
          targetSelector.addGoal(goal.getPriority(), goal.getGoal());
        }
      }
    }
  }

  private static void calmDown(Mob devil, GoalSelector targetSelector) {
    if (!SET_ASIDE.containsKey(devil)) {
      // The list is copied because removeGoal changes the collection being iterated; break stops
      // after the first matching goal.
      for (WrappedGoal wrapped : List.copyOf(targetSelector.getAvailableGoals())) {
        if (wrapped.getPriority() == 0 && wrapped.getGoal() instanceof NearestAttackableTargetGoal) {
          targetSelector.removeGoal(wrapped.getGoal());
          SET_ASIDE.put(devil, wrapped);
          break;
        }
      }
    }
    // Cleared on every daytime check, even when the goal was already set aside, since a target
    // picked earlier would otherwise persist.
    if (devil.getTarget() instanceof Player) {
      devil.setTarget(null);
    }
  }
}
