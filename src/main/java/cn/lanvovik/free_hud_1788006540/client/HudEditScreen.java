/*
 * Lets the user reposition HUD elements by dragging or nudging dashed boxes drawn over a grid, and
 * manage layout presets. Elements come from HudOverlayManager and are hit-tested by their rendered
 * rectangles. Drags and arrow keys change each element's offsetX and offsetY as percentages of
 * f_96543_ and f_96544_. Each edit path calls HudOverlayManager.beginCustomEdit before changing
 * anything, and the layout is saved on release, on each edit key and on close. While a new preset
 * is being named, mouse and most key input is passed straight to the parent so the name box
 * receives it. Every fifth tick a HudPixelScanner pass is scheduled, and the scanner is told when
 * a drag starts and ends.
 */
package cn.lanvovik.free_hud_1788006540.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 排版(编辑)界面。
 *
 * <p>在此界面中：
 * - 虚线框表示各组件当前所在的位置，被禁用的组件以低对比的“幽灵”框显示;
 * - 拖动虚线框可调整位置;
 * - 调整任何一处组件坐标都会被立即保存。</p>
 */
public class HudEditScreen extends Screen {

    /**
     * Element that keys, the footer and click cycling act on. It survives a tiny click but is
     * cleared after a real drag, an empty click or a single-element reset.
     */
    private HudElement selected;
    /**
     * True only between a press on an enabled element and the matching release. It is mirrored
     * into HudPixelScanner.setDragActive wherever it changes.
     */
    private boolean dragging;
    private int tickCounter;
    /**
     * Press position, used on release to tell a click from a drag.
     */
    private double pressX;
    private double pressY;

    /** 新建预设 */
    private EditBox presetNameBox;
    /**
     * While true, mouse handlers and unhandled keys defer to super, so typing and clicks reach
     * presetNameBox.
     */
    private boolean namingNewPreset;
    private boolean nameRejected;
    /**
     * Set to 60 on a rejected name and counted down once per tick, so the rejection text shows for
     * 60 ticks.
     */
    private int nameRejectedTicks;

