// Stand-in for Leawind's Third Person camera agent (counts resets), so the mod can run here; not the real code.
package com.github.leawind.thirdperson.core;

public class CameraAgent {
    public int resets;

    public void reset() {
        resets++;
    }
}
