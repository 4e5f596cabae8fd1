// Stand-in for Minecraft 26.1 net.minecraft.advancements.triggers.CriteriaTriggers: only the members this project calls.
package net.minecraft.advancements.triggers;

public final class CriteriaTriggers {
    public static final ConsumeItemTrigger CONSUME_ITEM = new ConsumeItemTrigger();

    private CriteriaTriggers() {
    }
}
