/**
 * The gameplay content of the levels beyond their ground, pickups, guards and end (Levels.java):
 * the actors that stealth, secondary weapons, world objects, traps, timed missions and
 * cinematics need, placed where the code expects them (cActor(short[]) reads the params; comments
 * name the slots). Levels.write calls add() once for each level it builds.
 *
 * A walking level (Levels.walking) is w tiles wide, its floor top at row Levels.GROUND (feet y
 * FEET); the hero starts at column 3, blocks stand at columns 12-13, 20-22, 30-31 and 36, ledges
 * at 40-46 and 49-53, the checkpoint at 50, guards from column 60 (8 apart), the end trigger 5
 * columns from the right. The content here takes the free columns 5-10, 15-18, 24-28 and those
 * between the last jar and the end.
 */
final class LevelContent {
	static final int T = Levels.T, FEET = Levels.FEET;

	/** Columns added to a walking level before its end for the content placed after the fight. */
	static int wider(int level) {
		return level == 0 ? 12 : level == 3 ? 54 : level == 6 ? 157 : level == 7 ? 40 : 0; // 0: fights, tutorials, key prompts; 3: world objects; 6: foes; 7: scenery
	}

	static Levels.Level add(Levels.Level m, int level) {
		if (level == 5) riders(m); // the riding foes
		if (m.riding)
			return m;
		int guards = 2 + level / 3, after = 58 + 8 * guards + 2; // first free column after the fight
		world(m, level);
		objects(m, level);
		if (level == 2) weapons(m); else if (level == 4) stealth(m); else if (level == 7) traps(m);
		fights(m, level);
		if (level == 6) enemies(m, level); // the foes and the female boss
		if (level == 7) scenery(m, level); // scenery, citizens, lamp; the watch
		switch (level) {
		case 0:
			// A bush that hides (type 76: p4 1 = hides, p7 z, p8 timer, p9 link)
			bush(m, 16 * T);
			// A hint strip while the hero crosses columns 5-9 (type 10 anim 4: rect p7..p10 from
			// x, y; p11 the level string shown, p12 link -1)
			put(m, 10, 5 * T, FEET, 0, 4, 0, 0, -2 * T, 5 * T, 2 * T, 1, -1, 0, 0, 0);
			break;
		case 2:
			// Weapon pickups (type 16): anim 38 gun (16), 39 rope (4), 40 boomerang (8)
			put(m, 16, 6 * T, FEET, 0, 39, 0);
			put(m, 16, 8 * T, FEET, 0, 38, 0);
			put(m, 16, 10 * T, FEET, 0, 40, 0);
			break;
		case 3: {
			// A timed mission: the guard at the cell dies -> countdown p12 s; the hero must reach
			// the rect (p7..p10) of the timer (type 42, p4 0 = on the target's death, p11 target uid)
			int target = guard(m, after * T, 1);
			put(m, 42, (after + 10) * T, FEET, 0, 0, 0, -T, -3 * T, 2 * T, 3 * T, target, 20);
			break;
		}
		case 4:
			// A guard facing away (flags bit 0 clear): struck from behind, he dies at once
			guard(m, (after + 6) * T, 0);
			bush(m, (after + 2) * T);
			break;
		default:
			break;
		}
		return m;
	}

	/** Cinematic id of the lock-picking door (level 3). */
	static final int LOCK_CINE = 60;

