package cn.lanvovik.free_hud_1788006540.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The open editor measures one element every 5 ticks from what its overlay draws; a drag pauses it. */
class MeasureTest {
    @Test
    void boxesFollowWhatIsDrawn(@TempDir Path dir) throws Exception {
        Session s = new Session(dir, null).play("overlay a:b 10 40 60 12", "overlay c:d 200 100 30 30",
                "overlay e:f 300 150 1 1", "join", "key 72", "tick", "press 60 35", "drag 64 35", "tick 10");
        assertEquals(5f, Session.element("a:b").boxX);
        assertEquals(35f, Session.element("c:d").boxX);

        s.play("release 64 35", "tick 15");
        // a:b is drawn 4 px to the right of where it stands; the box leaves that offset out.
        assertArrayEquals(new float[] {10, 40, 60, 12}, guiBox(Session.element("a:b")), 2f);
        assertArrayEquals(new float[] {200, 100, 30, 30}, guiBox(Session.element("c:d")), 2f);
        // Fewer than 16 changed samples: the old box stays.
        assertArrayEquals(new float[] {65, 10, 25, 8}, new float[] {Session.element("e:f").boxX,
                Session.element("e:f").boxY, Session.element("e:f").boxW, Session.element("e:f").boxH});
    }

    private static float[] guiBox(HudElement el) {
        return new float[] {el.boxX * 4.27f, el.boxY * 2.4f, el.boxW * 4.27f, el.boxH * 2.4f};
    }
}
