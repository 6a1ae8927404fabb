// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: texture ids and the bound texture.
package com.mojang.blaze3d.systems;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public final class RenderSystem {
    /** A texture's id is its index here plus one; 0 binds nothing. */
    private static final List<BufferedImage> TEXTURES = new ArrayList<>();
    private static int bound;

    private RenderSystem() {}

    public static void bindTexture(int id) { bound = id; }

    public static int registerTexture(BufferedImage pixels) {
        TEXTURES.add(pixels);
        return TEXTURES.size();
    }

    public static BufferedImage boundTexture() {
        if (bound <= 0 || bound > TEXTURES.size()) throw new IllegalStateException("no texture bound");
        return TEXTURES.get(bound - 1);
    }
}
