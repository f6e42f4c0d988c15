/*
 * Wraps an Android Bitmap as a J2ME-style image. The factories build it from a stream, a named
 * resource, bytes or pixels, or as a blank or transformed copy. The constructor records the size
 * in imgwidth and imgheight, which drawRegion compares with the region size. getGraphics hands out
 * one Graphics per image and rewinds its canvas state on each later call.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_lcdui_Image {
	
	private javax_microedition_lcdui_Graphics graphics;
	
	/**
	 * Fixed at construction; drawRegion treats a region of exactly this size as the whole image.
	 */
	public final int imgwidth;
	public final int imgheight;
	private int getGCount;
	public Bitmap mBitmap;
	
	public final static InputStream GetResourceAsStream(Class this_object,String name){
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}

	public javax_microedition_lcdui_Image(Bitmap bmp)
	{
		this.mBitmap = bmp;
		this.imgwidth = bmp.getWidth();
		this.imgheight = bmp.getHeight();
	}
	
	public static javax_microedition_lcdui_Image createImage(int width, int height) {
		// Bitmap.createBitmap with a config gives a mutable bitmap, so getGraphics accepts it;
		// RGB_565 stores no alpha.
		return new javax_microedition_lcdui_Image( Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565) );
	}
	
	public static javax_microedition_lcdui_Image createImage(javax_microedition_lcdui_Image image) {
		// Wraps the same Bitmap object, so drawing on either image shows in both.
		return new javax_microedition_lcdui_Image( image.mBitmap );
	}
	
	public static javax_microedition_lcdui_Image createImage(javax_microedition_lcdui_Image image, int x, int y, int width, int height, int transform) {
		// Transforms 1, 2, 4 and 7 mirror left to right, then each turns clockwise as in drawRegion.
		Matrix m = new Matrix();
		if ((0x96 >> transform & 1) != 0)
			m.setScale(-1, 1);
		// The table is indexed by transform, so a value outside 0..7 throws
		// ArrayIndexOutOfBoundsException; the rotation is applied after any mirror.
		m.postRotate(new int[] { 0, 180, 0, 180, 270, 90, 270, 90 }[transform]);
		return new javax_microedition_lcdui_Image( Bitmap.createBitmap( image.mBitmap, x, y, width, height, m, false) );
	}
	
	public static javax_microedition_lcdui_Image createImage(InputStream is) {
        return new javax_microedition_lcdui_Image( BitmapFactory.decodeStream(is) );
	}
	
	public static javax_microedition_lcdui_Image createImage(String name) throws IOException {
		InputStream is = com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
		try {
			return new javax_microedition_lcdui_Image( BitmapFactory.decodeStream( is ) );
		} finally {
			// The stream is closed even when decoding throws.
			if (is != null)
				is.close();
		}
	}
	
	public static javax_microedition_lcdui_Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		return new javax_microedition_lcdui_Image( BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength) );
	}
	
	public static javax_microedition_lcdui_Image createRGBImage(int []rgb, int width, int height, boolean processAlpha) {
		Bitmap.Config conf = Bitmap.Config.RGB_565;

		if(processAlpha) {
			// ARGB_4444 keeps alpha at 4 bits per channel; without processAlpha, RGB_565 drops it.
			conf = Bitmap.Config.ARGB_4444;
		}

		return new javax_microedition_lcdui_Image( Bitmap.createBitmap(rgb, width, height, conf) );
	}

	public Bitmap getBitmap(int x, int y, int width, int height) {
		return Bitmap.createBitmap(mBitmap, x, y, width, height);
	}

	public boolean isMutable() {
		return mBitmap.isMutable();
	}
	
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		mBitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
	
	// Reuses one Graphics per image, restoring its canvas state on each call
	public javax_microedition_lcdui_Graphics getGraphics() {
		// A Canvas can only draw into a mutable bitmap, so immutable images are refused.
		if(!mBitmap.isMutable()) 
		{
			throw new IllegalStateException();
		}
		if(graphics == null)
		{
			graphics = new javax_microedition_lcdui_Graphics( new Canvas(mBitmap) );
			
			// The first save marks the clean state that later calls return to.
			getGCount = graphics.mCanvas.save();
		}
		else
		{
			if(getGCount > 0)
				graphics.mCanvas.restoreToCount(getGCount);
			
			getGCount =	graphics.mCanvas.save();
		}
		
		return graphics;
	}

	public int getWidth()
	{
		return imgwidth;
	}

	public int getHeight()
	{
		return imgheight;
	}
}
