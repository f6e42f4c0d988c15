import java.awt.Color;

/**
 * Pack /4: the 71 game sprites (cGame.s_sprites). Most are an actor placeholder (one solid shape,
 * animations all showing it but the ENDS, a flat one); the HUD (13), the level-select pictures
 * (19..21), the dialog and story sprite (43) and the touch controls (70) are laid out for the
 * places the code draws them. Record 47 is empty: CreateLevel never loads it (type 70 draws nothing).
 */
final class GameSprites {
	static final int CLEAR = SpriteWriter.CLEAR;
	static final int COUNT = 71;
	/**
	 * Animations and aframes (1 tick each) of an actor sprite. The hero's code sets anims up to 318
	 * and tests aframes up to 7; enemy code sets anims up to 177. BIG: the sprites of the types the
	 * code drives as heroes or guards (0, 1, 11, 17, 25, 33, 73).
	 */
	static final int ANIMS = 320, AFRAMES = 8, SMALL_ANIMS = 180, SMALL_AFRAMES = 4;
	static final int[] BIG = { 0, 1, 8, 17, 57 };
	/**
	 * The end animations (a death, a finishing blow, a break: held on their last frame by flag 0x40,
	 * looping, or played out before the actor is removed): sprite, anims. Sprite 8: sword guards
	 * (type 11: 0, 20, 21, 106, 107, 117, 135, 139, 143, 168/169), archers (17: 69, 130), type 23
	 * (78, 79), the window guard (47: 94) and archer (50: 129), the spear guard (73: 164); the
	 * riflemen (sprite 40 type 30, 23 type 54: 10), a mount (30, type 68: 2), the jump-man (26: 4,
	 * 5): a foe lies flat; the log (51, type 9: struck 2, broken 3, and its kinds' 8/9, 12/13,
	 * 16/17) is a low heap.
	 */
	static final int[][] ENDS = { { 8, 0, 20, 21, 69, 78, 79, 94, 106, 107, 117, 129, 130, 135, 139, 143, 164, 168, 169 }, { 40, 10 },
			{ 23, 10 }, { 30, 2 }, { 26, 4, 5 }, { 51, 2, 3, 8, 9, 12, 13, 16, 17 } };
	/** Anchors: feet (bottom centre), centre, top centre, top-left. */
	static final int FEET = 0, CENTRE = 1, TOP = 2, CORNER = 3;
	static final int BOX = 0, OVAL = 1;

