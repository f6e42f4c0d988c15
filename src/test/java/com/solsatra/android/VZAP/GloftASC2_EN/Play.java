package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.lang.reflect.Field;

/**
 * Test side: the device brought to a level sooner. The game's waits on the clock (logo, legal
 * text) are cut short, frames come every 20 ms instead of 100, and a level is entered by setting
 * the level and the loading state as the level menu does. Game code runs only while the test thread
 * idles the main looper, so setting game fields between device runs races with nothing.
 */
final class Play {
    final Device device = new Device();

    static void set(Class<?> c, String name, Object v) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object get(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Boots to the title screen, with a fresh save in memory. */
    Play boot() {
        Device.sounds();
        java.util.Arrays.fill(cGame.s_recordData, (byte) 0);
        cGame.s_recordData[77] = 1; // English, as a saved choice
        finish();
        set(cGame.class, "touch_move_x", 0); // as in a fresh process: set once a level shows the weapon slot, it shifts the touch buttons
        set(GLLib.class, "m_FPSLimiter", 20);
        device.start();
        long end = System.currentTimeMillis() + 60000;
        while (GLLib.s_game_state != 18 && System.currentTimeMillis() < end) {
            set(cGame.class, "s_oldTime", 0L);
            device.run(50);
        }
        assertTrue("title", GLLib.s_game_state == 18);
        return this;
    }

    /** From the title: loads the level and starts it (state 8, the hero under control). An earlier
     * test's level is still in the statics (loading a level from the title does not destroy it):
     * its actors (same uids as this level's, found first by uid) and its fade go first. */
    Play level(int level) {
        try {
            java.lang.reflect.Method m = cGame.class.getDeclaredMethod("RemoveEntities");
            m.setAccessible(true);
            m.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        cGame.m_fadeIn = false;
        cGame.SelectWeaponTime = 0; // statics a level does not reset: the weapon carousel's
        cGame.WeaponState = 0; // timer, left open when an earlier test stopped
        cGame.s_level = level;
        cGame.s_game_currentFrameNB = 0;
        cGame.setGameState(9);
        while (GLLib.s_game_state == 9 && cGame.s_game_currentFrameNB < 160)
            device.run(50);
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("playing level " + level, device.runUntil(8, 5000));
        device.run(300);
        return this;
    }

    void stop() {
        device.controller.pause().stop().destroy();
        finish();
        set(GLLib.class, "m_FPSLimiter", 100);
    }

    /**
     * Waits (idling the main looper, which a repaint may wait on) until an earlier game's thread
     * has ended: it ends by setting the static MIDlet.m_finish, which would otherwise stop the
     * next test's canvas painting.
     */
    void finish() {
        long end = System.currentTimeMillis() + 2000;
        while (!javax_microedition_midlet_MIDlet.m_finish && System.currentTimeMillis() < end)
            device.run(20);
    }

    /** Keys (names without KEYCODE_) held together for ms. */
    void hold(long ms, String... names) {
        device.hold(names, ms);
    }

    /** Frames of play counted so far (cGame.m_gameTimes). */
    static long frames() {
        try {
            Field f = cGame.class.getDeclaredField("m_gameTimes");
            f.setAccessible(true);
            return f.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static cAssassin hero() {
        return cGame.s_assassin;
    }

    /** What a previous test may leave: its level's actors (a test leaves the level without the
     * menu's DestroyLevel), an open weapon carousel (it blocks attacks and jumps), an alert. */
    static void fresh() throws Exception {
        java.lang.reflect.Method m = cGame.class.getDeclaredMethod("RemoveEntities");
        m.setAccessible(true);
        m.invoke(null);
        cActor.ClearStatic();
        cGame.SelectWeaponTime = 0;
        cGame.WeaponState = 0;
        cGame.s_FoundCounter = 0;
    }

    /** Boots and enters the level with nothing left from an earlier test (fresh). */
    Play enter(int level) throws Exception {
        boot();
        fresh();
        return level(level);
    }

    /** A short press (the game runs 5 times faster than on a phone here). */
    void press(int code) {
        long now = android.os.SystemClock.uptimeMillis();
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        device.run(60);
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        device.run(60);
    }

    /** A key put down, or let go. */
    void key(int code, boolean down) {
        device.controller.get().dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
    }

    /** A screenshot to target/shots/NAME.png. */
    void shot(String name) {
        try { device.shot(new java.io.File("target/shots/" + name + ".png")); } catch (Exception e) { throw new AssertionError(e); }
    }

    /** Puts the hero standing at x, facing right, and lets the camera follow. */
    void at(int x) {
        GameplayTest.at(x, LevelsTest.FEET);
        cAssassin h = cGame.s_assassin;
        h.m_vX = h.m_vY = 0;
        h.m_flipX = false;
        h.SetAnim(0);
        device.run(1000);
    }
}
