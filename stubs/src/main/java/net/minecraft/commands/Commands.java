// Stand-in for Minecraft 26.1 net.minecraft.commands.Commands: the server's command dispatcher (with vanilla /gamemode, /time set, /weather, /summon, /attribute … get, /give, /kill, /gamerule, /tick sprint, /advancement grant … only, /execute in … run tp, /setblock, /item replace block and /data get block); Fabric's registration event fires when it is made.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionCheck;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;
import org.slf4j.LoggerFactory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;

public class Commands {
    public static final PermissionCheck LEVEL_GAMEMASTERS = new PermissionCheck.Require(Permissions.COMMANDS_GAMEMASTER);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only the runner's own mode can be set, since vanilla's optional target argument is
        // absent.
        dispatcher.register(literal("gamemode").then(argument("gamemode", StringArgumentType.word()).executes(Commands::setGameMode)));
        // Plain non-negative ticks only, while vanilla also accepts day, noon, night, midnight and
        // time units.
        dispatcher.register(literal("time").then(literal("set").then(argument("time", IntegerArgumentType.integer(0)).executes(Commands::setTime))));
        // There is no thunder and no duration argument, unlike vanilla.
        dispatcher.register(literal("weather").then(literal("clear").executes(c -> setWeather(c, false))).then(literal("rain").executes(c -> setWeather(c, true))));
        // There are no position or data tag arguments, unlike vanilla.
        dispatcher.register(literal("summon").then(argument("entity", StringArgumentType.word()).executes(Commands::summon)));
        dispatcher.register(literal("attribute").then(argument("target", StringArgumentType.word())
            .then(argument("attribute", StringArgumentType.word()).then(literal("get").executes(Commands::getAttribute)))));
        dispatcher.register(literal("give").then(argument("args", StringArgumentType.greedyString()).executes(Commands::give)));
        dispatcher.register(literal("kill").executes(Commands::kill));
        // Only a plain tick count of at least 1 is accepted, while vanilla also takes time units
        // and a stop subcommand.
        dispatcher.register(literal("tick").then(literal("sprint").then(argument("time", IntegerArgumentType.integer(1)).executes(c -> {
            int ticks = IntegerArgumentType.getInteger(c, "time");
            c.getSource().getServer().sprintTicks(ticks);
            c.getSource().sendSuccess(() -> Component.literal("Sprinting " + ticks + " ticks"), true);
            return ticks;
        }))));
        dispatcher.register(literal("advancement").then(literal("grant").then(argument("targets", StringArgumentType.word()).then(literal("only")
            .then(argument("advancement", StringArgumentType.greedyString()).executes(Commands::grantAdvancement))))));
        dispatcher.register(literal("execute").then(literal("in").then(argument("args", StringArgumentType.greedyString()).executes(Commands::teleportIn))));
        // A value is required here, while vanilla's /gamerule with a rule alone queries it.
        dispatcher.register(literal("gamerule").then(argument("rule", StringArgumentType.word()).then(argument("value", StringArgumentType.word()).executes(Commands::setGameRule))));
        net.minecraft.server.commands.SetBlockCommand.register(dispatcher);
        net.minecraft.server.commands.ItemCommands.register(dispatcher);
        net.minecraft.server.commands.data.DataCommands.register(dispatcher);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    private static int setGameMode(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String name = StringArgumentType.getString(context, "gamemode");
        for (GameType mode : GameType.values()) {
            if (!mode.name().equalsIgnoreCase(name)) continue;
            context.getSource().getPlayerOrException().setGameMode(mode);
            context.getSource().sendSuccess(() -> Component.literal("Set own game mode to " + name), true);
            return 1;
        }
        throw new CommandSyntaxException("Unknown game mode: " + name);
    }

