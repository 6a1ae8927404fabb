/*
 * Opens the editor and presses F8 once, checking that boss_fight, the preset after default, is
 * saved as active.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** F8 in the editor applies the next preset and saves. */
class NextPresetTest {
    @Test
    void f8AppliesTheNextPreset(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay minecraft:hotbar 122 218 182 22", "join", "key 72", "tick", "key 297");

        assertEquals("boss_fight", s.saved().active_preset);
        float bossFightY = s.saved("boss_fight", "minecraft:hotbar").offsetY;
        assertNotEquals(0f, bossFightY);
        // boss_fight moves the hotbar vertically, and the live element takes the same offset that
        // was saved.
        assertEquals(bossFightY, Session.element("minecraft:hotbar").offsetY);
    }
}
