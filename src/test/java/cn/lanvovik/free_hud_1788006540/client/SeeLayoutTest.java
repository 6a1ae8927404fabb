/*
 * Opens the editor over a hotbar and a disabled a:b with a stored box. It then checks pixel
 * colours for the grid, the box outlines, the header text and the footer that appears once the
 * hotbar is selected.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor draws the grid, the boxes, the header and the selected element's footer. */
class SeeLayoutTest {
    @Test
    void editorShowsTheLayout(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, """
                {"presets": {"default": {"elements": {"a:b": {"boxX": 5, "boxY": 10, "boxW": 25, "boxH": 8, "enabled": false}}}}}""")
                .play("overlay minecraft:hotbar 122 218 182 22", "overlay a:b 10 40 60 12", "join", "key 72", "tick");

        assertNotEquals(Main.WORLD_COLOUR, s.pixel(16, 100));
        // A grid line is drawn at x 16 but not at x 20.
        assertEquals(Main.WORLD_COLOUR, s.pixel(20, 100));
        HudElement hotbar = Session.element("minecraft:hotbar");
        // An unselected box has a cyan outline at its top-left corner.
        assertEquals(0xFF00D8FF, s.pixel(hotbar.renderedX(427), hotbar.renderedY(240)));
        HudElement ghost = Session.element("a:b");
        int ghostCorner = s.pixel(ghost.renderedX(427), ghost.renderedY(240) + ghost.renderedH(240));
        // A disabled element is drawn as a ghost box whose bottom-left corner has more red than
        // blue.
        assertTrue((ghostCorner >> 16 & 0xFF) > (ghostCorner & 0xFF), "a dim red ghost box");
        assertTrue(s.shows(0xFFFFFFFF, 8, 4, 100, 13), "title");
        assertTrue(s.shows(0xFFB0E0E6, 8, 15, 100, 24), "active preset");
        assertTrue(s.shows(0xFFAAAAAA, 200, 4, 427, 24), "key hints");
        assertFalse(s.shows(0xFFFFFFFF, 8, 226, 100, 235), "no footer without a selection");

        s.play("press 200 228", "release 200 228", "tick");
        // Selecting the hotbar turns its outline gold and shows the footer text.
        assertEquals(0xFFFFD700, s.pixel(hotbar.renderedX(427), hotbar.renderedY(240)));
        assertTrue(s.shows(0xFFFFFFFF, 8, 226, 100, 235), "footer");
    }
}
