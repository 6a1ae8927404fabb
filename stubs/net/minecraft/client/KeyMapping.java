// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping, with Forge's conflict context.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final IKeyConflictContext context;
    private final InputConstants.Key key;
    private int clickCount;

    /**
     * Name and category are ignored here, while Minecraft's KeyMapping keeps both and records the
     * mapping in its static tables.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.context = context;
        this.key = new InputConstants.Key(type, keyCode);
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isActiveAndMatches(InputConstants.Key key) {
        return context.isActive() && this.key.equals(key);
    }

    public void click() { clickCount++; }
}