	/**
	 * World objects and lock-picking, on levels 3 and 6 (columns 5-10, 15-18, 24-28).
	 * Level 3: a pair of teleport triggers (type 10 anim 16: rect p7..p10, p12 the partner's uid;
	 * UP inside one puts the hero at the other) at columns 6 and 26, and a locked door (type 27
	 * anim 4, p8 -1: it blocks, flag 0x1000) at column 17 with a control trigger before it (type 5
	 * anim 8: rect p12 x p13 from x, y; p9 cinematic, p14 1 = on FIRE, p16 -1 no target). Its
	 * cinematic arms the lock-picking game (custom command 100: door uid, action 6, 3 springs),
	 * which holds every actor; once the door is open (anim 6) it clears the door's flag 0x1000
	 * (command 0x18) and removes its control trigger (0x25, sub-command 8).
	 * Level 6: a floor button (type 58 anim 0, p7 -1 no cinematic) opens a barred door (type 27
	 * anim 4, p8 the button's uid, p9 seconds open) three columns on; two birds (type 6 anim 3)
	 * fly off when the hero runs into them.
	 */
	static void world(Levels.Level m, int level) {
		if (level == 3) {
			int a = m.uid, b = a + 1;
			put(m, 10, 6 * T, FEET, 0, 16, 0, -T / 2, -3 * T, T, 3 * T, 0, b, 0, 0, 0);
			put(m, 10, 26 * T, FEET, 0, 16, 0, -T / 2, -3 * T, T, 3 * T, 0, a, 0, 0, 0);
			int door = put(m, 27, 17 * T, FEET, 0, 4, 0, 0, -1, 0);
			put(m, 5, 15 * T, Levels.up(3) * T, 0, 8, 0, 0, 0, LOCK_CINE, 0, 0, 50, 3 * T, 1, 0, -1, -1);
			cine(m, LOCK_CINE, track(0, 0, key(0, op(100, door, 6, 3)), // arm the lock
					key(2, op(0x25, 8))), // remove the control trigger
					track(2, door, key(1, op(0x18, 0x1000, 0)))); // door passable
		} else if (level == 6) {
			int button = put(m, 58, 6 * T, FEET, 0, 0, 0, -1);
			put(m, 27, 9 * T, FEET, 0, 4, 0, 0, button, 3);
			put(m, 6, 16 * T, FEET, 0, 3, 0);
			put(m, 6, 17 * T + 10, FEET - 20, 0, 3, 0);
		}
	}

	/** Cinematic ids of the carriage's ride and the boat's shuttle (level 3). */
	static final int CARRIAGE_CINE = 61, BOAT_CINE = 62;

	/**
	 * World objects on level 3, past its timed mission (columns 100-160, added by wider()).
	 * A big crate (type 15 anim 10, 3 tiles high: p7 z, p8 -1 no chain) at 101: the hero runs into it
	 * and climbs onto it (cActor.UpdatePushBox, hero anim 109). A launch pad (type 46 anim 0: p8/p9
	 * the throw in px a frame) at 108: stepping on it throws the hero up and on (message 11). A
	 * platform two tiles up (type 66 anim 2: p7 partner -1, p9 z) at 117: the hero jumps onto it, it
	 * gives way under him (3, 4) and comes back (5). A carriage (type 43 anim 0: p7 z, p8 its
	 * cinematic) at 124: the hero jumps onto it and it rolls 4 tiles on (0x1F), carrying him. A boat
	 * (type 51 anim 0: p7 z, p8 its cinematic, started at once) shuttles between 134 and 140 (the
	 * loop: control sub-command 3) and carries whoever stands on it. A slate (type 60 anim 9: p4
	 * speed, p7 link -1, p8 delay, p9 1 = up and down) at 145 under a one-tile ceiling: it rises
	 * to the ceiling and drops to the floor, crushing a hero under it (anim 78, then 50; its rect
	 * reaches up to the ceiling). A bar to grab (type 22 anim 0: p4 1 = DOWN lets go, p7 1 = UP leaps
	 * off to the right) four tiles up at 150: a jumping hero catches it and hangs there (anim 65); his
	 * leap lands him clear of the end (column 163).
	 */
	static void objects(Levels.Level m, int level) {
		if (level != 3)
			return;
		put(m, 15, 101 * T, FEET, 0, 10, 0, 0, -1);
		put(m, 46, 108 * T + 15, FEET, 0, 0, 0, 0, 12, -40);
		put(m, 66, 117 * T, Levels.up(2) * T, 0, 2, 0, -1, 0, 0);
		int carriage = put(m, 43, 124 * T, FEET, 0, 0, 0, 0, CARRIAGE_CINE, 0);
		cine(m, CARRIAGE_CINE, track(2, carriage, key(40, op(0x1F, 128 * T, FEET))));
		int boat = put(m, 51, 134 * T, FEET, 0, 0, 0, 0, BOAT_CINE);
		cine(m, BOAT_CINE, track(2, boat, key(0, op(0x25, 3)), key(60, op(0x1F, 140 * T, FEET)),
				key(120, op(0x1F, 134 * T, FEET))));
		m.fill(144, Levels.up(8), 146, Levels.up(8), Levels.SOLID);
		put(m, 60, 145 * T, Levels.up(6) * T, 6, 9, 0, -1, 0, 1);
		put(m, 22, 150 * T, Levels.up(4) * T, 1, 0, 0, 1);
	}

