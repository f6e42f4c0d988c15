/*
 * Provides a base canvas with a frame loop, key state, fixed-point trigonometry, a resource pack
 * reader with LZMA decompression, and a few drawing and post-effect helpers, almost all held as
 * static state shared through one instance. Init starts a thread whose run loop requests a repaint
 * about every m_FPSLimiter milliseconds. Each paint computes a clamped frame time, snapshots the
 * keys and calls the subclass's Game_update; any exception there ends the loop and the
 * application. Pack_Open reads a pack header and an offset table, and Pack_PositionAtData moves
 * one forward-reading stream to an entry. Pack_ReadData or Pack_ReadArray then return the entry's
 * bytes or a decoded typed array, decompressing when the entry's type byte flags it, and
 * s_pack_curOffset must track every byte the stream consumes. Math_Init must load the table that
 * Math_Cos folds angles into before any trigonometry call.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

public abstract class GLLib extends javax_microedition_lcdui_Canvas implements Runnable
{
  static GLLib s_gllib_instance;
  private static javax_microedition_midlet_MIDlet s_application;
  private static javax_microedition_lcdui_Display s_display;
  public static javax_microedition_lcdui_Graphics g = null;
  private static javax_microedition_lcdui_Graphics s_lastPaintGraphics = null;
  private static int s_screenWidth = 480;
  private static int s_screenHeight = 320;
  /**
   * Target frame period in milliseconds; run sleeps so consecutive repaint requests are about this
   * far apart, so 100 gives about ten per second.
   */
  private static int m_FPSLimiter = 100;
  private static javax_microedition_lcdui_Image m_imgBackBuffer = null;
  private static javax_microedition_lcdui_Graphics m_gBackBuffer = null;
  private static boolean m_bBackBufferEnabled = true;
  private static Hashtable gameActionKeyTable;
  private static Hashtable standardKeyTable;
  private static int m_last_key_pressed = -9999;
  static int s_game_currentFrameNB;
  static int s_game_frameDT;
  /**
   * Time at which the last run-loop sleep ended; the next sleep is shortened by the time spent
   * since then.
   */
  private long m_frameCoheranceTimer;
  private static long s_game_timeWhenFrameStart;
  private static long s_game_frameDTTimer;
  private static int s_game_totalExecutionTime;
  /**
   * True while a paint runs and also from construction until run starts, so paint does nothing
   * before the loop is up and never nests.
   */
  private static boolean s_game_isInPaint;
  private static InputStream s_pack_is = null;
  private static String s_pack_filename = null;
  private static short s_pack_nbData;
  private static short[] s_pack_subPack_fat;
  private static short s_pack_subPack_nbOf;
  /**
   * Index of the subpack whose stream and offset table are loaded; data indices below its FAT
   * entry belong to earlier files.
   */
  private static int s_pack_subPack_curSubPack;
  /**
   * Start offsets of the current subpack's entries plus one end offset, so entry i spans
   * s_pack_offset[i] to s_pack_offset[i + 1].
   */
  private static int[] s_pack_offset;
  /**
   * Bytes consumed from s_pack_is since it was opened; compared with entry offsets to decide
   * whether to skip forward or reopen.
   */
  private static int s_pack_curOffset;
  /**
   * Type index of the last positioned entry with the compression flag removed, an index into the
   * table Pack_LoadMIME reads.
   */
  static int s_pack_lastDataReadMimeType;
  /**
   * Set by Pack_PositionAtData when the entry's type byte is 127 or more.
   */
  private static boolean s_pack_lastDataIsCompress;
  /**
   * Milliseconds during which key input is wiped every frame; the maximum int value means no
   * countdown.
   */
  private static int s_keysDisabledTimer;
  /**
   * Fixed-point scale of the arctangent table: ratios are multiplied by this before indexing,
   * giving indices 0 to 256.
   */
  private static int s_math_F_1 = 256;
  private static int[] s_math_aTanTable;
  private static int[] s_math_cosTable;
  static final int Math_AngleMUL;
  static final int Math_Angle90;
  private static int Math_Angle180;
  static final int Math_Angle270;
  private static int Math_Angle360;
  private static int Math_FixedPoint_PI;
  private static int Stream_readOffset;
  private static javax_microedition_lcdui_Image s_alphaRectImage;
  private static int s_alphaRectCurrentARGB;
  private static int[] s_alphaRectARGBData;
  static Random s_math_random;
  private static boolean pfx_usingScreenBuffer;
  static final boolean pfx_useSpriteEffects;
  private static boolean s_PFX_initializd;
  static int s_PFX_type;
  static int[][] s_PFX_params;
  private static javax_microedition_lcdui_Image s_PFX_screenBuffer;
  private static javax_microedition_lcdui_Graphics s_PFX_screenBufferG;
  static int s_PFX_enableScreenBuffer;
  private static int s_PFX_enableScreenBufferThisFrame;
  private static int s_PFX_timer;
  private static int s_PFX_windowX;
  private static int s_PFX_windowY;
  private static int s_PFX_windowWidth;
  private static int s_PFX_windowHeight;
  static int s_game_state;
  static boolean s_game_isPaused;
  /**
   * m_keys_pressed is the per-frame snapshot that paint takes of m_current_keys_pressed; the
   * current masks fill from the input callbacks between frames, one bit per translated key index.
   */
  private static int m_keys_pressed;
  private static int m_current_keys_pressed;
  private static int m_current_keys_released;
  private static int m_current_keys_state;
  private static byte[][] MIME_type;
  /**
   * LZMA decoder state shared by the range-decoder helpers: probability slots, compressed input
   * with its cursor and length, and the coder's code and range, kept as longs so they hold
   * unsigned 32-bit values.
   */
  private static short[] m_lzmaInternalData;
  private static byte[] m_Buffer;
  private static int inputIndex;
  private static int m_inSize;
  private static long m_Code;
  private static long m_Range;
  /**
   * Decompressed output being built by Pack_ReadData; match copies read back from it.
   */
  private static byte[] m_outStream;
  private static byte[] s_Pack_SkipBuffer;

  public GLLib(Object paramObject1, Object paramObject2)
  {
    s_gllib_instance = this;
    // A negative state marks the loop as not started, which Init checks so that it starts the
    // thread only once.
    s_game_state = -1;
    s_game_isInPaint = true;
    s_application = (javax_microedition_midlet_MIDlet)paramObject1;
    s_display = (javax_microedition_lcdui_Display)paramObject2;
    SetupDisplay();
    gameActionKeyTable = new Hashtable();
    standardKeyTable = new Hashtable();
    // device key codes mapped to internal key bit indices
    standardKeyTable.put(new Integer(48), new Integer(6));
    standardKeyTable.put(new Integer(49), new Integer(7));
    standardKeyTable.put(new Integer(50), new Integer(1));
    standardKeyTable.put(new Integer(51), new Integer(9));
    standardKeyTable.put(new Integer(52), new Integer(3));
    standardKeyTable.put(new Integer(53), new Integer(5));
    standardKeyTable.put(new Integer(54), new Integer(4));
    standardKeyTable.put(new Integer(55), new Integer(13));
    standardKeyTable.put(new Integer(56), new Integer(2));
    standardKeyTable.put(new Integer(57), new Integer(15));
    standardKeyTable.put(new Integer(35), new Integer(17));
    standardKeyTable.put(new Integer(42), new Integer(16));
    standardKeyTable.put(new Integer(-6), new Integer(18));
    standardKeyTable.put(new Integer(-7), new Integer(19));
    gameActionKeyTable.put(new Integer(-5), new Integer(5));
    gameActionKeyTable.put(new Integer(-1), new Integer(1));
    gameActionKeyTable.put(new Integer(-2), new Integer(2));
    gameActionKeyTable.put(new Integer(-3), new Integer(3));
    gameActionKeyTable.put(new Integer(-4), new Integer(4));
    // Both frame timers start now, so the first frame's delta is measured from construction.
    s_game_frameDTTimer = System.currentTimeMillis();
    m_frameCoheranceTimer = s_game_frameDTTimer;
  }

  /**
   * Fills a rectangle with the colour set by AlphaRect_SetColor by tiling its 16x16 image, so that
   * method must run first. The rectangle is intersected with the clip of g: clip (0,0,480,320) and
   * rectangle (470,10,30,20) give x 470, y 10, width 10, height 20, drawn as tiles at y 10 and 26.
   * The clip is narrowed to that area so edge tiles are trimmed, then restored on g.
   */
  public static void AlphaRect_Draw(javax_microedition_lcdui_Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = g.getClipX();
    int j = g.getClipY();
    int k = g.getClipWidth();
    int m = g.getClipHeight();
    int n = paramInt1 > i ? paramInt1 : i;
    int i1 = paramInt2 > j ? paramInt2 : j;
    int i2 = (paramInt1 + paramInt3 < i + k ? paramInt1 + paramInt3 : i + k) - n;
    int i3 = (paramInt2 + paramInt4 < j + m ? paramInt2 + paramInt4 : j + m) - i1;
    // An empty intersection draws nothing and leaves the clip untouched.
    if ((i2 > 0) && (i3 > 0))
    {
      SetClip(n, i1, i2, i3);
      int i4 = i2 + n;
      int i5 = i3 + i1;
      while (n < i4)
      {
        for (int i6 = i1; i6 < i5; i6 += 16)
          paramGraphics.drawImage(s_alphaRectImage, n, i6, 0);
        n += 16;
      }
      SetClip(i, j, k, m);
    }
  }

  /**
   * Builds a 16x16 image filled with one ARGB value, with alpha processing on, and rebuilds it
   * only when the colour changes or no image exists yet.
   */
  public static void AlphaRect_SetColor(int paramInt)
  {
    if ((paramInt != s_alphaRectCurrentARGB) || (s_alphaRectImage == null))
    {
      s_alphaRectCurrentARGB = paramInt;
      // Borrows ASprite.temp_int as the pixel buffer when it is non-null, otherwise allocates 256
      // ints; only the first 256 entries are written.
      s_alphaRectARGBData = ASprite.temp_int;
      if (s_alphaRectARGBData == null)
        s_alphaRectARGBData = new int[256];
      int i = 256;
      while (i > 0)
      {
        i--;
        s_alphaRectARGBData[i] = paramInt;
      }
      s_alphaRectImage = CreateRGBImage(s_alphaRectARGBData, 16, 16, true);
    }
  }

  public static final javax_microedition_lcdui_Image CreateImage(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    return javax_microedition_lcdui_Image.createImage(paramArrayOfByte, 0, paramInt2);
  }

  static final javax_microedition_lcdui_Image CreateRGBImage(int[] paramArrayOfInt, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    return javax_microedition_lcdui_Image.createRGBImage(paramArrayOfInt, paramInt1, paramInt2, paramBoolean);
  }

  static final void DrawRGB(javax_microedition_lcdui_Graphics paramGraphics, int[] paramArrayOfInt, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean)
  {
    paramGraphics.drawRGB(paramArrayOfInt, 0, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramBoolean);
  }

  /**
   * Maps a device key code to a key bit index, checking the standard table before the game-action
   * table. Unknown codes, and calls made before the constructor built the tables, give 0, so they
   * all land on bit 0 of the key masks.
   */
  private static byte Game_TranslateKeyCode(int paramInt)
  {
    if (standardKeyTable == null)
      return 0;
    Integer localInteger1 = new Integer(paramInt);
    Integer localInteger2 = (Integer)standardKeyTable.get(localInteger1);
    byte b;
    if (localInteger2 != null)
    {
      b = localInteger2.byteValue();
    }
    else
    {
      localInteger2 = (Integer)gameActionKeyTable.get(localInteger1);
      b = localInteger2 != null ? localInteger2.byteValue() : 0;
    }
    return b;
  }

  /**
   * Returns the type string for a type index read from a pack, decoding the stored bytes as UTF-8.
   * Needs Pack_LoadMIME to have run; an index past the table or a decode failure returns the
   * initial empty string.
   */
  static String GetMIME(int paramInt)
  {
    String str = "";
    if (paramInt >= MIME_type.length)
      return str;
    try
    {
      str = new String(MIME_type[paramInt], "UTF-8");
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  public static InputStream GetResourceAsStream(Class paramClass, String paramString)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(paramString);
  }

  /**
   * Decodes a match length of 0 to 271 from the length coder at paramInt1, where paramInt2 is the
   * position state. A first choice bit selects a 3-bit tree giving 0-7, a second selects another
   * 3-bit tree giving 8-15, and otherwise an 8-bit tree gives 16-271. The caller adds 2.
   */
  private static int LZMA_LenDecode(int paramInt1, int paramInt2)
  {
    int i;
    if (LZMA_RangeDecoderBitDecode(paramInt1) == 0)
      i = LZMA_RangeDecoderBitTreeDecode(paramInt1 + 2 + (paramInt2 << 3), 3);
    else if (LZMA_RangeDecoderBitDecode(paramInt1 + 1) == 0)
      i = 8 + LZMA_RangeDecoderBitTreeDecode(paramInt1 + 130 + (paramInt2 << 3), 3);
    else
      i = 16 + LZMA_RangeDecoderBitTreeDecode(paramInt1 + 258, 8);
    return i;
  }

  /**
   * Decodes one bit with the adaptive 11-bit probability at slot paramInt, where 1024 means even
   * odds. The range splits at (range >> 11) * probability: a code below it yields 0 and moves the
   * probability up by 1/32 of its distance to 2048, otherwise 1 and down by 1/32 of itself, so
   * 1024 becomes 1056 after a 0 and 992 after a 1.
   */
  private static int LZMA_RangeDecoderBitDecode(int paramInt)
  {
    long l = (m_Range >> 11) * m_lzmaInternalData[paramInt];
    int i;
    if (m_Code < l)
    {
      m_Range = l;
      m_lzmaInternalData[paramInt] += (2048 - m_lzmaInternalData[paramInt] >> 5);
      // Once the range drops below 2^24, another input byte is shifted into the code so the range
      // keeps at least 24 significant bits.
      if (m_Range < 16777216L)
      {
        m_Code = (m_Code << 8 | LZMA_RangeDecoderReadByte());
        m_Range <<= 8;
      }
      i = 0;
    }
    else
    {
      m_Range -= l;
      m_Code -= l;
      m_lzmaInternalData[paramInt] -= (m_lzmaInternalData[paramInt] >> 5);
      if (m_Range < 16777216L)
      {
        m_Code = (m_Code << 8 | LZMA_RangeDecoderReadByte());
        m_Range <<= 8;
      }
      i = 1;
    }
    return i;
  }

  /**
   * Reads paramInt2 bits most significant first, walking a binary tree of slots under paramInt1
   * from node 1. The walk leaves a marker bit at 1 << paramInt2, which the return strips: bits
   * 1,0,1 move the node 1, 3, 6, 13 and give 13 - 8 = 5.
   */
  private static int LZMA_RangeDecoderBitTreeDecode(int paramInt1, int paramInt2)
  {
    int i = 1;
    int j = paramInt2;
    while (j > 0)
    {
      i = LZMA_RangeDecoderBitDecode(paramInt1 + i) + (i << 1);
      j--;
    }
    return i - (1 << paramInt2);
  }

  /**
   * Past the end of the compressed bytes this supplies 255 instead of failing.
   */
  private static int LZMA_RangeDecoderReadByte()
  {
    return inputIndex == m_inSize ? 255 : m_Buffer[(inputIndex++)] & 0xFF;
  }

  /**
   * Like the bit tree decode, but the first bit read becomes the least significant bit of the
   * result while the tree node still grows from the top; two bits read as 1 then 0 give 1.
   */
  private static int LZMA_RangeDecoderReverseBitTreeDecode(int paramInt1, int paramInt2)
  {
    int i = 0;
    int j = 1;
    for (int k = 0; k < paramInt2; k++)
    {
      int m = LZMA_RangeDecoderBitDecode(paramInt1 + j);
      j <<= 1;
      j += m;
      i |= m << k;
    }
    return i;
  }

  /**
   * Returns the angle of the vector (paramInt1, paramInt2) in 256-per-turn units, with paramInt1
   * as the x part. The first call builds a 257-entry table of angles for tangent ratios 0 to 1 in
   * 1/256 steps; every call then divides the smaller magnitude by the larger and folds one lookup
   * into the right octant.
   */
  static int Math_Atan(int paramInt1, int paramInt2)
  {
    if (s_math_aTanTable == null)
    {
      s_math_aTanTable = new int[s_math_F_1 + 1];
      // With s_math_F_1 positive and i never negative, only the first branch runs: entry 0 is 0
      // and entry i is Math_AtanSlow(0, Math_Angle90, i).
      for (int i = 0; i < s_math_F_1 + 1; i++)
        s_math_aTanTable[i] = (s_math_F_1 > 0 ? i > 0 ? Math_AtanSlow(0, Math_Angle90, i * s_math_F_1 / s_math_F_1) : i == 0 ? 0 : Math_AtanSlow(Math_Angle270, Math_Angle360, i * s_math_F_1 / s_math_F_1) : s_math_F_1 == 0 ? i > 0 ? Math_Angle90 : i == 0 ? 0 : Math_Angle270 : i > 0 ? Math_AtanSlow(Math_Angle90, Math_Angle180, i * s_math_F_1 / s_math_F_1) : i == 0 ? Math_Angle180 : Math_AtanSlow(Math_Angle180, Math_Angle270, i * s_math_F_1 / s_math_F_1));
    }
    // A vertical or zero vector is answered directly, avoiding a division by zero.
    if (paramInt1 == 0)
      return paramInt2 > 0 ? Math_Angle90 : paramInt2 == 0 ? 0 : Math_Angle270;
    if (paramInt1 > 0)
    {
      if (paramInt2 >= 0)
      {
        if (paramInt1 >= paramInt2)
        {
          // First octant: for (100, 50) the index is 256 * 50 / 100 = 128, the table angle for a
          // tangent of one half. When y exceeds x the ratio is inverted and the angle is measured
          // back from Math_Angle90.
          int i = s_math_F_1 * paramInt2 / paramInt1;
          return s_math_aTanTable[i];
        }
        int i = s_math_F_1 * paramInt1 / paramInt2;
        return Math_Angle90 - s_math_aTanTable[i];
      }
      // Negative y with positive x is measured back from a full turn or forward from
      // Math_Angle270.
      int i = -paramInt2;
      if (paramInt1 >= i)
      {
        int j = i * s_math_F_1 / paramInt1;
        return Math_Angle360 - s_math_aTanTable[j];
      }
      int j = s_math_F_1 * paramInt1 / i;
      return Math_Angle270 + s_math_aTanTable[j];
    }
    // Negative x folds around Math_Angle180 in the same way for the second and third quadrants.
    int i = -paramInt1;
    if (paramInt2 >= 0)
    {
      if (i >= paramInt2)
      {
        int j = s_math_F_1 * paramInt2 / i;
        return Math_Angle180 - s_math_aTanTable[j];
      }
      int j = i * s_math_F_1 / paramInt2;
      return Math_Angle90 + s_math_aTanTable[j];
    }
    int k = -paramInt2;
    if (i >= k)
    {
      int j = k * s_math_F_1 / i;
      return Math_Angle180 + s_math_aTanTable[j];
    }
    int j = i * s_math_F_1 / k;
    return Math_Angle270 - s_math_aTanTable[j];
  }

  /**
   * Linear search for the first angle in [paramInt1, paramInt2) whose scaled tangent is at most
   * paramInt3 while the next angle's tangent exceeds it. With no match it returns Math_Angle90 or
   * Math_Angle270 if either bound equals one of them, else 0.
   */
  private static int Math_AtanSlow(int paramInt1, int paramInt2, int paramInt3)
  {
    for (int i = paramInt1; i < paramInt2; i++)
      if ((Math_Tan(i) <= paramInt3) && (paramInt3 < Math_Tan(i + 1)))
        return i;
    return (paramInt1 == Math_Angle90) || (paramInt2 == Math_Angle90) ? Math_Angle90 : (paramInt1 == Math_Angle270) || (paramInt2 == Math_Angle270) ? Math_Angle270 : 0;
  }

  /**
   * Cosine of an angle in 256-per-turn units from a table covering only 0 to Math_Angle90, indices
   * 0-64. Negative angles use their magnitude, since cosine is even, and the mask wraps any angle
   * into one turn, so 300 becomes 44.
   */
  static int Math_Cos(int paramInt)
  {
    int i = paramInt < 0 ? -paramInt : paramInt;
    int j = i & Math_Angle360 - 1;
    // The other quadrants mirror the table: 100 reads -table[28], 150 reads -table[22] and 200
    // reads table[56].
    return j <= Math_Angle90 ? s_math_cosTable[j] : j < Math_Angle180 ? -s_math_cosTable[(Math_Angle180 - j)] : j <= Math_Angle270 ? -s_math_cosTable[(j - Math_Angle180)] : s_math_cosTable[(Math_Angle360 - j)];
  }

  /**
   * Loads the cosine table from entry 0 of the named pack, reads entry 1 without keeping it, and
   * closes the pack.
   */
  static void Math_Init(String paramString, int paramInt1, int paramInt2)
    throws Exception
  {
    Pack_Open(paramString);
    s_math_cosTable = (int[])Pack_ReadArray(0);
    Pack_ReadArray(1);
    Pack_Close();
  }

  /**
   * Returns a random int from paramInt1 up to but not including paramInt2, or paramInt2 when both
   * are equal; (3, 7) takes the magnitude of a random int modulo 4 and adds 3, giving 3 to 6.
   * Needs Math_RandSetSeed first, which Init calls.
   */
  static int Math_Rand(int paramInt1, int paramInt2)
  {
    if (paramInt2 == paramInt1)
      return paramInt2;
    int i = s_math_random.nextInt();
    if (i < 0)
      i = -i;
    return i % (paramInt2 - paramInt1) + paramInt1;
  }

  /**
   * Creates the shared generator on first use and reseeds it afterwards, so the same seed repeats
   * the same sequence.
   */
  static final void Math_RandSetSeed(long paramLong)
  {
    if (s_math_random == null)
      s_math_random = new Random(paramLong);
    else
      s_math_random.setSeed(paramLong);
  }

  /**
   * Tangent as sine over cosine scaled by 256, with the sine taken as the cosine of Math_Angle90
   * minus the angle; a zero cosine returns Integer.MAX_VALUE.
   */
  static int Math_Tan(int paramInt)
  {
    int i = Math_Cos(paramInt);
    if (i == 0)
      return 2147483647;
    return (Math_Cos(Math_Angle90 - paramInt) << 8) / i;
  }

  /**
   * Decodes one typed array from a stream. The header's low three bits pick the kind (0 bytes, 1
   * shorts, 2 ints, higher nested arrays), bit 3 makes the count 16-bit instead of one byte, and
   * the high nibble gives the stored width. Header 0x1A with count bytes 03 00 reads three ints,
   * each a signed 16-bit little-endian value. Any exception yields null.
   */
  private static Object Mem_ReadArray(InputStream paramInputStream)
  {
    try
    {
      int i1 = Stream_Read(paramInputStream);
      int n = i1 >> 4;
      int i = i1 & 0x7;
      Object localObject;
      int i2;
      switch (i)
      {
      case 0:
        i2 = (i1 & 0x8) != 0 ? Stream_Read16(paramInputStream) : Stream_Read(paramInputStream);
        byte[] arrayOfByte = new byte[i2];
        localObject = arrayOfByte;
        for (int i4 = 0; i4 < i2; i4++)
          arrayOfByte[i4] = (byte)Stream_Read(paramInputStream);
        break;
      case 1:
        i2 = (i1 & 0x8) != 0 ? Stream_Read16(paramInputStream) : Stream_Read(paramInputStream);
        short[] arrayOfShort = new short[i2];
        localObject = arrayOfShort;
        // Width code 0 stores each element as one signed byte, sign-extended by the byte cast.
        if (n == 0)
        {
          for (int i5 = 0; i5 < i2; i5++)
            arrayOfShort[i5] = (byte)Stream_Read(paramInputStream);
          break;
        }
        for (int i5 = 0; i5 < i2; i5++)
          arrayOfShort[i5] = (short)Stream_Read16(paramInputStream);
        break;
      case 2:
        i2 = (i1 & 0x8) != 0 ? Stream_Read16(paramInputStream) : Stream_Read(paramInputStream);
        int[] arrayOfInt = new int[i2];
        localObject = arrayOfInt;
        if (n == 0)
        {
          for (int i3 = 0; i3 < i2; i3++)
            arrayOfInt[i3] = (byte)Stream_Read(paramInputStream);
          break;
        }
        if (n == 1)
        {
          for (int i3 = 0; i3 < i2; i3++)
            arrayOfInt[i3] = (short)Stream_Read16(paramInputStream);
          break;
        }
        // Width codes above 1 read four bytes in little-endian order.
        for (int i3 = 0; i3 < i2; i3++)
          arrayOfInt[i3] = (Stream_Read(paramInputStream) & 0xFF | (Stream_Read(paramInputStream) & 0xFF) << 8 | (Stream_Read(paramInputStream) & 0xFF) << 16 | (Stream_Read(paramInputStream) & 0xFF) << 24);
        break;
      default:
        i2 = (i1 & 0x8) != 0 ? Stream_Read16(paramInputStream) : Stream_Read(paramInputStream);
        Object[] arrayOfObject;
        // Nested kinds 4, 5 and 6 select byte, short or int elements, and 3 and 7 fall to int;
        // width code 2 makes a two-level array and any other a three-level one, with each element
        // read by recursion.
        switch (i & 0x3)
        {
        case 0:
          arrayOfObject = n == 2 ? (Object[])new byte[i2][] : new byte[i2][][];
          break;
        case 1:
          arrayOfObject = n == 2 ? (Object[])new short[i2][] : new short[i2][][];
          break;
        case 2:
        default:
          arrayOfObject = n == 2 ? (Object[])new int[i2][] : new int[i2][][];
        }
        localObject = arrayOfObject;
        for (int i3 = 0; i3 < i2; i3++)
          arrayOfObject[i3] = Mem_ReadArray(paramInputStream);
      }
      return localObject;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * Writes one byte and returns the next index so writes can be chained.
   */
  static int Mem_SetByte(byte[] paramArrayOfByte, int paramInt1, byte paramByte)
  {
    paramArrayOfByte[paramInt1] = paramByte;
    paramInt1++;
    return paramInt1;
  }

  static void PFX_ApplyFullScreenBlur(javax_microedition_lcdui_Graphics paramGraphics)
  {
  }

  static final void PFX_ApplyFullScreenMultiplicative(javax_microedition_lcdui_Graphics paramGraphics, int paramInt)
  {
  }

  /**
   * Clears the effect's bit; the mask is ~(1 << paramInt) because shift binds tighter than XOR.
   * Effects 0 to 4 also drop their screen-buffer request.
   */
  static final void PFX_DisableEffect(int paramInt, boolean paramBoolean)
  {
    s_PFX_type &= (0xFFFFFFFF ^ 1 << paramInt);
    if ((1 << paramInt & 0x1F) != 0)
      PFX_DisableScreenBuffer(paramInt);
  }

  static final void PFX_DisableScreenBuffer(int paramInt)
  {
    s_PFX_enableScreenBuffer &= (0xFFFFFFFF ^ 1 << paramInt);
  }

  /**
   * Sets the effect's bit. Effects in mask 0x27F (0 to 6 and 9) exclude one another, so enabling 1
   * while 3 is set leaves only bit 1 of that group; effects 0 to 4 also request the screen buffer
   * that PFX_NeedScreenBufferThisFrame reports.
   */
  static final void PFX_EnableEffect(int paramInt, boolean paramBoolean)
  {
    if ((1 << paramInt & 0x27F) != 0)
      s_PFX_type &= (0xFFFFFFFF ^ 0x27F);
    s_PFX_type |= 1 << paramInt;
    if ((1 << paramInt & 0x1F) != 0)
      s_PFX_enableScreenBuffer |= 1 << paramInt;
  }

  /**
   * Resets to no effects, with the effect window covering the stored screen size and twelve empty
   * parameter slots.
   */
  static final void PFX_Init()
  {
    s_PFX_type = 0;
    s_PFX_timer = 0;
    s_PFX_windowX = 0;
    s_PFX_windowY = 0;
    s_PFX_windowWidth = s_screenWidth;
    s_PFX_windowHeight = s_screenHeight;
    s_PFX_params = new int[12][];
    s_PFX_enableScreenBuffer = 0;
    s_PFX_initializd = true;
  }

  static final boolean PFX_NeedScreenBufferThisFrame()
  {
    return s_PFX_enableScreenBuffer != 0;
  }

  static final void PFX_SetBlurEffect(int paramInt1, int paramInt2, int paramInt3)
  {
  }

  static final void PFX_SetFullScreenEffectWindow(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
  }

  static final void PFX_Update(int paramInt)
  {
    s_PFX_timer += paramInt;
  }

  /**
   * Closes the stream but keeps s_pack_filename, so a later Pack_Open with that name does nothing
   * and Pack_PositionAtData reopens the file when it finds no stream. The offset returns to 0 to
   * match a fresh stream.
   */
  static void Pack_Close()
  {
    if (s_pack_is != null)
    {
      try
      {
        s_pack_is.close();
      }
      catch (Exception localException)
      {
      }
      s_pack_is = null;
    }
    s_pack_curOffset = 0;
  }

  /**
   * Reads the current subpack's offset table: one 32-bit little-endian offset per entry plus an
   * end offset. FAT {0, 10} with 15 entries gives subpack 0 ten entries (11 offsets) and the last
   * subpack five (6 offsets).
   */
  private static void Pack_GetDataOffset()
  {
    int i;
    if (s_pack_subPack_curSubPack == s_pack_subPack_nbOf - 1)
      i = s_pack_nbData - s_pack_subPack_fat[s_pack_subPack_curSubPack];
    else
      i = s_pack_subPack_fat[(s_pack_subPack_curSubPack + 1)] - s_pack_subPack_fat[s_pack_subPack_curSubPack];
    s_pack_offset = new int[i + 1];
    for (int j = 0; j < i + 1; j++)
      s_pack_offset[j] = (Pack_Read() & 0xFF | (Pack_Read() & 0xFF) << 8 | (Pack_Read() & 0xFF) << 16 | (Pack_Read() & 0xFF) << 24);
  }

  private static InputStream Pack_GetInputStreamFromName(String paramString)
  {
    return GetResourceAsStream("".getClass(), paramString);
  }

  /**
   * Loaded once. The open pack stream and its offset are parked and restored around this read.
   * The file holds a count byte, then for each entry a length byte and that many bytes.
   */
  static void Pack_LoadMIME(String paramString)
  {
    if (MIME_type == null)
    {
      InputStream localInputStream = s_pack_is;
      int m = s_pack_curOffset;
      s_pack_is = Pack_GetInputStreamFromName(paramString);
      // Pack_Read reads from s_pack_is, which is why the type file is swapped in as the current
      // stream.
      int i = Pack_Read();
      MIME_type = new byte[i][];
      for (int j = 0; j < i; j++)
      {
        int k = Pack_Read();
        MIME_type[j] = new byte[k];
        Pack_ReadFully(MIME_type[j], 0, k);
      }
      try
      {
        s_pack_is.close();
      }
      catch (Exception localException)
      {
      }
      s_pack_is = localInputStream;
      s_pack_curOffset = m;
    }
  }

  /**
   * Opens a pack by name and reads its header: entry count, subpack count and the FAT of first
   * entry indices per subpack, all 16-bit little-endian, then subpack 0's offset table. Opening
   * the current name again does nothing.
   */
  static void Pack_Open(String paramString)
  {
    if ((s_pack_filename == null) || (paramString.compareTo(s_pack_filename) != 0))
    {
      Pack_Close();
      s_pack_filename = paramString;
      s_pack_is = Pack_GetInputStreamFromName(paramString);
      s_pack_nbData = (short)Pack_Read16();
      s_pack_subPack_nbOf = (short)Pack_Read16();
      s_pack_subPack_fat = new short[s_pack_subPack_nbOf];
      for (int i = 0; i < s_pack_subPack_nbOf; i++)
        s_pack_subPack_fat[i] = (short)Pack_Read16();
      s_pack_subPack_curSubPack = 0;
      Pack_GetDataOffset();
    }
  }

  /**
   * Readies the stream for entry paramInt and returns its size minus the type byte. It finds the
   * last subpack whose first index is at most paramInt; subpack 0 is the base file and subpack n
   * is the base name plus a dot and n, so with FAT {0, 10} entry 12 is local entry 2 of file 1.
   */
  private static int Pack_PositionAtData(int paramInt)
  {
    int i;
    for (i = s_pack_subPack_nbOf - 1; (i >= 0) && (s_pack_subPack_fat[i] > paramInt); i--);
    // Switching subpacks reloads stream and offset table; staying on the same subpack with a
    // closed stream only reopens the file, since its offsets are still held.
    if (s_pack_subPack_curSubPack != i)
    {
      s_pack_subPack_curSubPack = i;
      Pack_Close();
      // The name is cleared so Pack_Open rereads the header and offset table instead of returning
      // early.
      if (s_pack_subPack_curSubPack == 0)
      {
        String str = s_pack_filename;
        s_pack_filename = null;
        Pack_Open(str);
      }
      else
      {
        s_pack_is = Pack_GetInputStreamFromName(s_pack_filename + "." + s_pack_subPack_curSubPack);
        Pack_GetDataOffset();
      }
    }
    else if (s_pack_is == null)
      if (s_pack_subPack_curSubPack == 0)
      {
        String str = s_pack_filename;
        s_pack_filename = null;
        Pack_Open(str);
      }
      else
      {
        s_pack_is = Pack_GetInputStreamFromName(s_pack_filename + "." + s_pack_subPack_curSubPack);
      }
    i = paramInt - s_pack_subPack_fat[s_pack_subPack_curSubPack];
    int j = s_pack_offset[i];
    int k = s_pack_offset[(i + 1)];
    int m = k - j;
    // Offsets count from the start of the file, header included. Reading never moves back, so a
    // target behind the current offset closes, reopens and skips from 0, while a target ahead
    // skips only the difference.
    if (s_pack_curOffset != j)
    {
      if (s_pack_curOffset > j)
      {
        Pack_Close();
        if (s_pack_subPack_curSubPack == 0)
          s_pack_is = Pack_GetInputStreamFromName(s_pack_filename);
        else
          s_pack_is = Pack_GetInputStreamFromName(s_pack_filename + "." + s_pack_subPack_curSubPack);
      }
      else
      {
        j -= s_pack_curOffset;
      }
      Pack_Skip(j);
    }
    // Empty entries have no type byte and are reported as uncompressed.
    s_pack_lastDataIsCompress = false;
    if (m > 0)
    {
      s_pack_lastDataReadMimeType = (Pack_Read() & 0xFF);
      // Type bytes from 127 up flag compressed data; 130, for example, means type 3 compressed.
      if (s_pack_lastDataReadMimeType >= 127)
      {
        s_pack_lastDataReadMimeType -= 127;
        s_pack_lastDataIsCompress = true;
      }
      m--;
    }
    return m;
  }

  /**
   * Reads one byte and counts it in s_pack_curOffset; a thrown exception yields 0.
   */
  private static int Pack_Read()
  {
    int i = 0;
    try
    {
      i = s_pack_is.read();
    }
    catch (Exception localException)
    {
    }
    s_pack_curOffset += 1;
    return i;
  }

  private static int Pack_Read16()
  {
    return Pack_Read() & 0xFF | (Pack_Read() & 0xFF) << 8;
  }

  /**
   * Decodes entry paramInt as a typed array. Compressed entries are fully decompressed and parsed
   * from memory; uncompressed ones are parsed straight off the pack stream.
   */
  static Object Pack_ReadArray(int paramInt)
  {
    Pack_PositionAtData(paramInt);
    Stream_readOffset = 0;
    Object localObject;
    if (s_pack_lastDataIsCompress)
    {
      byte[] arrayOfByte = Pack_ReadData(paramInt);
      ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
      localObject = Mem_ReadArray(localByteArrayInputStream);
    }
    else
    {
      localObject = Mem_ReadArray(s_pack_is);
      // Mem_ReadArray reads s_pack_is directly, so its tally in Stream_readOffset is added to keep
      // s_pack_curOffset in step; the compressed path needs no such step because Pack_ReadData
      // already advanced it.
      s_pack_curOffset += Stream_readOffset;
    }
    return localObject;
  }

  /**
   * Returns entry paramInt as bytes: raw entries are read as they are, and compressed ones go
   * through an LZMA decoder whose state lives in the m_ fields. An exception during decoding is
   * caught and gives null.
   */
  static byte[] Pack_ReadData(int paramInt)
  {
    int i = Pack_PositionAtData(paramInt);
    byte[] arrayOfByte1;
    if (s_pack_lastDataIsCompress)
    {
      arrayOfByte1 = null;
      try
      {
        InputStream localInputStream = s_pack_is;
        // 13-byte LZMA header: properties byte, dictionary size, uncompressed size
        byte[] arrayOfByte2 = new byte[13];
        int[] arrayOfInt = new int[5];
        // The remaining bytes after the header are the range-coded data.
        byte[] arrayOfByte3 = new byte[i - 13];
        Stream_ReadFully(localInputStream, arrayOfByte2, 0, 13);
        Stream_ReadFully(localInputStream, arrayOfByte3, 0, i - 13);
        for (int j = 0; j < 5; j++)
          arrayOfInt[j] = (arrayOfByte2[j] & 0xFF);
        int k = 0;
        int m = 0;
        while (m < 4)
        {
          // The output length comes from header bytes 5 to 8, little-endian.
          k += ((arrayOfByte2[(m + 5)] & 0xFF) << (m << 3));
          m++;
        }
        // The properties byte packs (pb * 5 + lp) * 9 + lc; the common value 93 gives pb 2, lp 0
        // and lc 3.
        int n = arrayOfInt[0];
        int i1 = n / 45;
        int i2 = n % 45;
        int i3 = i2 / 9;
        int i4 = i2 % 9;
        // Slot count: 1846 fixed slots plus 768 literal slots for each of 2^(lc+lp) contexts, so
        // 1846 + 768 * 8 = 7990 for lc 3 and lp 0.
        int i5 = 1846 + (768 << i4 + i3);
        m_outStream = new byte[k];
        int i6 = arrayOfByte3.length;
        int i7 = 1846 + (768 << i4 + i3);
        m_lzmaInternalData = new short[i5];
        short[] arrayOfShort = m_lzmaInternalData;
        int i8 = 0;
        // Masks for the position state (low pb bits) and the literal position bits (low lp bits)
        // of the output position.
        int i9 = 1 << i1;
        int i10 = (1 << i3) - 1;
        if (i5 << 1 >= i7 << 1)
        {
          // Each probability starts at 1024, even odds.
          for (int i11 = 0; i11 < i7; i11++)
            arrayOfShort[i11] = 1024;
          m_Buffer = arrayOfByte3;
          m_inSize = i6;
          inputIndex = 0;
          m_Code = 0L;
          m_Range = 4294967295L;
          // The range coder begins by loading five bytes into the code.
          for (int i11 = 0; i11 < 5; i11++)
            m_Code = (m_Code << 8 | LZMA_RangeDecoderReadByte());
          // i11 is the output position, i16 the state from 0 to 11, i15 the newest match distance
          // and i14, i13, i12 the older ones, i17 the previous byte, and i8 whether the last
          // packet was a match.
          int i11 = 0;
          int i12 = 1;
          int i13 = 1;
          int i14 = 1;
          int i15 = 1;
          int i16 = 0;
          int i17 = 0;
          while (i11 < k)
          {
            int i18 = i11 & i9 - 1;
            int i19 = (i16 << 4) + 0 + i18;
            // The is-match bit for this state and position state picks a literal (0) or a match
            // (1).
            if (LZMA_RangeDecoderBitDecode(i19) == 0)
            {
              // Literal context from the low lp bits of the position and the top lc bits of the
              // previous byte; with lc 3 and lp 0 a previous byte 0xE5 gives context 7.
              int i20 = ((i11 & i10) << i4) + ((i17 & 0xFF) >> 8 - i4);
              int i21 = 1846 + 768 * i20;
              // After a literal the state falls toward 0: states 0-3 go to 0, 4-9 drop by 3 and
              // 10-11 by 6.
              if (i16 < 4)
                i16 = 0;
              else if (i16 < 10)
                i16 -= 3;
              else
                i16 -= 6;
              int i22;
              // Right after a match the literal is decoded against the byte at the newest
              // distance, using the matched-byte slots while decoded bits agree and the plain tree
              // from the first mismatch on.
              if (i8 != 0)
              {
                int i23 = m_outStream[(i11 - i15)];
                i22 = 1;
                do
                {
                  int i24 = i23 >> 7 & 0x1;
                  i23 <<= 1;
                  int i25 = LZMA_RangeDecoderBitDecode(i21 + (1 + i24 << 8) + i22);
                  i22 = i22 << 1 | i25;
                  if (i24 != i25)
                  {
                    while (i22 < 256)
                      i22 = i22 << 1 | LZMA_RangeDecoderBitDecode(i21 + i22);
                    break;
                  }
                }
                while (i22 < 256);
                i17 = i22 & 0xFF;
                i8 = 0;
              }
              else
              {
                // Eight bits through a 256-node tree; the marker bit at 256 ends the loop and is
                // masked off.
                i22 = 1;
                do
                {
                  i22 = i22 << 1 | LZMA_RangeDecoderBitDecode(i21 + i22);
                }
                while (i22 < 256);
                i17 = i22 & 0xFF;
              }
              m_outStream[(i11++)] = (byte)i17;
            }
            else
            {
              int i20;
              // A set is-rep bit reuses a stored distance; otherwise a new distance follows the
              // length.
              if (LZMA_RangeDecoderBitDecode(192 + i16) == 1)
              {
                if (LZMA_RangeDecoderBitDecode(204 + i16) == 0)
                {
                  // Short rep: a single byte copied from the newest distance, with no length
                  // decoded.
                  if (LZMA_RangeDecoderBitDecode(240 + (i16 << 4) + i18) == 0)
                  {
                    i16 = i16 < 7 ? 9 : 11;
                    i17 = m_outStream[(i11 - i15)] & 0xFF;
                    m_outStream[(i11++)] = (byte)i17;
                    i8 = 1;
                    continue;
                  }
                }
                else
                {
                  // bring the selected repeat distance to the front
                  int i24;
                  if (LZMA_RangeDecoderBitDecode(216 + i16) != 0)
                  {
                    if (LZMA_RangeDecoderBitDecode(228 + i16) != 0)
                    {
                      i24 = i13;
                      i13 = i12;
                      i12 = i24;
                    }
                    i24 = i14;
                    i14 = i13;
                    i13 = i24;
                  }
                  i24 = i15;
                  i15 = i14;
                  i14 = i24;
                }
                // Rep matches use the second length coder and move to state 8 or 11.
                i20 = LZMA_LenDecode(1332, i18);
                i16 = i16 < 7 ? 8 : 11;
              }
              else
              {
                // New matches use the first length coder and move to state 7 or 10.
                i20 = LZMA_LenDecode(818, i18);
                int i23 = i20 < 4 ? i20 : 3;
                i16 = i16 < 7 ? 7 : 10;
                // The 6-bit distance slot is picked with a table chosen by length, capped at 3.
                int i26 = LZMA_RangeDecoderBitTreeDecode(432 + (i23 << 6), 6);
                if (i26 >= 4)
                {
                  // Slots from 4 up give distance (2 | lowest slot bit) << ((slot >> 1) - 1) plus
                  // that many extra bits; slot 5 gives base 6 and one extra bit, so 6 or 7.
                  int i27 = (i26 >> 1) - 1;
                  int i24 = (0x2 | i26 & 0x1) << i27;
                  if (i26 < 14)
                  {
                    // Slots below 14 take the extra bits from probability-coded reverse trees.
                    i26 = i24 + LZMA_RangeDecoderReverseBitTreeDecode(688 + i24 - i26 - 1, i27);
                  }
                  else
                  {
                    // Larger slots take all but the last four extra bits at fixed odds by halving
                    // the range, then the last four from the align coder.
                    long l1 = m_Range;
                    long l2 = m_Code;
                    int i28 = 0;
                    int i29 = i27 - 4;
                    while (i29 > 0)
                    {
                      l1 >>= 1;
                      i28 <<= 1;
                      if (l2 >= l1)
                      {
                        l2 -= l1;
                        i28 |= 1;
                      }
                      if (l1 < 16777216L)
                      {
                        l2 = l2 << 8 | LZMA_RangeDecoderReadByte();
                        l1 <<= 8;
                      }
                      i29--;
                    }
                    m_Range = l1;
                    m_Code = l2;
                    i26 = (i28 << 4) + i24 + LZMA_RangeDecoderReverseBitTreeDecode(802, 4);
                  }
                }
                // shift the repeat distances and store the new one
                i12 = i13;
                i13 = i14;
                i14 = i15;
                // Distances are stored plus one, so a stored 1 copies the previous byte.
                i15 = i26 + 1;
              }
              // The decoded length becomes 2-273. Copying byte by byte lets a copy overlap its own
              // output, so distance 1 with length 5 repeats one byte five times; the copy stops at
              // the declared output size.
              i20 += 2;
              do
              {
                i17 = m_outStream[(i11 - i15)] & 0xFF;
                m_outStream[(i11++)] = (byte)i17;
                i20--;
              }
              while ((i20 > 0) && (i11 < k));
              i8 = 1;
            }
          }
        }
        m_lzmaInternalData = null;
        m_Buffer = null;
        // The whole compressed entry was consumed, so the pack offset advances by its size.
        s_pack_curOffset += i;
        arrayOfByte1 = m_outStream;
        m_outStream = null;
      }
      catch (Exception localException)
      {
      }
    }
    else
    {
      arrayOfByte1 = new byte[i];
      Pack_ReadFully(arrayOfByte1, 0, arrayOfByte1.length);
    }
    return arrayOfByte1;
  }

  /**
   * Fills paramInt2 bytes from the pack stream, looping because one read may return fewer; the
   * offset advances by the requested count.
   */
  private static int Pack_ReadFully(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    int i = 0;
    int j = paramInt2;
    try
    {
      while (j > 0)
      {
        int k = s_pack_is.read(paramArrayOfByte, i, j);
        j -= k;
        i += k;
      }
    }
    catch (Exception localException)
    {
    }
    s_pack_curOffset += paramInt2;
    return paramInt2;
  }

  /**
   * Moves forward by reading into a shared 256-byte scratch buffer, which also advances
   * s_pack_curOffset; 600 bytes are read as 256, 256 and 88.
   */
  private static void Pack_Skip(int paramInt)
  {
    if (paramInt != 0)
    {
      if (s_Pack_SkipBuffer == null)
        s_Pack_SkipBuffer = new byte[256];
      while (paramInt > 256)
      {
        Pack_ReadFully(s_Pack_SkipBuffer, 0, 256);
        paramInt -= 256;
      }
      if (paramInt > 0)
        Pack_ReadFully(s_Pack_SkipBuffer, 0, paramInt);
    }
  }

  abstract void Game_update()
    throws Exception;

  /**
   * The constructor leaves the state at -1, so only the first call resets the screen size, seeds
   * the random generator from the clock, sets the state to 0 and starts the loop thread.
   */
  protected final void Init()
  {
    if (s_game_state < 0)
    {
      s_screenWidth = 480;
      s_screenHeight = 320;
      Math_RandSetSeed(System.currentTimeMillis());
      s_game_state = 0;
      new Thread(this).start();
    }
  }

  /**
   * Repeated calls while already paused do nothing, so the sound player is notified once per
   * pause.
   */
  protected void Pause()
  {
    if (!s_game_isPaused)
    {
      s_game_isPaused = true;
      GLLibPlayer.Snd_PauseNotify();
    }
  }

  protected void Resume()
  {
    if (s_game_isPaused)
    {
      // All frame timers restart now so the paused time is not counted as one long frame; key
      // state is cleared at the end.
      long l = System.currentTimeMillis();
      s_game_timeWhenFrameStart = l;
      s_game_frameDTTimer = l;
      m_frameCoheranceTimer = l;
      s_game_isPaused = false;
      SetupDisplay();
      if (!s_game_isInPaint)
        repaint();
      ResetKey();
    }
  }

  @Override
  public void hideNotify()
  {
    Pause();
  }

  @Override
  protected void keyPressed(int key)
  {
    // Sets the key's bit in both this frame's press mask and the held mask; code 50 maps to index
    // 1, so bit value 2.
    int i = 1 << Game_TranslateKeyCode(key);
    m_current_keys_pressed |= i;
    m_current_keys_state |= i;
  }

  @Override
  protected void keyReleased(int key)
  {
    int i = 1 << Game_TranslateKeyCode(key);
    m_current_keys_released |= i;
    // The key leaves the held mask, but a press earlier in the same frame stays recorded.
    m_current_keys_state &= (i ^ 0xFFFFFFFF);
  }

  @Override
  public void paint(javax_microedition_lcdui_Graphics paramGraphics)
  {
    // Skips the frame when paused or when a paint is already running.
    if ((s_game_isPaused) || (s_game_isInPaint))
      return;
    s_game_isInPaint = true;
    // Presses collected since the last frame become this frame's snapshot and the collectors
    // restart.
    m_keys_pressed = m_current_keys_pressed;
    m_current_keys_pressed = 0;
    m_current_keys_released = 0;
    // While input is disabled the timer counts down by the previous frame's delta, since the new
    // one is computed below, and all key state is wiped each frame.
    if (s_keysDisabledTimer > 0)
    {
      if (s_keysDisabledTimer != 2147483647)
        s_keysDisabledTimer -= s_game_frameDT;
      ResetKey();
    }
    s_game_timeWhenFrameStart = System.currentTimeMillis();
    // Frame delta in milliseconds, clamped to 0-1000 so a backward clock step or a long stall
    // cannot give a negative or huge step.
    s_game_frameDT = (int)(s_game_timeWhenFrameStart - s_game_frameDTTimer);
    if (s_game_frameDT < 0)
      s_game_frameDT = 0;
    if (s_game_frameDT > 1000)
      s_game_frameDT = 1000;
    s_game_frameDTTimer = s_game_timeWhenFrameStart;
    s_game_totalExecutionTime += s_game_frameDT;
    s_game_currentFrameNB += 1;
    try
    {
      s_lastPaintGraphics = paramGraphics;
      g = paramGraphics;
      Game_update();
    }
    catch (Exception localException)
    {
      // A failure in the game update stops the run loop, which then ends the application.
      s_game_state = -1;
    }
    s_game_isInPaint = false;
  }

  @Override
  public void run()
  {
    try
    {
      SetupDisplay();
      s_game_isInPaint = false;
      // The loop runs until the state turns negative; the application is destroyed once it ends.
      while (s_game_state >= 0)
        if (!s_game_isPaused)
        {
          repaint();
          long l = System.currentTimeMillis();
          // Sleeps the rest of the frame period counted from the end of the last sleep, at least 1
          // ms: waking at 1000 and reaching here at 1030 sleeps 70 ms, while 150 ms of work sleeps
          // 1. The min keeps a backward-moving clock from lengthening the wait.
          m_frameCoheranceTimer = Math.min(m_frameCoheranceTimer, l);
          Thread.sleep(Math.max(1L, m_FPSLimiter - (l - m_frameCoheranceTimer)));
          m_frameCoheranceTimer = System.currentTimeMillis();
        }
        else
        {
          m_frameCoheranceTimer = Math.min(m_frameCoheranceTimer, System.currentTimeMillis());
          Thread.sleep(1L);
        }
    }
    catch (Exception localException)
    {
      s_game_state = -1;
    }
    // Dropping the type table lets a later Pack_LoadMIME reload it.
    MIME_type = null;
    s_application.notifyDestroyed();
  }

  @Override
  public void showNotify()
  {
    Resume();
  }

  private static void ResetKey()
  {
    m_keys_pressed = 0;
    m_current_keys_state = 0;
    m_current_keys_pressed = 0;
    m_current_keys_released = 0;
  }

  private static void SetClip(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    g.setClip(paramInt1, paramInt2, paramInt3, paramInt4);
  }

  /**
   * Makes this canvas the displayed one if it is not already, and switches it to full-screen mode.
   */
  private void SetupDisplay()
  {
    if ((s_display != null) && (s_display.getCurrent() != this))
      s_display.setCurrent(this);
    setFullScreenMode(true);
  }

  /**
   * Counts only bytes actually returned, not the end-of-stream marker.
   */
  private static int Stream_Read(InputStream paramInputStream)
    throws Exception
  {
    int i = paramInputStream.read();
    if (i >= 0)
      Stream_readOffset += 1;
    return i;
  }

  private static int Stream_Read16(InputStream paramInputStream)
    throws Exception
  {
    return Stream_Read(paramInputStream) & 0xFF | (Stream_Read(paramInputStream) & 0xFF) << 8;
  }

  private static int Stream_ReadFully(InputStream paramInputStream, byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    int i = 0;
    int j = paramInt2;
    try
    {
      while (j > 0)
      {
        int k = paramInputStream.read(paramArrayOfByte, i, j);
        j -= k;
        i += k;
      }
    }
    catch (Exception localException)
    {
    }
    // The count grows by the requested length regardless of how many bytes arrived.
    Stream_readOffset += paramInt2;
    return paramInt2;
  }

  @Override
  public void sizeChanged(int paramInt1, int paramInt2)
  {
    // Init sets these back to 480x320 when it first runs.
    s_screenWidth = paramInt1;
    s_screenHeight = paramInt2;
  }

  static
  {
    Math_AngleMUL = 256;
    // With 256 units per turn the quarter angles are 64, 128, 192 and 256.
    Math_Angle90 = Math_AngleMUL * 90 / 360;
    Math_Angle180 = Math_AngleMUL * 180 / 360;
    Math_Angle270 = Math_AngleMUL * 270 / 360;
    Math_Angle360 = Math_AngleMUL * 360 / 360;
    Math_FixedPoint_PI = 804;
    Stream_readOffset = 0;
    pfx_usingScreenBuffer = false;
    pfx_useSpriteEffects = false;
    s_PFX_initializd = false;
    s_PFX_type = 0;
    s_PFX_params = null;
    s_PFX_screenBuffer = null;
    s_PFX_screenBufferG = null;
    s_PFX_enableScreenBuffer = 0;
    s_PFX_enableScreenBufferThisFrame = 0;
  }
}
