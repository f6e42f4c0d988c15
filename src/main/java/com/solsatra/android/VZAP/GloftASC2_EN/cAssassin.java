/*
 * Drives the player-controlled hero actor one frame at a time. UpdateAssassin probes the tiles
 * around the body, clears a set of static capability flags and runs a large switch on the current
 * animation id. Each case sets velocities, snaps the position to the 30-pixel tile grid and picks
 * the next animation; the code after the switch reads the flags those cases set to start jumps,
 * edge grabs, wall jumps, rail holds and weapon use. UpdateAssassinFly is a separate per-frame
 * path for a flying mode that drains a magic meter. Health lives in s_Goods[1] behind static
 * helpers such as setHeroDamage and isHeroDead. Rope, boomerang and gun state is per instance:
 * SetAnimShootRope or UseWeapon fills it in before the per-frame update methods read it.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

/**
 * Velocities and accelerations are 8-bit fixed point, since positions advance by m_vX >> 8. A
 * speed of 2560 therefore moves 10 pixels per update, and gravity 2048 adds 8 pixels per update to
 * the fall speed.
 */
public final class cAssassin extends cActor {

	/**
	 * Target for a wall slide. Case 29/315 stops sliding once m_pY passes _desPY, and case 43
	 * applies _desPX when isWallSlide is 0; a value of 0 means no target.
	 */
	public static int _desPX;
	public static int _desPY;
	/**
	 * Horizontal speed kept across animations: case 149 keeps it as its drift (falling back to 6
	 * pixels per update when it is 0), case 156 launches with it, and the high-jump branch uses
	 * its sign to pick the facing.
	 */
	public static int _oldvX;
	public static int _oldvY;

	/**
	 * Counts updates spent in run animation 12. It is reset only when the run starts from another
	 * animation; more than 2 allows a wall run, and 4 or more lets a stop play skid animation 11.
	 */
	private static int s_assRunCounter;
	/**
	 * Counts consecutive updates in which the fall speed had to be clamped to its cap of 7680, and
	 * drops to 0 on any other update.
	 */
	private static int s_assFallCounter;

	/**
	 * While true, the post-switch code skips both weapon use and ordinary jumps, and the flying
	 * update ignores steering input.
	 */
	public static boolean s_assNeedPressKey;

	/**
	 * Capability flags. UpdateAssassin clears them every update right after the environment probe;
	 * switch cases then set the ones the current animation allows, and the post-switch code only
	 * acts on flags set during that same update.
	 */
	private static boolean s_assCanJumpWall;
	public static boolean s_assCanJumpHigh;
	private static boolean s_assCanHoldRail;
	private static boolean s_assCanHoldWall;
	private static boolean s_assCanJumpUp;
	private static boolean s_assCanJumpLeft;
	private static boolean s_assCanJumpRight;
	public static boolean s_assCanAttack;
	private static boolean s_assCanClimb;
	private static boolean s_assCanFall;
	/**
	 * Y position recorded when a fall starts; CheckLand converts the drop to whole tiles to decide
	 * fall damage.
	 */
	public static int s_assFallStartY;

	public static cActor s_Effect;
	public static boolean isInWater = false;

	/**
	 * Wall-slide mode read by falling case 43: -1 means none, 0 starts slide animation 29, and 1
	 * aligns to s_StandIn and starts animation 315.
	 */
	public static int isWallSlide = -1;
	public static boolean s_ShowHit = false;
	/**
	 * Bitmask of weapons the player has. s_assWeapon holds the single selected bit: 1 and 2 are
	 * melee, 4 enables the rope shot, 8 is the boomerang and 16 the gun.
	 */
	public static int s_assUnlockWeapon;
	public static int s_assWeapon;

	/**
	 * Current target picked by checkEnemyInEyes. The shooting, grabbing and special-kill cases
	 * read it and may clear it when it dies or leaves range.
	 */
	public static cActor s_AttackEnemy;
	public static cActor s_EnemyInEyes;
	/**
	 * Nearby enemy in front of the hero. canBlockEnemy reads it to allow blocking, and several
	 * jump choices test it.
	 */
	private static cActor s_EnemyFaceTo;
	/**
	 * Enemy that can be hit while hanging in animation 203; pressing attack there pulls it into
	 * place and clears this field.
	 */
	public static cActor s_canBeAttack;
	public static cActor s_LinkActor;
	public static cActor s_LinkForHide;
	/**
	 * Item actor the hero is standing on, or null. Much of the ground logic treats a non-null
	 * value like solid ground, and its m_actorType changes jump heights and landing.
	 */
	public static cActor s_assStandOnItem;
	/**
	 * Either a true s_playerIsGod or a non-zero s_playerInGodTime makes setHeroDamage ignore hits.
	 * setHeroDamage sets the timer to 10 after a non-lethal hit, and case 267 holds it at 100.
	 */
	public static boolean s_playerIsGod = false;
	public static int s_playerInGodTime = 0;
	/**
	 * Damage per hit, indexed by cGame.s_difficulty, so the difficulty must stay within 0..2.
	 */
	static final int DELETE_HP[] = { 5, 10, 15 };
	/**
	 * Shared inventory array; index 1 is the hero's health, which every health helper below reads
	 * or writes.
	 */
	public static int[] s_Goods;

	private static int[] ASSASSIN_COMBO_1;
	private static int[] ASSASSIN_COMBO_2;
	private boolean canSkipSprite = false;

	static {
		// Each combo table holds three rows of len = 4: animation ids, minimum frame index and key
		// mask. For COMBO_1, pressing the key in animation 67 before frame 6 queues 68, and
		// pressing it in 68 before frame 5 queues 69.
		cAssassin.ASSASSIN_COMBO_1 = new int[] { 67, 68, 69, 112, 6, 5, 100,
				100, 65568, 65568, 65568, 65568 };

		// COMBO_2 chains 112 into 113, 113 into 114 and 114 into 115. The frame limits are 9, 5
		// and 5, and 115 has no follow-up.
		cAssassin.ASSASSIN_COMBO_2 = new int[] { 112, 113, 114, 115, 9, 5, 5,
				100, 65568, 65568, 65568, 65568 };
	}

	/**
	 * Set to 1 or 2 elsewhere to make case 90 bounce the hero right or left; case 90 resets it to
	 * 0 once used.
	 */
	public static int topkilledjump = 0;
	/**
	 * Debug-style free movement. While true, UpdateAssassin only moves the hero 20 pixels per
	 * update on one axis by key and skips all physics.
	 */
	public static boolean s_moveAssassin = false;

	/**
	 * Actor whose rect case 43 uses to place the hero when isWallSlide is 1.
	 */
	public static cActor s_StandIn;
	/* ************************** Rope ************************** */
	private int RopeStepAngle;
	private int Rope_Angle;
	private int Rope_Dis_X;
	private int Rope_Dis_Y;
	private int Rope_Dis_Length;
	private int Rope_Step_X;
	private int Rope_Step_Y;
	private int RopeStep;
	private int RopeSpeed;
	private boolean Rope_Dir;
	private int RopeDesX;
	private int RopeDesY;
	private int RopeSrcX;
	private int RopeSrcY;
	private int Angle_Off;
	private int RopeState;

	/* ************************** Boomerang ************************** */
	public int[] BoomerangPoints;
	private int PointNum;
	private int Radian;
	public int FarPointIndex;
	private int Radian_Step;
	private int Move_Timer;
	/* ************************** Gun ************************** */
	public int AimCurFrame;
	private int AimCurTime;
	public int Aim_PosX;
	public int Aim_PosY;
	public static final int[] WEAPON_ITEM_ARROW_COUNT = { 15, 10, 5 };
	public static final int[] WEAPON_ITEM_BOMB_COUNT = { 15, 10, 5 };

	/**
	 * Both constructors set the same defaults. RopeStepAngle is 8 degrees in GLLib angle units
	 * (Math_AngleMUL per 360), RopeSpeed 7680 reels 30 pixels per update, and the boomerang buffer
	 * holds 39 x/y pairs.
	 */
	cAssassin() {
		RopeStepAngle = GLLib.Math_AngleMUL * 8 / 360;
		Rope_Angle = 0;
		Rope_Dis_X = 0;
		Rope_Dis_Y = 0;
		Rope_Dis_Length = 0;
		Rope_Step_X = 0;
		Rope_Step_Y = 0;
		RopeStep = 0;
		RopeSpeed = 7680;
		Rope_Dir = m_flipX;
		RopeDesX = 0;
		RopeDesY = 0;
		RopeSrcX = 0;
		RopeSrcY = 0;
		Angle_Off = 0;
		RopeState = 0;
		// 78 ints give 39 points stored as (x, y) at indices 2i and 2i+1, matching the 39-point
		// loop in UpdateBoomerangWayPoint.
		BoomerangPoints = new int[78];
		PointNum = 0;
		Radian = 2;
		FarPointIndex = 0;
		Radian_Step = 1;
		Move_Timer = 0;
		AimCurFrame = 0;
		AimCurTime = 0;
		Aim_PosX = 0;
		Aim_PosY = 0;
	}

	/**
	 * Same defaults as the no-argument constructor, after the actor data has been passed to
	 * cActor.
	 */
	cAssassin(final short[] data) {
		super(data);
		RopeStepAngle = GLLib.Math_AngleMUL * 8 / 360;
		Rope_Angle = 0;
		Rope_Dis_X = 0;
		Rope_Dis_Y = 0;
		Rope_Dis_Length = 0;
		Rope_Step_X = 0;
		Rope_Step_Y = 0;
		RopeStep = 0;
		RopeSpeed = 7680;
		Rope_Dir = m_flipX;
		RopeDesX = 0;
		RopeDesY = 0;
		RopeSrcX = 0;
		RopeSrcY = 0;
		Angle_Off = 0;
		RopeState = 0;
		BoomerangPoints = new int[78];
		PointNum = 0;
		Radian = 2;
		FarPointIndex = 0;
		Radian_Step = 1;
		Move_Timer = 0;
		AimCurFrame = 0;
		AimCurTime = 0;
		Aim_PosX = 0;
		Aim_PosY = 0;
	}

	/**
	 * Starts fall animation 43 and shifts the body 15 pixels down. nVy becomes the initial fall
	 * speed, and gravity is set to 2048, which adds 8 pixels per update.
	 */
	public final void SetAnimFallDown(int nVy) {
		SetAnimAdjust(43, 32);
		m_pY += 15;
		m_vY = nVy;
		m_aY = 2048;
	}

	/**
	 * Looks one tile column beyond the body rect on the side given by flip, in the row of m_pY.
	 * The hero may move along the rope only while that tile id is below 12.
	 */
	private boolean CanRopeMove(final boolean flip) {
		int tile;
		if (flip) {
			tile = cGame.GetTilesetP(_rect[0] / 30 - 1, m_pY / 30);
		} else {
			tile = cGame.GetTilesetP(_rect[2] / 30 + 1, m_pY / 30);
		}
		return tile < 12;
	}

