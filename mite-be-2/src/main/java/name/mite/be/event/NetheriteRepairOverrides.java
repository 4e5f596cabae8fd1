/*
 * During default item component modification, sets the repairable component of the nine listed
 * netherite tools and armour pieces. The new set holds only the mod's netherite nugget and
 * replaces whatever repair material they had.
 */
package name.mite.be.event;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Repairable;

/** Netherite tools and armour are repaired with Netherite Nuggets. */
public final class NetheriteRepairOverrides {
    private static final Item[] NETHERITE_GEAR = {
            Items.NETHERITE_SWORD,
            Items.NETHERITE_PICKAXE,
            Items.NETHERITE_AXE,
            Items.NETHERITE_SHOVEL,
            Items.NETHERITE_HOE,
            Items.NETHERITE_HELMET,
            Items.NETHERITE_CHESTPLATE,
            Items.NETHERITE_LEGGINGS,
            Items.NETHERITE_BOOTS
    };

    private NetheriteRepairOverrides() {
    }

    public static void initialize() {
        DefaultItemComponentEvents.MODIFY.register(context -> {
            // Built once per listener run and shared by all nine items. The direct holder set
            // names that single item rather than a tag.
            Repairable repairable = new Repairable(HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(ModItems.NETHERITE_NUGGET)));
            for (Item item : NETHERITE_GEAR) {
                context.modify(item, builder -> builder.set(DataComponents.REPAIRABLE, repairable));
            }
        });
    }
}
