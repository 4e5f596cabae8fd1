// Stand-in for Minecraft 26.1 net.minecraft.world.level.gameevent.GameEvent: only the members this project calls (nothing listens here).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class GameEvent {
    /**
     * A bare direct holder here; Minecraft's is a registered reference.
     */
    public static final Holder<GameEvent> BLOCK_CHANGE = Holder.direct(new GameEvent());

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context of(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
            return new Context(sourceEntity, affectedState);
        }
    }
}
