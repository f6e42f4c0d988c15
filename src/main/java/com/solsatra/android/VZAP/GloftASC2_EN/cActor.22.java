/*
 * Runs the per-frame behaviour of two enemy actors: a boss that registers itself as
 * cGame.m_FemaleBoss and a gun that fires projectiles in one of several patterns. The boss treats
 * _nCrtAnim as its state. Each frame it reads the assassin's position and rectangles from cGame,
 * picks the next animation and its speed, checks phase thresholds on m_blood, and resolves hits in
 * both directions. The gun steps through its launches with m_BulletLaunch, m_subState and the
 * timers, then falls back to an idle or death animation. Every spawned actor comes out of
 * CreateTempActor through the shared static s_tempActor and must be configured before
 * cGame.AddActor.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {

	/**
	 * Static, so one value is shared by every actor; the code here only ever clears it, when the
	 * boss's anim 8 hits the assassin.
	 */
	private static boolean bNoTired = false;

	/**
	 * Static one-shot latches for the two boss phases; the code here only sets them to true, so
	 * each phase fires once per run.
	 */
	private static boolean bEnterNextStage = false;
	private static boolean bEnterNextStage2 = false;

	public int m_pX, m_pY;

	public int m_aX, m_aY;

	int m_scrX, m_scrY;

	/**
	 * Velocities scaled by 256, so 7 << 8 = 1792 moves seven pixels per frame.
	 */
	public int m_vX, m_vY;

	/**
	 * Countdown: 60 or 30 before a warning phase, and in the gun's sub-state 1 a 30-frame pause
	 * between placing flak markers and firing.
	 */
	private int m_paramTime2;

	public int m_Timer;

	private int m_flagAttack;

	/**
	 * The boss reuses this as a damage-flash countdown: a counter-hit sets it to 5, and the
	 * palette blinks while the decremented value stays above 0.
	 */
	public int m_GoodsType;
	/**
	 * For the boss, index 1 and index 2 hold UIDs of actors to activate at the first and second
	 * phase; -1 means none.
	 */
	public int[] m_params;

	public int m_z_order;

	public int _flags;

	public int _nCrtAFrame;
	public int _nCrtTime;

	/**
	 * -1 until the first SetAnim; _nCrtNextAnim holds the animation to resume after a walk-in, hit
	 * or pause.
	 */
	public int _nCrtAnim = -1;
	public int _nCrtNextAnim = -1;

	/**
	 * Output slot of CreateTempActor, overwritten by every call, so each spawned actor must be
	 * fully set up before the next call.
	 */
	public static cActor s_tempActor = null;
	/**
	 * Set on spawned projectiles so they refer back to the gun that fired them.
	 */
	public cActor _extraLink;
	public cActor _ride;

	public int m_blood;

	/**
	 * Boss attack budget: each shot or combo step uses one, and going below 0 forces the rest
	 * animation 23, which refills it to 2.
	 */
	public int m_paramX1;
	private int m_paramX2;

	public int m_subState;
	private byte m_freezeCount = 0;

	private int m_Att_action;
	private int m_Scale_Max_Step = 0;
	private int m_Scale_Cur_Step = 0;
	/**
	 * Eight screen-space target points picked in gun sub-state 0 and read in sub-state 2, one per
	 * shell.
	 */
	private int[][] m_flakPos = null;
	/**
	 * Once true, the launch block is skipped and only the end-of-animation switch runs.
	 */
	private boolean m_BulletLaunch = false;
	private boolean m_BulletLaunchAnimOver = false;
	public ASprite _sprite;

	public boolean m_flipX;

	/**
	 * Read as left, top, right, bottom: [0] and [2] are checked against the camera limits, and
	 * (rect[1] + rect[3]) >> 1 gives the vertical middle.
	 */
	public int[] _rect;
	public int[] _rectAtt;

	public boolean s_faceWallRight;
	public boolean s_faceWallLeft;
	public cActor _son;
	// Whether the character is standing on the ground
	public boolean s_onGround;

	/**
	 * Horizontal position scaled by 256; _posX >> 8 restores m_pX when the boss is pushed past a
	 * camera limit.
	 */
	public int _posX;

	/**
	 * On spawned shells these hold a target x, a target screen y, or the flak index in s_scanY2.
	 */
	public int s_scanX2;
	public int s_scanY2;

	private void updateFemaleBoss() {
		// Re-registered every frame, so cGame always points at the boss that updated last.
		cGame.m_FemaleBoss = this;
		if (OnScreenTest()) {
			this._flags |= 0x10;
			if (this._nCrtAnim != 24) {
				cAssassin.s_EnemyInEyes = this;
			} else {
				cAssassin.s_EnemyInEyes = null;
			}
		}
		// Blink the palette while the damage flash counter runs
		if (--this.m_GoodsType > 0) {
			// Alternates palettes on even and odd frames; starting from 5, the values 4 to 1 give
			// four blinking frames before the reset to palette 0.
			if (GLLib.s_game_currentFrameNB % 2 == 0) {
				this._sprite.SetCurrentPalette(1);
			} else {
				this._sprite.SetCurrentPalette(0);
			}
		} else {
			this._sprite.SetCurrentPalette(0);
		}
		// Blood between 701 and 1300 starts phase one and blood at or below 700 starts phase two;
		// if blood jumps from above 1300 straight to 700 or less, only the second branch runs and
		// the first latch stays false.
		if (bEnterNextStage == false && this.m_blood > 700
				&& this.m_blood <= 1300) {
			bEnterNextStage = true;
			this._son._flags |= 0x80;
			this._ride._flags |= 0x80;
			this._sprite.SetCurrentPalette(0);
			if (this.m_params[1] != -1) {
				cActor upActor = cGame.GetActorByUID(this.m_params[1]);
				if (upActor != null) {
					upActor._flags |= 0x10;
				}
				// The rest of the frame is skipped only when an actor UID is configured.
				return;
			}
		} else if (bEnterNextStage2 == false && this.m_blood <= 700) {
			bEnterNextStage2 = true;
			this._son._flags |= 0x80;
			this._ride._flags |= 0x80;
			this._sprite.SetCurrentPalette(0);
			if (this.m_params[2] != -1) {
				cActor upActor = cGame.GetActorByUID(this.m_params[2]);
				if (upActor != null) {
					upActor._flags |= 0x10;
				}
				return;
			}
		}

		switch (this._nCrtAnim) {
		case 0:
			FaceToPlayer();
			// More than 240 pixels from the assassin, she starts the attack mode chosen by
			// getFemaleBossAttackMode; closer, she walks toward him (anim 4).
			if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 240) {
				SetAnim(getFemaleBossAttackMode());
			} else {
				SetAnim(4);
			}
			break;
		case 3:
			FaceToPlayer();
			if (this._nCrtAFrame >= 6) {
				showWarningHintForFemaleBoss(1);
				break;
			}
			// Outside the band 30 to 450 pixels right of the camera, she walks back in first and
			// queues anim 3 to resume.
			if (this.m_pX - cGame.s_cameraX >= 450
					|| this.m_pX - cGame.s_cameraX <= 30) {
				_nCrtNextAnim = 3;
				SetAnim(4);
				break;
			}
			// Fires once per pass, at frame 2 tick 0: the barrel nearest the assassin takes the
			// shot if one exists; otherwise the assassin is hit unless he is in anim 10.
			if (this._nCrtAFrame == 2 && this._nCrtTime == 0) {
				cActor barrel = getNearestBarrelByAssassin();
				boolean hurt = barrel == null;
				if (hurt) {
					hurt = !(cGame.s_assassin._nCrtAnim == 10);
					if (hurt) {
						cGame.s_assassin.SendMessage(4, 0, 0, this);
					}
				} else {
					barrel.SetAnim(29);
				}
				this.m_paramX1--;
				if (this.m_paramX1 < 0) {
					SetAnim(23);
					if (this._son != null) {
						this._son._flags |= 0x80;
					}
				}
				cGame.PlaySound(16);
				this.m_paramTime2 = 60;
				break;
			}
			if (this._nCrtAFrame >= 6) {
				showWarningHintForFemaleBoss(1);
				break;
			}
			break;
		case 4:
		{
			FaceToPlayer();
			if (_nCrtNextAnim == 3
					|| _nCrtNextAnim == 25) {
				// During a walk-in she keeps moving until she is back inside the 30 to 450 band,
				// then switches to the queued animation.
				if (this.m_pX - cGame.s_cameraX >= 450
						|| this.m_pX - cGame.s_cameraX <= 30) {
					this.m_vX = this.m_flipX ? -7 << 8 : 7 << 8;
				} else {

					this.m_vX = 0;
					SetAnim(this._nCrtNextAnim);
					this._nCrtNextAnim = -1;
					break;
				}
				break;
			}
			// Melee range is 75 pixels; farther away she walks, and within range she stops and
			// starts the combo (anim 10).
			if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 75) {
				this.m_vX = this.m_flipX ? -7 << 8 : 7 << 8;
			} else {

				this.m_vX = 0;
				SetAnim(10);
				break;
			}
			break;
		}
		case 5:
			FaceToPlayer();
			if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 75) {
				this.m_vX = this.m_flipX ? -10 << 8 : 10 << 8;
			} else {
				this.m_vX = 0;
				SetAnim(8);
				break;
			}
			break;
		case 10:
		case 11:
		case 12:
			FaceToPlayer();

			// Combo steps alternate 10 and 11 (12 also continues with 10), each step using one
			// m_paramX1; if the assassin moves out of range, she walks after him and resumes the
			// same step.
			if (IsAnimEnded()) {
				if (this._nCrtAnim == 10) {
					SetAnim(11);
				} else {
					SetAnim(10);
				}

				this.m_paramX1--;

				if (this.m_paramX1 < 0) {
					SetAnim(23);
					break;
				}
				if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 75) {
					this._nCrtNextAnim = this._nCrtAnim;
					SetAnim(4);
					break;
				}

			}
			break;
		case 8:
			if (IsAnimEnded()) {
				SetAnim(20);
				this.m_paramTime2 = 60;
			}
			break;
		case 18:
			if (femaleBossFallGround() == false) {
				SetAnim(19);
			}
			break;
		case 19:
			FaceToPlayer();
			if (IsAnimEnded()) {
				SetAnim(20);
				this.m_paramTime2 = 60;
			}
			break;
		case 20:
			if (showWarningHintForFemaleBoss(1) == false) {
				SetAnim(0);
			}
			break;
		case 21:
			if (GLLib.s_game_currentFrameNB % 2 == 0) {
				this._sprite.SetCurrentPalette(1);
			} else {
				this._sprite.SetCurrentPalette(0);
			}
			FaceToPlayer();
			CheckEnvironment(true);
			GetRect();
			// Touching a camera limit while recoiling snaps m_pX back to the stored _posX.
			if (this._rect[0] <= cGame.s_cameraLimitLeft
					|| this._rect[2] >= cGame.s_cameraLimitRight) {
				this.m_pX = this._posX >> 8;
			}
			if (this._nCrtNextAnim == 20) {
				showWarningHintForFemaleBoss(1);
			}

			// When the hit animation ends she resumes the queued animation; every resume except
			// the warning (20) uses one m_paramX2.
			if (IsAnimEnded()) {
				this._sprite.SetCurrentPalette(0);
				SetAnim(this._nCrtNextAnim);
				if (this._nCrtAnim != 20) {
					this.m_paramX2--;
					if (this.m_paramX2 < 0) {
						SetAnim(23);
					}
				}
			}
			break;
		case 22:
			if (IsAnimEnded()) {
				SetAnim(0);
				// After a parry (22) there is an 80 percent chance to counter straight away with
				// anim 10 instead of idling.
				if (GLLib.Math_Rand(0, 100) < 80) {
					SetAnim(10);
				}
				this.m_paramX2--;
				if (this.m_paramX2 < 0) {
					SetAnim(23);
				}
			}
			break;
		case 23:
			this.m_aY = 0;
			this.m_aX = 0;
			this.m_vY = 0;
			this.m_vX = 0;

			if (this._son != null && this._son._nCrtAnim == 100) {
				this._son._flags |= 0x80;
			}
			if (IsAnimEnded()) {
				// Refills both budgets to 2; m_Timer counts 30 down to -1, so anim 24 lasts 31
				// frames before she reappears.
				this.m_paramX1 = 2;
				this.m_paramX2 = 2;
				this.m_Timer = 30;
				this._nCrtNextAnim = getFemaleBossAttackMode();

				SetAnim(24);
			}
			break;
		case 24:
			this.m_Timer--;
			if (this.m_Timer < 0) {
				if (_nCrtNextAnim != 3
						&& _nCrtNextAnim != 25) {
					if (!showWarningHintForFemaleBoss(0)) {
						SetAnim(_nCrtNextAnim);
					}
					break;
				}
				// Re-enter from the screen edge farther from the assassin
				int x = cGame.s_cameraX - 30;
				// The screen is 480 wide; for example, an assassin 100 pixels into the screen
				// (under 240) makes her enter from cameraX + 510.
				int x2 = cGame.s_cameraX + 480 + 30;
				this.m_pX = cGame.s_assassin.m_pX - cGame.s_cameraX < 240 ? x2
						: x;
				this.m_pY = cGame.s_cameraY;
				EnsureOnGround();
				if (_nCrtNextAnim == 25) {
					_nCrtNextAnim = 25;
					SetAnim(4);
				} else {
					SetAnim(_nCrtNextAnim);
				}
				// A queued anim 25 is re-rolled with another wait if the assassin stands on the
				// ground at a different height.
				if (_nCrtNextAnim == 25
						&& !checkFemaleBossAssassinSameAltitude()
						&& cGame.s_assassin.s_onGround) {
					_nCrtNextAnim = getFemaleBossAttackMode();
					SetAnim(24);
				}
			}
			break;
		case 25:
			if (IsAnimEnded()) {
				SetAnim(5);
			}
			break;
		case 26:
			if (IsAnimEnded()) {
				cGame.setGameState(15);
			}
			break;
		default:
			break;
		}

		// Only the walk (4) and run (5) animations keep horizontal speed.
		if (this._nCrtAnim != 4 && this._nCrtAnim != 5) {
			this.m_aX = 0;
			this.m_vX = 0;
		}
		if (this._nCrtAnim != 9 && this._nCrtAnim != 23
				&& this._nCrtAnim != 10 && this._nCrtAnim != 11
				&& this._nCrtAnim != 12 && this._nCrtAnim != 24) {

			femaleBossFallGround();
		}

		// Walking or running into a wall she faces ends in the rest animation.
		if ((this._nCrtAnim == 4 || this._nCrtAnim == 5)
				&& ((this.m_flipX && this.s_faceWallLeft) || (!this.m_flipX && this.s_faceWallRight))) {
			SetAnim(23);
		}
		if (this._ride == null) {
			CreateTempActor(16, 11, 41, 300);
			this._ride = s_tempActor;
			this._ride._flags |= 0x80;
		}

		// Only during frame 0 of anim 3 is the marker cleared of 0x80 and placed on the target:
		// the barrel's vertical middle, or the assassin's top edge.
		if (this._nCrtAnim == 3 && this._nCrtAFrame < 1) {
			cActor barrel = getNearestBarrelByAssassin();
			this._ride._flags &= ~0x80;
			if (barrel == null) {
				this._ride.m_pX = cGame.s_assassin.m_pX;
				this._ride.m_pY = cGame.s_assassin._rect[1];
			} else {
				this._ride.m_pX = barrel.m_pX;
				// Addition binds before the shift: with rect[1] = 100 and rect[3] = 140 this gives
				// (240) >> 1 = 120.
				this._ride.m_pY = barrel._rect[1] + barrel._rect[3] >> 1;
			}
		} else {
			this._ride._flags |= 0x80;
		}

		showWarningHintForFemaleBoss(2);
		if (this._nCrtAnim == 8 || this._nCrtAnim == 10
				|| this._nCrtAnim == 11 || this._nCrtAnim == 12
				|| this._nCrtAnim == 18 || this._nCrtAnim == 19) {
			// Her attack rectangle touching the assassin hurts him; his freeze count is zeroed and
			// then set to 4 here, or to 3 when she is the one struck.
			if (IsRectCrossing(cGame.s_assassin._rect, this._rectAtt)) {
				cGame.s_assassin.SendMessage(4, 0, 0, this);
				if (this._nCrtAnim == 8) {
					bNoTired = false;
				}
				((cActor) cGame.s_assassin).m_freezeCount = 0;
				((cActor) cGame.s_assassin).SetFreezeCount(4);
			}
		}

		// She can be struck only outside her attack, hit, rest and death animations, either by the
		// assassin's attack rectangle or by the boomerang.
		if (this._nCrtAnim != 21 && this._nCrtAnim != 18
				&& this._nCrtAnim != 19 && this._nCrtAnim != 22
				&& this._nCrtAnim != 23 && this._nCrtAnim != 9
				&& this._nCrtAnim != 10 && this._nCrtAnim != 11
				&& this._nCrtAnim != 12 && this._nCrtAnim != 8
				&& this._nCrtAnim != 26

				&& (IsRectCrossing(cGame.s_assassin._rectAtt, this._rect) || (cGame.s_Boomerang != null && IsRectCrossing(
						cGame.s_Boomerang._rect, this._rect)))) {
			// Most hits are parried unless she is warning or in anim 3
			boolean bigbang = this._nCrtAnim != 20 && this._nCrtAnim != 3 && GLLib
					.Math_Rand(0, 100) < 90;
			// Outside anims 20 and 3, 90 percent of strikes are parried: the assassin staggers
			// (anim 8) and she plays 22.
			if (bigbang) {
				cGame.s_assassin.SetAnim(8);
				SetAnim(22);
			} else {
				// Each landed strike costs 50; from 1350 one strike leaves 1300, which starts
				// phase one on the next frame.
				this.m_blood -= 50;
				if (this.m_blood <= 0) {
					this._son._flags |= 0x80;
					SetAnim(26);// die
					return;
				}
				// A strike during the warning, or late in anim 3, returns her to the warning; any
				// other strike returns her to idle.
				if (this._nCrtAnim == 20) {
					this._nCrtNextAnim = 20;
				} else if (this._nCrtAnim == 3 && this._nCrtAFrame >= 6) {

					this._nCrtNextAnim = 20;
					this.m_paramTime2 = 30;
				} else {
					this._nCrtNextAnim = 0;
				}

				SetAnim(21);
				cGame.PlaySound(21);
				// A hit effect is spawned at her vertical middle, plus a second effect when
				// cGame.m_canDrawBlood is set.
				CreateTempActor(8, 54, 1, 300);
				s_tempActor.m_flipX = this.m_flipX;
				s_tempActor.m_pX = this.m_pX;
				s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
				s_tempActor._flags |= 0x200;
				cGame.AddActor(s_tempActor);
				if (cGame.m_canDrawBlood) {
					CreateTempActor(8, 67, 1, 300);
					s_tempActor.m_flipX = this.m_flipX;
					s_tempActor.m_pX = this.m_pX;
					s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
					s_tempActor._flags |= 0x200;
					cGame.AddActor(s_tempActor);
				}
			}
			((cActor) cGame.s_assassin).m_freezeCount = 0;
			((cActor) cGame.s_assassin).SetFreezeCount(3);
		} else if ((this._nCrtAnim == 10 || this._nCrtAnim == 11
				|| this._nCrtAnim == 12 || this._nCrtAnim == 8)
				&& IsRectCrossing(cGame.s_assassin._rectAtt, this._rect)) {
			// Striking her during her own attack always lands: a five-frame flash, 25 damage and a
			// stagger for the assassin.
			this.m_GoodsType = 5;
			cGame.s_assassin.SetAnim(8);
			this.m_blood -= 25;
			CreateTempActor(8, 54, 1, 300);
			s_tempActor.m_flipX = this.m_flipX;
			s_tempActor.m_pX = this.m_pX;
			s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
			s_tempActor._flags |= 0x200;
			cGame.AddActor(s_tempActor);
			if (cGame.m_canDrawBlood) {
				CreateTempActor(8, 67, 1, 300);
				s_tempActor.m_flipX = this.m_flipX;
				s_tempActor.m_pX = this.m_pX;
				s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
				s_tempActor._flags |= 0x200;
				cGame.AddActor(s_tempActor);
			}
		}
	}

	/**
	 * Per-frame gun update: m_Att_action selects the pattern, which is a triple bullet in 0, three
	 * rising shells in 2 and eight flak shells in 3.
	 */
	private void updateHSGun() {
		int offsetX;
		int offsetY;
		this.m_flagAttack |= 1;
		if (this.m_BulletLaunch == false) {
			this.m_BulletLaunchAnimOver = false;
			switch (this.m_Att_action) {
			case 0:
				if ((this._nCrtAnim == 25|| this._nCrtAnim == 14)
						&& IsAnimEnded()) {
					// After the wind-up (25) ends, anim 14 plays and three bullets are created at
					// once.
					SetAnim(14);
					createHSBullet(0);
					createHSBullet(1);
					createHSBullet(2);
				} else if (this._nCrtAnim != 25&& this._nCrtAnim != 25) {
					SetAnim(25);
				}
				break;

			case 2:
				// Anim 27 leads into 18; each time 18 ends, one shell is launched and 18 restarts.
				if ((this._nCrtAnim == 18 || this._nCrtAnim == 27)
						&& IsAnimEnded()) {
					if (this._nCrtAnim == 18) {
						this.m_paramTime2 = 5;

						CreateTempActor(24, 44, 13, this.m_z_order - 1);
						cActor.s_tempActor.m_flipX = false;
						cActor.s_tempActor.m_pX = this.m_pX;
						cActor.s_tempActor.m_pY = this._rect[3];
						cActor.s_tempActor.changeMapPosToScreenPos_SL();
						// -512 moves the shell upward two pixels per frame.
						cActor.s_tempActor.m_vY = -512;
						cActor.s_tempActor.s_scanX2 = cGame.s_assassin._rect[0]
								+ cGame.s_assassin._rect[2] >> 1;
						// Vertical distance left to the bottom of the screen
						int range = 320 - cActor.s_tempActor.m_scrY;
						if (range < 60) {
							range = 60;
						}
						// Horizontal speed is a random value bounded by Math_Tan of 30 degrees
						// times range (shifted right by 8), scaled by the shell's vertical speed
						// relative to the camera and divided by range.
						int speedX = Math.abs(GLLib.Math_Rand(0,
								GLLib.Math_Tan(GLLib.Math_AngleMUL * 30 / 360) * range >> 8))
								* (-512 - cGame.s_vCam) / Math.abs(range);
						cActor.s_tempActor.s_scanY2 = GLLib.Math_Rand(60, range)
								+ cActor.s_tempActor.m_scrY;
						// A random bit picks left or right drift.
						if ((GLLib.s_math_random.nextInt() & 1) != 0) {
							cActor.s_tempActor.m_vX = -speedX;
						} else {
							cActor.s_tempActor.m_vX = speedX;
						}
						cActor.s_tempActor.GetRect();
						cActor.s_tempActor._flags |= 0x10;
						cActor.s_tempActor._extraLink = this;
						cGame.AddActor(cActor.s_tempActor);
						// After three shells the launch ends; between shells m_Timer is zeroed.
						this.m_subState++;
						if (this.m_subState >= 3) {
							this.m_subState = 0;
							this.m_paramTime2 = 0;
							this.m_BulletLaunch = true;
						} else {
							this.m_Timer = 0;
						}

					}
					SetAnim(18);
				} else if (this._nCrtAnim != 18
						&& this._nCrtAnim != 27) {
					SetAnim(27);
				}
				break;
			case 3:
				// Sub-state 2 waits until anim 26 has finished before the shells fire.
				if (this.m_subState == 2
						&& (this._nCrtAnim != 26 || !IsAnimEnded())) {
					if (!(this._nCrtAnim == 22 || this._nCrtAnim == 26)) {
						SetAnim(26);
					}
					return;
				} else {
					if (this.m_subState == 2) {
						SetAnim(22);
					}

					switch (this.m_subState) {
					case 0:
						// Jittered 12x8 grid of candidate target points on screen
						int[][] pBombArray = new int[96][2];
						for (int k = 0; k < 8; k++) {
							for (int j = 0; j < 96 / 8; j++) {
								// Java's % keeps the sign, so the jitter is -19 to 19; cell j = 3,
								// k = 2 gives x = 140 and y = 100, each plus that jitter.
								pBombArray[(k * (96 / 8)) + j][0] = (j * 40) + 20
										+ (GLLib.s_math_random.nextInt() % 20);
								pBombArray[(k * (96 / 8)) + j][1] = (k * 40) + 20
										+ (GLLib.s_math_random.nextInt() % 20);
							}
						}
						this.m_flakPos = null;
						this.m_flakPos = new int[8][2];
						int index = 0;
						for (int i = 0; i < 8; i++) {
							// Empty-body loop that draws indices from 0 to 95 until the entry's x
							// is not -1.
							for (index = Math.abs(GLLib.s_math_random
									.nextInt() % 96); pBombArray[index][0] == -1; index = Math
									.abs(GLLib.s_math_random.nextInt() % 96)) {
							}
							CreateTempActor(24, 44, 12, this.m_z_order + 1);

							cActor.s_tempActor.m_vX = 0;
							// m_vY equal to s_vCam keeps the marker fixed on screen while the
							// camera scrolls.
							cActor.s_tempActor.m_vY = cGame.s_vCam;
							cActor.s_tempActor.m_flipX = false;
							cActor.s_tempActor.m_scrX = pBombArray[index][0]
									+ cGame.s_cameraX;
							cActor.s_tempActor.m_scrY = pBombArray[index][1];
							this.m_flakPos[i][0] = pBombArray[index][0]
									+ cGame.s_cameraX;
							this.m_flakPos[i][1] = pBombArray[index][1];
							cActor.s_tempActor.changeScreenPosToMapPos_SL();
							cActor.s_tempActor.m_Timer = 50;

							cActor.s_tempActor._flags |= 0x10;
							cActor.s_tempActor._extraLink = this;
							cGame.AddActor(cActor.s_tempActor);
						}
						// A countdown of 30 with the test below 0 holds sub-state 1 for 31 frames.
						this.m_paramTime2 = 30;
						this.m_subState++;
						this.m_Timer = 0;
						break;
					case 1:
						this.m_paramTime2--;
						if (this.m_paramTime2 < 0) {
							this.m_subState++;
							this.m_paramTime2 = 0;
						}
						this.m_Timer = 0;
						break;
					case 2:
						int i = 0;
						for (i = 0; i < 8; i++) {
							CreateTempActor(24, 44, 11, this.m_z_order + 1);

							cActor.s_tempActor.m_flipX = false;
							cActor.s_tempActor.m_pX = this.m_pX;
							cActor.s_tempActor.m_pY = this._rect[1];
							cActor.s_tempActor.changeMapPosToScreenPos_SL();
							cActor.s_tempActor.m_Timer = 20;
							cActor.s_tempActor.m_Scale_Max_Step = 20;
							cActor.s_tempActor.m_Scale_Cur_Step = 0;
							// Stores which flak point this shell is aimed at.
							cActor.s_tempActor.s_scanY2 = i;
							offsetX = this.m_flakPos[i][0]
									- cActor.s_tempActor.m_scrX;
							offsetY = this.m_flakPos[i][1]
									- cActor.s_tempActor.m_scrY;

							// Reach the flak position in 20 frames
							cActor.s_tempActor.m_vX = (offsetX << 8) / 20;
							// Example: offsetX 100 gives (100 << 8) / 20 = 1280, five pixels per
							// frame; s_vCam is added so the path follows the camera.
							cActor.s_tempActor.m_vY = (offsetY << 8) / 20
									+ cGame.s_vCam;
							cActor.s_tempActor.GetRect();
							cActor.s_tempActor._flags |= 0x10;
							cActor.s_tempActor._extraLink = this;
							cGame.AddActor(cActor.s_tempActor);
						}
						this.m_subState = 0;
						this.m_BulletLaunch = true;
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
		// Once the launch animation ends, the gun switches to idle, or to its death animation if
		// blood is at 0 or below.
		switch (this.m_Att_action) {
		case 0:
		case 1:
			if (IsAnimEnded()) {
				this.m_BulletLaunchAnimOver = true;
				if (this.m_blood <= 0) {
					SetAnim(16);// die
				} else {
					SetAnim(13);// idle
				}
			}
			break;
		case 2:
		case 3:
			int stateOffset = 0;
			// Subtraction binds before the shift: action 2 gives 4 (idle 17, death 20) and action
			// 3 gives 8 (idle 21, death 24).
			stateOffset = this.m_Att_action - 1 << 2;
			if (IsAnimEnded()) {
				this.m_BulletLaunchAnimOver = true;
				if (this.m_blood <= 0) {
					SetAnim(16 + stateOffset);// die
				} else {
					SetAnim(13 + stateOffset);// idle
				}
			}
			break;
		default:
			break;
		}
	}
}
