/*
 * Keeps a registry of HUD overlay elements found on the overlay list, and a set of named layout
 * presets that are read from and written to the config directory. Discovery is lazy. Most public
 * methods call ensureInitialized, which scans the overlays. Once at least one element exists, it
 * loads the layout file once, fills in any missing built-in presets and applies the saved active
 * preset. Later scans add newly registered overlays and give them the active preset's saved state.
 * Edits stay on the HudElement objects until save copies their snapshots into the active preset;
 * editing on top of a built-in preset first moves the work into the custom slot.
 */
package cn.lanvovik.free_hud_1788006540.client;

import cn.lanvovik.free_hud_1788006540.config.ElementData;
import cn.lanvovik.free_hud_1788006540.config.HudLayoutConfig;
import cn.lanvovik.free_hud_1788006540.config.LayoutFile;
import cn.lanvovik.free_hud_1788006540.config.PresetData;

import com.google.common.collect.ImmutableList;
import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

import org.slf4j.Logger;

/** Manages registered HUD elements, presets, and persisted edits. */
public final class HudOverlayManager {

    // ===== Presets =====
    public static final String PRESET_DEFAULT = "default";
    public static final String PRESET_BOSS_FIGHT = "boss_fight";
    public static final String PRESET_PVP = "pvp";
    public static final String PRESET_MINIMAL = "minimal";
    public static final String PRESET_CUSTOM = "custom";
    /** 内置预设名称列表 */
    public static final String[] PRESET_NAMES = {
        PRESET_DEFAULT, PRESET_BOSS_FIGHT, PRESET_PVP, PRESET_MINIMAL, PRESET_CUSTOM};
    /** 内置预设应为只读基线 —— 在它们之上编辑时自动转存到 custom 槽 */
    private static final Set<String> BUILTIN_PRESETS =
        Set.of(PRESET_DEFAULT, PRESET_BOSS_FIGHT, PRESET_PVP, PRESET_MINIMAL);

    // ===== 运行时调参 =====
    /** 重新扫描叠层列表的间隔（tick）—— 捕获之后才注册的新元素 */
    public static final int SCAN_REFRESH_INTERVAL = 40;
    /** 网格间距（预览像素） */
    public static final int GRID_SIZE = 16;
    /** 拖拽吸附粒度（预览像素） */
    public static final float SNAP_SIZE = 4f;

    // 原版的全屏/文本类叠层——这些叠层不可移动
    private static final Set<String> VANILLA_FULLSCREEN_OVERLAYS = Set.of(
        "vignette", "spyglass", "helmet", "frostbite", "portal",
        "sleep_fade", "debug_text", "fps_graph", "chat_panel", "player_list",
        "scoreboard", "title_text", "subtitles"
    );

    /**
     * ELEMENTS keeps scan order and BY_ID indexes the same objects by id string; scan adds to both
     * together and nothing here removes from either.
     */
    private static final List<HudElement> ELEMENTS = new ArrayList<>();
    private static final Map<String, HudElement> BY_ID = new HashMap<>();
    /**
     * Becomes true only after a scan finds at least one element, and load runs straight after, so
     * the layout file is read once.
     */
    private static boolean initialized = false;

    /**
     * Holds an empty LayoutFile until load replaces it with the file contents.
     */
    private static LayoutFile layout = new LayoutFile();
    private static String activePreset = PRESET_DEFAULT;

    private static final Logger LOGGER = LogUtils.getLogger();

    private HudOverlayManager() {}

    /**
     * Returns the live list rather than a copy, so callers also see elements that later scans add.
     */
    public static List<HudElement> elements() { ensureInitialized(); return ELEMENTS; }

    public static HudElement get(ResourceLocation id) {
        ensureInitialized();
        // Null for any id that no scan has registered.
        return BY_ID.get(id.toString());
    }

    public static String activePresetName() { return activePreset; }
    public static Path configDir() { return Minecraft.m_91087_().f_91069_.toPath().resolve("config"); }

