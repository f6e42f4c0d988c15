/*
 * Video display control that places and sizes the shown video, toggles visibility and full screen,
 * reports source and display dimensions, and can capture a snapshot as bytes for a named image
 * type.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_microedition_media_control_VideoControl extends javax_microedition_media_control_GUIControl
{
  /**
   * Second display mode for initDisplayMode, next to the inherited USE_GUI_PRIMITIVE value 0.
   */
  public static final int USE_DIRECT_VIDEO = 1;
  
  public abstract int getDisplayHeight();
  
  public abstract int getDisplayWidth();
  
  public abstract int getDisplayX();
  
  public abstract int getDisplayY();
  
  public abstract byte[] getSnapshot(String imageType)
    throws javax_microedition_media_MediaException;
  
  public abstract int getSourceHeight();
  
  public abstract int getSourceWidth();
  
  /**
   * Redeclares the GUIControl method with the same signature; the annotation makes the compiler
   * check that it really matches.
   */
  @Override
  public abstract Object initDisplayMode(int mode, Object arg);
  
  public abstract void setDisplayFullScreen(boolean fullScreen)
    throws javax_microedition_media_MediaException;
  
  public abstract void setDisplayLocation(int x, int y);
  
  public abstract void setDisplaySize(int width, int height) throws javax_microedition_media_MediaException;
  
  public abstract void setVisible(boolean visible);
}
