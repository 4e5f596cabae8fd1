package name.mite.be.entity;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;

public final class ModEntities {
  private static final double REDACTED_ATTACK_DAMAGE = 9.0D;

  public static final EntityType<RedactedEntity> REDACTED = Registry.register(
      BuiltInRegistries.ENTITY_TYPE,
      ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id("redacted")),
      EntityType.Builder.of(RedactedEntity::new, MobCategory.MONSTER)
          .sized(0.6F, 1.95F)
          .eyeHeight(1.74F)
          .clientTrackingRange(8)
          .build(ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id("redacted"))));

  private ModEntities() {
  }

  public static void initialize() {
    FabricDefaultAttributeRegistry.register(REDACTED, Zombie.createAttributes()
        .add(Attributes.ATTACK_DAMAGE, REDACTED_ATTACK_DAMAGE));
    RedactedSpawner.initialize();
  }
}
