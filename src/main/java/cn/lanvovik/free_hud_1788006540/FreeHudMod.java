/*
 * Declares the mod entry class keyed by MOD_ID, which the key-mapping subscriber also uses. Its
 * constructor does nothing except log one load line.
 */
package cn.lanvovik.free_hud_1788006540;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(FreeHudMod.MOD_ID)
public class FreeHudMod {
    public static final String MOD_ID = "free_hud_1788006540";
    private static final Logger LOGGER = LogUtils.getLogger();

    public FreeHudMod() {
        // 仅客户端：所有功能均在 client 子包中自订阅。
        LOGGER.info("[free_hud] 自由HUD loaded (client-only).");
    }
}
