package com.solsatra.android.VZAP.GloftASC2_EN;

/*
 * ASprite record layout (the contract between ASprite.Load and the data generator)
 *
 * All numbers little-endian (as GLLib's pack reader); s = signed, u = unsigned. No compression.
 *
 *     u16 nColors                       colours per palette
 *     u16 nPalettes                     (ASprite._palettes)
 *     u32 argb[nPalettes][nColors]      ARGB; alpha 0 = transparent        (ASprite._pal_int)
 *     u16 nModules
 *       per module:  u16 w, u16 h, u8 index[w*h]     palette indices, row-major
 *     u16 nFrames
 *       per frame:   u16 nFModules
 *                      per frame module: u16 module, s16 ox, s16 oy, u8 flags
 *                                        (flags bit0 = mirror X, bit1 = mirror Y of that module)
 *                    u16 nRects
 *                      per rect: s16 x, s16 y, s16 w, s16 h   collision rects relative to the
 *                                anchor, index 0 = body, 1 = attack (GetFrameRect/GetAFrameRect)
 *     u16 nAnims                        (ASprite._anims_naf.length)
 *       per anim:    u16 nAFrames
 *                      per aframe: u16 frame, u8 time, s16 ox, s16 oy, u8 flags
 *                                  (time 0 = hold; flags bit0/bit1 mirror the frame)
 *
 * Visual bounds of a frame = union of its modules' rectangles (GetFrameWidth/GetFrameHeight/
 * GetFrameRect(int[],...)). Paint flags passed by the game: bit0 mirror X, bit1 mirror Y, around
 * the anchor point.
 *
 * Fonts: a font is an ordinary sprite whose frames are glyphs. The char map (short[], pack /1
 * record 2, a GLLib array) is indexed by character code: map[c] = frame index of the glyph of c,
 * or -1 for none. A glyph frame's width is its advance (the generator builds the inter-character
 * gap into the glyph module). ' ' is mapped to a frame whose module is fully transparent. A
 * character with no glyph (c >= map.length or map[c] < 0) advances by the width of the ' ' glyph.
 * The line height is the height of the tallest glyph frame. Each palette of a font is one text
 * colour (index 1 = ink, index 0 = transparent).
 *
 * Text drawing (this class): a glyph is painted with its left edge at the pen and its frame
 * anchor on the line top; lines are GetTextHeight(1) = line height + 1 apart. Inline pairs in
 * strings: '\u0001' d = the following text in palette d (a digit), '\u0002' d = bold on (d != '0')
 * or off (d == '0'; bold paints each glyph twice, 1 px apart, and adds 1 px to its advance),
 * '\\' c = c as an ordinary glyph. Each call leaves the palette and _bBold as it found them.
 */
public class ASprite
{
  /** Scratch pixels borrowed by cGame.paintFade (480 per row), UpdateSelectLevel and GLLib. */
  public static int[] temp_int = new int[9600];
  /** Per pool, entries (palette << 10 | module) of the module images it holds, -1 = free. */
  public static short[][] _poolCacheStack;
  public static ASprite[][] _poolCacheSprites;
  private static int[] s_poolNext;
  /** Size of the last text measured or drawn. */
  public static int _text_w;
  public static int _text_h;
  /** The last WraptextB result. */
  public static short[] _warpTextInfo;

  public int _palettes;
  public int[][] _pal_int;
  public int[] _anims_naf;
  public int[] _anims_af_start;
  public boolean _bBold;

  private int _crt_pal;
  private int _pool = -1;
  private int[] _modules_w;
  private int[] _modules_h;
  private byte[][] _modules_data;
  private javax_microedition_lcdui_Image[][] _modules_img;
  private short[][] _frames_fm;
  private short[][] _frames_rc;
  private int[] _frames_bounds;
  private short[] _aframes;
  private short[] _map;
  private int _lineH;
  private byte[] _rd;
  private int _ri;

  public ASprite()
  {
  }

