// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.pipeline.RenderTarget: a framebuffer whose colour texture is an image.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class RenderTarget {
    /** Width and height in pixels. */
    public final int f_83915_;
    public final int f_83916_;
    private final BufferedImage color;
    private final int colorTextureId;

    public RenderTarget(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
        this.color = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.colorTextureId = RenderSystem.registerTexture(color);
    }

    /** Id of the colour texture. */
    public int m_83975_() { return colorTextureId; }

    public BufferedImage image() { return color; }

    public void clear(int argb) {
        Graphics2D g = color.createGraphics();
        g.setBackground(new Color(argb, true));
        g.clearRect(0, 0, f_83915_, f_83916_);
        g.dispose();
    }
}
