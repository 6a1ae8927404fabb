// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.InputConstants: GLFW keys.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM }

    /** A key of a type and code, equal by both. */
    public record Key(Type type, int value) {}

    /** getKey */
    public static Key m_84827_(int keyCode, int scanCode) { return new Key(Type.KEYSYM, keyCode); }
}