	/** On level 2 (beside its weapon pickups): a rope point (type 72: p7 z, p8 0 = swing, p9 speed
	 * (0 = the hero's own), p10, p11 reach) high over columns 24-28; gun and boomerang aim at a guard
	 * looking away at column 86, the alternating strikes come with the weapon after the fight. */
	static void weapons(Levels.Level m) {
		put(m, 72, 26 * T + 15, Levels.up(7) * T, 0, 0, 0, 0, 0, 0, 0);
		guard(m, 86 * T, 0); // looking away, a mark for the boomerang and the gun
	}

	/** On level 4: a crowd to walk into (type 45 anim 0: p7 z, p8 cinematic -1, p9 wait, p10) at
	 * columns 15-17; a hide spot (type 10 anim 24: rect p7..p10, p11 1 = shows its key) at column
	 * 25, a guard looking away 45 px past it to grab and choke. */
	static void stealth(Levels.Level m) {
		for (int i = 0; i < 3; i++)
			put(m, 45, (15 + i) * T + 15, FEET, 0, 0, 0, 101, -1, 30, 0);
		put(m, 10, 25 * T, FEET, 0, 24, 0, 0, -2 * T, T, 2 * T, 1, -1, 0, 0, 0);
		guard(m, 27 * T, 0);
	}

	/** On level 7: camera shake (type 10 anim 12, p11 frames) at column 5, timed spikes (type 44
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

	// ---------------------------------------------------------------------------------------------
	// Breakable scenery, citizens, lamps and the watch under the lamp light, on level
	// 7; texts at level-table indices 120..

	/** Cinematic ids on level 7: the hero is put on watch; the lamp swings; he is caught in the hall; its guard turns. */
	static final int CINE_WATCH = 70, CINE_LAMP = 71, CINE_CAUGHT = 72, CINE_TURN = 73;
	/** The hero's uid: he is the first entity of a level (Levels.walking). */
	static final int HERO = 1;