    public HudEditScreen() {
        super(Component.m_237115_("free_hud.screen.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        HudOverlayManager.ensureInitialized();
        this.selected = null;
        this.dragging = false;
        this.namingNewPreset = false;
        this.nameRejected = false;
        this.nameRejectedTicks = 0;

        // The box starts hidden and inactive (f_93624_ and f_93623_ false) with a 24-character
        // limit. Registering it through m_142416_ lets super draw it and route input to it.
        // startNewPreset flips both flags.
        this.presetNameBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 34, 200, 16,
                Component.m_237115_("free_hud.screen.new_preset_hint"));
        this.presetNameBox.m_94199_(24);
        this.presetNameBox.f_93624_ = false;
        this.presetNameBox.f_93623_ = false;
        this.m_142416_(this.presetNameBox);
    }

    @Override
    public void m_86600_() {
        this.tickCounter++;
        HudOverlayManager.tickRefresh();
        if (nameRejectedTicks > 0) {
            nameRejectedTicks--;
        }

        // 每 5 tick 触发一次扫描，像素块随之移动时，编辑框能跟得上
        if ((this.tickCounter % 5) == 0) {
            HudPixelScanner.scheduleNext(HudOverlayManager.elements());
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        HudOverlayManager.ensureInitialized();
        drawGrid(g);

        List<HudElement> elements = HudOverlayManager.elements();
        // No element gets the hover fill during a drag, because hitTest is skipped.
        HudElement hovered = this.dragging ? null : hitTest(mouseX, mouseY);

        // 先画非选中, 再画选中(可在同一种位置时叠加)
        for (HudElement el : elements) {
            // Non-movable elements are never drawn. The selected one is deferred to the second
            // pass so its box and label paint last, on top of any overlap.
            if (!el.movable || el == this.selected) {
                continue;
            }
            if (el.enabled) {
                drawElementBox(g, el, false, el == hovered);
            } else {
                // 禁用的元素画虚线框的“幽灵”，提示它已被隐藏
                drawGhostBox(g, el, false);
            }
        }
        if (this.selected != null && this.selected.movable) {
            if (this.selected.enabled) {
                drawElementBox(g, this.selected, true, this.selected == hovered);
            } else {
                drawGhostBox(g, this.selected, true);
            }
        }

        // Header and footer paint after the boxes, so they cover any box lying beneath them.
        drawHeader(g);
        drawFooter(g);

        if (this.namingNewPreset) {
            drawNewPresetBar(g);
        }

        // 让父类绘制子组件(如预设名输入框)
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // 新建预设输入框占用键盘/点击；交给父类处理
        if (this.namingNewPreset) {
            return super.m_6375_(x, y, button);
        }
        if (button == 0) {
            this.pressX = x;
            this.pressY = y;

            // Hits are ordered topmost first, so an empty selection starts at the top element.
            List<HudElement> hits = hitTestAll(x, y);
            if (!hits.isEmpty()) {
                // Called on any hit, even if the press never moves the element.
                HudOverlayManager.beginCustomEdit();
                // 连续点击在重叠元素之间循环切换
                this.selected = cycleSelection(hits);
                // A disabled element becomes selected but is not dragged.
                if (this.selected.enabled) {
                    this.dragging = true;
                    HudPixelScanner.setDragActive(true);
                }
                // 即使元素当前被禁用，也允许点击选中，便于按 X 重新启用
                return true;
            } else {
                // Clicking empty space clears the selection and still falls through to super.
                this.selected = null;
            }
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        if (this.namingNewPreset) {
            return super.m_7979_(x, y, button, dx, dy);
        }
        if (this.dragging && this.selected != null) {
            // dx/dy 为 GUI 像素增量，先经吸附处理
            float px = HudOverlayManager.snap((float) dx);
            float py = HudOverlayManager.snap((float) dy);

            // 像素 -> 百分比 (以当前 GUI 尺寸为基准)
            this.selected.offsetX += (px / this.f_96543_) * 100.0f;
            this.selected.offsetY += (py / this.f_96544_) * 100.0f;
            return true;
        }
        return super.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        if (this.namingNewPreset) {
            return super.m_6348_(x, y, button);
        }
        if (this.dragging && this.selected != null && button == 0) {
            this.dragging = false;
            HudPixelScanner.setDragActive(false);

            // 拖动到屏幕外 -> 禁用该元素
            if (x < 0.0D || y < 0.0D || x > this.f_96543_ || y > this.f_96544_) {
                this.selected.enabled = false;
            }
            // Saves on every release, including a click that did not move anything.
            HudOverlayManager.save();

            // 拖动幅度较大则取消选中；幅度极小视为点击，保留选中以便再次点击时在重叠元素间循环
            if (Math.abs(x - this.pressX) > 2.0D || Math.abs(y - this.pressY) > 2.0D) {
                this.selected = null;
            }
            return true;
        }
        return super.m_6348_(x, y, button);
    }

    @Override
    public boolean m_7933_(int key, int scancode, int mods) {
        // 新建预设输入状态：Enter 确认，Esc 取消（不关闭排版界面）
        if (this.namingNewPreset) {
            if (key == 257 || key == 335) { // Enter / 小键盘 Enter
                confirmNewPreset();
                return true;
            }
            if (key == 256) { // Esc
                cancelNewPreset();
                return true;
            }
            // Any other key, typed characters included, goes to super, where the focused box
            // handles it.
            return super.m_7933_(key, scancode, mods);
        }

        // 先判断可重定义键位（编辑/切换预设），支持用户在控制设置中改键
        var pressedKey = InputConstants.m_84827_(key, scancode);
        if (FreeHudKeyMappings.TOGGLE_EDIT.get().isActiveAndMatches(pressedKey)) {
            this.m_7379_();
            return true;
        }
        if (FreeHudKeyMappings.CYCLE_PRESET.get().isActiveAndMatches(pressedKey)) {
            HudOverlayManager.cyclePreset();
            return true;
        }

        // N only opens the naming bar and does not touch layout, so there is no beginCustomEdit or
        // save here.
        if (key == 78) { // N
            startNewPreset();
            return true;
        }
        if (key == 82) { // R
            HudOverlayManager.beginCustomEdit();
            resetAction();
            HudOverlayManager.save();
            return true;
        }
        if (key == 88) { // X
            HudOverlayManager.beginCustomEdit();
            toggleEnabledAction();
            HudOverlayManager.save();
            return true;
        }
        // 方向键：左 263、右 262、上 265、下 264
        if (key == 263 || key == 262
                || key == 265 || key == 264) {
            HudOverlayManager.beginCustomEdit();
            nudge(key);
            HudOverlayManager.save();
            return true;
        }
        return super.m_7933_(key, scancode, mods);
    }

    @Override
    public void m_7379_() {
        // The drag and naming state are cleared before saving, so closing in the middle of a drag
        // keeps the offsets reached so far.
        this.dragging = false;
        HudPixelScanner.setDragActive(false);
        cancelNewPreset();
        HudOverlayManager.save();
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    // ===================================================================

    private List<HudElement> hitTestAll(double x, double y) {
        List<HudElement> hits = new ArrayList<>();
        List<HudElement> elements = HudOverlayManager.elements();
        // 反向遍历：列表末尾为最上层
        for (int i = elements.size() - 1; i >= 0; i--) {
            HudElement el = elements.get(i);
            if (!el.movable) {
                continue;
            }
            int bx = el.renderedX(this.f_96543_);
            int by = el.renderedY(this.f_96544_);
            int bw = el.renderedW(this.f_96543_);
            int bh = el.renderedH(this.f_96544_);
            // The 4-pixel pad widens the target. With bx 50 and bw 20, x from 46 to 74 inclusive
            // counts as a hit.
            int pad = 4;
            if (x >= bx - pad && x <= bx + bw + pad && y >= by - pad && y <= by + bh + pad) {
                hits.add(el);
            }
        }
        return hits;
    }

    private HudElement hitTest(double x, double y) {
        List<HudElement> hits = hitTestAll(x, y);
        return hits.isEmpty() ? null : hits.get(0);
    }

    /**
     * Each click moves one step further. With hits [A, B, C] and B selected, the result is C. With
     * C selected it wraps to A. An unlisted selection restarts at A.
     */
    private HudElement cycleSelection(List<HudElement> hits) {
        if (this.selected != null) {
            int idx = hits.indexOf(this.selected);
            if (idx >= 0) {
                return hits.get((idx + 1) % hits.size());
            }
        }
        return hits.get(0);
    }

    // ===================================================================
    // 新建预设

    private void startNewPreset() {
        this.dragging = false;
        HudPixelScanner.setDragActive(false);
        this.namingNewPreset = true;
        this.nameRejected = false;
        this.nameRejectedTicks = 0;
        // Clears the text from any earlier attempt, shows and enables the box, and focuses it
        // through m_7522_ so keys reach it.
        this.presetNameBox.m_94144_("");
        this.presetNameBox.f_93624_ = true;
        this.presetNameBox.f_93623_ = true;
        this.m_7522_(this.presetNameBox);
    }

    private void confirmNewPreset() {
        // addPreset decides acceptance. When it rejects the name, the bar stays open with the text
        // intact so it can be corrected.
        if (HudOverlayManager.addPreset(this.presetNameBox.m_94155_())) {
            cancelNewPreset();
        } else {
            this.nameRejected = true;
            this.nameRejectedTicks = 60;
        }
    }

    private void cancelNewPreset() {
        this.namingNewPreset = false;
        this.nameRejected = false;
        this.nameRejectedTicks = 0;
        this.presetNameBox.f_93624_ = false;
        this.presetNameBox.f_93623_ = false;
        // Passing null to m_7522_ drops focus, so the hidden box stops receiving keys.
        this.m_7522_(null);
    }

    private void drawNewPresetBar(GuiGraphics g) {
        // The band covers y 28 to 58, right below the header, which ends at 28. The name box sits
        // at y 34 within it.
        g.m_280509_(0, 28, this.f_96543_, 58, 0xC0000000);
        g.m_280614_(this.f_96547_, Component.m_237115_("free_hud.screen.new_preset_title"), 8, 37, 0xFFFFFF00, true);
        // presetNameBox 由父类绘制；此处额外提示
        if (this.nameRejected && this.nameRejectedTicks > 0) {
            g.m_280653_(this.f_96547_, Component.m_237115_("free_hud.screen.new_preset_rejected"), this.f_96543_ / 2, 52, 0xFFFF6060);
        }
    }

    // ===================================================================

    private void toggleEnabledAction() {
        if (this.selected != null) {
            this.selected.enabled = !this.selected.enabled;
        }
    }

    private void resetAction() {
        if (this.selected != null) {
            // Only the selected element is reset, and it is then deselected. With nothing
            // selected, every element is reset, movable or not.
            this.selected.reset();
            this.selected = null;
        } else {
            for (HudElement el : HudOverlayManager.elements()) {
                el.reset();
            }
        }
    }

    private void nudge(int key) {
        if (this.selected == null) {
            return;
        }
        // One press moves one GUI pixel, expressed as a percentage of the width (of the height for
        // y). At a width of 320 that is 0.3125 per press. Math.max avoids division by zero.
        float stepX = (1.0f / Math.max(1, this.f_96543_)) * 100.0f;
        float stepY = (1.0f / Math.max(1, this.f_96544_)) * 100.0f;
        switch (key) {
            case 263 -> this.selected.offsetX -= stepX;
            case 262 -> this.selected.offsetX += stepX;
            case 265 -> this.selected.offsetY -= stepY;
            case 264 -> this.selected.offsetY += stepY;
            default -> {
            }
        }
    }

    private static Component elementName(HudElement el) {
        // The key is built from m_135827_ and m_135815_ of the element id, and id.toString() is
        // passed as the second argument.
        return Component.m_264568_(
                "free_hud.element." + el.id.m_135827_() + "." + el.id.m_135815_(),
                el.id.toString());
    }

    private void drawGrid(GuiGraphics g) {
        int color = 0x24FFFFFF;
        // Lines sit at multiples of GRID_SIZE. A line on the far edge is drawn only when the size
        // divides evenly.
        for (int x = 0; x <= this.f_96543_; x += HudOverlayManager.GRID_SIZE) {
            g.m_280315_(x, 0, this.f_96544_, color);
        }
        for (int y = 0; y <= this.f_96544_; y += HudOverlayManager.GRID_SIZE) {
            g.m_280656_(0, this.f_96543_, y, color);
        }
    }

    private void drawElementBox(GuiGraphics g, HudElement el, boolean selected, boolean hovered) {
        int x1 = el.renderedX(this.f_96543_);
        int y1 = el.renderedY(this.f_96544_);
        int x2 = x1 + el.renderedW(this.f_96543_);
        int y2 = y1 + el.renderedH(this.f_96544_);

        if (selected) {
            g.m_280509_(x1, y1, x2, y2, 0x44FFD700);
        } else if (hovered) {
            g.m_280509_(x1, y1, x2, y2, 0x33FFFFFF);
        }

        int border = selected ? 0xFFFFD700 : 0xFF00D8FF;
        drawDashedBox(g, x1, y1, x2, y2, border, 4);

        Component name = elementName(el);
        // The label sits 10 pixels above the box, or 2 below it when that would go under y 1. With
        // y1 at 5, ly is -5, so the label moves to y2 + 2.
        int lx = Math.max(1, x1);
        int ly = y1 - 10;
        if (ly < 1) {
            ly = y2 + 2;
        }
        g.m_280614_(this.f_96547_, name, lx, ly,
                selected ? 0xFFFFD700 : 0xFFFFFFFF, true);
    }

    private void drawDashedBox(GuiGraphics g, int x1, int y1, int x2, int y2, int color, int dash) {
        // Each dash is followed by an equal gap and clipped at the far corner. With dash 4 and
        // x1..x2 = 0..10, segments cover 0 to 4 and 8 to 10.
        int step = dash * 2;
        for (int x = x1; x < x2; x += step) {
            g.m_280509_(x, y1, Math.min(x + dash, x2), y1 + 1, color);
        }
        for (int x = x1; x < x2; x += step) {
            g.m_280509_(x, y2, Math.min(x + dash, x2), y2 + 1, color);
        }
        for (int y = y1; y < y2; y += step) {
            g.m_280509_(x1, y, x1 + 1, Math.min(y + dash, y2), color);
        }
        for (int y = y1; y < y2; y += step) {
            g.m_280509_(x2, y, x2 + 1, Math.min(y + dash, y2), color);
        }
    }

    /**
     * 绘制被禁用元素的“幽灵”框：低对比虚线框，提示该元素已被隐藏。
     */
    private void drawGhostBox(GuiGraphics g, HudElement el, boolean selected) {
        int x1 = el.renderedX(this.f_96543_);
        int y1 = el.renderedY(this.f_96544_);
        int x2 = x1 + el.renderedW(this.f_96543_);
        int y2 = y1 + el.renderedH(this.f_96544_);

        if (selected) {
            // 选中的“幽灵”依然要醒目，让用户清楚正在调整
            g.m_280509_(x1, y1, x2, y2, 0x22FF3030);
        }
        int border = selected ? 0xFFFF4040 : 0x88AA3030;
        drawDashedBox(g, x1, y1, x2, y2, border, 4);
        Component name = elementName(el);
        int lx = Math.max(1, x1);
        // Uses the same label placement as drawElementBox, so labels for enabled and disabled
        // elements line up.
        int ly = y1 - 10;
        if (ly < 1) {
            ly = y2 + 2;
        }
        g.m_280614_(this.f_96547_, name, lx, ly,
                selected ? 0xFFFF8080 : 0x99AAAAAA, true);
    }

    private void drawHeader(GuiGraphics g) {
        g.m_280509_(0, 0, this.f_96543_, 28, 0xC0000000);
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 4, 0xFFFFFFFF, true);
        g.m_280614_(this.f_96547_,
                Component.m_237110_("free_hud.screen.preset", Component.m_237113_(HudOverlayManager.activePresetName())),
                8, 15, 0xFFB0E0E6, true);

        Component hintDrag = Component.m_237115_("free_hud.screen.hint_drag");
        Component hintKeys = Component.m_237115_("free_hud.screen.hint_keys");
        // Both hints are right-aligned: x is f_96543_ minus the text's m_92852_ value minus an
        // 8-pixel margin.
        g.m_280614_(this.f_96547_, hintDrag, this.f_96543_ - this.f_96547_.m_92852_(hintDrag) - 8, 4, 0xFFAAAAAA, true);
        g.m_280614_(this.f_96547_, hintKeys, this.f_96543_ - this.f_96547_.m_92852_(hintKeys) - 8, 15, 0xFFAAAAAA, true);
    }

    private void drawFooter(GuiGraphics g) {
        // The footer bar appears only when an element is selected.
        if (this.selected == null) {
            return;
        }
        g.m_280509_(0, this.f_96544_ - 20, this.f_96543_, this.f_96544_, 0xC0000000);
        // Locale.ROOT keeps a dot as the decimal separator whatever the locale, so 12.5 shows as
        // "12.50%".
        Component info = Component.m_237110_("free_hud.screen.selected",
                elementName(this.selected),
                Component.m_237113_(String.format(Locale.ROOT, "%.2f%%", this.selected.offsetX)),
                Component.m_237113_(String.format(Locale.ROOT, "%.2f%%", this.selected.offsetY)));
        g.m_280614_(this.f_96547_, info, 8, this.f_96544_ - 14, 0xFFFFFFFF, true);
    }
}
