package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Fights (g8c): cinematics with a key prompt, the fight tutorials and their grab, bosses; played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class EnemiesTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }

    /** Boots and enters the level with no actor left from an earlier test (statics survive). */
    Play enter(int level) throws Exception {
        java.lang.reflect.Method m = cGame.class.getDeclaredMethod("RemoveEntities");
        m.setAccessible(true);
        play.boot();
        m.invoke(null);
        java.util.Arrays.fill(cActor.FightTurorialsEnable, true);
        return play.level(level);
    }

    /** A short press (the game runs 5 times faster than on a phone here). */
    void press(int code) {
        long now = SystemClock.uptimeMillis();
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        device.run(60);
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        device.run(60);
    }

    static cActor guardAt(int x) {
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 11 && Math.abs(cGame.s_actors[i].m_pX - x) < 30)
                return cGame.s_actors[i];
        throw new AssertionError("no guard at " + x);
    }

    /** Walks right into the trigger at column 24: the cinematic talks (state 21), then prompts for Fire. */
    cActor startCinematic() throws Exception {
        enter(0);
        GameplayTest.at(680, LevelsTest.FEET);
        device.run(1500);
        play.hold(400, "DPAD_RIGHT");
        assertEquals(GameplayTest.hero(), 21, GLLib.s_game_state);
        assertEquals(9, cGame.s_dialogType);
        press(KeyEvent.KEYCODE_DPAD_CENTER); // the dialog closes, the cinematic goes on
        assertTrue(cGame.s_Control != null && cGame.s_Control.IsCinematicRunning());
        return guardAt(840);
    }

    /** G16 + G10: Fire at the key prompt branches to the strike: the guard falls, a silent kill. */
    @Test
    public void level0CinematicKeyPromptStrikesTheGuard() throws Exception {
        int kills = cGame.s_statistic[0], silent = cGame.s_statistic[3];
        cActor guard = startCinematic();
        device.run(150);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(1500);
        assertNull(cGame.s_Control);
        assertEquals(139, guard._nCrtAnim);
        assertTrue((guard._flags & 32) != 0); // gone
        assertEquals(kills + 1, cGame.s_statistic[0]);
        assertEquals(silent + 1, cGame.s_statistic[3]);
    }

    /** G16: a tap on the right soft label skips the cinematic to its end at once: no key pressed,
     * so the guard turns round (failure branch) and play goes on. */
    @Test
    public void level0CinematicSkippedByTheSoftLabel() throws Exception {
        cActor guard = startCinematic();
        Play.set(GLLib.class, "m_FPSLimiter", 100); // a phone's pace: the prompt waits 3 s
        device.run(300);
        assertTrue(cGame.s_Control != null);
        device.tap(470, 305);
        assertNull(cGame.s_Control);
        assertEquals(8, GLLib.s_game_state);
        assertTrue(guard.m_flipX); // faces the hero
        assertTrue((guard._flags & 32) == 0);
    }

    /** Crossing columns 44-45 brings out the charging guard: fight tutorial 0 asks for Fire; at a
     * phone's pace the hero reaches him and is grabbed (175). */
    cActor grabbed() throws Exception {
        enter(0);
        GameplayTest.at(1290, LevelsTest.FEET);
        device.run(1500);
        play.hold(200, "DPAD_RIGHT");
        cActor guard = guardAt(1440);
        assertEquals(GameplayTest.hero(), 174, guard._nCrtAnim);
        assertEquals(21, GLLib.s_game_state);
        assertEquals(10, cGame.s_dialogType);
        assertEquals(0x10020, cGame.s_dialogTurorialKey);
        Play.set(GLLib.class, "m_FPSLimiter", 100);
        press(KeyEvent.KEYCODE_DPAD_CENTER); // the prompted key closes the tutorial
        assertEquals(8, GLLib.s_game_state);
        play.hold(1000, "DPAD_RIGHT");
        assertEquals(GameplayTest.hero(), 175, guard._nCrtAnim);
        assertEquals(310, cGame.s_assassin._nCrtAnim);
        return guard;
    }

    /** G17 + G10 mashing: Fire again and again breaks the grab and kills the guard. */
    @Test
    public void level0TutorialGrabBrokenByMashingFire() throws Exception {
        cActor guard = grabbed();
        for (int i = 0; i < 8 && guard._nCrtAnim == 175; i++)
            press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(176, guard._nCrtAnim);
        assertEquals(0, guard.m_blood);
        assertEquals(311, cGame.s_assassin._nCrtAnim);
    }

    /** G10 mashing failed: without presses the grip wins, the hero is thrown (312). */
    @Test
    public void level0TutorialGrabWinsWithoutMashing() throws Exception {
        cActor guard = grabbed();
        for (int i = 0; i < 60 && guard._nCrtAnim == 175; i++)
            device.run(100);
        assertEquals(177, guard._nCrtAnim);
        assertEquals(312, cGame.s_assassin._nCrtAnim);
        assertTrue(guard.m_blood > 0);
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
        press(KeyEvent.KEYCODE_DPAD_CENTER);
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

    /** G13: the final boss on level 8 loses 10 a strike while winded, turns to mode 1 below 550 and
     * to mode 2 below 300 (each through its cinematic); in mode 2 his shield follows him and turns
     * aside a strike out of the winded stand. */
    @Test
    public void level8FinalBossModesAndShield() throws Exception {
        enter(8);
        GameplayTest.at(2850, LevelsTest.FEET); // in the arena: the camera zone takes the camera, he wakes
        cActor boss = cGame.s_finalboss;
        awake(boss, 0);
        assertEquals(1000, boss.m_blood);
        assertTrue((cGame.s_finalbossshell._flags & 0x20) != 0); // no shield yet
        boss.m_blood = 555;
        strikeWinded(boss);
        assertEquals(545, boss.m_blood);
        awake(boss, 1);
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
    }
}
