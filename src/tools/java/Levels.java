import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The level packs /5../13 (levels 0..8) and the tileset pack /21, in their plainest working form.
 *
 * Level pack (cGame.LoadMap, ReadTileMap, CreateLevel step 8), 14 records:
 *   0 entities: per entity s8 n, then n x s16 LE params (p0 type, p1 uid, p2 x, p3 y, p4, p5 anim,
 *     p6 flags (bit 0 flip X), p7.. per type, cActor(short[]))
 *   1/2 P (physics) data W*H bytes row-major / header u16 W, u16 H; 3 unused (empty)
 *   4/5/6 B data / header / flips; 8/9/10 F the same; 11/12/13 B2 the same. Flip records: 2 bits a
 *     tile, 4 tiles a byte, first tile in the top bits. 0xFF in B, F, B2 = no tile.
 *   7 cinematics: u8 count, then the cinematics (Level.cines; LevelContent.cine adds them).
 * All layers of a level have one size. F is painted first and is filled with opaque tiles; B and
 * B2 are empty. Physics codes (cGame.GetTilesetP, cActor.CheckTopBottom, CheckEnvironment): 0 air,
 * 20 solid (floor and walls; >= 18 is a wall for side checks, >= 19 an edge to grab), 5 a ledge
 * (floor from above, passable from below), 22 the dead wall that bounds the riding road.
 *
 * Riding levels (LEVEL_TYPE 3: levels 1 and 5) read only records 0, 1, 2, 7, 8, 9, 10; the camera
 * scrolls up, so the road runs from the bottom row to the top, drawn in bands of 20 rows (the
 * top band repeats once the boss is reached, cActor.UpdateHighSpeedBoss).
 *
 * Tilesets /21 (CreateLevel steps 4..7, cGame.s_levelData): 10 sprites; animation n = tile id n,
 * one 30x30 frame with its top-left at the anchor.
 */
final class Levels {
	static final int T = 30;
	/** Tile ids (F layer, tileset animations). */
	static final int BACK = 0, FLOOR = 1, WALL = 2, LEDGE = 3, ROAD = 4, SIDE = 5, TILES = 6;
	/** Physics codes. */
	static final int AIR = 0, LEDGE_P = 5, SOLID = 20, DEAD = 22;
	static final int[] RIDING = { 1, 5 };

	static void write(File out) throws IOException {
		tilesets().write(new File(out, "21"));
		for (int l = 0; l < 9; l++)
			LevelContent.add(l == 1 || l == 5 ? riding(l) : walking(l), l).pack().write(new File(out, String.valueOf(5 + l)));
	}

	// ---------------------------------------------------------------------------------------------
	// one level: maps and entities

	static final class Level {
		final int w, h;
		final byte[] p, f;
		final PackWriter.Bytes ents = new PackWriter.Bytes();
		/** Record 7: the cinematics (each: u16 id, u8 tracks, 2 bytes, tracks) and their count. */
		final PackWriter.Bytes cines = new PackWriter.Bytes();
		int uid = 1, cineCount;

		Level(int w, int h) {
			this.w = w;
			this.h = h;
			p = new byte[w * h];
			f = new byte[w * h];
		}

		/** Physics code c on columns x0..x1, rows y0..y1. */
		void fill(int x0, int y0, int x1, int y1, int c) {
			for (int y = y0; y <= y1; y++)
				for (int x = x0; x <= x1; x++)
					p[y * w + x] = (byte) c;
		}

		/** One entity: type, x, y, anim, then p6.. (flags and the type's own params); returns its uid. */
		int add(int type, int x, int y, int anim, int... rest) {
			short[] s = new short[7 + Math.max(0, rest.length - 1)];
			s[0] = (short) type;
			s[1] = (short) uid;
			s[2] = (short) x;
			s[3] = (short) y;
			s[5] = (short) anim;
			for (int i = 0; i < rest.length; i++)
				s[6 + i] = (short) rest[i];
			return raw(s);
		}

		int raw(short[] s) {
			ents.u8(s.length);
			for (short v : s)
				ents.u16(v);
			return uid++;
		}

		/** A waypoint (type 55, no actor): id, x, y, anim, frames, direction, speed, next id. */
		void waypoint(int... p) {
			ents.u8(p.length + 1).u16(55);
			for (int v : p)
				ents.u16(v);
		}