	/**
	 * Cycles to the next weapon slot on a key-2048 press. This needs no switch in progress
	 * (WeaponState 0), more than one weapon, and either no cinematic controller or control flag
	 * 512 on the hero.
	 */
	private boolean ChangeWeapon() {
		boolean ret = false;
		if (cGame.IsKeyPressed(2048) && cGame.WeaponState == 0
				&& cGame.WeaponNum > 1
				&& (cGame.s_Control == null || cGame.s_Control != null && (_flags & 512) != 0)) {
			cGame.ComputeDesItemPos();
			// Wraps around, so with WeaponNum 3 the slot goes 0, 1, 2 and back to 0.
			// ComputeDesItemPos runs before the slot changes.
			if (++cGame.CurrentWeapon >= cGame.WeaponNum) {
				cGame.CurrentWeapon = 0;
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Adds a short lunge to ground attacks, and first stops the hero when isOnGroundInFront finds
	 * no ground ahead. It does nothing while the final boss is near (m_visRange < 2) or the female
	 * boss exists.
	 */
	private void HeroAttackMove() {
		if (!isOnGroundInFront(true)) {
			m_aX = 0;
			m_vX = 0;
			return;
		}
		if (cGame.s_finalboss != null && cGame.s_finalboss.m_visRange < 2
				|| cGame.m_FemaleBoss != null) {
			return;
		}
		// The lunge is 10 pixels per update in the facing direction: in animations 67 and 69 only
		// on frame 1, in 68 on frames 0 and 1, and never while the hero is paused.
		switch (_nCrtAnim) {
		case 69: {
			if (_nCrtAFrame != 1 || cGame.s_assassin._nPauseTime > 0) {
				m_vX = 0;
			} else {
				m_vX = m_flipX ? -2560 : 2560;
			}
		}
			break;
		case 67: {
			if (_nCrtAFrame != 1 || cGame.s_assassin._nPauseTime > 0) {
				m_vX = 0;
			} else {
				m_vX = m_flipX ? -2560 : 2560;
			}
		}
			break;

		case 68: {
			if (_nCrtAFrame != 0 && _nCrtAFrame != 1
					|| cGame.s_assassin._nPauseTime > 0) {
				m_vX = 0;
			} else {
				m_vX = m_flipX ? -2560 : 2560;
			}
		}
			break;

		default:
			break;
		}

		// Predicts next update's body edge and stops short of the enemy being finished off. For
		// example, with m_pX 100, m_vX 2560 (10 pixels) and a right rect edge at 112, the
		// predicted edge is 100 + 10 + 12 + 3 = 125, so the hero stops if the enemy's left edge is
		// at or before 125.
		if (s_HeroMoveToEnemy != null) {
			s_HeroMoveToEnemy.GetRect();
			if (m_pX < s_HeroMoveToEnemy.m_pX && m_vX >= 0) {
				if ((m_pX + (m_vX >> 8) + (_rect[2] - m_pX) + 3) >= s_HeroMoveToEnemy._rect[0]) {
					m_aX = 0;
					m_vX = 0;
				}
			} else if (m_pX > s_HeroMoveToEnemy.m_pX && m_vX <= 0) {
				if ((m_pX + (m_vX >> 8) + (_rect[0] - m_pX) - 3) <= s_HeroMoveToEnemy._rect[2]) {
					m_aX = 0;
					m_vX = 0;
				}
			}
		}
		cActor.checkCameraLock(this);
	}

	/**
	 * Tries COMBO_1 first; COMBO_2 is checked only when the first table did not claim the input.
	 */
	private void CheckAllCombats() {
		if (CheckCombat(cAssassin.ASSASSIN_COMBO_1, true)) {
			return;
		}
		if (CheckCombat(cAssassin.ASSASSIN_COMBO_2, false)) {
			return;
		}
	}

	/* A combo table holds three rows: animations, minimal frames, keys. */
	private boolean CheckCombat(final int[] combo, final boolean isCombo1) {
		// Returns true when the table claims this update and may queue _nCrtNextAnim. With nothing
		// queued, a row matches only if it is the current animation and its key is pressed.
		// Pressing before the row's minimum frame queues the next row's animation; pressing at or
		// after it sets canSkipSprite, which lets the attack case leave early.
		final int len = combo.length / 3;
		final int last_pos = len - 2;
		for (int i = 0; i < len - 1; ++i) {
			// For COMBO_1 only rows 0 and 1 are tried, so animation 69 never queues a follow-up
			// and ends the ground chain. COMBO_2 never gets a chance there either, because 69 is
			// not in it.
			if (isCombo1 && i >= last_pos) {
				return false;
			}
			// Once something is queued, this test is skipped and row 0 always matches. From then
			// on, canSkipSprite means the frame has reached row 0's limit (6 for COMBO_1, 9 for
			// COMBO_2), and that is when the attack case starts the queued animation.
			if ((_nCrtNextAnim == -1)
					&& (_nCrtAnim != combo[i] || !cGame
							.IsKeyPressed(combo[i + (len << 1)]))) {
				continue;
			}
			canSkipSprite = false;
			if (_nCrtAFrame >= combo[i + len]) {
				canSkipSprite = true;
			}
			if (_nCrtNextAnim == -1 && !canSkipSprite) {
				if (isCombo1 && len >= 3) {
					final int last_sec_pos = len - 3;
				}
				_nCrtNextAnim = combo[i + 1];
			}
			return true;
		}
		return false;
	}

	/**
	 * Turns walking or pressing down at a ledge into climb-down animation 63, snapping x to a tile
	 * edge and facing back toward the ledge. Bottom probe value 19 is the solid edge and 0 the
	 * empty side. Returns false and changes nothing when none of the three setups apply.
	 */
	private boolean CheckClimbDownEdge() {
		if (m_vX > 0 && s_assPhyBottomLeft == 19 && s_assPhyBottom == 0) {
			m_flipX = true;
			// Example: m_pX 95 snaps to 90, the left edge of its tile.
			m_pX = (m_pX / 30) * 30;
		} else if (m_vX < 0 && s_assPhyBottomRight == 19
				&& s_assPhyBottom == 0) {
			m_flipX = false;
			m_pX = (m_pX / 30) * 30 + 30;
		} else {
			// Standing still on solid ground (19) with key 33024 held. The hero faces away from
			// whichever neighbour below is empty, and x snaps to that tile's edge on that side.
			if (m_vX != 0 || s_assPhyBottom != 19
					|| !cGame.IsKeyHold(33024))
				return false;
			if (s_assPhyBottomLeft == 0) {
				m_flipX = false;
			}
			if (s_assPhyBottomRight == 0) {
				m_flipX = true;
			}
			m_pX = (m_pX / 30) * 30 + (m_flipX ? 30 : 0);
		}
		// Cancels all motion so animation 63, and then hanging animation 60, start in place.
		m_vX = m_vY = m_aY = 0;
		SetAnimAdjust(63, 16385);
		return true;
	}

	/**
	 * When a jump or direction key is held against the wall, starts kick animation 92 and spawns a
	 * motionless effect actor at the hero's position. Case 92 later flips the hero and pushes off.
	 */
	private void HeroKickWall() {
		if (cGame.IsKeyHold(16388) || m_flipX && cGame.IsKeyHold(8264)
				|| !m_flipX && cGame.IsKeyHold(4114)) {
			SetAnim(92);
			CreateTempActor(8, 6, 17, 201);
			s_tempActor.m_flipX = m_flipX;
			s_tempActor._flags = 512;
			s_tempActor._posX = m_pX << 8;
			s_tempActor._posY = m_pY << 8;
			s_tempActor.m_pX = m_pX;
			s_tempActor.m_pY = m_pY;
			s_tempActor.m_vY = s_tempActor.m_vX = s_tempActor.m_aX = s_tempActor.m_aY = 0;
			s_tempActor.GetRect();
			cGame.AddActor(s_tempActor);
		}
	}

	/**
	 * Probes the row 15 pixels below the body top and the column 7 pixels beyond the body in the
	 * facing direction. x2 is the column beside it on the body side. A grab needs a tile of 19 or
	 * more at (x, y), empty space above it, and an empty x2 column from y-1 to y+2.
	 */
	private boolean CheckHoldWallEdge() {
		final int y = (_rect[1] + 15) / 30;
		int x = 0;
		int x2 = 0;
		if (m_flipX) {
			x = (_rect[0] - 7) / 30;
			x2 = x + 1;
		} else {
			x = (_rect[2] + 7) / 30;
			x2 = x - 1;
		}
		// A previous animation of 61 (far-edge hang) also blocks the grab, so the hero does not
		// re-grab straight after letting go.
		if (GetTileset(x, y) < 19 || _nCrtPrevAnim == 61
				|| GetTileset(x, y - 1) > 0 || GetTileset(x2, y) > 0
				|| GetTileset(x2, y - 1) > 0 || GetTileset(x2, y + 1) > 0
				|| GetTileset(x2, y + 2) > 0) {
			return false;
		}
		// Snaps onto the tile corner: the tile's right edge when flipped, its left edge otherwise.
		// The y becomes one pixel above the tile row, for example row 4 gives 119.
		m_pX = m_flipX ? x * 30 + 30 : x * 30;
		m_pY = y * 30 - 1;
		SetAnim(60);
		return true;
	}

	/**
	 * Same test as CheckHoldWallEdge, but the probe column is 30 pixels beyond the body, plus one
	 * more column on the unflipped side. This lets the hero catch an edge a tile away.
	 */
	private boolean CheckHoldFarEdge() {
		final int y = (_rect[1] + 15) / 30;
		int x = 0;
		int x2 = 0;
		if (m_flipX) {
			x = (_rect[0] - 30) / 30;
			x2 = x + 1;
		} else {
			x = (_rect[2] + 30) / 30 + 1;
			x2 = x - 1;
		}
		final int n = GetTileset(x, y);
		if (n >= 19 && GetTileset(x, y - 1) <= 0 && GetTileset(x2, y) <= 0
				&& GetTileset(x2, y - 1) <= 0
				&& GetTileset(x2, y + 1) <= 0
				&& GetTileset(x2, y + 2) <= 0) {
			m_pX = m_flipX ? x * 30 + 30 : x * 30;
			m_pY = y * 30 - 1;
			// A tile of id 21 still snaps the position and returns true, but starts no hang
			// animation or timer.
			if (n != 21) {
				cGame.ClearKey();
				SetAnim(61);
				// Case 61 counts m_Timer down and drops the hero when it reaches 0, so an
				// unattended far-edge hang lasts 40 updates.
				m_Timer = 40;
			}
			return true;
		}
		return false;
	}

	/**
	 * Handles a ceiling hit while rising. It probes again 60 pixels higher by shifting m_pY around
	 * CheckTopBottom, and only if that is also solid (20 or more) does it start the fall. It then
	 * backs the hero off a solid tile in the foot row by 15 pixels.
	 */
	private void CheckHeroTop() {
		if (s_assPhyTop >= 20 && m_vY < 0) {
			// _oldPY is non-zero after a jump from item type 51, and then this ceiling handling is
			// skipped.
			if (cActor._oldPY == 0) {
				m_pY -= 60;
				CheckTopBottom();
				m_pY += 60;
				new StringBuffer().append("=====").append(s_assPhyTop).toString();
				if (s_assPhyTop >= 20) {
					SetAnimFallDown(0);
				}
				// Refreshes the rect because SetAnimFallDown may have moved the body 15 pixels.
				this.GetRect();
				final int y = _rect[3];
				final int nBoyX = _rect[0] - 1;
				final int nBoyXEx = _rect[2] + 1;
				if (m_vX != 0) {
					if (m_vX > 0) {
						if (GetTileset(nBoyXEx / 30, y / 30) >= 20) {
							m_aX = 0;
							m_vX = 0;
							m_pX -= 15;
						}
					} else if (m_vX < 0
							&& GetTileset(nBoyX / 30, y / 30) >= 20) {
						m_aX = 0;
						m_vX = 0;
						m_pX += 15;
					}
				}
			}

		}
	}

	/**
	 * Places the feet one pixel above the tile boundary under the rect: a rect bottom of 148 gives
	 * (149 / 30) * 30 - 1 = 119. The landing animation is 152 after 150, and 5 otherwise, which
	 * also stops horizontal motion.
	 */
	private void CheckLand(final boolean isLanderWall) {
		m_pY = (_rect[3] + 1) / 30 * 30;
		--m_pY;
		// Drops one more tile when the tile at the feet is not solid but the one below is, so the
		// hero does not stop in mid-air.
		if (s_assPhyBottom < 12 && (s_assPhyBottomDown >= 12 || s_assPhyBottomDown == 5)) {
			m_pY += 30;
		}
		m_vY = 1;
		if (_nCrtAnim == 150) {
			SetAnim(152);
		} else {
			SetAnim(5);
			m_vX = 0;
		}
		// Weapon 4 only lasts until the next landing.
		if (s_assWeapon == 4) {
			setWeapon(1);
		}
		// Fall damage: a drop of 20 or more whole tiles (600 pixels) from s_assFallStartY sends
		// message 21, unless god mode is on or animation 16 is involved.
		if (_nCrtAnim != 16 && _nCrtPrevAnim != 16) {
			final int checkY = (m_pY - s_assFallStartY) / 30;
			if (checkY >= 20 && !isHeroInGodMode()) {
				SendMessage(21, 0, 0, this);
			}
		}
	}

	/**
	 * Returns false only while invincibility frames or god mode block the hit. It returns true
	 * even when the hero is already dead and nothing is subtracted. A type-29 enemy in view uses
	 * its own boss damage; other hits use DELETE_HP for the difficulty.
	 */
	public static boolean DeleteHeart() {
		if (cActor.s_invincibilityFrames == 0 && !isHeroInGodMode()) {
			if (!isHeroDead()) {
				if (s_EnemyInEyes != null && s_EnemyInEyes.m_actorType == 29) {
					setHeroDamage(s_EnemyInEyes.getDamageBloodByBoss());
				} else {
					setHeroDamage(DELETE_HP[cGame.s_difficulty]);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * The class argument is ignored; loading goes by name through the wrapper utility.
	 */
	public static final InputStream GetResourceAsStream(final Class inst, final String name) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}

	/**
	 * Ground controller for idle, run, crouch and dash. It re-enables climbing, jumping and
	 * attacking each update, then picks run, turn, dash, crouch-walk, skid or stand from the held
	 * keys. It returns false when the hero has no ground, and callers then start a fall.
	 */
	public final boolean UpdateAssassinStandRun() {
		m_paramTime = 0;
		s_assCanClimb = true;
		s_assCanJumpUp = true;
		s_assCanAttack = true;
		// Crouched (79): a held direction crawls at 14 pixels per update (3584), or 0 against a
		// wall, using animation 199 inside IsInHideRange and 32 otherwise. Pressing against the
		// facing only turns the hero.
		if (_nCrtAnim == 79) {
			if (cGame.IsKeyHold(4112)) {
				if (m_flipX) {
					SetAnim(cActor.IsInHideRange ? 199 : 32);
					m_vX = (CheckWall() || _nCrtAnim == 199) ? 0 : -3584;
					cActor.checkCameraLock(this);
				} else {
					m_flipX = true;
				}
			} else if (cGame.IsKeyHold(8256)) {
				if (!m_flipX) {
					SetAnim(cActor.IsInHideRange ? 199 : 32);
					m_vX = (CheckWall() || _nCrtAnim == 199) ? 0 : 3584;
					cActor.checkCameraLock(this);
				} else {
					m_flipX = false;
				}
			}
			// Inside IsInHideRange the crouch is final for this update, with jumping and attacking
			// disabled.
			if (cActor.IsInHideRange) {
				s_assCanJumpUp = false;
				s_assCanAttack = false;
				return true;
			}
			// Without key 16388 the hero stays crouched, and the result is just whether there is
			// ground or an item underfoot.
			if (!cGame.IsKeyHold(16388)) {
				return s_onGround || s_assStandOnItem != null;
			}
		}
		// A type-73 enemy with m_params[0] == 3 in view disables jumping.
		if (s_EnemyInEyes != null && s_EnemyInEyes.m_actorType == 73
				&& s_EnemyInEyes.m_params[0] == 3) {
			s_assCanJumpUp = false;
		}
		// Same direction as facing runs. In m_state 0, the opposite direction turns only after
		// more than 4 held frames, and a double press instead dashes (animation 10) at 24 pixels
		// per update (6144), or 0 at a wall. Other states turn at once.
		if (cGame.IsKeyHold(4112)
				|| cGame.IsKeyDoublePressed(4112)
				|| cGame.IsKeyHold(128)) {
			if (m_flipX) {
				return UpdateAssassinRun();
			}
			if (m_state == 0) {
				if (cGame.s_keyHoldFrame > 4
						&& !cGame.IsKeyDoublePressed(4112)) {
					m_flipX = true;
				} else if (cGame.IsKeyDoublePressed(4112)) {
					SetAnim(10);
					m_vX = -6144;
					m_vX = CheckWall() ? 0 : m_vX;
					return true;
				}
			} else {
				m_flipX = true;
			}
		} else if (cGame.IsKeyHold(8256) || cGame.IsKeyDoublePressed(8256)
				|| cGame.IsKeyHold(512)) {
			if (!m_flipX) {
				return UpdateAssassinRun();
			}
			if (m_state == 0) {
				if (cGame.s_keyHoldFrame > 4
						&& !cGame.IsKeyDoublePressed(8256)) {
					m_flipX = false;
				} else if (cGame.IsKeyDoublePressed(8256)) {
					SetAnim(10);
					m_vX = 6144;
					m_vX = CheckWall() ? 0 : m_vX;
					return true;
				}
			} else {
				m_flipX = false;
			}
		} else {
			// Down held while still moving starts crouch-walk 32. With no direction held, a run of
			// 4 or more updates, or a skid already playing, keeps skid animation 11 until it ends.
			if (cGame.IsKeyHold(33024) && cGame.SelectWeaponTime <= 0) {
				if (m_vX != 0) {
					SetAnim(32);
					return true;
				}
			} else if ((_nCrtAnim == 12 && s_assRunCounter >= 4 || _nCrtAnim == 11)
					&& (_nCrtAnim != 11 || !IsAnimEnded())) {
				SetAnim(11);
				return true;
			}
		}
		return UpdateAssassinStand();
	}

	/**
	 * Returns false and disables jump and attack when nothing is underfoot. A solid floor (over
	 * 18) with an open tile ahead-below and no wall starts edge step 26 at 7 pixels per update.
	 * Otherwise it runs (animation 12) at 15 pixels, slowed to 3 against front tiles 18..23.
	 */
	private boolean UpdateAssassinRun() {
		m_vY = 0;
		if (!s_onGround && s_assStandOnItem == null) {
			s_assCanJumpUp = false;
			s_assCanAttack = false;
			return false;
		}
		if (s_assPhyBottom > 18
				&& (m_flipX && s_assPhyBottomLeft < 12 && !s_faceWallLeft || !m_flipX
						&& s_assPhyBottomRight < 12 && !s_faceWallRight)) {
			SetAnim(26);
			m_vX = m_flipX ? -1792 : 1792;
		} else {
			if (_nCrtAnim != 12) {
				// The counter restarts only on entering the run, so it measures how long this run
				// has lasted.
				s_assRunCounter = 0;
			}
			SetAnim(12);
			if (m_flipX) {
				m_vX = (s_assPhyLeft >= 18 && s_assPhyLeft <= 23) ? -768 : -3840;
			} else {
				m_vX = (s_assPhyRight >= 18 && s_assPhyRight <= 23) ? 768 : 3840;
			}
		}
		// Slope tiles add a vertical speed of half the horizontal one: 14/15 use +vX/2 and 16/17
		// use -vX/2, and negative results are clamped to 0. Running at 3840 on tile 14 gives 1920
		// down, while running at -3840 on it gives 0.
		if (s_assPhyBottom == 14 || s_assPhyBottom == 15) {
			m_vY = m_vX >> 1;
		} else if (s_assPhyBottom == 17 || s_assPhyBottom == 16) {
			m_vY = -m_vX >> 1;
		}
		if (m_vY < 0) {
			m_vY = 0;
		}
		cActor.checkCameraLock(this);
		return true;
	}

	/**
	 * Stops all motion and chooses a standing animation. It always returns true, so callers only
	 * fall through SetAnimFallDown, which runs here when nothing is underfoot and neither an
	 * _extraLink nor animation 284 holds the hero.
	 */
	private boolean UpdateAssassinStand() {
		m_vX = 0;
		m_vY = 0;
		if (!s_onGround && s_assStandOnItem == null) {
			if (cGame.s_assassin._extraLink == null
					&& cGame.s_assassin._nCrtAnim != 284) {
				SetAnimFallDown(0);
				s_assCanJumpUp = false;
				s_assCanAttack = false;
			}
		} else if (_nCrtAnim == 79 && !cActor.IsInHideRange) {
			if (GetTileset((_rect[0] + _rect[2]) / 2 / 30,
					_rect[1] / 30 - 1) <= 12) {
				if (cGame.IsKeyHold(16388)
						&& cGame.SelectWeaponTime <= 0) {
					SetAnim(80);
					cGame.ClearKey();
				}
			}
		} else if (_nCrtAnim != 2
				&& cGame.IsKeyHold(33024)
				&& cGame.SelectWeaponTime <= 0) {
			// Down held: bottom-down tile 9 starts animation 122. Otherwise the code probes one
			// tile lower by shifting m_pY around CheckTopBottom and starts drop-off 257 when the
			// ground continues below the feet and the tile two columns ahead is open; if not, it
			// crouches (78).
			if (s_assPhyBottomDown == 9) {
				SetAnimAdjust(122, 8);
			} else {
				m_pY += 30;
				CheckTopBottom();
				m_pY -= 30;
				final int x = m_flipX ? _rect[0] / 30 - 2 : _rect[2] / 30 + 2;
				final int y = _rect[3] / 30 + 1;
				if ((s_assPhyBottomUp == 20 || s_assPhyBottomUp == 5)
						&& s_assPhyBottom == 0
						&& GetTileset(x, y) < 12) {
					SetAnimAdjust(257, 8);
				} else {
					SetAnim(78);
				}
			}
		} else if (_nCrtAnim != 6
				&& cGame.IsKeyHold(16388) && canBlockEnemy()
				&& cGame.SelectWeaponTime <= 0) {
			// Blocking (6) needs key 16388 and an enemy that canBlockEnemy accepts.
			SetAnim(6);
		} else if (GLLib.s_game_currentFrameNB % 100 == 0) {
			SetAnim(1);
		} else if (_nCrtAnim != 1 || IsAnimEnded()) {
			SetAnim(_nCrtAnim == 81 ? 79 : 0);
		}
		return true;
	}

	/**
	 * Draws frame 0 of sprite 69 every 9 pixels. It starts from the destination and steps along
	 * angle, with x by cos and y by -sin (taken as cos(90 - angle)); the source point only sets
	 * the count, distance / 9 truncated. A distance under 9, or an unloaded sprite, draws nothing.
	 */
	public static void DrawRopeLine(final int Src_x, final int Src_y, final int Des_x, final int Des_y, final int angle) {
		final int divCount = cGame.fastDistance(Des_x - Src_x, Des_y - Src_y) / 9;
		if (divCount <= 0) {
			return;
		}
		if (cGame.s_sprites[69] == null)
			return;
		int scaleL = 0;
		for (int i = 0; i < divCount; ++i) {
			scaleL += 9;
			// The product is 8-bit fixed point, removed by >> 8 when painting, and the camera
			// offset converts world to screen coordinates.
			final int movex = GLLib.Math_Cos(angle) * scaleL;
			final int movey = GLLib.Math_Cos(GLLib.Math_Angle90 - angle)
					* scaleL;
			cGame.s_sprites[69].PaintAFrame(cActor.s_g, 0, 0, Des_x + (movex >> 8)
					- cGame.s_cameraX, Des_y - (movey >> 8) - cGame.s_cameraY,
					0, 0, 0);
		}
	}

	/**
	 * Draws the live rope from the fields SetAnimShootRope and the rope updates maintain.
	 */
	public final void DrawRopeLine() {
		DrawRopeLine(RopeSrcX, RopeSrcY, RopeDesX, RopeDesY, Rope_Angle);
	}

	/**
	 * Main per-update hero logic. It returns early under a cinematic controller unless the hero
	 * has flag 512, or in free-move mode. It then runs timers, the environment probe, flag
	 * clearing and target selection before the animation switch.
	 */
	public final void UpdateAssassin() {
		if (cGame.s_Control != null && (cGame.s_assassin._flags & 512) == 0) {
			return;
		}

		// Moves 20 pixels per update along one axis, with horizontal keys taking priority, and
		// skips collision entirely.
		if (s_moveAssassin) {
			m_vY = 0;
			m_vX = 0;
			if (cGame.IsKeyPressed(4112) || cGame.IsKeyHold(4112)) {
				m_pX = m_pX - 20;
			} else if (cGame.IsKeyPressed(8256) || cGame.IsKeyHold(8256)) {
				m_pX = m_pX + 20;
			} else if (cGame.IsKeyPressed(16388) || cGame.IsKeyHold(16388)) {
				m_pY = m_pY - 20;
			} else if (cGame.IsKeyPressed(33024) || cGame.IsKeyHold(33024)) {
				m_pY = m_pY + 20;
			}
			return;
		}
		cGame.UpdateHeroDetectBox();
		if (cGame.s_SwordLight != null) {
			cGame.s_SwordLight.updateSwordLight();
		}
		// State bits 256 and 16 alternate as two timed phases. In phase 256, m_params[1] goes down
		// by one per update (not inside IsInHideRange unless state bit 8 is set) and is floored at
		// 0. At 120 or more, the phase switches to 16, creating a cinematic controller if the hero
		// is in IsInHideRange.
		if ((m_state & 256) != 0) {
			if (m_params[1] >= 120) {
				if (cActor.IsInHideRange) {
					CreateNewCinematicControlActor(cGame.s_firework[0].m_params[4], 0, 0, -1, -1);
				}

				m_state &= -257;
				m_state |= 16;
			}
			if (!cActor.IsInHideRange || (cGame.s_assassin.m_state & 8) != 0) {
				--m_params[1];
			}
			if (m_params[1] <= 0) {
				m_params[1] = 0;
			}
		}
		// Phase 16 lasts 3000 in the units of s_game_frameDT, which is subtracted each update;
		// with a delta of 50 that is 60 updates. It then switches back to phase 256.
		if ((m_state & 16) != 0) {
			if (m_params[0] <= 0) {
				m_params[0] = 3000;
			}
			m_params[0] -= GLLib.s_game_frameDT;
			if (m_params[0] <= 0) {
				m_state &= -17;
				m_state |= 256;
			}
		}
		// The reference height kept after jumping from item type 51 is forgotten once the hero
		// drops below it or is back in a stand or run animation.
		if ((cActor._oldPY != 0 && m_pY > cActor._oldPY)
				|| IsAssassinStandRunAction(_nCrtAnim)) {
			cActor._oldPY = 0;
		}
		if (cActor.s_invincibilityFrames > 0) {
			--cActor.s_invincibilityFrames;
		}
		if (isHeroDead()) {
			SetAnim(50);
		}
		// Fall speed is capped at 7680, which is 30 pixels per update and one tile, while the
		// capped updates are counted.
		if (m_vY > 7680) {
			m_vY = 7680;
			++s_assFallCounter;
		} else {
			s_assFallCounter = 0;
		}
		// m_state 0/1 and 2+ track cGame.s_FoundCounter. Above 1, bit 1 is added while something
		// is found; if nothing is found, a state of 1 or less becomes 2.
		if (cGame.s_FoundCounter > 0) {
			if (m_state > 1) {
				m_state |= 0x1;
			}
		} else if (m_state <= 1) {
			m_state = 2;
		}
		// The probe runs before the flags are cleared; IsCheckEnvironment picks which animations
		// get the full check.
		CheckEnvironment(IsCheckEnvironment());
		s_assCanClimb = false;
		s_assCanJumpUp = false;
		s_assCanJumpLeft = false;
		s_assCanJumpRight = false;
		s_assCanAttack = false;
		s_assCanHoldWall = false;
		s_assCanFall = false;
		s_assCanJumpWall = false;
		s_assCanHoldRail = false;

		// Blur belongs only to the execution animations 183, 184 and 311. Seeing it in any other
		// animation ends it and finishes off the pending target so it cannot stay half-killed.
		if (cGame.m_needBlur && _nCrtAnim != 183 && _nCrtAnim != 184
				&& _nCrtAnim != 311) {
			cGame.disableBlur();
			cActor.StopSlowMotion();

			if (s_HeroMoveToEnemy != null) {
				s_HeroMoveToEnemy.m_blood = 0;
				setEnemyDeadAnim(s_HeroMoveToEnemy);
				s_HeroMoveToEnemy = null;
			}

		}
		if (s_HeroMoveToEnemy != null && s_HeroMoveToEnemy.isEnemyDead()) {
			s_HeroMoveToEnemy = null;
		}
		checkEnemyInEyes();
		// Fires the rope (SetAnimShootRope) on a key-65568 press when the rope is unlocked, the
		// hero is alive and a grapple target exists. No enemy may be in front; the hero must be
		// grounded or in an animation accepted by isNeedToCheckPoint; and the target must be on
		// screen. A mode-1 type-72 point must also be closer than its m_params[3].
		if (cGame.IsKeyPressed(65568)
				&& (s_assUnlockWeapon & 4) != 0
				&& _nCrtAnim != 50 && cActor.s_scanActor != null) {
			if ((s_EnemyInEyes == null)
					|| (s_EnemyInEyes != null && !IsFaceTo(s_EnemyInEyes))) {
				if (s_onGround || isNeedToCheckPoint(_nCrtAnim)) {
					if (cActor.s_scanActor.OnScreenTest()) {
						if (!(cActor.s_scanActor.m_actorType == 72
								&& cActor.s_scanActor.m_params[0] == 1
								&& cGame.fastDistance(cActor.s_scanActor.m_pX
										- m_pX, cActor.s_scanActor.m_pY
										- _rect[1]) >= cActor.s_scanActor.m_params[3])) {
							m_vX = m_vY = m_aY = 0;
							SetAnimShootRope();
							s_assCanAttack = false;
						}
					}
				}
			}
		}
		/* A plain break leads to the stand/run handling below the switch;
		 * break update skips it. */
		update: {
			switch (_nCrtAnim) {
			// Plain breaks lead to the shared stand/run code after the switch; a return skips even
			// the damage-tile, weapon and jump checks at the end of the method.
			case 0: {
				cActor.StopSlowMotion();
				break;
			}
			case 1:
			case 7:
			case 11:
			case 26:
			case 79: {
				break;
			}
			// Landing. A jump or forward press takes off (21), and a backward press with no
			// blocking enemy starts 20. Movement keys in mask 94324 hand over to stand/run at
			// once; otherwise the hero stands when the animation ends, crouched if the ceiling
			// probe is over 12.
			case 5: {
				cActor.StopSlowMotion();
				m_vX = 0;
				m_vY = 0;
				m_aY = 0;
				if (cGame.IsKeyPressed(16388) || m_flipX && cGame.IsKeyPressed(2)
						|| !m_flipX && cGame.IsKeyPressed(8)) {
					SetAnim(21);
					_son = null;
				} else if ((!m_flipX && cGame.IsKeyPressed(2) || m_flipX && cGame.IsKeyPressed(8))
						&& (s_EnemyInEyes == null || s_EnemyInEyes == cGame.m_FemaleBoss)
						&& s_EnemyFaceTo == null) {
					_son = null;
					SetAnim(20);
				}
				if (cGame.IsKeyHold(94324)) {
					_son = null;
					UpdateAssassinStandRun();
					break update;
				}
				if (IsAnimEnded()) {
					_son = null;
					SetAnim(s_assPhyTop > 12 ? 79 : 0);
				}
				break update;
			}
			// Blocking holds only while key 16388 stays down. The return means the post-switch
			// checks, including damage tiles and weapon use, do not run while blocking.
			case 6: {
				if (IsAnimEnded()) {
					_flags |= 64;
				}
				if (!cGame.IsKeyHold(16388)) {
					SetAnim(0);
				}
				return;
			}
			// Knock-back slides 5 pixels per update opposite the facing, with a sound on the first
			// tick of frame 1, and settles through stand/run at the end.
			case 8: {
				if (_nCrtAFrame == 1 && _nCrtTime == 0) {
					cGame.PlaySound(11);
				}
				m_aY = 0;
				m_vY = 0;
				m_vX = 0;
				m_vX = m_flipX ? 1280 : -1280;
				if (IsAnimEnded()) {
					_flags |= 64;
					if (!UpdateAssassinStandRun()) {
						UpdateAssassinStand();
					}
				}
				cActor.checkCameraLock(this);
				break update;
			}
			// Dash speed halves every update: 6144, 3072, 1536 and so on. The son actor is kept on
			// the hero, and at the end keys and helper actors are cleared and the hero falls if
			// nothing is underfoot.
			case 9:
			case 10: {
				m_vX /= 2;
				m_vY = 0;
				m_aY = 0;
				if (_son != null) {
					_son.m_flipX = m_flipX;
					_son.m_pX = m_pX;
					_son.m_pY = m_pY;
				}
				if ((m_flipX ? s_assPhyRight : s_assPhyLeft) >= 19) {
					m_vX = 0;
				}
				if (IsAnimEnded()) {
					QuickPress_key = 0;
					DestroyKeyActor();
					DestroySonActor();
					SetAnim(1);
					CheckEnvironment(false);
					if (!isOnGround() && s_assStandOnItem == null) {
						SetAnimFallDown(0);
					}
				}
				break update;
			}
			// Run-time wall handling, only while moving with a clear ceiling. A low obstacle
			// starts climb-over 74 one tile ahead. Wall shapes 1, 2 and 3 start step-ups 107, 108
			// and 109. After more than 2 run updates a climbable wall starts wall-run 33 at 24
			// pixels per update upward, unless an edge can be grabbed at once.
			case 12: {
				s_assRunCounter++;
				if (m_vX != 0 && s_assPhyTop == 0) {
					final int faceWall = m_flipX ? s_faceWallLH : s_faceWallRH;
					final int frontPhy = m_flipX ? s_assPhyLeft : s_assPhyRight;
					if (CheckWallTopLeftRight()) {
						m_aX = 0;
						m_vX = 0;
						m_pY = _rect[1];
						m_pX += m_flipX ? -30 : 30;
						SetAnim(74);
						return;
					}
					if (frontPhy >= 19 && frontPhy < 24) {
						if (faceWall == 1) {
							m_vX = 0;
							m_vY = 0;
							SetAnim(107);
							break update;
						}
						if (faceWall == 2) {
							m_vX = 0;
							m_vY = 0;
							SetAnim(108);
							break update;
						}
						if (faceWall == 3) {
							m_vX = 0;
							m_vY = 0;
							SetAnim(109);
							break update;
						}
						if (s_assRunCounter > 2 && CheckWallUp()) {
							if (CheckHoldWallEdge()) {
								m_aY = 0;
								m_vY = 0;
								m_vX = 0;
								break update;
							}
							SetAnim(33);
							m_vX = 0;
							m_vY = -6144;
							break update;
						}
					}
				}
				cActor.StopSlowMotion();
				break;
			}
			// Take-off pause; at the end it launches animation 18 at 12 pixels forward and 30
			// pixels upward per update.
			case 17: {
				m_vY = 0;
				m_vX = 0;
				if (IsAnimEnded()) {
					SetAnim(18);
					m_vX = m_flipX ? -3072 : 3072;
					m_vY = -7680;
				}
				break update;
			}
			// Falls through on purpose. Animation 22 first leaves the hide link, then shares the
			// wall-jump permission with 36/23/19/18 and the common airborne handling with
			// 24/25/20/157/215.
			case 22: {
				if (s_LinkForHide != null) {
					cGame.s_assassin.m_state &= ~8;
					cGame.s_assassin.m_z_order = 100;
					s_LinkForHide = null;
				}
			}
			case 36:
			case 23:
			case 19:
			case 18: {
				s_assCanJumpWall = true;
			}
			case 24:
			case 25:
			case 20:
			case 157:
			case 215: {
				s_assCanClimb = true;
				s_assCanHoldWall = true;
				s_assCanHoldRail = true;
				if (s_assWeapon == 4) {
					s_assCanAttack = true;
				}
				// Gravity of 8 pixels per update squared applies on every update of these jumps.
				m_aY = 2048;
				if (_nCrtAnim == 22) {
					if (IsAnimEnded()) {
						_flags |= 64;
					}
				}
				// Launch velocity is applied once, on the first tick of frame 1, and never for 19
				// and 23; 215 launches whenever its vertical speed is 0. Animations 20, 25 and 215
				// move against the facing, 36 and the rest with it, and a final boss adds speed.
				if ((_nCrtAFrame == 1 && _nCrtTime == 0 && _nCrtAnim != 19
						&& _nCrtAnim != 23)
						|| (_nCrtAnim == 215 && m_vY == 0)) {
					if (_nCrtAnim == 20) {
						if (cGame.s_finalboss != null) {
							m_vX = m_flipX ? 3840 : -3840;
						} else {
							m_vX = m_flipX ? 3072 : -3072;
						}
					} else {

						if (_nCrtAnim == 25) {
							m_vX = m_flipX ? 1536 : -1536;
						} else {
							if (_nCrtAnim == 36) {
								m_vX = m_flipX ? -3072 : 3072;
							} else {
								if (_nCrtAnim == 24) {
									m_vX = 0;
								} else {
									if (_nCrtAnim == 215) {
										m_vX = m_flipX ? 3072 : -3072;
									} else {
										if (cGame.s_finalboss != null) {
											m_vX = m_flipX ? -3840 : 3840;
										} else {
											m_vX = m_flipX ? -3072 : 3072;
										}
									}
								}
							}
						}
					}
					// Vertical launch in pixels per update: 20 gives -30, or -34 with a final
					// boss; 215 gives -39; jumping from item type 51 gives -15; the rest give -30,
					// or -34 with a final boss.
					if (_nCrtAnim == 20) {
						if (cGame.s_finalboss != null) {
							m_vY = -8704;
						} else {
							m_vY = -7680;
						}
					} else {
						if (_nCrtAnim == 36) {
							m_vY = -7680;
						} else {
							if (_nCrtAnim == 215) {
								m_vY = -9984;
							} else {
								if (s_assStandOnItem != null
										&& s_assStandOnItem.m_actorType == 51) {
									m_vY = -3840;
								} else {
									if (cGame.s_finalboss != null) {
										m_vY = -8704;
									} else {
										m_vY = -7680;
									}
								}
							}
						}
					}
				}
				// A wall jump happens on contact when a key armed it mid-air (m_paramTime), the
				// front tile is exactly 20 and the ceiling is clear; 215 needs no arming and turns
				// around. Otherwise 25, 15 and 19 slide along the wall at 3 pixels per update.
				if (CheckWall()) {
					if (((s_assCanJumpWall
							&& m_paramTime != 0
							&& (!m_flipX ? s_assPhyRight == 20
									: s_assPhyLeft == 20)) || (_nCrtAnim == 215 && (m_flipX ? s_assPhyRight == 20
							: s_assPhyLeft == 20))) && !s_faceWallTop) {
						m_paramTime = 0;
						m_vY = m_aX = m_vX = m_aY = 0;
						if (_nCrtAnim == 215) {
							m_flipX = !m_flipX;
						}
						if (m_flipX) {
							// Example with rect[0] 95: (125 / 30) * 30 + 1 = 121, one pixel inside
							// the tile boundary. Kick animation 101 then flips the facing and
							// pushes off.
							m_pX = (_rect[0] + 30) / 30 * 30 + 1;
						} else {
							m_pX = (_rect[2] - 30) / 30 * 30 + 30 - 1;
						}
						CreateTempActor(8, 6, 17, 201);
						s_tempActor.m_flipX = m_flipX;
						s_tempActor._posX = m_pX << 8;
						s_tempActor._posY = m_pY << 8;
						s_tempActor.m_pX = m_pX;
						s_tempActor.m_pY = m_pY;
						s_tempActor.m_vY = s_tempActor.m_vX = s_tempActor.m_aX = s_tempActor.m_aY = 0;
						s_tempActor.GetRect();
						s_tempActor._flags = 512;
						cGame.AddActor(s_tempActor);
						SetAnim(101);
						break update;
					} else {
						if (_nCrtAnim == 25 || _nCrtAnim == 15
								|| _nCrtAnim == 19) {
							m_vX = m_vX > 0 ? 768 : -768;
						}
					}
				}
				CheckHeroTop();
				// Only while descending: any bottom probe of 12 or more, or value 5, lands the
				// hero. Without ground, 215 turns into a plain fall with its facing restored.
				if (m_vY > 0) {
					if (s_assPhyBottom >= 12 && s_assPhyBottomUp >= 12
							&& s_assPhyBottomUp != 23 || s_assPhyBottom >= 12
							|| s_assPhyBottomDown >= 12 || s_assPhyBottom == 5
							|| s_assPhyBottomDown == 5) {
						CheckLand(false);
					} else {
						if (_nCrtAnim == 215) {
							SetAnimFallDown(0);
							m_flipX = !m_flipX;
						}
					}
				}
				// The jump animation ending before landing turns into the generic fall; 215 and 22
				// keep their own arc.
				if (IsAnimEnded() && _nCrtAnim != 215 && _nCrtAnim != 22) {
					SetAnimFallDown(0);
					CheckEnvironment(true);
				}
				// Switches 22 to 23 at the apex, when this update's gravity would stop the rise:
				// for example m_vY -1024 plus 2048 is no longer negative.
				if (_nCrtAnim == 22) {
					if (m_vY < 0 && (m_vY + m_aY) >= 0) {
						SetAnim(23);
					}
				}
				cActor.checkCameraLock(this);
				break update;
			}
			// Takeoff: 233 launches at once, 21 after its animation. Upward speed is 15 from item
			// type 51, 34 with a final boss and 30 otherwise. Forward speed is 6 on a running
			// type-43 item, 15 with a final boss and 12 otherwise, in pixels per update.
			case 21:
			case 233: {
				m_vY = 0;
				m_vX = 0;
				if (IsAnimEnded() || _nCrtAnim == 233) {
					SetAnim(22);
					if (s_assStandOnItem != null && s_assStandOnItem.m_actorType == 51) {
						m_vY = -3840;
					} else if (cGame.s_finalboss != null) {
						m_vY = -8704;
					} else {
						m_vY = -7680;
					}
					if (s_assStandOnItem != null && s_assStandOnItem.m_actorType == 43
							&& s_assStandOnItem.IsCinematicRunning()) {
						m_vX = m_flipX ? -1536 : 1536;
					} else if (cGame.s_finalboss != null) {
						m_vX = m_flipX ? -3840 : 3840;
					} else {
						m_vX = m_flipX ? -3072 : 3072;
					}
				}
				cActor.checkCameraLock(this);
				break update;
			}
			// Attached to _link; losing the link starts a fall.
			case 27: {
				if (_link == null) {
					SetAnimFallDown(0);
				}
				break update;
			}
			// Hanging still; a down press drops with speed 0, because m_vY was just cleared.
			case 28:
			case 318: {
				m_aY = 0;
				m_aX = 0;
				m_vY = 0;
				m_vX = 0;
				if (cGame.IsKeyPressed(33024)) {
					SetAnimFallDown(m_vY);
				}
				break update;
			}
			// Wall slide: it ends in hang 28 or 318 once below _desPY. With no target and the
			// slide mode reset to -1, it becomes a fall.
			case 29:
			case 315: {
				if (_desPY != 0) {
					if (m_pY > _desPY) {
						if (_nCrtAnim == 315) {
							SetAnim(318);
						} else {
							SetAnim(28);
						}
					}
					break update;
				}
				if (isWallSlide == -1) {
					SetAnimFallDown(m_vY);
				}
				break update;
			}
			// Crawling: no ground means fall, and a wall stops it and restarts the animation with
			// adjust flag 4. At the end it returns to crouch 79 or stand 0; a standing hero still
			// crouches if the tile above is over 12.
			case 32: {
				cActor.checkCameraLock(this);
				if (!s_onGround && s_assStandOnItem == null) {
					s_assCanJumpUp = false;
					SetAnimFallDown(0);
					break update;
				}
				if (CheckWall() && m_vX != 0) {
					m_vX = 0;
					SetAnimAdjust(_nCrtAnim, 4);
				}
				if (IsAnimEnded()) {
					m_vX = 0;
					SetAnim(_nCrtPrevAnim == 79 ? 79 : 0);
					if (_nCrtAnim == 0) {
						CheckTopBottom();
						if (s_assPhyTop > 12) {
							SetAnim(79);
						}
					}
				}
				break update;
			}
			case 33: {
				s_assCanClimb = true;
				// The upward wall-run speed of 6144 shrinks by 768 per update, so the run rises
				// for 8 updates.
				m_aY = 768;
				// A ledge clearable from the wall starts climb-over 74 with the hero placed 15
				// pixels past the body edge.
				if (CheckWallTopLeftRight()) {
					m_aY = 0;
					m_vY = 0;
					m_aX = 0;
					m_vX = 0;
					m_pY = _rect[1];
					m_pX = m_flipX ? _rect[0] - 15 : _rect[2] + 15;
					SetAnim(74);
					return;
				}
				// Releasing the facing direction, or running out of upward speed, ends the run.
				// Off the ground-type probes (5 and 20) the hero slides down at 9 pixels per
				// update in 34; otherwise it starts the fall animation with no speed.
				if ((m_flipX ? !cGame.IsKeyHold(4112) : !cGame.IsKeyHold(8256)) || m_vY >= 0) {
					CheckTopBottom();
					if (s_assPhyBottom != 5 && s_assPhyBottom != 20 && s_assPhyBottomDown != 5
							&& s_assPhyBottomDown != 20) {
						s_assCanHoldWall = false;
						m_vX = 0;
						m_vY = 2304;
						SetAnimAdjust(34, 36);
						HeroKickWall();
						break update;
					}
					m_vY = 0;
					m_vX = 0;
					SetAnimAdjust(43, 32);
					break update;
				}
				s_assCanHoldWall = true;
				if (IsAnimEnded()) {
					// At the end of the run, the grab test looks at row y and then y - 1 (y -= i
					// subtracts 0 and then 1). CheckHoldWallEdge makes the final decision and does
					// the snapping.
					int y = (_rect[1] + 15) / 30;
					int x;
					int x2;
					if (m_flipX) {
						x = (_rect[0] - 7) / 30;
						x2 = x + 1;
					} else {
						x = (_rect[2] + 7) / 30;
						x2 = x - 1;
					}
					boolean canHold = false;
					for (int i = 0; i < 2; i++) {
						y -= i;
						if (GetTileset(x, y) >= 19 && GetTileset(x, y - 1) <= 0 && GetTileset(x2, y) <= 0
								&& GetTileset(x2, y - 1) <= 0) {
							canHold = true;
							break;
						}
					}
					if (canHold && CheckHoldWallEdge()) {
						m_aY = 0;
						m_vY = 0;
						m_vX = 0;
					}
				}
				break update;
			}
			// Sliding down a wall: a kick-off is possible, losing the wall (front probe not 20)
			// falls, and reaching solid ground (19 or more) resumes stand/run with keys cleared.
			case 34: {
				HeroKickWall();
				if ((m_flipX ? s_assPhyLeft : s_assPhyRight) != 20) {
					SetAnimFallDown(0);
				}
				if (s_assPhyBottom >= 19) {
					UpdateAssassinStandRun();
					cGame.ClearKey();
				}
				break update;
			}
			// Falling. Air actions are allowed, a wall cancels drift in 43, and item weapon 4 may
			// attack.
			case 43:
			case 150:
			case 35: {
				s_assCanJumpWall = true;
				s_assCanClimb = true;
				s_assCanHoldWall = true;
				s_assCanHoldRail = true;
				if (_nCrtAnim == 43 && CheckWall()) {
					m_vX = 0;
					m_aX = 0;
				}
				if (s_assWeapon == 4) {
					s_assCanAttack = true;
				}
				if (_nCrtAnim == 43 && IsAnimEnded()) {
					_flags |= 64;
				}
				// Bottom-up tile 3 ends the level through 147 (case 147 sets game state 12) once
				// the hero is below the type-51 item's bottom, below _oldPY, or with neither
				// reference set.
				if (s_assPhyBottomUp == 3) {
					if ((s_LinkActor != null && s_LinkActor.m_actorType == 51 && m_pY > s_LinkActor._rect[3])
							|| (cActor._oldPY > 0 && m_pY > cActor._oldPY
									&& s_LinkActor == null)
							|| (s_LinkActor == null && cActor._oldPY == 0)) {
						SetAnim(147);
						cActor._oldPY = 0;
					}
				} else if ((s_assPhyBottom >= 12 && s_assPhyBottomUp >= 12 && s_assPhyBottomUp != 23)
						|| s_assPhyBottom >= 12
						|| s_assPhyBottomDown >= 12
						|| s_assPhyBottom == 5
						|| s_assPhyBottomDown == 5) {
					CheckLand(false);
				} else {
					// Neither ground nor tile 3: gravity resumes, and a wall slide or wall jump
					// may take over.
					m_aY = 2048;
					// A wall slide starts when a mode is set and the hero is still above _desPY,
					// or no target exists.
					if (isWallSlide != -1 && ((_desPY != 0 && m_pY < _desPY) || _desPY == 0)) {
						if (isWallSlide == 0) {
							SetAnimAdjust(29, 32);
						} else if (isWallSlide == 1) {
							// Mode 1 aligns to s_StandIn's left edge. m_flipX is set false before
							// the check below, so that branch also uses _rect[0].
							m_pX = s_StandIn._rect[0];
							GetRect();
							m_flipX = false;
							SetAnim(315);
							if (s_StandIn != null) {
								if (m_flipX) {
									m_pX = s_StandIn._rect[2];
								} else {
									m_pX = s_StandIn._rect[0];
								}
							}
						}
						// CheckEnvironment runs with a horizontal speed of 1 (1/256 pixel), which
						// only affects how that method reads m_vX. The speed is zeroed right
						// after, so nothing moves.
						m_vX = 1;
						CheckEnvironment(true);
						m_vX = 0;
						if (_desPX != 0) {
							if (isWallSlide == 0) {
								m_pX = _desPX;
							}
						}
						// Slides at a constant 9 pixels per update with gravity off.
						m_vY = 2304;
						m_aY = 0;
					} else if (CheckWall()
							&& (m_flipX && (cGame.IsKeyHold(2) || cGame.IsKeyPressed(2))
									|| !m_flipX && (cGame.IsKeyHold(8) || cGame.IsKeyPressed(8))
									|| cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388))) {
						// Mid-fall wall jump. The rule is the same as in the jump group, but the
						// snap uses the rect edge itself, for example 95 / 30 * 30 + 1 = 91.
						if (s_assCanJumpWall && m_paramTime != 0
								&& !s_faceWallTop
								&& (!m_flipX ? s_assPhyRight == 20
										: s_assPhyLeft == 20)) {
							m_paramTime = 0;
							m_vY = m_aX = m_vX = m_aY = 0;
							if (m_flipX) {
								m_pX = (_rect[0]) / 30 * 30 + 1;
							} else {
								m_pX = (_rect[2]) / 30 * 30 + 30 - 1;
							}
							CreateTempActor(8, 6, 17, 201);
							s_tempActor.m_flipX = m_flipX;
							s_tempActor._posX = m_pX << 8;
							s_tempActor._posY = m_pY << 8;
							s_tempActor.m_pX = m_pX;
							s_tempActor.m_pY = m_pY;
							s_tempActor.m_vY = s_tempActor.m_vX = s_tempActor.m_aX = s_tempActor.m_aY = 0;
							s_tempActor.GetRect();
							s_tempActor._flags = 512;
							cGame.AddActor(s_tempActor);
							SetAnim(101);
							break update;
						}
						// Pressing into a wall without a jump leaves only 3 pixels per update of
						// drift.
						if (m_vX != 0) {
							m_vX = m_vX > 0 ? 768 : -768;
						}
					}
					if (_nCrtAnim != 43 && _nCrtAnim != 150 && _nCrtAnim != 35
							&& _nCrtAnim != 29) {
						if (IsAnimEnded()) {
							SetAnim(35);
						}
					}
				}
				cActor.checkCameraLock(this);
				break update;
			}
			// Moving along a rail. Unless the hero is carried by a type-10 actor in animation 32,
			// a top probe that is not 5 drops the hero, and otherwise y snaps to the rail row
			// centre (row * 30 + 15). While the facing key is held and CanRopeMove allows it, the
			// hero moves 9 pixels per update.
			case 37: {
				if (_link == null || _link.m_actorType != 10 || _link._nCrtAnim != 32) {
					if (s_assPhyTop != 5) {
						m_pY = _rect[3];
						SetAnim(43);
						break update;
					}
					m_pY = _rect[1] / 30 * 30 + 15;
				}
				m_vX = 0;
				if ((m_flipX ? !cGame.IsKeyHold(4112) : !cGame.IsKeyHold(8256)) || !CanRopeMove(m_flipX)) {
					if (m_flipX ? !cGame.IsKeyPressed(8256) : !cGame.IsKeyHold(4112)) {
						if (IsAnimEnded()) {
							SetAnim(38);
						}
						break update;
					}
					m_flipX = !m_flipX;
					break update;
				}
				SetAnim(37);
				m_vX = m_flipX ? -2304 : 2304;
				break update;
			}
			// Hanging still on a rail. When carried by a type-10 actor, jump or forward keys
			// detach into 23 moving 15 pixels down, plus 24 pixels sideways if a side key is held.
			// On a plain rail, key 16388 climbs up (54) only if the tile one row higher is empty.
			case 38: {
				m_vX = 0;
				if (_link != null && _link.m_actorType == 10 && _link._nCrtAnim == 32) {
					if (cGame.IsKeyHold(16388) || (m_flipX ? cGame.IsKeyHold(2) : cGame.IsKeyHold(8))) {
						DestroyKeyActor();
						m_pY -= 30;
						cGame.s_assassin.SetAnim(23);
						cGame.s_assassin.m_vY = 3840;
						if (cGame.IsKeyHold(2) || cGame.IsKeyHold(8)) {
							if (m_flipX) {
								cGame.s_assassin.m_vX = -6144;
							} else {
								cGame.s_assassin.m_vX = 6144;
							}
						}
						s_assCanJumpUp = true;
					}
				} else {
					if (s_assPhyTop != 5) {
						m_pY = _rect[3];
						SetAnim(43);
						break update;
					}
					m_pY = _rect[1] / 30 * 30 + 15;
					if (cGame.IsKeyHold(16388)) {
						DestroyKeyActor();
						m_pY -= 30;
						CheckTopBottom();
						m_pY += 30;
						if (s_assPhyTop == 0) {
							SetAnimAdjust(54, 8);
						}
					}
				}
				// Down drops from the rail only when the row below is empty; in that case the feet
				// are placed 15 pixels below the rect bottom.
				if (cGame.IsKeyHold(33024)) {
					m_pY += 30;
					CheckTopBottom();
					m_pY -= 30;
					if (s_assPhyTop == 0) {
						m_pY = _rect[3] + 15;
						SetAnim(43);
					}
					break update;
				}
				if (m_flipX ? !cGame.IsKeyHold(4112) : !cGame.IsKeyHold(8256)) {
					if (m_flipX ? cGame.IsKeyPressed(8256) : cGame.IsKeyHold(4112)) {
						m_flipX = !m_flipX;
					}
					break update;
				}
				SetAnim(37);
				break update;
			}
			// Motion stops after frame 9. At the end the hero stands, settled by EnsureOnGround;
			// the return skips the post-switch checks.
			case 49: {
				if (_nCrtAFrame > 9) {
					m_vY = 0;
					m_vX = 0;
				}
				if (IsAnimEnded()) {
					SetAnim(0);
					EnsureOnGround();
				}
				return;
			}
			// Death: on the first tick of frame 1, health is zeroed through setHeroDamage(999),
			// which does nothing in god mode or the attack states it excludes. Remaining speed is
			// quartered each update, a type-51 item's speed is added, and the end sets game state
			// 12.
			case 50:
			case 241: {
				if (_nCrtAFrame == 1 && _nCrtTime == 0) {
					setHeroDamage(999);
					_son = null;
					cGame.PlaySound(19);
				}
				m_vX >>= 2;
				m_vY = 0;
				m_aY = 0;

				if (s_assStandOnItem != null
						&& s_assStandOnItem.m_actorType == 51) {
					m_vX += s_assStandOnItem.m_vX;
				}
				if (IsAnimEnded()) {
					cGame.setGameState(12);
				}
				return;
			}
			// Climbing up from a rail: at the end the hero is raised one tile and settled on the
			// ground.
			case 54: {
				if (IsAnimEnded()) {
					m_pY -= 30;
					EnsureOnGround();
					SetAnim(0);
				}
				break update;
			}
			// At the end the hero goes to 65 if any key in mask 127999 is held, and to 59
			// otherwise.
			case 56: {
				m_vY = 0;
				m_vX = 0;
				if (IsAnimEnded()) {
					if (cGame.IsKeyHold(127999)) {
						SetAnim(65);
					} else {
						SetAnim(59);
					}
				}
				break update;
			}
			// These animations are changed only from outside this switch; break update keeps the
			// stand/run logic from overriding them.
			case 59:
			case 65:
			case 164:
			case 211:
			case 297: {
				break update;
			}
			// Hanging on an edge. Unless the hang came from climb-down 63, the hero climbs up (62)
			// at once; after 63 it waits for a jump or forward key. s_assCanFall lets a down press
			// drop (post-switch).
			case 60: {
				if (_nCrtPrevAnim != 63 || cGame.IsKeyHold(16388)
						|| m_flipX && cGame.IsKeyHold(4114) || !m_flipX
						&& cGame.IsKeyHold(8264)) {
					SetAnim(62);
				}
				s_assCanFall = true;
				break update;
			}
			case 61:
			case 203: {
				m_vX = m_vY = 0;
				// Far-edge hang 61 lets go when its 40-update timer ends, when the wall tile at
				// mid-height is gone (id under 12) and no item is underfoot, or when down is
				// pressed. It never lets go while on item type 43. Short-circuit evaluation means
				// 203 never touches the timer.
				if ((_nCrtAnim != 203 && (--m_Timer == 0
						|| GetTileset((m_pX + (m_flipX ? -15 : 15)) / 30,
								(m_pY + 15) / 30) < 12
						&& s_assStandOnItem == null) || cGame.IsKeyPressed(33024))
						&& (s_assStandOnItem == null
								|| s_assStandOnItem != null
								&& s_assStandOnItem.m_actorType != 43)) {
					DestroySonActor();
					DestroyKeyActor();
					// Lowering by the body height keeps the hands at the edge as the fall
					// animation starts.
					m_pY += _rect[3] - _rect[1];
					SetAnimFallDown(0);
				}
				// 203 shows attack hint 8 while s_canBeAttack lives. Pressing attack starts 204
				// and puts the enemy 15 pixels in front of the hero.
				if (_nCrtAnim == 203) {
					if (s_canBeAttack == null || s_canBeAttack.isEnemyDead()) {
						DestroyKeyActor();
					} else {
						AddHintKey(8, m_pX, m_pY - 115);
						if (cGame.IsKeyPressed(65568)) {
							DestroyKeyActor();
							SetAnim(204);
							s_canBeAttack.m_pX = m_flipX ? m_pX + 15 : m_pX - 15;
							s_canBeAttack = null;
						}
					}
				}
				// A jump or forward press climbs up from either hang.
				if (cGame.IsKeyPressed(16388)
						|| m_flipX && cGame.IsKeyPressed(4114)
						|| !m_flipX && cGame.IsKeyPressed(8264)) {
					DestroySonActor();
					DestroyKeyActor();
					SetAnim(62);
				}
				break update;
			}
			// At the end the hero moves 15 pixels onto the ledge and stands, crouched under a low
			// ceiling.
			case 62: {
				if (IsAnimEnded()) {
					m_pX += m_flipX ? -15 : 15;
					SetAnimAdjust(s_assPhyTop > 12 ? 79 : 0, 9);
				}
				break update;
			}
			case 63: {
				if (IsAnimEnded()) {
					SetAnim(60);
				}
				break update;
			}
			// Ground attacks: lunge, wall stop and, with no ground, a fall. Pressing attack in
			// 67/68 against a type-11 enemy in mode 2 whose blood is at or below the kill
			// threshold for the difficulty queues a special kill; otherwise the combo tables run.
			case 67:
			case 68:
			case 69:
			case 112:
			case 113:
			case 114:
			case 115: {
				HeroAttackMove();
				if (m_vX != 0 && CheckWall()) {
					m_vX = 0;
				}
				if (!s_onGround && s_assStandOnItem == null) {
					SetAnimFallDown(0);
					return;
				}
				s_assCanAttack = false;
				if (cGame.IsKeyPressed(65568) && (_nCrtAnim == 67 || _nCrtAnim == 68)
						&& s_assStandOnItem == null && s_HeroMoveToEnemy != null
						&& s_HeroMoveToEnemy.m_actorType == 11
						&& s_HeroMoveToEnemy.m_params[0] == 2
						&& s_HeroMoveToEnemy.m_blood <= cActor.ENEMY_CAN_BE_KILLED_BLOOD[cGame.s_difficulty]) {
					canSkipSprite = false;
					if (_nCrtNextAnim == -1) {
						// Chooses 183 or 184 at random; Math.abs on the random int then % 2 yields
						// only 0 or 1.
						_nCrtNextAnim = Math.abs(GLLib.s_math_random.nextInt()) % 2;
						switch (_nCrtNextAnim) {
						case 0:
							_nCrtNextAnim = 183;
							break;
						case 1:
							_nCrtNextAnim = 184;
							break;
						default:
							break;
						}
					}
				} else {
					CheckAllCombats();
					if (cGame.s_SwordLight != null) {
						cGame.s_SwordLight.SwordLightSetAnim();
					}
				}
				// The current attack keeps playing until the combo allows an early switch or it
				// ends.
				if (!canSkipSprite && !IsAnimEnded()) {
					break update;
				}
				// On item type 51, follow-up 112 is only allowed after the full animation and is
				// then dropped.
				if (_nCrtNextAnim == 112 && s_assStandOnItem != null
						&& s_assStandOnItem.m_actorType == 51) {
					if (!IsAnimEnded()) {
						break update;
					}
					_nCrtNextAnim = -1;
				}
				canSkipSprite = false;
				// && binds tighter than ||, so 183 needs a living target while 184 and 205 turn on
				// blur and freeze the hero unconditionally.
				if (s_HeroMoveToEnemy != null && s_HeroMoveToEnemy.m_blood > 0
						&& _nCrtNextAnim == 183 || _nCrtNextAnim == 184 || _nCrtNextAnim == 205) {
					cGame.enableBlur();
					m_vX = 0;
					m_vY = 0;
				} else if (s_HeroMoveToEnemy != null && s_HeroMoveToEnemy.m_blood <= 0) {
					_nCrtNextAnim = -1;
				}
				// A queued animation starts now; otherwise the hero returns to stand/run.
				if (_nCrtNextAnim != -1) {
					SetAnim(_nCrtNextAnim);
					_nCrtNextAnim = -1;
					break update;
				}
				UpdateAssassinStandRun();
				break update;
			}
			// Climb-over: at the end the hero is moved two tiles forward and falls onto the ledge;
			// the return skips the post-switch checks.
			case 74: {
				if (IsAnimEnded()) {
					m_pX += m_flipX ? -60 : 60;
					SetAnimFallDown(0);
				}
				return;
			}
			// Crouch-down 78 ends in crouch 79, and stand-up 80 ends in idle 1.
			case 78:
			case 80: {
				if (IsAnimEnded()) {
					if (_nCrtAnim == 78) {
						SetAnim(79);
					} else {
						SetAnim(1);
					}
				}
				break update;
			}
			// Forces weapon 1, shows hint key 8 40 pixels above the head and holds the hero still
			// until the end sets flag 64.
			case 89: {
				setWeapon(1);
				AddHintKey(8, m_pX, _rect[1] - 40);
				m_vY = 0;
				m_vX = 0;
				m_aY = 0;
				m_aX = 0;
				if (IsAnimEnded()) {
					_flags |= 64;
				}
				break update;
			}
			// Clears any key prompt. topkilledjump 1 or 2 bounces the hero right or left at 24
			// pixels per update with a 4-pixel upward kick into 157. Otherwise the end stands the
			// hero on ground (a probe of 20 or more) or starts a fall.
			case 90: {
				_key = null;
				m_vY = 0;
				DestroyKeyActor();
				cGame.ClearKey();
				if (topkilledjump != 0) {
					if (topkilledjump == 1) {
						m_vX = 6144;
						m_flipX = false;
					} else if (topkilledjump == 2) {
						m_vX = -6144;
						m_flipX = true;
					}
					m_vY = -1024;
					SetAnim(157);
					topkilledjump = 0;
					break update;
				}
				if (IsAnimEnded()) {
					if (s_assPhyBottom < 20 && s_assPhyBottomDown < 20) {
						SetAnimFallDown(0);
					} else {
						SetAnim(0);
						EnsureOnGround();
					}
				}
				break update;
			}
			// Frozen until the end, then stand; the return skips the post-switch checks.
			case 91: {
				m_vY = 0;
				m_vX = 0;
				m_aY = 0;
				m_aX = 0;
				if (IsAnimEnded()) {
					SetAnim(0);
				}
				return;
			}
			// Kick-off: frozen, then at the end the facing flips and the hero leaves at 12 pixels
			// per update. A ceiling probe of 20 turns this into a fall; otherwise jump 36 launches
			// it upward.
			case 92:
			case 101: {
				m_aY = m_aX = m_vY = m_vX = 0;
				if (IsAnimEnded()) {
					m_flipX = !m_flipX;
					m_vX = m_flipX ? -3072 : 3072;
					m_vY = s_assPhyTop == 20 ? 0 : -7680;
					if (m_vY == 0) {
						SetAnimFallDown(0);
					} else {
						SetAnimAdjust(36, 36);
					}
				}
				break update;
			}
			// Step-ups: 107, 108 and 109 raise the hero by 30, 60 and 90 pixels, (anim - 107 + 1)
			// * 30, and move one tile forward.
			case 109:
			case 108:
			case 107: {
				if (IsAnimEnded()) {
					CheckTopBottom();
					m_pY -= (_nCrtAnim - 107 + 1) * 30;
					m_pX += (!m_flipX ? 30 : -30);
					SetAnimAdjust(0, 9);
				}
				break update;
			}
			case 110: {
				if (IsAnimEnded()) {
					_flags |= 64;
				}
				break update;
			}
			case 122: {
				if (IsAnimEnded()) {
					SetAnimAdjust(53, 1032);
				}
				break update;
			}
			// Moves forward 12 pixels per update. At the end, or once the front tile is no longer
			// 3, the hero drops one tile into 147 with isInWater set.
			case 146: {
				m_vX = m_flipX ? -3072 : 3072;
				if (IsAnimEnded() || (m_flipX && s_assPhyLeft != 3 || !m_flipX
						&& s_assPhyRight != 3)) {
					m_pY = m_pY + 30;
					SetAnim(147);
					isInWater = true;
				}
				break update;
			}
			// At the end isInWater is set and game state 12 begins, the same end state death uses.
			case 147: {
				m_aY = m_aX = 0;
				m_vY = m_vX = 0;
				if (IsAnimEnded()) {
					if (_nCrtAnim == 145) {
						m_pY = m_pY + 30;
					}
					isInWater = true;
					cGame.setGameState(12);
					return;
				}
				break update;
			}
			// High-jump rise at a fixed 30 pixels per update, then the arc (149).
			case 148: {
				m_vY = -7680;
				if (IsAnimEnded()) {
					SetAnim(149);
				}
				break update;
			}
			// Drifts with the saved _oldvX, or 6 pixels per update forward when none is saved,
			// under normal gravity. _oldvX is cleared when the arc ends.
			case 149: {
				m_vX = _oldvX != 0 ? _oldvX : m_flipX ? -1536 : 1536;
				m_aY = 2048;
				if (IsAnimEnded()) {
					_oldvX = m_vX = 0;
					SetAnim(150);
				}
				break update;
			}
			// Slide after landing from 150 at 6 pixels per update, then stand; the return skips
			// the post-switch checks.
			case 152: {
				m_vX = m_flipX ? -1536 : 1536;
				if (IsAnimEnded()) {
					SetAnim(0);
				}
				return;
			}
			// Frozen until the end, then 157 launches with the saved _oldvX.
			case 156: {
				m_aY = m_aX = 0;
				m_vY = m_vX = 0;
				if (IsAnimEnded()) {
					m_vX = _oldvX;
					m_vY = 0;
					SetAnim(157);
				}
				return;
			}
			case 165: {
				m_aY = 2048;
				if (IsAnimEnded()) {
					SetAnimFallDown(0);
				}
				break update;
			}
			// Falls through into 184/205. Once per kill, if the target is within 30 pixels
			// vertically, it is pinned 30 pixels in front and switched to animation 106; 184 does
			// the same with 35 pixels and animation 107. Both count statistic 0.
			case 183: {
				if (s_HeroMoveToEnemy != null && s_HeroMoveToEnemy._nCrtAnim != 106 && Math.abs(s_HeroMoveToEnemy.m_pY - m_pY) < 30) {
					s_HeroMoveToEnemy.SetAnim(106);
					cGame.AddStatistic(0);
					s_HeroMoveToEnemy.CreateSpecialKilledSoul();

					if (m_flipX) {
						s_HeroMoveToEnemy.m_pX = m_pX - 30;
					} else {
						s_HeroMoveToEnemy.m_pX = m_pX + 30;
					}
					s_HeroMoveToEnemy.m_pY = m_pY;

				}
			}
			case 184:
			case 205: {
				if (_nCrtAnim == 184 && s_HeroMoveToEnemy != null && s_HeroMoveToEnemy._nCrtAnim != 107 && Math.abs(s_HeroMoveToEnemy.m_pY - m_pY) < 30) {
					s_HeroMoveToEnemy.SetAnim(107);
					cGame.AddStatistic(0);
					s_HeroMoveToEnemy.CreateSpecialKilledSoul();

					if (m_flipX) {
						s_HeroMoveToEnemy.m_pX = m_pX - 35;
					} else {
						s_HeroMoveToEnemy.m_pX = m_pX + 35;
					}
					s_HeroMoveToEnemy.m_pY = m_pY;

				}
				// The execution holds until it ends or the target disappears. Then blur and slow
				// motion stop, the hero stands and the target is killed.
				m_vX = m_vY = 0;
				if (!IsAnimEnded() && s_HeroMoveToEnemy != null) {
					break update;
				}
				cGame.disableBlur();
				cActor.StopSlowMotion();

				SetAnim(0);
				if (s_HeroMoveToEnemy != null) {
					s_HeroMoveToEnemy.m_blood = 0;
					setEnemyDeadAnim(s_HeroMoveToEnemy);
					s_HeroMoveToEnemy = null;
				}
				break update;
			}
			// Crawling inside IsInHideRange at 14 pixels per update, with turning as in the crouch
			// code.
			case 199: {
				if (!s_onGround && s_assStandOnItem == null) {
					s_assCanJumpUp = false;
					SetAnimFallDown(0);
					break update;
				}
				if (CheckWall() && m_vX != 0) {
					m_vX = 0;
					SetAnimAdjust(_nCrtAnim, 4);
				}
				if (cGame.IsKeyHold(4112)) {
					if (m_flipX) {
						m_vX = -3584;
					} else {
						m_flipX = true;
					}
					cActor.checkCameraLock(this);
				} else if (cGame.IsKeyHold(8256)) {
					if (!m_flipX) {
						m_vX = 3584;
					} else {
						m_flipX = false;
					}
					cActor.checkCameraLock(this);
				} else if (!cGame.IsKeyHold(12368)) {
					// With none of the keys in mask 12368 held, the crawl stops in crouch 79.
					m_vX = 0;
					SetAnim(79);
				}
				break update;
			}
			// Follow-up 204 returns to the edge hang 203 when it ends.
			case 204: {
				if (IsAnimEnded()) {
					SetAnim(203);
				}
				return;
			}
			// Riding or landing on an item: y follows the item's m_pY (type 66 in animations
			// 11/12) or one pixel below its top. On the last frame over a type-60 item, x centres
			// on it and the hero stands.
			case 209: {
				if (s_assStandOnItem != null) {
					if (s_assStandOnItem.m_actorType == 66
							&& (s_assStandOnItem._nCrtAnim == 11 || s_assStandOnItem._nCrtAnim == 12)) {
						m_pY = s_assStandOnItem.m_pY;
					} else {
						m_pY = s_assStandOnItem._rect[1] + 1;
					}
					if (_nCrtAFrame == _sprite.GetAFrames(_nCrtAnim) - 1
							&& s_assStandOnItem.m_actorType == 60) {
						m_pX = s_assStandOnItem.m_pX;
						SetAnim(0);
					}
					// At the end x centres on the item; a type-66 item in animation 12 puts the
					// hero into 228, any other item into stand.
					if (IsAnimEnded()) {
						if (s_assStandOnItem.m_actorType == 66
								&& (s_assStandOnItem._nCrtAnim == 11 || s_assStandOnItem._nCrtAnim == 12)) {
							m_pX = s_assStandOnItem.m_pX;
						} else {
							m_pX = (s_assStandOnItem._rect[0] + s_assStandOnItem._rect[2]) >> 1;
						}
						if (s_assStandOnItem != null
								&& s_assStandOnItem.m_actorType == 66
								&& s_assStandOnItem._nCrtAnim == 12) {
							SetAnim(228);
							return;
						}
						SetAnim(0);
						return;
					}
				}
				return;
			}
			// Rises 7 pixels per update until the end, then starts the wall-bounce jump 215 from
			// rest.
			case 214: {
				m_vY = -1792;
				if (IsAnimEnded()) {
					m_vY = 0;
					SetAnim(215);
				}
				return;
			}
			// Dash attack: 30 pixels per update on frames 2 and 3, stopped by any side probe that
			// is not 0. At the end half the speed continues into 217 with flag 64 set.
			case 216: {
				if (_nCrtAFrame >= 2 && _nCrtAFrame <= 3) {
					m_vX = m_flipX ? -7680 : 7680;
				} else {
					m_vX = 0;
				}
				if (m_flipX && s_assPhyLeft != 0 || !m_flipX
						&& s_assPhyRight != 0) {
					SetAnimFallDown(0);
				}
				if (IsAnimEnded()) {
					m_vX >>= 1;
					SetAnim(217);
					_flags |= 64;
				}
				return;
			}
			// Gravity returns on frame 0. Touching ground re-probes with s_checkY, clears flag bit
			// 64 (& -65) and stops the hero.
			case 217: {
				if (_nCrtAFrame == 0) {
					m_aY = 2048;
				}
				if (s_onGround || s_assPhyBottom == 5) {
					s_checkY = true;
					CheckEnvironment(true);
					_flags &= -65;
					m_vY = m_vX = m_aY = m_aX = 0;
				}
				if (IsAnimEnded()) {
					SetAnim(0);
				}
				return;
			}
			// These animations are driven elsewhere; returning skips every check in this method.
			case 225:
			case 244:
			case 250:
			case 294:
			case 310:
			case 313: {
				return;
			}
			// On an item, jump or forward keys leap off (235) only with no _link or when facing
			// away from the linked actor; the link is then dropped. At the end the hero drops 8
			// pixels into 252.
			case 228: {
				m_aY = 0;
				m_vY = 0;
				m_aX = 0;
				m_vX = 0;
				if (cGame.IsKeyHold(16388) || cGame.s_assassin.m_flipX && cGame.IsKeyHold(2)
						|| !cGame.s_assassin.m_flipX && cGame.IsKeyHold(8)) {
					if (cGame.s_assassin._link == null
							|| cGame.s_assassin.m_flipX != cGame.s_assassin._link.m_pX < cGame.s_assassin.m_pX) {
						cGame.s_assassin.SetAnim(235);
						cGame.s_assassin._link = null;
						DestroyKeyActor();
					}
				} else if (cGame.IsKeyPressed(4112)) {
					m_flipX = true;
				} else if (cGame.IsKeyPressed(8256)) {
					m_flipX = false;
				}
				if (IsAnimEnded()) {
					m_pY += 8;
					SetAnim(252);
				}
				return;
			}
			case 235:
			case 238: {
				// On frame 1 the leap aims at a linked type-66 or type-51 actor over a set number
				// of steps: 8 for type 66, 10 for type 51, halved for type 51 when within 90
				// pixels on either axis. A dx of 120 over 8 steps gives (120 << 8) / 8 = 3840,
				// which is 15 pixels per update.
				if (_nCrtAFrame == 1) {
					if (cGame.s_assassin._link != null && (cGame.s_assassin._link.m_actorType == 66
							|| cGame.s_assassin._link.m_actorType == 51)) {
						int steps;
						if (cGame.s_assassin._link.m_actorType == 51) {
							steps = 10;
						} else {
							steps = 8;
						}
						if ((Math.abs(cGame.s_assassin._link.m_pX - m_pX) < 90
								|| Math.abs(cGame.s_assassin._link.m_pY - m_pY) < 90)
								&& cGame.s_assassin._link.m_actorType == 51) {
							steps >>= 1;
						}
						m_vX = 0;
						m_vY = 0;
						final int speedX = (_link.m_pX - m_pX << 8) / steps;
						final int speedY = (_link.m_pY - m_pY << 8) / steps;
						m_vX = speedX;
						m_vY = speedY;
					} else if (cGame.s_assassin._link == null || cGame.s_assassin._link != null
							&& cGame.s_assassin._link.m_actorType != 66
							&& cGame.s_assassin._link.m_actorType != 51) {
						// Without such a link the leap goes 28 pixels forward and 39 upward per
						// update.
						m_vX = m_flipX ? -7168 : 7168;
						m_vY = -9984;
					}
				}
				// With a link, the arrival pose (236 or 239) follows the end. Without one,
				// ceilings and walls are handled and the hero falls.
				if (cGame.s_assassin._link != null && (cGame.s_assassin._link.m_actorType == 66
						|| cGame.s_assassin._link.m_actorType == 51)) {
					if (IsAnimEnded()) {
						SetAnim(_nCrtAnim == 235 ? 236 : 239);
					}
					return;
				}
				CheckHeroTop();
				if (CheckWall()) {
					m_aX = 0;
					m_vX = 0;
					SetAnimFallDown(0);
				}
				if (IsAnimEnded()) {
					SetAnimFallDown(0);
				}
				return;
			}
			// Riding item type 51 in animation 8, the hero detaches and falls once not below it.
			// Otherwise weak gravity of 512 applies.
			case 236:
			case 239: {
				if (cGame.s_assassin._link != null && cGame.s_assassin._link.m_actorType == 51
						&& cGame.s_assassin._link._nCrtAnim == 8) {
					if (m_pY <= cGame.s_assassin._link.m_pY) {
						s_assStandOnItem = null;
						SetAnimFallDown(0);
					}
					return;
				}
				m_aY = 512;
				return;
			}
			// Landing on an item: stand, or ride pose 228 on a type-66 item in animation 12. x
			// snaps to the item unless it is type 51.
			case 237:
			case 240: {
				if (IsAnimEnded()) {
					if (s_assStandOnItem != null && s_assStandOnItem.m_actorType == 66
							&& s_assStandOnItem._nCrtAnim == 12) {
						SetAnim(228);
					} else {
						SetAnim(0);
					}
					m_vX = 0;
					m_vY = 0;
					if (s_assStandOnItem != null && s_assStandOnItem.m_actorType != 51) {
						m_pX = s_assStandOnItem.m_pX;
					}
				}
				return;
			}
			// Leap off a swing: 242 becomes 243 at the apex, and 243 ends in a fall.
			case 242:
			case 243: {
				m_aY = 2048;
				if (_nCrtAnim == 242 && m_vY >= 0) {
					SetAnim(243);
				}
				if (_nCrtAnim == 243 && IsAnimEnded()) {
					SetAnimFallDown(0);
				}
				CheckHeroTop();
				if (CheckWall()) {
					CheckEnvironment(true);
					m_aX = 0;
					m_vX = 0;
				}
				return;
			}
			// Same level-ending rule as in the falling case: bottom-up tile 3 below the item or
			// _oldPY reference starts 147.
			case 252: {
				m_aY = 2048;
				if (s_assPhyBottomUp == 3 && (s_LinkActor != null && s_LinkActor.m_actorType == 51
						&& m_pY > s_LinkActor._rect[3]
						|| cActor._oldPY > 0 && m_pY > cActor._oldPY && s_LinkActor == null
						|| s_LinkActor == null && cActor._oldPY == 0)) {
					SetAnim(147);
					cActor._oldPY = 0;
				}
				break update;
			}
			// At the end the sprite frame's offset is added, mirrored in x when flipped, plus 15
			// pixels down. The fall then starts where the last frame was drawn.
			case 257: {
				if (IsAnimEnded()) {
					m_pY += _sprite.GetAFramesOY(_nCrtAnim, _nCrtAFrame) + 15;
					m_pX += (m_flipX ? -_sprite.GetAFramesOX(_nCrtAnim,
							_nCrtAFrame) : _sprite
							.GetAFramesOX(_nCrtAnim, _nCrtAFrame));
					SetAnimFallDown(0);
				}
				return;
			}
			// Waiting pose: up starts vertical jump 259, a side key faces that way and starts 261,
			// and down drops.
			case 258: {
				if (cGame.IsKeyPressed(16388)) {
					SetAnim(259);
					return;
				}
				if (cGame.IsKeyPressed(2) || cGame.IsKeyPressed(8)
						|| cGame.IsKeyPressed(4112)
						|| cGame.IsKeyPressed(8256)) {
					if (cGame.IsKeyPressed(2) || cGame.IsKeyPressed(4112)) {
						m_flipX = true;
					} else {
						if (cGame.IsKeyPressed(8) || cGame.IsKeyPressed(8256)) {
							m_flipX = false;
						}
					}
					SetAnim(261);
					return;
				}
				if (cGame.IsKeyPressed(33024)) {
					SetAnimFallDown(0);
				}
				return;
			}
			// Same inputs as 258; without input the animation returns to 258 when it ends.
			case 260:
			case 262: {
				if (cGame.IsKeyPressed(16388)) {
					SetAnim(259);
				} else {
					if (cGame.IsKeyPressed(2) || cGame.IsKeyPressed(8)
							|| cGame.IsKeyPressed(4112)
							|| cGame.IsKeyPressed(8256)) {
						if (cGame.IsKeyPressed(2) || cGame.IsKeyPressed(4112)) {
							m_flipX = true;
						} else {
							if (cGame.IsKeyPressed(8) || cGame.IsKeyPressed(8256)) {
								m_flipX = false;
							}
						}
						SetAnim(261);
					}
				}
				if (IsAnimEnded()) {
					SetAnim(258);
				}
				return;
			}
			// Launch at the end: 259 straight up at 45 pixels per update (11520 >> 8), 261 also 18
			// pixels per update sideways.
			case 259:
			case 261: {
				if (IsAnimEnded()) {
					if (_nCrtAnim == 259) {
						m_vX = 0;
						m_vY = -11520;
						SetAnim(263);
						return;
					}
					if (_nCrtAnim == 261) {
						m_vX = m_flipX ? -4608 : 4608;
						m_vY = -11520;
						SetAnim(264);
						return;
					}
				}
				return;
			}
			case 263:
			case 264: {
				s_assCanHoldRail = true;
				// Heavy gravity of 15 pixels per update squared stops the 45-pixel launch after 3
				// updates (11520 / 3840), which switches to the descent poses.
				m_aY = 3840;
				if (m_vY >= 0) {
					if (_nCrtAnim == 264) {
						SetAnim(266);
					} else {
						if (_nCrtAnim == 263) {
							SetAnim(265);
						}
					}
				}
				CheckHeroTop();
				if (CheckWall()) {
					m_vX = m_aX = 0;
					SetAnimFallDown(0);
				}
				break update;
			}
			// Descent poses: fall at the end, or on hitting a wall.
			case 265:
			case 266: {
				if (IsAnimEnded()) {
					SetAnimFallDown(0);
				}
				CheckHeroTop();
				if (CheckWall()) {
					m_vX = m_aX = 0;
					SetAnimFallDown(0);
				}
				break update;
			}
			// Walks at 4 pixels per update toward the centre of _extraLink while it is type 27 or
			// 10, or while any enemy sees the hero, with god time held at 100. Within 4 pixels x
			// snaps and the hero enters 291 (type 10) or 268 (type 27). Otherwise god time ends
			// and the hero stands.
			case 267: {
				s_playerInGodTime = 100;
				if (_extraLink != null && (_extraLink.m_actorType == 27 || _extraLink.m_actorType == 10)
						|| cActor.isAnyEnemySeeHero()) {
					if (!cGame.s_assassin.s_onGround) {
						cGame.s_assassin.EnsureOnGround();
					}
					final int tmpX = (_extraLink.m_actorType == 10) ? (_extraLink._rect[0] + _extraLink._rect[2]) >> 1 : (_extraLink._rectAtt[0] + _extraLink._rectAtt[2]) >> 1;
					final int x = tmpX - m_pX;
					if (Math.abs(x) <= 4) {
						m_pX = tmpX;
						m_flipX = false;
						if (_extraLink.m_actorType == 10) {
							SetAnim(291);
						} else {
							SetAnim(268);
							_extraLink.SetAnim(1);
						}

					} else if (x < 0) {
						m_flipX = true;
						m_vX = -1024;
					} else {
						m_flipX = false;
						m_vX = 1024;
					}
					return;
				}
				s_playerInGodTime = 0;
				SetAnim(0);
				return;
			}
			// Hidden inside the type-27 actor. The animation is pinned to its last frame, with
			// hint key 102 for leaving. Any other key leaves. An enemy in view within 90 pixels
			// switches the hint to 8, and pressing attack then starts ambush 270 with the link
			// playing animation 3.
			case 268: {
				m_vX = m_vY = 0;
				if (!IsAnimEnded() && _nCrtAFrame < _sprite.GetAFrames(_nCrtAnim) - 2
						|| _extraLink == null || _extraLink.m_actorType != 27) {
					return;
				}
				if ((_key == null || cGame.s_assassin._key._nCrtAnim != 102)
						&& _extraLink._nCrtAnim != 1) {
					DestroyKeyActor();
					AddHintKey(102, m_pX, m_pY - 115);
				}
				if (_key != null) {
					_key.m_pX = m_pX;
					_key.m_pY = m_pY - 115;
				}
				// The hide actor is set to animation 2 and the hero to z order -2 once; the early
				// return delays the rest to the next update.
				if (_extraLink._nCrtAnim != 2 && m_z_order != -2) {
					_extraLink.SetAnim(2);
					m_z_order = -2;
					return;
				}
				_nCrtAFrame = _sprite.GetAFrames(_nCrtAnim) - 1;
				_nCrtTime = 0;
				boolean isNearEnemy = false;
				if (s_EnemyInEyes != null) {
					if (Math.abs(s_EnemyInEyes.m_pX - m_pX) < 90) {
						isNearEnemy = true;
					}
					if (isNearEnemy) {
						if (_key == null
								|| cGame.s_assassin._key._nCrtAnim != 8) {
							DestroyKeyActor();
							AddHintKey(8, m_pX, m_pY - 115);
						}
					} else if (_key != null
							&& cGame.s_assassin._key._nCrtAnim == 8) {
						DestroyKeyActor();
					}
				} else if (_key != null
						&& cGame.s_assassin._key._nCrtAnim == 8) {
					DestroyKeyActor();
				}
				if (cGame.IsAnyKeyExceptSoftKeyPressed()
						&& (!isNearEnemy || s_EnemyInEyes == null)) {
					_extraLink.SetAnim(1);
					cGame.ClearKey();
					DestroyKeyActor();
					return;
				}
				if (isNearEnemy && cGame.IsKeyPressed(65568)
						&& s_EnemyInEyes != null) {
					DestroyKeyActor();
					_extraLink.m_pX = m_pX;
					_extraLink.m_pY = m_pY;
					_extraLink.SetAnim(3);
					SetAnim(270);
					cGame.PlaySound(13);
				}
				return;
			}
			// Leaving the hide: at the end the hero stands and the link returns to animation 2 and
			// is released.
			case 269: {
				s_playerInGodTime = 0;
				if (IsAnimEnded() && _extraLink != null && _extraLink.m_actorType == 27) {
					SetAnim(0);
					EnsureOnGround();
					_extraLink.SetAnim(2);
					_extraLink = null;
				}
				break update;
			}
			// Grab: the enemy is held in animation 133. At the end 271 starts with the enemy in
			// 145 and a 30-update timer.
			case 270: {
				s_playerInGodTime = 0;
				if (s_EnemyInEyes == null) {
					SetAnim(0);
					break update;
				}
				if (s_EnemyInEyes._nCrtAnim != 133) {
					s_EnemyInEyes.SetAnim(133);
				}
				if (IsAnimEnded()) {
					SetAnim(271);
					s_EnemyInEyes.SetAnim(145);
					m_Timer = 30;
				}
				return;
			}
			// Mash phase: a successful QuickPressKey(65568) kills the enemy (animation 135) and
			// counts statistics 0 and 3. While QuickPress_key is 0 the 30-update timer runs down
			// and the enemy breaks free to animation 5, state 1, facing the player; any progress
			// resets the timer.
			case 271: {
				s_playerInGodTime = 0;
				if (s_EnemyInEyes == null) {
					SetAnim(0);
					break update;
				}
				if (s_EnemyInEyes._nCrtAnim != 134) {
					s_EnemyInEyes.SetAnim(134);
				}
				if (_key == null || cGame.s_assassin._key._nCrtAnim != 8) {
					DestroyKeyActor();
					AddHintKey(8, m_pX, m_pY - 115);
				}
				_key.m_pX = m_pX;
				_key.m_pY = m_pY - 115;
				if (QuickPressKey(65568)) {
					QuickPress_key = 0;
					DestroyKeyActor();
					_flags &= ~0x40;
					SetAnim(0);
					s_EnemyInEyes.m_blood = 0;
					s_EnemyInEyes.SetAnim(135);
					cGame.AddStatistic(0);
					cGame.AddStatistic(3);
				}
				if (QuickPress_key == 0) {
					m_Timer--;
					if (m_Timer <= 0) {
						DestroyKeyActor();
						SetAnim(0);
						s_EnemyInEyes.SetAnim(5);
						s_EnemyInEyes.m_state = 1;
						s_EnemyInEyes.FaceToPlayer();
					}
					return;
				}
				m_Timer = 30;
				return;
			}
			// Rope-firing animations let UpdateAssassinShootRope advance the rope tip.
			case 274:
			case 273:
			case 272:
			case 275:
			case 292: {
				UpdateAssassinShootRope();
				return;
			}
			// Animations on a caught rope let updateAssassinOnRope reel or swing.
			case 277:
			case 293: {
				updateAssassinOnRope();
				return;
			}
			// Boomerang aim: the path preview is recomputed every other update until attack is
			// pressed, which starts the throw (279).
			case 278: {
				if (IsAnimEnded()) {
					_flags |= 64;
					if (cGame.IsKeyPressed(65568)) {
						SetAnim(279);
						return;
					}
					UpdateBoomerangWayPoint();
				}
				return;
			}
			// On frame 3 the boomerang spawns at the attack rect origin, moving 19 pixels per
			// update forward and Radian pixels per update upward, with flag bits 32 and 128
			// cleared.
			case 279: {
				if (_nCrtAFrame == 3) {
					createBoomerang();
					if (cGame.s_Boomerang != null) {
						cGame.s_Boomerang.m_pX = _rectAtt[0];
						cGame.s_Boomerang.m_pY = _rectAtt[1];
						cGame.s_Boomerang.m_flipX = m_flipX;
						cGame.s_Boomerang.m_vX = m_flipX ? -4864 : 4864;
						cGame.s_Boomerang.m_vY = -(Radian << 8);
						cGame.s_Boomerang._flags &= -33;
						cGame.s_Boomerang._flags &= -129;
					}
				}
				if (IsAnimEnded()) {
					SetAnim(0);
				}
				return;
			}
			case 280: {
				if (IsAnimEnded()) {
					SetAnim(38);
				}
				return;
			}
			case 282: {
				if (IsAnimEnded()) {
					SetAnim(38);
				}
				return;
			}
			case 283: {
				if (IsAnimEnded()) {
					SetAnim(0);
				}
				return;
			}
			case 284: {
				if (IsAnimEnded()) {
					_flags |= 64;
				}
				break update;
			}
			// Alternating swings: pressing attack queues the other animation, which starts when
			// the current one ends; with no press the hero stands.
			case 286:
			case 287: {
				if (!s_onGround && s_assStandOnItem == null) {
					SetAnimFallDown(0);
					return;
				}
				if (cGame.IsKeyPressed(65568)) {
					_nCrtNextAnim = -1;
					if (_nCrtAnim == 286) {
						_nCrtNextAnim = 287;
					} else {
						if (_nCrtAnim == 287) {
							_nCrtNextAnim = 286;
						}
					}
				}
				if (IsAnimEnded()) {
					if (_nCrtNextAnim != -1) {
						SetAnim(_nCrtNextAnim);
					} else {
						SetAnim(0);
					}
					_nCrtNextAnim = -1;
				}
				return;
			}
			// Same hiding loop as 268 but inside a type-10 actor: leaving goes to 285 and the
			// ambush to 270, each dropping the link.
			case 291: {
				m_vX = m_vY = 0;

				if (IsAnimEnded()
						|| _nCrtAFrame >= _sprite.GetAFrames(_nCrtAnim) - 2) {
					if (_extraLink != null && _extraLink.m_actorType == 10) {
						_nCrtAFrame = _sprite.GetAFrames(_nCrtAnim) - 1;
						_nCrtTime = 0;
						if (_key == null
								|| cGame.s_assassin._key._nCrtAnim != 102) {
							DestroyKeyActor();
							AddHintKey(102, m_pX, m_pY - 115);
						}
						_key.m_pX = m_pX;
						_key.m_pY = m_pY - 115;
						boolean isNearEnemy = false;
						if (s_EnemyInEyes != null) {
							if (Math.abs(s_EnemyInEyes.m_pX - m_pX) < 90) {
								isNearEnemy = true;
							}
							if (isNearEnemy) {
								if (_key == null
										|| cGame.s_assassin._key._nCrtAnim != 8) {
									DestroyKeyActor();
									AddHintKey(8, m_pX, m_pY - 115);
								}
							} else if (_key != null
									&& cGame.s_assassin._key._nCrtAnim == 8) {
								DestroyKeyActor();
							}
						} else if (_key != null
								&& cGame.s_assassin._key._nCrtAnim == 8) {
							DestroyKeyActor();
						}
						if (cGame.IsAnyKeyExceptSoftKeyPressed()
								&& (!isNearEnemy || s_EnemyInEyes == null)) {

							SetAnim(285);
							_extraLink = null;
							cGame.ClearKey();
							DestroyKeyActor();
						} else {
							if (isNearEnemy && cGame.IsKeyPressed(65568)
									&& s_EnemyInEyes != null) {
								DestroyKeyActor();
								_extraLink = null;
								SetAnim(270);
								cGame.PlaySound(13);
							}
						}
					}
				}
				break update;
			}
			// Switches to the gun when unlocked, advances the aim and fires on attack while a
			// target exists.
			case 295: {
				if ((s_assUnlockWeapon & 16) != 0) {
					setWeapon(16);
				}
				if (s_assWeapon == 16) {
					updateGunAim();
					if (cGame.IsKeyPressed(65568) && s_EnemyInEyes != null) {
						SetAnimShootOnHorse();
						return;
					}
				}
				return;
			}
			// Keeps the rope going until the scanned actor reaches animation 168.
			case 298: {
				if (IsAnimEnded()) {
					_flags |= 64;
				}
				if (cActor.s_scanActor != null
						&& cActor.s_scanActor._nCrtAnim != 168) {
					UpdateAssassinShootRope();
				}
				break update;
			}
			// Shot recoil poses return to aiming (303).
			case 302:
			case 301:
			case 300:
			case 299: {
				if (IsAnimEnded()) {
					SetAnim(303);
				}
				return;
			}
			// Keys in mask 62430 cancel aiming. Once the intro has ended, the aim advances each
			// update and attack fires.
			case 303: {
				if (cGame.IsKeyHold(62430)) {
					SetAnim(0);
					break update;
				}
				if (IsAnimEnded()) {
					_flags |= 64;
					updateGunAim();
					if (cGame.IsKeyPressed(65568)) {
						SetAnimShoot();
						return;
					}
				}
				return;
			}
			// Shots from the 295 pose return to it with the aim counter restarted.
			case 306:
			case 305:
			case 304: {
				if (IsAnimEnded()) {
					AimCurFrame = 0;
					AimCurTime = 0;
					SetAnim(295);
				}
				return;
			}
			case 311:
			case 312: {
				if (IsAnimEnded()) {
					UpdateAssassinStandRun();
				}
				return;
			}
			// Gliding fall: gravity 128, fall speed capped at 2 pixels per update, forward 10; key
			// 16388 gives an upward boost of 8. Hitting a wall or ground spawns one effect from
			// sprite 34, and when it finishes the hero dies (50).
			case 317: {
				m_aY = 128;
				if (m_vY >= 512) {
					m_vY = 512;
				}
				if (m_flipX) {
					m_vX = -2560;
				} else {
					m_vX = 2560;
				}
				if (cGame.IsKeyPressed(16388)) {
					m_vY = -2048;
				}
				if (CheckWall() || s_assPhyBottom >= 12
						|| s_assPhyBottom == 5) {
					m_vX = 0;
					if (cGame.s_sprites[34] != null && s_Effect == null) {
						s_Effect = cActor.AddRemoveAfterAnimEndedActor2(8, 34, 4, m_flipX, m_flipX ? _rect[0] : _rect[2], m_pY, 300);
					}
					if (s_Effect != null && s_Effect.IsAnimEnded()) {
						cGame.RemoveActor(s_Effect);
						s_Effect = null;
						m_aY = m_vY = 0;
						SetAnim(50);
					}
				}
				// s_ShowHit shows hint 1 above the hero; otherwise any key hint is removed.
				if (s_ShowHit) {
					AddHintKey(1, m_pX, m_pY - 60);
				} else {
					DestroyKeyActor();
				}
				return;
			}
			// Unhandled animations play out; at the end stand/run takes over, or a fall starts,
			// unless isInWater.
			default: {
				if (IsAnimEnded() && !isInWater && !UpdateAssassinStandRun()
						&& !isInWater) {
					SetAnimFallDown(0);
				}
				break update;
			}

			}

			// Shared stand/run tail: with both top and bottom probes above 12 the hero crouches.
			// Otherwise a crouched hero stops, and a skid loses a third of its speed each update
			// (3840, 2560, 1706...).
			if (s_assPhyTop > 12 && s_assPhyBottom > 12) {
				SetAnim(79);
			} else {
				if (_nCrtAnim == 79) {
					m_vX = 0;
					m_vY = 0;
				}
				if (_nCrtAnim == 11) {
					m_vX = (m_vX << 1) / 3;
				}
				// Holding down at a ledge may turn into climb-down; otherwise a wall is probed and
				// stand/run runs, with a fall if there is no ground.
				if (cGame.IsKeyHold(33024) && CheckClimbDownEdge()) {
					_son = null;
				} else {
					if (CheckWall()) {
						m_vX = 1;
						CheckEnvironment(true);
						m_vX = 0;
					}
					if (!UpdateAssassinStandRun()) {
						_son = null;
						s_assCanJumpUp = false;
						SetAnimFallDown(0);
					}
				}
			}
		}

		// The reference to the son actor is dropped once it plays animation 14, except during dash
		// 9.
		if (_nCrtAnim != 9 && _son != null && _son._nCrtAnim == 14) {
			_son = null;
		}
		// Deadly probe value 2 above or below, or death ground, kills at once unless the hero
		// stands on an item.
		if ((s_assPhyBottom == 2 || s_assPhyTop == 2 || isOnDeathGround())
				&& s_assStandOnItem == null) {
			m_vY = m_aY = 0;
			setHeroBlood(0);
			SetAnim(50);
		} else {
			// Probe value 6 sends message 18 to the hero.
			if (s_assPhyTop == 6 || s_assPhyBottom == 6) {
				SendMessage(18, 0, 0, this);
			}
			// Weapons can only be switched on the ground or on item types 51, 15 or 43.
			if (s_onGround
					|| s_assStandOnItem != null
					&& (s_assStandOnItem.m_actorType == 51
							|| s_assStandOnItem.m_actorType == 15 || s_assStandOnItem.m_actorType ==
							43)) {
				ChangeWeapon();
			}
			if (cGame.SelectWeaponTime > 0) {
				s_assCanJumpHigh = false;
				s_assCanJumpUp = false;
			}
			if (m_state == 0) {
				m_state = 1;
			}
			// State bit 4 suppresses weapon use for exactly one update and is then cleared.
			if ((m_state & 4) != 0) {
				m_state &= -5;
			} else {
				if (s_assCanAttack && cGame.SelectWeaponTime <= 0
						&& !cActor.IsInHideRange && !s_assNeedPressKey) {
					UseWeapon();
				}
			}
			if (s_assPhyTop == 7 || s_assPhyTop == 9) {
				s_assCanJumpUp = false;
			}
			// High jump (148) when allowed and jump or forward is pressed, or ground ahead is
			// missing. A saved _oldvX decides the facing.
			if (s_assCanJumpHigh
					&& (cGame.IsKeyPressed(16388)
							|| m_flipX && cGame.IsKeyPressed(2) || !m_flipX && cGame.IsKeyPressed(8)
							|| !isOnGroundInFront(false))
					&& _nCrtAnim != 148 && _nCrtAnim != 150
					&& _nCrtAnim != 149) {
				if (_oldvX > 0) {
					m_flipX = false;
				} else {
					if (_oldvX < 0) {
						m_flipX = true;
					}
				}
				SetAnim(148);
				s_assCanJumpHigh = false;
			} else {
				if (canBlockEnemy()) {
					s_assCanJumpUp = false;
				}
				if (s_assCanJumpUp && !s_assNeedPressKey) {
					// Jump presses. Crouched, the hero jumps only under free space (tile 12 or
					// less). Riding a type-66 item while facing its link returns at once. Airborne
					// uses 233 or 22; grounded uses 233, remembering a reference 30 pixels below
					// the feet on item type 51. A backward press starts 20 unless a non-boss enemy
					// is in front.
					if (cGame.IsKeyPressed(16398)) {
						if (cGame.IsKeyPressed(16388) || m_flipX && cGame.IsKeyPressed(2) || !m_flipX
								&& cGame.IsKeyPressed(8)) {
							m_vY = 0;
							if (_nCrtAnim == 79 || _nCrtAnim == 32
									|| _nCrtAnim == 199) {
								final int s_x = (_rect[0] + _rect[2]) / 2 / 30;
								final int s_y = _rect[1] / 30 - 1;
								if (GetTileset(s_x, s_y) <= 12) {
									SetAnim(21);
								}
							} else if (s_assStandOnItem != null
									&& s_assStandOnItem.m_actorType == 66
									&& (s_assStandOnItem._nCrtAnim == 11 || s_assStandOnItem._nCrtAnim == 12)
									&& _link != null
									&& m_flipX == _link.m_pX < m_pX) {
								return;
							} else if (!s_onGround && s_assStandOnItem == null) {
								if (cGame.IsKeyPressed(16388)) {
									SetAnim(233);
								} else {
									SetAnim(22);
								}
							} else {
								SetAnim(233);
								if (s_assStandOnItem != null
										&& s_assStandOnItem.m_actorType == 51) {
									cActor._oldPY = m_pY + 30;
								}
							}
						} else if ((!m_flipX && cGame.IsKeyPressed(2) || m_flipX && cGame.IsKeyPressed(8))
								&& (s_EnemyFaceTo == null
										|| s_EnemyFaceTo == cGame.s_finalboss
										|| s_EnemyFaceTo == cGame.m_FemaleBoss)) {
							m_vY = 0;
							SetAnim(20);
						}
						// Only 233 keeps its horizontal speed into the jump.
						if (_nCrtAnim != 233) {
							m_vX = 0;
						}
					} else {
						// A double press against the facing starts 25, only while something has
						// been found (cGame.s_FoundCounter > 0).
						if ((m_flipX && cGame.IsKeyDoublePressed(8256)
								|| !m_flipX
								&& cGame.IsKeyDoublePressed(4112))
								&& cGame.s_FoundCounter > 0) {
							SetAnim(25);
							m_vX = 0;
							m_vY = 0;
						}
					}
				}
				// Near edges reachable from the current animation are grabbed, unless probes show
				// tile 9 both at the top and at the bottom-up position.
				if (s_assCanClimb
						&& (s_assPhyTop != 9 && s_assPhyTopDown != 9 || s_assPhyBottomUp != 9)
						&& s_assCanHoldWall
						&& (CheckHoldWallEdge() || CheckHoldFarEdge())) {
					m_vX = 0;
					m_vY = 0;
					m_aY = 0;
				}
				if (s_assCanFall && cGame.IsKeyPressed(33024)) {
					SetAnimFallDown(3840);
					if (_son != null && _son.m_actorType == 14) {
						DestroySonActor();
					}
				}
				// A jump or side key during wall-jump-capable animations arms m_paramTime, which
				// the wall contact code needs.
				if (s_assCanJumpWall) {
					if (cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388)
							|| cGame.IsKeyHold(8) || cGame.IsKeyPressed(8)
							|| cGame.IsKeyHold(2) || cGame.IsKeyPressed(2)) {
						m_paramTime = 1;
					}
				}
				// A rail tile (5) above a hero allowed to grab one catches the hero in 280,
				// centred on the rail row.
				if (s_assCanHoldRail && s_assPhyTop == 5) {
					SetAnim(280);
					m_vY = m_vX = m_aX = m_aY = 0;
					m_pY = _rect[1] / 30 * 30 + 15;
				}
			}
		}
	}

	/**
	 * True only for a non-boss enemy in front within 180 pixels horizontally and 30 vertically.
	 */
	public final boolean canBlockEnemy() {
		if (s_EnemyFaceTo != null) {
			if (s_EnemyFaceTo == cGame.s_finalboss
					|| s_EnemyFaceTo == cGame.m_FemaleBoss) {
				return false;
			}
			if (IsFaceTo(s_EnemyFaceTo)
					&& Math.abs(s_EnemyFaceTo.m_pX - m_pX) < 180
					&& Math.abs(s_EnemyFaceTo.m_pY - m_pY) < 30) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Per-update logic for the flying mode. It counts updates between bomb throws, ends the game
	 * after hitting a deadly wall, and drains the magic meter; when the meter is empty it starts
	 * the zoom-out death. A switch then handles steering, bomb throws and scripted sequences, and
	 * undriven speeds decay.
	 */
	public final void UpdateAssassinFly() {
		++cGame.m_throwBombTimes;
		CheckLeftRightForFly();
		if (cActor.m_heroMeetDeadWall) {
			if (IsAnimEnded() || !OnScreenTest()) {
				cGame.setGameState(12);
			}
			return;
		}
		if (cActor.s_invincibilityFrames > 0) {
			--cActor.s_invincibilityFrames;
		}
		// While m_MagicMoveOut is negative, the meter drops by 1 every 6 updates, so 25 points
		// last 150 updates.
		if (cGame.m_MagicMoveOut < 0) {
			--cGame.m_MagicDecStep;
		}
		if (cGame.m_MagicDecStep <= 0) {
			cGame.m_MagicDecStep = 6;
			--cGame.m_MagicValue;
		}
		if (cGame.m_MagicValue < 0) {
			cGame.m_MagicValue = 0;
		} else {

			if (cGame.m_MagicValue > 25) {
				cActor.bShowBubbleDialog = false;
			} else {
				// Below 25 with nothing being added, a warning bubble opens once and the camera
				// speed halves. The pre-halving speed, or a pending s_camSpeedNew, is remembered
				// in s_oldCameraSpeed.
				if (cGame.m_MagicValue < 25 && cGame.m_MagicAddValue == 0
						&& cGame.m_MagicMoveOut < 0) {
					if (!cActor.bShowBubbleDialog) {
						initDialogParam();
						m_dialog_param[0] = 0;
						m_dialog_param[1] = 0;
						m_dialog_param[2] = -1;
						m_dialog_param[3] = 25;
						m_dialog_param[5] = 10;
						m_dialog_param[6] = 10;
						cActor.bShowBubbleDialog = true;
					}

					if (cActor.s_oldCameraSpeed == 0 || cGame.s_camSpeedNew != 0) {
						if (cGame.s_camSpeedNew != 0) {
							cActor.s_oldCameraSpeed = cGame.s_camSpeedNew;
							cGame.s_camSpeedNew = 0;
						} else {
							cActor.s_oldCameraSpeed = cGame.s_camSpeed;
						}
						cGame.s_camSpeed = cActor.s_oldCameraSpeed >> 1;
					}
				}
			}
		}
		// An empty meter plays death 24 with a scripted zoom-out and zeroes health.
		if (cGame.m_MagicValue <= 0 && cGame.m_MagicMoveOut < 0) {
			if (_nCrtAnim != 24) {
				cActor.m_HeroNeedScale = true;
				cActor.m_HeroScaleDefaultIsZoomIn = false;
				cActor.m_HeroScaleZoomIn = false;
				cActor.m_HeroScale_Value = 90;
				cActor.m_HeroScaleDelay = 999;
				cActor.m_HeroScale_Limit_Value = -1;
				SetAnim(24);
			}
			s_Goods[1] = 0;
		} else {
			if (isHeroDead()) {
				SetAnim(2);
			}
		}
		if (cActor.m_HeroNeedScale) {
			m_dest_pX = m_dest_pY = -1;
		}
		/* Speeds decay towards rest unless the hero steers on that axis. */
		boolean slowDownX = true;
		boolean slowDownY = true;
		switch (_nCrtAnim) {
		// Falls through: 3 becomes 4 when it ends, 30 to 33 reset the flip, and 0 loops its last
		// two frames (the frame is rewound to the second-last). All of them then share the
		// steering code of 4/5/17/18.
		case 3: {
			if (IsAnimEnded()) {
				SetAnim(4);
				break;
			}
		}
		case 30:
		case 31:
		case 32:
		case 33: {
			m_flipX = false;
		}
		case 0: {
			if (_nCrtAnim == 0 && IsAnimEnded()) {
				_nCrtAFrame = _sprite.GetAFrames(_nCrtAnim) - 2;
			}
		}
		case 4:
		case 5:
		case 17:
		case 18: {
			if (cActor.m_disableKeyWhenAssassinFly || s_assNeedPressKey) {
				break;
			}
			clearBlackEdge();
			// Holding only attack for more than 10 updates charges 17 and then 18. Releasing while
			// charged starts burst 20, facing whichever half of the 480-pixel-wide view the hero
			// is in.
			if (!cActor.m_HeroNeedScale
					&& cGame.s_keyHoldFrame > 10
					&& cGame.IsKeyOnlyHold(65568)) {
				if (_nCrtAnim != 18) {
					SetAnim(17);
				}
				if (IsAnimEnded()) {
					SetAnim(18);
					cGame.PlaySound(29);
				}
			} else if (_nCrtAnim == 18) {
				m_flipX = m_pX > cGame.s_cameraX + 240;
				SetAnim(20);
				cActor.m_needThrowBombs = true;
			} else if (_nCrtAnim == 17) {
				SetAnim(4);
			}
			final boolean isValidAnimation = _nCrtAnim != 0
					&& _nCrtAnim != 18 && _nCrtAnim != 17
					&& _nCrtAnim != 20;
			// A short release throws one bomb upward, at most once per 10 updates, and never
			// straight after a charge.
			if (!cActor.m_needThrowBombs && _nCrtPrevAnim != 18
					&& _nCrtPrevAnim != 17
					&& cGame.IsKeyReleased(65568)
					&& cGame.m_throwBombTimes >= 10
					&& isValidAnimation) {
				cGame.m_throwBombTimes = 0;
				createThrowBomb(false);
			}
			// A key or a pointer touch in the arc regions, split at x 405, plays 20 and sets the
			// facing.
			if (cGame.IsKeyPressed(128)
					|| cGame.s_controlMode == 0
					&& cGame.pointerInArcLT(cGame.s_pointerX, cGame.s_pointerY,
							330, 220, 90)
					&& cGame.s_pointerX < 405) {
				if (isValidAnimation) {
					SetAnim(20);
				}
				m_flipX = true;
			}
			if (cGame.IsKeyPressed(512)
					|| cGame.s_controlMode == 0
					&& cGame.pointerInArcLT(cGame.s_pointerX, cGame.s_pointerY,
							405, 220, 90)
					&& cGame.s_pointerX >= 405) {
				if (isValidAnimation) {
					SetAnim(20);
				}
				m_flipX = false;
			}
			// Horizontal steering accelerates 4 pixels per update up to 12. The animation changes
			// to 30/31 after 15 held frames and is 33/32 before that.
			if (cGame.IsKeyHold(4112)) {
				if (m_vX > -3072) {
					m_vX -= 1024;
				}
				if (m_vX < -3072) {
					m_vX = -3072;
				}
				if (isValidAnimation) {
					if (cGame.s_keyHoldFrame >= 15) {
						SetAnim(30);
					} else {
						SetAnim(33);
					}
				}
				m_flipX = false;
				slowDownX = false;
			}
			if (cGame.IsKeyHold(8256)) {
				if (m_vX < 3072) {
					m_vX += 1024;
				}
				if (m_vX > 3072) {
					m_vX = 3072;
				}
				if (isValidAnimation) {
					if (cGame.s_keyHoldFrame >= 15) {
						SetAnim(31);
					} else {
						SetAnim(32);
					}
				}
				m_flipX = false;
				slowDownX = false;
			}
			// Vertical steering is relative to the camera speed s_vCam, within 12 pixels per
			// update, and stops at the camera offset limits.
			if (cGame.IsKeyHold(16388)
					&& cGame.s_cameraViewYOffset > cGame.CAM_OFFSET_Y_MIN) {
				if (m_vY > cGame.s_vCam - 3072) {
					m_vY -= 1024;
				}
				if (m_vY < cGame.s_vCam - 3072) {
					m_vY = cGame.s_vCam - 3072;
				}
				m_flipX = false;
				if (isValidAnimation) {
					SetAnim(4);
				}
				slowDownY = false;
			}
			if (cGame.IsKeyHold(33024)
					&& cGame.s_cameraViewYOffset < cGame.CAM_OFFSET_Y_MAX) {
				if (m_vY < cGame.s_vCam + 3072) {
					m_vY += 1024;
				}
				if (m_vY > cGame.s_vCam + 3072) {
					m_vY = cGame.s_vCam + 3072;
				}
				m_flipX = false;
				if (isValidAnimation) {
					SetAnim(5);
				}
				slowDownY = false;
			}
			if (cGame.s_keyPressed == 0 && cGame.s_keyHold == 0
					&& IsAnimEnded() && isValidAnimation) {
				m_flipX = false;
				SetAnim(4);
			}
			// Moves 10 pixels per update toward the pointer destination, which drifts with the
			// camera. An axis is stopped by walls (probe 10 or more) or camera limits, snaps
			// within 10 pixels, and the destination is cleared (-1) once reached.
			if (m_dest_pX == -1 || m_dest_pY == -1) {
				break;
			}
			m_vX = m_vY = 0;
			if (m_dest_pX < m_pX && !s_faceWallLeft) {
				m_pX -= 10;
				if (isValidAnimation) {
					// The post-increment also advances the shared s_keyHoldFrame counter, so the
					// animation changes after 15 updates of travel.
					if (cGame.s_keyHoldFrame++ >= 15) {
						SetAnim(30);
					} else {
						SetAnim(33);
					}
				}
			} else if (m_dest_pX > m_pX && !s_faceWallRight) {
				m_pX += 10;
				if (isValidAnimation) {
					if (cGame.s_keyHoldFrame++ >= 15) {
						SetAnim(31);
					} else {
						SetAnim(32);
					}
				}
			}
			m_dest_pY += cGame.s_camSpeed;
			m_pY += cGame.s_camSpeed;
			if (m_dest_pY < m_pY) {
				m_pY -= 10;
				if (isValidAnimation) {
					SetAnim(4);
				}
			} else if (m_dest_pY > m_pY) {
				m_pY += 10;
				if (isValidAnimation) {
					SetAnim(5);
				}
			}
			if ((m_dest_pX < m_pX && s_assPhyLeft >= 10)
					|| (m_dest_pX > m_pX && s_assPhyRight >= 10)) {
				m_dest_pX = m_pX;
			}
			if (m_dest_pY < m_pY && cGame.s_cameraViewYOffset <= cGame.CAM_OFFSET_Y_MIN
					|| m_dest_pY > m_pY
					&& cGame.s_cameraViewYOffset >= cGame.CAM_OFFSET_Y_MAX) {
				m_dest_pY = m_pY;
			}
			if (Math.abs(m_dest_pX - m_pX) <= 10) {
				m_pX = m_dest_pX;
			}
			if (Math.abs(m_dest_pY - m_pY) <= 10) {
				m_pY = m_dest_pY;
			}
			if (m_pX == m_dest_pX && m_pY == m_dest_pY) {
				m_dest_pX = m_dest_pY = -1;
			}
			slowDownX = false;
			slowDownY = false;
			break;
		}
		// Short scripted poses keep the black edge at 20 and return to 4 at the end, cancelling
		// any scaling.
		case 1:
		case 9:
		case 12:
		case 27: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				if (cActor.m_HeroNeedScale) {
					cActor.m_HeroNeedScale = false;
					cActor.m_HeroScale_Limit_Value = -1;
				}
				clearBlackEdge();
				SetAnim(4);
			}
			break;
		}
		// Death poses halve their speed each update and end the game when finished or off screen.
		case 2:
		case 24: {
			m_vX >>= 1;
			m_vY >>= 1;
			if (IsAnimEnded() || !OnScreenTest()) {
				cGame.setGameState(12);
			}
			slowDownX = false;
			slowDownY = false;
			break;
		}
		// The burst creates 8 ceiling bombs on each tick of frame 5, zooms in through frame 10 and
		// then out with limit 100. At the end flying resumes.
		case 20: {
			if (cActor.m_needThrowBombs) {
				if (_nCrtAFrame == 5) {
					for (int i = 0; i < 8; i++) {
						createThrowBomb(true);
					}
				}
				cActor.m_HeroNeedScale = true;
				cActor.m_HeroScaleDelay = 999;
				if (_nCrtAFrame <= 10) {
					cActor.m_HeroScaleDefaultIsZoomIn = true;
					cActor.m_HeroScaleZoomIn = true;
				} else {
					cActor.m_HeroScaleDefaultIsZoomIn = false;
					cActor.m_HeroScaleZoomIn = false;
					cActor.m_HeroScale_Limit_Value = 100;
				}
			}
			if (IsAnimEnded()) {
				cActor.m_HeroNeedScale = false;
				cActor.m_HeroScale_Limit_Value = -1;
				cActor.m_needThrowBombs = false;
				SetAnim(4);
			}
			break;
		}
		// Scripted chain 21 to 22 to 23 to 25 to 4, toggling zoom in and out along the way.
		case 21: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				cActor.m_HeroNeedScale = true;
				cActor.m_HeroScaleDefaultIsZoomIn = true;
				cActor.m_HeroScaleZoomIn = true;
				cActor.m_HeroScaleDelay = 999;
				SetAnim(22);
			}
			break;
		}
		case 22: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				cActor.m_HeroNeedScale = true;
				cActor.m_HeroScaleDefaultIsZoomIn = false;
				cActor.m_HeroScaleZoomIn = false;
				cActor.m_HeroScaleDelay = 999;
				cActor.m_HeroScale_Limit_Value = 100;
				SetAnim(23);
			}
			break;
		}
		case 23: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				cActor.m_HeroNeedScale = true;
				cActor.m_HeroScaleDefaultIsZoomIn = false;
				cActor.m_HeroScaleZoomIn = false;
				cActor.m_HeroScaleDelay = 999;
				SetAnim(25);
			}
			break;
		}
		case 25: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				cActor.m_HeroNeedScale = false;
				cActor.m_HeroScale_Limit_Value = -1;
				SetAnim(4);
			}
			break;
		}
		// Loops the last two frames of 26, which 28 and 29 lead into.
		case 26: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				_nCrtAFrame = _sprite.GetAFrames(_nCrtAnim) - 2;
			}
			break;
		}
		case 28: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				SetAnim(29);
			}
			break;
		}
		case 29: {
			cGame.s_drawBlackEdge = 20;
			if (IsAnimEnded()) {
				SetAnim(26);
			}
			break;
		}
		default:
			break;
		}
		// Undriven speeds decay by 4 pixels per update: x toward 0, y toward the camera speed.
		// Within 1024 they snap to it.
		if (slowDownX) {
			if (m_vX > 1024) {
				m_vX -= 1024;
			} else if (m_vX < -1024) {
				m_vX += 1024;
			} else {
				m_vX = 0;
			}
		}
		if (slowDownY) {
			if (m_vY > cGame.s_vCam + 1024) {
				m_vY -= 1024;
			} else if (m_vY < cGame.s_vCam - 1024) {
				m_vY += 1024;
			} else {
				m_vY = cGame.s_vCam;
			}
		}

		// The ride actor copies the hero's animation, flags and motion and is drawn 30 pixels to
		// the right.
		if (_ride != null) {
			_ride.m_flipX = m_flipX;
			_ride._flags = _flags;
			_ride.m_pX = m_pX + 30;
			_ride._nCrtAnim = _nCrtAnim;
			_ride._nCrtAFrame = _nCrtAFrame;
			_ride.m_pY = m_pY;
			_ride.m_vX = m_vX;
			_ride.m_vY = m_vY;
			_ride.m_aX = m_aX;
			_ride.m_aY = m_aY;
		}
	}

	public static boolean isHeroDead() {
		return s_Goods[1] <= 0;
	}

	/**
	 * With an item underfoot extending past the body edge in the facing direction, there is ground
	 * ahead. Otherwise the tile one column beyond the facing edge at foot level must be 20 or 5.
	 * When an execution target is set and isCheckEnemy is true, the tile two columns ahead must
	 * match too.
	 */
	private boolean isOnGroundInFront(final boolean isCheckEnemy) {
		if (s_assStandOnItem != null) {
			if (m_flipX && s_assStandOnItem._rect[0] < _rect[0]
					|| !m_flipX && s_assStandOnItem._rect[2] > _rect[2]) {
				return true;
			}
		}
		final int rightTile = GetTileset((_rect[2] / 30 + 1), (_rect[3] / 30));
		final int leftTile = GetTileset((_rect[0] / 30 - 1), (_rect[3] / 30));
		if (isCheckEnemy && s_HeroMoveToEnemy != null) {
			final int rightTileEx = GetTileset((_rect[2] / 30 + 2),
					(_rect[3] / 30));
			final int leftTileEx = GetTileset((_rect[0] / 30 - 2),
					(_rect[3] / 30));
			if (!m_flipX && rightTileEx != 20 && rightTileEx != 5) {
				return false;
			}
			if (m_flipX && leftTileEx != 20 && leftTileEx != 5) {
				return false;
			}
		}
		if (!(!m_flipX && rightTile != 20 && rightTile != 5)
				&& (!m_flipX || leftTile == 20 || leftTile == 5)) {
			return true;
		}
		return false;
	}

	/**
	 * The player actor (type 0) standing on item type 51, or carrying the _oldPY reference set by
	 * jumping off one.
	 */
	public final boolean isActorOntheBoat() {
		return m_actorType == 0
				&& ((s_assStandOnItem != null && s_assStandOnItem.m_actorType == 51) || cActor._oldPY != 0);
	}

	public final boolean isHeroAttackOnAir() {
		return _nCrtAnim == 112 || _nCrtAnim == 113 || _nCrtAnim == 114
				|| _nCrtAnim == 115;
	}

	/**
	 * Used by SetAnimShootRope to choose the mid-air rope pose 292.
	 */
	public static boolean IsAssassinJumpAction(final int action) {
		switch (action) {
		case 25:
		case 24:
		case 23:
		case 150:
		case 20:
		case 18:
		case 22:
		case 19:
		case 35:
		case 36:
		case 233:
		case 43:
		case 263:
		case 264:
		case 265:
		case 266:
		case 157:
		case 242:
		case 243:
		case 165: {
			return true;
		}
		default: {
			return false;
		}
		}
	}

	/**
	 * UpdateAssassin clears the _oldPY reference whenever the hero is in one of these.
	 */
	public static boolean IsAssassinStandRunAction(final int action) {
		switch (action) {
		case 79:
		case 26:
		case 12:
		case 11:
		case 7:
		case 1:
		case 0: {
			return true;
		}
		default: {
			return false;
		}
		}
	}

	/**
	 * Only melee weapons 1 and 2 count. UseWeapon ignores attack presses while these animations
	 * play.
	 */
	public static boolean IsAssassinSwingSword() {
		if (cAssassin.s_assWeapon != 1 && cAssassin.s_assWeapon != 2) {
			return false;
		}
		switch (cGame.s_assassin._nCrtAnim) {
		case 67:
		case 68:
		case 69:
		case 81:
		case 112:
		case 113:
		case 114:
		case 115:
		case 183:
		case 184:
		case 216:
		case 217:
		case 286:
		case 287: {
			return true;
		}
		default: {
			return false;
		}
		}
	}

	public static void setHeroBlood(final int nValue) {
		s_Goods[1] = nValue;
	}

	/**
	 * Hits are ignored in god mode or during air attacks, attack 67 and the executions. An
	 * accepted hit gives 8 invincibility frames and subtracts the damage. A lethal hit clamps
	 * health at 0 and, outside level type 3, grounds the hero and removes key and son actors; a
	 * non-lethal one adds 10 updates of god time.
	 */
	public static void setHeroDamage(final int hurtHP) {

		if (!s_playerIsGod && s_playerInGodTime == 0
				&& !cGame.s_assassin.isHeroAttackOnAir()
				&& cGame.s_assassin._nCrtAnim != 67
				&& cGame.s_assassin._nCrtAnim != 183
				&& cGame.s_assassin._nCrtAnim != 184
				&& cGame.s_assassin._nCrtAnim != 205) {
			cActor.s_invincibilityFrames = 8;
			s_Goods[1] -= hurtHP;
			if (s_Goods[1] <= 0) {
				s_Goods[1] = 0;

				if (cGame.LEVEL_TYPE[cGame.s_level] != 3) {
					if (!cGame.s_assassin.s_onGround
							&& s_assStandOnItem == null) {
						cGame.s_assassin.EnsureOnGround();
					}
					cGame.s_assassin.QuickPress_key = 0;
					cGame.s_assassin.DestroyKeyActor();
					cGame.s_assassin.DestroySonActor();
				}

			} else {
				s_playerInGodTime = 10;

			}
		}
	}

	/**
	 * Only lowers health to the new maximum; it never raises it.
	 */
	public static void setHeroMaxBlood(final int nValue) {
		if (s_Goods[1] > nValue) {
			s_Goods[1] = nValue;
		}
	}

	/**
	 * Adds the weapon bit and rebuilds the weapon interface.
	 */
	public static void unlockWeapon(final int weapon) {
		cAssassin.s_assUnlockWeapon |= weapon;
		cGame.InitWeaponInterface();
	}

	/**
	 * Locked weapons are refused, and 0 is always accepted. A type-16 son actor of the grapple
	 * target in animation 2 or 8 is removed. On a rail (animation 38) only weapon 1 is allowed:
	 * the selection reverts to 1 and false is returned.
	 */
	public final boolean setWeapon(final int weapon) {
		if (weapon != 0 && (cAssassin.s_assUnlockWeapon & weapon) == 0) {
			return false;
		}
		cAssassin.s_assWeapon = weapon;
		if (cActor.s_scanActor != null && cActor.s_scanActor._son != null
				&& cActor.s_scanActor._son.m_actorType == 16
				&& (cActor.s_scanActor._son._nCrtAnim == 2 || cActor.s_scanActor._son._nCrtAnim == 8)) {
			cActor.s_scanActor.DestroySonActor();
		}
		if (weapon != 1 && _nCrtAnim == 38) {
			cAssassin.s_assWeapon = 1;
			if (cActor.s_scanActor != null && cActor.s_scanActor._son != null
					&& cActor.s_scanActor._son.m_actorType == 16
					&& cActor.s_scanActor._son._nCrtAnim == 2) {
				cActor.s_scanActor.DestroySonActor();
			}
			return false;
		}
		return true;
	}

	private static boolean isHeroInGodMode() {
		return s_playerIsGod || s_playerInGodTime != 0;
	}

	/**
	 * Animations in which rope targets are sought and the rope may be fired, covering standing and
	 * most airborne poses.
	 */
	private static boolean isNeedToCheckPoint(final int currentAnimation) {
		switch (currentAnimation) {
		case 0:
		case 1:
		case 263:
		case 264:
		case 265:
		case 266:
		case 150:
		case 165:
		case 20:
		case 18:
		case 19:
		case 23:
		case 24:
		case 25:
		case 35:
		case 36:
		case 43:
		case 242:
		case 243:
		case 157: {
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * Moves the rope tip one precomputed step per update. When the step count runs out, the tip
	 * snaps to the target centre and the hero to the attack point. A type-72 point in modes 0..3
	 * starts riding (277); type-11 and type-17 enemies keep the pull pose, with type 11 sent to
	 * animation 168 from 298; anything else stands.
	 */
	private void UpdateAssassinShootRope() {
		if (cActor.s_scanActor == null) {
			SetAnimFallDown(0);
			return;
		}
		RopeSrcX = _rectAtt[0];
		RopeSrcY = _rectAtt[1];
		RopeDesX += Rope_Step_X;
		RopeDesY += Rope_Step_Y;
		if (--RopeStep <= 0) {
			RopeDesX = cActor.s_scanActor.m_pX;
			RopeDesY = (cActor.s_scanActor._rect[1] + cActor.s_scanActor._rect[3]) >> 1;
			m_pX = _rectAtt[0];
			m_pY = _rectAtt[1];

			if (cActor.s_scanActor.m_actorType == 72) {
				switch (cActor.s_scanActor.m_params[0]) {
				case 0:
				case 1:
				case 2:
				case 3: {
					Angle_Off = 0;
					SetAnim(277);
					return;
				}
				default:
					break;
				}
			} else if (cActor.s_scanActor.m_actorType == 11
					|| cActor.s_scanActor.m_actorType == 17) {
				if (cActor.s_scanActor.m_actorType == 11 && _nCrtAnim == 298) {
					cActor.s_scanActor.SetAnim(168);
				}
				return;
			}
			SetAnim(0);
		}
	}

	/**
	 * True for every animation id up to 43 and for the listed attack, dash, rope and jump
	 * animations.
	 */
	private boolean IsCheckEnvironment() {
		if (_nCrtAnim <= 43 || _nCrtAnim == 150
				|| (_nCrtAnim >= 67 && _nCrtAnim <= 69) || _nCrtAnim == 199
				|| _nCrtAnim == 216 || _nCrtAnim == 217 || _nCrtAnim == 298
				|| (_nCrtAnim >= 259 && _nCrtAnim <= 266) || _nCrtAnim == 20
				|| _nCrtAnim == 49 || _nCrtAnim == 243) {
			return true;
		}

		return false;
	}

	/**
	 * Hiding, gun-aiming and on-horse shooting states. In these, checkEnemyInEyes also targets
	 * enemies in idle states or at other heights.
	 */
	private boolean IsInSpecialState() {
		return _nCrtAnim == 268 || _nCrtAnim == 291 || cGame.s_assassin._nCrtAnim == 267 || (_nCrtAnim == 303 && IsAnimEnded()) || _nCrtAnim == 295 || (_nCrtAnim >= 299 && _nCrtAnim <= 307);
	}

	/**
	 * Clears the black edge only if it holds the value 20 this class sets.
	 */
	private static void clearBlackEdge() {
		if (cGame.s_drawBlackEdge == 20) {
			cGame.s_drawBlackEdge = 0;
		}
	}

	/**
	 * A ceiling bomb flies to a random point in the view (camera + 70..410, + 110..210) in 10
	 * updates: a dx of 100 gives (100 << 8) / 10 = 2560, plus the camera speed vertically. A plain
	 * bomb goes straight up at the camera speed minus 22 pixels per update, toward a point 120
	 * pixels above.
	 */
	private void createThrowBomb(final boolean isCeiling) {
		if (isCeiling) {
			CreateTempActor(24, 44, 7, m_z_order - 1);
		} else {
			CreateTempActor(24, 44, 6, m_z_order - 1);
		}
		s_tempActor.m_flipX = false;

		s_tempActor.m_pX = m_pX;
		s_tempActor.m_pY = _rect[1] - 3;
		s_tempActor.s_scanX1 = m_pX;
		s_tempActor.s_scanX2 = m_pX;
		s_tempActor.s_scanY1 = s_tempActor.m_pY;
		if (isCeiling) {
			s_tempActor.s_scanX2 = cGame.s_cameraX + GLLib.Math_Rand(70, 410);
			s_tempActor.s_scanY2 = cGame.s_cameraY + GLLib.Math_Rand(110, 210);
			s_tempActor.m_vX = ((s_tempActor.s_scanX2 - s_tempActor.s_scanX1) << 8) / 10;
			s_tempActor.m_vY = (((s_tempActor.s_scanY2 - s_tempActor.s_scanY1) << 8) / 10) + cGame.s_vCam;
			s_tempActor.m_Timer = 10;
		} else {
			s_tempActor.s_scanY2 = s_tempActor.m_pY - 120;
			s_tempActor.m_vX = 0;
			s_tempActor.m_vY = cGame.s_camSpeed - 5632;
		}
		s_tempActor.GetRect();
		// Flag 16 and the _extraLink back to the hero are set before the bomb joins the actor
		// list.
		s_tempActor._flags |= 16;
		s_tempActor._extraLink = this;
		cGame.AddActor(s_tempActor);
	}

	/**
	 * Without a target the hero stands and keys are cleared. Otherwise the pose is chosen from the
	 * slope k = dy * 256 / dx between body and enemy centres: up to 64 gives 301, up to 256 gives
	 * 300, up to 1024 gives 299, and steeper keeps the current pose. An enemy more than 30 pixels
	 * lower uses 302. For example dx 100, dy 50 gives k 128 and pose 300.
	 */
	private void SetAnimShoot() {
		if (s_EnemyInEyes == null) {
			SetAnim(0);
			cGame.ClearKey();
			return;
		}
		cGame.PlaySound(16);
		m_aY = 0;
		m_aX = 0;
		m_vY = 0;
		m_vX = 0;
		final int s_x1 = (_rect[0] + _rect[2]) >> 1;
		final int s_y1 = (_rect[1] + _rect[3]) >> 1;
		final int e_x1 = (s_EnemyInEyes._rect[0] + s_EnemyInEyes._rect[2]) >> 1;
		final int e_y1 = (s_EnemyInEyes._rect[1] + s_EnemyInEyes._rect[3]) >> 1;
		final int xx = Math.abs(e_x1 - s_x1);
		final int yy = Math.abs(e_y1 - s_y1) << 8;
		if (xx > 0 && yy > 0 && e_y1 - s_y1 < 30) {
			int k = yy / xx;
			if (k <= 64) {
				SetAnim(301);
			} else {
				if (k > 64 && k <= 256) {
					SetAnim(300);
				} else if (k > 256 && k <= 1024) {
					SetAnim(299);
				}
			}
		} else if (e_y1 - s_y1 > 30) {
			SetAnim(302);
		} else if (yy == 0) {
			SetAnim(301);
		}
		// Damage only lands when the aim counter is past frame 3. It is AimCurFrame * (2 * max
		// blood) / 6, so frame 6 deals twice the difficulty's maximum blood and frame 4 about 1.33
		// times it.
		int DamageMax = cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty] << 1;
		if (AimCurFrame > 3) {
			cActor.AddRemoveAfterAnimEndedActor2(8, 6, 14, m_flipX, Aim_PosX, Aim_PosY, 300);
			// Type 4 in animation 30 is knocked to 29. Type 58 advances one stage (0, 5, 7, 9 and
			// 11 step forward by one, 2 goes to 3) instead of losing blood.
			if (s_EnemyInEyes.m_actorType == 4) {
				if (s_EnemyInEyes._nCrtAnim == 30) {
					s_EnemyInEyes.SetAnim(29);
				}
			} else if (s_EnemyInEyes.m_actorType == 58) {
				switch (s_EnemyInEyes._nCrtAnim) {
				case 0:
				case 5:
				case 7:
				case 9:
				case 11:
					s_EnemyInEyes.SetAnim(s_EnemyInEyes._nCrtAnim + 1);
					break;
				case 2:
					s_EnemyInEyes.SetAnim(3);
					break;
				default:
					break;
				}
			} else {
				s_EnemyInEyes.m_blood -= AimCurFrame * DamageMax / 6;
				s_EnemyInEyes.ResultOfEnemyBeAttacked();
			}
		}
	}

	/**
	 * Same pose choice with poses 306, 305 and 304. The aim counter is forced to 6, so each shot
	 * deals exactly the difficulty's maximum blood, and the impact is shown 30 pixels lower.
	 */
	private void SetAnimShootOnHorse() {
		if (s_EnemyInEyes == null) {
			SetAnim(295);
			cGame.ClearKey();
			return;
		}
		cGame.PlaySound(16);
		final int s_x1 = (_rect[0] + _rect[2]) >> 1;
		final int s_y1 = (_rect[1] + _rect[3]) >> 1;
		final int e_x1 = (s_EnemyInEyes._rect[0] + s_EnemyInEyes._rect[2]) >> 1;
		final int e_y1 = (s_EnemyInEyes._rect[1] + s_EnemyInEyes._rect[3]) >> 1;
		final int xx = Math.abs(e_x1 - s_x1);
		final int yy = Math.abs(e_y1 - s_y1) << 8;
		if (xx > 0 && yy > 0) {
			int k = yy / xx;
			if (k <= 64) {
				SetAnim(306);
			} else if (k > 64 && k <= 256) {
				SetAnim(305);
			} else if (k > 256 && k <= 1024) {
				SetAnim(304);
			}
		} else if (yy == 0) {
			SetAnim(306);
		}
		int DamageMax = cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty];
		AimCurFrame = 6;
		if (AimCurFrame > 3) {
			cActor.AddRemoveAfterAnimEndedActor2(8, 6, 14, m_flipX, Aim_PosX, Aim_PosY + 30, 300);
			if (s_EnemyInEyes.m_actorType == 4) {
				if (s_EnemyInEyes._nCrtAnim == 30) {
					s_EnemyInEyes.SetAnim(29);
				}
			} else if (s_EnemyInEyes.m_actorType == 58) {
				switch (s_EnemyInEyes._nCrtAnim) {
				case 0:
				case 5:
				case 7:
				case 9:
				case 11:
					s_EnemyInEyes.SetAnim(s_EnemyInEyes._nCrtAnim + 1);
					break;
				case 2:
					s_EnemyInEyes.SetAnim(3);
					break;
				default:
					break;
				}
			} else {
				s_EnemyInEyes.m_blood -= AimCurFrame * DamageMax / 6;
				s_EnemyInEyes.ResultOfEnemyBeAttacked();
			}
		}
	}

	/**
	 * Sets up a rope shot toward the grapple target. For type 11 and 17 the aim point is the rect
	 * centre 45 pixels above its bottom, and only pull pose 298 continues past the check. The pose
	 * follows the slope bands of SetAnimShoot (272 to 275); airborne uses 292.
	 */
	public final void SetAnimShootRope() {
		this.GetRect();
		m_aX = m_aY = m_vX = m_vY = 0;
		final int s_x1 = (_rect[0] + _rect[2]) >> 1;
		final int s_y1 = (_rect[1] + _rect[3]) >> 1;
		int e_x1 = cActor.s_scanActor.m_pX;
		int e_y1 = cActor.s_scanActor.m_pY;
		if (cActor.s_scanActor.m_actorType == 11 || cActor.s_scanActor.m_actorType == 17) {
			e_x1 = (cActor.s_scanActor._rect[0] + cActor.s_scanActor._rect[2]) >> 1;
			e_y1 = cActor.s_scanActor._rect[3] - 45;
			if (_nCrtAnim != 298) {
				return;
			}
		}
		final int xx = Math.abs(e_x1 - s_x1);
		int yy = Math.abs(e_y1 - s_y1);
		yy <<= 8;
		if (IsAssassinJumpAction(_nCrtAnim)) {
			SetAnim(292);
		} else if (_nCrtAnim != 298) {

			if (xx > 0 && yy > 0) {
				int k = yy / xx;
				if (k <= 64) {
					SetAnim(272);
				} else if (k > 64 && k <= 256) {
					SetAnim(273);
				} else if (k > 256 && k <= 1024) {
					SetAnim(274);
				} else if (k > 1024) {
					SetAnim(275);
				}
			} else if (xx == 0) {
				SetAnim(275);
			} else if (yy == 0) {
				SetAnim(272);
			}
		}
		// Defaults are 30 pixels per update of reel-in and an 8-degree swing step. A type-72 point
		// in mode 0 or 3 may override them with m_params[1] and m_params[2] (in degrees). Modes 1
		// and 2 restart the swing state machine, and enemies in 298 reel at 20 pixels with no
		// swing.
		RopeSpeed = 7680;
		RopeStepAngle = GLLib.Math_AngleMUL * 8 / 360;
		Rope_Dir = m_flipX;
		if (cActor.s_scanActor.m_actorType == 72) {
			if (cActor.s_scanActor.m_params[0] == 0
					|| cActor.s_scanActor.m_params[0] == 3) {
				if (cActor.s_scanActor.m_params[1] > 0) {
					RopeSpeed = cActor.s_scanActor.m_params[1];
				}
				if (cActor.s_scanActor.m_params[2] > 0) {
					RopeStepAngle = cActor.s_scanActor.m_params[2]
							* GLLib.Math_AngleMUL / 360;
				}
			} else {
				if (cActor.s_scanActor.m_params[0] == 1
						|| cActor.s_scanActor.m_params[0] == 2) {
					RopeState = 0;
				}
			}
		} else if (cActor.s_scanActor.m_actorType == 11 || cActor.s_scanActor.m_actorType == 17) {
			if (_nCrtAnim == 298) {
				RopeSpeed = 5120;
				RopeStepAngle = 0;
			}
		}
		// The tip's step count is the total ticks of the current animation, so the rope reaches
		// the target when the animation ends.
		RopeStep = 0;
		for (int i = 0; i < _sprite.GetAFrames(_nCrtAnim); i++) {
			RopeStep += _sprite.GetAFrameTime(_nCrtAnim, i);
		}
		this.GetRect();
		final int tag_cy = (cActor.s_scanActor._rect[1] + cActor.s_scanActor._rect[3]) >> 1;
		Rope_Dis_X = cActor.s_scanActor.m_pX - _rectAtt[0];
		Rope_Dis_Y = tag_cy - _rectAtt[1];
		Rope_Dis_Length = cGame.fastDistance(Rope_Dis_X, Rope_Dis_Y);
		// A dx of 0 becomes 1 to keep the slope division defined; that case takes its y step
		// directly from dy / RopeStep.
		if (Rope_Dis_X == 0) {
			Rope_Dis_X = 1;
		}
		Rope_Angle = GLLib.Math_Atan(-Rope_Dis_X, Rope_Dis_Y);
		Rope_Step_X = Rope_Dis_X / RopeStep;
		// Example: dx 120, dy -60 over 12 steps gives a step x of 10, k = 60 * 256 / 120 = 128 and
		// a step y of (128 * 10) >> 8 = 5. The step is negated because the target is higher, so
		// the tip covers the distance in 12 updates.
		int k = (Math.abs(Rope_Dis_Y) << 8) / Math.abs(Rope_Dis_X);
		if (Rope_Dis_X == 1) {
			Rope_Step_Y = Rope_Dis_Y / RopeStep;
		} else {
			Rope_Step_Y = (k * Math.abs(Rope_Step_X)) >> 8;
		}
		if (tag_cy < _rectAtt[1]) {
			Rope_Step_Y *= -1;
		}
		RopeSrcX = _rectAtt[0];
		RopeSrcY = _rectAtt[1];
		RopeDesX = _rectAtt[0];
		RopeDesY = _rectAtt[1];
	}

	/**
	 * Keeps the rope end on the target centre. Modes 0 and 3 reel the hero in while turning the
	 * rope angle toward Math_Angle270, and modes 1 and 2 swing. Enemy targets only let the hero
	 * slide down the rope.
	 */
	private void updateAssassinOnRope() {
		if (cActor.s_scanActor == null) {
			SetAnimFallDown(0);
			return;
		}
		RopeSrcX = m_pX;
		RopeSrcY = m_pY;
		RopeDesX = cActor.s_scanActor.m_pX;
		RopeDesY = (cActor.s_scanActor._rect[1] + cActor.s_scanActor._rect[3]) >> 1;
		if (cActor.s_scanActor.m_actorType == 72) {
			switch (cActor.s_scanActor.m_params[0]) {
			case 0: {

				// Reels in by RopeSpeed >> 8 pixels per update. Angles between Math_Angle90 and
				// Math_Angle270 grow by the step, angles beyond Math_Angle270 or below
				// Math_Angle90 shrink, and the position follows from computePosOnRope.
				Rope_Dis_Length -= (RopeSpeed >> 8);
				if (Rope_Angle < GLLib.Math_Angle270 && Rope_Angle > GLLib.Math_Angle90) {
					Rope_Angle += RopeStepAngle;
				} else {
					if (Rope_Angle > GLLib.Math_Angle270 || Rope_Angle < GLLib.Math_Angle90) {
						Rope_Angle -= RopeStepAngle;
					}
				}
				this.computePosOnRope();

				// Reaching the target leaves the rope as jump 22 with velocity along the rope. The
				// wall test runs on a temporary x shifted by one update of motion, which is then
				// restored, and the target is released.
				if (cActor.IsRectCrossing(_rect, cActor.s_scanActor._rect)) {
					SetAnim(22);

					m_vX = -(RopeSpeed >> 8) * GLLib.Math_Cos(Rope_Angle);
					m_vY = (RopeSpeed >> 8) * GLLib.Math_Cos(GLLib.Math_Angle90 - Rope_Angle);
					int x = m_pX;
					m_pX += (m_vX >> 8);
					CheckEnvironment(false);
					if (CheckWall()) {
						m_vX = 0;
					}
					m_pX = x;
					this.GetRect();
					cActor.s_scanActor = null;
				}
				this.CheckHeroTop();
				break;
			}
			case 3: {

				Rope_Dis_Length -= (RopeSpeed >> 8);
				if (Rope_Angle < GLLib.Math_Angle270 && Rope_Angle > GLLib.Math_Angle90) {
					Rope_Angle += RopeStepAngle;
				} else {
					if (Rope_Angle > GLLib.Math_Angle270 || Rope_Angle < GLLib.Math_Angle90) {
						Rope_Angle -= RopeStepAngle;
					}
				}
				this.computePosOnRope();
				if (cActor.IsRectCrossing(_rect, cActor.s_scanActor._rect)) {
					cActor.s_scanActor = null;
				}
				this.CheckHeroTop();
				break;
			}
			// In state 0 the rope shortens to at least 75 (mode 1) or 112 (mode 2) while the angle
			// turns, 15 degrees per update in mode 2. Once within one step of Math_Angle270, state
			// 1 starts with a swing half-width of 16 degrees (mode 1) or 35 degrees (mode 2).
			case 1:
			case 2: {
				if (RopeState == 0) {
					Rope_Dis_Length -= (RopeSpeed >> 8);
					if (cActor.s_scanActor.m_params[0] == 1) {
						if (Rope_Dis_Length <= 75) {
							Rope_Dis_Length = 75;
						}
					} else {
						if (cActor.s_scanActor.m_params[0] == 2) {
							if (Rope_Dis_Length <= 112) {
								Rope_Dis_Length = 112;
							}
						}
					}
				}
				if (RopeState == 0) {
					if (cActor.s_scanActor.m_params[0] == 2) {
						RopeStepAngle = GLLib.Math_AngleMUL * 15 / 360;
					}
					if (Rope_Angle < GLLib.Math_Angle270 && Rope_Angle > GLLib.Math_Angle90) {
						Rope_Angle += RopeStepAngle;
					} else {
						if (Rope_Angle > GLLib.Math_Angle270 || Rope_Angle < GLLib.Math_Angle90) {
							Rope_Angle -= RopeStepAngle;
						}
					}
					if (Math.abs(Rope_Angle - GLLib.Math_Angle270) <= RopeStepAngle) {
						if (cActor.s_scanActor.m_params[0] == 2) {
							Angle_Off = GLLib.Math_AngleMUL * 35 / 360;
							if (Rope_Dis_Length > 112) {
								Rope_Dis_Length = 112;
							}
						} else {
							Angle_Off = GLLib.Math_AngleMUL * 16 / 360;
						}
						RopeState = 1;
					}
				} else {
					if (RopeState == 1) {
						// In state 1 the angle bounces between Math_Angle270 ± Angle_Off, flipping
						// Rope_Dir at each end. Mode 2 launches the hero at the first end reached
						// (19 pixels per update forward, 39 upward, pose 243).
						if (Rope_Angle < GLLib.Math_Angle270 - Angle_Off) {
							Rope_Angle = GLLib.Math_Angle270 - Angle_Off;
							Rope_Dir = !Rope_Dir;
							if (cActor.s_scanActor.m_params[0] == 2) {
								cGame.s_assassin.m_vX = cGame.s_assassin.m_flipX ? -4864 : 4864;
								cGame.s_assassin.m_vY = -9984;
								cGame.s_assassin.SetAnim(243);
								break;
							}
						} else {
							if (Rope_Angle > GLLib.Math_Angle270 + Angle_Off) {
								Rope_Angle = GLLib.Math_Angle270 + Angle_Off;
								Rope_Dir = !Rope_Dir;
								if (cActor.s_scanActor.m_params[0] == 2) {
									cGame.s_assassin.m_vX = cGame.s_assassin.m_flipX ? -4864 : 4864;
									cGame.s_assassin.m_vY = -9984;
									cGame.s_assassin.SetAnim(243);
									break;
								}
							}
						}
						// Mode 1 damps the swing by one angle unit per update while moving 5 units
						// per update (mode 2 moves 10). When Angle_Off reaches 0 the hero hangs at
						// Math_Angle270 in pose 293, state 2.
						if (cActor.s_scanActor.m_params[0] == 1) {
							--Angle_Off;
						}
						if (cActor.s_scanActor.m_params[0] == 2) {
							Rope_Angle = Rope_Dir ? (Rope_Angle - 10)
									: Rope_Angle + 10;
						} else {
							Rope_Angle = Rope_Dir ? (Rope_Angle - 5)
									: Rope_Angle + 5;
						}
						if (Angle_Off <= 0) {
							if (_nCrtAnim != 293) {
								SetAnim(293);
								RopeState = 2;
								Rope_Angle = GLLib.Math_Angle270;
								computePosOnRope();
							}
						}
					}
				}
				// Hanging in mode 1, the hero slides 8 pixels per update down the lengthening rope
				// and falls once it reaches m_params[3].
				if (_nCrtAnim == 293 && cActor.s_scanActor.m_params[0] == 1) {
					Rope_Dis_Length += 8;
					m_pY += 8;
					if (Rope_Dis_Length >= cActor.s_scanActor.m_params[3]) {
						m_pY = _rect[3];
						SetAnimFallDown(0);

					}
					RopeSrcY = m_pY;
				} else {
					computePosOnRope();
				}
				RopeSrcX = m_pX;
				RopeSrcY = m_pY;
				break;
			}
			default: {
				break;
			}
			}
		} else {
			// On an enemy target, pose 293 slides 8 pixels per update and falls once the rope
			// length reaches 15.
			if (cActor.s_scanActor.m_actorType == 11
					|| cActor.s_scanActor.m_actorType == 17) {
				if (_nCrtAnim == 293) {
					Rope_Dis_Length += 8;
					m_pY += 8;
					if (Rope_Dis_Length >= 15) {
						m_pY = _rect[3];
						SetAnimFallDown(0);
					}
					RopeSrcY = m_pY;
				}
			}
		}
	}

	/**
	 * Places the hero at the rope end plus length times (cos a, -sin a), with the sine taken as
	 * cos(Math_Angle90 - a). The minus sign turns the upward-positive angle into screen y, and >>
	 * 8 removes the fixed-point scale.
	 */
	private void computePosOnRope() {
		int x = (Rope_Dis_Length * GLLib.Math_Cos(Rope_Angle)) >> 8;
		int y = (Rope_Dis_Length * GLLib.Math_Cos(GLLib.Math_Angle90 - Rope_Angle)) >> 8;
		m_pX = x + RopeDesX;
		m_pY = RopeDesY - y;
	}

	/**
	 * Draws each computed path point as a 3-by-3 square in a fixed colour, shifted into screen
	 * space by the camera.
	 */
	public final void DrawBoomerangWayPoint() {
		if (BoomerangPoints == null) {
			return;
		}
		if (PointNum <= 0) {
			return;
		}
		if (PointNum >= BoomerangPoints.length) {
			return;
		}
		for (int i = 0; i < PointNum; ++i) {
			final int index = i << 1;
			cActor.s_g.setColor(15272198);
			cActor.s_g.fillRect(BoomerangPoints[index]
					- cGame.s_cameraX, BoomerangPoints[index + 1]
					- cGame.s_cameraY, 3, 3);
		}
	}

	/**
	 * Recomputes the boomerang preview on every other call, as Move_Timer alternates 0 and 1.
	 * Radian bounces through 1..6: it rises from 2 to 6, turns at 6, falls to 1 and turns again.
	 * It sets the climb in pixels per point.
	 */
	private void UpdateBoomerangWayPoint() {
		if (Move_Timer == 0) {
			PointNum = 0;
			FarPointIndex = 0;
			if (Radian > 5 || Radian < 2) {
				Radian_Step = -Radian_Step;
			}
			Radian += Radian_Step;
			int y = Radian;
			int hx = 0;
			int hy = 0;
			BoomerangPoints[0] = _rectAtt[0];
			BoomerangPoints[1] = _rectAtt[1];
			PointNum++;
			// Point i moves 19 - i pixels forward from the previous one: 18, 17 and so on down to
			// 0 at point 19, then backward. Point 19 is therefore the farthest, and FarPointIndex
			// defaults to it.
			int max_x = 19;
			for (int i = 1; i < 39; i++) {
				hx = i << 1;
				hy = hx + 1;
				int last_x = 0;
				int last_y = 0;
				if (i - 1 < 0) {
					last_x = 0;
				} else {
					last_x = (i - 1) << 1;
				}
				last_y = last_x + 1;
				max_x--;
				if (m_flipX) {
					BoomerangPoints[hx] = BoomerangPoints[last_x]
							- max_x;
				} else {
					BoomerangPoints[hx] = BoomerangPoints[last_x]
							+ max_x;
				}
				// Each point rises by the current climb. From point 36 on, the climb shrinks by 1
				// per point, down to no less than 0.
				BoomerangPoints[hy] = BoomerangPoints[last_y] - y;
				if (i >= 36) {
					y = y - 1;
				}
				if (y <= 0) {
					y = 0;
				}
				boolean collide = false;
				PointNum++;

				hx = i << 1;
				hy = hx + 1;
				if (i - 1 < 0) {
					last_x = 0;
				} else {
					last_x = (i - 1) << 1;
				}
				last_y = last_x + 1;

				// Map collision between two consecutive points ends the path at the collision
				// spot. FarPointIndex becomes that index, capped at 19.
				if (CheckPhyPointToPoint(BoomerangPoints[hx],
						BoomerangPoints[hy], BoomerangPoints[last_x],
						BoomerangPoints[last_y])) {

					BoomerangPoints[hx] = cActor.CollisionPosX;
					BoomerangPoints[hy] = cActor.CollisionPosY;
					collide = true;
				}
				if (collide) {
					if (i > 19) {
						FarPointIndex = 19;
					} else {
						FarPointIndex = i;
					}
					return;
				}
			}
			FarPointIndex = 19;
		}
		++Move_Timer;
		if (Move_Timer > 1) {
			Move_Timer = 0;
		}
	}

	/**
	 * Steps the aim counter through sprite 11's animation 41: AimCurTime counts ticks up to the
	 * frame's time, then the next frame starts. It wraps at the frame count, taken from animation
	 * 29 in pose 295. After each step the aim point moves to 10 pixels above the enemy centre. A
	 * frame time of 0 stops the counter.
	 */
	private void updateGunAim() {
		if (s_EnemyInEyes == null) {
			return;
		}
		if (cGame.s_sprites[11] != null) {
			int time = cGame.s_sprites[11].GetAFrameTime(41, AimCurFrame);
			if (time != 0) {
				if (time > AimCurTime) {
					AimCurTime++;
				} else {
					AimCurFrame++;
					AimCurTime = 0;
					int max = cGame.s_sprites[11].GetAFrames(41);
					if (_nCrtAnim == 295) {
						max = cGame.s_sprites[11].GetAFrames(29);
					}
					if (AimCurFrame >= max) {
						AimCurFrame = 0;
					}
					Aim_PosX = (s_EnemyInEyes._rect[0] + s_EnemyInEyes._rect[2]) >> 1;
					Aim_PosY = ((s_EnemyInEyes._rect[1] + s_EnemyInEyes._rect[3]) >> 1) - 10;
				}
			}
		}
	}

	/**
	 * Item weapon 4 reverts to 1 in m_state below 2. Attack presses are ignored while linked to a
	 * type-10 actor or mid-swing. Otherwise weapon 1 attacks (81 when crouched, 67 otherwise), 8
	 * resets the boomerang path and aims (278), 16 starts gun aiming (303) and 2 swings (286);
	 * weapons 8, 16 and 2 are not used crouched.
	 */
	private void UseWeapon() {
		if (s_assWeapon == 4 && m_state < 2) {
			setWeapon(1);
		}
		boolean check_temp_weapon = true;
		if (_link != null && _link.m_actorType == 10) {
			check_temp_weapon = false;
		} else {
			if (IsAssassinSwingSword()) {
				check_temp_weapon = false;
			}
		}
		if (cGame.IsKeyPressed(65568) && check_temp_weapon) {
			if (s_assWeapon == 1) {
				m_vX = m_vY = m_aY = 0;
				// Crouching on item type 51 with a non-zero m_paramX1 does not start a sword
				// attack.
				if (_nCrtAnim != 79 || s_assStandOnItem == null || s_assStandOnItem.m_actorType != 51 || s_assStandOnItem.m_paramX1 == 0) {
					SetAnim(_nCrtAnim == 79 ? 81 : 67);
					if (cGame.s_SwordLight != null) {
						cGame.s_SwordLight.SwordLightSetAnim();
					}
				}
			} else {
				if (s_assWeapon == 8) {
					if (_nCrtAnim != 79) {
						m_aX = m_vX = 0;
						PointNum = 0;
						FarPointIndex = 0;
						Move_Timer = 0;
						for (int i = 0; i < 39; ++i) {
							BoomerangPoints[i] = 0;
							BoomerangPoints[i + 1] = 0;
						}
						SetAnim(278);
					}
				} else {
					if (s_assWeapon == 16) {
						if (_nCrtAnim != 79) {
							m_aX = m_vX = 0;
							AimCurFrame = 0;
							AimCurTime = 0;
							SetAnim(303);
						}
					} else {
						if (s_assWeapon == 2) {
							if (_nCrtAnim != 79) {
								m_aX = m_vX = 0;
								SetAnim(286);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps s_EnemyInEyes, s_EnemyFaceTo and the rope target s_scanActor current. Invalid ones are
	 * dropped first, then actors on screen are scanned for empty slots.
	 */
	private void checkEnemyInEyes() {
		// Hiding (state bit 8) and the boomerang poses clear both the target and the rope target.
		if ((m_state & 8) != 0 || _nCrtAnim == 250 || _nCrtAnim == 278
				|| _nCrtAnim == 279) {
			s_EnemyInEyes = null;
			cActor.s_scanActor = null;
			return;
		}
		// During grab and mash the target stays fixed.
		if (s_EnemyInEyes != null
				&& (_nCrtAnim == 270 || _nCrtAnim == 271)) {
			return;
		}
		if (_nCrtAnim == 268 || cGame.s_assassin._nCrtAnim == 267 || _nCrtAnim == 291) {
			s_EnemyInEyes = null;
		}
		if (s_EnemyInEyes != null
				&& s_EnemyInEyes.m_actorType == 33
				&& s_EnemyInEyes.IsCinematicRunning()) {
			s_EnemyInEyes = null;
		}
		// A target other than type 4 is dropped when dead, or when over 640 away or 90 or more
		// apart vertically. The distance rule does not apply to type 33 in state 1.
		if ((s_EnemyInEyes != null)
				&& s_EnemyInEyes.m_actorType != 4
				&& (s_EnemyInEyes.m_blood <= 0 || !(s_EnemyInEyes.m_actorType == 33 && s_EnemyInEyes.m_state == 1)
						&& (cGame.fastDistance(m_pX - s_EnemyInEyes.m_pX,
								m_pY - s_EnemyInEyes.m_pY) > 640 || Math
								.abs(m_pY - s_EnemyInEyes.m_pY) >= 90))) {
			s_EnemyInEyes = null;
		}
		if (s_EnemyFaceTo != null
				&& (s_EnemyFaceTo.m_blood <= 0 || !m_flipX
						|| s_EnemyFaceTo.m_pX - m_pX >= 0 || m_flipX
						|| s_EnemyFaceTo.m_pX - m_pX <= 0)) {
			s_EnemyFaceTo = null;
		}
		// The rope target is dropped when it is a dead type 11, over 640 away, behind the hero or
		// entirely below the hero's feet. This does not happen while the rope is already in use
		// (277, 293, 298).
		if (cActor.s_scanActor != null
				&& ((cActor.s_scanActor.m_actorType == 11 && cActor.s_scanActor.isEnemyDead())
						|| cGame.fastDistance(m_pX - cActor.s_scanActor.m_pX,
								m_pY - cActor.s_scanActor.m_pY) > 640
						|| m_pX - cActor.s_scanActor.m_pX < 0 && m_flipX || m_pX - cActor.s_scanActor.m_pX > 0
						&& !m_flipX || _rect[3] < cActor.s_scanActor._rect[1])) {
			if (_nCrtAnim != 277 && _nCrtAnim != 293 && _nCrtAnim != 298) {
				cActor.s_scanActor = null;
			}
		}

		if (s_EnemyInEyes != null
				&& ((s_EnemyInEyes.m_actorType == 11 && s_EnemyInEyes
						.isEnemyDead())
						|| (s_EnemyInEyes.m_actorType == 17 && s_EnemyInEyes
								.isEnemyDead())
						|| (s_EnemyInEyes.m_actorType == 73 && s_EnemyInEyes
								.isEnemyDead()) || (s_EnemyInEyes.m_actorType == 9 &&
										s_EnemyInEyes.isEnemyDead()))) {
			s_EnemyInEyes = null;
		}
		// Once the gun poses finish, the target is kept only if it is a type-4 enemy in animation
		// 30 that the hero faces.
		if (s_EnemyInEyes != null
				&& (_nCrtAnim == 303 || _nCrtAnim == 295)
				&& IsAnimEnded()
				&& (s_EnemyInEyes.m_actorType != 4
				|| s_EnemyInEyes._nCrtAnim != 30 || !IsFaceTo(s_EnemyInEyes))) {
			s_EnemyInEyes = null;
		}
		if (s_EnemyInEyes != null
				&& s_EnemyInEyes.m_actorType == 4
				&& s_EnemyInEyes._nCrtAnim != 30) {
			s_EnemyInEyes = null;
		}
		// Type-58 targets are never kept between updates; the scan below picks them again each
		// time.
		if (s_EnemyInEyes != null
				&& s_EnemyInEyes.m_actorType == 58) {
			s_EnemyInEyes = null;
		}
		// Candidates are filtered by liveness, screen position, being in front (except while
		// hiding) and distance. Each accepted actor lowers the distance limit, so later picks in
		// the list must be closer. Types 4 and 58 are considered only with the gun.
		if ((s_EnemyInEyes == null
				|| (null == cActor.s_scanActor && (s_assUnlockWeapon & 4) != 0) || s_EnemyFaceTo == null)
				&& cGame.s_paintActors != null) {
			int distance = 640;
			for (int i = 0; i < cGame.s_paint_actors_num; ++i) {
				if (cGame.s_paintActors == null) {
					break;
				}
				final cActor actor = cGame.s_paintActors[i];
				if (actor == null || (actor._flags & 32) != 0) {
					continue;
				}
				if ((actor.m_actorType == 11 && actor.isEnemyDead())
						|| (actor.m_actorType == 17 && actor.isEnemyDead())
						|| (actor.m_actorType == 73 && actor.isEnemyDead())
						|| (actor.m_actorType == 23 && actor.isEnemyDead())
						|| (actor.m_actorType == 9 && actor.isEnemyDead())
						|| (actor.m_actorType == 4 && actor._nCrtAnim != 30)) {
					continue;
				}
				if (actor.m_actorType == 11
						|| actor.m_actorType == 17
						|| actor.m_actorType == 23
						|| actor.m_actorType == 73
						|| actor.m_actorType == 29
						|| actor.m_actorType == 9
						|| actor.m_actorType == 33
						|| (actor.m_actorType == 4 && actor._nCrtAnim == 30)
						|| actor.m_actorType == 58) {
					if ((actor.m_blood <= 0 && actor.m_actorType != 4 && actor.m_actorType != 58)
							|| (s_assWeapon != 16 && (actor.m_actorType == 4 || actor.m_actorType == 58))
							|| (actor.m_actorType != 33 && !actor.OnScreenTest())
							|| (!m_flipX || actor.m_pX - m_pX >= 0)
									&& (m_flipX || actor.m_pX - m_pX <= 0)
									&& _nCrtAnim != 268 && _nCrtAnim != 291
							|| cGame.fastDistance(m_pX - actor.m_pX, m_pY - actor.m_pY) >= distance) {
						continue;
					}
					// While hiding, the last candidate that passes the filters becomes the target.
					if (_nCrtAnim == 268 || cGame.s_assassin._nCrtAnim == 267 || _nCrtAnim == 291) {
						s_EnemyInEyes = actor;
						continue;
					}
					// An actor for which CheckPhysicalToObject is true is not picked.
					if (CheckPhysicalToObject(actor)) {
						continue;
					}
					// Outside the special states, enemies of types 11, 17, 23 and 73 in m_state 0
					// or 2 are skipped, as is anything more than 30 pixels away vertically.
					if (s_EnemyInEyes == null || s_EnemyFaceTo == null) {
						if ((actor.m_actorType == 11 || actor.m_actorType == 17
								|| actor.m_actorType == 23 || actor.m_actorType == 73)
								&& !IsInSpecialState()
								&& (actor.m_state == 0 || actor.m_state == 2)
								|| !IsInSpecialState() && Math.abs(m_pY - actor.m_pY) > 30) {
							continue;
						}
						if (s_EnemyInEyes == null) {
							s_EnemyInEyes = actor;
						}
						if ((actor.m_actorType == 11 || actor.m_actorType == 17
								|| actor.m_actorType == 23 || actor.m_actorType == 73
								|| actor.m_actorType == 9) && s_EnemyFaceTo == null) {
							s_EnemyFaceTo = actor;
						}
						distance = cGame.fastDistance(m_pX - actor.m_pX, m_pY - actor.m_pY);
					}
				}

				// A type-72 point becomes the rope target when the rope is unlocked, the pose
				// allows it, it is on screen, in front and within 640, and the hero's feet are not
				// above its top. A mode-1 point must also be within its m_params[3] with the hero
				// not above its bottom. No obstacle may be reported, and no rope target may
				// already be set; the scan ends after this choice.
				if (actor.m_actorType == 72
						&& (s_assUnlockWeapon & 4) != 0
						&& isNeedToCheckPoint(_nCrtAnim)
						&& actor.OnScreenTest()
						&& ((m_flipX && actor.m_pX - m_pX < 0) || (!m_flipX && actor.m_pX - m_pX > 0))
						&& cGame.fastDistance(m_pX - actor.m_pX, m_pY - actor.m_pY) < 640
						&& (actor.m_params[0] != 1
								|| (cGame.fastDistance(m_pX - actor.m_pX, m_pY - actor.m_pY) < actor.m_params[3]
										&& _rect[1] >= actor._rect[3]))
						&& _rect[3] >= actor._rect[1]
						&& !CheckPhysicalToObject(actor)
						&& cActor.s_scanActor == null) {
					cActor.s_scanActor = actor;
					return;
				}
			}
		}
	}
}
