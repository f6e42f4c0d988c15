package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Secondary weapons on level 2 (LevelContent.weapons and the level's pickups). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class WeaponsTest {
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }

    /** The weapon under the carousel's cursor. */
    static int arranged() throws Exception {
        java.lang.reflect.Field f = cGame.class.getDeclaredField("WeaponArrange");
        f.setAccessible(true);
        return ((int[]) f.get(null))[cGame.CurrentWeapon];
    }

    /** Fire pressed for one frame or two; returns the hero's animations seen in the next ms. */
    java.util.Set<Integer> fire(int ms) {
        java.util.Set<Integer> seen = new java.util.TreeSet<>();
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        for (int t = 0; t < ms; t += 20) {
            device.run(20);
            if (t == 40)
                device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            seen.add(cGame.s_assassin._nCrtAnim);
        }
        return seen;
    }

    /** Opens the weapon carousel by touch, moves the cursor to the weapon and confirms. */
    void choose(int weapon) throws Exception {
        device.tap(450, 290); // the weapon button, bottom right
        assertEquals(3, cGame.WeaponState); // open, choosing
        for (int i = 0; i < 4 && arranged() != weapon; i++)
            device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.run(1000);
        assertEquals(weapon, cAssassin.s_assWeapon);
    }

    @Test
    public void level2RopeAlternatingStrikesCarouselBoomerangAndGun() throws Exception {
        play.boot();
        Play.fresh();
        play.level(2);
        play.hold(1500, "DPAD_RIGHT"); // over the pickups of rope, gun and boomerang
        device.run(1000);
        // Fire below the rope point (type 72): the rope shoots (272..275), the hero swings up (277)
        // and comes down past it
        play.at(720);
        java.util.Set<Integer> seen = fire(1200);
        assertTrue(seen.toString(), seen.contains(277) && seen.stream().anyMatch(a -> a >= 272 && a <= 275));
        assertTrue(GameplayTest.hero(), cGame.s_assassin.m_pX > 800);
        // the weapon after the fight gives the alternating strikes (bit 2): Fire, Fire alternate 286, 287
        play.at(2250);
        play.hold(100, "DPAD_RIGHT");
        device.run(500);
        assertEquals(2, cAssassin.s_assWeapon);
        assertEquals(2, cAssassin.s_assUnlockWeapon & 2);
        seen = fire(80); // the second press while the first strike plays
        seen.addAll(fire(400));
        assertTrue(seen.toString(), seen.contains(286) && seen.contains(287));
        // boomerang from the carousel: Fire aims (278), Fire throws it (279) at the guard looking away
        cActor guard = GameplayTest.actor(11, true);
        play.at(2370);
        choose(8);
        assertTrue(fire(300).contains(278));
        java.lang.reflect.Field radian = cAssassin.class.getDeclaredField("Radian");
        radian.setAccessible(true); // the arc shown rises and falls: thrown when it is low
        for (int i = 0; i < 200 && radian.getInt(cGame.s_assassin) > 1; i++)
            device.run(10);
        assertTrue(fire(300).contains(279));
        device.run(1000);
        int blood = guard.m_blood;
        assertTrue("boomerang hit " + blood, blood < 300);
        // gun: Fire aims (303); Fire once the reticle has closed in (aim frame 4 on) shoots and hurts
        play.at(2370);
        choose(16);
        assertTrue(fire(300).contains(303));
        for (int i = 0; i < 100 && cGame.s_assassin.AimCurFrame != 4; i++)
            device.run(10);
        seen = fire(300);
        assertTrue(seen.toString(), seen.contains(301));
        device.run(500);
        assertTrue("gun hit " + guard.m_blood, guard.m_blood < blood);
    }
}
