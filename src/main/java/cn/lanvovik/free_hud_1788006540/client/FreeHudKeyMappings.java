/*
 * Defines two client-only key bindings and registers them when the mod event bus delivers the
 * key-mapping registration event. Each binding is wrapped in Lazy, so the KeyMapping is built on
 * the first get(). HudEditScreen later reads the same instance to match key presses.
 */
package cn.lanvovik.free_hud_1788006540.client;

import cn.lanvovik.free_hud_1788006540.FreeHudMod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.util.Lazy;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FreeHudMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FreeHudKeyMappings {

    public static final Lazy<KeyMapping> TOGGLE_EDIT = Lazy.of(() -> new KeyMapping(
            "key.free_hud.toggle_edit",
            KeyConflictContext.UNIVERSAL,
            InputConstants.Type.KEYSYM,
            72, // H
            "key.categories.free_hud"));

    public static final Lazy<KeyMapping> CYCLE_PRESET = Lazy.of(() -> new KeyMapping(
            "key.free_hud.cycle_preset",
            KeyConflictContext.UNIVERSAL,
            InputConstants.Type.KEYSYM,
            297, // F8
            "key.categories.free_hud"));

    private FreeHudKeyMappings() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registration must receive the same Lazy-held instances that HudEditScreen queries with
        // isActiveAndMatches, so a rebinding made in the controls settings applies to both.
        event.register(TOGGLE_EDIT.get());
        event.register(CYCLE_PRESET.get());
    }
}
