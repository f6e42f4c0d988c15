/*
 * Boots the game through Start on a landscape Robolectric device and checks two things: the main
 * menu is reached with its six item slots painted and labelled, and a first run with no save takes
 * its language from the default locale and writes it to the record store.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The program started through Start, as the device runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class StartTest {
    final Device device = new Device();

    @After
    public void stop() {
        device.controller.pause().stop().destroy();
    }

    @Test
    public void startReachesMainMenuWithItemsDrawn() {
        // Every media source gets a 1000 ms length and no preparation delay, so the shadow player
        // can prepare any sound the game loads.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        device.start();
        assertTrue("title screen", device.runUntil(18, 60000));
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("main menu", device.runUntil(2, 10000));
        device.run(500);
        Bitmap screen = device.screen();
        // six item slots (two columns of three, Continue hidden without a save), each with its label
        for (int i = 0; i < 6; i++) {
            // Slot i sits in column 16 or 256 and row 82, 138 or 194; for example i = 4 gives x0 =
            // 256, y0 = 138.
            int x0 = i < 3 ? 16 : 256, y0 = 82 + 56 * (i % 3), slot = 0, ink = 0;
            for (int y = y0; y < y0 + 36; y++)
                for (int x = x0 + 40; x < x0 + 200; x++) {
                    int c = screen.getPixel(x, y) & 0xFFFFFF;
                    // The slot colour is sampled at the slot's corner; other pixels with a channel
                    // sum under 200 count as label ink.
                    if (c == (screen.getPixel(x0 + 4, y0 + 4) & 0xFFFFFF)) slot++;
                    else if ((c >> 16) + (c >> 8 & 255) + (c & 255) < 200) ink++;
                }
            // The scanned area is 160 by 36, or 5760 pixels, so this needs over half of it in slot
            // colour.
            assertTrue("slot " + i + " drawn", slot > 3000);
            assertTrue("label " + i + " drawn", ink > 40);
        }
        assertTrue(screen.getPixel(20, 90) != screen.getPixel(240, 230));
    }

    @Test
    public void firstRunLanguageComesFromTheDeviceLocaleAndIsSaved() throws Exception {
        java.util.Arrays.fill(cGame.s_recordData, (byte) 0); // a fresh process: no save in memory
        Locale.setDefault(Locale.FRANCE);
        try {
            device.start();
            assertTrue(device.runUntil(3, 20000));
        } finally {
            // Restored even when the start fails, so later tests in the same process run under the
            // US locale.
            Locale.setDefault(Locale.US);
        }
        assertEquals(6, cGame.s_recordData[77]);
        javax_microedition_rms_RecordStore rs = javax_microedition_rms_RecordStore.openRecordStore("/ASC2", false);
        byte[] saved = new byte[512];
        // Reads record 1 back, proving the choice was written to storage and not only held in
        // memory.
        rs.getRecord(1, saved, 0);
        assertEquals(6, saved[77]);
    }
}
