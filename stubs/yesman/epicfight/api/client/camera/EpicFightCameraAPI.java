// Stand-in for Epic Fight's EpicFightCameraAPI, so the mod can run here; not the real code.
package yesman.epicfight.api.client.camera;

public class EpicFightCameraAPI {
    private static final EpicFightCameraAPI INSTANCE = new EpicFightCameraAPI();

    private boolean lockingOnTarget;

    public static EpicFightCameraAPI getInstance() {
        return INSTANCE;
    }

    public boolean isLockingOnTarget() {
        return lockingOnTarget;
    }

    public void setLockingOnTarget(boolean lockingOnTarget) {
        this.lockingOnTarget = lockingOnTarget;
    }
}