  private int U8() { return _rd[_ri++] & 0xFF; }
  private int U16() { _ri += 2; return (_rd[_ri - 2] & 0xFF) | (_rd[_ri - 1] & 0xFF) << 8; }
  private int S16() { return (short) U16(); }

  public void Load(byte[] data, int offset)
  {
    _rd = data;
    _ri = offset;
    int nColors = U16();
    _palettes = U16();
    _pal_int = new int[_palettes][nColors];
    for (int p = 0; p < _palettes; p++)
      for (int c = 0; c < nColors; c++)
        _pal_int[p][c] = U16() | U16() << 16;
    int n = U16();
    _modules_w = new int[n];
    _modules_h = new int[n];
    _modules_data = new byte[n][];
    _modules_img = new javax_microedition_lcdui_Image[_palettes][n];
    for (int m = 0; m < n; m++)
    {
      _modules_w[m] = U16();
      _modules_h[m] = U16();
      int len = _modules_w[m] * _modules_h[m];
      _modules_data[m] = new byte[len];
      System.arraycopy(data, _ri, _modules_data[m], 0, len);
      _ri += len;
    }
    n = U16();
    _frames_fm = new short[n][];
    _frames_rc = new short[n][];
    _frames_bounds = new int[n * 4];
    for (int f = 0; f < n; f++)
    {
      short[] fm = _frames_fm[f] = new short[U16() * 4];
      int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = Integer.MIN_VALUE, b = Integer.MIN_VALUE;
      for (int i = 0; i < fm.length; i += 4)
      {
        fm[i] = (short) U16();
        fm[i + 1] = (short) S16();
        fm[i + 2] = (short) S16();
        fm[i + 3] = (short) U8();
        l = Math.min(l, fm[i + 1]);
        t = Math.min(t, fm[i + 2]);
        r = Math.max(r, fm[i + 1] + _modules_w[fm[i]]);
        b = Math.max(b, fm[i + 2] + _modules_h[fm[i]]);
      }
      if (fm.length > 0)
      {
        _frames_bounds[f * 4] = l;
        _frames_bounds[f * 4 + 1] = t;
        _frames_bounds[f * 4 + 2] = r;
        _frames_bounds[f * 4 + 3] = b;
      }
      short[] rc = _frames_rc[f] = new short[U16() * 4];
      for (int i = 0; i < rc.length; i++)
        rc[i] = (short) S16();
    }
    n = U16();
    _anims_naf = new int[n];
    _anims_af_start = new int[n];
    short[] af = new short[(data.length - _ri) / 8 * 5];
    int k = 0;
    for (int a = 0; a < n; a++)
    {
      _anims_af_start[a] = k / 5;
      _anims_naf[a] = U16();
      for (int i = 0; i < _anims_naf[a]; i++, k += 5)
      {
        af[k] = (short) U16();
        af[k + 1] = (short) U8();
        af[k + 2] = (short) S16();
        af[k + 3] = (short) S16();
        af[k + 4] = (short) U8();
      }
    }
    _aframes = java.util.Arrays.copyOf(af, k);
    _rd = null;
  }

  // ---- palettes, module images and cache pools ----

  public void SetCurrentPalette(int pal)
  {
    _crt_pal = pal;
  }

  /** The alpha of each visible colour of pal becomes the brightness (max of R, G, B) of the same
   *  colour of palette alt; transparent colours stay transparent. */
  public void ModifyPaletteAlphaUsingAltPalette(int pal, int alt)
  {
    int[] p = _pal_int[pal];
    int[] q = _pal_int[alt];
    for (int i = 0; i < p.length; i++)
      if ((p[i] >>> 24) != 0)
      {
        int c = q[i];
        int a = Math.max(c >> 16 & 0xFF, Math.max(c >> 8 & 0xFF, c & 0xFF));
        p[i] = (p[i] & 0xFFFFFF) | a << 24;
      }
  }