    private static void load() {
        // Built-in presets are built from the elements scanned so far, and a preset already
        // present in the file is never rebuilt. Nothing is written here; the built presets reach
        // disk on the next save.
        layout = HudLayoutConfig.loadOrCreate(configDir());
        if (layout.presets == null) layout.presets = new LinkedHashMap<>();
        // 缺失的预设补上内置布局；custom 缺失时复制 default。
        if (!layout.presets.containsKey(PRESET_DEFAULT)) layout.presets.put(PRESET_DEFAULT, buildDefaultPreset());
        // This comes after default because this builder and the next two start from a copy of
        // default; if default were missing, they would get empty copies.
        if (!layout.presets.containsKey(PRESET_BOSS_FIGHT)) layout.presets.put(PRESET_BOSS_FIGHT, buildBossFightPreset());
        if (!layout.presets.containsKey(PRESET_PVP)) layout.presets.put(PRESET_PVP, buildPvpPreset());
        if (!layout.presets.containsKey(PRESET_MINIMAL)) layout.presets.put(PRESET_MINIMAL, buildMinimalPreset());
        if (!layout.presets.containsKey(PRESET_CUSTOM)) layout.presets.put(PRESET_CUSTOM, buildPresetCopy(PRESET_DEFAULT));
        // 恢复上次活跃的预设，无效时回退到 default
        String loaded = layout.active_preset != null ? layout.active_preset : PRESET_DEFAULT;
        if (!layout.presets.containsKey(loaded)) loaded = PRESET_DEFAULT;
        // Runs after initialized is already true, so the ensureInitialized inside applyPreset
        // returns at once; applyPreset also sets activePreset.
        applyPreset(loaded);
    }

    /** 把当前活跃预设持久化到磁盘 */
    public static void save() {
        ensureInitialized();
        PresetData data = layout.presets.get(activePreset);
        // If the active name has no entry yet, an empty one is created so the snapshot has
        // somewhere to go.
        if (data == null) { data = new PresetData(); layout.presets.put(activePreset, data); }
        // Adds or overwrites one entry per registered element; entries for ids that are not
        // currently registered are kept.
        for (HudElement el : ELEMENTS) data.elements.put(el.id.toString(), el.snapshot());
        layout.active_preset = activePreset;
        HudLayoutConfig.save(configDir(), layout);
    }

    /** 首次在内置预设之上编辑时自动转存到 custom，内置预设保持不变 */
    public static void beginCustomEdit() {
        ensureInitialized();
        // Custom and user-added presets are edited in place, so no copy is made for them.
        if (!BUILTIN_PRESETS.contains(activePreset)) return;
        PresetData custom = new PresetData();
        for (HudElement el : ELEMENTS) custom.elements.put(el.id.toString(), el.snapshot());
        // Replaces the whole custom slot with the current state, discarding what custom held
        // before; nothing is written to disk until save.
        layout.presets.put(PRESET_CUSTOM, custom);
        activePreset = PRESET_CUSTOM;
    }

    /** 切换到下一个预设并保存。 */
    public static void cyclePreset() {
        ensureInitialized();
        // Follows the map's key iteration order. With the five built-ins in insertion order and
        // minimal active at index 3, the next preset is custom; from custom, (4+1)%5 = 0 wraps to
        // default. An active name not in the map counts as index 0, so the second key is chosen.
        List<String> names = new ArrayList<>(layout.presets.keySet());
        if (names.isEmpty()) return;
        int idx = names.indexOf(activePreset);
        if (idx < 0) idx = 0;
        String next = names.get((idx + 1) % names.size());
        applyPreset(next);
        save();
    }

    /** 用当前布局快照新建一个预设。 */
    public static boolean addPreset(String name) {
        ensureInitialized();
        String clean = sanitizePresetName(name);
        // An unusable name or one already present returns false and changes no state.
        if (clean == null || layout.presets.containsKey(clean)) return false;
        PresetData data = new PresetData();
        for (HudElement el : ELEMENTS) data.elements.put(el.id.toString(), el.snapshot());
        layout.presets.put(clean, data);
        // Switched before save, so both the snapshot and active_preset go to the new name.
        activePreset = clean;
        save();
        return true;
    }

