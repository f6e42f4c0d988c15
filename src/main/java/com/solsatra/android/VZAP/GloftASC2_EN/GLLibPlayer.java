package com.solsatra.android.VZAP.GloftASC2_EN;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays one animation of an ASprite at (posX, posY) on GLLib.g, and the game's sounds.
 *
 * Animation: an aframe lasts its time in ticks (time 0 = hold); Update() is one tick and
 * Update(ms) one tick per k_tickMs elapsed (the game's frame length). SetAnim(anim, loops) plays
 * the animation loops times (-1 = forever) and restarts it even when it is the current one;
 * afterwards the player stays on the last aframe and IsAnimOver() is true (also on reaching a
 * hold aframe that ends the last loop).
 *
 * Sound: Snd_LoadSound writes each sound's bytes to a file in the app's cache folder; Snd_Play
 * plays it with a new MediaPlayer on the channel, replacing what that channel played (one sound
 * per channel: 0 music, 1 effects). loop 0 = forever, the game's other value (1) = once;
 * volume in percent.
 */
public class GLLibPlayer
{
  private static final int k_tickMs = 100;
  private static final int k_channels = 2;

  public int posX;
  public int posY;
  public int curAnim = -1;
  private ASprite sprite;
  private int curAFrame;
  private int curTime;
  private int loops;
  private int elapsed;

  private static String[] s_sndFile;
  private static MediaPlayer[] s_channel = new MediaPlayer[k_channels];

  public GLLibPlayer()
  {
  }

  public GLLibPlayer(ASprite s, int x, int y)
  {
    sprite = s;
    posX = x;
    posY = y;
  }

  public void SetSprite(ASprite s)
  {
    sprite = s;
  }

  public void SetAnim(int anim, int nLoops)
  {
    curAnim = anim;
    curAFrame = 0;
    curTime = 0;
    elapsed = 0;
    loops = nLoops;
  }

  public void Update()
  {
    if (curAnim < 0 || loops == 0)
      return;
    int t = sprite.GetAFrameTime(curAnim, curAFrame);
    boolean last = curAFrame == sprite.GetAFrames(curAnim) - 1;
    if (t == 0)
    {
      if (last && loops == 1)
        loops = 0;
      return;
    }
    if (++curTime < t)
      return;
    if (!last)
    {
      curAFrame++;
      curTime = 0;
    }
    else if (loops < 0 || --loops > 0)
    {
      curAFrame = 0;
      curTime = 0;
    }
  }

  public void Update(int ms)
  {
    for (elapsed += ms; elapsed >= k_tickMs && loops != 0; elapsed -= k_tickMs)
      Update();
  }

  public boolean IsAnimOver()
  {
    return loops == 0;
  }

  public void Render()
  {
    if (curAnim >= 0)
      sprite.PaintAFrame(GLLib.g, curAnim, curAFrame, posX, posY, 0, 0, 0);
  }

  // ---- sound ----

  public static void Snd_Init(int nSounds)
  {
    s_sndFile = new String[nSounds];
  }

  /** Writes the sound to the cache folder. The MIME index and the last flag are not needed:
   *  MediaPlayer reads the format from the data, and Snd_Play says how often to play. */
  public static void Snd_LoadSound(byte[] data, int mime, int id, boolean unused) throws IOException
  {
    File f = new File(com_solsatra_android_wrapper_Utils.getContext().getCacheDir(), "snd" + id);
    FileOutputStream out = new FileOutputStream(f);
    try
    {
      out.write(data);
    }
    finally
    {
      out.close();
    }
    s_sndFile[id] = f.getPath();
  }

  /** Priority is not needed: a channel plays one sound, the last one asked for. */
  public static void Snd_Play(int channel, int id, int loop, int volume, int priority)
  {
    Snd_Stop(channel);
    MediaPlayer p = new MediaPlayer();
    try
    {
      p.setDataSource(s_sndFile[id]);
      p.prepare();
    }
    catch (IOException e)
    {
      p.release();
      return;
    }
    p.setVolume(volume / 100f, volume / 100f);
    p.setLooping(loop == 0);
    p.start();
    s_channel[channel] = p;
  }

  public static void Snd_Stop(int channel)
  {
    if (s_channel[channel] != null)
      s_channel[channel].release();
    s_channel[channel] = null;
  }

  public static void Snd_StopAllSounds()
  {
    for (int i = 0; i < k_channels; i++)
      Snd_Stop(i);
  }

  public static boolean Snd_IsPlaying(int channel)
  {
    return s_channel[channel] != null && s_channel[channel].isPlaying();
  }

  /** The game is being paused: sounds stop (on resuming, the game plays its music again). */
  public static void Snd_PauseNotify()
  {
    Snd_StopAllSounds();
  }
}
