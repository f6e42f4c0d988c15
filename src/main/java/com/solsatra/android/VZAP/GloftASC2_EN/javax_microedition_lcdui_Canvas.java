/*
 * Draws a game screen through a shared off-screen image: the subclass's paint writes into a static
 * backbuffer sized from the default display, and onDraw copies that bitmap onto the Android
 * canvas, scaled by the factors given to setScale. Touch coordinates are divided by the same
 * factors, so the pointer hooks receive buffer coordinates. Window focus loss and gain become one
 * hideNotify and one matching showNotify through m_FocusStatus. The backbuffer, scale and
 * last-touch fields are static, so every instance shares one buffer and one scale. After each
 * frame the Display callback runs unless it is already queued.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.InputStream;

public abstract class javax_microedition_lcdui_Canvas extends
        javax_microedition_lcdui_Displayable
{
    private static final float TOUCH_PRESSURE = 0.1f;

    /**
     * When true, onDraw draws the last touch marker and its coordinates into the backbuffer after
     * paint, so the overlay shows in that frame and stays in the buffer until paint covers it.
     */
    public static boolean DEBUG_TOUCHSCREEN=false;

    // backbuffer
    private static javax_microedition_lcdui_Image mScreenImage = null;
    // unscaled size of the buffer last made from the display; setScale resizes only once one exists
    private static int mBaseWidth = -1;
    private static int mBaseHeight = -1;
    /**
     * If true game rendering is done on a bitmap, and then redraw the bitmap
     */
    public static boolean USE_BACKBUFFER = true;
    
    /**
     * Subclasses draw the whole frame here; onDraw calls it on every redraw and passes the
     * backbuffer's Graphics, not one bound to the Android canvas.
     */
    protected abstract void paint(javax_microedition_lcdui_Graphics graphics);

    /**
     * This class never calls it, because onSizeChange ignores size updates and the size comes only
     * from the display.
     */
    protected void sizeChanged(int w, int h)
    {
    }

    /**
     * info about last touched
     */
    private static float lastTouchedX = -1;
    /**
     * Together with lastTouchedX, this is updated only on down and move events, so a release
     * reports the last of those points rather than its own.
     */
    private static float lastTouchedY = -1;
    /**
     * Holds the raw MotionEvent action of the latest event of any kind; it only picks the debug
     * marker's color.
     */
    private static int lastTouchedAction = -1;

    /**
     * Scale factor for screen
     */
    private static float scaleX = 1.0f;
    /**
     * Both factors multiply drawing in onDraw and divide touch coordinates in onTouchEvent; a
     * value of 1 means no scaling.
     */
    private static float scaleY = 1.0f;

    /**
     * Use cached value to avoid unnecessary matrix operations.
     */
    private static boolean needScale = false;

    private static int prescaledCanvasSave = -1;

    /**
     * Shared Graphics object
     */
    private static javax_microedition_lcdui_Graphics mSystemGraphics =
            new javax_microedition_lcdui_Graphics();

    /**
     * Game-action constants; getGameAction and getKeyCode below return 0 for every input, so no
     * key code is mapped to them here.
     */
    public static final int LEFT = 21;

    public static final int RIGHT = 22;

    public static final int UP = 19;

    public static final int DOWN = 20;

    public static final int FIRE = 23;

    public static final int GAME_A = 9;

    public static final int GAME_B = 10;

    public static final int GAME_C = 11;

    public static final int GAME_D = 12;

    // ASCII codes
    public static final int KEY_NUM0 = 48;

    public static final int KEY_NUM1 = 49;

    public static final int KEY_NUM2 = 50;

    public static final int KEY_NUM3 = 51;

    public static final int KEY_NUM4 = 52;

    public static final int KEY_NUM5 = 53;

    public static final int KEY_NUM6 = 54;

    public static final int KEY_NUM7 = 55;

    public static final int KEY_NUM8 = 56;

    public static final int KEY_NUM9 = 57;

    public static final int KEY_STAR = 42;

    public static final int KEY_POUND = 35;

    public static final int BACK = 4;

    /**
     * Display size read by updateBackbuffer; while it is still -1, getWidth and getHeight fall
     * back to the Displayable's own values.
     */
    private int canvasWidth = -1;
    private int canvasHeight = -1;

    @Override
    public int getWidth()
    {
        if (canvasWidth == -1)
        {
            return super.getWidth();
        }

        return canvasWidth;
    }

    @Override
    public int getHeight()
    {
        if (canvasHeight == -1)
        {
            return super.getHeight();
        }

        return canvasHeight;
    }

    /**
     * Draws the last touch position and its coordinates for debugging.
     *
     * @param graphics used for drawing
     */
    private void debugTouchscreen(javax_microedition_lcdui_Graphics graphics) {
        // The marker color follows the action: down is blue, move is green and up is red; any
        // other action keeps the color the graphics already had.
        switch (lastTouchedAction) {
        case MotionEvent.ACTION_DOWN:
            graphics.setColor(255);
            break;
        case MotionEvent.ACTION_MOVE:
            graphics.setColor(0x00FF00);
            break;
        case MotionEvent.ACTION_UP:
            graphics.setColor(0xFF0000);
            break;
        default:
            break;
        }

        // Saves the current clip so it can be restored at the end, since the overlay narrows the
        // clip twice.
        final int x = graphics.getClipX();
        final int y = graphics.getClipY();
        final int w = graphics.getClipWidth();
        final int h = graphics.getClipHeight();

        // Clips to a 22 by 22 box centered on the touch, so the 20 by 20 filled circle, offset 10
        // on each side, fits inside it; a 2 by 2 black dot then marks the exact point.
        graphics.setClip((int) lastTouchedX - 11, (int) lastTouchedY - 11,
                22, 22);
        graphics.fillArc((int) lastTouchedX - 10,
                (int) lastTouchedY - 10, 20, 20, 0, 360);
        graphics.setColor(0x000000);
        graphics.fillRect((int) lastTouchedX - 1,
                (int) lastTouchedY - 1, 2, 2);

        // The top-left 101 by 31 area holds the readout: the loop draws 15 black lines at y = 0,
        // 2, ..., 28 as a striped backing, and the white text then goes at y 1 and 15.
        graphics.setClip(0, 0, 101, 31);
        for (int i = 0; i < 30; i += 2) {
            graphics.drawLine(0, i, 100, i);
        }

        graphics.setColor(0xFFFFFF);
        graphics.drawString("TSX: " + lastTouchedX, 1, 1, 0);
        graphics.drawString("TSY: " + lastTouchedY, 1, 15, 0);

        // Restoring the clip stops later drawing on the shared graphics from being confined to the
        // readout box.
        graphics.setClip(x, y, w, h);
    }

    /**
     * Stores the factors used for drawing and for touch mapping; factors above 1 leave the buffer
     * size unchanged.
     */
    public static void setScale(final float x, final float y) {
        scaleX = x;
        scaleY = y;
        // This is cached so onDraw can skip save, scale and restore when both factors are exactly
        // 1.
        needScale = scaleX != 1.0f || scaleY != 1.0f;

        // A factor below 1 enlarges the buffer so it still fills the view once shrunk. For
        // example, width 480 at scaleX 0.5 becomes (int)(480/0.5+1) = 961. Each call starts from
        // the unscaled display size, and the buffer is replaced by a new image.
        if (needScale && USE_BACKBUFFER && mScreenImage != null) {
            // Starting from the base size rather than the current image size keeps repeated calls
            // from compounding the enlargement.
            final float w = mBaseWidth;
            final float h = mBaseHeight;
            mScreenImage = javax_microedition_lcdui_Image.createImage(
                    (int) (scaleX < 1f ? w / scaleX + 1f : w),
                    (int) (scaleY < 1f ? h / scaleY + 1f : h));
        }
    }

    /**
     * (Re)sets the backbuffer size, size is retrieved from Android
     */
    private void updateBackbuffer() {
        // Any lookup step can yield null; if one does, canvasWidth and canvasHeight keep their
        // previous values, which are -1 on first use.
        final Context ctx = com_solsatra_android_wrapper_Utils.getContext();
        if (ctx != null) {
            final WindowManager win = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            if (win != null) {
                final Display display = win.getDefaultDisplay();
                if (display != null) {
                    canvasWidth = display.getWidth();
                    canvasHeight = display.getHeight();
                }
            }
        }
        // Rebuilds only when the shared buffer is missing or differs from the display size. A
        // buffer enlarged by setScale differs, so a later call here replaces it with an unscaled
        // one.
        if (USE_BACKBUFFER
                && (mScreenImage == null || canvasWidth != mScreenImage
                        .getWidth() || canvasHeight != mScreenImage
                        .getHeight())) {
            // Records the base size that setScale later enlarges from.
            if (canvasWidth > 0 && canvasHeight > 0){
                mScreenImage = javax_microedition_lcdui_Image.createImage(canvasWidth, canvasHeight);
                mBaseWidth = canvasWidth;
                mBaseHeight = canvasHeight;
            }
            else if (mScreenImage == null){
                USE_BACKBUFFER = false;
            }
        }
    }
    
    /**
     * Holds FOCUS_NORMAL or FOCUS_HIDE_NOTIFY in this class, which gives one hideNotify per focus
     * loss and one showNotify per regain and ignores repeats.
     */
    public int m_FocusStatus;

    public static int FOCUS_NORMAL = 0;
    public static int FOCUS_HIDE_NOTIFY = 1;
    public static int FOCUS_SHOW_NOTIFY = 2;
    
    /**
     * Sizes the shared buffer before the first draw; later instances reuse it if the display size
     * has not changed.
     */
    public javax_microedition_lcdui_Canvas() 
    {
       	updateBackbuffer();
        m_FocusStatus = FOCUS_NORMAL;        
    }
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
        // Once the MIDlet has finished, frames are neither painted nor shown.
        if (javax_microedition_midlet_MIDlet.m_finish) {
            return;
        }
        // Retries buffer creation lazily, for example when no display size was available at
        // construction; without a buffer, nothing is drawn in this frame.
        if (mScreenImage == null) {
            USE_BACKBUFFER = true;
            updateBackbuffer();
            if (mScreenImage == null) {
                return;
            }
        }
        // paint renders into the offscreen image first, so the Android canvas receives a single
        // bitmap copy per frame.
        paint(mScreenImage.getGraphics());

        // Scaling is applied to the Android canvas, not to the buffer: with scaleX 0.5, a
        // 961-pixel-wide buffer is drawn about 480 pixels wide.
        if (needScale) {
            canvas.save();
            canvas.scale(scaleX, scaleY);
        }
        
        if (DEBUG_TOUCHSCREEN) {
            // The overlay goes into the buffer after paint and before the copy, so it appears on
            // top in this frame.
            debugTouchscreen(mScreenImage.getGraphics());
        }
        // draw original image
        canvas.drawBitmap(mScreenImage.mBitmap, 0, 0, null);
        // This restore pairs with the save above and runs under the same needScale test.
        if (needScale) {
            canvas.restore();
        }
        
        // run the Display callback unless it is already queued
        if( !javax_microedition_lcdui_Display.CALL_SERIALLY_ENQUEUED && javax_microedition_lcdui_Display.callback != null )
        {
          // The callback runs synchronously inside onDraw after the bitmap copy, once per drawn
          // frame, so a slow callback delays onDraw's return.
          javax_microedition_lcdui_Display.callback.run();
        }
    }

    /**
     * Ignores size changes; the buffer and canvasWidth and canvasHeight are set only from the
     * default display by updateBackbuffer.
     */
    @Override
    public void onSizeChange(final int width, final int height) {
    }

    boolean lastFocusAction = false;

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) 
    {
        // Regaining focus acts only after a recorded loss: it calls showNotify, clears
        // MIDlet.wasInterrupted, returns to normal and posts a redraw so the buffer is shown
        // again.
        if (hasWindowFocus) 
        {
            if( m_FocusStatus == FOCUS_HIDE_NOTIFY )
            {
                showNotify(); // show-notify
                javax_microedition_midlet_MIDlet.wasInterrupted = false;
                m_FocusStatus = FOCUS_NORMAL;
                postInvalidate();
            }
        } else 
        {
            // Only the first loss while in the normal state acts; the status changes before
            // hideNotify runs, and any further losses before a regain are ignored.
            if( m_FocusStatus == FOCUS_NORMAL ) 
            {
                javax_microedition_midlet_MIDlet.wasInterrupted=true;
                m_FocusStatus = FOCUS_HIDE_NOTIFY;
                hideNotify(); // hide notify happens first
            }
        }
    }

    /**
     * Fixed capability answers: pointer press and motion events are reported as supported, while
     * double buffering and key repeat are not.
     */
    public boolean isDoubleBuffered()
    {
        return false;
    }

    public boolean hasPointerEvents()
    {
        return true;
    }

    public boolean hasPointerMotionEvents()
    {
        return true;
    }

    public boolean hasRepeatEvents()
    {
        return false;
    }

    public boolean trackBallMoved(final float x, final float y)
    {
        return false;
    }

    /**
     * Returns 0 for every key code, so no key maps to LEFT, FIRE or the other game actions.
     */
    public int getGameAction(final int keyCode)
    {

        return 0;
    }

    public int getKeyCode(final int gameAction)
    {
        return 0;
    }

    /**
     * For example, key code 19 gives "ANDROID_KEY_19".
     */
    public String getKeyName(final int keyCode)
    {
        return "ANDROID_KEY_" + keyCode;
    }

    /**
     * Only pauses the calling thread for about 15 ms; it neither waits for nor runs a paint, and
     * an interrupt ends the sleep early and is swallowed.
     */
    public final void serviceRepaints()
    {
        try
        {
            Thread.sleep(15);
        } catch (final Exception e) { // nothing to do here
        }
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void keyPressed(final int keycode)
    {

    }

    /**
     * Public entry point for code outside the class hierarchy to reach the protected keyPressed
     * hook; publicKeyReleased does the same for keyReleased.
     */
    public void publicKeyPressed(final int keycode)
    {
        keyPressed(keycode);
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void keyReleased(final int keycode)
    {

    }

    /**
     * This hook is empty, and nothing in this class calls it; hasRepeatEvents reports false.
     */
    protected void keyRepeated(final int keycode)
    {

    }

    /**
     * Called from onTouchEvent with coordinates already divided by the scale factors and truncated
     * to int.
     */
    protected void pointerPressed(final int x, final int y)
    {

    }

    /**
     * Receives the last down or move position, not the release event's own coordinates.
     */
    protected void pointerReleased(final int x, final int y)
    {

    }

    protected void pointerDragged(final int x, final int y)
    {

    }

    /**
     * Called when focus returns after a recorded loss, and by AndroidView.doShowNotify.
     */
    protected void showNotify()
    {

    }

    /**
     * Called on the first focus loss, after MIDlet.wasInterrupted is set, and by
     * AndroidView.doHideNotify.
     */
    protected void hideNotify()
    {

    }

    /**
     * The lower-case name differs from sizeChanged(int, int), so overriding one does not override
     * the other; this class calls neither.
     */
    public void sizechanged(final int oldw, final int oldh)
    {

    }

    public void publicKeyReleased(final int keyCode)
    {
        keyReleased(keyCode);
    }

    /**
     * postInvalidate may be called from any thread; Android later calls onDraw, which repaints the
     * whole frame through paint.
     */
    public final void repaint() 
    {
        postInvalidate();
    }

    public final void repaint(final int x, final int y, final int width,
            final int height) 
    {
        // always invalidates the whole view
        postInvalidate();
    }

    /**
     * Ignores cl and loads the named resource through the wrapper's Utils; the other wrapper
     * classes carry the same helper.
     */
    public static InputStream GetResourceAsStream(final Class cl,
            final String s)
    {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }

    /**
     * Does nothing; the canvas size always comes from the default display whatever the mode.
     */
    public void setFullScreenMode(boolean mode)
    {
    }

    /**
     * Example: with scaleX 0.5, a touch at x 100 maps to 200 in the buffer, which matches where
     * onDraw drew that content.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        // convert x,y to J2ME's coordinates
        final float x = ev.getX() * (1f / scaleX);
        final float y = ev.getY() * (1f / scaleY);

        // Recorded for every event, including unhandled ones, and used only for the debug marker's
        // color.
        lastTouchedAction = ev.getAction();
        // Other actions, such as ACTION_CANCEL or secondary-pointer actions, call no hook.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The position is stored after pointerPressed runs, so a later ACTION_UP releases at
            // this point unless moves follow.
            pointerPressed((int) x, (int) y);

            lastTouchedX = x;
            lastTouchedY = y;
            break;

        case MotionEvent.ACTION_UP:
            // Releases at the stored position; the up event's own x and y are not used.
            pointerReleased((int) lastTouchedX, (int) lastTouchedY);
            break;

        case MotionEvent.ACTION_MOVE:
            // The position is stored before pointerDragged, so a release right after this reports
            // this point.
            lastTouchedX = x;
            lastTouchedY = y;
            pointerDragged((int) x, (int) y);
            break;
        }

        // Returning true for every event keeps Android delivering the rest of the gesture;
        // returning false on ACTION_DOWN would stop move and up events from reaching this view.
        return true;
    }

}