	/**
	 * Level 7 (its stretch widened by wider(): past the pit at 99-100, columns 103-150). Before the
	 * lamp light (column 28) a control trigger (type 5 anim 8, on overlap) over the grabber runs a
	 * cinematic that puts the hero on watch (custom command 100: the hero's uid, action 1, 7 toggles
	 * state 0x100), and a hint strip (type 10 anim 4, text 120) tells; a checkpoint past it keeps a
	 * retry on watch; the hall past it is a hide range (below).
	 * Past the pit: a barrel (type 4 anim 5: p9 souls, p11 z) breaks when struck (6) and releases
	 * its souls; a log (type 9 anim 6) bars the way until struck (2, 3: then gone, flag 32); a vase
	 * (type 67, p7 2 = sprite 31, anim 19, p8 z)
	 * breaks when run into (20) and costs a heart; a screen (type 67, p7 5 = sprite 39, anim 12, p4 1)
	 * hides the hero behind it; a citizen (type 1 anim 1: held; p7/p8 path left/right of x, p9/p10
	 * waits, p11 palette) held by a guard (type 11 anim 92, p9 the citizen's uid) is let go when the
	 * guard turns on the hero (it walks its path, anim 2 and 5); a lamp (type 40 anim 0: p7 z, p8 its
	 * cinematic, p9/p10 the uids whose x are its start and end) hangs high: jumped at, it carries the
	 * hero (164) along its cinematic and falls past its end (a jar there), the hero with it.
	 */
	static void scenery(Levels.Level m, int level) {
		put(m, 5, 26 * T - 5, Levels.up(3) * T, 0, 8, 0, 0, 0, CINE_WATCH, 0, 0, 10, 3 * T, 0, 0, -1, -1);
		put(m, 10, 26 * T, FEET, 0, 4, 0, -T, -2 * T, 2 * T, 2 * T, 120, -1, 0, 0, 0);
		cine(m, CINE_WATCH, track(0, 0, key(0, op(100, HERO, 1, 7))));
		// A checkpoint out of the light, which the grabber throws the hero over: the trigger over
		// the grabber has fired and removed itself by then, so a retry after a failure in the hall
		// starts him here, still on watch (RestartLevel keeps 0x100), without the trigger, which
		// would toggle the watch off.
		m.add(2, 27 * T - 13, FEET, 0, 0);
		// The watched hall, from just past where the grabber drops the hero (x 813) to the wall,
		// moved on to columns 35-36 for it, is a hide range: the trigger at its entry (type 10 anim
		// 8) turns cActor.IsInHideRange on at the hero's touch, the one before the wall off; in it
		// he crawls (79, 199) and cannot strike. Caught there in the lit lamp (its light reaches
		// column 29), or seen by the guard at the wall, he starts the cinematic of the type 70
		// (p8): a shout, then the mission fails (state 13, 0x26 5: "You were discovered"). The
		// guard (p16 his own cinematic, looping: 0x25 3) looks into the hall (0x17 1: facing left;
		// p12..p15 his view, an area of the map: facing left he sees the hall from the light's end,
		// x 900, to himself) and at the wall (0x18 1: facing right, he sees nothing) in turn, 40
		// frames each.
		m.fill(30, Levels.up(4), 31, Levels.up(1), Levels.AIR);
		m.fill(35, Levels.up(4), 36, Levels.up(1), Levels.SOLID); // the step at 36 becomes its far side
		put(m, 10, 27 * T + 15, FEET, 0, 8, 0, 0, -2 * T, 10, 2 * T, 0, -1, 0, 0, 0);
		put(m, 10, 34 * T - 10, FEET, 0, 8, 0, 0, -2 * T, 10, 2 * T, 0, -1, 0, 0, 0);
		int gx = 35 * T - 12, watcher = m.uid;
		put(m, 11, gx, FEET, 0, 2, 1, 0, 0, -1, 0, 0, 30 * T - gx, -100, gx - 30 * T, 130, CINE_TURN, 100, -1, -1);
		cine(m, CINE_TURN, track(2, watcher, key(0, op(0x25, 3), op(0x17, 1, 0)), key(40, op(0x18, 1, 0)), key(80, op(0x17, 1, 0))));
		put(m, 70, 0, 0, 0, 0, 0, 0, CINE_CAUGHT);
		cine(m, CINE_CAUGHT, track(0, 0, key(0, dialog(3, 122, 0)), key(10, op(0x26, 5, 1))));
		put(m, 4, 104 * T, FEET, 0, 5, 0, 0, 0, 3, 0, 100);
		put(m, 9, 107 * T, FEET, 0, 6, 0);
		put(m, 67, 110 * T, FEET, 0, 19, 0, 2, 100);
		int citizen = put(m, 1, 118 * T, FEET, 0, 1, 1, 5 * T, T, 10, 10, 1);
		put(m, 11, 120 * T, FEET, 0, 92, 1, 3, 3, citizen, 0, 0, -90, -100, 180, 130, -1, 100, -1, -1);
		int end = put(m, 19, 140 * T, FEET, 0, 17, 0);
		int lamp = m.uid, y = FEET - 160;
		put(m, 40, 131 * T, y, 0, 0, 0, 50, CINE_LAMP, lamp, end); // z 50: the hero (100) hangs in front
		put(m, 10, 128 * T, FEET, 0, 4, 0, -T, -2 * T, 2 * T, 2 * T, 121, -1, 0, 0, 0);
		cine(m, CINE_LAMP, track(2, lamp, key(40, op(0x1F, 141 * T, y))));
		put(m, 67, 150 * T, FEET, 1, 12, 0, 5, 101); // 640 px and more from the guard and the log (cAssassin.checkEnemyInEyes)
	}

	// ---------------------------------------------------------------------------------------------
	// Fights, bosses, key prompts and cinematics; texts at level-table
	// indices 80.. (the fight tutorials' 30..32 are fixed by cActor.FightTutorialsTextID).

	static void fights(Levels.Level m, int level) {
		if (level == 0)
			tutorials(m, 79);
		if (level == 8)
			finalBoss(m, 98 * T); // the arena: columns 91-106, before the end
	}

	/** Ids of the cinematics (record 7) of level 0. */
	static final int CINE_SNEAK = 1, CINE_STRUCK = 2, CINE_HEARD = 3, CINE_GRAB = 4;

