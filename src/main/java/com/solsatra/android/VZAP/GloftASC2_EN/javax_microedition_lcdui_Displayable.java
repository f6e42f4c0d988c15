package com.solsatra.android.VZAP.GloftASC2_EN;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Not a View itself: it owns the AndroidView that the Display shows, answers size and
 * invalidation through it, and receives the drawing, size, focus and touch events it forwards.
 */
public abstract class javax_microedition_lcdui_Displayable {

	final javax_microedition_lcdui_AndroidView view;

	public javax_microedition_lcdui_Displayable() {
		view = new javax_microedition_lcdui_AndroidView(com_solsatra_android_wrapper_Utils.getContext(), this);
	}

	public int getWidth() {
		return view.getWidth();
	}

	public int getHeight() {
		return view.getHeight();
	}

	/**
	 * May be called from any thread.
	 */
	public void postInvalidate() {
		view.postInvalidate();
	}

	protected void onDraw(Canvas canvas) {
	}

	public void onSizeChange(int width, int height) {
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
