package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bosses, played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class EnemiesTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }


    /** The final boss stands winded (18) with the hero 40 px in front facing him, who strikes. */
    void strikeWinded(cActor boss) {
        boss.SetAnim(18);
        boss.m_Timer = 0;
        strike(boss);
    }

    void strike(cActor boss) {
        boolean left = boss.m_pX < 2970;
        GameplayTest.at(boss.m_pX + (left ? 40 : -40), LevelsTest.FEET);
        cGame.s_assassin.m_flipX = left;
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Runs until the boss is in mode m and awake again after its cinematic (sub-state 9 left). */
    void awake(cActor boss, int m) {
        for (int i = 0; i < 60 && (boss.m_state != m || boss.m_subState == 9); i++)
            device.run(100);
        assertEquals(b(boss), m, boss.m_state);
        assertTrue(b(boss), boss.m_subState != 9);
    }

    static String b(cActor f) {
        return "boss x " + f.m_pX + " anim " + f._nCrtAnim + " mode " + f.m_state + " sub " + f.m_subState + " blood " + f.m_blood + " shell " + cGame.s_finalbossshell._flags;
    }

    /** Each boss's arena (a camera zone, type 37, that holds the hero once he is in it): the hero
     * walks into it holding RIGHT and is stopped at its right wall, the level not complete while
     * the boss lives: level 6 (the female boss at 262, arena 254-269), level 8 (arena 91-106). */
    @Test
    public void bossArenasHoldTheHeroWhileTheBossLives() throws Exception {
        play.enter(6);
        for (int[] l : new int[][] { { 6, 250, 270 }, { 8, 86, 107 } }) {
            if (l[0] == 8)
                play.level(8);
            cAssassin.s_playerIsGod = true; // the boss's blows do not knock him back
            cGame.s_cameraX = l[1] * 30 - 240; // the camera there at once
            play.at(l[1] * 30);
            play.hold(6000, "DPAD_RIGHT");
            cAssassin.s_playerIsGod = false;
            assertEquals(GameplayTest.hero(), 8, GLLib.s_game_state);
            assertTrue(GameplayTest.hero(), cGame.s_assassin._rect[2] < l[2] * 30 && cGame.s_assassin.m_pX > (l[2] - 4) * 30);
        }
        play.shot("finalbossarena");
    }

    /** The final boss on level 8 loses 10 a strike while winded, turns to mode 1 below 550 and
     * to mode 2 below 300 (each through its cinematic, mode 2's from a field away from the block);
     * in mode 2 his shield follows him and turns aside a strike out of the winded stand; beaten,
     * only the falling block kills him. */
    @Test
    public void level8FinalBossModesShieldAndDeath() throws Exception {
        play.enter(8);
        GameplayTest.at(2850, LevelsTest.FEET); // in the arena: the camera zone takes the camera, he wakes
        cActor boss = cGame.s_finalboss;
        awake(boss, 0);
        assertEquals(1000, boss.m_blood);
        assertTrue((cGame.s_finalbossshell._flags & 0x20) != 0); // no shield yet
        boss.m_blood = 555;
        strikeWinded(boss);
        assertEquals(545, boss.m_blood);
        awake(boss, 1);
        boss.m_pX = 3150; // mode 1 left him on the hero's field, the rightmost, away from the block
        boss.m_blood = 305;
        strikeWinded(boss);
        assertEquals(295, boss.m_blood);
        awake(boss, 2);
        for (int i = 0; i < 30 && (cGame.s_finalbossshell._flags & 0x20) != 0; i++)
            device.run(100);
        assertEquals(b(boss), 0, cGame.s_finalbossshell._flags & 0x20);
        assertEquals(boss.m_pX, cGame.s_finalbossshell.m_pX);
        strike(boss);
        assertEquals(b(boss), 295, boss.m_blood);
        // beaten in mode 2 he falls (6), walks home (sub-state 8: the button shows) and gets up
        // there (26); the hero steps on the button: the block falls on him (7), his death
        // cinematic completes the level
        cActor button = null;
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 58)
                button = cGame.s_actors[i];
        boss.m_blood = 5;
        device.run(1000); // the hero gets over the turned-aside strike
        strikeWinded(boss);
        for (int i = 0; i < 300 && boss._nCrtAnim != 26; i++)
            device.run(20);
        assertEquals(b(boss), 26, boss._nCrtAnim);
        assertEquals(0, button._flags & 0x80);
        GameplayTest.at(button.m_pX, LevelsTest.FEET);
        for (int i = 0; i < 50 && boss._nCrtAnim == 26; i++)
            device.run(20);
        assertEquals("pinned", 7, boss._nCrtAnim);
        assertTrue("level complete", device.runUntil(15, 5000));
        assertEquals(0x20, boss._flags & 0x20); // gone
    }
}