	/**
	 * Level 0 from column c (79, past the weapon; the level is 12 columns wider for it):
	 * A guard keeps watch facing away (flip 0) at c + 4; crossing columns c..c+1 (type 5
	 * anim 8: p9 cinematic id, p12/p13 rect w/h from x, y; p14 0 = on touch, p16 -1 no target)
	 * starts cinematic 1: skippable (0x25 0), letterbox (0x25 10), the hero speaks (105), the camera
	 * looks at the guard (0x0C), then a key prompt: Fire (107) within 3 s (108) branches to 2 (the
	 * guard is struck down: anim 139 counts a silent kill) or to 3 (he turns round and fights).
	 * Crossing c+12..c+13 (cinematic 4) brings out a hidden guard (flags 0x20 | 1) at
	 * c + 16 charging (anim 174): he shows tutorial 0 (text 30); touching the hero he grabs him
	 * (175): mashing Fire breaks free and kills him (176), too slow and the hero is thrown (177). A
	 * tougher guard (p10 1: double health) at c + 23 shows tutorial 1 (31, block) at half health
	 * (anim 144) and 2 (32, finish, anim 18). Each 8 columns or more from the last: a guard sees
	 * 3 tiles ahead.
	 */
	static void tutorials(Levels.Level m, int c) {
		int guard = put(m, 11, (c + 4) * T, FEET, 0, 2, 0, 0, 0, -1, 0, 0, -90, -100, 180, 130, -1, 100, -1, -1);
		put(m, 5, c * T, Levels.up(6) * T, 0, 8, 0, 0, 0, CINE_SNEAK, 0, 0, 2 * T, 6 * T, 0, 0, -1, -1);
		cine(m, CINE_SNEAK,
				track(0, 0, key(0, op(0x25, 0), op(0x25, 10), dialog(1, 80, 0)), key(4, op(107, 32)), key(34, op(108, CINE_STRUCK, CINE_HEARD))),
				track(1, 0, key(12, op(0x0C, (c + 4) * T, Levels.up(3) * T))));
		cine(m, CINE_STRUCK,
				track(0, 0, key(0, op(0x26, 6, 3), op(104, 6)), key(14, op(0x25, 8))),
				track(2, guard, key(0, op(0x16, 139))));
		cine(m, CINE_HEARD,
				track(0, 0, key(6, op(0x25, 8))),
				track(2, guard, key(0, op(0x17, 1, 0))));
		int grabber = put(m, 11, (c + 16) * T, FEET, 0, 2, 0x21, 0, 0, -1, 0, 0, -90, -100, 180, 130, -1, 100, -1, -1);
		put(m, 5, (c + 12) * T, Levels.up(6) * T, 0, 8, 0, 0, 0, CINE_GRAB, 0, 0, 2 * T, 6 * T, 0, 0, -1, -1);
		cine(m, CINE_GRAB, track(0, 0, key(1, op(0x25, 8))), track(2, grabber, key(0, op(100, grabber, 1, 1), op(0x16, 174))));
		put(m, 11, (c + 23) * T, FEET, 0, 2, 1, 1, 1, -1, 1, 0, -90, -100, 180, 130, -1, 100, -1, -1);
		// Held key: a spear guard's charging variant (type 73 anim 152 unaware, p10 3) at c + 29
		// facing left: seen, he backs off and charges (165, the key icon over the hero); Up held as
		// he comes (the hero blocks) stops him (147): mashing Fire kills him (164), too slow and he
		// shakes the hero off (149); without Up he runs the hero down and turns to charge again. A hint
		// strip (type 10 anim 4, text 81) at c + 25..c + 26 tells the key.
		put(m, 10, (c + 25) * T, FEET, 0, 4, 0, 0, -2 * T, 2 * T, 2 * T, 81, -1, 0, 0, 0);
		put(m, 73, (c + 29) * T, FEET, 0, 152, 1, 0, 0, -1, 3, 0, -90, -100, 180, 130, -1, 100, -1, -1);
	}

	/** Command 105: a cinematic dialog (u8 speaker 1 hero / 2, 3 others, u16 level text, u8 y). */
	static byte[] dialog(int host, int text, int y) {
		return new PackWriter.Bytes().u8(105).u8(host).u16(text).u8(y).get();
	}

	/** Ids of the final boss's cinematics (level 8): his modes 1 and 2 begin, he dies. */
	static final int CINE_MODE1 = 10, CINE_MODE2 = 11, CINE_DEATH = 12;

