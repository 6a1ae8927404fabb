// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** font */
    protected Font f_96547_;
    /** width and height in GUI pixels */
    public int f_96543_;
    public int f_96544_;
    private final List<EditBox> widgets = new ArrayList<>();
    private EditBox focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Sizes the screen to the GUI and builds it again. */
    public void init(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = Minecraft.m_91087_().font;
        this.widgets.clear();
        this.focused = null;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** tick */
    public void m_86600_() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** render: draws the added widgets. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (EditBox widget : widgets) widget.render(g);
    }

    /** mouseClicked */
    public boolean m_6375_(double x, double y, int button) { return false; }

    /** mouseDragged */
    public boolean m_7979_(double x, double y, int button, double dx, double dy) { return false; }

    /** mouseReleased */
    public boolean m_6348_(double x, double y, int button) { return false; }

    /** keyPressed: Esc closes, other keys go to the focused widget. */
    public boolean m_7933_(int key, int scancode, int mods) {
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.keyPressed(key);
    }

    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }

    /** onClose */
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }

    /** addRenderableWidget */
    protected <T extends EditBox> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** setFocused */
    public void m_7522_(EditBox widget) {
        if (focused != null) focused.focused = false;
        focused = widget;
        if (widget != null) widget.focused = true;
    }
}
