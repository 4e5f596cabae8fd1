// Stand-in for Minecraft 26.1 net.minecraft.client.Options: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class Options {
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.KEY_E,
            KeyMapping.Category.register(Identifier.withDefaultNamespace("inventory")));
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public int renderDistance = 12;

    public int getEffectiveRenderDistance() {
        // Returns the field unchanged; Minecraft also caps it by the server's render distance when
        // one is set.
        return renderDistance;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