	/** id, colour, w, h, anchor, shape. Ids not listed get a colour of their own, 30x30, FEET. */
	static final int[][] ACTORS = {
			{ 0, 0xD02020, 20, 60, FEET, BOX }, // hero
			{ 1, 0x40A040, 20, 56, FEET, BOX }, // citizen (palette 0..2)
			{ 2, 0x8040C0, 30, 60, FEET, BOX }, // checkpoint, control/trigger
			{ 3, 0xF0D020, 16, 16, FEET, OVAL }, // pickup
			{ 4, 0xE08020, 30, 40, FEET, BOX },
			{ 6, 0xF0F0A0, 16, 16, CENTRE, OVAL }, // effects
			{ 7, 0xF080C0, 24, 24, CENTRE, BOX }, // events
			{ 8, 0x2040D0, 22, 60, FEET, BOX }, // guards
			{ 10, 0x20C0E0, 24, 24, CENTRE, OVAL }, // hints, boss marker
			{ 11, 0xC0C0C0, 24, 4, CENTRE, BOX }, // weapons, arrows, aim
			{ 14, 0x904020, 30, 50, FEET, BOX },
			{ 15, 0xE0E060, 40, 12, TOP, BOX }, // bar to grab (type 22)
			{ 16, 0x8B5A2B, 60, 40, FEET, BOX }, // horse
			{ 17, 0xD02020, 20, 50, FEET, BOX }, // hero on horse
			{ 18, 0xFFC000, 16, 16, CENTRE, OVAL }, // bonus, HUD coin
			{ 25, 0x909098, 60, 30, TOP, BOX }, // slate, falling block (type 60)
			{ 26, 0xC06000, 30, 100, CENTRE, BOX }, // jump-man: his leap (cActor.UpdateJumpMan) ends 30-80 px over the rider's feet
			{ 27, 0xC08040, 90, 12, TOP, BOX }, // platform (type 66)
			{ 28, 0x206020, 30, 30, FEET, OVAL }, // ornaments 28, 31, 38, 39, 62
			{ 29, 0x9A6A30, 60, 90, FEET, BOX }, // big crate (type 15 anim 10: 3 tiles, hero climb 109)
			{ 31, 0x307030, 30, 40, FEET, OVAL },
			{ 32, 0x4070C0, 90, 50, FEET, BOX }, // boat (type 51)
			{ 33, 0x40E040, 30, 10, FEET, BOX }, // launch pad (type 46)
			{ 34, 0xFFFF80, 20, 20, CENTRE, OVAL },
			{ 35, 0xA07050, 90, 90, FEET, BOX }, // carriage (type 43)
			{ 37, 0x60A0A0, 20, 56, FEET, BOX }, // crowd (type 45)
			{ 38, 0x408020, 30, 30, FEET, OVAL },
			{ 39, 0x508040, 30, 40, FEET, OVAL },
			{ 40, 0x802060, 60, 80, FEET, BOX }, // bosses
			{ 44, 0xFF8030, 24, 24, CENTRE, OVAL }, // effects
			{ 46, 0x000000, 30, 8, CENTRE, OVAL }, // shadow
			{ 48, 0xFFF0A0, 90, 80, FEET, OVAL }, // lamp light (type 31): the pool of light the hero walks through
			{ 49, 0xE0C040, 20, 90, TOP, BOX }, // lamp (type 40): the hero hangs 25 px under its anchor, inside its rect
			{ 50, 0xA0E0FF, 40, 6, CENTRE, BOX }, // sword light
			{ 51, 0x6A4A2A, 60, 24, FEET, BOX }, // the log (type 9), the blood of cinematic command 0x25/15
			{ 52, 0x705030, 30, 90, FEET, BOX }, // door
			{ 54, 0xFFFFFF, 20, 20, CENTRE, OVAL }, // effect
			{ 56, 0x600060, 40, 80, FEET, BOX }, // boss
			{ 57, 0xE05050, 20, 60, FEET, BOX },
			{ 58, 0xB0B0B0, 60, 60, CENTRE, BOX }, // lock-pick game
			{ 59, 0x40E0E0, 16, 16, CORNER, OVAL }, // souls icon
			{ 62, 0x306050, 30, 30, FEET, OVAL },
			{ 67, 0xE0E0FF, 16, 16, CENTRE, OVAL }, // effect
			{ 69, 0x8B5A2B, 4, 30, TOP, BOX }, // rope segment
	};

	static PackWriter pack() {
		PackWriter p = new PackWriter();
		for (int id = 0; id < COUNT; id++) {
			if (id == 47)
				p.empty();
			else if (id == 13)
				p.add(hud());
			else if (id >= 19 && id <= 21)
				p.add(picture(id - 18));
			else if (id == 43)
				p.add(dialog());
			else if (id == 70)
				p.add(touch());
			else if (id == 68)
				p.add(grabber());
			else if (id == 36)
				p.add(spikes());
			else
				p.add(actor(id));
		}
		return p;
	}

	/** Four opaque palettes from one colour: itself, lighter (hit flash), two other hues. */
	static void palettes(SpriteWriter s, int rgb, int... more) {
		float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
		int[] body = { rgb, DataGen.mix(rgb, 0xFFFFFF, 0.6), Color.HSBtoRGB(hsb[0] + 1 / 3f, Math.max(hsb[1], 0.5f), Math.max(hsb[2], 0.5f)),
				Color.HSBtoRGB(hsb[0] + 2 / 3f, Math.max(hsb[1], 0.5f), Math.max(hsb[2], 0.5f)) };
		for (int b : body) {
			int[] p = new int[2 + more.length];
			p[0] = CLEAR;
			p[1] = DataGen.opaque(b);
			for (int i = 0; i < more.length; i++)
				p[2 + i] = DataGen.opaque(more[i]);
			s.palette(p);
		}
	}

