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

/** G9 breakable scenery, citizens and the lamp, G14 the watch under the lamp light: level 7 (LevelContent.scenery), played on the device. */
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

    void down(int key, boolean down) {
        device.controller.get().dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, key));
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
        down(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        for (int i = 0; i < 100 && cGame.s_assassin.m_pX < 152 * T; i++, device.run(20))
            hidden |= (cGame.s_assassin.m_state & 8) != 0;
        down(KeyEvent.KEYCODE_DPAD_RIGHT, false);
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

    @Test
    public void watchTriggerPutsHeroOnWatchAndTheLitLampLightCatchesHim() throws Exception {
        play.enter(7);
        at(24 * T);
        assertEquals(0, cGame.s_assassin.m_state & 0x110);
        // past the grabber trap (it catches him and drops him on) and the trigger, into the light
        for (int i = 0; i < 30 && cGame.s_assassin.m_pX < 28 * T + 5; i++)
            play.hold(60, "DPAD_RIGHT");
        assertTrue(GameplayTest.hero(), (cGame.s_assassin.m_state & 0x110) != 0);
        for (int i = 0; i < 60 && (cGame.s_assassin.m_state & 16) == 0; i++)
            device.run(100);
        assertTrue(GameplayTest.hero(), (cGame.s_assassin.m_state & 16) != 0);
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
