package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PoseStackTest {
    @Test
    void balancedWhenAnOverlaysPostNeverComes(@TempDir Path dir) throws Exception {
        Main client = new Session(dir, """
                {"active_preset": "mine", "presets": {"mine": {"elements": {"a:b": {"offsetX": 10}, "c:d": {"offsetX": 20}}}}}""")
                .play("overlay a:b 10 40 60 12", "overlay c:d 200 100 30 30", "overlay minecraft:vignette 0 0 427 240", "join", "tick").client;
        GuiGraphics g = new GuiGraphics(client.minecraft);
        List<NamedGuiOverlay> overlays = GuiOverlayManager.getOverlays();

        // a:b's Post never comes: c:d's Pre pops its translation before pushing its own.
        client.forgeBus.post(new RenderGuiOverlayEvent.Pre(client.minecraft.m_91268_(), g, overlays.get(0)));
        client.forgeBus.post(new RenderGuiOverlayEvent.Pre(client.minecraft.m_91268_(), g, overlays.get(1)));
        assertEquals(85.4f, g.m_280168_().translation()[0], 1e-3f);
        // Nor does c:d's: the end of the HUD pops it.
        client.forgeBus.post(new RenderGuiEvent.Post(g));
        assertArrayEquals(new float[3], g.m_280168_().translation());

        // Nor does a:b's when another listener cancels its Pre: an immovable overlay after it is not displaced.
        client.forgeBus.post(new RenderGuiOverlayEvent.Pre(client.minecraft.m_91268_(), g, overlays.get(0)));
        client.forgeBus.post(new RenderGuiOverlayEvent.Pre(client.minecraft.m_91268_(), g, overlays.get(2)));
        assertArrayEquals(new float[3], g.m_280168_().translation());
    }
}
