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

/** Level 0 past the fight (LevelContent.tutorials, columns 79-108): a cinematic with a key
 * prompt, the fight tutorials and their grab, the held key prompt; played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class FightsTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }


    /** Puts the hero at x on the floor with the camera on him (it would take seconds to follow). */
    void place(int x) {
        GameplayTest.at(x, LevelsTest.FEET);
        cGame.s_cameraX = x - 240;
        Play.set(cGame.class, "s_camDestX", x - 240);
        device.run(500);
    }

    static cActor actorAt(int type, int x) {
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == type && Math.abs(cGame.s_actors[i].m_pX - x) < 30)
                return cGame.s_actors[i];
        throw new AssertionError("no actor " + type + " at " + x);
    }

    /** Walks right into the trigger at column 79: the cinematic talks (state 21), then prompts for Fire. */
    cActor startCinematic() throws Exception {
        play.enter(0);
        place(2330);
        play.hold(400, "DPAD_RIGHT");
        assertEquals(GameplayTest.hero(), 21, GLLib.s_game_state);
        assertEquals(9, cGame.s_dialogType);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER); // the dialog closes, the cinematic goes on
        assertTrue(cGame.s_Control != null && cGame.s_Control.IsCinematicRunning());
        return actorAt(11, 2490);
    }

    /** Fire at the key prompt branches to the strike: the guard falls, a silent kill, and lies there. */
    @Test
    public void level0CinematicKeyPromptStrikesTheGuard() throws Exception {
        int kills = cGame.s_statistic[0], silent = cGame.s_statistic[3];
        cActor guard = startCinematic();
        device.run(150);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(1500);
        assertNull(cGame.s_Control);
        assertEquals(139, guard._nCrtAnim);
        assertTrue((guard._flags & 32) != 0); // gone
        int body = guard._sprite.GetAnimFrame(139, guard._nCrtAFrame); // held there (flag 0x40): he lies flat
        assertTrue(guard._sprite.GetFrameWidth(body) > guard._sprite.GetFrameHeight(body));
        assertEquals(kills + 1, cGame.s_statistic[0]);
        assertEquals(silent + 1, cGame.s_statistic[3]);
    }

    /** A tap on the right soft label skips the cinematic to its end at once: no key pressed,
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

    /** Crossing columns 91-92 brings out the charging guard: fight tutorial 0 asks for Fire; at a
     * phone's pace the hero reaches him and is grabbed (175). */
    cActor grabbed() throws Exception {
        play.enter(0);
        place(2700);
        play.hold(200, "DPAD_RIGHT");
        cActor guard = actorAt(11, 2850);
        assertEquals(GameplayTest.hero(), 174, guard._nCrtAnim);
        assertEquals(21, GLLib.s_game_state);
        assertEquals(10, cGame.s_dialogType);
        assertEquals(0x10020, cGame.s_dialogTurorialKey);
        String[] lines = (String[]) Play.get(cGame.class, "s_dialogStr");
        assertTrue(lines[0], lines[0].startsWith("The guard has grabbed you!")); // no speaker digit drawn
        Play.set(GLLib.class, "m_FPSLimiter", 100);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER); // the prompted key closes the tutorial
        assertEquals(8, GLLib.s_game_state);
        play.hold(1000, "DPAD_RIGHT");
        assertEquals(GameplayTest.hero(), 175, guard._nCrtAnim);
        assertEquals(310, cGame.s_assassin._nCrtAnim);
        return guard;
    }

    /** Mashing: Fire again and again breaks the grab and kills the guard. */
    @Test
    public void level0TutorialGrabBrokenByMashingFire() throws Exception {
        cActor guard = grabbed();
        for (int i = 0; i < 8 && guard._nCrtAnim == 175; i++)
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(176, guard._nCrtAnim);
        assertEquals(0, guard.m_blood);
        assertEquals(311, cGame.s_assassin._nCrtAnim);
    }

    /** Mashing failed: without presses the grip wins, the hero is thrown (312). */
    @Test
    public void level0TutorialGrabWinsWithoutMashing() throws Exception {
        cActor guard = grabbed();
        for (int i = 0; i < 300 && guard._nCrtAnim == 175; i++)
            device.run(20); // looked at within the frame of the throw: the frame after, his blow hits the hero (9)
        assertEquals(177, guard._nCrtAnim);
        assertEquals(312, cGame.s_assassin._nCrtAnim);
        assertTrue(guard.m_blood > 0);
    }

    /** The spear guard at column 108 (type 73, charging variant) backs off, then charges the hero
     * at 3200 (165) with the key icon over the hero; returns him when 110 px away. */
    cActor charging() throws Exception {
        play.enter(0);
        cActor g = actorAt(73, 3240);
        place(3100);
        GameplayTest.at(3170, LevelsTest.FEET); // seen: he backs off, then charges
        for (int i = 0; i < 200 && !(g._nCrtAnim == 165 && g.m_flipX && g.m_pX - Play.hero().m_pX < 110); i++)
            device.run(10);
        assertEquals(165, g._nCrtAnim);
        return g;
    }

    /** Held key: Up held as he comes stops his charge (147, the hero 294), then mashing Fire
     * kills him (164). */
    @Test
    public void level0HeldUpStopsTheChargeAndFireKills() throws Exception {
        cActor g = charging();
        int hp = cAssassin.s_Goods[1];
        long now = SystemClock.uptimeMillis();
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
        for (int i = 0; i < 30 && g._nCrtAnim == 165; i++)
            device.run(10);
        assertEquals(147, g._nCrtAnim);
        assertEquals(294, Play.hero()._nCrtAnim);
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 0));
        Play.set(GLLib.class, "m_FPSLimiter", 100); // a phone's pace: the grip lasts 4 s
        for (int i = 0; i < 12 && g._nCrtAnim == 147; i++)
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(164, g._nCrtAnim);
        assertEquals(0, g.m_blood);
        assertEquals(hp, cAssassin.s_Goods[1]);
    }

    /** Held key missed: without Up the charge runs the hero down (hurt) and goes past him. */
    @Test
    public void level0ChargeHurtsWithoutHeldUp() throws Exception {
        cActor g = charging();
        int hp = cAssassin.s_Goods[1];
        device.run(400);
        assertTrue(GameplayTest.hero(), cAssassin.s_Goods[1] < hp);
        assertTrue(g.m_pX < Play.hero().m_pX);
        assertTrue(g.m_blood > 0);
    }

    /** Tutorials 1 and 2 on the tougher guard (column 102, double health): struck below his
     * normal health he stands back (144) and tutorial 1 asks for Up (block); blocking his next
     * blow leaves him off balance (18): tutorial 2 asks for Fire, and Fire finishes him. Each is
     * shown once (its flag cleared, stored at a checkpoint in bytes 79..81). */
    @Test
    public void level0TutorialsBlockThenFinish() throws Exception {
        play.enter(0);
        cActor g = actorAt(11, 3060);
        place(2990);
        g.m_blood = cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty] + 5;
        for (int i = 0; i < 60 && GLLib.s_game_state != 21; i++)
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(10, cGame.s_dialogType);
        assertEquals(0x4004, cGame.s_dialogTurorialKey);
        assertTrue(!cActor.FightTurorialsEnable[1]);
        play.press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(8, GLLib.s_game_state);
        long now = SystemClock.uptimeMillis();
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
        int hp = cAssassin.s_Goods[1];
        for (int i = 0; i < 300 && GLLib.s_game_state != 21; i++)
            device.run(10);
        device.controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 0));
        assertEquals(0x10020, cGame.s_dialogTurorialKey);
        assertEquals(18, g._nCrtAnim);
        assertEquals("blocked", hp, cAssassin.s_Goods[1]);
        assertTrue(!cActor.FightTurorialsEnable[2]);
        Play.set(GLLib.class, "m_FPSLimiter", 100); // a phone's pace: he staggers 0.8 s
        play.press(KeyEvent.KEYCODE_DPAD_CENTER); // the tutorial closes
        assertEquals(8, GLLib.s_game_state);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER); // the finishing blow
        device.run(1000);
        assertTrue(GameplayTest.hero(), g.m_blood <= 0);
    }

    /** The checkpoint stores which tutorials are still to show (bytes 79..81), a retry
     * after death brings that back: a tutorial seen after the checkpoint shows again. */
    @Test
    public void level0CheckpointKeepsTheTutorialFlags() throws Exception {
        play.enter(0);
        cActor.FightTurorialsEnable[1] = false;
        place(1500); // the checkpoint
        device.run(1000);
        assertEquals("[1, 0, 1]", java.util.Arrays.toString(java.util.Arrays.copyOfRange(cGame.s_recordData, 79, 82)));
        java.util.Arrays.fill(cActor.FightTurorialsEnable, false); // all seen since
        cAssassin.setHeroDamage(500);
        assertTrue("death screen", device.runUntil(12, 5000));
        device.key(KeyEvent.KEYCODE_DPAD_CENTER); // Yes: retry
        assertTrue(device.runUntil(8, 5000));
        assertEquals("[true, false, true]", java.util.Arrays.toString(cActor.FightTurorialsEnable));
    }
}
