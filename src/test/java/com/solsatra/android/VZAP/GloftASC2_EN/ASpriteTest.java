package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sprite records written after the layout at the top of ASprite.java, drawn and read back. */
@RunWith(RobolectricTestRunner.class)
public class ASpriteTest {
  static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, WHITE = 0xFFFFFFFF,
      BLACK = 0xFF000000;

  /** Little-endian writer: b = u8, s = 16 bits, i = 32 bits. */
  static final class W {
    final ByteArrayOutputStream o = new ByteArrayOutputStream();
    W b(int... v) { for (int x : v) o.write(x); return this; }
    W s(int... v) { for (int x : v) b(x, x >> 8); return this; }
    W i(int... v) { for (int x : v) s(x, x >>> 16); return this; }
    ASprite load() { ASprite a = new ASprite(); a.Load(o.toByteArray(), 0); return a; }
  }

  /** 2 palettes of 3 colours; one 2x2 module (red top-left, blue elsewhere); frame 0 = that
   *  module at (1, 2) with body rect (-2, -8, 6, 8); anim 0 = frame 0 at offset (3, 0) for 1
   *  tick, then frame 0 for 2 ticks. */
  static ASprite sprite() {
    return new W().s(3, 2).i(0, RED, BLUE, 0, GREEN, WHITE)
        .s(1).s(2, 2).b(1, 2, 2, 2)
        .s(1).s(1).s(0, 1, 2).b(0).s(1).s(-2, -8, 6, 8)
        .s(1).s(2).s(0).b(1).s(3, 0).b(0).s(0).b(2).s(0, 0).b(0)
        .load();
  }

  static int px(javax_microedition_lcdui_Image img, int x, int y) {
    return img.mBitmap.getPixel(x, y);
  }

  @Test
  public void framesMirrorAroundTheAnchorInEachPalette() {
    ASprite s = sprite();
    int[] rc = new int[4];
    for (int pal = 0; pal < 2; pal++)
      for (int flags = 0; flags < 4; flags++) {
        s.SetCurrentPalette(pal);
        javax_microedition_lcdui_Image img = javax_microedition_lcdui_Image.createImage(24, 24);
        javax_microedition_lcdui_Graphics g = img.getGraphics();
        s.PaintFrame(g, 0, 10, 10, flags, 0, 0);
        // anchor (10,10): the module spans x 11..12 (7..8 mirrored), y 12..13 (6..7 mirrored)
        int l = (flags & 1) != 0 ? 7 : 11, t = (flags & 2) != 0 ? 6 : 12;
        int cx = l + ((flags & 1) != 0 ? 1 : 0), cy = t + ((flags & 2) != 0 ? 1 : 0);
        String at = "pal " + pal + " flags " + flags;
        assertEquals(at, pal == 0 ? RED : GREEN, px(img, cx, cy));
        assertEquals(at, pal == 0 ? BLUE : WHITE, px(img, 2 * l + 1 - cx, 2 * t + 1 - cy));
        assertEquals(at, BLACK, px(img, l - 1, t));
        // the aframe offset (3, 0) is mirrored too: anchor at 13 or 7
        s.PaintAFrame(g, 0, 0, 10, 16, flags, 0, 6);
        int ax = (flags & 1) != 0 ? 7 : 13;
        assertEquals(at, pal == 0 ? RED : GREEN, px(img, cx + ax - 10, cy));
        s.GetAFrameRect(0, 0, 0, rc, flags);
        assertArrayEquals(at, new int[] {(flags & 1) != 0 ? -4 : -2, (flags & 2) != 0 ? 0 : -8, 6, 8}, rc);
      }
  }

  /** Font: palettes = ink red / green; frame 0 = ' ' (2x5 transparent), frame 1 = 'A' (3x5). */
  static ASprite font() {
    ASprite f = new W().s(2, 2).i(0, RED, 0, GREEN)
        .s(2).s(2, 5).b(new int[10]).s(3, 5).b(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
        .s(2).s(1).s(0, 0, 0).b(0).s(0).s(1).s(1, 0, 0).b(0).s(0)
        .s(0)
        .load();
    short[] map = new short[66];
    java.util.Arrays.fill(map, (short) -1);
    map[' '] = 0;
    map['A'] = 1;
    f.SetCharMap(map);
    return f;
  }

  @Test
  public void fontDrawsStringsAndWrapsWords() {
    ASprite f = font();
    javax_microedition_lcdui_Image img = javax_microedition_lcdui_Image.createImage(30, 20);
    javax_microedition_lcdui_Graphics g = img.getGraphics();
    // "\u0001" + digit switches the palette for the rest of the string
    f.DrawString(g, "A \u00011A", 0, 0, 20, true);
    assertEquals(RED, px(img, 1, 2));
    assertEquals(BLACK, px(img, 3, 2));
    assertEquals(GREEN, px(img, 6, 2));
    assertEquals(BLACK, px(img, 8, 2));
    assertEquals(8, ASprite._text_w);
    assertEquals(6, ASprite._text_h);

    String s = "AA AA\nA";
    short[] w = f.WraptextB(s, 11);
    assertSame(w, ASprite._warpTextInfo);
    assertEquals(3, w[0]);
    assertArrayEquals(new short[] {3, 6, 6, 6, 7, 3}, java.util.Arrays.copyOfRange(w, 1, 7));
    // lines 2 and 3, centred on x 20: "AA" at 17..22, "A" at 19..21 one line lower
    f.DrawPageB(g, s, w, 20, 10, 1, 2, 17, -1);
    assertEquals(RED, px(img, 17, 12));
    assertEquals(BLACK, px(img, 16, 12));
    assertEquals(BLACK, px(img, 18, 17));
    assertEquals(RED, px(img, 19, 17));
    assertEquals("AA\nAA\nA", f.TextFitToFixedWidth(s, 11));
  }
}
