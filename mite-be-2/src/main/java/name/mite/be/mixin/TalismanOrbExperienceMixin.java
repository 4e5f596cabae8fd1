/*
 * Replaces the experience grant inside ExperienceOrb.playerTouch, so the amount an orb gives is
 * first passed through the talisman boost.
 */
package name.mite.be.mixin;

import name.mite.be.talisman.Talismans;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The Experience Bottle talisman adds to the experience a picked-up orb gives. */
@Mixin(ExperienceOrb.class)
public abstract class TalismanOrbExperienceMixin {
    @Redirect(method = "playerTouch", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;giveExperiencePoints(I)V"))
    private void mitebe2$boostOrbExperience(Player player, int amount) {
        // The redirect has to make the giveExperiencePoints call itself; without it the player
        // would get nothing from the orb.
        player.giveExperiencePoints(Talismans.boostOrbExperience(player, amount));
    }
}
