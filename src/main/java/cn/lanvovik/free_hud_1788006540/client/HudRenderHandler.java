/*
 * Translates each movable, enabled overlay by its percentage offset, cancels disabled movable
 * overlays, and passes the measuring hooks on to HudPixelScanner. pendingPop marks an unpaired
 * translation, which is undone at the next overlay Pre, that overlay's Post, or the end of GUI
 * rendering, whichever comes first. The client tick refreshes overlays while in a world and opens
 * the edit screen on the toggle key; shutdown saves.
 */
package cn.lanvovik.free_hud_1788006540.client;

import cn.lanvovik.free_hud_1788006540.FreeHudMod;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件订阅者——负责 HUD 叠层的平移/隐藏以及编辑界面的按键。*/
@Mod.EventBusSubscriber(modid = FreeHudMod.MOD_ID, value = Dist.CLIENT)
public final class HudRenderHandler {

    /**
     * True while a translation pushed in onOverlayPre is still outstanding; at most one exists
     * because each Pre clears it before pushing.
     */
    private static boolean pendingPop = false;

    private HudRenderHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        HudOverlayManager.ensureInitialized();
        // 先弹出上一个未配对的平移，未受管理或不可移动的叠层也不例外
        if (pendingPop) {
            event.getGuiGraphics().m_280168_().m_85849_();
            pendingPop = false;
        }

        ResourceLocation id = event.getOverlay().id();
        HudElement el = HudOverlayManager.get(id);
        if (el == null) return;

        if (!el.enabled || !el.movable) {
            // Disabled immovable overlays, like enabled immovable ones, draw unchanged and never
            // reach the scanner.
            if (!el.enabled && el.movable && event.isCancelable()) event.setCanceled(true);
            // 不可移动的元素按原样渲染
            return;
        }

        // 逐元素平移——压入本元素的偏移量
        float ox = (el.offsetX / 100f) * event.getWindow().m_85445_();
        float oy = (el.offsetY / 100f) * event.getWindow().m_85446_();
        // With zero offset nothing is pushed, so pendingPop stays false and Post has nothing to
        // undo.
        if (ox != 0f || oy != 0f) {
            PoseStack pose = event.getGuiGraphics().m_280168_();
            pose.m_85836_();
            pose.m_252880_(ox, oy, 0f);
            pendingPop = true;
        }

        // 若正在测量此叠层，记录它渲染前的画面
        HudPixelScanner.onOverlayPre(event);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onOverlayPost(RenderGuiOverlayEvent.Post event) {
        HudOverlayManager.ensureInitialized();
        if (pendingPop) {
            event.getGuiGraphics().m_280168_().m_85849_();
            pendingPop = false;
        }
        HudPixelScanner.onOverlayPost(event);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGuiPost(RenderGuiEvent.Post event) {
        // Catches a translation left when the last overlay's Post never arrived, such as after a
        // cancelled Pre.
        if (pendingPop) {
            event.getGuiGraphics().m_280168_().m_85849_();
            pendingPop = false;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // 在世界中定期重扫叠层
        if (mc.f_91074_ != null && mc.f_91073_ != null) HudOverlayManager.tickRefresh();
        // While any screen is open, the toggle key is not polled.
        if (mc.f_91080_ != null) return;
        // 只在世界中打开编辑界面
        while (FreeHudKeyMappings.TOGGLE_EDIT.get().m_90859_()) {
            // Without a player or level a press is skipped and polling continues; otherwise one
            // edit screen is opened and the loop ends.
            if (mc.f_91074_ == null || mc.f_91073_ == null) continue;
            HudOverlayManager.ensureInitialized();
            mc.m_91152_(new HudEditScreen());
            break;
        }
    }

    @SubscribeEvent
    public static void onGameShuttingDown(GameShuttingDownEvent event) {
        HudOverlayManager.save();
    }
}
