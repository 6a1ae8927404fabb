// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox {
    /** active and visible */
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    public boolean focused;
    private final Font font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    /** setValue */
    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    /** getValue */
    public String m_94155_() { return value; }

    /** Only a visible, active and focused box takes input. */
    private boolean takesInput() { return f_93624_ && f_93623_ && focused; }

    public boolean charTyped(char c) {
        // Characters are appended at the end with no cursor and no check for allowed chat
        // characters, unlike Minecraft's EditBox, which inserts at the cursor and drops disallowed
        // ones.
        if (!takesInput() || value.length() >= maxLength) return false;
        value += c;
        return true;
    }

    /** Backspace (259) removes the last character. */
    public boolean keyPressed(int key) {
        if (!takesInput() || key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    public void render(GuiGraphics g) {
        if (!f_93624_) return;
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280614_(font, Component.m_237113_(value), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