	/**
	 * An actor placeholder: frame 0 is the shape at its anchor (characters get a white mark on the
	 * side they face), rect 0 the body, rect 1 the attack reach in front (right when not mirrored).
	 * The animations show frame 0, the ENDS their flat shape (with frame 0's rects).
	 */
	static byte[] actor(int id) {
		int[] a = { id, Color.HSBtoRGB(id * 0.618f % 1, 0.55f, 0.85f) & 0xFFFFFF, 30, 30, FEET, BOX };
		for (int[] r : ACTORS)
			if (r[0] == id)
				a = r;
		int w = a[2], h = a[3];
		int x = -w / 2, y = a[4] == FEET ? -h : a[4] == CENTRE ? -h / 2 : 0;
		if (a[4] == CORNER)
			x = 0;
		SpriteWriter s = new SpriteWriter(3);
		palettes(s, a[1], 0xFFFFFF);
		int shape = a[5] == OVAL ? s.oval(w, h, 1) : s.box(w, h, 1);
		SpriteWriter.Frame f = s.frame().add(shape, x, y);
		if (a[4] == FEET && h >= 40)
			f.add(s.box(4, 4, 2), w / 2 - 6, -h + 6);
		int[] att = { a[4] == FEET ? 0 : x, a[4] == FEET ? -h * 3 / 4 : y, a[4] == FEET ? w / 2 + 55 : w, a[4] == FEET ? h / 2 : h };
		f.rect(x, y, w, h).rect(att[0], att[1], att[2], att[3]);
		boolean big = java.util.Arrays.stream(BIG).anyMatch(b -> b == id);
		int[] aframes = new int[big ? AFRAMES : SMALL_AFRAMES];
		// Anims without an attack rect (a body frame): a guard's grab (cActor cases 174-176: charge
		// 3 s, hold, freed) is by touch; his step in (22), wind-up (11) and stagger (18) reach no one, so his blow
		// (12) can be blocked (cActor case 12); the final boss (sprite 57) hurts by contact only while he
		// walks (1, 2) or rushes (36), else his body-contact test would shield him from every strike.
		// His get-up at home after his last fall (26) is slow: the falling block's window.
		int[] body = new int[big ? AFRAMES : SMALL_AFRAMES];
		if (id == 8 || id == 57)
			java.util.Arrays.fill(body, s.frame().add(shape, x, y).rect(x, y, w, h).index);
		for (int i = 0; i < (big ? ANIMS : SMALL_ANIMS); i++)
			s.anim(id == 8 && i == 174 || id == 57 && i == 26 ? 4 : 1, id == 8 && (i >= 174 && i <= 176 || i == 11 || i == 18 || i == 22) || id == 57 && i != 1 && i != 2 && i != 36 ? body
					: id == 11 && (i == 41 || i == 29) ? new int[7] : aframes); // the gun's aim (11: 41, 29 mounted) closes in over 7 frames (cAssassin.SetAnimShoot)
		if (id == 0) // the hero's climb down an edge (257) ends a tile lower (cAssassin case 257);
			for (int af = 0; af < AFRAMES; af++) { // on a rail (280, 37, 38, 282) he hangs from his hands
				s.offset(257, af, 0, af * 30 / (AFRAMES - 1));
				for (int hang : new int[] { 37, 38, 280, 282 })
					s.offset(hang, af, 0, 50);
			}
		if (id == 8) { // a guard held by the hero (grabbed 133, choked 134/145) reaches no one
			int held = s.frame().add(shape, x, y).rect(x, y, w, h).index;
			for (int an : new int[] { 133, 134, 145 })
				for (int af = 0; af < AFRAMES; af++)
					s.frame(an, af, held);
		}
		if (id == 0) { // the hero reaches only in his strikes (cAssassin.IsAssassinSwingSword: the combos 67-69 and 112-115,
			// crouched 81, finishers 183/184, the dash 216/217, 286/287), on the hang over a foe and its strike (203, 204:
			// cActor.isCanBeAttacked), and throws the rope and the boomerang from that rect (272-275, 292, 298; 279);
			// in every other anim an empty attack rect, well above him
			int still = s.frame().add(shape, x, y).add(s.box(4, 4, 2), w / 2 - 6, -h + 6).rect(x, y, w, h).rect(0, -200, 0, 0).index;
			java.util.List<Integer> reach = java.util.List.of(67, 68, 69, 81, 112, 113, 114, 115, 183, 184, 203, 204, 216, 217, 272, 273, 274, 275,
					279, 286, 287, 292, 298);
			for (int an = 0; an < ANIMS; an++)
				if (!reach.contains(an))
					for (int af = 0; af < AFRAMES; af++)
						s.frame(an, af, still);
		}
		if (id == 44) { // a bomb's burst (type 24 anim 35, cActor.UpdateHS_Weapon) reaches 45 px each side of it
			int burst = s.frame().add(s.oval(90, 50, 2), -45, -50).rect(-45, -50, 90, 50).rect(-45, -50, 90, 50).index;
			for (int af = 0; af < SMALL_AFRAMES; af++)
				s.frame(35, af, burst);
		}
		for (int[] e : ENDS)
			if (e[0] == id) { // a foe lying flat (as long as he stands tall), the log a heap half its height
				int low = id == 51 ? h / 2 : h / 4;
				int end = s.frame().add(id == 51 ? s.oval(w, low, 1) : s.box(h, low, 1), id == 51 ? -w / 2 : -h / 2, y + h - low)
						.rect(x, y, w, h).rect(att[0], att[1], att[2], att[3]).index;
				for (int i = 1; i < e.length; i++)
					for (int af = 0; af < aframes.length; af++)
						s.frame(e[i], af, end);
			}
		if (id == 0) // hidden at a door or hide spot (268, 291) he holds the last pose until a key
			for (int hide : new int[] { 268, 291 })
				s.time(hide, AFRAMES - 1, 0);
		return s.bytes();
	}