		PackWriter pack() throws IOException {
			for (int i = 0; i < p.length; i++) {
				int c = p[i], above = i >= w ? p[i - w] : AIR;
				f[i] = (byte) (c == SOLID ? (above == SOLID ? WALL : FLOOR) : c == LEDGE_P ? LEDGE : c == DEAD ? SIDE
						: c == AIR && riding ? ROAD : BACK);
			}
			byte[] none = new byte[w * h];
			Arrays.fill(none, (byte) 0xFF);
			byte[] flips = new byte[(w * h + 3) / 4];
			byte[] header = new PackWriter.Bytes().u16(w).u16(h).get();
			PackWriter k = new PackWriter();
			k.add(ents.get()); // 0
			k.add(p); // 1
			k.add(header); // 2
			k.empty(); // 3
			k.add(none); // 4
			k.add(header); // 5
			k.add(flips); // 6
			k.add(new PackWriter.Bytes().u8(cineCount).raw(cines.get()).get()); // 7: cinematics
			k.add(f); // 8
			k.add(header); // 9
			k.add(flips); // 10
			k.add(none); // 11
			k.add(header); // 12
			k.add(flips); // 13
			return k;
		}

		boolean riding;
	}

	/**
	 * Walking maps: 24 rows, the floor from row GROUND down; feet stand at y = GROUND * 30 - 1. The
	 * sky above is high enough for a fatal fall (20 rows, cAssassin.CheckLand).
	 */
	static final int H = 24, GROUND = 22, FEET = GROUND * T - 1;

	/** Row r tiles above the floor (r = 1: the row just above it). */
	static int up(int r) {
		return GROUND - r;
	}

	/**
	 * A walking level (LEVEL_TYPE 4): floor, a low block to vault, a block to hang from and climb,
	 * a wall to run up (or kick off: wall jump), ledges (code 5) to jump through from below, hang
	 * from and drop through, pickups (health jars type 19 anim 17, souls type 74, a weapon type 16
	 * anim 30), sword guards (type 11 patrolling: anim 3, 3 tiles each way; more on later levels,
	 * a jar after every two), a checkpoint (type 2) before them, and the end trigger (type 5 anim 4) at the right end.
	 */
	static Level walking(int level) {
		int guards = 2 + level / 3;
		int w = 90 + guards * 8 + LevelContent.wider(level); // the weapon 25 tiles or more before the end: its carousel closes first
		Level m = new Level(w, H);
		m.fill(0, GROUND, w - 1, H - 1, SOLID); // floor
		m.fill(0, 0, 0, GROUND - 1, SOLID); // left wall
		m.fill(w - 1, 0, w - 1, GROUND - 1, SOLID); // right wall
		m.fill(12, up(2), 13, up(1), SOLID); // low block: vault, climb a step
		m.fill(20, up(3), 22, up(1), SOLID); // a block 3 tiles high: hang, climb up
		m.fill(30, up(4), 31, up(1), SOLID); // a wall 4 tiles high: run up it and grab its top, or kick off it
		m.fill(36, up(2), 36, up(1), SOLID); // a step down on the far side
		m.fill(40, up(3), 46, up(3), LEDGE_P); // ledges: jump through from below, drop through
		m.fill(49, up(5), 53, up(5), LEDGE_P);
		m.add(0, 3 * T, FEET, 0, 0); // hero
		m.add(19, 8 * T, FEET, 17, 0); // health jar
		for (int i = 0; i < 3; i++)
			m.add(74, (42 + 2 * i) * T, up(3) * T - 1, 0, 0, 100); // souls on the ledge
		m.add(74, 51 * T, up(5) * T - 1, 0, 0, 100);
		m.add(2, 50 * T, FEET, 0, 0); // a checkpoint before the guards (retry from here)
		for (int g = 0; g < guards; g++) { // sword guards facing the hero
			m.add(11, (60 + 8 * g) * T, FEET, 3, 1, 3, 3, -1, 0, 0, -90, -100, 180, 130, -1, 100, -1, -1);
			if (g % 2 == 1)
				m.add(19, (64 + 8 * g) * T, FEET, 17, 0); // a jar after every two guards
		}
		m.add(19, (58 + 8 * guards) * T, FEET, 17, 0); // a jar after the fight
		m.add(16, (60 + 8 * guards) * T, FEET, 30, 0); // a weapon (alternating strikes)
		// the end: the hero's body crossing x..x+w, y..y+h (cActor.UpdateControl case 4)
		m.add(5, (w - 5) * T, up(6) * T, 4, 0, 0, 0, -1, 0, 0, 3 * T, 6 * T, 0, 0, -1, -1);
		return m;
	}