  private javax_microedition_lcdui_Image MakeModuleImage(int pal, int m)
  {
    int w = _modules_w[m], h = _modules_h[m];
    if (_modules_data == null || w == 0 || h == 0)
      return null;
    byte[] d = _modules_data[m];
    int[] c = _pal_int[pal];
    int[] px = new int[w * h];
    for (int i = 0; i < px.length; i++)
      px[i] = c[d[i] & 0xFF];
    return _modules_img[pal][m] = javax_microedition_lcdui_Image.createRGBImage(px, w, h, true);
  }

  /** Builds the images of modules first..last (last -1 = up to the end) in palette pal. */
  public void BuildCacheImages(int pal, int first, int last, int unused)
  {
    if (last < 0)
      last = _modules_w.length - 1;
    for (int m = first; m <= last; m++)
      MakeModuleImage(pal, m);
  }

  /** Drops the module pixels: afterwards only the images already built can be drawn. */
  public void FreeCacheData()
  {
    _modules_data = null;
  }

  public void FreeModuleImage(int pal, int m)
  {
    _modules_img[pal][m] = null;
  }

  public static void InitCachePool(int nPools)
  {
    _poolCacheStack = new short[nPools][];
    _poolCacheSprites = new ASprite[nPools][];
    s_poolNext = new int[nPools];
  }

  public static void InitPoolSize(int pool, int size)
  {
    _poolCacheStack[pool] = new short[size];
    java.util.Arrays.fill(_poolCacheStack[pool], (short) -1);
    _poolCacheSprites[pool] = new ASprite[size];
    s_poolNext[pool] = 0;
  }

  /** Module images this sprite builds while drawing go to that pool, which frees its oldest
   *  entry when full. */
  public void SetPool(int pool)
  {
    _pool = pool;
  }

  private javax_microedition_lcdui_Image GetModuleImage(int pal, int m)
  {
    javax_microedition_lcdui_Image img = _modules_img[pal][m];
    if (img == null && (img = MakeModuleImage(pal, m)) != null && _pool >= 0)
    {
      short[] stack = _poolCacheStack[_pool];
      ASprite[] owners = _poolCacheSprites[_pool];
      int i = s_poolNext[_pool];
      if (owners[i] != null)
        owners[i].FreeModuleImage(stack[i] >> 10, stack[i] & 1023);
      stack[i] = (short) (pal << 10 | m);
      owners[i] = this;
      s_poolNext[_pool] = (i + 1) % stack.length;
    }
    return img;
  }

  // ---- painting ----

  /** Draws the module with its top-left at (x, y), mirrored in place by flags. */
  public void PaintModule(javax_microedition_lcdui_Graphics g, int m, int x, int y, int flags)
  {
    javax_microedition_lcdui_Image img = GetModuleImage(_crt_pal, m);
    if (img == null)
      return;
    switch (flags & 3)
    {
      case 0: g.drawImage(img, x, y, 0); break;
      case 1: g.drawRegion(img, 0, 0, img.imgwidth, img.imgheight, 2, x, y, 0); break;
      case 2: g.drawRegion(img, 0, 0, img.imgwidth, img.imgheight, 1, x, y, 0); break;
      default: g.drawRegion(img, 0, 0, img.imgwidth, img.imgheight, 3, x, y, 0); break;
    }
  }

  /** Draws the frame with its anchor at (x - hx, y - hy); flags mirror it around the anchor. */
  public void PaintFrame(javax_microedition_lcdui_Graphics g, int frame, int x, int y, int flags, int hx, int hy)
  {
    x -= hx;
    y -= hy;
    short[] fm = _frames_fm[frame];
    for (int i = 0; i < fm.length; i += 4)
    {
      int m = fm[i];
      int px = (flags & 1) != 0 ? x - fm[i + 1] - _modules_w[m] : x + fm[i + 1];
      int py = (flags & 2) != 0 ? y - fm[i + 2] - _modules_h[m] : y + fm[i + 2];
      PaintModule(g, m, px, py, fm[i + 3] ^ flags);
    }
  }

