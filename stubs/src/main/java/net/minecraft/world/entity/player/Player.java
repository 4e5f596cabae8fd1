// Stand-in for Minecraft 26.1 net.minecraft.world.entity.player.Player: a named living entity that moves itself each tick (collision, gravity, landing).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final NameAndId nameAndId;

    protected Player(Level level, NameAndId nameAndId) {
        super(EntityType.PLAYER, level);
        this.nameAndId = nameAndId;
        setUUID(nameAndId.id());
    }

    public NameAndId nameAndId() {
        return nameAndId;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public void tick() {
        super.tick();
        if (isPassenger()) return;
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, (motion.y - 0.08) * 0.98, motion.z * friction);
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }
}
