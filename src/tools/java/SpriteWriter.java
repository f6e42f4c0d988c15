import java.util.ArrayList;
import java.util.List;

/**
 * Builds one sprite record in ASprite's layout (SPRITE_LAYOUT.md), all little-endian:
 *   u16 nColors, u16 nPalettes, u32 argb[nPalettes][nColors],
 *   u16 nModules, per module u16 w, u16 h, u8 index[w*h],
 *   u16 nFrames, per frame u16 n, n x (u16 module, s16 ox, s16 oy, u8 flags),
 *                          u16 nRects, nRects x (s16 x, s16 y, s16 w, s16 h),
 *   u16 nAnims, per anim u16 n, n x (u16 frame, u8 time, s16 ox, s16 oy, u8 flags).
 * Colour index 0 is the transparent CLEAR (magenta with alpha 0: cGame.ModifyPaletteAlphaPercent
 * leaves 0xFF00FF entries alone, so it stays transparent when the game fades a palette).
 */
final class SpriteWriter {
	static final int CLEAR = 0x00FF00FF;

	private final int nColors;
	private final List<int[]> palettes = new ArrayList<>();
	private final List<byte[]> modules = new ArrayList<>();
	private final List<int[]> moduleSize = new ArrayList<>();
	private final List<Frame> frames = new ArrayList<>();
	private final List<List<int[]>> anims = new ArrayList<>();

	SpriteWriter(int nColors) {
		this.nColors = nColors;
	}

	/** Adds a palette of nColors ARGB values (missing ones are CLEAR). */
	SpriteWriter palette(int... argb) {
		int[] p = new int[nColors];
		for (int i = 0; i < nColors; i++)
			p[i] = i < argb.length ? argb[i] : CLEAR;
		palettes.add(p);
		return this;
	}

	/** A module from palette indices, row-major. */
	int module(int w, int h, byte[] index) {
		modules.add(index);
		moduleSize.add(new int[] { w, h });
		return modules.size() - 1;
	}

	/** A module from a mask (true = colour c). */
	int module(int w, int h, boolean[] mask, int c) {
		byte[] px = new byte[w * h];
		for (int i = 0; i < px.length; i++)
			px[i] = (byte) (mask[i] ? c : 0);
		return module(w, h, px);
	}

	/** A solid rectangle of colour c. */
	int box(int w, int h, int c) {
		byte[] px = new byte[w * h];
		java.util.Arrays.fill(px, (byte) c);
		return module(w, h, px);
	}

	/** A rectangle of colour c with a border of colour e, t pixels thick. */
	int framed(int w, int h, int c, int e, int t) {
		byte[] px = new byte[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				px[y * w + x] = (byte) (x < t || y < t || x >= w - t || y >= h - t ? e : c);
		return module(w, h, px);
	}

	/** A filled ellipse of colour c inside w x h. */
	int oval(int w, int h, int c) {
		byte[] px = new byte[w * h];
		double rx = w / 2.0, ry = h / 2.0;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				double dx = (x + 0.5 - rx) / rx, dy = (y + 0.5 - ry) / ry;
				if (dx * dx + dy * dy <= 1)
					px[y * w + x] = (byte) c;
			}
		return module(w, h, px);
	}

	/** A triangle pointing left (dir -1) or right (dir 1), colour c. */
	int arrow(int w, int h, int dir, int c) {
		byte[] px = new byte[w * h];
		for (int y = 0; y < h; y++) {
			int half = Math.min(y, h - 1 - y); // 0 at the tips, h/2 in the middle
			int len = half * 2 * w / h;
			for (int x = 0; x < len && x < w; x++)
				px[y * w + (dir > 0 ? x : w - 1 - x)] = (byte) c;
		}
		return module(w, h, px);
	}

	int moduleW(int m) {
		return moduleSize.get(m)[0];
	}

	int moduleH(int m) {
		return moduleSize.get(m)[1];
	}

	/** Starts a new frame; add modules and rects to it. */
	Frame frame() {
		Frame f = new Frame(frames.size());
		frames.add(f);
		return f;
	}

	int frameCount() {
		return frames.size();
	}

