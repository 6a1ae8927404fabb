/*
 * Loads a layout whose active preset moves the hotbar, registers four overlays and runs the first
 * tick after joining. It then checks that each overlay became an element in registration order,
 * with its default box and with the preset applied.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The first HUD frame turns every overlay into an element and applies the saved active preset. */
class FindHudTest {
    @Test
    void firstFrameFindsEveryOverlay(@TempDir Path dir) throws Exception {
        new Session(dir, """
                {"active_preset": "mine", "presets": {"mine": {"elements": {"minecraft:hotbar": {"offsetX": 10}}}}}""")
                .play("overlay minecraft:hotbar 122 218 182 22", "overlay minecraft:vignette 0 0 10 10",
                        "overlay a:b 10 40 60 12", "overlay c:d 200 100 30 30", "join", "tick");

        List<HudElement> elements = HudOverlayManager.elements();
        assertEquals(List.of("minecraft:hotbar", "minecraft:vignette", "a:b", "c:d"),
                elements.stream().map(e -> e.id.toString()).toList());
        HudElement hotbar = elements.get(0);
        // The hotbar's default box is centred at 213.5, half of 427, less half its 182 width, and
        // sits 22 up from the 240 bottom, all in percent; (213.5 - 91) / 427 * 100 is about 28.69.
        assertArrayEquals(new float[] {(213.5f - 91) / 427 * 100, (240f - 22) / 240 * 100, 182f / 427 * 100, 22f / 240 * 100},
                new float[] {hotbar.defBoxX, hotbar.defBoxY, hotbar.defBoxW, hotbar.defBoxH}, 1e-4f);
        assertTrue(hotbar.movable);
        assertFalse(elements.get(1).movable);
        // Overlays without a known box, the vignette first, fill a grid three slots wide.
        assertArrayEquals(new float[] {35, 10, 25, 8}, new float[] {elements.get(2).defBoxX, elements.get(2).defBoxY,
                elements.get(2).defBoxW, elements.get(2).defBoxH});
        // a:b takes the second grid slot at 35,10 and c:d the third at 65,10, so the slots step 30
        // percent across.
        assertArrayEquals(new float[] {65, 10}, new float[] {elements.get(3).defBoxX, elements.get(3).defBoxY});

        assertEquals("mine", HudOverlayManager.activePresetName());
        assertEquals(10f, hotbar.offsetX);
    }
}
