package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** In play, a movable element is drawn shifted, a disabled one not at all, an immovable one as it is. */
class MoveHideTest {
    @Test
    void hudIsDrawnAsThePresetSays(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, """
                {"active_preset": "mine", "presets": {"mine": {"elements": {
                  "minecraft:hotbar": {"offsetX": 10, "offsetY": -10},
                  "a:b": {"enabled": false},
                  "minecraft:vignette": {"offsetX": 10, "enabled": false}}}}}""")
                .play("overlay minecraft:hotbar 122 218 182 22", "overlay a:b 10 40 60 12",
                        "overlay minecraft:vignette 300 100 20 20", "join", "tick");

        // 10% of 427 and of 240: 42.7 px right, 24 px up.
        assertEquals(Main.WORLD_COLOUR, s.pixel(130, 230));
        assertNotEquals(Main.WORLD_COLOUR, s.pixel(180, 200));
        assertEquals(Main.WORLD_COLOUR, s.pixel(30, 45));
        assertNotEquals(Main.WORLD_COLOUR, s.pixel(305, 105));
    }
}
