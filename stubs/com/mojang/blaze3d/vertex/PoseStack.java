// Stand-in for Blaze3D's PoseStack (keeps only the current scale), so the mod can run here; not the real code.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public float scaleX = 1, scaleY = 1, scaleZ = 1;

    public void m_85841_(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }
}
