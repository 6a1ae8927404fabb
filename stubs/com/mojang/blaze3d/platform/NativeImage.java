// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.NativeImage: a w×h pixel image in memory.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** downloadTexture: copies the bound texture in, rows bottom-up as OpenGL gives them. */
    public void m_85045_(int level, boolean opaque) {
        BufferedImage texture = RenderSystem.boundTexture();
        for (int y = 0; y < Math.min(height, texture.getHeight()); y++) {
            for (int x = 0; x < Math.min(width, texture.getWidth()); x++) {
                int argb = texture.getRGB(x, texture.getHeight() - 1 - y);
                pixels[y * width + x] = opaque ? argb | 0xFF000000 : argb;
            }
        }
    }

    /** flipY: turns the rows over. */
    public void m_85122_() {
        int[] row = new int[width];
        for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
            System.arraycopy(pixels, top * width, row, 0, width);
            System.arraycopy(pixels, bottom * width, pixels, top * width, width);
            System.arraycopy(row, 0, pixels, bottom * width, width);
        }
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    /** The pixel at (x, y). */
    public int m_84985_(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        // This version has no bounds check, unlike Minecraft's NativeImage, which throws
        // IllegalArgumentException outside the image. Here an x past the width reads the next row.
        return pixels[y * width + x];
    }

    @Override
    public void close() { pixels = null; }
}
