package cn.lanvovik.free_hud_1788006540.client;

import cn.lanvovik.free_hud_1788006540.config.ElementData;
import cn.lanvovik.free_hud_1788006540.config.HudLayoutConfig;
import cn.lanvovik.free_hud_1788006540.config.LayoutFile;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

/** The stand-in client on a game directory of a test's own, played one command at a time as from standard input. */
final class Session {
    final Path gameDir;
    final Main client;

    /** Writes layoutJson as the layout file first, unless it is null. */
    Session(Path gameDir, String layoutJson) throws Exception {
        this.gameDir = gameDir;
        if (layoutJson != null) {
            Files.createDirectories(config());
            Files.writeString(config().resolve(HudLayoutConfig.FILE_NAME), layoutJson);
        }
        this.client = new Main(gameDir.toFile());
    }

    Session play(String... commands) throws Exception {
        for (String command : commands) client.command(command);
        return this;
    }

    Path config() { return gameDir.resolve("config"); }

    LayoutFile saved() { return HudLayoutConfig.loadOrCreate(config()); }

    ElementData saved(String preset, String id) { return saved().presets.get(preset).elements.get(id); }

    static HudElement element(String id) { return HudOverlayManager.get(new ResourceLocation(id)); }

    /** The last frame's colour at GUI (x, y). */
    int pixel(int x, int y) { return client.minecraft.m_91385_().image().getRGB(x * 2, y * 2); }

    /** Whether the last frame holds the colour anywhere in the GUI rectangle. */
    boolean shows(int argb, int x1, int y1, int x2, int y2) {
        for (int y = y1 * 2; y < y2 * 2; y++) {
            for (int x = x1 * 2; x < x2 * 2; x++) {
                if (client.minecraft.m_91385_().image().getRGB(x, y) == argb) return true;
            }
        }
        return false;
    }
}
