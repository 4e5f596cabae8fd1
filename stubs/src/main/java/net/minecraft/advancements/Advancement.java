// Stand-in for Minecraft 26.1 net.minecraft.advancements.Advancement: only its criteria, by name.
package net.minecraft.advancements;

import java.util.Map;

public record Advancement(Map<String, Criterion<?>> criteria) {
}