	/**
	 * Sprite 68, the grabber trap (type 7): anim 0 a plate on the floor (its rect is the trigger),
	 * anim 1 the trap closed 150 px high; the hero hangs at the middle of that rect, and when it
	 * opens he falls clear of the plate (cActor.Update type 7).
	 */
	static byte[] grabber() {
		SpriteWriter s = new SpriteWriter(3);
		palettes(s, 0x707070, 0xE0E0E0);
		int open = s.frame().add(s.box(30, 10, 1), -15, -10).add(s.box(4, 150, 2), -17, -150).rect(-15, -10, 30, 10).index;
		int shut = s.frame().add(s.framed(30, 150, 1, 2, 3), -15, -150).rect(-15, -150, 30, 150).index;
		s.anim(1, new int[SMALL_AFRAMES]);
		int[] hold = new int[8];
		java.util.Arrays.fill(hold, shut);
		s.anim(2, hold);
		for (int i = 2; i < SMALL_ANIMS; i++)
			s.anim(1, open);
		return s.bytes();
	}

	/**
	 * Sprite 36, the spikes (type 44, cActor.updateStab): up (deadly) in anims 0, 4, 8..13 and the
	 * rest anims 14, 18, 22; down in 2, 6, 16, 20, 24; half way in the moves between. The rect
	 * is the same in all: the code tells by the anim whether they hurt.
	 */
	static byte[] spikes() {
		SpriteWriter s = new SpriteWriter(3);
		palettes(s, 0xB0B0C0, 0x505060);
		int base = s.box(30, 4, 2), spike = s.box(6, 26, 1), stub = s.box(6, 10, 1);
		int[] fr = new int[3];
		for (int k = 0; k < 3; k++) {
			SpriteWriter.Frame f = s.frame().add(base, -15, -4);
			if (k < 2)
				for (int x = -13; x < 15; x += 10)
					f.add(k == 0 ? spike : stub, x, k == 0 ? -30 : -14);
			fr[k] = f.rect(-15, -30, 30, 30).index;
		}
		for (int i = 0; i < SMALL_ANIMS; i++) {
			int c = i < 8 || i >= 14 && i < 26 ? (i - (i >= 14 ? 14 : 0)) % 4 : 0; // 0 up, 1/3 moving, 2 down
			int[] a = new int[SMALL_AFRAMES];
			java.util.Arrays.fill(a, fr[c == 0 ? 0 : c == 2 ? 2 : 1]);
			s.anim(1, a);
		}
		return s.bytes();
	}

