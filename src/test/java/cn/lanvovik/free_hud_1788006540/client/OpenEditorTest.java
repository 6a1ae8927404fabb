/*
 * Presses H once before joining a world and once after, checking that only the second press opens
 * the editor screen.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** H opens the editor in a world and does nothing outside one. */
class OpenEditorTest {
    @Test
    void hOpensTheEditorOnlyInAWorld(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay minecraft:hotbar 122 218 182 22", "key 72", "tick");
        // Without a world the key is ignored, so no screen is set.
        assertNull(s.client.minecraft.f_91080_);

        s.play("join", "tick", "key 72", "tick");
        assertInstanceOf(HudEditScreen.class, s.client.minecraft.f_91080_);
    }
}
