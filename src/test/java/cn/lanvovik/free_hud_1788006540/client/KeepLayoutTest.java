/*
 * Starts a session on an unreadable layout file, drags the hotbar and quits, then reads what
 * shutdown wrote.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.lanvovik.free_hud_1788006540.config.HudLayoutConfig;
import cn.lanvovik.free_hud_1788006540.config.LayoutFile;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A broken layout file gives defaults; the game's shutdown saves and keeps the old file as .bak. */
class KeepLayoutTest {
    @Test
    void shutdownSavesOverABrokenFile(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, "{ broken");
        // The script goes straight to the client's reader so that its last line, quit, runs the
        // shutdown path that saves.
        s.client.play(new BufferedReader(new StringReader("""
                overlay minecraft:hotbar 122 218 182 22
                join
                key 72
                tick
                press 200 228
                drag 240 228
                quit
                """)));

        LayoutFile saved = s.saved();
        // With the broken file ignored, only the stock presets exist, with custom last, and the
        // drag made custom the active one.
        assertEquals(List.of("default", "boss_fight", "pvp", "minimal", "custom"), List.copyOf(saved.presets.keySet()));
        assertEquals("custom", saved.active_preset);
        assertEquals(40f / 427 * 100, saved.presets.get("custom").elements.get("minecraft:hotbar").offsetX, 1e-4f);
        // The backup keeps the broken text exactly as it was before the save replaced the file.
        assertEquals("{ broken", Files.readString(s.config().resolve(HudLayoutConfig.BACKUP_NAME)));
    }
}
