/*
 * Measures one HUD overlay at a time by capturing the main render target before and after that
 * overlay draws, then storing the bounding box of the pixels that differ. scheduleNext picks the
 * target id, onOverlayPre stores the "before" image, and onOverlayPost captures "after", writes
 * the box into the element and clears the id so another element can be scheduled. measuringId and
 * before are the shared state; setDragActive and capture failures both discard them.
 */
package cn.lanvovik.free_hud_1788006540.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;

/** 轮流测量 HUD 元素：在某个元素渲染前后各截取一次帧缓冲，
 *  把发生变化的像素的包围盒作为该元素的盒子。 */
public final class HudPixelScanner {
    // 拖拽过程中暂停测量，避免覆盖用户刚摆好的位置。
    private static ResourceLocation measuringId;
    private static NativeImage before;
    /**
     * Index of the last element chosen; starting at -1 makes the first scheduleNext call try index
     * 0 first.
     */
    private static int cursor = -1;
    private static boolean dragActive;

    private HudPixelScanner() {}

    /** 拖拽开始/结束时调用。拖拽进行时暂停扫描
     *  （不调度不测量），并丢弃任何进行中的捕获，确保手动移动的位置
     *  不会被像素测量覆盖。*/
    public static void setDragActive(boolean active) {
        dragActive = active;
        if (active && measuringId != null) {
            closeQuietly(before);
            before = null;
            measuringId = null;
        }
    }

    public static void scheduleNext(List<HudElement> elements) {
        // Nothing is picked while a measurement is pending, so each element is measured to
        // completion before the next one.
        if (dragActive || measuringId != null || elements.isEmpty()) return;
        for (int i = 0; i < elements.size(); i++) {
            // Wraps around, trying each index at most once; with 3 elements and cursor 2 it checks
            // 0, 1, then 2, and leaves measuringId null if none is movable and enabled.
            cursor = (cursor + 1) % elements.size();
            HudElement el = elements.get(cursor);
            if (el.movable && el.enabled) {
                measuringId = el.id;
                return;
            }
        }
    }

    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (!isMeasuring(event.getOverlay().id())) return;
        event.getGuiGraphics().m_280262_();
        // A capture whose Post never came (its Pre was cancelled) is closed before it is replaced.
        closeQuietly(before);
        before = capture();
    }

    public static void onOverlayPost(RenderGuiOverlayEvent.Post event) {
        if (!isMeasuring(event.getOverlay().id())) return;
        event.getGuiGraphics().m_280262_();
        HudElement el = HudOverlayManager.get(measuringId);
        NativeImage after = capture();

        // The box is written only when both captures succeeded and the element still exists; the
        // images are closed and the id cleared either way.
        if (el != null && before != null && after != null) updateBox(el, before, after);

        closeQuietly(before);
        closeQuietly(after);
        before = null;
        measuringId = null;
    }

    private static boolean isMeasuring(ResourceLocation id) {
        return !dragActive && measuringId != null && measuringId.equals(id);
    }

    private static NativeImage capture() {
        NativeImage img = null;
        try {
            RenderTarget fb = Minecraft.m_91087_().m_91385_();
            img = new NativeImage(fb.f_83915_, fb.f_83916_, false);
            // 下载前先绑定主渲染目标的颜色纹理
            RenderSystem.bindTexture(fb.m_83975_());
            img.m_85045_(0, true);
            img.m_85122_();
            return img;
        } catch (Throwable t) {
            // 截图失败不得拖垮渲染线程
            closeQuietly(img);
            closeQuietly(before);
            before = null;            // 丢弃此次测量
            measuringId = null;       // 等待下次调度
            return null;
        }
    }

    private static void closeQuietly(NativeImage img) {
        if (img == null) return;
        try { img.close(); } catch (Throwable ignored) {}
    }

    private static void updateBox(HudElement el, NativeImage before, NativeImage after) {
        // Taking the smaller size of the two captures keeps pixel reads in bounds if the render
        // target changed size between Pre and Post.
        int w = Math.min(before.m_84982_(), after.m_84982_());
        int h = Math.min(before.m_85084_(), after.m_85084_());
        int minX = w, minY = h, maxX = -1, maxY = -1;
        int changed = 0;
        // Only every second pixel in each direction is compared, a quarter of the reads; an edge
        // missed by one pixel is covered by the 2-pixel padding below.
        for (int y = 0; y < h; y += 2) {
            for (int x = 0; x < w; x += 2) {
                if (before.m_84985_(x, y) != after.m_84985_(x, y)) {
                    changed++;
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        // Fewer than 16 differing samples counts as no visible change and leaves the previous box
        // untouched.
        if (changed < 16 || maxX < 0 || maxY < 0) return;
        minX = Math.max(0, minX - 2);
        minY = Math.max(0, minY - 2);
        maxX = Math.min(w - 1, maxX + 2);
        maxY = Math.min(h - 1, maxY + 2);
        // 把截图的像素坐标映射回 GUI 缩放坐标并扣除偏移，
        // 让存储的盒子描述未偏移时的位置。
        int screenW = Minecraft.m_91087_().m_91268_().m_85445_();
        int screenH = Minecraft.m_91087_().m_91268_().m_85446_();
        // Example: a 1920-pixel-wide capture with a scaled width of 480 maps minX 100 to fx 25.
        float fx = (float) minX * screenW / w;
        float fy = (float) minY * screenH / h;
        float fw = (float) (maxX - minX + 1) * screenW / w;
        float fh = (float) (maxY - minY + 1) * screenH / h;
        // el.offsetX/Y/box 均为屏幕百分比——把像素转换为百分比
        float ox = (el.offsetX / 100f) * screenW;
        float oy = (el.offsetY / 100f) * screenH;
        // Continuing the example with offsetX 10, ox is 48 and boxX becomes (25 - 48) / 480 * 100,
        // about -4.79 percent.
        el.boxX = ((fx - ox) / screenW) * 100f;
        el.boxY = ((fy - oy) / screenH) * 100f;
        el.boxW = (fw / screenW) * 100f;
        el.boxH = (fh / screenH) * 100f;
    }

}
