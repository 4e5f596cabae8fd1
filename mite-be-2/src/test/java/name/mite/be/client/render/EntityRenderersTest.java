/*
 * Spawns mod entities into the client level near the camera, renders one level frame and inspects
 * the geometry submitted for each entity's texture. nearCamera creates the entity on the client
 * only, at the player's feet shifted dx blocks along x. submits keeps only the submits whose
 * render type texture equals the mod id built from the given path.
 */
package name.mite.be.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.entity.ModEntities;
import name.mite.be.interloper.Interloper;
import name.mite.be.interloper.InterloperEntity;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.SubmitNodeCollector.Submit;
import net.minecraft.client.renderer.SubmitNodeCollector.Vertex;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class EntityRenderersTest {
    private static <T extends Entity> T nearCamera(EntityType<T> type, double dx) {
        T entity = type.create(Boot.client().level, EntitySpawnReason.EVENT);
        Vec3 feet = Boot.client().player.position();
        entity.setPos(feet.x + dx, feet.y, feet.z);
        Boot.client().level.addFreshEntity(entity);
        return entity;
    }

    private static List<Submit> submits(String texture) {
        return Boot.client().gameRenderer.renderLevel(DeltaTracker.ONE).submits().stream()
                .filter(s -> s.renderType().texture().equals(MiteBe2.id(texture))).toList();
    }

    @Test
    void aRedactedIsDrawnAsItsTexturedBodyOnlyWhileInSight() {
        TestBoot.player();
        // Three blocks from the player, the redacted entity is drawn once with 8 vertices.
        Entity redacted = nearCamera(ModEntities.REDACTED, 3.0);
        List<Submit> seen = submits("textures/entity/redacted.png");
        assertEquals(1, seen.size());
        assertEquals(8, seen.get(0).vertices().size());
        // Moving it 1000 blocks away removes it from the frame.
        redacted.setPos(redacted.getX() + 1000.0, redacted.getY(), redacted.getZ());
        assertEquals(0, submits("textures/entity/redacted.png").size());
        // Discarded so it does not appear in later frames of the shared client level.
        redacted.discard();
    }

    @Test
    void theInterloperIsAFullBrightQuadAtAnyDistanceThatShakesOnlyWhileItTwitches() {
        TestBoot.player();
        // Placed 1000 blocks away, where the redacted entity is no longer drawn.
        InterloperEntity body = nearCamera(Interloper.ENTITY_TYPE, 1000.0);
        // Vertices are relative to the camera, so the body centre, 1.5 above the feet, is taken
        // relative to the camera too.
        Vec3 centre = body.position().add(0.0, 1.5, 0.0).subtract(Boot.client().gameRenderer.mainCamera().position());
        List<Vertex> still = submits("textures/entity/interloper.png").get(0).vertices();
        assertEquals(8, still.size());
        for (Vertex vertex : still) {
            // 0xF000F0 packs the highest block and sky light, so every vertex is full-bright, and
            // none carries the hurt overlay.
            assertEquals(0xF000F0, vertex.light);
            assertEquals(OverlayTexture.NO_OVERLAY, vertex.overlay);
            // Each vertex lies 0.8 from the centre in x and 1.5 from it in y, so the quad is 1.6
            // wide and 3 high, running from the feet up.
            assertEquals(0.8F, Math.abs(vertex.x - (float) centre.x), 1.0E-3F);
            assertEquals(1.5F, Math.abs(vertex.y - (float) centre.y), 1.0E-3F);
        }
        // While twitching, the first vertex moves in x, but by at most 0.35 in x and in z.
        body.setTwitch(10);
        Vertex shaken = submits("textures/entity/interloper.png").get(0).vertices().get(0);
        assertNotEquals(still.get(0).x, shaken.x);
        assertTrue(Math.abs(shaken.x - still.get(0).x) <= 0.35F && Math.abs(shaken.z - still.get(0).z) <= 0.35F);
    }
}