    private static String sanitizePresetName(String name) {
        if (name == null) return null;
        // Each character that is not a letter, digit, space, underscore or hyphen becomes an
        // underscore, then the edges are trimmed again; for example, "  Boss:Run! " becomes
        // "Boss_Run_".
        String s = name.trim().replaceAll("[^\\p{L}\\p{N} _\\-]", "_").trim();
        if (s.isEmpty()) return null;
        if (s.length() > 24) s = s.substring(0, 24);
        // The reserved check is an exact match, so names such as "Default" or "pvp_2" are
        // accepted.
        if (BUILTIN_PRESETS.contains(s) || PRESET_CUSTOM.equals(s)) return null;
        return s;
    }

    public static void applyPreset(String name) {
        ensureInitialized();
        PresetData data = layout.presets.get(name);
        // An unknown name leaves activePreset and every element untouched.
        if (data == null) return;
        activePreset = name;
        for (HudElement el : ELEMENTS) {
            ElementData ed = data.elements.get(el.id.toString());
            // 预设中没有此元素时恢复默认状态
            if (ed == null) el.reset(); else el.apply(ed);
            // 不可移动的元素始终保持原位并启用
            if (!el.movable) { el.offsetX = 0f; el.offsetY = 0f; el.enabled = true; }
        }
    }

    // ===== 网格吸附（预览像素）=====
    public static float snap(float px) {
        // Rounds to the nearest multiple of 4. For example, 5.9/4 = 1.475 rounds to 1, giving 4,
        // while 6/4 = 1.5 rounds up to 2, giving 8.
        return Math.round(px / SNAP_SIZE) * SNAP_SIZE;
    }

    // ===== 懒加载 + 扫描 =====
    public static void ensureInitialized() {
        // Until the first successful scan, every call rescans, so the render and tick events keep
        // retrying until overlays exist.
        if (initialized) return;
        scan();
        if (ELEMENTS.isEmpty()) return; // 叠层还没准备好，稍后再试
        initialized = true;
        load();
    }

    private static void scan() {
        // 叠层列表尚未就绪时可能为 null 或空
        ImmutableList<NamedGuiOverlay> overlays = GuiOverlayManager.getOverlays();
        if (overlays == null || overlays.isEmpty()) return;

        for (var o : overlays) {
            ResourceLocation id = o.id();
            String key = id.toString();
            // Ids that are already registered are skipped, so repeated scans only add new overlays
            // and never refresh existing ones.
            if (BY_ID.containsKey(key)) continue;
            try {
                // 原版的全屏/文本类叠层不可移动，其余叠层都可移动
                boolean movable = !id.m_135827_().equals("minecraft")
                        || !VANILLA_FULLSCREEN_OVERLAYS.contains(id.m_135815_());
                float[] box = defaultBox(id);
                // Overlays with no known box take the next stagger slot. The counter is never
                // reset, so slot numbers keep rising across scans.
                if (box == null) box = staggeredBox(staggerCounter++);
                HudElement el = new HudElement(id, movable, box[0], box[1], box[2], box[3]);
                // 初始化之后才发现的元素：按当前预设应用已保存的状态
                if (initialized) {
                    PresetData active = layout.presets.get(activePreset);
                    ElementData ed = active != null ? active.elements.get(key) : null;
                    // When the preset has no entry, the new element keeps its constructor state,
                    // unlike applyPreset, which calls reset.
                    if (ed != null) {
                        el.apply(ed);
                        // 不可移动的元素保持原位并启用
                        if (!el.movable) { el.offsetX = 0f; el.offsetY = 0f; el.enabled = true; }
                    }
                }
                ELEMENTS.add(el);
                BY_ID.put(key, el);
            } catch (Throwable t) {
                // A failing overlay is logged and left out of both maps, so the next scan tries it
                // again.
                LOGGER.warn("[free_hud] Failed to register HUD element '{}': {}", id, t);
            }
        }
    }

    // ===== 运行时动态 mod 支持 =====
    /** 重新扫描叠层列表，捕获加载后注册的任何 mod 元素。 */
    public static void refreshScan() {
        // Before initialization this goes through ensureInitialized, so a first successful scan
        // also triggers load.
        if (!initialized) { ensureInitialized(); return; }
        scan();
    }

    private static int tickCounter = 0;
    private static int staggerCounter = 0;

    /** 每 {@link #SCAN_REFRESH_INTERVAL} 个 tick 重扫一次——捕获延迟注册的 mod 叠层。 */
    public static void tickRefresh() {
        // Every call is counted; the scan runs on calls 40, 80, 120 and so on.
        if (++tickCounter % SCAN_REFRESH_INTERVAL != 0) return;
        refreshScan();
    }