  public void PaintAFrame(javax_microedition_lcdui_Graphics g, int anim, int aframe, int x, int y, int flags, int hx, int hy)
  {
    int a = (_anims_af_start[anim] + aframe) * 5;
    x += (flags & 1) != 0 ? -_aframes[a + 2] : _aframes[a + 2];
    y += (flags & 2) != 0 ? -_aframes[a + 3] : _aframes[a + 3];
    PaintFrame(g, _aframes[a], x, y, flags ^ _aframes[a + 4], hx, hy);
  }

  // ---- geometry ----

  public int GetAFrames(int anim)
  {
    return _anims_naf[anim];
  }

  public int GetAFrameTime(int anim, int aframe)
  {
    return _aframes[(_anims_af_start[anim] + aframe) * 5 + 1];
  }

  public int GetAnimFrame(int anim, int aframe)
  {
    return _aframes[(_anims_af_start[anim] + aframe) * 5];
  }

  /** Offset of aframe number af counted over all animations (_anims_af_start[anim] + aframe). */
  public int GetAFramesOX(int af)
  {
    return _aframes[af * 5 + 2];
  }

  public int GetAFramesOY(int af)
  {
    return _aframes[af * 5 + 3];
  }

  public int GetAFramesOX(int anim, int aframe)
  {
    return GetAFramesOX(_anims_af_start[anim] + aframe);
  }

  public int GetAFramesOY(int anim, int aframe)
  {
    return GetAFramesOY(_anims_af_start[anim] + aframe);
  }

  public int GetFrameWidth(int frame)
  {
    return _frames_bounds[frame * 4 + 2] - _frames_bounds[frame * 4];
  }

  public int GetFrameHeight(int frame)
  {
    return _frames_bounds[frame * 4 + 3] - _frames_bounds[frame * 4 + 1];
  }

  /** Collision rect idx of the frame as x, y, w, h relative to the anchor (zero if missing). */
  public void GetFrameRect(int frame, int idx, int[] rc, int flags)
  {
    short[] r = _frames_rc[frame];
    idx *= 4;
    if (idx >= r.length)
    {
      rc[0] = rc[1] = rc[2] = rc[3] = 0;
      return;
    }
    rc[0] = (flags & 1) != 0 ? -r[idx] - r[idx + 2] : r[idx];
    rc[1] = (flags & 2) != 0 ? -r[idx + 1] - r[idx + 3] : r[idx + 1];
    rc[2] = r[idx + 2];
    rc[3] = r[idx + 3];
  }

  /** Visual bounds of the frame anchored at (x, y) as left, top, right, bottom. */
  public void GetFrameRect(int[] rc, int frame, int x, int y, int flags)
  {
    int f = frame * 4;
    rc[0] = x + ((flags & 1) != 0 ? -_frames_bounds[f + 2] : _frames_bounds[f]);
    rc[1] = y + ((flags & 2) != 0 ? -_frames_bounds[f + 3] : _frames_bounds[f + 1]);
    rc[2] = x + ((flags & 1) != 0 ? -_frames_bounds[f] : _frames_bounds[f + 2]);
    rc[3] = y + ((flags & 2) != 0 ? -_frames_bounds[f + 1] : _frames_bounds[f + 3]);
  }

  /** GetFrameRect(frame, idx, rc, flags) of the aframe's frame, without the aframe offset. */
  public void GetAFrameRect(int anim, int aframe, int idx, int[] rc, int flags)
  {
    int a = (_anims_af_start[anim] + aframe) * 5;
    GetFrameRect(_aframes[a], idx, rc, flags ^ _aframes[a + 4]);
  }

  /** GetFrameRect(rc, frame, x, y, flags) of the aframe's frame, without the aframe offset. */
  public void GetAFrameRect(int[] rc, int anim, int aframe, int x, int y, int flags)
  {
    int a = (_anims_af_start[anim] + aframe) * 5;
    GetFrameRect(rc, _aframes[a], x, y, flags ^ _aframes[a + 4]);
  }