	/**
	 * The final boss (type 33, sprite 57, 1000 health) at x in an arena of 16 columns from x - 7
	 * tiles, where a camera zone (type 37: p7..p10 rect, p11..p14 limits, p15 3 left and right,
	 * p16/p17 no condition, p18 1) holds the camera and, once the hero is wholly in it, the hero too:
	 * cActor.checkCameraLock stops him at its walls until his death cinematic ends the level; his
	 * modes 1 and 2 wait for that owner.
	 * Mode 0 (health > 550): he walks and bounces off the screen edges, rushes (36) and stands
	 * winded (18: a strike costs him 10, else 2), throws fireballs (15-17: type 61 anim 0) and
	 * raises four fire poles (type 61 anim 4). Mode 1 (> 300): two stones of three (type 61 anim
	 * 13, above the three fields p10 x, p12 tiles wide, p13 apart) fall; he then squats on the
	 * field the hero stands on (24, 18): kicked, 10 (40 by anim 69). Mode 2: behind his shield
	 * (type 36), the hero's kicked fireballs stun him (3 hits: 18). p7/p8/p9 his cinematics (mode
	 * 1, mode 2, death: the level is complete).
	 */
	static void finalBoss(Levels.Level m, int x) {
		int left = x - 7 * T, fields = left + T;
		arena(m, left, -1, -1);
		int boss = put(m, 33, x, FEET, 0, 0, 1, CINE_MODE1, CINE_MODE2, CINE_DEATH, fields, 0, 2, 4 * T);
		put(m, 36, x, FEET, 0, 0, 1);
		put(m, 61, x, FEET - 40, 0, 0, 0);
		for (int i = 0; i < 4; i++)
			put(m, 61, x, FEET, 0, 4, 0);
		for (int i = 0; i < 3; i++)
			put(m, 61, fields + T + i * 6 * T, Levels.up(8) * T, 0, 13, 0);
		// His death: beaten in mode 2 he falls (6), walks home (his spot after his cinematics,
		// sub-state 8) and gets up there (26); his mode-2 cinematic moves him (0x15, for type 33)
		// from whichever field mode 1 left him on back to x, so home is under the block.
		// Meanwhile a button (type 58 anim 0, p7 -1 no cinematic; shown in sub-state 8 only, with
		// text 4 beside it) at the arena's left lets a block (type 60 anim 9: p7 the button, p4
		// speed, p8 delay; its top at y) hanging just over his head fall while the hero stands on
		// it: it pins him getting up (7), and his death cinematic ends the level.
		int button = put(m, 58, left + T, FEET, 0, 0, 1, -1); // flip 1: its text to its right, in view
		put(m, 60, x, FEET - 110, 12, 9, 0, button, 0, 0);
		cine(m, CINE_MODE1, track(2, boss, key(0, op(104, 10)), key(12, op(0x16, 0))));
		cine(m, CINE_MODE2, track(2, boss, key(0, op(104, 10), op(0x26, 6, 3)), key(12, op(0x15, x, FEET), op(0x16, 0))));
		cine(m, CINE_DEATH, track(2, boss, key(0, op(0x26, 7, 3)), key(20, op(0x25, 6), op(0x25, 1))));
	}

	// ---------------------------------------------------------------------------------------------
	// The enemy types besides sword guards, and the female boss, on level 6 past its fight
	// (the widened columns 94..273, one foe a screen apart; the end trigger at 274).

	/** Columns of level 6's foes: archer, spear guard, window guard, window archer, type 23 (a gun
	 * pickup 3 before him), alarm,
	 * wave spawner, female boss (her arena: columns 254-269, two screens past the waves' arena: once
	 * she has been updated (within 960 px of the view) she follows the hero anywhere; the arena
	 * holds him as the final boss's does, until her death). */
	static final int ARCHER = 98, SPEAR = 116, WGUARD = 134, WARCHER = 152, T23 = 170, ALARM = 188, WAVES = 206, BOSS = 262;