    // ===== 默认包围盒（vanilla HUD 已知位置的预览百分比）=====
    private static float[] defaultBox(ResourceLocation id) {
        // Turns known pixel positions at the current m_85445_/m_85446_ size into percentages. For
        // example, the hotbar at 480x270 gives x = (240-91)/480 = 31.04%, y = 248/270 = 91.85%, w
        // = 37.92% and h = 8.15%.
        Minecraft mc = Minecraft.m_91087_();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        // This check comes before the namespace test, so while either size is not positive every
        // overlay, whatever its namespace, gets the full-screen box instead of a staggered slot.
        if (w <= 0 || h <= 0) return new float[]{0f, 0f, 100f, 100f};
        // Returning null makes scan fall back to staggeredBox.
        if (!id.m_135827_().equals("minecraft")) return null;
        return switch (id.m_135815_()) {
            case "hotbar"               -> new float[]{pct(w / 2f - 91, w), pct(h - 22, h), pct(182, w), pct(22, h)};
            case "crosshair"            -> new float[]{pct(w / 2f - 8, w),  pct(h / 2f - 8, h), pct(16, w),  pct(16, h)};
            case "boss_event_progress"  -> new float[]{pct(w / 2f - 160, w), pct(12, h), pct(320, w), pct(10, h)};
            case "player_health"        -> new float[]{pct(w / 2f - 91, w),  pct(h - 39, h), pct(182, w), pct(18, h)};
            case "armor_level"          -> new float[]{pct(w / 2f - 91, w),  pct(h - 49, h), pct(90, w),  pct(10, h)};
            case "food_level", "air_level", "mount_health" ->
                new float[]{pct(w / 2f + 91 - 81, w), pct(h - 39, h), pct(81, w), pct(9, h)};
            case "jump_bar"             -> new float[]{pct(w / 2f - 91, w),  pct(h - 32, h), pct(182, w), pct(5, h)};
            case "experience_bar"       -> new float[]{pct(w / 2f - 91, w),  pct(h - 29, h), pct(182, w), pct(5, h)};
            case "item_name"            -> new float[]{pct(w / 2f - 100, w), pct(h - 59, h), pct(200, w), pct(9, h)};
            case "potion_icons"         -> new float[]{pct(w - 120, w),      pct(h / 2f - 90, h), pct(120, w), pct(180, h)};
            case "record_overlay"       -> new float[]{pct(w / 2f - 100, w), pct(h - 68, h), pct(200, w), pct(20, h)};
            default -> null;  // 其他原版叠层没有已知位置
        };
    }
    /**
     * defaultBox only calls this after ruling out non-positive sizes, so it never divides by zero.
     */
    private static float pct(float pixels, float dimension) { return (pixels / dimension) * 100f; }

    /**
     * Lays boxes out in three columns 30% apart and rows 20% apart, each box 25% by 8%; for
     * example, slot 4 is row 1, column 1, giving (35, 30).
     */
    private static float[] staggeredBox(int slot) {
        int cols = 3;
        int row = slot / cols;
        int col = slot % cols;
        return new float[]{ 5f + col * 30f, 10f + row * 20f, 25f, 8f };
    }

    // ===== 预设构建者 =====
    /** 用每个已注册元素的默认盒子构建"default"预设。
     *  只包含运行时发现的元素。 */
    private static PresetData buildDefaultPreset() {
        // Stores each element's default box with zero offset; overlays registered after this runs
        // have no entry in default.
        PresetData data = new PresetData();
        for (HudElement el : ELEMENTS) {
            ElementData ed = new ElementData();
            ed.boxX = el.defBoxX; ed.boxY = el.defBoxY; ed.boxW = el.defBoxW; ed.boxH = el.defBoxH;
            ed.offsetX = 0f; ed.offsetY = 0f; ed.enabled = true;
            data.elements.put(el.id.toString(), ed);
        }
        return data;
    }

