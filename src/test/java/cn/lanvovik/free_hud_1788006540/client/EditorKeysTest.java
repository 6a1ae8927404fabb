package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.free_hud_1788006540.config.ElementData;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** X hides and shows, the arrows nudge by a GUI pixel, R resets the selection or everything; each saves. */
class EditorKeysTest {
    @Test
    void keysEditTheSelectedElement(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay minecraft:hotbar 122 218 182 22", "overlay a:b 10 40 60 12",
                "join", "key 72", "tick", "press 200 228", "release 200 228", "key 88");
        assertFalse(s.saved("custom", "minecraft:hotbar").enabled);

        s.play("key 88", "key 262", "key 262", "key 264");
        ElementData hotbar = s.saved("custom", "minecraft:hotbar");
        assertTrue(hotbar.enabled);
        assertEquals(2 * 100f / 427, hotbar.offsetX, 1e-4f);
        assertEquals(100f / 240, hotbar.offsetY, 1e-4f);

        s.play("key 82");
        assertEquals(0f, s.saved("custom", "minecraft:hotbar").offsetX);

        // Hide a:b, click on empty space, then R with nothing selected resets every element.
        s.play("press 60 35", "release 60 35", "key 88", "press 400 150", "release 400 150");
        assertFalse(s.saved("custom", "a:b").enabled);
        s.play("key 82");
        assertTrue(s.saved("custom", "a:b").enabled);
    }
}