	/**
	 * A riding level (LEVEL_TYPE 3): hero type 25 (it makes its horse), a road between dead walls
	 * (code 22, they also bound the camera), bonus coins (type 28 anim 8) that refill the magic,
	 * and the boss (type 21) near the top with its four gun parts (type 32) to be bombed: when all
	 * four are destroyed the boss dies and the hero rides off the screen, which ends the level
	 * (cActor.UpdateHighSpeedBoss state 7).
	 */
	static Level riding(int level) {
		int w = 20, h = 100;
		Level m = new Level(w, h);
		m.riding = true;
		m.fill(0, 0, 0, h - 1, DEAD);
		m.fill(w - 1, 0, w - 1, h - 1, DEAD);
		m.add(25, 10 * T, (h - 3) * T, 3, 0); // anim 3: sets off, then rides (4)
		for (int i = 0; i < 12; i++) // coins along the road
			m.add(28, (4 + (i * 5) % 12) * T, (h - 10 - i * 6) * T, 8, 0, 0, 0, 0);
		// Boss waypoints (type 55: id, screen x, y, anim = the part that acts there: 0 the head, 2
		// the side guns, 3 the middle gun; frames = actions there, direction = wait, speed, next
		// id). Every path of the boss (one per set of parts destroyed) is this loop; a destroyed
		// part's turn passes at once (cActor.UpdateHighSpeedBoss states 1, 4, 5).
		m.waypoint(1, 240, 100, 0, 1, 8, 8, 2);
		m.waypoint(2, 170, 100, 2, 1, 8, 8, 3);
		m.waypoint(3, 310, 100, 3, 1, 8, 8, 1);
		int boss = m.uid, y = 4 * T;
		// boss (type 21 sub 0): p7 blood, p8 z, p9..p12 its parts (head, right, left, middle; all
		// four must exist: UpdateHighSpeedBoss looks up uid -1 too), p13..p19 paths 0..6, p20 entry
		// path (none), p21/p22 riders (none), p23 ground part (none)
		m.add(21, 300, y, 0, 0, 100, 150, boss + 1, boss + 2, boss + 3, boss + 4, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1);
		// its parts (type 32; anim 13 head, 17 side guns, 21 middle; p7 blood, p8 timer, p9 time,
		// p10 attack 0 = three shots), side by side (a bomb bursts on the first part over it, dead
		// or alive), bombed while they fire
		int[][] parts = { { -35, 0, 13 }, { 105, 0, 17 }, { -105, 0, 17 }, { 35, 0, 21 } };
		for (int[] q : parts)
			m.add(32, 300 + q[0], y + q[1], q[2], 0, 40, 0, 0, 0);
		return m;
	}

	// ---------------------------------------------------------------------------------------------
	// /21: tilesets

	/** Tileset colours per area: background, floor, wall, ledge, road, roadside. */
	static final int[][] AREA = { { 0x1A2440, 0x7A5230, 0x707884, 0xE0B040, 0x505058, 0x8A3A2A },
			{ 0x2A2030, 0x6A6040, 0x8A7A6A, 0xD09030, 0x6A6050, 0x4A6A3A },
			{ 0x102A20, 0x5A4A2A, 0xA09080, 0xF0D060, 0x585048, 0x3A5A2A } };
	/** Area of each /21 record (cGame.s_levelData: L0 {1,0,2}, riding {3}, fortress {5,4,6}, palace {8,7,9}). */
	static final int[] TILESET_AREA = { 0, 0, 0, 0, 1, 1, 1, 2, 2, 2 };

	static PackWriter tilesets() {
		PackWriter k = new PackWriter();
		for (int a : TILESET_AREA)
			k.add(tileset(AREA[a]));
		return k;
	}

	static byte[] tileset(int[] c) {
		SpriteWriter s = new SpriteWriter(8);
		int[] pal = new int[8];
		pal[0] = SpriteWriter.CLEAR;
		for (int i = 0; i < 6; i++)
			pal[1 + i] = DataGen.opaque(c[i]);
		pal[7] = DataGen.opaque(0x40C040);
		s.palette(pal);
		int[] mods = new int[TILES];
		mods[BACK] = s.box(T, T, 1);
		byte[] px = new byte[T * T];
		for (int i = 0; i < px.length; i++)
			px[i] = (byte) (i / T < 5 ? 7 : 2); // floor: a green top on earth
		mods[FLOOR] = s.module(T, T, px);
		px = new byte[T * T];
		for (int i = 0; i < px.length; i++) { // wall: bricks
			int x = i % T, y = i / T;
			px[i] = (byte) (y % 15 == 0 || (x + (y / 15) * 15) % T == 0 ? 1 : 3);
		}
		mods[WALL] = s.module(T, T, px);
		px = new byte[T * T];
		for (int i = 0; i < px.length; i++) // ledge: a plank on the background
			px[i] = (byte) (i / T < 8 ? 4 : 1);
		mods[LEDGE] = s.module(T, T, px);
		px = new byte[T * T];
		for (int i = 0; i < px.length; i++) // road: dashes down the middle
			px[i] = (byte) (i % T >= 14 && i % T < 16 && i / T < 15 ? 4 : 5);
		mods[ROAD] = s.module(T, T, px);
		mods[SIDE] = s.framed(T, T, 6, 1, 3);
		for (int t = 0; t < TILES; t++)
			s.anim(1, s.frame().add(mods[t], 0, 0).index);
		return s.bytes();
	}
}