	/**
	 * Sprite 13, the HUD (cGame.DrawInterface, DrawWeaponInterface, drawIGMButton, PaintLevel):
	 * 12 portrait at (2,2), 13 one 20-HP slot (the bar is filled at y 25..33), 14 that slot growing,
	 * 43 the HP frame behind the slots, 44/48 the magic gauge (bottom at the anchor), 45 its level
	 * (a bar at the anchor, which the game moves from the gauge's top at full to its bottom at empty), 49 the
	 * door bar frame, 50/51/52 the weapon button (bottom-right at the anchor: normal, selected,
	 * touched), 53..64 weapon icons (centred; 59..64 the others in the carousel), 66/68
	 * the pause mark (centred; 68 touched), 34/40/41 markers; any other anim a small grey mark.
	 * Two palettes (the game fades palette 1).
	 */
	static byte[] hud() {
		int[] colours = { CLEAR, 0xFF808890, 0xFFB02828, 0xFF202020, 0xFF3A2A1A, 0xFF30A0FF, 0xFF20D0D0, 0xFFE03030,
				0xFF505868, 0xFFF09020, 0xFFD8D8D8, 0xFFFFFFFF, 0xFFFFE040 };
		SpriteWriter s = new SpriteWriter(colours.length);
		s.palette(colours).palette(colours);
		int mark = s.frame().centre(s.box(16, 16, 1), 0, 0).index;
		int[] anim = new int[70];
		java.util.Arrays.fill(anim, mark);
		anim[12] = s.frame().add(s.framed(60, 56, 2, 3, 3), 0, 0).index;
		anim[13] = s.frame().add(s.framed(42, 12, 3, 10, 1), -1, 22).index;
		anim[14] = s.frame().add(s.framed(42, 12, 12, 10, 1), -1, 22).index;
		anim[43] = s.frame().add(s.box(270, 20, 4), 0, 18).index;
		anim[44] = s.frame().add(s.framed(24, 178, 3, 10, 2), -12, -176).index;
		anim[45] = s.frame().add(s.box(16, 4, 5), 2, -2).index;
		anim[48] = s.frame().add(s.framed(24, 178, 3, 7, 2), -12, -176).index;
		anim[49] = s.frame().add(s.box(400, 20, 3), 0, -15).index;
		int button = s.framed(56, 56, 8, 10, 2);
		anim[50] = s.frame().add(button, -56, -56).index;
		anim[51] = s.frame().add(s.framed(56, 56, 9, 12, 2), -56, -56).index;
		anim[52] = s.frame().add(s.framed(56, 56, 10, 11, 2), -56, -56).index;
		for (int i = 0; i < 12; i++) // six weapons, each in two states
			anim[53 + i] = s.frame().centre(s.oval(30 - i % 6 * 2, 30, i < 6 ? 1 + (i % 3) * 5 : 11), 0, 0).index;
		int pauseBar = s.box(6, 20, 11), pauseBarOn = s.box(6, 20, 12);
		anim[66] = s.frame().add(pauseBar, -8, -10).add(pauseBar, 2, -10).index;
		anim[68] = s.frame().add(pauseBarOn, -8, -10).add(pauseBarOn, 2, -10).index;
		anim[34] = s.frame().centre(s.oval(12, 12, 12), 0, 0).index;
		for (int i = 0; i < anim.length; i++)
			if (i == 48)
				s.anim(2, anim[48], anim[44]); // blinks when magic runs low
			else
				s.anim(1, anim[i], anim[i], anim[i], anim[i]);
		return s.rectsFromBounds().bytes();
	}

	/** Sprites 19..21: the level-select pictures, frame 0 centred at (240, 175). */
	static byte[] picture(int n) {
		int[] tint = { 0x3A7A4A, 0x7A5A2A, 0x4A4A8A };
		SpriteWriter s = new SpriteWriter(4).palette(CLEAR, DataGen.opaque(tint[n - 1]), DataGen.opaque(0xFFFFFF),
				DataGen.mix(tint[n - 1], 0, 0.4));
		SpriteWriter.Frame f = s.frame().tile(s.box(60, 50, 1), -120, -50, 240, 100);
		f.add(s.box(240, 4, 3), -120, 46).centre(DataGen.word(s, "AREA " + n, 28, 2), 0, 0);
		s.anim(1, f.index);
		return s.bytes();
	}

