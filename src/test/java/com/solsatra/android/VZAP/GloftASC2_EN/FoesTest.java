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

/** The foes of level 6 past its fight (LevelContent.enemies, one a screen apart), played on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class FoesTest {
    /** Columns (LevelContent.enemies). */
    static final int T = 30, ARCHER = 98, SPEAR = 116, WGUARD = 134, WARCHER = 152, T23 = 170, ALARM = 188, WAVES = 206, BOSS = 262;
    final Play play = new Play();
    final Device device = play.device;

    @After
    public void stop() {
        play.stop();
    }



    /** The hero standing at x facing right, full health; the camera catches up meanwhile. */
    void near(int x, int ms) {
        GameplayTest.at(x, LevelsTest.FEET);
        cAssassin h = cGame.s_assassin;
        h.m_vX = h.m_vY = 0;
        h.m_flipX = false;
        h.SetAnim(0);
        cAssassin.s_Goods[1] = 40;
        cGame.s_cameraX = x - 240; // the camera there at once
        device.run(ms);
    }

    static void set(Object o, String name, int v) {
        try {
            java.lang.reflect.Field f = cActor.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(o, v);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    static int hp() {
        return cAssassin.s_Goods[1];
    }

    /** Runs until the hero has lost health (at most ms); true if he has. */
    boolean hurt(int ms) {
        int hp = hp();
        for (int t = 0; t < ms && hp() >= hp; t += 100)
            device.run(100);
        return hp() < hp;
    }

    static String f(cActor a) {
        return a == null ? "gone" : "type " + a.m_actorType + " x " + a.m_pX + " y " + a.m_pY + " anim " + a._nCrtAnim + " blood " + a.m_blood + "; " + GameplayTest.hero();
    }

    /** Strikes (FIRE) the foe from 40 px before him until he has no blood left (at most n strikes);
     * the hero in god mode meanwhile, so that shots do not knock him out of his swing. */
    void strike(cActor a, int n) {
        cAssassin.s_playerIsGod = true;
        for (int i = 0; i < n && a.m_blood > 0; i++) {
            GameplayTest.at(a.m_pX - 40, a.m_pY);
            cGame.s_assassin.m_flipX = false;
            cAssassin.s_Goods[1] = 40;
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
            device.run(300);
        }
        cAssassin.s_playerIsGod = false;
    }

    /** The hero falls (43) onto the foe from above and, standing on him (89), strikes. */
    void dropOn(cActor a) {
        cAssassin h = cGame.s_assassin;
        h.SetAnimFallDown(0);
        GameplayTest.at(a.m_pX, a._rect[1] - 60);
        h.m_vX = 0;
        for (int i = 0; i < 20 && h._nCrtAnim != 89; i++)
            device.run(20);
        assertEquals(f(a), 89, h._nCrtAnim);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The female boss (type 29): she hurts the hero; below 700, vanished, she drops on him from
     * above; dazed (20) she is struck; her death completes the level (state 15). */
    @Test
    public void level6FemaleBossStrikesDropsFromAboveAndHerDeathEndsTheLevel() throws Exception {
        play.enter(6);
        near(BOSS * T - 300, 500);
        cActor boss = GameplayTest.actor(29);
        assertTrue(f(boss), GameplayTest.actor(29) == cGame.m_FemaleBoss);
        boss.m_blood = 650; // her last phase
        boolean struck = false, dropped = false;
        for (int i = 0; i < 100 && !struck; i++) { // her shot (3) or her strikes (10, 11)
            cAssassin.s_Goods[1] = 40;
            device.run(50);
            struck = hp() < 40;
        }
        assertTrue(f(boss), struck);
        // vanished (24) with her drop (18) to come, as her last phase mostly picks: she marks the
        // hero from the top of the screen, falls on him from above the camera and stands dazed (20)
        GameplayTest.at(boss.m_pX - 200, LevelsTest.FEET); // out of her way (even vanished she can be struck)
        cGame.s_assassin.SetAnim(0);
        boss.SetAnim(24);
        boss._nCrtNextAnim = 18;
        boss.m_Timer = 0;
        for (int i = 0; i < 100 && !(dropped && boss._nCrtAnim == 20); i++) {
            cAssassin.s_Goods[1] = 40;
            device.run(50);
            dropped |= boss.m_pY < LevelsTest.FEET - 60;
        }
        play.shot("femaleboss");
        assertTrue(f(boss), dropped);
        assertEquals(f(boss), 20, boss._nCrtAnim);
        // dazed after her drop (20) a strike lands: her last 50 gone, she dies (26), the level is complete
        boss.m_blood = 50;
        boss.SetAnim(20);
        set(boss, "m_paramTime2", 100);
        strike(boss, 3);
        assertTrue(f(boss), boss.m_blood <= 0);
        assertTrue(f(boss), device.runUntil(15, 5000));
    }

    /** Archers (type 17) and window archers (50) shoot the hero in sight and die struck; the
     * window guard (47) dies when the hero drops on him and strikes. */
    @Test
    public void level6ArchersShootAndDieStruckWindowGuardDiesFromAbove() throws Exception {
        play.enter(6);
        near(ARCHER * T - 150, 300);
        assertTrue(GameplayTest.hero(), hurt(3000));
        cActor archer = GameplayTest.actor(17);
        strike(archer, 10);
        assertTrue(f(archer), archer.m_blood <= 0);
        device.run(1000);
        assertTrue(f(archer), (archer._flags & 32) != 0); // a body
        near(WARCHER * T - 150, 300);
        assertTrue(GameplayTest.hero(), hurt(3000));
        cActor warcher = GameplayTest.actor(50);
        strike(warcher, 10); // from the top of his block
        assertTrue(f(warcher), warcher.m_blood <= 0);
        near(WGUARD * T - 100, 300);
        cActor wguard = GameplayTest.actor(47);
        dropOn(wguard);
        device.run(1000);
        assertNull(f(wguard), GameplayTest.actor(47));
        play.shot("windowguard");
    }

    /** Type 23, played at the game's 10 fps: the hero runs up (jumping over the gun that lies 3
     * columns before him) and strikes him, which does not hurt him; he walks back onto the gun
     * (level 6 has none: the weapon once taken), lets go of LEFT as he walks on, turns, aims (303)
     * and fires from the fourth aim frame on: it kills him (78). The view, led to the left on the
     * way back, must still hold the foe, or aiming takes no target. */
    @Test
    public void level6GunPickedUpBeforeType23KillsHim() throws Exception {
        play.enter(6);
        cActor t23 = GameplayTest.actor(23);
        int blood = t23.m_blood, gun = GameplayTest.actor(16, true).m_pX;
        cAssassin h = cGame.s_assassin;
        near(gun - 240, 300);
        Play.set(GLLib.class, "m_FPSLimiter", 100);
        cAssassin.s_playerIsGod = true; // the window archer behind shoots
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        for (int i = 0; i < 300 && h.m_pX < gun - 130; i++)
            device.run(10);
        play.key(KeyEvent.KEYCODE_DPAD_UP, true); // the running jump over the gun
        for (int i = 0; i < 300 && h.m_pY == LevelsTest.FEET; i++)
            device.run(10);
        play.key(KeyEvent.KEYCODE_DPAD_UP, false);
        for (int i = 0; i < 500 && (h.m_pY != LevelsTest.FEET || h.m_pX < t23.m_pX - 60); i++)
            device.run(10);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        for (int i = 0; i < 300 && h._nCrtAnim != 0; i++)
            device.run(10);
        if (h.m_pX > t23.m_pX) // ran past him
            play.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(GameplayTest.hero(), cAssassin.s_assWeapon != 16);
        for (int i = 0; i < 3; i++) {
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
            device.run(600);
        }
        assertEquals(f(t23), blood, t23.m_blood);
        play.key(KeyEvent.KEYCODE_DPAD_LEFT, true);
        for (int i = 0; i < 500 && cAssassin.s_assWeapon != 16; i++)
            device.run(10);
        int x = h.m_pX; // he stops to take it (91)
        for (int i = 0; i < 500 && h.m_pX == x; i++)
            device.run(10);
        play.key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        assertEquals(GameplayTest.hero(), 16, cAssassin.s_assWeapon);
        for (int i = 0; i < 1000 && cGame.WeaponState != 0; i++) // the weapon carousel the pickup opened
            device.run(10);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true); // turns to him
        for (int i = 0; i < 300 && h.m_flipX; i++)
            device.run(10);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 500 && h.AimCurFrame < 4; i++)
            device.run(10);
        assertEquals(GameplayTest.hero(), 303, h._nCrtAnim);
        play.press(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 500 && t23.m_blood > 0; i++)
            device.run(10);
        cAssassin.s_playerIsGod = false;
        play.shot("type23");
        assertTrue(f(t23), t23.m_blood <= 0);
        assertEquals(f(t23), 78, t23._nCrtAnim);
    }

    void mash() {
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        device.run(30);
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        device.run(30);
    }

    /** The wave spawner's guards on the level (uids from 5000). */
    static java.util.List<cActor> waveGuards() {
        java.util.List<cActor> l = new java.util.ArrayList<>();
        for (int i = 0; i < cGame.s_actors_num; i++)
            if (cGame.s_actors[i] != null && cGame.s_actors[i].m_uniID >= 5000 && cGame.s_actors[i].m_actorType == 11)
                l.add(cGame.s_actors[i]);
        return l;
    }

    /** The spear guard (type 73) charges; UP held facing him in his reach starts the quick-time
     * dodge (147), mashing FIRE kills him (164). The alarm sends the bomber, whose bombs hurt the
     * hero. The wave spawner sends two sword guards from the right; the next two come when they die. */
    @Test
    public void level6SpearGuardDodgedAlarmSendsBomberWavesFollowEachOther() throws Exception {
        play.enter(6);
        near(SPEAR * T - 150, 300);
        cActor spear = GameplayTest.actor(73);
        cAssassin h = cGame.s_assassin;
        spear.m_blood = 310; // struck below half his blood, he turns charger
        cAssassin.s_playerIsGod = true;
        for (int i = 0; i < 10 && spear.m_params[0] != 3; i++) {
            GameplayTest.at(spear.m_pX - 40, LevelsTest.FEET);
            h.m_flipX = false;
            play.press(KeyEvent.KEYCODE_DPAD_CENTER);
            device.run(200);
        }
        cAssassin.s_playerIsGod = false;
        assertEquals(f(spear), 3, spear.m_params[0]);
        GameplayTest.at(spear.m_pX - 150, LevelsTest.FEET);
        h.m_flipX = false;
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        for (int i = 0; i < 300 && spear._nCrtAnim != 147; i++) {
            cAssassin.s_Goods[1] = 40;
            device.run(20);
        }
        device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(f(spear), 147, spear._nCrtAnim);
        for (int i = 0; i < 30 && spear._nCrtAnim == 147; i++)
            mash();
        assertEquals(f(spear), 164, spear._nCrtAnim);
        assertTrue(f(spear), spear.m_blood <= 0);

        near(ALARM * T, 300);
        cActor bomber = GameplayTest.actor(4);
        assertTrue(f(bomber), hurt(5000));
        assertEquals(f(bomber), 0, bomber._flags & 0x80);

        near(WAVES * T, 1500);
        java.util.List<cActor> wave = waveGuards();
        assertEquals(2, wave.size());
        for (cActor g : wave)
            strike(g, 10);
        near(WAVES * T, 1500); // back in the arena
        wave = waveGuards();
        play.shot("wave");
        assertEquals(2, wave.size());
        assertEquals(5002, Math.min(wave.get(0).m_uniID, wave.get(1).m_uniID));
    }

    /** Rules the foes rest on: a hidden hero (state bit 8) is seen by none, so the archer holds his
     * fire; seen, a shot costs him DELETE_HP (5 on easy); a sword fighter's battle (the spear guard)
     * raises the alert (s_FoundCounter 60), which puts the hero in his alerted state (bit 1). */
    @Test
    public void level6HiddenHeroUnseenAHitCostsFiveAFightRaisesTheAlert() throws Exception {
        play.enter(6);
        near(ARCHER * T - 150, 0);
        cAssassin h = cGame.s_assassin;
        h.m_state |= 8;
        device.run(2000);
        assertEquals(GameplayTest.hero(), 40, hp());
        h.m_state &= ~8;
        assertTrue(GameplayTest.hero(), hurt(3000));
        assertEquals(35, hp());
        assertEquals(0, cGame.s_FoundCounter); // archers raise no alert
        near(SPEAR * T - 150, 0);
        for (int i = 0; i < 50 && cGame.s_FoundCounter == 0; i++)
            device.run(100);
        assertEquals(60, cGame.s_FoundCounter);
        device.run(100);
        assertEquals(GameplayTest.hero(), 1, h.m_state & 1);
    }

    /** Level 5 (riding): the rifleman (type 30) walks his waypoints with the camera and his shots
     * hurt the rider; the jump-man (64) leaps on the hero and holds him (2); LEFT and RIGHT in
     * turn shake him off: he dies (4, a kill). */
    @Test
    public void level5RiflemanShootsTheRiderJumpManIsShakenOff() throws Exception {
        play.boot();
        Play.fresh();
        play.level(5);
        cActor rifle = GameplayTest.actor(30), jm = GameplayTest.actor(64);
        int x0 = rifle.m_pX;
        boolean moved = false, hurt = false;
        for (int i = 0; i < 100 && jm._nCrtAnim != 2; i++) {
            int hp = hp();
            device.run(50);
            moved |= rifle.m_pX != x0;
            hurt |= hp() < hp;
            cAssassin.s_Goods[1] = 40;
        }
        assertTrue(f(rifle), moved && hurt);
        assertEquals(f(jm), 2, jm._nCrtAnim);
        play.shot("jumpman");
        int kills = cGame.s_statistic[0];
        for (int i = 0; i < 4; i++)
            for (int code : new int[] { KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT }) {
                device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                device.run(20);
                device.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                device.run(20);
            }
        assertEquals(f(jm), 4, jm._nCrtAnim);
        assertEquals(kills + 1, cGame.s_statistic[0]);
    }

    /** Level 5: the riflemen of type 54 (columns 4 and 16, the second mounted on a type 68) walk
     * their waypoints; the rider's bomb (FIRE released: it rises from him) kills one with a single
     * blast (10, a kill; type 30 loses 20 of his 300), the mounted one through his mount, which falls (2). */
    @Test
    public void level5Type54RiflemenWalkAndDieToOneBomb() throws Exception {
        play.boot();
        Play.fresh();
        play.level(5);
        cActor[] riflemen = { GameplayTest.actor(54), GameplayTest.actor(54, true) };
        cActor mount = riflemen[1]._ride; // kept: a dead foe leaves the actor list after a while, and Free() drops his _ride
        for (cActor r : riflemen) {
            int x0 = r.m_pX, kills = cGame.s_statistic[0];
            for (int i = 0; i < 200 && r.m_pX != x0 - 60 && r.m_pX != x0 + 60; i++) { // at a waypoint
                cAssassin.s_Goods[1] = 40;
                device.run(20);
            }
            assertTrue(f(r), r.m_pX != x0);
            for (int i = 0; i < 5 && r._nCrtAnim != 10; i++) {
                cAssassin.s_Goods[1] = 40;
                cGame.s_assassin.m_pX = r.m_pX;
                mash();
                device.run(200);
            }
            assertEquals(f(r), 10, r._nCrtAnim);
            assertTrue(cGame.s_statistic[0] > kills); // (each frame of the placeholder blast counts one)
        }
        play.shot("rifleman54");
        assertEquals(2, mount._nCrtAnim);
    }
}
