// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.Enemy: marks a hostile creature.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
