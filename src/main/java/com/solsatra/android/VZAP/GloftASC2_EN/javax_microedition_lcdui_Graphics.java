/*
 * Draws J2ME-style graphics onto the Android Canvas in mCanvas, which has to be set through
 * setCanvas or the canvas constructor before any drawing call. Colors are kept as 24-bit RGB in
 * mRGB and copied into three Paints: mPaint for text, mPaint_STROKE for anti-aliased outlines, and
 * mPaint_FILL for fills and bitmaps. Translation and clip are mirrored in fields, so their getters
 * never query the canvas. setClip and beginScale share saveCount, and each setClip unwinds to the
 * previous save, replays the translation made since then, and saves again before replacing the
 * clip.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.InputStream;

public class javax_microedition_lcdui_Graphics {

	/**
	 * Selects the Paint style in setupPaint; the only value passed within this class is MODE_FILL.
	 */
	private static final int MODE_FILL = 0;

	private static final int MODE_STROKE = 1;

	public Canvas mCanvas;

	/**
	 * Color without alpha, as 0x00RRGGBB; the component getters read from it.
	 */
	private int mRGB;

	/**
	 * The clip fields copy the canvas clip: setClip computes them itself, while clipRect reads
	 * them back from the canvas bounds.
	 */
	private int mClipX;

	private int mClipY;

	private int mClipWidth;

	private int mClipHeight;

	/**
	 * Canvas size recorded by setCanvas; setClip trims the clip so it does not extend past it.
	 */
	private int mClipWidthMax;

	private int mClipHeightMax;

	/**
	 * Sum of every translate() call; setClip subtracts mSavedTranslateX from it to replay the
	 * offset after restoring.
	 */
	private int mTranslateX = 0;

	private int mTranslateY = 0;

	private Paint mPaint;

	private javax_microedition_lcdui_Font mFont;

	/**
	 * One-element buffer that drawChar reuses so that it does not allocate on each call.
	 */
	private char[] mTempChars;

	private Paint mPaint_STROKE;

	private Paint mPaint_FILL;

	private byte mStrokeStyle;

	public Bitmap mBitmap;

	public final static int SOLID = 0;

	public final static int DOTTED = 1;

	/**
	 * Anchor bits are OR-ed together, e.g. TOP | LEFT = 20.
	 */
	public final static int HCENTER = 1 << 0;

	public final static int VCENTER = 1 << 1;

	public final static int LEFT = 1 << 2;

	public final static int RIGHT = 1 << 3;

	public final static int TOP = 1 << 4;

	public final static int BOTTOM = 1 << 5;

	public final static int BASELINE = 1 << 6;

	/**
	 * Reused by drawRoundRect, fillRoundRect and fillTriangle instead of allocating per call.
	 */
	private RectF mTempRect;

	private Path mTempPath;

	public static boolean DRAW_REGION_USE_METHOD1 = true;

	/**
	 * When true, drawLine swaps the endpoints so the line runs from the smaller y to the larger y.
	 */
	public static boolean USE_DRAWLINE_CLIPPING_BUG = false;

	/**
	 * Per instance, so each Graphics restores only its own canvas. setClip and beginScale both
	 * overwrite it.
	 */
	private int saveCount = -1;

	/**
	 * Translation at the time of the latest save made by setClip or beginScale.
	 */
	private int mSavedTranslateX;

	private int mSavedTranslateY;

	/**
	 * Resolves the name through the wrapper utilities; the Class argument plays no part.
	 */
	public final static InputStream GetResourceAsStream(Class this_object,
			String name) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}

	/**
	 * Leaves mCanvas null, so setCanvas must be called before any clip or drawing method.
	 */
	public javax_microedition_lcdui_Graphics() {
		init();
	}

	public javax_microedition_lcdui_Graphics(Canvas canvas) {
		// Assigns the canvas before init, so the clip maximums are known from the start.
		setCanvas(canvas);
		init();
	}

	private void init() {

		mPaint = new Paint();

		mPaint.setDither(false);

		mPaint.setStrokeWidth(1.0f);

		mPaint.setStrokeCap(Paint.Cap.SQUARE);

		mFont = javax_microedition_lcdui_Font.getDefaultFont();

		mTempChars = new char[1];

		mTempRect = new RectF();

		mTempPath = new Path();

		mPaint_STROKE = new Paint();

		mPaint_STROKE.setDither(false);

		mPaint_STROKE.setStrokeWidth(1.0f);

		mPaint_STROKE.setStrokeCap(Paint.Cap.SQUARE);

		mPaint_STROKE.setAntiAlias(true);

		mPaint_STROKE.setStyle(Paint.Style.STROKE);

		mPaint_FILL = new Paint();

		mPaint_FILL.setDither(false);

		mPaint_FILL.setStrokeWidth(0.0f);

		mPaint_STROKE.setStrokeCap(Paint.Cap.SQUARE);

		mPaint_FILL.setAntiAlias(false);

		mPaint_FILL.setStyle(Paint.Style.FILL);

	}

	/**
	 * Forces anti-aliasing and the requested style onto mPaint on every text draw, because mPaint
	 * is also handed to the font in setFont.
	 */
	private Paint setupPaint(int mode) {

		final Paint paint = mPaint;

		paint.setAntiAlias(true);

		paint.setStyle((mode == MODE_STROKE) ? Paint.Style.STROKE : Paint.Style.FILL);

		return paint;

	}

	// Mirrors each row of the pixel buffer horizontally
	private static int[] transMirror(int[] buffer_rgb, int width, int height) {

		int[] result = new int[buffer_rgb.length];

		for (int i = 0; i < height; i++) {

			for (int j = 0; j < width; j++) {

				// Column j reads column width-j-1 of the same row, so the row [a,b,c] becomes
				// [c,b,a].
				result[i * width + j] = buffer_rgb[i * width + (width - j) - 1];

			}

		}

		return result;

	}

	/**
	 * Keeps the caller's alpha and leaves mRGB untouched, so getColor still reports the last
	 * setColor value.
	 */
	public void setARGBColor(int argb) {

		mPaint.setColor(argb);

		mPaint_STROKE.setColor(argb);

		mPaint_FILL.setColor(argb);

	}

	public void setCanvas(Canvas canvas) {

		mCanvas = canvas;

		mClipWidth = mCanvas.getWidth();

		mClipHeight = mCanvas.getHeight();

		mClipWidthMax = mCanvas.getWidth();

		mClipHeightMax = mCanvas.getHeight();

	}

	public void setColor(int RGB) {

		// Drops the top byte and then forces full opacity, e.g. 0x80FF0000 stores 0xFF0000 and
		// paints opaque red.
		mRGB = RGB & 0x00ffffff;

		mPaint.setColor(mRGB | 0xff000000);

		mPaint_STROKE.setColor(mRGB | 0xff000000);

		mPaint_FILL.setColor(mRGB | 0xff000000);

	}

	public int getDisplayColor() {

		// Reports the stored color unchanged, with no mapping to a device color depth.
		return getColor();

	}

	public int getDisplayColor(int RGB) {

		return RGB;

	}

	public void setColor(int r, int g, int b) {

		// OR-ing the components and shifting right by 8 leaves a nonzero value if any component is
		// above 255 or negative: r=256 gives 1, and r=-1 gives -1, so both throw.
		if (((r | g | b) >> 8) != 0) {

			throw new IllegalArgumentException();

		}

		mRGB = (r << 16) | (g << 8) | b;

		mPaint.setColor(mRGB | 0xff000000);

		mPaint_STROKE.setColor(mRGB | 0xff000000);

		mPaint_FILL.setColor(mRGB | 0xff000000);

	}

	public int getColor() {

		return mRGB;

	}

	public void setGrayScale(int value) {

		// A value outside 0..255 throws through setColor(r, g, b).
		setColor(value, value, value);

	}

	public int getGrayScale() {

		// The weights sum to 65536, so the shift by 16 gives a weighted average in 0..255: white
		// gives 255, and pure red gives 255*19661>>16 = 76.
		return (getRedComponent() * 19661 + getGreenComponent() * 38666 + getBlueComponent() * 7209) >> 16;

	}

	public int getRedComponent() {

		// mRGB never has bits above 23, so the shift alone isolates red.
		return mRGB >> 16;

	}

	public int getGreenComponent() {

		return mRGB >> 8 & 0xFF;

	}

	public int getBlueComponent() {

		return mRGB & 0xFF;

	}

	public void translate(int x, int y) {

		// Skips the work only when both offsets are zero; otherwise the tracked total and the
		// canvas move together.
		if ((x | y) != 0) {

			mTranslateX += x;

			mTranslateY += y;

			mCanvas.translate(x, y);

		}

	}

	public void setFont(javax_microedition_lcdui_Font font) {

		// A null font falls back to the default, and the chosen font then configures mPaint, which
		// is used for text.
		if (font == null) {

			font = javax_microedition_lcdui_Font.getDefaultFont();

		}

		mFont = font;

		mFont.setupPaint(mPaint);

	}

	/**
	 * Pair with endScale. The save count goes into the saveCount that setClip also restores
	 * to.
	 */
	public void beginScale(float sx, float sy) {
		saveCount = mCanvas.save();
		// Records the translation so that a later setClip replays only the offsets made after this
		// save.
		mSavedTranslateX = mTranslateX;
		mSavedTranslateY = mTranslateY;
		mCanvas.scale(sx, sy);
	}

	public void endScale() {
		// Pops only the most recent canvas save and lowers saveCount by one; nothing happens while
		// saveCount is zero or negative, including its initial -1.
		if (saveCount > 0) {
			mCanvas.restore();
			saveCount--;
		}
	}

	public javax_microedition_lcdui_Font getFont() {

		return mFont;

	}

	public void copyArea(int x_src, int y_src, int width, int height,
			int x_dest, int y_dest, int anchor) {

	}

	public void drawLine(int x1, int y1, int x2, int y2) {

		// A zero-length line becomes a single filled pixel at (x1, y1).
		if (x1 == x2 && y1 == y2) {

			fillRect(x1, y1, 1, 1);

		} else {

			int xToUse = x1;

			int yToUse = y1;

			int x2ToUse = x2;

			int y2ToUse = y2;

			if (USE_DRAWLINE_CLIPPING_BUG) {

				if (y1 > y2) {

					xToUse = x2;

					yToUse = y2;

					x2ToUse = x1;

					y2ToUse = y1;

				}

			}

			// Half-pixel offset so the stroke lands on pixel centres
			mCanvas.drawLine(xToUse + 0.5f, yToUse + 0.5f, x2ToUse + 0.5f,
					y2ToUse + 0.5f, mPaint_STROKE);

		}

	}

	public void clipRect(int x, int y, int width, int height) {

		// A negative width or height makes (width | height) negative, and both become zero, which
		// gives an empty clip.
		if ((width | height) < 0) {

			width = 0;

			height = 0;

		}

		// Intersects with the current clip, then reads the resulting bounds back so the getters
		// report the intersection.
		mCanvas.clipRect(x, y, x + width, y + height);

		mClipX = mCanvas.getClipBounds().left;

		mClipY = mCanvas.getClipBounds().top;

		mClipWidth = mCanvas.getClipBounds().right - mClipX;

		mClipHeight = mCanvas.getClipBounds().bottom - mClipY;

	}

	public void setClip(int x, int y, int width, int height) {

		try {

			// Clipping rectangle
			if (x < 0) {

				// A negative origin moves to 0 and the size shrinks by the overhang: x=-5,
				// width=20 becomes x=0, width=15.
				width += x;

				x = 0;

			}

			if (y < 0) {

				height += y;

				y = 0;

			}

			mClipX = x;

			mClipY = y;

			// Trims to the canvas size: with a maximum of 240, x=200 and width=100 give a width of
			// 40.
			mClipWidth = ((x + width) < mClipWidthMax) ? width : (mClipWidthMax - x);

			mClipHeight = ((y + height) < mClipHeightMax) ? height : (mClipHeightMax - y);

			try {

				// Unwinds to the previous setClip or beginScale save, dropping every canvas change
				// made since except the translation, which is re-applied. This keeps saves from
				// piling up.
				if (saveCount > 0) {
					mCanvas.restoreToCount(saveCount);
					mCanvas.translate(mTranslateX - mSavedTranslateX, mTranslateY - mSavedTranslateY);
				}

			} catch (Exception ee) {

			}

			// This save becomes the level that the next setClip unwinds to, paired with the
			// current translation.
			saveCount = mCanvas.save();

			mSavedTranslateX = mTranslateX;

			mSavedTranslateY = mTranslateY;

			// REPLACE discards the previous clip instead of intersecting with it.
			Region.Op op = Region.Op.REPLACE;

			mCanvas.clipRect(mClipX, mClipY, mClipX + mClipWidth, mClipY + mClipHeight, op);

		} catch (Exception e) {

			// Exceptions from any step end here and are not rethrown.
			e.getMessage();

		}

	}

	public int getClipX() {

		return mClipX;

	}

	public int getClipY() {

		return mClipY;

	}

	public int getClipWidth() {
		return mClipWidth;
	}

	public int getClipHeight() {
		return mClipHeight;
	}

	public void drawRGB(int[] rgb_data, int offset_pixel, int scanlength,
			int x, int y, int width, int height, boolean processAlpha) {
		// Rows narrower than width cannot be laid out, so nothing is drawn; a negative scanlength
		// is accepted when its magnitude covers width.
		if (Math.abs(scanlength) < width) {
			String s = "DRAWRGB ERROR: " + offset_pixel + " " + scanlength
					+ " " + x + " " + y + " " + width + " " + height + " "
					+ processAlpha;
		} else {
			mCanvas.drawBitmap(rgb_data, offset_pixel, scanlength, x, y, width,
					height, processAlpha, mPaint_FILL);
		}
	}

	public void drawImage(javax_microedition_lcdui_Image image, int x, int y,
			int anchor) {
		// TOP and LEFT need no shift; for a 40x20 image, HCENTER | BOTTOM at (100,100) draws at
		// (80,80).
		int image_width = image.getWidth();
		int image_height = image.getHeight();
		if ((anchor & RIGHT) != 0) {
			x -= image_width;
		}
		if ((anchor & BOTTOM) != 0) {
			y -= image_height;
		}
		if ((anchor & VCENTER) != 0) {
			y -= image_height >> 1;
		}
		if ((anchor & HCENTER) != 0) {
			x -= image_width >> 1;
		}
		mCanvas.drawBitmap(image.mBitmap, x, y, mPaint_FILL);
	}

	public void drawRegion(javax_microedition_lcdui_Image image, int x_src,
			int y_src, int image_width, int image_height, int transform,
			int x_dest, int y_dest, int anchor) {
		// A zero or negative region draws nothing, and the canvas is saved only when a transform
		// will change it.
		if (image_width > 0 && image_height > 0) {
			if (transform != 0) {
				mCanvas.save();
			}
			// Transforms 0..3 keep the region's orientation, 4..7 swap width and height
			if (transform <= 3) {
				// The anchor uses the on-screen footprint, so for transforms 4..7 width and height
				// swap: a 30x10 region with transform 5 and HCENTER shifts x by 5, not 15.
				if ((anchor & HCENTER) != 0) {
					x_dest -= image_width >> 1;
				} else if ((anchor & RIGHT) != 0) {
					x_dest -= image_width;
				}
				if ((anchor & VCENTER) != 0) {
					y_dest -= image_height >> 1;
				} else if ((anchor & BOTTOM) != 0) {
					y_dest -= image_height;
				}
			} else {
				if ((anchor & HCENTER) != 0) {
					x_dest -= image_height >> 1;
				} else if ((anchor & RIGHT) != 0) {
					x_dest -= image_height;
				}
				if ((anchor & VCENTER) != 0) {
					y_dest -= image_width >> 1;
				} else if ((anchor & BOTTOM) != 0) {
					y_dest -= image_width;
				}
			}
			// Each case turns or flips around a corner of the footprint, then moves the
			// destination so the bitmap lands back inside it; in case 2, flipping about x_dest+w
			// maps local x_dest+w..x_dest+2w to x_dest..x_dest+w.
			switch (transform) {
			case 1: // mirror + rotate 180
				mCanvas.scale(1, -1, x_dest, y_dest + image_height);
				y_dest += image_height;
				break;
			case 2: // mirror
				mCanvas.scale(-1, 1, x_dest + image_width, y_dest);
				x_dest += image_width;
				break;
			case 3: // rotate 180
				mCanvas.rotate(180, x_dest + image_width, y_dest + image_height);
				y_dest += image_height;
				x_dest += image_width;
				break;
			case 4: // mirror + rotate 270
				mCanvas.rotate(-90, x_dest, y_dest);
				mCanvas.scale(-1, 1, x_dest, y_dest);
				break;
			case 5: // rotate 90
				mCanvas.rotate(90, x_dest + image_height, y_dest);
				x_dest += image_height;
				break;
			case 6: // rotate 270
				mCanvas.rotate(-90, x_dest, y_dest + image_width);
				y_dest += image_width;
				break;
			case 7: // mirror + rotate 90
				mCanvas.rotate(90, x_dest + image_height, y_dest + image_width);
				mCanvas.scale(-1, 1, x_dest + image_height, y_dest
						+ image_width);
				y_dest += image_width;
				x_dest += image_height;
				break;
			default:
				break;
			}
			// A region the size of the whole image is drawn directly; otherwise the clip limits
			// the output to the footprint, and the bitmap is offset by the source origin, so
			// x_src=16 at x_dest=100 shows source columns 16 onward.
			if (image_width == image.imgwidth
					&& image_height == image.imgheight) {
				mCanvas.drawBitmap(image.mBitmap, x_dest, y_dest, null);
			} else {
				// This clip save is popped by the next restore, before the transform save is
				// popped.
				mCanvas.save(Canvas.CLIP_SAVE_FLAG);
				mCanvas.clipRect(x_dest, y_dest, x_dest + image_width,
						y_dest + image_height, Region.Op.INTERSECT);
				mCanvas.drawBitmap(image.mBitmap, x_dest - x_src, y_dest
						- y_src, null);
				mCanvas.restore();
			}
			if (transform != 0) {
				mCanvas.restore();
			}
		}
	}

	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {

		RectF oval = new RectF(x, y, x + width, y + height);

		// J2ME angles run counter-clockwise, so they are mirrored; a start of 0 with an arc of 90
		// becomes start 360, sweep -90, a wedge from three o'clock up to twelve. useCenter makes
		// the result a pie slice.
		mCanvas.drawArc(oval, 360 - startAngle, -arcAngle, true, mPaint_FILL);

	}

	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {

		RectF oval = new RectF(x, y, x + width, y + height);

		// J2ME angles run counter-clockwise, Android's run clockwise

		startAngle = 360 - startAngle;

		arcAngle = -arcAngle;

		// useCenter is false, so only the curve is stroked, with no radii to the center.
		mCanvas.drawArc(oval, startAngle, arcAngle, false, mPaint_STROKE);

	}

	/**
	 * An outline spans width+1 by height+1 pixels: strokes centred at x+0.5 and x+width+0.5 light
	 * columns x through x+width, so width 10 covers 11 columns.
	 */
	public void drawRect(int x, int y, int width, int height) {

		// A negative width or height makes the OR negative, so nothing is drawn.
		if ((width | height) >= 0) {

			if ((width | height) == 0) {

				fillRect(x, y, 1, 1);

			} else if (width == 0) {

				drawLine(x, y, x, y + height);

			} else if (height == 0) {

				drawLine(x, y, x + width, y);

			} else {

				// Half-pixel offset so the stroke lands on pixel centres
				mCanvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y
						+ height + 0.5f, mPaint_STROKE);

			}

		}

	}

	public void fillRect(int x, int y, int width, int height) {

		// There is no half-pixel offset, so exactly width by height pixels are filled;
		// fillRect(0,0,1,1) fills one pixel.
		mCanvas.drawRect(x, y, x + width, y + height, mPaint_FILL);

	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {

		RectF rect = mTempRect;

		// Half-pixel offset so the stroke lands on pixel centres
		rect.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);

		// J2ME arc sizes are diameters, and Android expects radii, so both are halved.
		mCanvas.drawRoundRect(rect, arcWidth * 0.5f, arcHeight * 0.5f,
				mPaint_STROKE);

	}

	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {

		RectF rect = mTempRect;

		// Uses the same half-pixel offset as the outline, so this fill sits half a pixel right of
		// and below a fillRect of the same size.
		rect.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);

		mCanvas.drawRoundRect(rect, arcWidth * 0.5f, arcHeight * 0.5f,
				mPaint_FILL);

	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {

		Path path = mTempPath;

		// The shared path is cleared so that no earlier triangle remains in it.
		path.reset();

		path.moveTo(x1, y1);

		path.lineTo(x2, y2);

		path.lineTo(x3, y3);

		// The path is left open; filling draws it as closed from the third point back to the
		// first.
		mCanvas.drawPath(path, mPaint_FILL);

	}

	public void drawString(String string, int x, int y, int anchor) {

		// Covers the whole string through drawSubstring, which applies the same anchoring.
		drawSubstring(string, 0, string.length(), x, y, anchor);

	}

	public void drawChars(char[] data, int offset, int length, int x, int y,
			int anchor) {

		// Fill in any missing anchor info
		if ((anchor & TOP) == 0 && (anchor & BOTTOM) == 0
				&& (anchor & VCENTER) == 0) {

			anchor |= TOP;

		}

		if ((anchor & LEFT) == 0 && (anchor & HCENTER) == 0
				&& (anchor & RIGHT) == 0) {

			anchor |= LEFT;

		}

		// Set the text alignment based on anchor point
		if ((anchor & LEFT) != 0) {

			// When several horizontal bits are set, LEFT wins over RIGHT, and RIGHT wins over
			// HCENTER.
			mPaint.setTextAlign(Paint.Align.LEFT);

		} else if ((anchor & RIGHT) != 0) {

			mPaint.setTextAlign(Paint.Align.RIGHT);

		} else if ((anchor & HCENTER) != 0) {

			mPaint.setTextAlign(Paint.Align.CENTER);

		}

		if ((anchor & TOP) != 0) {

			// Android's ascent is negative, so subtracting it turns a top edge into a baseline:
			// with ascent -12, TOP at y=10 draws on baseline 22. BOTTOM and BASELINE leave y
			// unchanged.
			y -= mPaint.ascent();

		} else if ((anchor & VCENTER) != 0) {

			y -= (mPaint.ascent() / 2);

		}

		// Text uses mPaint, not mPaint_FILL; all three Paints receive the same color from
		// setColor.
		mCanvas.drawText(data, offset, length, x, y, setupPaint(MODE_FILL));

	}

	public void drawSubstring(String string, int offset, int len, int x, int y,
			int anchor) {

		if ((anchor & TOP) == 0 && (anchor & BOTTOM) == 0
				&& (anchor & VCENTER) == 0) {

			anchor |= TOP;

		}

		if ((anchor & LEFT) == 0 && (anchor & HCENTER) == 0
				&& (anchor & RIGHT) == 0) {

			anchor |= LEFT;

		}

		// Set the text alignment based on anchor point
		if ((anchor & LEFT) != 0) {

			mPaint.setTextAlign(Paint.Align.LEFT);

		} else if ((anchor & RIGHT) != 0) {

			mPaint.setTextAlign(Paint.Align.RIGHT);

		} else if ((anchor & HCENTER) != 0) {

			mPaint.setTextAlign(Paint.Align.CENTER);

		}

		if ((anchor & TOP) != 0) {

			y -= mPaint.ascent();

		} else if ((anchor & VCENTER) != 0) {

			y -= (mPaint.ascent() / 2);

		}

		// Canvas.drawText takes an end index here, so the length is converted to offset + len.
		mCanvas.drawText(string, offset, offset + len, x, y, setupPaint(MODE_FILL));

	}

	public void drawChar(char ch, int x, int y, int anchor) {

		mTempChars[0] = ch;

		drawChars(mTempChars, 0, 1, x, y, anchor);

	}

	public int getTranslateX() {

		return mTranslateX;

	}

	public int getTranslateY() {

		return mTranslateY;

	}

	public int getStrokeStyle() {

		return mStrokeStyle;

	}

	public int getSrokeStyle() {
		return mStrokeStyle;
	}

	public void setStrokeStyle(int STROKESTYLE) {

		// Any value other than SOLID or DOTTED throws; the stored value changes no Paint.
		if ((STROKESTYLE == SOLID) || (STROKESTYLE == DOTTED)) {

			mStrokeStyle = (byte) STROKESTYLE;

		} else {

			throw new IllegalArgumentException();

		}

	}

}