    /** 逐元素复制一个已存预设，以便在副本上修改。 */
    private static PresetData buildPresetCopy(String base) {
        PresetData copy = new PresetData();
        PresetData src = layout.presets.get(base);
        // A missing base gives an empty preset rather than null.
        if (src == null) return copy;
        for (Map.Entry<String, ElementData> e : src.elements.entrySet()) {
            ElementData s = e.getValue();
            // A fresh ElementData for each entry means editing the copy never changes the source
            // preset.
            ElementData d = new ElementData();
            d.boxX = s.boxX; d.boxY = s.boxY; d.boxW = s.boxW; d.boxH = s.boxH;
            d.offsetX = s.offsetX; d.offsetY = s.offsetY; d.enabled = s.enabled;
            copy.elements.put(e.getKey(), d);
        }
        return copy;
    }

    /** BOSS 战：boss 血条居中作为焦点；生命/护甲靠左。 */
    private static PresetData buildBossFightPreset() {
        // Starts from a copy of default, so default must already be in layout.presets; ids missing
        // from it are skipped by moveCenter.
        PresetData d = buildPresetCopy(PRESET_DEFAULT);
        // boss 血条水平居中
        moveCenter(d, "minecraft:boss_event_progress", 50f, 68f);
        // 经验条居中，位于 boss 血条下方
        moveCenter(d, "minecraft:experience_bar", 50f, 84f);
        // 生命/护甲靠左
        moveCenter(d, "minecraft:player_health", 35f, 90f);
        moveCenter(d, "minecraft:armor_level", 35f, 82f);
        // 食物/空气/坐骑靠右
        moveCenter(d, "minecraft:food_level", 65f, 90f);
        moveCenter(d, "minecraft:air_level", 65f, 82f);
        moveCenter(d, "minecraft:mount_health", 65f, 90f);
        // 跳跃条与 hotbar 居中
        moveCenter(d, "minecraft:jump_bar", 50f, 90f);
        moveCenter(d, "minecraft:hotbar", 50f, 96f);
        // 物品名称靠近 hotbar
        moveCenter(d, "minecraft:item_name", 50f, 88f);
        return d;
    }

    /** PVP：生命、护甲、饥饿、经验条与 hotbar 居中排列，药水靠右上，隐藏 boss 血条。 */
    private static PresetData buildPvpPreset() {
        PresetData d = buildPresetCopy(PRESET_DEFAULT);
        // 生命 + 护甲居中
        moveCenter(d, "minecraft:player_health", 50f, 80f);
        moveCenter(d, "minecraft:armor_level", 50f, 73f);
        // 饥饿、经验条与 hotbar 居中
        moveCenter(d, "minecraft:food_level", 50f, 88f);
        moveCenter(d, "minecraft:experience_bar", 50f, 95f);
        moveCenter(d, "minecraft:hotbar", 50f, 96f);
        // 药水靠右上
        moveCenter(d, "minecraft:potion_icons", 96f, 15f);
        // 隐藏 boss 血条
        disable(d, "minecraft:boss_event_progress");
        return d;
    }

    /** 极简：隐藏唱片提示与物品名称；药水移到右上，boss 血条移到屏顶。 */
    private static PresetData buildMinimalPreset() {
        PresetData d = buildPresetCopy(PRESET_DEFAULT);
        disable(d, "minecraft:record_overlay");
        disable(d, "minecraft:item_name");
        moveCenter(d, "minecraft:potion_icons", 96f, 12f);
        moveCenter(d, "minecraft:boss_event_progress", 50f, 8f);
        return d;
    }

    /** 把预设条目移动使包围盒中心落在百分比 (cx, cy)。 */
    private static void moveCenter(PresetData data, String id, float cxPct, float cyPct) {
        ElementData ed = data.elements.get(id);
        if (ed == null) return;
        // The offset is the target centre minus the box centre, and the box itself is left alone.
        // For example, the boss bar at 480x270 has boxY 4.44 and boxH 3.70, a centre of 6.30, so a
        // target of 68 gives offsetY 61.70.
        ed.offsetX = cxPct - (ed.boxX + ed.boxW / 2f);
        ed.offsetY = cyPct - (ed.boxY + ed.boxH / 2f);
    }
    private static void disable(PresetData data, String id) {
        ElementData ed = data.elements.get(id);
        // Ids that are not in the preset are ignored.
        if (ed != null) ed.enabled = false;
    }
}
