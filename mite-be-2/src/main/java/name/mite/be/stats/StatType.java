package name.mite.be.stats;

import java.util.List;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.entity.player.Player;

/**
 * The four stat upgrades. Each one maps to a Fabric {@link AttachmentType}
 * registration in {@link ModAttachments} that stores the player's points for that stat.
 */
public enum StatType {
	/**
	 * Per-point amount and tooltip suffix. At MAX_POINTS (20) the bonuses are 100% mining, 2.0
	 * damage, 200% crafting and 10 s faster healing.
	 */
	MINING_SPEED(ModAttachments.MINING_SPEED_POINTS, "Mining Speed", 5.0, "% mining speed"),
	ATTACK_DAMAGE(ModAttachments.ATTACK_DAMAGE_POINTS, "Attack Damage", 0.1, " attack damage"),
	CRAFTING_SPEED(ModAttachments.CRAFTING_SPEED_POINTS, "Crafting Speed", 10.0, "% crafting speed"),
	REGEN_RATE(ModAttachments.REGEN_POINTS, "Regeneration Rate", 0.5, "s faster heal interval");

	public static final int MAX_POINTS = 20;

	private final AttachmentType<Integer> attachment;
	private final String displayName;
	private final double perPointAmount;
	private final String tooltipUnit;

	StatType(AttachmentType<Integer> attachment, String displayName, double perPointAmount, String tooltipUnit) {
		this.attachment = attachment;
		this.displayName = displayName;
		this.perPointAmount = perPointAmount;
		this.tooltipUnit = tooltipUnit;
	}

	public String getDisplayName() {
		return displayName;
	}

	public double getPerPointAmount() {
		return perPointAmount;
	}

	public String getTooltipUnit() {
		return tooltipUnit;
	}

	public int getPoints(Player player) {
		// A player with no attachment has 0 points.
		return player.getAttachedOrElse(attachment, 0);
	}

	public void setPoints(Player player, int points) {
		// Clamps to 0..20. For example, 25 is stored as 20 and -3 as 0.
		player.setAttached(attachment, Math.max(0, Math.min(MAX_POINTS, points)));
	}

	public boolean isMaxed(Player player) {
		// Uses >= so a value above the cap that was stored directly still counts as maxed.
		return getPoints(player) >= MAX_POINTS;
	}

	/**
	 * The current bonus this stat contributes: the player's points times the per-point amount.
	 */
	public double getBonus(Player player) {
		// For example, 7 ATTACK_DAMAGE points give 7 × 0.1 = 0.7.
		return getPoints(player) * perPointAmount;
	}

	public static List<StatType> all() {
		// An immutable list in declaration order.
		return List.of(values());
	}
}
