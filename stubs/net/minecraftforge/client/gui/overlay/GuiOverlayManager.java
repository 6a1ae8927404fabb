// Stand-in for Forge 47's net.minecraftforge.client.gui.overlay.GuiOverlayManager: the HUD overlays in render order.
package net.minecraftforge.client.gui.overlay;

import com.google.common.collect.ImmutableList;

public final class GuiOverlayManager {
    /** Null before the first overlay is registered. */
    private static ImmutableList<NamedGuiOverlay> overlays;

    private GuiOverlayManager() {}

    public static ImmutableList<NamedGuiOverlay> getOverlays() { return overlays; }

    /** Adds an overlay after those registered before it. */
    public static void register(NamedGuiOverlay overlay) {
        ImmutableList.Builder<NamedGuiOverlay> all = ImmutableList.builder();
        if (overlays != null) all.addAll(overlays);
        overlays = all.add(overlay).build();
    }
}
