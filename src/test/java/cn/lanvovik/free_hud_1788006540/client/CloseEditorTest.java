/*
 * Drives a scripted session that opens the editor with H, drags the hotbar, then closes with Esc
 * or with H in the middle of a drag. It checks that each close clears the screen and saves the
 * offset reached so far.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Esc or H closes the editor and saves, here in the middle of a drag. */
class CloseEditorTest {
    @Test
    void escAndHCloseAndSave(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay minecraft:hotbar 122 218 182 22", "join", "key 72", "tick",
                "press 200 228", "drag 240 228", "key 256");
        assertNull(s.client.minecraft.f_91080_);
        // A 40 px drag on the 427-wide GUI is saved as a percentage, about 9.37.
        assertEquals(40f / 427 * 100, s.saved("custom", "minecraft:hotbar").offsetX, 1e-4f);

        s.play("key 72", "tick", "press 250 228", "drag 290 228", "key 72");
        assertNull(s.client.minecraft.f_91080_);
        assertEquals(80f / 427 * 100, s.saved("custom", "minecraft:hotbar").offsetX, 1e-4f);
    }
}
