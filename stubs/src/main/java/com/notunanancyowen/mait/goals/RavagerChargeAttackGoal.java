// Stand-in for MAIT's com.notunanancyowen.mait.goals.RavagerChargeAttackGoal: the ravager's charge, known to the mods only by its class name.
package com.notunanancyowen.mait.goals;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Ravager;

public class RavagerChargeAttackGoal extends Goal {
    private final Ravager ravager;

    public RavagerChargeAttackGoal(Ravager ravager) {
        this.ravager = ravager;
    }

    @Override
    public boolean canUse() {
        return ravager.getTarget() != null;
    }
}
