/*
 * Sets the canvas scale from the device screen on a background thread. The constructor first
 * forces a 1.0 scale and starts the thread. `run` polls the display metrics once a second until
 * width and height are both positive. It then maps three exact screen configurations to fixed
 * scales and uses 1.0 for any other screen.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Start extends GloftASC2 implements Runnable {
	/**
	 * Set only by `run` once a positive width and height are read; it ends the polling loop.
	 */
	boolean	init					= false;
	
	/**
	 * The 1.0 scale applies until `run` picks one, so drawing before then is unscaled.
	 */
	public Start( ) {
		javax_microedition_lcdui_Canvas.setScale(1.0f,1.0f);
		javax_microedition_midlet_MIDlet.m_profileApp = !true;
		new Thread(this).start();
	}
	/**
	 * The class argument is ignored; only the name `s` reaches the utility lookup.
	 */
	public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);}
	@Override
	public void run() {
		try {
			int width = 0;
			int height = 0;
			float scale = 1.0f;
			// wait until the display reports a usable size
			while(!init) {
				// The sleep comes before each check, so the first read happens after a second; if
				// no context or display ever appears, this loop keeps polling.
				Thread.sleep(1000);
				
				Context context = com_solsatra_android_wrapper_Utils.getContext();
	    		DisplayMetrics dm = new DisplayMetrics();
	    		
	    		if( context != null ) {
		    		WindowManager _g_wnd_manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		    		if( _g_wnd_manager != null ) {
			    		Display display = _g_wnd_manager.getDefaultDisplay();
			    		if(display != null) {
			    			display.getMetrics(dm);
			    			
			    			width = dm.widthPixels;
			    			height = dm.heightPixels;
			    			scale = dm.scaledDensity;
			    		}
		    		}
	    		}
	    		// A display that reports zero in either dimension counts as not ready, and the
	    		// loop tries again.
	    		if(width > 0 && height > 0) {
	    			init = true;
	    		}
			}
			
			// pick the canvas scale for known screen configurations
			if(width == 320 && height == 240 && scale == 1.0f)
				scale = 0.75f;
			else if(width == 854 && height == 480 && scale == 1.5f)
				scale = 1.5f;
			else if(width == 640 && height == 360 && scale == 1.0f)
				scale = 1.125f;
			else
				scale = 1.0f;

			// The match needs exact values in the order read, e.g. 640x360 at density 1.0 gives
			// 1.125, while 360x640 falls through to 1.0.
			javax_microedition_lcdui_Canvas.setScale(scale, scale);
		}catch(Exception e) {
			// Any failure in polling, including an interrupted sleep, falls back to a 1.0 scale.
			javax_microedition_lcdui_Canvas.setScale(1.0f,1.0f);
		}
	}
}
