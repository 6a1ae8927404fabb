// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.Window: a framebuffer size and a GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** GUI-scaled width. */
    public int m_85445_() { return (int) Math.ceil((double) width / guiScale); }

    /** GUI-scaled height. */
    public int m_85446_() { return (int) Math.ceil((double) height / guiScale); }

    public int guiScale() { return guiScale; }
}