	/**
	 * Sprite 43, dialogs and story: anim 0 the dialog box (top-left at the anchor, 480x92), anim 1
	 * its top line, anims 2..4 the speakers (bottom centre at the anchor: hero, another, a third),
	 * also the story pictures; 5..9 spare. Two palettes (the game fades both).
	 */
	static byte[] dialog() {
		int[] colours = { CLEAR, 0xE0102030, 0xFFE0B000, 0xFFD02020, 0xFF2040D0, 0xFF40A040, 0xFFFFFFFF };
		SpriteWriter s = new SpriteWriter(colours.length).palette(colours).palette(colours);
		s.anim(1, s.frame().tile(s.box(60, 46, 1), 0, 0, 480, 92).index);
		s.anim(1, s.frame().add(s.box(480, 3, 2), 0, 0).index);
		for (int c = 3; c <= 5; c++) {
			SpriteWriter.Frame f = s.frame().add(s.box(50, 70, c), -25, -70).add(s.oval(40, 40, c), -20, -108);
			s.anim(1, f.index);
		}
		for (int i = 5; i < 10; i++)
			s.anim(1, 2);
		return s.rectsFromBounds().bytes();
	}

	/**
	 * Sprite 70, the touch controls (cGame.PaintLevel; zones in cGame.checkPointerKeyIndex): frames
	 * 0..8 the pad (144x144, top-left at the anchor; frame 0 idle, 1..8 one cell lit: cells 0..3
	 * then 5..8 of the 3x3 grid at 38/106 px), 9/10 the attack button (90x90; 10 touched), 11/12
	 * the jump button, 13/14 the speed-level action button, 15/16/17 the speed-level throw pair
	 * (150x90; 16 left touched, 17 right touched), 18 the key hint, 19 the same pressed. Anims 0..69
	 * show frame 18, anim 1 (the hint once its key is pressed) frame 19.
	 */
	static byte[] touch() {
		int[] colours = { CLEAR, 0xA0303848, 0xC0A0A8B8, 0xC0C03030, 0xF0FF7060, 0xC03050C0, 0xF070A0FF, 0xC030A040,
				0xF080E080, 0xFFFFFFFF, 0xFFFFE040, 0xFF202020 };
		SpriteWriter s = new SpriteWriter(colours.length).palette(colours).palette(colours);
		int pad = s.oval(144, 144, 1);
		int[] cut = { 0, 38, 106, 144 };
		for (int f = 0; f <= 8; f++) {
			SpriteWriter.Frame fr = s.frame().add(pad, 0, 0);
			int cell = f == 0 ? 4 : f <= 4 ? f - 1 : f; // frame -> lit cell (4 = centre = none)
			if (cell != 4) {
				int cx = cell % 3, cy = cell / 3;
				fr.add(s.box(cut[cx + 1] - cut[cx], cut[cy + 1] - cut[cy], 2), cut[cx], cut[cy]);
			}
			fr.centre(s.arrow(16, 24, -1, 9), 20, 72).centre(s.arrow(16, 24, 1, 9), 124, 72);
		}
		int[][] buttons = { { 3, 4 }, { 5, 6 }, { 7, 8 } };
		String[] words = { "HIT", "JUMP", "ACT" };
		for (int b = 0; b < 3; b++) {
			int label = DataGen.word(s, words[b], 16, 9);
			for (int state = 0; state < 2; state++)
				s.frame().add(s.oval(90, 90, buttons[b][state]), 0, 0).centre(label, 45, 45);
		}
		int left = s.oval(60, 60, 5), right = s.oval(60, 60, 5), on = s.oval(60, 60, 6);
		int lt = s.arrow(16, 24, -1, 9), rt = s.arrow(16, 24, 1, 9);
		for (int state = 0; state < 3; state++)
			s.frame().add(state == 1 ? on : left, 15, 15).add(state == 2 ? on : right, 90, 15).centre(lt, 45, 45).centre(rt, 120, 45);
		int mark = DataGen.word(s, "!", 24, 11);
		int hint = s.frame().centre(s.oval(40, 40, 10), 0, 0).centre(mark, 0, 0).index;
		int pressed = s.frame().centre(s.oval(40, 40, 4), 0, 0).centre(mark, 0, 0).index;
		for (int i = 0; i < 70; i++)
			s.anim(1, i == 1 ? new int[] { pressed, pressed, pressed, pressed } : new int[] { hint, hint, hint, hint });
		return s.rectsFromBounds().bytes();
	}
}
