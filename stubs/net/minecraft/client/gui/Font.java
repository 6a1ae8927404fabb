// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: a java.awt font at the GUI scale.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class Font {
    private final java.awt.Font awt;
    private final FontMetrics metrics;
    private final int guiScale;

    public Font(int guiScale) {
        this.guiScale = guiScale;
        this.awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8 * guiScale);
        this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);
    }

    /** Text width in GUI pixels. */
    public int m_92852_(Component text) {
        return (int) Math.ceil((double) metrics.stringWidth(text.getString()) / guiScale);
    }

    public java.awt.Font awt() { return awt; }
}
