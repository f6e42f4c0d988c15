/*
 * Drives the game's front end through the real activity, hosted by Robolectric behind the Device
 * helper. Each test sends key presses and screen taps, lets device time run, and then checks what
 * the game did: cGame and GLLib statics (private ones through reflection), pixels of the screen
 * bitmap, sound channels, and the bytes saved in the record store. The static booted flag is
 * shared by the tests: the first test to run boots all the way to the title, and later ones boot
 * only to state 3. The @Before method then resets the save, sound and option values and sets state
 * 2, so each test starts on the main menu with the same data.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The front end (menus, options, saving, pause, quit) played through the real Start activity. The
 * boot's splash timers are cut short; the first test boots to the title, the others only until
 * the art is loaded (state 3), and each goes straight to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class FrontEndTest {
    static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN, UP = KeyEvent.KEYCODE_DPAD_UP,
        RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, FIRE = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;
    /**
     * Set once the first boot has got from the title to the main menu (state 2); after that, later
     * tests only wait for state 3.
     */
    static boolean booted;
    final Device device = new Device();

    /**
     * Reads a private static of cGame by name and returns it boxed, so callers cast to Integer,
     * Boolean, arrays and so on; a wrong name throws NoSuchFieldException.
     */
    static Object get(String name) throws Exception {
        Field f = cGame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Writes a private static of cGame; the value must unbox to the field's exact type (0L for a
     * long, true for a boolean), or Field.set throws.
     */
    static void set(String name, Object v) throws Exception {
        Field f = cGame.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, v);
    }

    /**
     * Calls the private SetMenuIndex to rebuild menu number menu from the current save bytes, then
     * reads the length it computed; the game's current menu is left switched to that menu.
     */
    static int menuLength(int menu) throws Exception {
        Method m = cGame.class.getDeclaredMethod("SetMenuIndex", int.class);
        m.setAccessible(true);
        m.invoke(null, menu);
        return (Integer) get("s_menuLength");
    }

    /**
     * Reads 16 bits through the game's own Mem_GetShort, so the byte order matches what
     * Mem_SetShort wrote; the Short is unboxed and widened to int.
     */
    static int sh(byte[] d, int o) throws Exception {
        Method m = cGame.class.getDeclaredMethod("Mem_GetShort", byte[].class, int.class);
        m.setAccessible(true);
        return (Short) m.invoke(null, d, o);
    }

    /** Runs the boot until the given state, with its splash-screen timers cut short. */
    void boot(int state) throws Exception {
        // 0L is written before every 50 ms step, not once, so it applies to each splash in turn;
        // after 400 steps (20 s of device time) the loop gives up and the assert reports the state
        // reached.
        for (int i = 0; i < 400 && GLLib.s_game_state != state; i++) {
            set("s_oldTime", 0L);
            device.run(50);
        }
        assertEquals(state, GLLib.s_game_state);
    }

    /** A fresh English save with sound on, then the main menu. */
    @Before
    public void mainMenu() throws Exception {
        // Gives every data source a 600000 ms length and no preparation delay, so the shadowed
        // MediaPlayer accepts the game's sound files.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        device.start();
        boot(booted ? 3 : 18); // the title needs the whole boot once; later the art is loaded by 3
        if (!booted) {
            // FIRE leaves the title; booted becomes true only if state 2 arrives within 10 s, so a
            // failed first boot makes the next test start again from the title.
            device.key(FIRE);
            assertTrue("main menu", booted = device.runUntil(2, 10000));
        }
        // Byte 77 holds the language: 1 is English here, and the language test below expects 6
        // after choosing French.
        Arrays.fill(cGame.s_recordData, (byte) 0);
        cGame.s_recordData[77] = 1;
        set("s_stackPos", -1);
        set("s_soundBGMOn", true);
        set("s_soundSFXOn", true);
        // The options test changes difficulty and control mode, so they are reset before state 2
        // is set; the 300 ms lets the menu draw.
        cGame.s_difficulty = 0;
        cGame.s_controlMode = 0;
        cGame.setGameState(2);
        device.run(300);
    }

    @After
    public void stop() {
        // The activity is torn down only if no test has already destroyed it.
        if (!device.controller.get().isDestroyed()) device.controller.pause().stop().destroy();
    }

    /** Items 0..5 of the six-item main menu (no save): two columns of three. */
    static int[] item(int i) {
        // Items 0 to 2 sit at x 120 and items 3 to 5 at x 360, 56 px apart from y 100; for example
        // item 4 is at (360, 156).
        return new int[] {i < 3 ? 120 : 360, 100 + 56 * (i % 3)};
    }

    void tapItem(int i) {
        // The 600 ms lets the menu transition that follows the tap finish.
        device.tap(item(i)[0], item(i)[1]);
        device.run(600);
    }

    void fire() {
        device.key(FIRE);
        device.run(600);
    }

    @Test
    public void mainMenuByKeysWrapsHighlightsAndPlaysSounds() throws Exception {
        assertEquals("menu music", 0, get("currentMIDSoundId"));
        assertTrue(GLLibPlayer.Snd_IsPlaying(0));
        // One DOWN from the freshly set menu puts the cursor on item 0 and plays the move sound on
        // channel 1.
        device.key(DOWN);
        assertEquals(0, cGame.s_menuPos);
        assertEquals("move effect", 25, get("currentWAVSoundId"));
        assertTrue(GLLibPlayer.Snd_IsPlaying(1));
        Bitmap s = device.screen();
        // y 90 and y 146 are 56 px apart, 10 px above item 0 and item 1, so one pixel lies in the
        // highlighted slot and the other does not.
        assertTrue("highlight", s.getPixel(30, 90) != s.getPixel(30, 146));
        device.key(UP);
        assertEquals("wraps to the last item", 5, cGame.s_menuPos);
        fire();
        assertEquals("About", 6, GLLib.s_game_state);
        assertEquals("select effect", 26, get("currentWAVSoundId"));
        // Text 79 of the loaded strings is About's text, which must carry the version string once
        // About has filled it in.
        assertTrue(((String[]) get("s_commString"))[79].contains("Version " + GloftASC2.s_strVersion));
        device.key(BACK);
        assertEquals(2, GLLib.s_game_state);
    }

    @Test
    public void helpAndHighScoresByTouch() throws Exception {
        // Offset 84 + 18 + 4 = 106; after one tap to the right, the high-score screen shows the
        // page at s_hiscore_index 1, and this score should appear there.
        cGame.Mem_SetShort(cGame.s_recordData, 84 + 18 + 4, (short) 12345); // normal, level 3
        tapItem(4);
        assertEquals("Help", 5, GLLib.s_game_state);
        device.tap(400, 150);
        // One tap on the right half moves help to its second page; page and s_menuPos are added
        // together and must total 2.
        assertEquals("page 2", 2, (Integer) get("page") + cGame.s_menuPos);
        device.key(BACK);
        assertEquals(2, GLLib.s_game_state);
        tapItem(3);
        assertEquals("High scores", 4, GLLib.s_game_state);
        // Dark pixels in row 2's score column before and after the page turn; more than 50 extra
        // means the 12345 appeared.
        int easy = ink(device.screen(), 2);
        device.tap(400, 150);
        assertEquals(1, get("s_hiscore_index"));
        assertTrue("level 3 normal score drawn", ink(device.screen(), 2) > easy + 50);
        device.key(BACK);
        assertEquals(2, GLLib.s_game_state);
    }

    /** Dark pixels of the score column of a high-score row. */
    static int ink(Bitmap s, int row) {
        // Row r covers y from 23r+40 to 23r+57 and x 280 to 371; row 2 covers y 86 to 103. A pixel
        // counts when its blue byte is below 0x60.
        int n = 0;
        for (int y = row * 23 + 40; y < row * 23 + 58; y++)
            for (int x = 280; x < 372; x++) if ((s.getPixel(x, y) & 0xFF) < 0x60) n++;
        return n;
    }

    @Test
    public void hiddenItemsFollowTheSave() throws Exception {
        // With an empty save the three menus have 6, 2 and 5 items; setting bytes 14 and 70 adds
        // exactly one item to each (7, 3, 6).
        assertEquals("no Continue without a save", 6, menuLength(0));
        assertEquals("no hardest difficulty before the end", 2, menuLength(2));
        assertEquals("no Erase records with nothing to erase", 5, menuLength(4));
        cGame.s_recordData[14] = 2;
        cGame.s_recordData[70] = 1;
        assertEquals(7, menuLength(0));
        assertEquals(3, menuLength(2));
        assertEquals(6, menuLength(4));
    }

    @Test
    public void newGameConfirmsErasingThenDifficultyStoryAndLoading() throws Exception {
        // A nonzero byte 14 adds Continue at the top, which is why two DOWNs from the fresh cursor
        // reach New game; the score of 500 at offset 84 must survive the erase.
        cGame.s_recordData[14] = 2;
        cGame.Mem_SetShort(cGame.s_recordData, 84, (short) 500);
        cGame.setGameState(2);
        device.run(200);
        device.key(DOWN);
        device.key(DOWN); // Continue, New game
        // New game over a save opens confirmation menu 3 with No (position 1) selected; BACK goes
        // to menu 0 and leaves byte 14 untouched.
        fire();
        assertEquals("confirm", 3, cGame.s_menuIndex);
        assertEquals("No first", 1, cGame.s_menuPos);
        device.key(BACK);
        assertEquals(0, cGame.s_menuIndex);
        assertEquals(2, cGame.s_recordData[14]);
        device.key(DOWN);
        fire();
        // UP moves from No to Yes; confirming clears the progress byte but keeps the scores, and
        // leads to the difficulty menu with an empty state stack.
        device.key(UP);
        fire();
        assertEquals("progress erased", 0, cGame.s_recordData[14]);
        assertEquals("scores kept", 500, sh(cGame.s_recordData, 84));
        assertEquals("difficulty", 2, cGame.s_menuIndex);
        assertEquals(-1, get("s_stackPos"));
        device.key(DOWN);
        device.key(DOWN);
        fire();
        // Two DOWNs land on the difficulty stored as 1, which is also written to save byte 8.
        assertEquals(1, cGame.s_difficulty);
        assertEquals("difficulty in the save, where Continue reads it", 1, cGame.s_recordData[8]);
        assertEquals("story", 20, GLLib.s_game_state);
        device.run(1000);
        device.tap(450, 295); // skip
        device.run(600);
        assertEquals("level loading (the level packs do not exist yet)", 9, GLLib.s_game_state);
        assertEquals(0, cGame.s_level);
    }

    @Test
    public void continueAndSelectLevelStartTheLevelsReached() throws Exception {
        // Byte 14 = 3 makes FIRE on the top item (Continue) load level 3; Select level then
        // reports s_unlockLevel 4.
        cGame.s_recordData[14] = 3;
        cGame.setGameState(2);
        device.run(200);
        fire();
        assertEquals(9, GLLib.s_game_state);
        assertEquals("the furthest level", 3, cGame.s_level);
        cGame.setGameState(2);
        device.key(DOWN);
        device.key(DOWN);
        device.key(DOWN);
        fire();
        assertEquals("Select level", 19, GLLib.s_game_state);
        assertEquals(4, get("s_unlockLevel"));
        // RIGHT turns the level page, and a tap at the centre (240, 175) after 1 s loads level 1.
        device.key(RIGHT);
        device.run(1000);
        device.tap(240, 175);
        device.run(300);
        assertEquals(9, GLLib.s_game_state);
        assertEquals(1, cGame.s_level);
    }

    @Test
    public void optionsAreSavedAndKeptAfterRestart() throws Exception {
        // Two scores are written only to check that saving options leaves offsets 84 and 86 alone.
        cGame.Mem_SetShort(cGame.s_recordData, 84, (short) 300);
        cGame.Mem_SetShort(cGame.s_recordData, 86, (short) 7);
        tapItem(2);
        assertEquals("Options", 4, cGame.s_menuIndex);
        // Each tap toggles one option in the two-column options screen; turning music off stops
        // channel 0 at once.
        device.tap(120, 140); // music
        device.run(600);
        assertFalse("music stopped", GLLibPlayer.Snd_IsPlaying(0));
        device.tap(120, 185); // effects
        device.run(600);
        device.tap(360, 140); // control mode
        device.run(600);
        device.tap(360, 185); // difficulty
        device.run(600);
        assertFalse("no effects", GLLibPlayer.Snd_IsPlaying(1));
        // The save is read back from record 1 of the "/ASC2" store into 512 bytes: byte 138 is
        // music, 139 effects, 83 control mode and 8 difficulty, and 1 in a sound byte means off.
        byte[] saved = new byte[512];
        javax_microedition_rms_RecordStore.openRecordStore("/ASC2", false).getRecord(1, saved, 0);
        assertEquals("music off", 1, saved[138]);
        assertEquals("effects off", 1, saved[139]);
        assertEquals("control mode", 1, saved[83]);
        assertEquals("difficulty", 1, saved[8]);
        assertEquals("scores untouched", 300, sh(saved, 84));
        assertEquals(7, sh(saved, 86));
        device.key(BACK);
        assertEquals(-1, get("s_stackPos"));

        // The in-memory values are put back to their defaults before restarting, so the values
        // read after boot(18) can only have come from the saved record.
        device.controller.pause().stop().destroy();
        set("s_soundBGMOn", true);
        set("s_soundSFXOn", true);
        cGame.s_controlMode = 0;
        cGame.s_difficulty = 0;
        device.start();
        boot(18);
        assertFalse((Boolean) get("s_soundBGMOn"));
        assertFalse((Boolean) get("s_soundSFXOn"));
        assertEquals(1, cGame.s_controlMode);
        assertEquals(1, cGame.s_difficulty);
        assertEquals(300, sh(cGame.s_recordData, 84));
    }

    /**
     * Invokes a private static of cGame; types must match the declared parameters exactly, with
     * int.class rather than Integer.class.
     */
    static Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = cGame.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    /** Record 0 of a string pack, read by the game's own loader. */
    static String[] pack(String name) throws Exception {
        // Record 0 holds the menu and option texts that the tests index as id - 1000.
        return pack(name, 0);
    }

    static String[] pack(String name, int record) throws Exception {
        // Opens the pack, reads the raw bytes of one record, turns them into strings with the
        // game's private Str_LoadPack, and closes the pack before returning.
        GLLib.Pack_Open(name);
        String[] t = (String[]) call("Str_LoadPack", new Class<?>[] {byte[].class}, (Object) GLLib.Pack_ReadData(record));
        GLLib.Pack_Close();
        return t;
    }

    /**
     * The main menu's six labels as the screen shows them: each slot's dark text pixels against
     * the label of the pack drawn by the game's font at the same place off screen. Gives the
     * labels.
     */
    String[] menuLabelsDrawn(String[] pack) throws Exception {
        // The expected labels are drawn on a white 480x320 off-screen image, each 60 px left of
        // and 11 px above its item point, then compared with the screen in a 160x40 box per slot.
        Bitmap screen = device.screen();
        javax_microedition_lcdui_Image img = javax_microedition_lcdui_Image.createImage(480, 320);
        javax_microedition_lcdui_Graphics g = img.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 480, 320);
        ASprite font = (ASprite) get("s_sprFont");
        font.SetCurrentPalette(1);
        int[][] menus = (int[][]) get("s_menus");
        String[] labels = new String[6];
        for (int i = 0; i < 6; i++) {
            // GetMMStringPos maps screen slot i to an entry of menu 0; that entry's id minus 1000
            // indexes the pack.
            int pos = (Integer) call("GetMMStringPos", new Class<?>[] {int.class, int.class}, 0, i);
            labels[i] = pack[menus[0][pos] - 1000];
            font.DrawString(g, labels[i], item(i)[0] - 60, item(i)[1] - 11, 0, true);
        }
        for (int i = 0; i < 6; i++) {
            int ink = 0, missed = 0, extra = 0;
            for (int y = item(i)[1] - 19; y < item(i)[1] + 21; y++)
                for (int x = item(i)[0] - 60; x < item(i)[0] + 100; x++) {
                    boolean want = dark(img.mBitmap.getPixel(x, y)), seen = dark(screen.getPixel(x, y));
                    if (want) ink++;
                    if (want && !seen) missed++;
                    if (seen && !want) extra++;
                }
            // A slot must hold over 40 ink pixels; fewer than a fifth may be missing on screen and
            // fewer than a twentieth may be extra. With 400 ink pixels, up to 79 may be missing
            // and 19 extra.
            assertTrue(labels[i] + " " + ink, ink > 40);
            assertTrue(labels[i] + " drawn: " + missed + " missed, " + extra + " extra", missed < ink / 5 && extra < ink / 20);
        }
        return labels;
    }

    static boolean dark(int c) {
        // Dark means R+G+B below 200: 0x404040 sums to 192 and counts as dark, 0x505050 sums to
        // 240 and does not.
        return (c >> 16 & 255) + (c >> 8 & 255) + (c & 255) < 200;
    }

    @Test
    public void languageFromOptionsIsDrawnAndKeptAfterRestart() throws Exception {
        String[] english = menuLabelsDrawn(pack("/14")), french = pack("/18");
        // French is chosen twice, so a second pass through the Language screen must also leave the
        // state stack at -1.
        for (int i = 0; i < 2; i++) {
            tapItem(2);
            // (240, 228) opens Language from Options; (360, 297) is French, which sets save byte
            // 77 and s_bLang to 6.
            device.tap(240, 228);
            device.run(600);
            assertEquals("Language", 30, GLLib.s_game_state);
            device.tap(360, 297); // Francais
            device.run(300);
            assertEquals(2, GLLib.s_game_state);
            assertEquals(0, cGame.s_menuIndex);
            assertEquals(6, cGame.s_recordData[77]);
            assertEquals(6, get("s_bLang"));
            assertEquals("state stack", -1, get("s_stackPos"));
        }
        device.run(600);
        String[] drawn = menuLabelsDrawn(french);
        assertFalse("French labels", Arrays.equals(english, drawn));

        device.controller.pause().stop().destroy();
        // English is put back in memory only, so French after the restart must come from the save.
        cGame.s_recordData[77] = 1;
        set("s_bLang", 1);
        device.start();
        boot(18);
        device.key(FIRE);
        assertTrue(device.runUntil(2, 10000));
        device.run(600);
        assertEquals(6, get("s_bLang"));
        menuLabelsDrawn(french);

        tapItem(2); // back to English for the tests after this one
        device.tap(240, 228);
        device.run(600);
        // (120, 209) is English; switching back leaves s_bLang at 1 for the tests that follow.
        device.tap(120, 209);
        device.run(300);
        assertEquals(1, get("s_bLang"));
    }

    /**
     * Each other language's pack against English (/14): its own texts in every entry English fills,
     * the same speaker digits in the level dialogs; in every pack a glyph for every char, the
     * version marker of About, room for help page 2's souls icon above text 1101, and menu items
     * (an Options item with each value) no wider than the slot, past which an unselected item is
     * cut to 9 characters.
     */
    @Test
    public void everyLanguagePackHoldsItsOwnTextsThatFitTheMenus() throws Exception {
        String[] packs = {"/14", "/15", "/16", "/17", "/18", "/19"};
        // Records 0 to 9 of each translation must match English in length and in which entries are
        // empty. Fewer than a quarter of the filled entries may equal the English text: with 40
        // filled, at most 9 may be identical.
        for (String name : Arrays.copyOfRange(packs, 1, 6))
            for (int r = 0; r <= 9; r++) {
                String[] en = pack("/14", r), t = pack(name, r);
                assertEquals(name + " record " + r, en.length, t.length);
                int filled = 0, same = 0;
                for (int i = 0; i < en.length; i++) {
                    assertEquals(name + " " + r + ":" + i, en[i].isEmpty(), t[i].isEmpty());
                    if (!en[i].isEmpty()) filled++;
                    if (!en[i].isEmpty() && t[i].equals(en[i])) same++;
                    if (r > 0 && i >= 6 && i <= 8 && !en[i].isEmpty())
                        assertEquals(name + " speaker " + r + ":" + i, en[i].charAt(0), t[i].charAt(0));
                }
                assertTrue(name + " record " + r + " translated", same * 4 < filled);
            }
        // The font's _map is indexed by char; a negative value or a char past its end means the
        // font has no glyph for it. Newlines are exempt.
        ASprite font = (ASprite) get("s_sprFont");
        Field f = ASprite.class.getDeclaredField("_map");
        f.setAccessible(true);
        short[] map = (short[]) f.get(font);
        for (String name : packs)
            for (int r = 0; r <= 9; r++)
                for (String t : pack(name, r))
                    for (char c : t.toCharArray())
                        assertTrue(name + " has no glyph for " + c + " in " + t, c == '\n' || c < map.length && map[c] >= 0);
        // The icon's height is frame 0 of sprite 59 from pack /4. blank counts the leading spaces
        // of text 101, and jar is the first value WraptextB gives for text 52 at 322 px. The
        // height of 3 + jar lines, plus 10 px and the icon, must not pass the height of 4 + jar +
        // blank lines.
        ASprite small = (ASprite) get("s_sprFontSmall"); // help page 2: the souls icon ends above 1101's text
        GLLib.Pack_Open("/4");
        int icon = ((ASprite) call("LoadSprite", new Class<?>[] {int.class}, 59)).GetFrameHeight(0);
        GLLib.Pack_Close();
        // The slot width is half of frame 3 of menu sprite 2, plus 53; a 200 px frame, for
        // example, gives 153.
        int slot = ((ASprite[]) get("s_menuSprites"))[2].GetFrameWidth(3) / 2 + 60 - 7;
        // Each row is an option's label id followed by its possible value ids; every pair is
        // measured as "label : value".
        int[][] options = {{1085, 1024, 1025}, {1086, 1024, 1025}, {1100, 1039, 1040, 1041}, {1107, 1108, 1109}};
        for (String name : packs) {
            String[] t = pack(name);
            assertTrue(name, t[79].contains("$VVV"));
            int jar = small.WraptextB(t[52], 322)[0], blank = t[101].indexOf(t[101].trim());
            assertTrue(name, small.GetTextHeight(3 + jar) + 10 + icon <= small.GetTextHeight(4 + jar + blank));
            java.util.List<String> items = new java.util.ArrayList<>();
            for (int[] menu : (int[][]) get("s_menus"))
                for (int id : menu)
                    items.add(t[id - 1000]);
            for (int[] o : options)
                for (int k = 1; k < o.length; k++)
                    items.add(t[o[0] - 1000] + " : " + t[o[k] - 1000]);
            for (String item : items) {
                // UpdateStringOrCharsSize leaves the measured width in the static ASprite._text_w,
                // which is read straight after.
                font.UpdateStringOrCharsSize(item, null);
                assertTrue(name + " " + item, ASprite._text_w <= slot);
            }
        }
    }

    @Test
    public void eraseRecordsAsksThenKeepsScoresAndSettings() throws Exception {
        // With a save present, Continue comes first, so four DOWNs reach Options; DOWN then UP
        // inside it lands on Erase records.
        cGame.s_recordData[14] = 4;
        cGame.Mem_SetShort(cGame.s_recordData, 90, (short) 800);
        cGame.setGameState(2);
        device.run(200);
        device.key(DOWN);
        device.key(DOWN);
        device.key(DOWN);
        device.key(DOWN); // Options
        fire();
        device.key(DOWN);
        device.key(UP);
        fire(); // Erase records, the last item
        assertEquals(3, cGame.s_menuIndex);
        // BACK at the confirmation is No: the save stays at 4 and Options (menu 4) returns.
        device.key(BACK);
        assertEquals("No keeps the save", 4, cGame.s_recordData[14]);
        assertEquals(4, cGame.s_menuIndex);
        device.key(UP);
        fire();
        device.key(UP);
        fire(); // Yes
        // Yes clears the progress but keeps the score at 90 and language byte 77. One state, the
        // main menu under Options, stays on the stack (position 0).
        assertEquals(0, cGame.s_recordData[14]);
        assertEquals(800, sh(cGame.s_recordData, 90));
        assertEquals(1, cGame.s_recordData[77]);
        assertEquals("back in options", 4, cGame.s_menuIndex);
        assertEquals(0, get("s_stackPos"));
    }

    @Test
    public void pauseMenuByMenuBackAndFocusLoss() throws Exception {
        // No level can be loaded yet (no level packs): play is entered by setting the state
        cGame.s_assassin = new cAssassin();
        // Play state 8 is set directly, with a fresh hero for the pause code to read.
        GLLib.s_game_state = 8;
        device.key(KeyEvent.KEYCODE_MENU);
        assertEquals("MENU pauses", 14, GLLib.s_game_state);
        assertEquals(1, cGame.s_menuIndex);
        assertFalse("sounds stop", GLLibPlayer.Snd_IsPlaying(0) || GLLibPlayer.Snd_IsPlaying(1));
        device.key(KeyEvent.KEYCODE_MENU);
        assertEquals("MENU resumes", 8, GLLib.s_game_state);
        // The window loses focus and then gets it back; the game is paused after regaining focus.
        device.controller.get().findViewById(android.R.id.content).getRootView()
            .dispatchWindowFocusChanged(false);
        device.controller.get().getWindow().getDecorView().dispatchWindowFocusChanged(true);
        device.run(300);
        assertEquals("focus regained: paused", 14, GLLib.s_game_state);
        // The pause menu reaches Options after three DOWNs; there Options has 4 items.
        device.key(DOWN);
        device.key(DOWN);
        device.key(DOWN);
        fire();
        assertEquals("Options", 4, cGame.s_menuIndex);
        assertEquals("music, effects, control mode, difficulty", 4, (int) (Integer) get("s_menuLength"));
        device.key(BACK);
        assertEquals(1, cGame.s_menuIndex);
        assertEquals(14, GLLib.s_game_state);
        device.key(BACK);
        assertEquals("BACK leaves to the main menu", 2, GLLib.s_game_state);
    }

    @Test
    public void quitThroughTheExitIconAndBackSendsToBack() throws Exception {
        // BACK at the main menu moves the task to the back instead of quitting. The exit icon at
        // (460, 298) asks question 1013 in menu 3.
        device.key(BACK);
        assertTrue(shadowOf(device.controller.get()).isTaskMovedToBack());
        device.tap(460, 298);
        device.run(300);
        assertEquals(1013, get("s_confirmQuestion"));
        assertEquals(3, cGame.s_menuIndex);
        device.key(BACK);
        assertEquals("No", 0, cGame.s_menuIndex);
        device.tap(460, 298);
        device.run(300);
        // (240, 190) is Yes; the game reaches state -1 within 3 s and the activity is then
        // finishing.
        device.tap(240, 190); // Yes
        assertTrue(device.runUntil(-1, 3000));
        device.run(300);
        assertTrue(device.controller.get().isFinishing());
    }
}
