/*
 * Registers an overlay after the first tick in a world and counts ticks to show that it is picked
 * up only on the 40th, with the preset's stored offset and hidden state.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An overlay registered late becomes an element on the 40th tick, with its saved state. */
class LateOverlayTest {
    @Test
    void lateOverlayTakesItsSavedState(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, """
                {"active_preset": "mine", "presets": {"mine": {"elements": {"late:one": {"offsetX": 5, "enabled": false}}}}}""")
                .play("overlay minecraft:hotbar 122 218 182 22", "join", "tick", "overlay late:one 10 40 60 12", "tick 38");
        // One tick plus 38 more makes 39, still one short.
        assertNull(Session.element("late:one"));

        s.play("tick");
        HudElement late = Session.element("late:one");
        assertEquals(5f, late.offsetX);
        assertFalse(late.enabled);
        // The late overlay is disabled, so its area at 30,45 shows the world colour.
        assertEquals(Main.WORLD_COLOUR, s.pixel(30, 45));
    }
}