	static void enemies(Levels.Level m, int level) {
		// archer (type 17 anim 57, sprite 8): sees the hero whenever it is on screen and shoots:
		// 61..67 hurt him on their frame 3; struck, 68 hurt, 69 dies. p4 goods, p7/p8, p9 link -1,
		// p13 z, p14 uid moved onto it when it dies (-1)
		put(m, 17, ARCHER * T, FEET, 0, 57, 1, 0, 0, -1, 0, 0, 0, 100, -1);
		// spear guard (type 73 anim 152, the sword guard's slots: p7/p8 patrol, p9 citizen -1, p10 0,
		// p12..p15 view rect from x, y, p16 cinematic -1, p17 z, p19 -1): patrols (154), alerted
		// (171) he strikes (131) or charges (165); UP held facing him in his reach starts the
		// quick-time dodge (147): mashing FIRE kills him (164)
		put(m, 73, SPEAR * T, FEET, 0, 152, 1, 3, 3, -1, 0, 0, -200, -100, 400, 130, -1, 100, 0, -1);
		// window guard (type 47 anim 93 in his window: p4 the hero's jump after the kill, p17 z)
		// beside a block 3 tiles high: the hero drops on him from above (89, he 80), FIRE kills him
		// (94); window archer (type 50 anim 120, p4, p13 z) on such a block: shoots the hero in
		// sight (121..128, frame 3), killed the same way (119, 129)
		m.fill(WGUARD - 3, Levels.up(3), WGUARD - 2, Levels.up(1), Levels.SOLID);
		put(m, 47, WGUARD * T, FEET, 0, 93, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100);
		m.fill(WARCHER - 2, Levels.up(3), WARCHER + 2, Levels.up(1), Levels.SOLID);
		put(m, 50, WARCHER * T, Levels.up(3) * T - 1, 0, 120, 1, 0, 0, 0, 0, 0, 0, 100);
		// type 23 (anim 71): a foe with no routine of his own: he counts as seeing the hero while on
		// screen; the sword does not reach him (nothing calls EnemyCheckBeAttacked for him), the
		// gun's shot (cAssassin.SetAnimShoot, also from horseback) and bomb blasts do: 73 hurt, 78
		// dies. Level 6 has no gun (cGame.ASSASSIN_WEAPON): a gun pickup (type 16 anim 38: taken, it
		// is the weapon at once) lies 3 columns before him; aiming (303) picks him as the target
		// only while he is on screen, also from the pickup with the view led to the left.
		put(m, 16, (T23 - 3) * T, FEET, 0, 38, 0);
		put(m, 23, T23 * T, FEET, 0, 71, 1);
		// alarm (type 10 anim 18: rect p7..p10 from x, y; p12 the linked actor): crossing it sends
		// the bomber (type 4 anim 33, hidden by flags 0x20|0x80 until then; p10 speed, p11 z) in
		// from the screen edge, 70 px below its top; over the hero he drops bombs (type 24 anim 34,
		// sprite 44: they burst on the floor (35) and hurt). The type 24 (anim 30: gone at its end)
		// has sprite 44 loaded.
		int bomber = put(m, 4, (ALARM + 4) * T, Levels.up(9) * T, 0, 33, 0xA0, 0, 0, 0, 6, 200);
		put(m, 10, ALARM * T, FEET, 0, 18, 0, 0, -3 * T, T, 3 * T, 0, bomber, 0, 0, 0);
		put(m, 24, (ALARM + 4) * T, FEET, 0, 30, 0x80, 0);
		// wave spawner (type 10 anim 30: rect p7..p10, its arena 16 tiles wide: it acts only while
		// the hero is in it; p12 uid shown when all have died, -1; p13 waves, p14 guards a wave, p15
		// x they walk to from the camera's left, p16 y, p17 1 = from the right, p18 0 sword guards (1
		// archers, 2 type 23)); a wave comes when the one before has died
		put(m, 10, WAVES * T, FEET, 0, 30, 0, -8 * T, -3 * T, 16 * T, 3 * T, 0, -1, 2, 2, 300, FEET, 1, 0);
		// the female boss (type 29 anim 0, sprite 56, 1800 health; p7/p8 uids made active at her
		// two phases, 1300 and 700, -1 none): far off she shoots (3), near she strikes (10/11),
		// rests (23), vanishes (24) and comes back; below 700 she drops from above (18). Her
		// death (26 ended) completes the level (state 15). Her arena, a camera zone (type 37, as
		// finalBoss's but p16 3, p17 her uid: it is gone when she is dead), holds the hero once he
		// is wholly in it, before the end trigger.
		arena(m, (BOSS - 8) * T, 3, m.uid + 1);
		put(m, 29, BOSS * T, FEET, 0, 0, 1, -1, -1);
	}