	/** Adds an animation: one aframe per listed frame, each shown for time ticks; returns its index. */
	int anim(int time, int... frameIds) {
		List<int[]> a = new ArrayList<>();
		for (int f : frameIds)
			a.add(new int[] { f, time, 0, 0, 0 });
		anims.add(a);
		return anims.size() - 1;
	}

	/** Moves aframe af of animation a by (ox, oy). */
	SpriteWriter offset(int a, int af, int ox, int oy) {
		int[] f = anims.get(a).get(af);
		f[2] = ox;
		f[3] = oy;
		return this;
	}

	/** Shows frame fr at aframe af of animation a. */
	SpriteWriter frame(int a, int af, int fr) {
		anims.get(a).get(af)[0] = fr;
		return this;
	}

	/** Sets the time of aframe af of animation a (0 = held). */
	SpriteWriter time(int a, int af, int t) {
		anims.get(a).get(af)[1] = t;
		return this;
	}

	int animCount() {
		return anims.size();
	}

	final class Frame {
		final int index;
		final List<int[]> parts = new ArrayList<>();
		final List<int[]> rects = new ArrayList<>();

		Frame(int index) {
			this.index = index;
		}

		/** Module m with its top-left at (ox, oy) from the anchor. */
		Frame add(int m, int ox, int oy) {
			return add(m, ox, oy, 0);
		}

		Frame add(int m, int ox, int oy, int flags) {
			parts.add(new int[] { m, ox, oy, flags });
			return this;
		}

		/** Module m with its centre on (cx, cy). */
		Frame centre(int m, int cx, int cy) {
			return add(m, cx - moduleW(m) / 2, cy - moduleH(m) / 2);
		}

		/** Covers x..x+w, y..y+h with copies of module m (the last row/column aligned to the end). */
		Frame tile(int m, int x, int y, int w, int h) {
			int mw = moduleW(m), mh = moduleH(m);
			for (int ty = 0; ty < h; ty += mh)
				for (int tx = 0; tx < w; tx += mw)
					add(m, x + Math.min(tx, w - mw), y + Math.min(ty, h - mh));
			return this;
		}

		/** Collision rect (index 0 body, 1 attack), relative to the anchor. */
		Frame rect(int x, int y, int w, int h) {
			rects.add(new int[] { x, y, w, h });
			return this;
		}
	}

	/**
	 * Gives every frame without rects a body rect (0) and an attack rect (1) equal to its visual
	 * bounds: for UI sprites that the game also runs as actors (cActor.GetRect reads both).
	 */
	SpriteWriter rectsFromBounds() {
		for (Frame f : frames) {
			if (!f.rects.isEmpty() || f.parts.isEmpty())
				continue;
			int l = Integer.MAX_VALUE, t = l, r = Integer.MIN_VALUE, b = r;
			for (int[] p : f.parts) {
				l = Math.min(l, p[1]);
				t = Math.min(t, p[2]);
				r = Math.max(r, p[1] + moduleW(p[0]));
				b = Math.max(b, p[2] + moduleH(p[0]));
			}
			f.rect(l, t, r - l, b - t).rect(l, t, r - l, b - t);
		}
		return this;
	}

	byte[] bytes() {
		PackWriter.Bytes b = new PackWriter.Bytes().u16(nColors).u16(palettes.size());
		for (int[] p : palettes)
			for (int c : p)
				b.u32(c);
		b.u16(modules.size());
		for (int i = 0; i < modules.size(); i++)
			b.u16(moduleW(i)).u16(moduleH(i)).raw(modules.get(i));
		b.u16(frames.size());
		for (Frame f : frames) {
			b.u16(f.parts.size());
			for (int[] p : f.parts)
				b.u16(p[0]).u16(p[1]).u16(p[2]).u8(p[3]);
			b.u16(f.rects.size());
			for (int[] r : f.rects)
				b.u16(r[0]).u16(r[1]).u16(r[2]).u16(r[3]);
		}
		b.u16(anims.size());
		for (List<int[]> a : anims) {
			b.u16(a.size());
			for (int[] af : a)
				b.u16(af[0]).u8(af[1]).u16(af[2]).u16(af[3]).u8(af[4]);
		}
		return b.get();
	}
}
