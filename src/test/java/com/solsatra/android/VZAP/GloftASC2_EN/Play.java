package com.solsatra.android.VZAP.GloftASC2_EN;

import android.os.SystemClock;
import android.view.KeyEvent;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Gameplay tests' host: the real Start activity on the device, taken straight to a level. */
class Play extends Device {
    /** Boots to the main menu, then loads level l as Select level does and enters it (state 8). */
    void enter(int l) {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        start();
        fps(20);
        if (!runUntil(18, 60000)) throw new AssertionError("no title");
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        if (!runUntil(2, 10000)) throw new AssertionError("no menu");
        cGame.s_level = l;
        cGame.setGameState(9);
        for (int i = 0; i < 120 && GLLib.s_game_state != 8; i++) {
            run(500);
            if (GLLib.s_game_state == 9) key(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        if (GLLib.s_game_state != 8) throw new AssertionError("level " + l + " not entered: " + GLLib.s_game_state);
    }

    /** Sets the game loop's frame period (ms; the game's own is 100). */
    static void fps(int ms) {
        try {
            java.lang.reflect.Field f = GLLib.class.getDeclaredField("m_FPSLimiter");
            f.setAccessible(true);
            f.setInt(null, ms);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** Holds keys down together for ms. */
    void hold(long ms, int... codes) {
        long now = SystemClock.uptimeMillis();
        for (int c : codes) controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, c, 0));
        run(ms);
        for (int c : codes) controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, c, 0));
        run(150);
    }

    /** Puts the hero at x, y (feet). */
    void at(int x, int y) {
        cAssassin h = cGame.s_assassin;
        h.m_pX = x; h.m_pY = y; h._posX = x << 8; h._posY = y << 8;
    }

    String hero() {
        cAssassin h = cGame.s_assassin;
        if (h == null) return "no hero, gs " + GLLib.s_game_state + " level " + cGame.s_level;
        return "hero x " + h.m_pX + " y " + h.m_pY + " anim " + h._nCrtAnim + " state " + h.m_state + " hp " + cAssassin.s_Goods[1] + " gs " + GLLib.s_game_state + " cam " + cGame.s_cameraX + "," + cGame.s_cameraY;
    }
}
