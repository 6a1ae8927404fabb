// Stand-in for Forge 47's net.minecraftforge.client.gui.overlay.NamedGuiOverlay: an overlay's id and what draws it.
package net.minecraftforge.client.gui.overlay;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, Consumer<GuiGraphics> overlay) {}