    // /give @s <item id> [count] (to the one who runs it): into the inventory, dropped if it is full.
    private static int give(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String[] all = StringArgumentType.getString(context, "args").split(" ");
        // The first word, the target, is dropped unchecked, so /give @a stone 5 still gives 5
        // stone only to whoever runs it.
        String[] parts = java.util.Arrays.copyOfRange(all, 1, all.length);
        if (parts.length == 0) throw new CommandSyntaxException("Missing item");
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(parts[0]));
        if (item == null) throw new CommandSyntaxException("Unknown item: " + parts[0]);
        // A count that is not a number throws NumberFormatException, which performPrefixedCommand
        // reports as an unexpected error, not as the syntax error vanilla gives.
        int count = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        ServerPlayer player = context.getSource().getPlayerOrException();
        ItemStack stack = new ItemStack(item, count);
        if (!player.getInventory().add(stack)) player.drop(stack, false);
        context.getSource().sendSuccess(() -> Component.literal("Gave " + count + " [" + parts[0] + "] to " + player.nameAndId().name()), true);
        return count;
    }

    private static int kill(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        player.hurtServer(player.level(), player.damageSources().genericKill(), Float.MAX_VALUE);
        context.getSource().sendSuccess(() -> Component.literal("Killed " + player.nameAndId().name()), true);
        return 1;
    }

    // Every criterion of the advancement, for the one who runs it.
    private static int grantAdvancement(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String id = StringArgumentType.getString(context, "advancement");
        AdvancementHolder advancement = context.getSource().getServer().getAdvancements().get(Identifier.parse(id));
        if (advancement == null) throw new CommandSyntaxException("Unknown advancement: " + id);
        // The targets word is never read, so the runner always receives the advancement.
        ServerPlayer player = context.getSource().getPlayerOrException();
        advancement.value().criteria().keySet().forEach(criterion -> player.getAdvancements().award(advancement, criterion));
        context.getSource().sendSuccess(() -> Component.literal("Granted the advancement [" + id + "] to " + player.nameAndId().name()), true);
        return 1;
    }

    // Only "/execute in <dimension> run tp @s <x> <y> <z>" (absolute coordinates).
    private static int teleportIn(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String[] args = StringArgumentType.getString(context, "args").split(" ");
        ServerLevel level = args.length == 7 && args[1].equals("run") && args[2].equals("tp") && args[3].equals("@s")
            ? context.getSource().getServer().getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(args[0]))) : null;
        if (level == null) throw new CommandSyntaxException("Expected: in <dimension> run tp @s <x> <y> <z>");
        ServerPlayer player = context.getSource().getPlayerOrException();
        player.teleportTo(level, Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]), java.util.Set.of(), player.getYRot(), player.getXRot(), false);
        context.getSource().sendSuccess(() -> Component.literal("Teleported " + player.nameAndId().name() + " to " + args[4] + ", " + args[5] + ", " + args[6]), true);
        return 1;
    }

    // A rule of GameRules by its id; the value is read as the rule's type.
    @SuppressWarnings("unchecked")
    private static int setGameRule(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String id = StringArgumentType.getString(context, "rule");
        String value = StringArgumentType.getString(context, "value");
        MinecraftServer server = context.getSource().getServer();
        for (java.lang.reflect.Field field : GameRules.class.getFields()) {
            GameRule<Object> rule;
            try {
                rule = (GameRule<Object>) field.get(null);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            if (!rule.id().equals(id)) continue;
            // Booleans go through Boolean.parseBoolean, so any text but true (in any case) sets
            // false where vanilla rejects it, and a non-number for an integer rule throws
            // NumberFormatException.
            server.getGameRules().set(rule, rule.defaultValue() instanceof Boolean ? (Object) Boolean.parseBoolean(value) : (Object) Integer.parseInt(value), server);
            context.getSource().sendSuccess(() -> Component.literal("Gamerule " + id + " is now set to: " + value), true);
            return 1;
        }
        throw new CommandSyntaxException("Incorrect argument for command");
    }

    private static int setTime(CommandContext<CommandSourceStack> context) {
        int time = IntegerArgumentType.getInteger(context, "time");
        context.getSource().getServer().setOverworldClockTime(time);
        context.getSource().sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return time;
    }

    private static int setWeather(CommandContext<CommandSourceStack> context, boolean rain) {
        MinecraftServer server = context.getSource().getServer();
        RandomSource random = server.overworld().getRandom();
        // Rain lasts 12000 to 23999 ticks, since nextInt(12000) gives 0 to 11999, and clear
        // weather lasts 12000 to 179999 ticks.
        if (rain) server.setWeatherParameters(0, 12000 + random.nextInt(12000), true, false);
        else server.setWeatherParameters(12000 + random.nextInt(168000), 0, false, false);
        context.getSource().sendSuccess(() -> Component.literal(rain ? "Set the weather to rain" : "Set the weather to clear"), true);
        return 1;
    }

    // At the player's feet; a mob is set up as if it had spawned there.
    private static int summon(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String id = StringArgumentType.getString(context, "entity");
        ServerPlayer player = context.getSource().getPlayerOrException();
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id));
        Entity entity = type == null ? null : type.create(player.level(), EntitySpawnReason.COMMAND);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity " + id);
        entity.snapTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), 0.0F);
        if (entity instanceof Mob mob) mob.finalizeSpawn(player.level(), player.level().getCurrentDifficultyAt(player.blockPosition()), EntitySpawnReason.COMMAND, null);
        player.level().addFreshEntity(entity);
        context.getSource().sendSuccess(() -> Component.literal("Summoned new " + id), true);
        return 1;
    }

    // Target @s (the player) or @n (the nearest other living entity).
    private static int getAttribute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        String target = StringArgumentType.getString(context, "target");
        String id = StringArgumentType.getString(context, "attribute");
        LivingEntity entity = target.equals("@s") ? player : null;
        for (Entity other : player.level().getAllEntities()) {
            if (target.equals("@n") && other != player && other instanceof LivingEntity living
                && (entity == null || other.distanceToSqr(player) < entity.distanceToSqr(player))) entity = living;
        }
        if (entity == null) throw new CommandSyntaxException("No entity was found");
        Holder<Attribute> attribute = BuiltInRegistries.ATTRIBUTE.get(Identifier.parse(id)).orElse(null);
        AttributeInstance instance = attribute == null ? null : entity.getAttribute(attribute);
        if (instance == null) throw new CommandSyntaxException("Entity has no attribute " + id);
        double value = instance.getValue();
        context.getSource().sendSuccess(() -> Component.literal("Value of attribute " + id + " is " + value), false);
        // The result is the value truncated toward zero, since vanilla's optional scale argument
        // is absent.
        return (int) value;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            LoggerFactory.getLogger("Commands").error("Command failed: {}", command, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
