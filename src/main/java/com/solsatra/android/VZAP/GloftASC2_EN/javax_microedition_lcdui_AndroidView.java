/*
 * Android View that hands drawing, focus changes and touch input to a wrapped Displayable, whose
 * own onDraw and onTouchEvent do the work. Static helpers deliver showNotify and hideNotify to a
 * Canvas from outside its class, skipping a null canvas.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class javax_microedition_lcdui_AndroidView extends View {
    /**
     * Set once by the constructor; every forwarder uses it without a check, so it must be
     * non-null.
     */
    private javax_microedition_lcdui_Displayable displayable;

    public javax_microedition_lcdui_AndroidView(Context context, javax_microedition_lcdui_Displayable m_dis) {
        super(context);
        displayable = m_dis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        displayable.onDraw(canvas);

    }

    /**
     * This is not an override of View.onSizeChanged, which takes four arguments, so Android layout
     * never calls it; only explicit callers reach the Displayable.
     */
    public void onSizeChange(int newWidth, int newHeight) {
        displayable.onSizeChange(newWidth, newHeight);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        displayable.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Displayable's answer decides whether Android keeps delivering the rest of the
        // gesture to this view.
        return displayable.onTouchEvent(event);
    }
         
    public static void doShowNotify(javax_microedition_lcdui_Canvas canvas) {
    	if (canvas != null)
    		canvas.showNotify();
    }

    public static void doHideNotify(javax_microedition_lcdui_Canvas canvas) {
    	if (canvas != null)
    		canvas.hideNotify();
    }

    public static final InputStream GetResourceAsStream(Class cl, String s) 
    {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }	
}
