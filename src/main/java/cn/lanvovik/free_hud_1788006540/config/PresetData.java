/*
 * A preset maps element names to their settings, in insertion order.
 */
package cn.lanvovik.free_hud_1788006540.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class PresetData {
    public Map<String, ElementData> elements = new LinkedHashMap<>();
}
