// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the one client instance.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static Minecraft instance;

    /** game directory */
    public final File f_91069_;
    /** player and level: null until a world is joined */
    public Object f_91074_;
    public Object f_91073_;
    /** the open screen */
    public Screen f_91080_;
    /** the game's key list */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Window window = new Window(854, 480, 2);
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    public final Font font = new Font(window.guiScale());

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    /** setScreen: the new screen is sized to the GUI and initialised; null closes. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.init(window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() { return window; }

    public RenderTarget m_91385_() { return mainRenderTarget; }
}
