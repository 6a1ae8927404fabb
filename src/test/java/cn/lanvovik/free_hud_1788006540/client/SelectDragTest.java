package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Clicks select and cycle overlapping boxes, drags move in 4 px steps, a drop off-screen hides. */
class SelectDragTest {
    @Test
    void clickCycleDragAndDropOffScreen(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay minecraft:hotbar 122 218 182 22",
                "overlay minecraft:player_health 122 201 81 9", "join", "key 72", "tick",
                // The first click takes the topmost box, player_health; the second the hotbar below.
                "press 200 217", "release 200 217", "press 200 217", "drag 241 217", "release 241 217");

        assertEquals("custom", s.saved().active_preset);
        assertEquals(40f / 427 * 100, s.saved("custom", "minecraft:hotbar").offsetX, 1e-4f);
        assertEquals(0f, s.saved("custom", "minecraft:player_health").offsetX);
        assertEquals(0f, s.saved("default", "minecraft:hotbar").offsetX);

        s.play("press 250 230", "drag 250 300", "release 250 300");
        assertFalse(s.saved("custom", "minecraft:hotbar").enabled);
    }
}
