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

/** World objects and lock-picking (LevelContent.world), played on the device on levels 3 and 6. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class WorldTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }


    /** UP inside one teleport trigger (type 10 anim 16) puts the hero at its partner, and back. */
    @Test
    public void level3TeleportPairCarriesTheHeroBothWays() {
        play.boot().level(3);
        GameplayTest.at(180, LevelsTest.FEET);
        device.run(1500);
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.run(2500);
        play.shot("teleport");
        assertEquals(GameplayTest.hero(), 780, Play.hero().m_pX);
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.run(2500);
        assertEquals(GameplayTest.hero(), 180, Play.hero().m_pX);
    }

    static Object lock(String name, boolean object) {
        try {
            java.lang.reflect.Field f = cGame.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    static int lock(String name) {
        return (Integer) lock(name, true);
    }

    /** The current spring is up (its rise, anim 3, is over), as the player sees it. */
    static boolean springUp() {
        GLLibPlayer p = ((GLLibPlayer[]) lock("m_LockDoorSpring", true))[lock("m_LockDoorCurSpring")];
        return p.curAnim == 3 && p.IsAnimOver();
    }


    /** Tries the current spring: UP raises it; once up, FIRE sets it if it holds (else it drops by itself). */
    void pickSpring() {
        play.press(KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 20 && lock("m_LockDoorState") == 1 && !springUp(); i++)
            device.run(50);
        if (lock("m_LockDoorState") == 1 && springUp() && lock("m_LockDoorSpringWaitTime") >= 0)
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** FIRE at the locked door opens the lock-picking game; UP raises a spring, FIRE while it
     * holds sets it, FIRE while it does not drops every spring set; all three set, the door opens
     * and lets the hero through. */
    @Test
    public void level3LockPickingOpensTheLockedDoor() {
        play.boot().level(3);
        GameplayTest.at(420, LevelsTest.FEET);
        device.run(1500);
        play.hold(800, "DPAD_RIGHT");
        assertTrue(GameplayTest.hero(), Play.hero().m_pX < 500); // the door bars the way
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(500);
        assertTrue(cGame.m_HasLockedDoor);
        assertEquals(3, cGame.m_LockedDoorCount);
        while (lock("m_LockDoorCurSpring") == 0)
            pickSpring();
        assertEquals(1, lock("m_LockDoorCurSpring"));
        play.shot("lock");
        play.press(KeyEvent.KEYCODE_DPAD_CENTER); // spring 1 is down: failure, start again
        assertEquals(0, lock("m_LockDoorCurSpring"));
        int tries = 0;
        for (; tries < 60 && lock("m_LockDoorState") == 1; tries++)
            pickSpring();
        device.run(1000);
        assertFalse("lock solved: spring " + lock("m_LockDoorCurSpring") + " state " + lock("m_LockDoorState") + " ", cGame.m_HasLockedDoor);
        cActor door = GameplayTest.actor(27);
        assertEquals(6, door._nCrtAnim);
        play.hold(1000, "DPAD_RIGHT");
        play.shot("door");
        assertTrue(GameplayTest.hero(), Play.hero().m_pX > 560);
    }

    /** On level 6: the barred door stops the hero; stepping on the floor button opens it for
     * three seconds and he runs through; birds in his way fly off. */
    @Test
    public void level6ButtonOpensTheBarredDoorAndBirdsFlyOff() {
        play.boot().level(6);
        GameplayTest.at(210, LevelsTest.FEET); // past the button, before the door
        device.run(1500);
        play.hold(600, "DPAD_RIGHT");
        assertTrue(GameplayTest.hero(), Play.hero().m_pX < 270);
        cActor door = GameplayTest.actor(27);
        assertEquals(4, door._nCrtAnim);
        GameplayTest.at(180, LevelsTest.FEET); // onto the button
        device.run(300);
        assertEquals(GameplayTest.hero(), 5, door._nCrtAnim);
        int birds = count(6);
        play.hold(1600, "DPAD_RIGHT");
        play.shot("button");
        assertTrue(GameplayTest.hero(), Play.hero().m_pX > 540);
        device.run(500);
        assertEquals(birds - 2, count(6));
    }

    static int count(int type) {
        int n = 0;
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == type) n++;
        return n;
    }
}
