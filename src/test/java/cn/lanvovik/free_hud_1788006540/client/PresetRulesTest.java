/*
 * Builds one session in @BeforeAll and runs every test against its static element list, so presets
 * added or applied in one test stay for the others; each test first applies the preset it needs.
 * The layout file has no active preset and one user preset, mine, which moves the hotbar and tries
 * to move and hide the vignette.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preset rules that the editor rests on, on one session of vanilla overlays. */
class PresetRulesTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        new Session(dir, """
                {"presets": {"mine": {"elements": {
                  "minecraft:hotbar": {"offsetX": 3},
                  "minecraft:vignette": {"offsetX": 5, "enabled": false}}}}}""")
                .play("overlay minecraft:hotbar 122 218 182 22", "overlay minecraft:boss_event_progress 53 12 320 10",
                        "overlay minecraft:record_overlay 113 172 200 20", "overlay minecraft:item_name 113 181 200 9",
                        "overlay minecraft:vignette 0 0 10 10", "join", "tick");
    }

    @Test
    void builtInPresets() {
        HudElement boss = Session.element("minecraft:boss_event_progress");
        HudOverlayManager.applyPreset("boss_fight");
        // boss_fight centres the boss bar: the box centre plus the offset lands at 50 percent.
        assertEquals(50f, boss.boxX + boss.boxW / 2 + boss.offsetX, 1e-3f);
        HudOverlayManager.applyPreset("pvp");
        assertFalse(boss.enabled);
        HudOverlayManager.applyPreset("minimal");
        assertTrue(boss.enabled);
        // minimal shows the boss bar again but hides the record and item name overlays.
        assertFalse(Session.element("minecraft:record_overlay").enabled);
        assertFalse(Session.element("minecraft:item_name").enabled);
    }

    @Test
    void immovableElementsStayPutAndShown() {
        HudOverlayManager.applyPreset("mine");
        HudElement vignette = Session.element("minecraft:vignette");
        assertEquals(3f, Session.element("minecraft:hotbar").offsetX);
        // The vignette is immovable, so the preset's offset of 5 and its enabled false are both
        // ignored.
        assertEquals(0f, vignette.offsetX);
        assertTrue(vignette.enabled);
    }

    @Test
    void presetNames() {
        assertTrue(HudOverlayManager.addPreset("  a/b  "));
        assertEquals("a_b", HudOverlayManager.activePresetName());
        // Refused: a_b already exists, a?b has a character that is not turned into an underscore,
        // custom is refused, default is taken once trimmed, and a blank name is empty.
        for (String refused : new String[] {"a_b", "a?b", "custom", " default ", "   "}) {
            assertFalse(HudOverlayManager.addPreset(refused), refused);
        }
        assertTrue(HudOverlayManager.addPreset("x".repeat(30)));
        // Thirty characters are cut to 24.
        assertEquals("x".repeat(24), HudOverlayManager.activePresetName());
    }

    @Test
    void onlyBuiltInPresetsForkToCustom() {
        HudOverlayManager.applyPreset("pvp");
        HudOverlayManager.beginCustomEdit();
        assertEquals("custom", HudOverlayManager.activePresetName());
        HudOverlayManager.applyPreset("default");
        HudOverlayManager.applyPreset("custom");
        // pvp hid the boss bar and the fork copied that into custom, which keeps it even after
        // default is applied in between.
        assertFalse(Session.element("minecraft:boss_event_progress").enabled);
        HudOverlayManager.beginCustomEdit();
        assertEquals("custom", HudOverlayManager.activePresetName());

        HudOverlayManager.applyPreset("mine");
        HudOverlayManager.beginCustomEdit();
        assertEquals("mine", HudOverlayManager.activePresetName());
    }

    @Test
    void cycleWrapsToTheFirstPreset() {
        assertTrue(HudOverlayManager.addPreset("last"));
        HudOverlayManager.cyclePreset();
        // The file's own preset comes first, before the built-ins added on load.
        assertEquals("mine", HudOverlayManager.activePresetName());
    }
}
