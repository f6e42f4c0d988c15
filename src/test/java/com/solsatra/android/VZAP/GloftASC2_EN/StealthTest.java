package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stealth on level 4 (LevelContent.stealth): the crowd hides, the hide spot grabs and chokes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class StealthTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }

    void mash() {
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        device.run(30);
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        device.run(30);
    }

    @Test
    public void level4CrowdHidesAndHideSpotGrabsAndChokes() throws Exception {
        play.boot();
        Play.fresh();
        play.level(4);
        // among the crowd (type 45) the hero is hidden (state bit 8); walking out shows him again
        play.at(495);
        assertTrue(GameplayTest.hero(), (cGame.s_assassin.m_state & 8) != 0);
        play.hold(150, "DPAD_RIGHT");
        assertEquals(GameplayTest.hero(), 0, cGame.s_assassin.m_state & 8);
        // UP at the hide spot: the hero steps in and waits (291), the guard beside him in his eyes
        play.at(755);
        cActor guard = null;
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 11 && cGame.s_actors[i].m_pX == 810 && cGame.s_actors[i]._nCrtAnim == 2)
                guard = cGame.s_actors[i];
        guard.m_flipX = true; // turned to face him, the guard sees him there
        assertTrue(GameplayTest.sees(guard));
        guard.m_flipX = false;
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.run(500);
        assertEquals(GameplayTest.hero(), 291, cGame.s_assassin._nCrtAnim);
        assertEquals(guard, cAssassin.s_EnemyInEyes);
        // in there even a guard turned to face him does not see him
        guard.m_flipX = true;
        assertFalse(GameplayTest.sees(guard));
        guard.m_flipX = false;
        // Fire grabs the guard (270), mashing Fire chokes him (271): a silent kill, the hero unhurt
        int silent = cGame.s_statistic[3];
        for (int i = 0; i < 40 && guard.m_blood > 0; i++)
            mash();
        assertEquals(0, guard.m_blood);
        device.run(500);
        assertEquals(silent + 1, cGame.s_statistic[3]);
        assertEquals(40, cAssassin.s_Goods[1]);
    }
}
