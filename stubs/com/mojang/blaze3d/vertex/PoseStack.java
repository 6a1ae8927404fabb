// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new float[3]); }

    /** push */
    public void m_85836_() { poses.push(poses.peek().clone()); }

    /** pop */
    public void m_85849_() { poses.pop(); }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        // Only offsets add up here; Minecraft's PoseStack keeps full matrices.
        float[] pose = poses.peek();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public float[] translation() { return poses.peek(); }
}
