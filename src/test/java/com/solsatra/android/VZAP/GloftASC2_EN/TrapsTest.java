package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Traps and hazards on level 7 (LevelContent.traps), played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class TrapsTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }

    static int shake() throws Exception {
        java.lang.reflect.Field f = cGame.class.getDeclaredField("s_ShakeIntensity");
        f.setAccessible(true);
        return f.getInt(null);
    }

    @Test
    public void level7TrapsShakeStabBurstCatchExposeAndKill() throws Exception {
        play.boot();
        Play.fresh();
        play.level(7);
        play.hold(100, "DPAD_RIGHT"); // the trigger at column 5 shakes the camera
        assertTrue(shake() > 0);
        // the bomb bursts when struck, not when walked up to
        cActor bomb = GameplayTest.actor(41);
        play.at(440);
        assertEquals(0, bomb._nCrtAnim);
        play.hold(100, "DPAD_RIGHT");
        device.run(500);
        assertEquals(0, bomb._nCrtAnim);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(500);
        assertNull(cGame.GetActorByUID(bomb.m_uniID));
        cActor spikes = GameplayTest.actor(44);
        play.at(180); // past the spikes while they are down
        for (int i = 0; i < 100 && spikes._nCrtAnim != 2; i++)
            device.run(20);
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        for (int i = 0; i < 50 && cGame.s_assassin.m_pX < 280; i++)
            device.run(10);
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(GameplayTest.hero(), cGame.s_assassin.m_pX > 270 && GLLib.s_game_state == 8);
        // the grabber trap catches the hero walking over its plate, holds him, then drops him past it
        play.at(23 * 30 + 15);
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        boolean caught = false;
        for (int i = 0; i < 50; i++, device.run(20))
            caught |= cGame.s_assassin._nCrtAnim == 313;
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(caught);
        assertTrue(GameplayTest.hero(), cGame.s_assassin.m_pX > 800 && cGame.s_assassin._nCrtAnim != 313);
        // the lamp: in the light, a hero on the watch (state 0x100, set by a cinematic) is spotted (state 16)
        play.at(28 * 30 + 15);
        cGame.s_assassin.m_state |= 0x100;
        for (int i = 0; i < 60 && (cGame.s_assassin.m_state & 16) == 0; i++)
            device.run(100);
        assertTrue(GameplayTest.hero(), (cGame.s_assassin.m_state & 16) != 0);
        // standing on them, the spikes kill as they come up; after the retry, the death zone past the
        // fight kills at once
        play.at(8 * 30 + 15);
        assertTrue("dead on the spikes", device.runUntil(12, 3000));
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.runUntil(8, 5000));
        GameplayTest.at(3015, LevelsTest.FEET);
        assertTrue("death zone", device.runUntil(12, 3000));
    }
}
