// Stand-in for Epic Fight's StaticAnimation, so the mod can run here; not the real code.
package yesman.epicfight.api.animation.types;

public class StaticAnimation {
    private final float totalTime;

    public StaticAnimation(float totalTime) {
        this.totalTime = totalTime;
    }

    public float getTotalTime() {
        return totalTime;
    }
}
