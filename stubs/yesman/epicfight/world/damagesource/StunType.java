// Stand-in for Epic Fight's StunType, so the mod can run here; not the real code.
package yesman.epicfight.world.damagesource;

public enum StunType {
    NEUTRALIZE
}
