package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The gameplay jobs on the generated levels, through Start and cGame (Play: quick boot, level
 * entered as the level menu does). Level 0's map (Levels.walking): floor top at y 660, a 2-tile
 * block at x 360..420, a 3-tile block at 600..690, a 4-tile wall at 900..960, a ledge (code 5) at
 * x 1200..1410 with its top at y 570, a checkpoint at x 1500, the first guard at x 1800, the end trigger at x 3390..3480.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class LevelsTest {
    static final int FEET = 659, LEDGE = 569;
    final Play p = new Play();
    final Set<Integer> anims = new HashSet<>();

    @After
    public void stop() {
        java.util.Arrays.fill(cActor.FightTurorialsEnable, true);
        p.stop();
    }

    /** Holds keys until c holds (at most ms), recording the hero's animations; returns c. */
    boolean hold(long ms, BooleanSupplier c, String... keys) {
        p.device.keys(KeyEvent.ACTION_DOWN, keys);
        boolean r = until(ms, c);
        p.device.keys(KeyEvent.ACTION_UP, keys);
        p.device.run(60);
        return r;
    }

    /** Runs the game until c holds (at most ms), recording the hero's animations; returns c. */
    boolean until(long ms, BooleanSupplier c) {
        return until(ms, c, 20);
    }

    /** As until, checking c every step ms; step 0 checks after each idle of the looper, which runs
     * at most one frame, so keys sent when c holds reach the next frame. */
    boolean until(long ms, BooleanSupplier c, long step) {
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            p.device.run(step);
            if (Play.hero() != null) anims.add((int) Play.hero()._nCrtAnim);
        }
        return c.getAsBoolean();
    }

    BooleanSupplier anim(int... a) {
        return () -> { for (int n : a) if (Play.hero()._nCrtAnim == n) return true; return false; };
    }

    static int x() { return Play.hero().m_pX; }
    static int y() { return Play.hero().m_pY; }

    /** A finger held at (x, y) for ms. */
    void touch(int x, int y, long ms) {
        android.view.View v = p.device.controller.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        until(ms, () -> false);
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, x, y, 0));
        p.device.run(60);
    }

    static void at(int x, int y) {
        cAssassin h = Play.hero();
        h.m_pX = x;
        h.m_pY = y;
        h.m_flipX = false;
        h.SetAnim(0);
    }

    cActor firstGuard() {
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 11) return cGame.s_actors[i];
        return null;
    }

    @Test
    public void levelIsPlayedWithItsHud() {
        p.boot().level(0);
        long t = Play.frames();
        assertTrue(hold(3000, () -> x() > 250, "DPAD_RIGHT"));
        assertTrue("play time counts", Play.frames() > t);
        Bitmap s = p.device.screen();
        int c = s.getPixel(30, 30); // the portrait, top left
        assertTrue("HUD portrait", (c >> 16 & 255) > 150 && (c >> 8 & 255) < 70);
        c = s.getPixel(x() - cGame.s_cameraX - 5, y() - cGame.s_cameraY - 40); // the hero, red
        assertTrue("hero drawn", (c >> 16 & 255) > 180 && (c >> 8 & 255) < 60);
    }

    @Test
    public void heroMovesCrouchesAndCrawls() {
        p.boot().level(0);
        assertTrue("runs", hold(3000, () -> x() > 150, "DPAD_RIGHT") && anims.contains(12));
        assertTrue("crouches", hold(3000, anim(79), "DPAD_DOWN") && anims.contains(78));
        int x = x();
        assertTrue("crawls", hold(3000, () -> x() > x + 10, "DPAD_DOWN", "DPAD_RIGHT") && anims.contains(32));
    }

    @Test
    public void heroJumpsThroughALedgeDropsThroughItAndWallJumps() {
        p.boot().level(0);
        at(1290, FEET);
        assertTrue(hold(2000, anim(22, 233), "DPAD_UP"));
        assertTrue("jumped up through the ledge", until(3000, () -> y() == LEDGE && anim(0, 1).getAsBoolean()));
        assertTrue(hold(2000, anim(257), "DPAD_DOWN"));
        assertTrue("over the edge, hangs from the ledge", until(3000, anim(38)));
        assertTrue("dropped through to the floor", hold(3000, () -> y() == FEET, "DPAD_DOWN"));
        at(750, FEET);
        // Anim 33 runs two frames on this wall: with RIGHT held through both he grabs the top (60).
        // A key let go counts only from the frame after next (a frame's end copies s_keyCurrent
        // to s_keyHold), so the step goes frame by frame and lets RIGHT go, with UP down, right
        // after the frame that starts 33: in 33's second frame his feet are off the floor, and the
        // run up turns into the slide and the kick (34, 92, 36).
        p.device.keys(KeyEvent.ACTION_DOWN, "DPAD_RIGHT");
        assertTrue("runs up the wall", until(3000, anim(33), 0));
        p.device.keys(KeyEvent.ACTION_UP, "DPAD_RIGHT");
        assertTrue("wall jump", hold(3000, anim(36), "DPAD_UP"));
    }

    @Test
    public void heroVaultsClimbsAndHangs() {
        p.boot().level(0);
        at(270, FEET);
        assertTrue("vaults onto the low block", hold(3000, () -> x() > 380, "DPAD_RIGHT") && anims.contains(108));
        at(480, FEET);
        assertTrue("climbs the 3-tile block", hold(3000, () -> y() == LEDGE, "DPAD_RIGHT") && anims.contains(109));
        at(1290, FEET);
        hold(2000, anim(22, 233), "DPAD_UP");
        until(3000, () -> y() == LEDGE && anim(0, 1).getAsBoolean());
        hold(2000, anim(257), "DPAD_DOWN");
        assertTrue("hangs", until(3000, anim(38)) && anims.contains(280));
        assertTrue("hand over hand", hold(3000, anim(37), "DPAD_RIGHT"));
        assertTrue("pulls up", hold(3000, () -> y() == LEDGE, "DPAD_UP"));
    }

    @Test
    public void swordKillsAGuardThatBlocksAndHits() {
        p.boot().level(0);
        at(1650, FEET);
        cActor g = firstGuard();
        int hp = cAssassin.s_Goods[1];
        for (int i = 0; i < 100 && g.m_blood > 0; i++) hold(60, () -> false, "DPAD_CENTER");
        assertTrue("sword", anims.contains(67));
        assertTrue("the guard is dead", g.m_blood <= 0 && until(3000, () -> cGame.s_statistic[0] >= 1));
        assertTrue("a kill counted", cGame.s_statistic[0] >= 1);
        assertTrue("the guard fought back", cAssassin.s_Goods[1] < hp);
    }

    @Test
    public void heroPicksUpHealthSoulsAndAWeapon() {
        p.boot().level(0);
        cAssassin.setHeroDamage(15);
        assertTrue(cAssassin.s_Goods[1] < 40);
        at(180, FEET);
        assertTrue("healed", hold(3000, () -> cAssassin.s_Goods[1] == cGame.s_max_hp, "DPAD_RIGHT"));
        at(1230, LEDGE);
        assertTrue("a soul", hold(3000, () -> cGame.s_statistic[5] >= 1, "DPAD_RIGHT"));
        at(2160, FEET);
        p.device.run(1000); // the camera catches up
        assertTrue("weapon 2", hold(3000, () -> (cAssassin.s_assUnlockWeapon & 2) != 0, "DPAD_RIGHT"));
    }

    @Test
    public void heroDiesAndRetriesFromTheCheckpoint() {
        p.boot().level(0);
        java.util.Arrays.fill(cActor.FightTurorialsEnable, false); // no tutorial pauses if the guard comes
        at(1400, FEET);
        p.device.run(1000); // the camera catches up: actors off the screen are not updated
        boolean cp = hold(3000, () -> (cGame.s_recordData[15] | cGame.s_recordData[16]) != 0, "DPAD_RIGHT");
        assertTrue("checkpoint, hero at " + x() + " anims " + anims, cp);
        cAssassin.setHeroDamage(999);
        assertTrue("mission failed", p.device.runUntil(12, 5000));
        p.device.key(KeyEvent.KEYCODE_DPAD_CENTER); // Yes: retry
        assertTrue(p.device.runUntil(8, 5000));
        p.device.run(300);
        assertEquals("retries", 1, cGame.s_statistic[1]);
        assertTrue("back at the checkpoint", Math.abs(x() - 1500) < 60 && cAssassin.s_Goods[1] > 0);
    }
}