  /** The module drawn at (x, y) as x, y, w, h (PaintModule mirrors it in place). */
  public void GetModuleRect(int[] rc, int m, int x, int y, int flags)
  {
    rc[0] = x;
    rc[1] = y;
    rc[2] = _modules_w[m];
    rc[3] = _modules_h[m];
  }

  // ---- fonts ----

  public void SetCharMap(short[] map)
  {
    _map = map;
    _lineH = 0;
    for (int f = _frames_fm.length - 1; f >= 0; f--)
      _lineH = Math.max(_lineH, GetFrameHeight(f));
  }

  public int GetTextHeight(int lines)
  {
    return lines * (_lineH + 1);
  }

  private int _ti;

  /** Reads the character at _ti and moves past it; a control pair changes the palette or bold
   *  and gives -1, as does '\n'. Otherwise gives the glyph frame. */
  private int NextGlyph(String s)
  {
    char c = s.charAt(_ti++);
    if ((c == '\u0001' || c == '\u0002' || c == '\\') && _ti < s.length())
    {
      char d = s.charAt(_ti++);
      if (c == '\u0001')
      {
        _crt_pal = d - '0';
        return -1;
      }
      if (c == '\u0002')
      {
        _bBold = d != '0';
        return -1;
      }
      c = d;
    }
    else if (c == '\n')
      return -1;
    return c < _map.length && _map[c] >= 0 ? _map[c] : _map[' '];
  }

  private int Advance(int f)
  {
    return f < 0 ? 0 : GetFrameWidth(f) + (_bBold ? 1 : 0);
  }

  /**
   * Breaks s into lines no wider than width, at spaces where it can (else inside the word) and
   * at every '\n'. Result: [0] = line count, [2k-1] = index just past the end of line k (past
   * the space or '\n' that ends it, so line k+1 starts there), [2k] = width of line k.
   */
  private short[] Wrap(String s, int width)
  {
    int pal = _crt_pal;
    boolean bold = _bBold;
    int len = s.length();
    short[] r = new short[len * 2 + 3];
    int n = 0, start = 0, w = 0, brk = -1, brkW = 0;
    boolean brkBold = bold;
    _ti = 0;
    while (_ti < len)
    {
      int i = _ti;
      char c = s.charAt(i);
      if (c == '\n')
      {
        r[++n * 2 - 1] = (short) (i + 1);
        r[n * 2] = (short) w;
        _ti = start = i + 1;
        w = 0;
        brk = -1;
        continue;
      }
      if (c == ' ')
      {
        brk = i + 1;
        brkW = w;
        brkBold = _bBold;
      }
      int cw = Advance(NextGlyph(s));
      if (w + cw > width && i > start && c != ' ')
      {
        r[++n * 2 - 1] = (short) (brk > start ? brk : i);
        r[n * 2] = (short) (brk > start ? brkW : w);
        if (brk > start)
          _bBold = brkBold;
        _ti = start = r[n * 2 - 1];
        w = 0;
        brk = -1;
        continue;
      }
      w += cw;
    }
    if (start < len)
    {
      r[++n * 2 - 1] = (short) len;
      r[n * 2] = (short) w;
    }
    r[0] = (short) n;
    _crt_pal = pal;
    _bBold = bold;
    return r;
  }

  public short[] WraptextB(String s, int width)
  {
    return _warpTextInfo = Wrap(s, width);
  }

  /** s with a '\n' at each place where WraptextB would break it. */
  public String TextFitToFixedWidth(String s, int width)
  {
    short[] r = Wrap(s, width);
    StringBuffer b = new StringBuffer();
    int start = 0;
    for (int k = 1; k <= r[0]; k++)
    {
      int end = LineEnd(s, start, r[k * 2 - 1]);
      b.append(s.substring(start, end));
      if (k < r[0])
        b.append('\n');
      start = r[k * 2 - 1];
    }
    return b.toString();
  }