	/**
	 * On riding level 5: the rifleman and the jump-man are foes of the riding levels (the
	 * rifleman walks his waypoints in screen space, moving with the camera (cGame.s_vCam); his
	 * shots come from the type 24 pool; the jump-man's leap makes up for the camera's climb and
	 * his speed for s_camSpeed).
	 */
	static void riders(Levels.Level m) {
		int h = m.h;
		put(m, 24, 10 * T, (h - 2) * T, 0, 0, 0, 0); // the pool of 50 shots (type 24 anim 0, hidden)
		// rifleman (type 30 anim 0, sprite 40; p4 0 on foot): once below the camera's top (+p13) he
		// walks his waypoints p7..p10 (type 55: x from his own, screen y, anim, frames waited there,
		// direction, speed, next) and, after p19 frames and every p12, aims at the hero within
		// 480 px (5..9) and fires p17 bursts of p16 shots (kind p14 0, p15 0 plain) p18 apart;
		// each blast of the hero's bombs costs him 20 (at 0 he dies, 10)
		m.waypoint(701, -90, 90, 0, 15, 0, 6, -1);
		m.waypoint(702, 90, 90, 0, 15, 0, 6, -1);
		put(m, 30, 10 * T, (h - 30) * T, 0, 0, 0, 701, 702, 701, 702, -1, 30, 0, 0, 0, 1, 1, 5, 20, 0);
		// type 54 (sprite 23): the same rifleman on his own waypoints, on foot at column 4 and
		// mounted (p4 1: he rides a type 68 built from his record, sprite 30) at 16; one blast of
		// the hero's bomb on him or his mount kills him (10; the mount falls, 2), where type 30
		// loses 20 of his 300 a blast
		m.waypoint(721, -60, 150, 0, 15, 0, 6, -1);
		m.waypoint(722, 60, 150, 0, 15, 0, 6, -1);
		for (int c : new int[] { 4, 16 })
			put(m, 54, c * T, (h - 30) * T, c / 16, 0, 0, 721, 722, 721, 722, -1, 40, 0, 0, 0, 1, 1, 5, 30, 0);
		// jump-man (type 64 anim 0, sprite 26): walks his waypoints p9..p12 (map x, y; speed + the
		// camera's 13) across the road, leaps on the hero from 225-285 px above him (1), or at the
		// path's end; caught (2), the hero shakes him off by LEFT and RIGHT in turn within 30
		// frames (he dies, 4), or is killed
		int jy = (h - 60) * T;
		for (int i = 0; i < 4; i++)
			m.waypoint(711 + i, i % 2 == 0 ? 5 * T : 15 * T, jy, 0, 0, 0, 2, -1);
		put(m, 64, 10 * T, jy, 0, 0, 0, 0, 0, 711, 712, 713, 714, 0);
	}

	/** Record 7 (cGame.CreateLevel step 8): u8 count; per cinematic u16 id, u8 tracks, 2 bytes;
	 * per track u8 type (0 none, 1 camera, 2 actor), u8 0, [u16 uid for 2], u16 key frames; per key
	 * frame u16 frame, u8 commands, the commands (u8 id and its operands). */
	static void cine(Levels.Level m, int id, byte[]... tracks) {
		m.cines.u16(id).u8(tracks.length).u16(0);
		for (byte[] t : tracks)
			m.cines.raw(t);
		m.cineCount++;
	}

	static byte[] track(int type, int uid, byte[]... keys) {
		PackWriter.Bytes b = new PackWriter.Bytes().u8(type).u8(0);
		if (type == 2)
			b.u16(uid);
		b.u16(keys.length);
		for (byte[] k : keys)
			b.raw(k);
		return b.get();
	}

	static byte[] key(int frame, byte[]... ops) {
		PackWriter.Bytes b = new PackWriter.Bytes().u16(frame).u8(ops.length);
		for (byte[] o : ops)
			b.raw(o);
		return b.get();
	}

	/** A command: its id, then u16 operands (0x17/0x18 take two: the flags' low and high words). */
	static byte[] op(int id, int... v) {
		PackWriter.Bytes b = new PackWriter.Bytes().u8(id);
		for (int x : v)
			b.u16(x);
		return b.get();
	}

	/** A sword guard (type 11, anim 2 standing, p7/p8 patrol range in tiles, p9 -1 no citizen) at x facing left (flip 1) or right (0); returns its uid. */
	static int guard(Levels.Level m, int x, int flip) {
		return put(m, 11, x, FEET, 0, 2, flip, 3, 3, -1, 0, 0, -90, -100, 180, 130, -1, 100, -1, -1);
	}

	/** A boss's arena: a camera zone (type 37: p7..p10 rect and p11..p14 limits, 16 columns from x;
	 * p15 3 walls left and right; p16/p17 its condition; p18 1 holds the hero once he is wholly in it). */
	static void arena(Levels.Level m, int x, int condition, int uid) {
		put(m, 37, x, FEET, 0, 0, 0, 0, -11 * T, 16 * T, 12 * T, 0, -11 * T, 16 * T, 12 * T, 3, condition, uid, 1);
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
