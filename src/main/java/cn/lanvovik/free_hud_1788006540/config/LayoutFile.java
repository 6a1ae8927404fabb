/*
 * Plain data holder for a layout: format version, selected preset name and presets keyed by name.
 */
package cn.lanvovik.free_hud_1788006540.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutFile {
    public int version = HudLayoutConfig.VERSION;
    public String active_preset = "default";
    /**
     * LinkedHashMap keeps presets in insertion order.
     */
    public Map<String, PresetData> presets = new LinkedHashMap<>();
}
