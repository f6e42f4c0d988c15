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

/** Gameplay jobs of the levels' content (LevelContent), each played on the device from a level start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class GameplayTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }

    /** Puts the hero at x, y (feet); the camera follows in about two seconds. */
    static void at(int x, int y) {
        cAssassin h = cGame.s_assassin;
        h.m_pX = x; h.m_pY = y; h._posX = x << 8; h._posY = y << 8;
    }

    static String hero() {
        cAssassin h = cGame.s_assassin;
        return h == null ? "no hero, state " + GLLib.s_game_state
            : "hero x " + h.m_pX + " y " + h.m_pY + " anim " + h._nCrtAnim + " state " + h.m_state + " hp " + cAssassin.s_Goods[1] + " game state " + GLLib.s_game_state;
    }

    static int recShort(int at) {
        return (cGame.s_recordData[at] & 255) | cGame.s_recordData[at + 1] << 8;
    }

    /** The first (or, with last, the last) actor of a type: LevelContent's come after the level's own. */
    static cActor actor(int type, boolean... last) {
        cActor found = null;
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == type) {
                found = cGame.s_actors[i];
                if (last.length == 0) break;
            }
        return found;
    }

    static boolean sees(cActor a) {
        try {
            java.lang.reflect.Method m = cActor.class.getDeclaredMethod("CheckPlayerInsight");
            m.setAccessible(true);
            return (Boolean) m.invoke(a);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** Level 0: the bush hides the hero from a guard; the checkpoint is stored and a retry restarts there. */
    @Test
    public void level0BushHidesAndCheckpointRestoresOnRetry() {
        play.boot().level(0);
        // Walking on from the start, the hint strip shows level text 1
        play.hold(150, "DPAD_RIGHT");
        assertEquals(hero(), cGame.GetString(1, 1), cGame.s_HintText);
        // In the bush (type 76) the hero is hidden (state bit 8), and a guard beside him does not see him
        at(480, LevelsTest.FEET);
        device.run(2500);
        assertTrue(hero(), (cGame.s_assassin.m_state & 8) != 0);
        cActor guard = actor(11); // a guard face to face with him
        guard._rect = cGame.s_assassin._rect.clone();
        assertFalse(sees(guard));
        cGame.s_assassin.m_state &= ~8;
        assertTrue(sees(guard));
        cGame.s_assassin.m_state |= 8;
        play.hold(300, "DPAD_LEFT");
        device.run(300);
        assertEquals(hero(), 0, cGame.s_assassin.m_state & 8);
        // The checkpoint (type 2 at x 1500) stores the hero, retry after death puts him back
        at(1500, LevelsTest.FEET);
        device.run(2500);
        assertEquals(1500, recShort(17));
        play.hold(300, "DPAD_RIGHT");
        cAssassin.setHeroDamage(500);
        assertTrue("death screen", device.runUntil(12, 5000));
        device.key(KeyEvent.KEYCODE_DPAD_CENTER); // Yes: retry
        assertTrue(device.runUntil(8, 5000));
        assertEquals(hero(), 1500, cGame.s_assassin.m_pX);
        assertEquals(40, cAssassin.s_Goods[1]);
    }

    /** The end of the last level leads through the ending to the unlock of all levels, saved. */
    @Test
    public void lastLevelEndsTheGameAndUnlocksAll() throws Exception {
        play.boot().level(8);
        at(3550, LevelsTest.FEET); // inside the end trigger
        assertTrue("results", device.runUntil(15, 5000));
        for (int i = 0; i < 20 && GLLib.s_game_state == 15; i++) {
            device.key(KeyEvent.KEYCODE_DPAD_CENTER); // count-up, then next
            device.run(500);
        }
        assertEquals("ending", 24, GLLib.s_game_state);
        assertTrue("congratulations", device.runUntil(1, 30000));
        assertEquals(1, cGame.s_recordData[70]);
        byte[] saved = new byte[512];
        javax_microedition_rms_RecordStore.openRecordStore("/ASC2", false).getRecord(1, saved, 0);
        assertEquals(1, saved[70]);
    }

    /** On level 4 the guard past the fight looks away; Fire from behind kills him at once, a silent kill. */
    @Test
    public void level4StrikeFromBehindKillsAnUnawareGuard() {
        play.boot().level(4);
        int silent = cGame.s_statistic[3];
        at(2610, LevelsTest.FEET); // 90 px behind him, facing his back
        device.run(2500);
        cActor guard = actor(11, true);
        assertEquals(300, guard.m_blood);
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(1500);
        assertEquals(0, guard.m_blood);
        assertEquals(silent + 1, cGame.s_statistic[3]);
        assertEquals(40, cAssassin.s_Goods[1]); // untouched
    }

    /** On level 3 the cell guard's death starts the countdown; reaching the way out in time ends
     * it, letting it run out fails the mission (state 13, reason 2). */
    @Test
    public void level3TimedMissionStartsOnTheGuardsDeathAndFailsOnExpiry() {
        play.boot().level(3);
        at(2400, LevelsTest.FEET);
        device.run(2500);
        assertEquals(0, cGame.s_timerState);
        actor(11, true).m_blood = 0; // the cell guard dies
        device.run(1500);
        assertEquals(2, cGame.s_timerState); // counting down
        assertEquals(20, cGame.s_time);
        int past = cGame.s_pastTime;
        device.run(1000);
        assertTrue(cGame.s_pastTime > past);
        cGame.s_pastTime = 19900; // 0.1 s left
        assertTrue("mission failed", device.runUntil(13, 3000));
        assertEquals(2, cGame.s_missionFailed);
    }

    /** On level 2 the three weapon pickups unlock rope (4), gun (16) and boomerang (8). */
    @Test
    public void level2WeaponPickupsUnlockWeapons() {
        play.boot().level(2);
        assertEquals(0, cAssassin.s_assUnlockWeapon & 28);
        play.hold(1500, "DPAD_RIGHT");
        device.run(1000);
        assertEquals(hero(), 28, cAssassin.s_assUnlockWeapon & 28);
        assertEquals(8, cAssassin.s_assWeapon); // the last one taken is in hand
    }
}
