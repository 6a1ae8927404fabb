/*
 * Builds a session with no layout file, then checks the game's key list and the default keys of
 * the mod's two mappings.
 */
package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client loads the mod and its two key mappings join the game's key list. */
class LoadTest {
    @Test
    void keyMappingsJoinTheGamesKeyList(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null);
        // The list holds exactly these two mappings, in this order.
        assertEquals(List.of(FreeHudKeyMappings.TOGGLE_EDIT.get(), FreeHudKeyMappings.CYCLE_PRESET.get()),
                s.client.minecraft.keyMappings);
        // Key code 72 is H and 297 is F8, as the editor tests use them.
        assertTrue(FreeHudKeyMappings.TOGGLE_EDIT.get().isActiveAndMatches(InputConstants.m_84827_(72, 0)));
        assertTrue(FreeHudKeyMappings.CYCLE_PRESET.get().isActiveAndMatches(InputConstants.m_84827_(297, 0)));
    }
}
