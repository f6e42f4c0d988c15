/*
 * Checks GLLibPlayer on the Robolectric device: the frame timing of a sprite animation, and
 * playing a sound through the shadowed media player.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GLLibPlayerTest {
  @Test
  public void playsAnAnimationToItsEnd() {
    // anim 0 of ASpriteTest.sprite(): aframes of 1 and 2 ticks, a tick being 100 ms
    GLLibPlayer p = new GLLibPlayer(ASpriteTest.sprite(), 0, 0);
    // The aframes last 1 + 2 = 3 ticks, 300 ms in all: 250 and then 49 give 299, not yet over, and
    // one more ms reaches 300.
    p.SetAnim(0, 1);
    p.Update(250);
    assertFalse(p.IsAnimOver());
    p.Update(49);
    assertFalse(p.IsAnimOver());
    p.Update(1);
    assertTrue(p.IsAnimOver());
    // With a count of -1 the animation does not end, so it is still not over after 10000 ms.
    p.SetAnim(0, -1);
    p.Update(10000);
    assertFalse(p.IsAnimOver());
  }

  @Test
  public void playsALoadedSoundOnAChannel() throws Exception {
    // Every data source gets a 1000 ms duration and no preparing delay, so the shadow player can
    // take the loaded bytes.
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
    GLLibPlayer.Snd_Init(2);
    GLLibPlayer.Snd_LoadSound("RIFF....WAVE".getBytes("US-ASCII"), 0, 1, false);
    GLLibPlayer.Snd_Play(1, 1, 1, 100, 0);
    assertTrue(GLLibPlayer.Snd_IsPlaying(1));
    assertFalse(GLLibPlayer.Snd_IsPlaying(0));
    GLLibPlayer.Snd_Stop(1);
    assertFalse(GLLibPlayer.Snd_IsPlaying(1));
  }
}
