/*
 * Holds one HUD element's layout as percentages of screen size and converts it to pixels for a
 * given screen size. Position is the current box plus the user offset, while size comes from the
 * box alone, so dragging never resizes. apply and snapshot copy the same seven fields from and to
 * ElementData. reset restores the default box, zeroes the offset and re-enables the element.
 */
package cn.lanvovik.free_hud_1788006540.client;

import cn.lanvovik.free_hud_1788006540.config.ElementData;

import net.minecraft.resources.ResourceLocation;

/**
 * 一个可“排版”的 HUD 组件。
 *
 * <p>该组件包含：
 * <ul>
 *   <li>固定的标识 {@link #id}</li>
 *   <li>默认占位框 {@code (defBoxX,defBoxY,defBoxW,defBoxH)}</li>
 *   <li>“当前框” {@code (boxX,boxY,boxW,boxH)}</li>
 *   <li>用户的手动偏移 {@code (offsetX,offsetY)}，拖动组件时调整</li>
 * </ul>
 *
 * <p>位置以屏幕尺寸的百分比表示，实际绘制时再按当前 GUI 尺寸换算为像素。</p>
 */
public class HudElement {

    /** 固定绑定的标识(ResourceLocation) */
    public final ResourceLocation id;
    /** 是否允许拖动 */
    public final boolean movable;

    /** 默认占位框(百分比) */
    public final float defBoxX;
    public final float defBoxY;
    public final float defBoxW;
    public final float defBoxH;

    /** 当前框(百分比) */
    public float boxX;
    public float boxY;
    public float boxW;
    public float boxH;

    /** 用户手动偏移(百分比)，叠加在 {@code boxX/boxY} 之上 */
    public float offsetX;
    public float offsetY;

    /** 该组件在当前排版预设中是否启用 */
    public boolean enabled = true;

    HudElement(ResourceLocation id, boolean movable,
               float defBoxX, float defBoxY, float defBoxW, float defBoxH) {
        this.id = id;
        this.movable = movable;
        this.defBoxX = defBoxX;
        this.defBoxY = defBoxY;
        this.defBoxW = defBoxW;
        this.defBoxH = defBoxH;
        // The constructor calls reset, so a new element starts at its default box with zero offset
        // and enabled.
        reset();
    }

    /** 是否存在手动偏移 */
    public boolean hasOffset() {
        return this.offsetX != 0.0f || this.offsetY != 0.0f;
    }

    // ===== 渲染坐标换算(给定当前 GUI 屏幕尺寸) =====

    public int renderedX(int screenW) {
        // Example: boxX 10, offsetX 2.5 and screenW 320 give 12.5 / 100 * 320 = 40.
        return Math.round((this.boxX + this.offsetX) / 100.0f * screenW);
    }

    public int renderedY(int screenH) {
        return Math.round((this.boxY + this.offsetY) / 100.0f * screenH);
    }

    public int renderedW(int screenW) {
        return Math.round(this.boxW / 100.0f * screenW);
    }

    public int renderedH(int screenH) {
        return Math.round(this.boxH / 100.0f * screenH);
    }

    // ===== 配置快照 =====

    void apply(ElementData ed) {
        this.boxX = ed.boxX;
        this.boxY = ed.boxY;
        this.boxW = ed.boxW;
        this.boxH = ed.boxH;
        this.offsetX = ed.offsetX;
        this.offsetY = ed.offsetY;
        this.enabled = ed.enabled;
    }

    void reset() {
        this.boxX = this.defBoxX;
        this.boxY = this.defBoxY;
        this.boxW = this.defBoxW;
        this.boxH = this.defBoxH;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.enabled = true;
    }

    /**
     * Fills a new ElementData on each call, so later edits to this element leave an earlier
     * snapshot unchanged.
     */
    ElementData snapshot() {
        ElementData ed = new ElementData();
        ed.boxX = this.boxX;
        ed.boxY = this.boxY;
        ed.boxW = this.boxW;
        ed.boxH = this.boxH;
        ed.offsetX = this.offsetX;
        ed.offsetY = this.offsetY;
        ed.enabled = this.enabled;
        return ed;
    }
}
