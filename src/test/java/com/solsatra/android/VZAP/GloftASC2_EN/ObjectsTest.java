package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** World objects on level 3 past its timed mission (LevelContent.objects), played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class ObjectsTest {
    static final int T = 30, FEET = LevelsTest.FEET;
    final Play play = new Play();
    final Device device = play.device;

    @Before
    public void start() throws Exception {
        play.enter(3);
    }

    @After
    public void stop() {
        play.stop();
    }


    /** The hero at column c, the camera on him. */
    void at(int c) {
        GameplayTest.at(c * T, FEET);
        cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
        play.at(c * T);
    }

    static cAssassin hero() {
        return cGame.s_assassin;
    }

    /** Holds a key (name without KEYCODE_) until the condition holds (or 3 s), then lets it go. */
    void holdUntil(String key, java.util.function.BooleanSupplier done) {
        int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + key);
        device.controller.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++)
            device.run(20);
        device.controller.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
    }

    /** Crates (type 15 anim 10, 3 tiles high): the hero running into one climbs onto it (anim 109). */
    @Test
    public void heroClimbsOntoTheCrateHeRunsInto() {
        cActor crate = GameplayTest.actor(15);
        at(97);
        holdUntil("DPAD_RIGHT", () -> hero()._nCrtAnim == 109);
        device.run(800);
        play.shot("crate");
        assertSame(GameplayTest.hero(), crate, cAssassin.s_assStandOnItem);
        assertEquals(crate._rect[1], hero().m_pY); // on its top, 90 px up
        assertEquals(FEET - 90, hero().m_pY);
    }

    /** Launch pads (type 46 anim 0): stepping on one throws the hero up and on (p8/p9 px a frame). */
    @Test
    public void launchPadThrowsTheHeroUpAndOn() {
        at(105);
        holdUntil("DPAD_RIGHT", () -> hero().m_pY <= FEET - 100);
        assertTrue(GameplayTest.hero(), hero().m_pY <= FEET - 100);
        play.shot("pad");
        device.run(1500);
        assertEquals(FEET, hero().m_pY);
        assertTrue(GameplayTest.hero(), hero().m_pX > 111 * T);
    }

    /** Platforms (type 66 anim 2, two tiles up): the hero jumps onto one, it gives way under him
     * (anims 3, 4) and he drops to the floor; it comes back (5, 2). */
    @Test
    public void platformHoldsTheHeroThenGivesWay() {
        cActor platform = GameplayTest.actor(66);
        at(114);
        holdUntil("DPAD_UP", () -> cAssassin.s_assStandOnItem == platform);
        assertEquals(GameplayTest.hero(), platform._rect[1] + 1, hero().m_pY);
        device.run(1000);
        assertEquals(GameplayTest.hero(), FEET, hero().m_pY);
        assertEquals(2, platform._nCrtAnim);
    }

    /** Carriages (type 43 anim 0): the hero jumps onto one; that starts its cinematic, which rolls it
     * 4 tiles on (0x1F) with the hero standing on it, moved as it moves. */
    @Test
    public void carriageCarriesTheHeroWhoJumpsOn() {
        cActor carriage = GameplayTest.actor(43);
        at(120);
        holdUntil("DPAD_UP", () -> cAssassin.s_assStandOnItem == carriage);
        assertSame(GameplayTest.hero(), carriage, cAssassin.s_assStandOnItem);
        int dx = hero().m_pX - carriage.m_pX;
        for (int i = 0; i < 150 && carriage.m_pX != 128 * T; i++)
            device.run(20);
        device.run(200);
        play.shot("carriage");
        assertEquals(128 * T, carriage.m_pX);
        assertSame(carriage, cAssassin.s_assStandOnItem);
        assertEquals(dx, hero().m_pX - carriage.m_pX); // the rule: he rides its motion
        assertEquals(carriage._rect[1] + 1, hero().m_pY);
    }

    /** Boats (type 51 anim 0): the boat shuttles between columns 134 and 140 (its looping cinematic);
     * the hero jumps aboard and is carried back and forth. */
    @Test
    public void boatCarriesTheHeroBackAndForth() {
        cActor boat = GameplayTest.actor(51);
        at(131);
        for (int i = 0; i < 300 && !(boat.m_pX <= 134 * T + 6 && boat._nCrtAnim == 0); i++)
            device.run(10);
        holdUntil("DPAD_UP", () -> cAssassin.s_assStandOnItem == boat);
        assertSame(GameplayTest.hero(), boat, cAssassin.s_assStandOnItem);
        int dx = hero().m_pX - boat.m_pX, far = boat.m_pX;
        for (int i = 0; i < 300 && boat.m_pX < 140 * T; i++, device.run(10))
            far = Math.max(far, boat.m_pX);
        play.shot("boat");
        device.run(1000);
        assertSame(boat, cAssassin.s_assStandOnItem);
        assertTrue(boat.m_pX < far); // on its way back
        assertEquals(dx, hero().m_pX - boat.m_pX);
    }

    /** Slates (type 60 anim 9, up and down): the hero runs under one while it is up, and one that
     * comes down on him crushes him (anims 78, 50: dead, state 12). */
    @Test
    public void slateLetsTheHeroPassWhenUpAndCrushesHimUnderIt() {
        cActor slate = GameplayTest.actor(60);
        at(142);
        for (int i = 0; i < 300 && !(slate.m_vY < 0 && slate.m_pY <= 500); i++)
            device.run(10);
        holdUntil("DPAD_RIGHT", () -> hero().m_pX > 147 * T);
        device.run(300);
        assertEquals(GameplayTest.hero(), 8, GLLib.s_game_state);
        assertTrue(GameplayTest.hero(), hero().m_pX > 147 * T);
        at(145);
        assertTrue(GameplayTest.hero(), device.runUntil(12, 4000));
        play.shot("slate");
        assertEquals(50, hero()._nCrtAnim);
    }

    /** Bars to grab (type 22 anim 0): a jumping hero catches one and hangs (anim 65) at it; UP leaps
     * off to the right (p7 1). */
    @Test
    public void heroCatchesTheBarAndLeapsOff() {
        cActor bar = GameplayTest.actor(22);
        at(147);
        holdUntil("DPAD_UP", () -> hero()._nCrtAnim == 65);
        device.run(500);
        play.shot("bar");
        assertEquals(GameplayTest.hero(), bar.m_pX, hero().m_pX);
        assertEquals(bar.m_pY, hero().m_pY); // held, not falling
        assertEquals(1, bar._nCrtAnim);
        device.key(android.view.KeyEvent.KEYCODE_DPAD_UP);
        device.run(1000);
        assertEquals(GameplayTest.hero(), FEET, hero().m_pY);
        assertTrue(GameplayTest.hero(), hero().m_pX > bar.m_pX + 150);
        assertEquals(8, GLLib.s_game_state); // short of the end
        assertEquals(0, bar._nCrtAnim);
    }

    /** The rule crates rest on: one with nothing under it falls to the floor (4096 a frame). */
    @Test
    public void crateWithNothingUnderItFalls() {
        cActor crate = GameplayTest.actor(15);
        at(96);
        crate.m_pY = FEET - 4 * T;
        crate._posY = crate.m_pY << 8;
        for (int i = 0; i < 100 && crate.m_pY == FEET - 4 * T; i++)
            device.run(5);
        assertTrue(crate.m_pY > FEET - 4 * T && crate.m_pY < FEET); // falling
        device.run(1000);
        assertEquals(FEET, crate.m_pY);
    }
}
