package name.mite.be;

import name.mite.be.anvil.TieredAnvilMenuTypes;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.backpack.BackpackMenuTypes;
import name.mite.be.backpack.EquippedBackpack;
import name.mite.be.block.ModBlocks;
import name.mite.be.block.WorldSpawnAnchorBlock;
import name.mite.be.command.BloodMoonAggroCommand;
import name.mite.be.command.DeadSunDebugCommand;
import name.mite.be.command.GlobalMiningSpeedCommand;
import name.mite.be.command.InfectionDebugCommand;
import name.mite.be.command.MoonPhaseCommand;
import name.mite.be.command.NutritionCommand;
import name.mite.be.command.RavagerConfigCommand;
import name.mite.be.command.SleepDebtCommand;
import name.mite.be.command.StatsCommand;
import name.mite.be.command.StructuresCommand;
import name.mite.be.command.TorchCommand;
import name.mite.be.command.WeatherEventsCommand;
import name.mite.be.command.XpCommand;
import name.mite.be.dimension.UnknownDimension;
import name.mite.be.effect.ModMobEffects;
import name.mite.be.effect.ModPotions;
import name.mite.be.elytra.EquippedElytra;
import name.mite.be.entity.ModEntities;
import name.mite.be.event.AggressiveMobDespawn;
import name.mite.be.event.AlexsMobsAggression;
import name.mite.be.event.AncientCityLoot;
import name.mite.be.event.AnimalGrassRequirement;
import name.mite.be.event.BatUnderworldAggression;
import name.mite.be.event.BlockDrops;
import name.mite.be.event.BloodMoonAggro;
import name.mite.be.event.BloodMoonDepthDamage;
import name.mite.be.event.BloodMoonEssenceDrops;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.BloodMoonRain;
import name.mite.be.event.CleanWaterCooling;
import name.mite.be.event.ClearSkyEvents;
import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.Crawling;
import name.mite.be.event.CreativeModeLock;
import name.mite.be.event.DeadSunCropBlight;
import name.mite.be.event.DeadSunExposureTracker;
import name.mite.be.event.DeadSunMobBurn;
import name.mite.be.event.DeepAggroTimeout;
import name.mite.be.event.DifficultyLock;
import name.mite.be.event.DisableAnimalDictionaryOnJoin;
import name.mite.be.event.DragonKillUnlock;
import name.mite.be.event.DragonReviveOnReentry;
import name.mite.be.event.EnderEyeGlintDefault;
import name.mite.be.event.FarmersDelightFoodOverrides;
import name.mite.be.event.FlatHungerDecay;
import name.mite.be.event.ForcedBloodMoonSync;
import name.mite.be.event.GameRuleLock;
import name.mite.be.event.GlobalMiningSpeed;
import name.mite.be.event.HardstoneUnderworldBonus;
import name.mite.be.event.HeartBoundNeeds;
import name.mite.be.event.HostileMobBaseSpeed;
import name.mite.be.event.InsomniaNights;
import name.mite.be.event.KeepInventoryPenalty;
import name.mite.be.event.LogsUnbreakableByHand;
import name.mite.be.event.LowLevelDeathSpawnRadius;
import name.mite.be.event.MithrilSpeedBonus;
import name.mite.be.event.MobDrops;
import name.mite.be.event.MobLootDrops;
import name.mite.be.event.MobRegen;
import name.mite.be.event.NetherBlazeSpawns;
import name.mite.be.event.NetherBloodMoonDepthDamage;
import name.mite.be.event.NetherHostileMobBuffs;
import name.mite.be.event.NetheriteArmorPenalty;
import name.mite.be.event.NetheriteFireResistanceBonus;
import name.mite.be.event.NetheriteRepairOverrides;
import name.mite.be.event.NoEarlyBabySkeletons;
import name.mite.be.event.NutritionSystem;
import name.mite.be.event.OreXpInteractions;
import name.mite.be.event.PassiveAnimalGenerationChance;
import name.mite.be.event.PassiveHealthRegen;
import name.mite.be.event.PersonalClock;
import name.mite.be.event.PlayerStatsScaling;
import name.mite.be.event.PostDragonBlueMoons;
import name.mite.be.event.QualityTemplateActivation;
import name.mite.be.event.RandomHungerDecay;
import name.mite.be.event.ReinforcedDiamondArmorBonus;
import name.mite.be.event.RespawnPenalty;
import name.mite.be.event.RespawnTurtleMaster;
import name.mite.be.event.SkeletonDetectionRange;
import name.mite.be.event.SkillMilestones;
import name.mite.be.event.SkillStatsApplication;
import name.mite.be.event.SleepDebt;
import name.mite.be.event.StackSizeOverrides;
import name.mite.be.event.StarterBackpack;
import name.mite.be.event.StructureGenerationGates;
import name.mite.be.event.SurvivalMilestones;
import name.mite.be.event.SwampWitchTakeover;
import name.mite.be.event.TasmanianDevilDeaggro;
import name.mite.be.event.UnderworldDungeonLoot;
import name.mite.be.event.UnderworldRavagerBlock;
import name.mite.be.event.VanillaDurabilityOverrides;
import name.mite.be.event.VanillaFoodOverrides;
import name.mite.be.event.WalkingHungerCost;
import name.mite.be.event.WalkingWaterCost;
import name.mite.be.event.WeatherEvents;
import name.mite.be.event.WelcomeFeed;
import name.mite.be.furnace.TieredFurnaceMenuTypes;
import name.mite.be.infection.ZombieInfection;
import name.mite.be.item.ModCreativeTab;
import name.mite.be.item.ModDataComponents;
import name.mite.be.item.ModItems;
import name.mite.be.mooninfuser.MoonInfuserMenuTypes;
import name.mite.be.recipe.ModRecipeSerializers;
import name.mite.be.talisman.Talismans;
import name.mite.be.woodcutter.WoodcutterMenuTypes;
import name.mite.be.worldgen.ModWorldGeneration;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiteBe2 implements ModInitializer {
    public static final String MOD_ID = "mite-be-2";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Overwrite the config files with the bundled defaults before anything reads them.
        DefaultConfigInstaller.install();

        ModDataComponents.initialize();

        ModMobEffects.initialize();
        ModPotions.initialize();

        BackpackMenuTypes.initialize();
        TieredFurnaceMenuTypes.initialize();
        WoodcutterMenuTypes.initialize();
        TieredAnvilMenuTypes.initialize();
        MoonInfuserMenuTypes.initialize();

        ModAttachments.initialize();
        ModCreativeTab.initialize();
        ModItems.initialize();
        ModEntities.initialize();
        Talismans.initialize();
        RespawnTurtleMaster.initialize();
        NetherBlazeSpawns.initialize();
        ModBlocks.initialize();
        ModWorldGeneration.initialize();
        OreXpInteractions.initialize();
        QualityTemplateActivation.initialize();

        MobDrops.initialize();
        BloodMoonEssenceDrops.initialize();
        BloodMoonMobs.initialize();
        ForcedBloodMoonSync.initialize();
        BloodMoonRain.initialize();
        ClearSkyEvents.initialize();
        UnderworldRavagerBlock.initialize();

        BlockDrops.initialize();
        MobLootDrops.initialize();
        PlayerStatsScaling.initialize();
        SkillStatsApplication.initialize();
        MithrilSpeedBonus.initialize();
        ReinforcedDiamondArmorBonus.initialize();
        NetheriteArmorPenalty.initialize();
        HardstoneUnderworldBonus.initialize();
        BatUnderworldAggression.initialize();
        NetheriteFireResistanceBonus.initialize();
        CleanWaterCooling.initialize();
        DifficultyLock.initialize();
        GameRuleLock.initialize();
        PassiveHealthRegen.initialize();
        NutritionSystem.initialize();
        KeepInventoryPenalty.initialize();
        LowLevelDeathSpawnRadius.initialize();
        DragonKillUnlock.initialize();
        DragonReviveOnReentry.initialize();
        PostDragonBlueMoons.initialize();
        CommandsDisabled.initialize();
        GlobalMiningSpeed.initialize();
        LogsUnbreakableByHand.initialize();
        SkeletonDetectionRange.initialize();
        AlexsMobsAggression.initialize();
        DisableAnimalDictionaryOnJoin.initialize();
        TasmanianDevilDeaggro.initialize();
        AncientCityLoot.initialize();
        UnderworldDungeonLoot.initialize();
        StructureGenerationGates.initialize();
        CreativeModeLock.initialize();
        VanillaFoodOverrides.initialize();
        FarmersDelightFoodOverrides.initialize();
        VanillaDurabilityOverrides.initialize();
        WalkingHungerCost.initialize();
        WalkingWaterCost.initialize();
        RandomHungerDecay.initialize();
        FlatHungerDecay.initialize();
        EnderEyeGlintDefault.initialize();
        StackSizeOverrides.initialize();
        SleepDebt.initialize();
        AnimalGrassRequirement.initialize();
        InsomniaNights.initialize();
        SwampWitchTakeover.initialize();
        PassiveAnimalGenerationChance.initialize();
        SurvivalMilestones.initialize();
        SkillMilestones.initialize();
        StarterBackpack.initialize();
        RespawnPenalty.initialize();

        SleepDebtCommand.initialize();
        GlobalMiningSpeedCommand.initialize();
        StatsCommand.initialize();
        NutritionCommand.initialize();
        MoonPhaseCommand.initialize();
        RavagerConfigCommand.initialize();
        BloodMoonAggro.initialize();
        BloodMoonDepthDamage.initialize();
        NetherBloodMoonDepthDamage.initialize();
        BloodMoonAggroCommand.initialize();
        DeepAggroTimeout.initialize();
        HostileMobBaseSpeed.initialize();
        NoEarlyBabySkeletons.initialize();
        NetherHostileMobBuffs.initialize();
        AggressiveMobDespawn.initialize();
        DeadSunExposureTracker.initialize();
        DeadSunCropBlight.initialize();
        DeadSunMobBurn.initialize();
        DeadSunDebugCommand.initialize();
        XpCommand.initialize();
        TorchCommand.initialize();
        StructuresCommand.initialize();

        ModRecipeSerializers.initialize();

        UnknownDimension.initialize();
        PersonalClock.initialize();

        NetheriteRepairOverrides.initialize();
        MobRegen.initialize();
        WorldSpawnAnchorBlock.initialize();
        ZombieInfection.initialize();
        WelcomeFeed.initialize();
        HeartBoundNeeds.initialize();
        Crawling.initialize();
        WeatherEvents.initialize();
        WeatherEventsCommand.initialize();
        EquippedBackpack.initialize();
        EquippedElytra.initialize();
        InfectionDebugCommand.initialize();

        LOGGER.info("MiTE: Better than Everything initialized");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