  private static int LineEnd(String s, int start, int end)
  {
    return end > start && (s.charAt(end - 1) == ' ' || s.charAt(end - 1) == '\n') ? end - 1 : end;
  }

  /**
   * Draws (g != null) or only measures lines first..first+n-1 of a Wrap result: the block's top
   * at y for TOP, its middle for VCENTER, its bottom for BOTTOM; each line at x for LEFT, centred
   * on x for HCENTER, ending at x for RIGHT. Sets _text_w to the widest of those lines.
   */
  private void Page(javax_microedition_lcdui_Graphics g, String s, short[] wrap, int x, int y, int first, int n, int anchor)
  {
    int pal = _crt_pal;
    boolean bold = _bBold;
    if (first < 0)
      first = 0;
    n = Math.min(n, wrap[0] - first);
    int start = first > 0 ? wrap[first * 2 - 1] : 0;
    _ti = 0;
    while (_ti < start)
      NextGlyph(s);
    if ((anchor & javax_microedition_lcdui_Graphics.BOTTOM) != 0)
      y -= GetTextHeight(n);
    else if ((anchor & javax_microedition_lcdui_Graphics.VCENTER) != 0)
      y -= GetTextHeight(n) >> 1;
    _text_w = 0;
    for (int k = first + 1; k <= first + n; k++, y += GetTextHeight(1))
    {
      int lw = wrap[k * 2];
      _text_w = Math.max(_text_w, lw);
      int px = x;
      if ((anchor & javax_microedition_lcdui_Graphics.HCENTER) != 0)
        px -= lw >> 1;
      else if ((anchor & javax_microedition_lcdui_Graphics.RIGHT) != 0)
        px -= lw;
      int end = LineEnd(s, start, wrap[k * 2 - 1]);
      for (_ti = start; _ti < end;)
      {
        int f = NextGlyph(s);
        if (f < 0)
          continue;
        if (g != null)
        {
          PaintFrame(g, f, px - _frames_bounds[f * 4], y, 0, 0, 0);
          if (_bBold)
            PaintFrame(g, f, px + 1 - _frames_bounds[f * 4], y, 0, 0, 0);
        }
        px += Advance(f);
      }
      start = wrap[k * 2 - 1];
    }
    _crt_pal = pal;
    _bBold = bold;
  }

  /** Draws lines first..first+n-1 of wrap (a WraptextB result); _text_h = the line height. */
  public void DrawPageB(javax_microedition_lcdui_Graphics g, String s, short[] wrap, int x, int y, int first, int n, int anchor, int unused)
  {
    Page(g, s, wrap, x, y, first, n, anchor);
    _text_h = _lineH;
  }

  /** Draws s, broken only at '\n'; _text_w, _text_h = the size of the text. */
  public void DrawString(javax_microedition_lcdui_Graphics g, String s, int x, int y, int anchor, boolean unused)
  {
    short[] r = Wrap(s, Integer.MAX_VALUE);
    Page(g, s, r, x, y, 0, r[0], anchor);
    _text_h = GetTextHeight(r[0]);
  }

  /** DrawString scaled by percent/100 around (x, y). */
  public void DrawStringScaled(javax_microedition_lcdui_Graphics g, String s, int x, int y, int anchor, int percent)
  {
    g.mCanvas.save();
    g.mCanvas.scale(percent / 100f, percent / 100f, x, y);
    DrawString(g, s, x, y, anchor, true);
    g.mCanvas.restore();
  }

  /** Sets _text_w and _text_h to the size DrawString would give s. */
  public void UpdateStringOrCharsSize(String s, short[] unused)
  {
    short[] r = Wrap(s, Integer.MAX_VALUE);
    Page(null, s, r, 0, 0, 0, r[0], 0);
    _text_h = GetTextHeight(r[0]);
  }
}
