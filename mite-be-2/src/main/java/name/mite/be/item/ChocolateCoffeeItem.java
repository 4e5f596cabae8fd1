/*
 * Drinkable item that restores a little hunger, lowers the player's sleep debt by 5, and can be
 * drunk at most twice per in-game day. use checks a per-player daily count kept in two attachments
 * and refuses with an overlay message once the limit is reached. Otherwise drinking runs for 32
 * ticks with periodic sounds, and finishUsingItem applies the effects on the server and records
 * the use. The day number is the overworld clock time divided by 24000, so the count resets
 * whenever that quotient changes.
 */
package name.mite.be.item;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.event.SleepDebt;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ChocolateCoffeeItem extends Item {
	private static final int MAX_USES_PER_DAY = 2;
	private static final int SLEEP_DEBT_REDUCTION = 5;
	private static final long DAY_LENGTH_TICKS = 24000L;
	private static final int HUNGER_RESTORE = 1;
	private static final float SATURATION_MODIFIER = 0.2f;
	private static final Component REFUSAL_MESSAGE = Component.literal("This wouldn't be good for me.")
			.withStyle(ChatFormatting.GRAY);

	public ChocolateCoffeeItem(Properties properties) {
		super(properties);
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.DRINK;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 32;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// The limit is checked only when drinking starts, and the count rises only in
		// finishUsingItem, so an interrupted drink is never counted.
		if (usesToday(level, player) >= MAX_USES_PER_DAY) {
			player.sendOverlayMessage(REFUSAL_MESSAGE);
			return InteractionResult.FAIL;
		}
		return ItemUtils.startUsingInstantly(level, player, hand);
	}

	@Override
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
		int useDuration = getUseDuration(stack, entity);
		int usedForTicks = useDuration - remainingUseTicks;
		// With the 32-tick duration this is 7, so sips sound after the first 7 ticks and then
		// whenever the remaining ticks are a multiple of 4.
		int waitTicksBeforeSound = (int) (useDuration * 0.21875f);
		if (usedForTicks > waitTicksBeforeSound && remainingUseTicks % 4 == 0) {
			RandomSource random = entity.getRandom();
			float pitch = Mth.randomBetween(random, 0.9f, 1.0f);
			level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
					SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 0.5f, pitch);
		}
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
				SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 1.0f, 1.0f);

		// Effects and the daily count apply only to server players, so the client never changes
		// them.
		if (entity instanceof ServerPlayer serverPlayer) {
			CriteriaTriggers.CONSUME_ITEM.trigger(serverPlayer, stack);
			FoodData foodData = serverPlayer.getFoodData();
			foodData.eat(HUNGER_RESTORE, SATURATION_MODIFIER);
			// Subtracts 5 from the current debt; any bounds on the result are left to
			// SleepDebt.set.
			SleepDebt.set(serverPlayer, SleepDebt.get(serverPlayer) - SLEEP_DEBT_REDUCTION);
			recordUse(level, serverPlayer);
		}

		if (entity instanceof Player player) {
			return ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE));
		}

		// Non-player entities get no bottle back; one drink is simply removed from the stack.
		stack.shrink(1);
		return stack;
	}

	private static int usesToday(Level level, Player player) {
		long today = currentDay(level);
		// -1 is never a real day, so a player with no stored day always reads a count of 0.
		long lastDay = player.getAttachedOrElse(ModAttachments.CHOCOLATE_COFFEE_LAST_DAY, -1L);
		if (lastDay != today) return 0;
		return player.getAttachedOrElse(ModAttachments.CHOCOLATE_COFFEE_USES_TODAY, 0);
	}

	private static void recordUse(Level level, Player player) {
		long today = currentDay(level);
		// Reading through usesToday before overwriting the day stamp discards a count left from an
		// earlier day: 2 uses on day 1, then a drink on day 3, stores 1, not 3.
		int newUses = usesToday(level, player) + 1;
		player.setAttached(ModAttachments.CHOCOLATE_COFFEE_LAST_DAY, today);
		player.setAttached(ModAttachments.CHOCOLATE_COFFEE_USES_TODAY, newUses);
	}

	private static long currentDay(Level level) {
		// Integer division, so a clock time of 50000 gives day 2, as does any time from 48000 to
		// 71999.
		return level.getOverworldClockTime() / DAY_LENGTH_TICKS;
	}
}
