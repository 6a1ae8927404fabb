/*
 * Opens the editor, names a preset with N and Enter, retries the same name, then closes the naming
 * bar with Esc.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** N names a new preset; a taken name shows the rejection note; Esc closes the bar only. */
class NewPresetTest {
    @Test
    void namingANewPreset(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay minecraft:hotbar 122 218 182 22", "join", "key 72", "tick",
                "key 78", "type my/preset", "key 257");
        // The slash in my/preset is stored as an underscore.
        assertEquals("my_preset", s.saved().active_preset);
        assertEquals(6, s.saved().presets.size());

        s.play("key 78", "type my_preset", "key 257", "tick");
        // The retry is refused: a red note shows in this strip and the preset count stays at six.
        assertTrue(s.shows(0xFFFF6060, 100, 52, 327, 61), "rejection note");
        assertEquals(6, s.saved().presets.size());

        s.play("key 256", "tick");
        // Esc closed only the naming bar and left the editor screen open.
        assertInstanceOf(HudEditScreen.class, s.client.minecraft.f_91080_);
        assertFalse(s.shows(0xFFFF6060, 100, 52, 327, 61));
    }
}
