/**
 * The gameplay content of the levels beyond their ground, pickups, guards and end (Levels.java):
 * the actors that stealth, secondary weapons, world objects, traps, checkpoints, timed missions and
 * cinematics need, placed where the code expects them (cActor(short[]) reads the params; comments
 * name the slots). Levels.write calls add() once for each level it builds.
 *
 * A walking level (Levels.walking) is w tiles wide, its floor top at row 10 (feet y 299); the
 * hero starts at column 3, blocks stand at columns 12-13, 20-22, 30 and 34, ledges at 40-46 and
 * 49-53, guards from column 60 (8 apart), the end trigger 5 columns from the right. The content
 * here takes the free columns 5-10, 15-18, 24-28, 55-58 and those between the last jar and the end.
 */
final class LevelContent {
	static final int T = Levels.T, FEET = Levels.FEET;

	static Levels.Level add(Levels.Level m, int level) {
		if (m.riding)
			return m;
		int guards = 2 + level / 3, after = 58 + 8 * guards + 2; // first free column after the fight
		// G15: a checkpoint before the guards (type 2: touched, it stores the hero and every actor)
		put(m, 2, 56 * T, FEET, 0, 0, 0);
		if (level == 2) weapons(m); else if (level == 4) stealth(m); else if (level == 7) traps(m); // g8a
		switch (level) {
		case 0:
			// G6: a bush that hides (type 76: p4 1 = hides, p7 z, p8 timer, p9 link)
			bush(m, 16 * T);
			// G10: a hint strip while the hero crosses columns 5-9 (type 10 anim 4: rect p7..p10 from
			// x, y; p11 the level string shown, p12 link -1)
			put(m, 10, 5 * T, FEET, 0, 4, 0, 0, -2 * T, 5 * T, 2 * T, 1, -1, 0, 0, 0);
			break;
		case 2:
			// G7: weapon pickups (type 16): anim 38 gun (16), 39 rope (4), 40 boomerang (8)
			put(m, 16, 6 * T, FEET, 0, 39, 0);
			put(m, 16, 8 * T, FEET, 0, 38, 0);
			put(m, 16, 10 * T, FEET, 0, 40, 0);
			break;
		case 3: {
			// G18: a timed mission: the guard at the cell dies -> countdown p12 s; the hero must reach
			// the rect (p7..p10) of the timer (type 42, p4 0 = on the target's death, p11 target uid)
			int target = guard(m, after * T, 1);
			put(m, 42, (after + 10) * T, FEET, 0, 0, 0, -T, -3 * T, 2 * T, 3 * T, target, 20);
			break;
		}
		case 4:
			// G6: a guard facing away (flags bit 0 clear): struck from behind, he dies at once
			guard(m, (after + 6) * T, 0);
			bush(m, (after + 2) * T);
			break;
		default:
			break;
		}
		return m;
	}

	/** G7 on level 2 (beside its weapon pickups): a rope point (type 72: p7 z, p8 0 = swing, p9 speed
	 * (0 = the hero's own), p10, p11 reach) high over columns 24-28; gun and boomerang aim at a guard
	 * looking away at column 86, the alternating strikes come with the weapon after the fight. */
	static void weapons(Levels.Level m) {
		put(m, 72, 26 * T + 15, 3 * T, 0, 0, 0, 0, 0, 0, 0);
		guard(m, 86 * T, 0); // looking away, a mark for the boomerang and the gun
	}

	/** G6 on level 4: a crowd to walk into (type 45 anim 0: p7 z, p8 cinematic -1, p9 wait, p10) at
	 * columns 15-17; a hide spot (type 10 anim 24: rect p7..p10, p11 1 = shows its key) at column
	 * 25, a guard looking away 45 px past it to grab and choke. */
	static void stealth(Levels.Level m) {
		for (int i = 0; i < 3; i++)
			put(m, 45, (15 + i) * T + 15, FEET, 0, 0, 0, 101, -1, 30, 0);
		put(m, 10, 25 * T, FEET, 0, 24, 0, 0, -2 * T, T, 2 * T, 1, -1, 0, 0, 0);
		guard(m, 27 * T, 0);
	}

	/** G14 on level 7: camera shake (type 10 anim 12, p11 frames) at column 5, timed spikes (type 44
	 * anim 0, p8 0 = timer, p9 frames down, p10 frames up, p11 link -1) at 8, a bomb (type 41, struck: it
	 * bursts) at 17, a grabber trap (type 7) at 25, a lamp light (type 31: p8/p9 seconds
	 * lit/dark) at 28; past the fight a pit: spikes always up (anim 8) and a death zone (type 10 anim
	 * 45) at columns 99-100. */
	static void traps(Levels.Level m) {
		put(m, 10, 5 * T, FEET, 0, 12, 0, 0, -2 * T, T, 2 * T, 20, -1, 0, 0, 0);
		put(m, 44, 8 * T + 15, FEET, 0, 0, 0, 0, 0, 30, 20, -1);
		put(m, 41, 17 * T + 15, FEET - 10, 0, 0, 0, 0);
		put(m, 7, 25 * T + 15, FEET, 0, 0, 0, 0);
		put(m, 31, 28 * T + 15, FEET, 0, 0, 0, 0, 2, 2, 0);
		put(m, 44, 99 * T + 15, FEET, 0, 8, 0, 0, 0, 0, 0, -1);
		put(m, 10, 100 * T, FEET, 0, 45, 0, 0, -T, T, T, 0, -1, 0, 0, 0);
	}

	/** A sword guard (type 11, anim 2 standing, p7/p8 patrol range in tiles, p9 -1 no citizen) at x facing left (flip 1) or right (0); returns its uid. */
	static int guard(Levels.Level m, int x, int flip) {
		return put(m, 11, x, FEET, 0, 2, flip, 3, 3, -1, 0, 0, -90, -100, 180, 130, -1, 100, -1, -1);
	}

	/** A bush that hides the hero (type 76: p4 1 = hides, p7 z, p8 timer, p9 link). */
	static void bush(Levels.Level m, int x) {
		put(m, 76, x, FEET, 1, 0, 0, 150, 0, -1);
	}

	/** One entity with every slot up to 20 written (the reader's buffer is not cleared between
	 * entities): type, x, y, p4, anim p5, then p6... Returns its uid. */
	static int put(Levels.Level m, int type, int x, int y, int p4, int anim, int... rest) {
		short[] s = new short[Math.max(20, 6 + rest.length)];
		s[0] = (short) type;
		s[1] = (short) m.uid;
		s[2] = (short) x;
		s[3] = (short) y;
		s[4] = (short) p4;
		s[5] = (short) anim;
		for (int i = 0; i < rest.length; i++)
			s[6 + i] = (short) rest[i];
		return m.raw(s);
	}
}
