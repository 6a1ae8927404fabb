// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: draws at once into the main render target.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final Graphics2D target;
    private final int guiScale;

    /**
     * Minecraft's GuiGraphics takes a buffer source as well and batches its draws until flushed.
     */
    public GuiGraphics(Minecraft minecraft) {
        this.target = minecraft.m_91385_().image().createGraphics();
        this.guiScale = minecraft.m_91268_().guiScale();
    }

    public PoseStack m_280168_() { return pose; }

    /** flush: nothing is pending, every call draws at once. */
    public void m_280262_() {}

    /** fill: GUI coordinates, moved by the pose, alpha-blended into the render target's pixels. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        // Only the pose's translation is applied here, while Minecraft's GuiGraphics transforms
        // the corners by the full pose matrix, so scaling and rotation count there.
        float[] t = pose.translation();
        int left = px(Math.min(x1, x2) + t[0]);
        int top = px(Math.min(y1, y2) + t[1]);
        target.setColor(new Color(argb, true));
        target.fillRect(left, top, px(Math.max(x1, x2) + t[0]) - left, px(Math.max(y1, y2) + t[1]) - top);
    }

    /** vLine */
    public void m_280315_(int x, int y1, int y2, int argb) {
        m_280509_(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), argb);
    }

    /** hLine */
    public void m_280656_(int x1, int x2, int y, int argb) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, argb);
    }

    /** drawString: returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        if (shadow) drawText(font, text.getString(), x + 1, y + 1, (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000);
        drawText(font, text.getString(), x, y, argb);
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centreX, int y, int argb) {
        m_280614_(font, text, centreX - font.m_92852_(text) / 2, y, argb, true);
    }

    private void drawText(Font font, String text, int x, int y, int argb) {
        float[] t = pose.translation();
        target.setFont(font.awt());
        // Alpha is used as given here, while Minecraft's Font draws text whose alpha is below 4
        // fully opaque.
        target.setColor(new Color(argb, true));
        target.drawString(text, px(x + t[0]), px(y + t[1]) + target.getFontMetrics().getAscent() - guiScale);
    }

    private int px(float gui) { return Math.round(gui * guiScale); }
}
