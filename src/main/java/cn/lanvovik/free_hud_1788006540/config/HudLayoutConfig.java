/*
 * Reads and writes a layout file as pretty-printed JSON through Gson, in a config directory the
 * caller supplies. loadOrCreate parses the file and replaces a null preset map with an empty one.
 * If the file is missing, unreadable, or parses to null, it returns a fresh in-memory LayoutFile
 * instead. save copies any current file to a backup, writes a temp file, and moves it over the
 * real one. Both methods log failures rather than throw them.
 */
package cn.lanvovik.free_hud_1788006540.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;

import org.slf4j.Logger;

public final class HudLayoutConfig {
    public static final String FILE_NAME = "freehud_layouts.json";
    public static final String BACKUP_NAME = "freehud_layouts.json.bak";
    public static final String TMP_NAME = "freehud_layouts.json.tmp";
    /**
     * Only newly created defaults get this value; a loaded file keeps whatever version it holds,
     * unchecked.
     */
    public static final int VERSION = 1;
    /**
     * Without HTML escaping, characters such as < or = in preset or element names stay literal in
     * the file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Logger LOGGER = LogUtils.getLogger();

    private HudLayoutConfig() {}

    public static LayoutFile loadOrCreate(Path configDir) {
        Path p = configDir.resolve(FILE_NAME);
        if (Files.isRegularFile(p)) {
            try {
                String json = Files.readString(p, StandardCharsets.UTF_8);
                LayoutFile f = GSON.fromJson(json, LayoutFile.class);
                if (f != null) {
                    // The JSON can set presets to null explicitly, so an empty map is put back to
                    // spare callers a null check.
                    if (f.presets == null) {
                        f.presets = new LinkedHashMap<>();
                    }
                    return f;
                }
            } catch (Exception e) {
                LOGGER.error("[free_hud] Failed to read layout config '{}', falling back to defaults", p, e);
            }
        }
        // Defaults are not written here; they reach disk only when save is called.
        LayoutFile f = new LayoutFile();
        f.version = VERSION;
        f.active_preset = "default";
        return f;
    }

    public static void save(Path configDir, LayoutFile file) {
        try {
            Files.createDirectories(configDir);
            Path p = configDir.resolve(FILE_NAME);
            if (Files.exists(p)) {
                // The backup holds only the contents from before the latest save, and each save
                // overwrites it.
                Files.copy(p, configDir.resolve(BACKUP_NAME), StandardCopyOption.REPLACE_EXISTING);
            }
            String json = GSON.toJson(file);
            // Write to a temporary file first, then move it over the real one
            Path tmp = configDir.resolve(TMP_NAME);
            Files.writeString(tmp, json, StandardCharsets.UTF_8);
            Files.move(tmp, p, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            LOGGER.error("[free_hud] Failed to save layout config", e);
        }
    }
}
