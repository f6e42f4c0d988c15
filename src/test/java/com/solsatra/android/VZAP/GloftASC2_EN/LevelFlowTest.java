/*
 * Plays the riding level, a level end and the touch controls on a 480x320 landscape device. Each
 * test boots through Play and enters a level, then drives the game by dispatching key or touch
 * events and running the device for set times. The boss and part helpers scan cGame's actor array
 * on each call. The After method resets the static god mode and control mode, because static game
 * state outlives a test.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Riding level, level end and the touch controls, through Start and cGame (see LevelsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class LevelFlowTest {
    final Play p = new Play();

    @After
    public void stop() {
        // Both are static, so without this reset the next test would start invincible or in the
        // second control mode.
        cAssassin.s_playerIsGod = false;
        cGame.s_controlMode = 0;
        p.stop();
    }

    /**
     * All keys share one timestamp and action, so several keys go down or up together; "DPAD_LEFT"
     * becomes KEYCODE_DPAD_LEFT.
     */
    void keys(int action, String... keys) {
        long now = SystemClock.uptimeMillis();
        for (String k : keys)
            p.device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.keyCodeFromString("KEYCODE_" + k), 0));
    }

    /** A finger held at (x, y) until c holds (at most 3 s); returns c. */
    boolean touch(int x, int y, java.util.function.BooleanSupplier c) {
        View v = p.device.controller.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The bound is wall-clock time, not game time: the device runs in 20 ms steps until c
        // holds or 3 s have passed.
        long end = System.currentTimeMillis() + 3000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) p.device.run(20);
        // The release comes 100 ms after the press by event time, and the following 60 ms run lets
        // the game see it before c is checked again.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        p.device.run(60);
        return c.getAsBoolean();
    }

    /**
     * The first actor of type 21 with a positive m_uniID, or null if none is left.
     */
    static cActor boss() {
        for (int i = 0; i < cGame.s_actors_num; i++) {
            cActor a = cGame.s_actors[i];
            if (a != null && a.m_actorType == 21 && a.m_uniID > 0) return a;
        }
        return null;
    }

    /** The first gun part of the boss still alive, or null. */
    static cActor part() {
        for (int i = 0; i < cGame.s_actors_num; i++) {
            cActor a = cGame.s_actors[i];
            if (a != null && a.m_actorType == 32 && a.m_uniID > 0 && a.m_blood > 0) return a;
        }
        return null;
    }

    @Test
    public void ridingLevelIsSteeredAndEndsWhenTheBossFallsAndTheHeroRidesOff() {
        p.boot().level(1);
        cAssassin.s_playerIsGod = true; // the boss's shots do not end the test
        // Holding left for 300 ms must lower m_pX below its start value.
        int x = Play.hero().m_pX;
        keys(KeyEvent.ACTION_DOWN, "DPAD_LEFT");
        p.device.run(300);
        keys(KeyEvent.ACTION_UP, "DPAD_LEFT");
        assertTrue("steers", Play.hero().m_pX < x);
        long end = System.currentTimeMillis() + 90000;
        // State 8 is play; the loop ends when the level leaves it or after 90 s of wall-clock
        // time.
        while (GLLib.s_game_state == 8 && System.currentTimeMillis() < end) {
            cActor t = part(), h = Play.hero();
            if (t == null || boss().m_state == 0) { // ride on, then watch the boss go
                p.device.run(100);
                continue;
            }
            // The target point lies 110 px below the gun. With the gun at x 500 and the hero at
            // 430, dx is 70.
            int dx = t.m_pX - h.m_pX, dy = t.m_pY + 110 - h.m_pY; // under a gun, its reach below it
            // Horizontal distance is closed first, then vertical, then it fires: dx 70 gives
            // RIGHT; dx 10 with dy -40 gives UP; dx 10 with dy 20 gives CENTER.
            String k = Math.abs(dx) > 20 ? (dx > 0 ? "DPAD_RIGHT" : "DPAD_LEFT") : Math.abs(dy) > 30 ? (dy > 0 ? "DPAD_DOWN" : "DPAD_UP") : "DPAD_CENTER";
            keys(KeyEvent.ACTION_DOWN, k);
            p.device.run(60);
            keys(KeyEvent.ACTION_UP, k);
            p.device.run(k.equals("DPAD_CENTER") ? 200 : 20); // a bomb each 10 frames
        }
        assertTrue("coins", cGame.s_statistic[4] >= 1);
        assertTrue("the boss's parts destroyed", part() == null);
        assertEquals("level complete", 15, GLLib.s_game_state);
    }

    @Test
    public void levelCompleteShowsResultsSavesTheScoreAndGoesOn() throws Exception {
        p.boot().level(0);
        cGame.s_statistic[0] = 2; // kills
        cGame.s_statistic[5] = 3; // souls
        LevelsTest.at(3420, LevelsTest.FEET); // into the end trigger (column 113: level 0 is 12 columns wider, LevelContent.wider)
        assertTrue("results", p.device.runUntil(15, 5000));
        p.device.run(500);
        p.device.key(KeyEvent.KEYCODE_DPAD_CENTER); // the count-up to its end
        p.device.run(300);
        p.device.key(KeyEvent.KEYCODE_DPAD_CENTER); // next level
        // Waits for game state 9 after choosing the next level; s_level must then be 1.
        assertTrue(p.device.runUntil(9, 5000));
        assertEquals(1, cGame.s_level);
        // Reads record 1 of the "/ASC2" store, the record the game saved, into a 512-byte buffer.
        byte[] saved = new byte[512];
        javax_microedition_rms_RecordStore.openRecordStore("/ASC2", false).getRecord(1, saved, 0);
        assertEquals("furthest level, for Continue", 1, saved[14]);
        // The score is stored little-endian in bytes 84 and 85: 290 is 34 in the low byte and 1 in
        // the high one.
        assertEquals("best score of level 0 (2 kills, 3 souls)", 2 * 100 + 3 * 30, saved[84] & 255 | saved[85] << 8);
        cGame.setGameState(4); // high scores: they come from the same record
        p.device.run(500);
        assertEquals(4, GLLib.s_game_state);
    }

    @Test
    public void onScreenPadAndButtonsInBothControlModes() {
        p.boot().level(0);
        int x = Play.hero().m_pX;
        // (150, 230) is on the pad, right of its middle; the hero must move over 30 px right
        // within 3 s.
        assertTrue("pad right", touch(150, 230, () -> Play.hero().m_pX > x + 30));
        assertTrue("button A: sword", touch(350, 270, () -> Play.hero()._nCrtAnim == 67));
        p.device.run(500);
        assertTrue("button B: jump", touch(435, 200, () -> Play.hero().m_pY < LevelsTest.FEET - 20));
        p.device.run(1000);
        cGame.s_controlMode = 1; // around the hero: the side cell moves, the middle attacks
        // The hero's screen position is world position less the camera, taken 30 px above his feet
        // so the finger lands on his body.
        int sx = Play.hero().m_pX - cGame.s_cameraX, sy = Play.hero().m_pY - cGame.s_cameraY - 30;
        int x1 = Play.hero().m_pX;
        assertTrue("right of the hero", touch(sx + 60, sy, () -> Play.hero().m_pX > x1 + 30));
        p.device.run(500);
        // He has walked right, so his screen x is taken again; sy is kept.
        sx = Play.hero().m_pX - cGame.s_cameraX;
        assertTrue("on the hero: sword", touch(sx, sy, () -> Play.hero()._nCrtAnim == 67));
    }
}
