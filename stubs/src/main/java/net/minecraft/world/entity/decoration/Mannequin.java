// Stand-in for Minecraft 26.1 net.minecraft.world.entity.decoration.Mannequin: a player-shaped figure wearing a profile's skin; still, unless moved.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

/**
 * Only the profile component is kept here and any other type is ignored, while the game's entities
 * also apply components such as a custom name.
 */
public class Mannequin extends LivingEntity {
    private @Nullable ResolvableProfile profile;
    private boolean immovable;
    private boolean hideDescription;

    public Mannequin(EntityType<? extends Mannequin> type, Level level) {
        super(type, level);
    }

    public <T> void setComponent(DataComponentType<T> type, T value) {
        if (type == DataComponents.PROFILE) profile = (ResolvableProfile) value;
    }

    public @Nullable ResolvableProfile getProfile() {
        return profile;
    }

    public boolean isImmovable() {
        return immovable;
    }

    public void setImmovable(boolean immovable) {
        this.immovable = immovable;
    }

    public void setHideDescription(boolean hideDescription) {
        this.hideDescription = hideDescription;
    }

    public boolean isHideDescription() {
        return hideDescription;
    }
}
