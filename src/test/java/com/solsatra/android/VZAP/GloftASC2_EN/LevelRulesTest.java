/*
 * Checks the rules the level jobs rest on, using level 0's map: how the score is summed at level
 * end, the height of fall that kills, and the tile codes that floor and walls use. Each test boots
 * through Play and enters level 0, and the After method stops the device.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the level jobs rest on: score, fall damage, floor and wall codes (level 0's map). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class LevelRulesTest {
    final Play p = new Play();

    @After
    public void stop() {
        p.stop();
    }

    @Test
    public void scoreIsKillsSilentKillsSoulsLessRetriesAndTimeOverThreeMinutes() throws Exception {
        p.boot().level(0);
        int[] st = cGame.s_statistic;
        st[0] = 4; // kills, 100 each on easy
        st[3] = 2; // silent kills, 100 each
        st[1] = 5; // retries: 300 each, at most 4 counted
        st[5] = 50; // souls, 30 each
        // m_gameTimes is a private static field of cGame, so it is reached by reflection, and
        // setLong gets null for the instance.
        Field t = cGame.class.getDeclaredField("m_gameTimes");
        t.setAccessible(true);
        LevelsTest.at(3420, LevelsTest.FEET); // the end trigger (level 0 is 12 columns wider, LevelContent.wider)
        assertTrue(p.device.runUntil(15, 5000));
        // It is set once the results screen is up, before the two key presses that count the score
        // up and save it.
        t.setLong(null, 2000); // 200 s of play: 2 a second over 180
        p.device.run(500);
        p.device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        p.device.run(300);
        p.device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // 400 for kills + 200 for silent kills - 1200 for retries (4 × 300) + 1500 for souls (50 ×
        // 30) - 40 for time (20 s × 2) = 860, read little-endian from bytes 84 and 85.
        assertEquals(400 + 200 - 1200 + 1500 - 40, cGame.s_recordData[84] & 255 | cGame.s_recordData[85] << 8);
    }

    @Test
    public void aFallOfTwentyTilesKillsAndOfNineteenHurtsNot() {
        p.boot().level(0);
        // 19 tiles of 30 px above the floor; after 1.5 s he must stand on the floor with all 40
        // hp.
        LevelsTest.at(300, LevelsTest.FEET - 19 * 30);
        p.device.run(1500);
        assertEquals(LevelsTest.FEET, Play.hero().m_pY);
        assertEquals(40, cAssassin.s_Goods[1]);
        // From 21 tiles up the fall must reach game state 12 with hp at 0.
        LevelsTest.at(300, LevelsTest.FEET - 21 * 30);
        assertTrue("dead", p.device.runUntil(12, 5000));
        assertEquals(0, cAssassin.s_Goods[1]);
    }

    @Test
    public void floorAndWallCodesHoldTheHero() {
        p.boot().level(0);
        // Tiles are 30 px, so column 5, row 22 covers x 150..180 and y 660..690, the floor whose
        // top is at 660. Row 19 starts at y 570, the ledge top, column 41 at x 1230, and column 30
        // at x 900, the wall.
        assertEquals("floor", 20, cGame.GetTilesetP(5, 22));
        assertEquals("air", 0, cGame.GetTilesetP(5, 10));
        assertEquals("ledge", 5, cGame.GetTilesetP(41, 19));
        assertEquals("wall", 20, cGame.GetTilesetP(30, 19));
        long now = SystemClock.uptimeMillis();
        // From the start he runs left for 1 s, long enough to reach the level's left edge.
        p.device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        p.device.run(1000);
        p.device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        p.device.run(100);
        assertTrue("the left wall (x 0..30) stops the run", Play.hero().m_pX >= 30 && Play.hero().m_pX < 60);
        assertEquals("on the floor", LevelsTest.FEET, Play.hero().m_pY);
    }
}
