// Stand-in for Minecraft 26.1 net.minecraft.client.Options: only the members this project calls.
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public int renderDistance = 12;

    public int getEffectiveRenderDistance() {
        return renderDistance;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
