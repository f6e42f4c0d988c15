package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Breakable scenery, citizens and the lamp, the watch under the lamp light and the watched hall (a hide range): level 7 (LevelContent.scenery), played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class SceneryTest {
    final Play play = new Play();
    final Device device = play.device;
    static final int T = 30;

    @After
    public void stop() {
        play.stop();
    }

    /** The hero standing at x facing right, the camera on him at once (actors far from it do not run). */
    void at(int x) {
        GameplayTest.at(x, LevelsTest.FEET);
        cAssassin h = cGame.s_assassin;
        h.m_vX = h.m_vY = 0;
        h.m_flipX = false;
        h.SetAnim(0);
        cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
        device.run(300);
    }

    static String what(cActor a) {
        return (a == null ? "gone" : "type " + a.m_actorType + " x " + a.m_pX + " y " + a.m_pY + " anim " + a._nCrtAnim + " flags " + a._flags) + "; " + GameplayTest.hero();
    }

    @Test
    public void struckBarrelReleasesSoulsLogBarsTheWayUntilStruckVaseBreaksScreenHides() throws Exception {
        play.enter(7);
        cActor barrel = GameplayTest.actor(4), log = GameplayTest.actor(9), vase = GameplayTest.actor(67), screen = GameplayTest.actor(67, true);
        int souls = cGame.s_statistic[5];
        at(102 * T);
        play.hold(200, "DPAD_CENTER");
        device.run(300);
        assertNull(what(barrel), cGame.GetActorByUID(barrel.m_uniID));
        assertEquals(souls + 3, cGame.s_statistic[5]);
        // the log bars the way: walked into, it stops the hero whole; struck, it breaks and is gone (flag 32)
        at(105 * T);
        play.hold(1000, "DPAD_RIGHT");
        assertTrue(what(log), log._nCrtAnim == 6 && cGame.s_assassin.m_pX < log._rect[0]);
        play.hold(200, "DPAD_CENTER");
        device.run(300);
        assertTrue(what(log), (log._flags & 32) != 0 && log._nCrtAnim == 3);
        // run into the vase: it breaks and costs a heart
        at(109 * T);
        int hp = cAssassin.s_Goods[1];
        play.hold(300, "DPAD_RIGHT");
        device.run(300);
        assertNull(what(vase), cGame.GetActorByUID(vase.m_uniID));
        assertTrue(GameplayTest.hero(), cAssassin.s_Goods[1] < hp);
        // behind the screen the hero is hidden (state 8), and no longer once he walks on
        at(148 * T);
        boolean hidden = false;
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        for (int i = 0; i < 100 && cGame.s_assassin.m_pX < 152 * T; i++, device.run(20))
            hidden |= (cGame.s_assassin.m_state & 8) != 0;
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        device.run(200);
        assertTrue(what(screen), hidden);
        assertEquals(what(screen), 0, cGame.s_assassin.m_state & 8);
    }

    @Test
    public void heldCitizenWalksOffWhenHisGuardTurnsOnTheHero() throws Exception {
        play.enter(7);
        cActor citizen = GameplayTest.actor(1);
        at(113 * T);
        assertEquals(1, citizen._nCrtAnim);
        int x = citizen.m_pX;
        play.hold(300, "DPAD_RIGHT");
        device.run(1000);
        assertTrue(what(citizen), citizen._nCrtAnim == 5 || citizen._nCrtAnim == 2);
        assertTrue(what(citizen), citizen.m_pX != x);
    }

    @Test
    public void lampCarriesTheHeroAlongAndFallsPastItsEnd() throws Exception {
        play.enter(7);
        cActor lamp = GameplayTest.actor(40);
        at(130 * T);
        play.hold(100, "DPAD_UP");
        boolean hung = false;
        int far = 0;
        for (int i = 0; i < 100 && cGame.GetActorByUID(lamp.m_uniID) != null; i++, device.run(20)) {
            if (cGame.s_assassin._nCrtAnim == 164) {
                hung = true;
                far = Math.max(far, cGame.s_assassin.m_pX);
            }
        }
        assertTrue(what(lamp), hung && far > 138 * T);
        device.run(1000);
        assertNull(what(lamp), cGame.GetActorByUID(lamp.m_uniID));
        assertTrue(GameplayTest.hero(), cGame.s_assassin._nCrtAnim != 164 && cGame.s_assassin.m_pY == LevelsTest.FEET && GLLib.s_game_state == 8);
    }

    // The watched hall (LevelContent.scenery): a hide range from x 825 to the trigger at 1010, lit
    // by the lamp up to x 900, watched from there by its guard at the wall (35), who turns to the
    // hall and back.

    static cActor watcher() {
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 11 && cGame.s_actors[i].m_pX == 35 * T - 12)
                return cGame.s_actors[i];
        throw new AssertionError("no guard at the wall");
    }

    /** At the hall's door, out of the light: walking in from column 23, the hero is caught by the
     * grabber, where the watch trigger puts him on watch, and thrown over the checkpoint into the
     * light's edge; a step back. Waits until the guard has just turned to the wall (40 frames)
     * while the lamp is lit (or dark) with a second or more of it left. */
    cActor doorway(boolean lit) {
        at(23 * T);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        for (int i = 0; i < 100 && cGame.s_assassin.m_pX < 813; i++)
            device.run(20);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        device.run(300);
        at(27 * T - 13);
        return waitAtDoor(lit);
    }

    cActor waitAtDoor(boolean lit) {
        cActor light = GameplayTest.actor(31), guard = watcher();
        cAssassin h = cGame.s_assassin;
        assertTrue(GameplayTest.hero(), (h.m_state & 0x110) != 0 && !cActor.IsInHideRange); // on watch, or spotted in the light's edge for 3 s
        boolean left = guard.m_flipX;
        for (int i = 0; i < 2000; i++, device.run(20)) {
            if (left && !guard.m_flipX && light.m_params[2] == (lit ? 1 : 0) && light.m_params[3] < 1000 && (h.m_state & 16) == 0)
                return guard;
            left = guard.m_flipX;
        }
        throw new AssertionError("the guard never turned to the wall as the lamp was " + (lit ? "lit" : "dark"));
    }

    /** Right held until the condition holds (or frames have passed), then released. */
    void crawl(java.util.function.BooleanSupplier until) {
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        for (int i = 0; i < 40 && !until.getAsBoolean(); i++)
            device.run(20);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        device.run(60);
    }

    /** Crossed while the lamp is dark and the guard looks at the wall: in the hall the hero crawls
     * (199) and Fire strikes nothing; at its exit he stands up (80) before the guard and the wall, is out of the
     * hide range and plays on: Fire kills the guard, whose back is turned, silently. */
    @Test
    public void watchedHallCrossedInTheDarkHeroCrawlsCannotStrikeAndLeavesAtItsExit() throws Exception {
        play.enter(7);
        cActor guard = doorway(false);
        cAssassin h = cGame.s_assassin;
        crawl(() -> cActor.IsInHideRange && h._nCrtAnim == 199);
        assertTrue(GameplayTest.hero(), cActor.IsInHideRange && h._nCrtAnim == 79);
        int x = h.m_pX;
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(GameplayTest.hero(), h._nCrtAnim == 79 && h.m_pX == x);
        crawl(() -> !cActor.IsInHideRange);
        assertFalse(GameplayTest.hero(), cActor.IsInHideRange);
        assertTrue(GameplayTest.hero(), h._nCrtAnim != 79 && h._nCrtAnim != 199 && h.m_pX > 33 * T && h.m_pX < guard.m_pX - 20);
        assertEquals(8, GLLib.s_game_state);
        int silent = cGame.s_statistic[3];
        device.run(500);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(1000);
        assertEquals(what(guard), silent + 1, cGame.s_statistic[3]);
        assertEquals(8, GLLib.s_game_state);
    }

    /** Caught in the hall as the lamp is lit (the lamp's branch: state 16; the guard still looks at
     * the wall): the cinematic of the type 70 runs, the guard shouts, and the mission fails. Yes
     * retries from the checkpoint past the watch trigger, still on watch: caught again, each time. */
    @Test
    public void watchedHallCaughtInTheLitLampTheMissionFailsOnEveryRetry() throws Exception {
        play.enter(7);
        cActor guard = doorway(true);
        for (int retry = 0; retry < 3; retry++) {
            if (retry > 0) {
                play.press(KeyEvent.KEYCODE_DPAD_CENTER); // Yes
                assertTrue(device.runUntil(8, 3000));
                guard = waitAtDoor(true);
            }
            cAssassin h = cGame.s_assassin;
            crawl(() -> cActor.IsInHideRange);
            assertTrue(GameplayTest.hero(), h.m_pX < 30 * T);
            for (int i = 0; i < 50 && GLLib.s_game_state != 21; i++)
                device.run(20);
            assertEquals("retry " + retry + ", " + GameplayTest.hero(), 21, GLLib.s_game_state);
            assertTrue(GameplayTest.hero(), (h.m_state & 16) != 0 && !guard.m_flipX && cGame.s_Control != null);
            String[] lines = (String[]) Play.get(cGame.class, "s_dialogStr");
            assertTrue(lines[0], lines[0].contains("An intruder in the hall!"));
            play.press(KeyEvent.KEYCODE_DPAD_CENTER); // the dialog closes, the cinematic goes on
            assertTrue(GameplayTest.hero(), device.runUntil(13, 3000));
            assertEquals(1, cGame.s_missionFailed); // "You were discovered"
        }
        play.press(KeyEvent.KEYCODE_BACK); // the player leaves: the reason line is not kept for later confirms
        assertTrue(device.runUntil(2, 3000));
    }

    /** Past the light, in the hall's far part, the hero is seen by the guard when he turns to the
     * hall (cActor.EnemyCheckAlert): the same cinematic runs. */
    @Test
    public void watchedHallSeenByTheTurningGuardStartsTheCinematic() throws Exception {
        play.enter(7);
        cActor guard = doorway(false);
        cAssassin h = cGame.s_assassin;
        crawl(() -> h.m_pX >= 885); // he stops a step or more on: past the light (x 900), short of the guard
        assertTrue(GameplayTest.hero(), cActor.IsInHideRange && h.m_pX > 910 && h.m_pX < 32 * T && !guard.m_flipX);
        for (int i = 0; i < 100 && GLLib.s_game_state != 21; i++)
            device.run(20);
        assertEquals(GameplayTest.hero(), 21, GLLib.s_game_state);
        assertTrue(what(guard), guard.m_flipX && guard.m_state == 1 && (h.m_state & 16) == 0 && cGame.s_Control != null);
    }

    /** The rule the watch rests on (cActor.UpdateLampLight, cAssassin.UpdateAssassin): standing in the
     * light, the hero's watch count (m_params[1]) rises only while he is on watch and the lamp is lit
     * (phase 1); at 120 he is spotted (state 16). Off watch, or while it is dark, he is spared. */
    @Test
    public void lampLightSparesTheHeroOffWatchOrInTheDark() throws Exception {
        play.enter(7);
        cActor light = GameplayTest.actor(31);
        at(28 * T + 15);
        cAssassin h = cGame.s_assassin;
        boolean lit = false;
        for (int i = 0; i < 60; i++, device.run(50))
            lit |= light.m_params[2] == 1;
        assertTrue(lit);
        assertEquals(GameplayTest.hero(), 0, h.m_state & 16);
        assertEquals(0, h.m_params[1]);
        for (int i = 0; i < 200 && light.m_params[2] != 0; i++)
            device.run(20);
        h.m_state |= 0x100;
        for (int i = 0; i < 200 && light.m_params[2] == 0; i++) {
            assertEquals(GameplayTest.hero(), 0, h.m_params[1]);
            device.run(20);
        }
        for (int i = 0; i < 60 && (h.m_state & 16) == 0; i++)
            device.run(20);
        assertTrue(GameplayTest.hero(), (h.m_state & 16) != 0);
    }
}
