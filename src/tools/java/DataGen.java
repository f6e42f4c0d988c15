import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeMap;
import javax.imageio.ImageIO;

/**
 * The data generator: writes every data file the game opens at boot and in its menus into the
 * folder given as the first argument (aapt packages it as assets). Second argument: the string
 * source (src/tools/data/strings.txt, English); the other languages are read from beside it
 * (strings.es.txt, strings.pt.txt, strings.it.txt, strings.fr.txt, strings.de.txt). Formats:
 * PackWriter (packs, arrays, strings, MIME) and SpriteWriter (ASprite records). Level packs
 * /5../13 and tilesets /21: Levels.
 *
 * Art is a plain placeholder: solid shapes, one colour per thing, readable words.
 */
public final class DataGen {
	static final int SCREEN_W = 480, SCREEN_H = 320;
	static final int CLEAR = SpriteWriter.CLEAR;

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		File out = new File(args[0]);
		out.mkdirs();
		PackWriter.save(new File(out, "0"), PackWriter.mime("audio/x-wav"));
		bootPack().write(new File(out, "1"));
		splashPack().write(new File(out, "2"));
		menuPack().write(new File(out, "3"));
		GameSprites.pack().write(new File(out, "4"));
		File strings = new File(args[1]);
		String[][] langs = { { "14", "" }, { "15", ".es" }, { "16", ".pt" }, { "17", ".it" }, { "18", ".fr" }, { "19", ".de" } };
		for (String[] l : langs)
			stringPack(new File(strings.getParentFile(), "strings" + l[1] + ".txt")).write(new File(out, l[0]));
		mathPack().write(new File(out, "22"));
		Sounds.pack().write(new File(out, "23"));
		Levels.write(out);
		ImageIO.write(copyrightImage(), "png", new File(out, "imageCopy.png"));
		ImageIO.write(exitImage(false), "png", new File(out, "exit_un.png"));
		ImageIO.write(exitImage(true), "png", new File(out, "exit_sel.png"));
		System.out.println("data: wrote " + out.list().length + " files to " + out);
	}

	// ---------------------------------------------------------------------------------------------
	// colours and text

	static int opaque(int rgb) {
		return 0xFF000000 | rgb;
	}

	/** rgb moved towards rgb2 by t (0..1), opaque. */
	static int mix(int rgb, int rgb2, double t) {
		int r = 0;
		for (int s = 0; s <= 16; s += 8) {
			int a = rgb >> s & 0xFF, b = rgb2 >> s & 0xFF;
			r |= (int) Math.round(a + (b - a) * t) << s;
		}
		return opaque(r);
	}

	private static Font baseFont;

	/** DejaVu Sans Bold (or DejaVu Sans, or the logical SansSerif) at a pixel size. */
	static Font font(float px) {
		if (baseFont == null) {
			for (String f : new String[] { "DejaVuSans-Bold.ttf", "DejaVuSans.ttf" }) {
				try {
					baseFont = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/" + f));
					break;
				} catch (Exception e) {
					// try the next one
				}
			}
			if (baseFont == null)
				baseFont = new Font("SansSerif", Font.BOLD, 12);
		}
		return baseFont.deriveFont(px);
	}

	static FontMetrics metrics(Font f) {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontMetrics m = g.getFontMetrics(f);
		g.dispose();
		return m;
	}

	/** Renders s (no anti-aliasing) into a w x h mask, baseline at the font's ascent, x from 0. */
	static boolean[] mask(String s, Font f, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(f);
		g.setColor(Color.WHITE);
		g.drawString(s, 0, metrics(f).getAscent());
		g.dispose();
		boolean[] m = new boolean[w * h];
		for (int i = 0; i < m.length; i++)
			m[i] = (img.getRGB(i % w, i / w) >>> 24) >= 128;
		return m;
	}

	/** A module holding the word s in colour c, at font size px. */
	static int word(SpriteWriter s, String text, float px, int c) {
		Font f = font(px);
		FontMetrics m = metrics(f);
		int w = m.stringWidth(text) + 1, h = m.getAscent() + m.getDescent();
		return s.module(w, h, mask(text, f, w, h), c);
	}

	// ---------------------------------------------------------------------------------------------
	// /1: logo, big font, char map, small font

	/** Characters that get a glyph; everything else maps to -1 (advances like a space). */
	static boolean hasGlyph(int c) {
		return c >= 32 && c <= 126 || c >= 160 && c <= 255;
	}

	static final int CHARMAP_SIZE = 256;

	static PackWriter bootPack() throws IOException {
		PackWriter p = new PackWriter();
		SpriteWriter logo = new SpriteWriter(3).palette(CLEAR, opaque(0x2050B0), opaque(0xFFFFFF));
		int box = logo.box(44, 35, 1), name = word(logo, "LOGO", 40, 2);
		for (int i = 0; i < 2; i++) { // frame 0 is cached, frame 1 is painted (UpdatePreGame)
			SpriteWriter.Frame f = logo.frame().tile(box, -110, -95, 220, 70).centre(name, 0, -60);
			logo.anim(1, f.index);
		}
		p.add(logo.bytes());
		// text on black under the logo (small 2), on the menu box and loading screen (1), in the
		// HUD and dialog box (0); the big font draws titles (0), items and soft keys (1), a touched
		// item (2) and special entries (3).
		p.add(font(17, 0xFFFFFF, 0x10204A, 0xD01010, 0xE09000));
		short[] map = new short[CHARMAP_SIZE];
		int frame = 0;
		for (int c = 0; c < CHARMAP_SIZE; c++)
			map[c] = (short) (hasGlyph(c) ? frame++ : -1);
		p.add(PackWriter.shorts(map));
		p.add(font(13, 0xFFFFFF, 0x10204A, 0xFFE040));
		return p;
	}

	/**
	 * A font sprite: one frame per glyph in char-map order; each glyph is a module as wide as its
	 * advance (1 px gap included) and as tall as the line. Index 1 is the ink, one palette per
	 * colour. lineHeight is the wanted ascent + descent in pixels.
	 */
	static byte[] font(int lineHeight, int... inks) {
		float px = lineHeight;
		while (px > 6 && metrics(font(px)).getAscent() + metrics(font(px)).getDescent() > lineHeight)
			px -= 0.5f;
		Font f = font(px);
		FontMetrics m = metrics(f);
		int h = m.getAscent() + m.getDescent();
		SpriteWriter s = new SpriteWriter(2);
		for (int ink : inks)
			s.palette(CLEAR, opaque(ink));
		for (int c = 0; c < CHARMAP_SIZE; c++) {
			if (!hasGlyph(c))
				continue;
			String ch = String.valueOf((char) c);
			int w = Math.max(1, m.charWidth(c) + 1);
			int mod = s.module(w, h, mask(ch, f, w, h), 1);
			s.frame().add(mod, 0, 0);
		}
		s.anim(1, 0);
		return s.bytes();
	}

	// ---------------------------------------------------------------------------------------------
	// /2: publisher splash, drawn frame 0 at the screen centre on black

	static PackWriter splashPack() {
		PackWriter p = new PackWriter();
		SpriteWriter s = new SpriteWriter(3).palette(CLEAR, opaque(0x207040), opaque(0xFFFFFF));
		s.frame().tile(s.box(56, 45, 1), -140, -45, 280, 90).centre(word(s, "PUBLISHER", 30, 2), 0, 0);
		s.anim(1, 0);
		p.add(s.bytes());
		return p;
	}

	// ---------------------------------------------------------------------------------------------
	// /3: title, menu background, menu UI, menu decoration (cGame.loadMenu)

	static PackWriter menuPack() {
		PackWriter p = new PackWriter();
		p.add(titleSprite());
		p.add(menuBackground());
		p.add(menuUi());
		p.add(menuDecoration());
		return p;
	}

	/** Menu sprite 0: anim 0 is the full-screen title, painted at (-1, 0); palette 0 fades. */
	static byte[] titleSprite() {
		SpriteWriter s = new SpriteWriter(4).palette(CLEAR, opaque(0x601018), opaque(0xFFFFFF), opaque(0xA02030));
		SpriteWriter.Frame f = s.frame().tile(s.box(60, 40, 1), 0, 0, SCREEN_W + 2, SCREEN_H);
		f.tile(s.box(60, 6, 3), 0, 200, SCREEN_W + 2, 6).centre(word(s, "TITLE", 64, 2), 241, 130);
		s.anim(1, f.index);
		return s.bytes();
	}

	/**
	 * Menu sprite 1: anim 0 the full-screen menu background at (0, 0); anim 1 the same for the
	 * 510x360 loading buffer; anim 2 the header band, centred, top at the anchor.
	 */
	static byte[] menuBackground() {
		SpriteWriter s = new SpriteWriter(5).palette(CLEAR, opaque(0x8CBCE0), opaque(0x5A8A3A), opaque(0x1A2A5A),
				opaque(0xE0B000));
		int sky = s.box(60, 45, 1), ground = s.box(60, 45, 2);
		for (int[] wh : new int[][] { { SCREEN_W, SCREEN_H }, { 510, 360 } }) {
			int horizon = wh[1] * 3 / 4;
			s.frame().tile(sky, 0, 0, wh[0], horizon).tile(ground, 0, horizon, wh[0], wh[1] - horizon);
		}
		s.frame().tile(s.box(60, 52, 3), -240, 0, SCREEN_W, 52).tile(s.box(60, 4, 4), -240, 52, SCREEN_W, 4);
		for (int i = 0; i < 3; i++)
			s.anim(1, i);
		return s.bytes();
	}

	/**
	 * Menu sprite 2 (cGame.DrawMenu, DrawMenuBox, DrawSelectOption, drawIGMButton, UpdateSelectLevel,
	 * loading screen). Frames: 0 title bar (centred, top at anchor), 1 title mark, 2 spare, 3 item
	 * slot (centred, 40 high), 4 selected slot, 5..8 box corners (9x9), 9..17 unselected icons,
	 * 18..26 selected icons, 27..35 spare, 36 soft-key cap, 37 soft-key segment (9x52), 38/39 left
	 * and right arrows, 40/41 the same pressed, 42..45 loading dots, 46 pause-button cap, 47 pause
	 * segment (9 wide), 48 results title bar. Anims: 0 slot, 1 selection bar, 2 loading, 3/4 arrows,
	 * 5/6 slot, 7/8 pressed arrows, 9/10 selected slot. Two palettes (the game fades palette 1).
	 */
	static byte[] menuUi() {
		int navy = 0x1A2A5A, slot = 0xDDE6F0, sel = 0xF09020, white = 0xFFFFFF, gold = 0xE0B000, grey = 0x8890A0,
				key = 0xD8D8D8, dark = 0x404858;
		SpriteWriter s = new SpriteWriter(10);
		for (int i = 0; i < 2; i++)
			s.palette(CLEAR, opaque(navy), opaque(slot), opaque(sel), opaque(white), opaque(gold), opaque(grey),
					opaque(key), opaque(dark), 0x8FFFFFFF);
		int slotW = 210;
		int bar = s.box(42, 32, 1);
		s.frame().tile(bar, -231, 0, 462, 32);
		s.frame().add(s.box(8, 20, 5), 0, 0);
		s.frame().add(s.box(8, 8, 6), 0, 0);
		s.frame().add(s.framed(slotW, 40, 2, 6, 2), -slotW / 2, 0);
		s.frame().add(s.framed(slotW, 40, 3, 5, 2), -slotW / 2, 0);
		int corner = s.box(9, 9, 9);
		for (int i = 5; i <= 8; i++)
			s.frame().add(corner, 0, 0);
		int off = s.oval(18, 18, 6), on = s.oval(18, 18, 5); // drawn at (slot x - 80, slot y + 7)
		for (int i = 9; i <= 26; i++)
			s.frame().add(i < 18 ? off : on, 0, 4);
		for (int i = 27; i <= 35; i++)
			s.frame().add(off, 0, 4);
		s.frame().add(s.framed(9, 52, 7, 8, 1), 0, 0);
		s.frame().add(s.box(9, 52, 7), 0, 0);
		int[] arrows = { s.arrow(24, 40, -1, 1), s.arrow(24, 40, 1, 1), s.arrow(24, 40, -1, 3), s.arrow(24, 40, 1, 3) };
		for (int a : arrows)
			s.frame().centre(a, 0, 0);
		int dot = s.box(12, 12, 8), lit = s.box(12, 12, 5);
		for (int k = 0; k < 4; k++) {
			SpriteWriter.Frame f = s.frame();
			for (int j = 0; j < 4; j++)
				f.centre(j == k ? lit : dot, -30 + j * 20, 0);
		}
		s.frame().add(s.box(33, 40, 1), 0, 0);
		s.frame().add(s.box(9, 40, 1), 0, 0);
		s.frame().tile(bar, -161, 0, 322, 32);
		int[][] anims = { { 3 }, { 4, 4, 4, 4 }, { 42, 43, 44, 45 }, { 38, 38, 38, 38 }, { 39, 39, 39, 39 }, { 3 }, { 3 },
				{ 40, 40, 40, 40 }, { 41, 41, 41, 41 }, { 4 }, { 4 } };
		for (int[] a : anims)
			s.anim(1, a);
		return s.rectsFromBounds().bytes();
	}

	/** Menu sprite 3: anims 0..3, small falling leaves of four colours; two palettes. */
	static byte[] menuDecoration() {
		SpriteWriter s = new SpriteWriter(5);
		for (int i = 0; i < 2; i++)
			s.palette(CLEAR, opaque(0xD04020), opaque(0xE0A020), opaque(0x60A030), opaque(0xA05020));
		for (int c = 1; c <= 4; c++) {
			int f = s.frame().centre(s.oval(10, 14, c), 0, 0).index;
			s.anim(1, f, f, f, f);
		}
		return s.rectsFromBounds().bytes();
	}

	// ---------------------------------------------------------------------------------------------
	// /14../19: string packs, one per language, from the readable sources

	/**
	 * strings.txt: '#' starts a comment line; "@N" starts record N; then "<index> <text>" lines
	 * ("<index>" alone is an empty string).
	 * Record 0's indices are string ids 1000.. (stored at id - 1000). Escapes: \n, \\, \\uXXXX.
	 * Indices with no line are empty strings. Records 1..9 (level tables) must hold an entry 0.
	 */
	static PackWriter stringPack(File src) throws IOException {
		TreeMap<Integer, TreeMap<Integer, String>> recs = new TreeMap<>();
		TreeMap<Integer, String> cur = null;
		int rec = -1;
		List<String> lines = Files.readAllLines(src.toPath(), StandardCharsets.UTF_8);
		for (int n = 0; n < lines.size(); n++) {
			String l = lines.get(n);
			if (l.startsWith("#") || l.trim().isEmpty())
				continue;
			if (l.startsWith("@")) {
				rec = Integer.parseInt(l.substring(1).trim());
				cur = recs.computeIfAbsent(rec, k -> new TreeMap<>());
				continue;
			}
			int sp = l.indexOf(' ');
			if (sp < 0)
				sp = l.length(); // "<index>" alone: an empty string
			if (cur == null)
				throw new IOException(src + ":" + (n + 1) + ": expected '@N' before '<index> <text>'");
			int idx = Integer.parseInt(l.substring(0, sp));
			cur.put(rec == 0 ? idx - 1000 : idx, unescape(l.substring(Math.min(sp + 1, l.length()))));
		}
		int last = Math.max(9, recs.isEmpty() ? 0 : recs.lastKey());
		PackWriter p = new PackWriter();
		for (int r = 0; r <= last; r++) {
			TreeMap<Integer, String> m = recs.getOrDefault(r, new TreeMap<>());
			int n = Math.max(m.isEmpty() ? 0 : m.lastKey() + 1, r == 0 ? 114 : 1);
			String[] t = new String[n];
			for (int i = 0; i < n; i++)
				t[i] = m.getOrDefault(i, "");
			p.add(PackWriter.strings(t));
		}
		return p;
	}

	static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 == s.length()) {
				b.append(c);
				continue;
			}
			char e = s.charAt(++i);
			if (e == 'n')
				b.append('\n');
			else if (e == 'u') {
				b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else
				b.append(e); // "\\" and anything else: the char itself
		}
		return b.toString();
	}

	// ---------------------------------------------------------------------------------------------
	// /22: maths tables (GLLib.Math_Init): record 0 the quarter-wave cosine, 256 = 1.0, angles in
	// 1/256 turn, entries 0..64; record 1 is read and dropped (an empty byte array).

	static PackWriter mathPack() {
		int[] cos = new int[65];
		for (int j = 0; j <= 64; j++)
			cos[j] = (int) Math.round(256 * Math.cos(j * 2 * Math.PI / 256));
		PackWriter p = new PackWriter();
		p.add(PackWriter.ints(cos));
		p.add(PackWriter.bytes(new byte[0]));
		return p;
	}

	// ---------------------------------------------------------------------------------------------
	// PNGs: the copyright screen (drawn at 0,0 after 3.95 s of state 0) and the main-menu exit
	// button (drawn at 435,270; touched within x 440..480, y 275..320).

	static BufferedImage copyrightImage() {
		BufferedImage img = new BufferedImage(SCREEN_W, SCREEN_H, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(new Color(0x101828));
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(new Color(0x2A3A5A));
		g.fillRect(40, 100, 400, 120);
		g.setColor(Color.WHITE);
		centred(g, "COPYRIGHT", font(36), 160);
		centred(g, "placeholder notice", font(16), 195);
		g.dispose();
		return img;
	}

	static BufferedImage exitImage(boolean selected) {
		BufferedImage img = new BufferedImage(45, 50, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(new Color(selected ? 0xD02020 : 0x404858));
		g.fillRoundRect(5, 5, 40, 45, 10, 10);
		g.setColor(new Color(selected ? 0xFFE040 : 0xFFFFFF));
		g.setFont(font(12));
		int w = g.getFontMetrics().stringWidth("EXIT");
		g.drawString("EXIT", 5 + (40 - w) / 2, 32);
		g.dispose();
		return img;
	}

	static void centred(Graphics2D g, String s, Font f, int baseline) {
		g.setFont(f);
		g.drawString(s, (SCREEN_W - g.getFontMetrics().stringWidth(s)) / 2, baseline);
	}
}
