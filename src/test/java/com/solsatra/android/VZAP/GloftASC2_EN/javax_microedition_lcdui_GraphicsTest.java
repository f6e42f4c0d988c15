/*
 * Fills a 40x30 image red, sets a 5x5 clip at (10, 10) and fills it blue, then reads the pixels
 * back to check that only the clipped square turned blue.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class javax_microedition_lcdui_GraphicsTest {

	@Test
	public void fillsInsideTheClipOnly() {
		javax_microedition_lcdui_Image image = javax_microedition_lcdui_Image.createImage(40, 30);
		javax_microedition_lcdui_Graphics g = image.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 40, 30);
		g.setClip(10, 10, 5, 5);
		g.setColor(0x0000FF);
		g.fillRect(0, 0, 40, 30);

		int[] rgb = new int[40 * 30];
		image.getRGB(rgb, 0, 40, 0, 0, 40, 30);
		assertEquals(0xFFFF0000, rgb[2 * 40 + 2]);
		assertEquals(0xFF0000FF, rgb[12 * 40 + 12]);
		// Index is row * 40 + column; column 15 is just past the clip's columns 10..14, so it
		// stays red.
		assertEquals(0xFFFF0000, rgb[12 * 40 + 15]);
	}
}
