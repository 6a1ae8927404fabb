/*
 * Checks that HudLayoutConfig.loadOrCreate returns no presets for a missing file, an empty file or
 * a null presets field. The active preset is default unless the file names one.
 */
package cn.lanvovik.free_hud_1788006540.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudLayoutConfigTest {
    @Test
    void missingEmptyOrNullPresetsGiveDefaults(@TempDir Path dir) throws Exception {
        for (String json : new String[] {null, "", "{\"active_preset\": \"pvp\", \"presets\": null}"}) {
            // null writes nothing, so it must come first; the later passes overwrite the same
            // file.
            if (json != null) Files.writeString(dir.resolve(HudLayoutConfig.FILE_NAME), json);
            LayoutFile f = HudLayoutConfig.loadOrCreate(dir);
            assertTrue(f.presets.isEmpty(), String.valueOf(json));
            // With presets null, the named active preset pvp still survives.
            assertEquals(json == null || json.isEmpty() ? "default" : "pvp", f.active_preset);
        }
    }
}
