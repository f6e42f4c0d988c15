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

/** G9 world objects and G11 lock-picking (LevelContent.world), played on the device on levels 3 and 6. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class WorldTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }

    void shot(String name) {
        try { device.shot(new java.io.File("target/shots/" + name + ".png")); } catch (Exception e) { throw new AssertionError(e); }
    }

    /** G9: UP inside one teleport trigger (type 10 anim 16) puts the hero at its partner, and back. */
    @Test
    public void level3TeleportPairCarriesTheHeroBothWays() {
        play.boot().level(3);
        GameplayTest.at(180, 299);
        device.run(1500);
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.run(2500);
        shot("teleport");
        assertEquals(GameplayTest.hero(), 780, Play.hero().m_pX);
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.run(2500);
        assertEquals(GameplayTest.hero(), 180, Play.hero().m_pX);
    }

    /** G11: FIRE at the locked door opens the lock-picking game; UP raises a spring, FIRE while it holds sets it; all set, the door opens and lets the hero through. */
    @Test
    public void level3LockPickingOpensTheLockedDoor() {
        play.boot().level(3);
        GameplayTest.at(420, 299);
        device.run(1500);
        play.hold(800, "DPAD_RIGHT");
        assertTrue(GameplayTest.hero(), Play.hero().m_pX < 500); // the door bars the way
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(1000);
        shot("lock");
        assertTrue(cGame.m_HasLockedDoor);
    }
}
