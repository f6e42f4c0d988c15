package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host side of the game under Robolectric (not a unit test: surefire does not pick up its name).
 * A 480x320 landscape screen shows the real Start activity; the game loop runs in real time while the
 * main looper is idled. Commands, ';'-separated in -Ddevice.commands or typed on stdin
 * (-Ddevice.stdin=true): key NAME, tap X Y, wait MS, until STATE MS (wait for that game state, at
 * most MS), hold NAME[+NAME] MS (keys down for MS), hero (prints the hero's position, anim and HP), shot
 * FILE.png, restart, quit. After each
 * command the game state (GLLib.s_game_state) is printed. Started by Launcher.main.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    ActivityController<Start> controller;

    @Test
    public void run() throws Exception {
        sounds();
        RuntimeEnvironment.setQualifiers("w480dp-h320dp-land");
        start();
        List<String> script = new ArrayList<>();
        String cmds = System.getProperty("device.commands", "");
        if (!cmds.isEmpty()) script.addAll(Arrays.asList(cmds.split(";")));
        BlockingQueue<String> typed = Boolean.getBoolean("device.stdin") ? new LinkedBlockingQueue<>() : null;
        if (typed != null) { // read on another thread: the game runs on while no line is typed
            Thread reader = new Thread(() -> {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                try {
                    for (String l; (l = in.readLine()) != null; ) typed.add(l);
                } catch (IOException e) { }
                typed.add("quit");
            });
            reader.setDaemon(true);
            reader.start();
        }
        for (int i = 0; ; ) {
            String line;
            if (i < script.size()) line = script.get(i++);
            else if (typed != null) while ((line = typed.poll()) == null) run(50);
            else break;
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty()) continue;
            if (w[0].equals("quit")) break;
            command(w);
            System.out.println("[device] " + line.trim() + " -> state " + GLLib.s_game_state);
        }
        controller.pause().stop().destroy();
    }

    /**
     * Each sound "plays" for 1000 ms. A looped one then plays on with no more events: Robolectric
     * restarts a loop by posting its next event twice, so a loop's events would double each turn.
     */
    static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo m = new ShadowMediaPlayer.MediaInfo(1000, 0);
            m.scheduleEventAtOffset(1000, (mp, smp) -> { if (mp.isLooping()) smp.doStop(); });
            return m;
        });
    }

    void start() {
        controller = Robolectric.buildActivity(Start.class).setup();
        run(200);
    }

    void command(String[] w) throws Exception {
        switch (w[0]) {
            case "key": key(KeyEvent.keyCodeFromString(w[1].startsWith("KEYCODE_") ? w[1] : "KEYCODE_" + w[1])); break;
            case "tap": tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
            case "wait": run(Long.parseLong(w[1])); break;
            case "until": runUntil(Integer.parseInt(w[1]), Long.parseLong(w[2])); break;
            case "hold": hold(w[1].split("\\+"), Long.parseLong(w[2])); break;
            case "hero": hero(); break;
            case "shot": shot(new File(w[1])); break;
            case "restart": controller.pause().stop().destroy(); start(); break;
            default: System.out.println("[device] unknown command: " + String.join(" ", w));
        }
    }

    /** Lets the game thread run for ms of real time, drawing each frame it asks for. */
    void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the game until it is in the given state, for at most ms of real time. */
    boolean runUntil(int state, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (GLLib.s_game_state != state && System.currentTimeMillis() < end) run(50);
        return GLLib.s_game_state == state;
    }

    void key(int code) {
        long now = SystemClock.uptimeMillis();
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        run(250);
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        run(250);
    }

    /** Holds keys (names joined by '+') down together for ms. */
    void hold(String[] names, long ms) {
        keys(KeyEvent.ACTION_DOWN, names);
        run(ms);
        keys(KeyEvent.ACTION_UP, names);
        run(100);
    }

    /** Sends each key (name without KEYCODE_) down or up. */
    void keys(int action, String... names) {
        long now = SystemClock.uptimeMillis();
        for (String n : names)
            controller.get().dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.keyCodeFromString("KEYCODE_" + n), 0));
    }

    void hero() {
        cAssassin h = cGame.s_assassin;
        System.out.println("[device] hero " + (h == null ? "none" : "x " + h.m_pX + " y " + h.m_pY + " anim " + h._nCrtAnim
            + " hp " + cAssassin.s_Goods[1] + "/" + cGame.s_max_hp) + " level " + cGame.s_level + " camera " + cGame.s_cameraX + "," + cGame.s_cameraY);
    }

    void tap(int x, int y) {
        View v = controller.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(250);
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        run(250);
    }

    Bitmap screen() {
        View v = controller.get().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    void shot(File f) throws Exception {
        if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
