/*
 * Stores one game actor's state: pixel and 8-bit fixed-point position, velocity, acceleration, hit
 * boxes and per-actor parameters. Its methods react to the player character in cGame.s_assassin.
 * Most of them read the player's current animation, state bits and rectangles, then either move or
 * re-animate this actor or the player, or return a verdict such as whether the player is seen or
 * how far away it stands. Spawn helpers build an actor, set its sprite, position and animation,
 * and register it with cGame.AddActor. Collision uses tile lookups on coordinates divided by 30
 * and overlap tests on four-int rectangles.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
	{
	/**
	 * AddHS_Effect calls CreateTempActor and then configures this field, so it expects that call
	 * to leave the new actor here; the value is only meaningful until the next such call.
	 */
	public static cActor s_tempActor;
	/**
	 * Scratch area shared by every actor and overwritten on each CheckObjectInArea call, so its
	 * contents are only valid right after that call.
	 */
	private static int[] s_tmpRect = new int[4];
	/**
	 * When true, CheckPlayerInsight reports actor types 17, 23 and 50 as not seeing the player,
	 * whatever the camera shows.
	 */
	public static boolean IsInHideRange = false;
	/**
	 * Indexed by cGame.s_difficulty in CheckItemExplode, so it needs an entry for every difficulty
	 * value.
	 */
	private static int[] ENEMY_HURT_VAL;
	private static int[] HURT_HS_BOSS_GUN_VAR; // damage of the QTE weapon on the HS boss, per difficulty
	public cActor _extraLink;
	public cActor _key;
	public cActor _link;
	public int m_aX;
	public int m_aY;
	public boolean[] m_cinematic_param; // cinematic参数
	private int m_flagAttack;
	public int s_assPhyBottomLeft;
	public int s_assPhyBottomRight;
	public int s_assPhyLeft;
	public int s_assPhyRight;
	/**
	 * Starts at -1, which matches none of the animation numbers tested below.
	 */
	public int _nCrtAnim = -1;
	public int m_visRange = 10;
	/**
	 * Set to 6 when a speed-level or QTE hit damages a boss without killing it, and reset to 0 on
	 * death.
	 */
	private int m_HS_BOSS_Hurt_Times = 0;
	public int m_uniID;
	public int m_pX;
	public int m_pY;
	public int _posX;
	public int _posY;
	public int m_actorType;
	public boolean m_flipX; // 面向
	public int _flags;
	public ASprite _sprite;
	public int m_z_order;
	public int m_state;
	public int m_blood; // 当前血
	/**
	 * CheckPlayerInsight and CheckPlayerPos read entries 9 and 10 as the left and right x limits
	 * of the view box, and 11 and 12 as its top and bottom y.
	 */
	public int[] m_params;
	public int m_GoodsType;
	/**
	 * In CheckItemExplode_ForSpeedLevel this picks the death animation: 0 gives 15, 2 gives 19, 3
	 * gives 23, and any other value leaves the animation unchanged.
	 */
	private int m_Att_action;
	public int m_subState;
	public int m_Timer;
	public cActor _ride;
	public int m_vX;
	public int m_vY;
	public int[] _rect; // 当前的碰撞盒
	public int[] _rectAtt;

	/**
	 * The position is written in both pixel and fixed-point form so the two stay consistent.
	 * Motion is zeroed so the effect stays put, and GetRect runs before AddActor so the box
	 * matches the new spot.
	 */
	private void AddHS_Effect(int anim, int pX, int pY) {
		CreateTempActor(24, 44, anim, 201);
		s_tempActor.m_flipX = false;
		// fixed-point position (8 fractional bits)
		s_tempActor._posX = pX << 8;
		s_tempActor._posY = pY << 8;
		s_tempActor.m_pX = pX;
		s_tempActor.m_pY = pY;
		s_tempActor.m_vX = s_tempActor.m_vY = s_tempActor.m_aX = s_tempActor.m_aY = 0;
		s_tempActor.GetRect();
		cGame.AddActor(s_tempActor);
	}

	/**
	 * Creates a type-8 actor with uid -1 and a view range of 0 at the given pixel point, sets flag
	 * 0x200, starts the animation and registers it. The first argument is ignored.
	 */
	public static cActor AddRemoveAfterAnimEndedActor2(int unused, int spriteID, int anim, boolean flipX, int pX, int pY,
			int zOrder) {
		cActor actor = new cActor();
		actor.m_uniID = -1;
		actor.m_visRange = 0;
		actor.m_actorType = 8;
		actor._sprite = cGame.GetSprite(spriteID);
		actor.m_z_order = zOrder;
		actor.m_pX = pX;
		actor.m_pY = pY;
		actor.m_flipX = flipX;
		actor._flags |= 0x200;
		actor.SetAnim(anim);
		cGame.AddActor(actor);
		return actor;
	}

	/**
	 * Builds the icon only once. While _key is set, later calls with another point are ignored,
	 * and the icon is not passed to AddActor here.
	 */
	private void AddTouchQteIcon(int pX, int pY) {
		if (_key == null) {
			_key = new cActor();
			_key._sprite = cGame.GetSprite(70);
			_key.SetAnim(0);
			_key.m_z_order = 302;
			_key.m_visRange = 0;
			_key.m_pX = pX;
			_key.m_pY = pY;
			_key.GetRect();
		}
	}

	/**
	 * Stops horizontal motion and, if the tile behind is open, snaps this actor just outside the
	 * player's attack box on the side the player faces. If that spot lands on tile 20 or 0, the
	 * old x is restored and the actor gets velocity 2560 and acceleration -1280 (mirrored when
	 * facing the other way) so it slides off.
	 */
	private void BLockEnemyOut() {
		m_vX = 0;
		m_aX = 0;
		// The sampled column is one tile ahead when flipped and one behind otherwise, one row up;
		// values of 12 and above count as blocking, as in CheckLeftRight.
		if (!isOnEdgeBack() && GetTileset(m_pX / 30 + (m_flipX ? 1 : -1), m_pY / 30 - 1) < 12) {
			if (!cGame.s_assassin.m_flipX) {
				if (m_pX < cGame.s_assassin.m_pX) {
					return;
				}
				int oldX = m_pX;
				// push the enemy out of the assassin's attack box
				m_pX = cGame.s_assassin._rectAtt[2] + (m_pX - _rect[0]);
				if (GetTileset(m_pX / 30, m_pY / 30) == 20 || GetTileset(m_pX / 30, m_pY / 30) == 0) {
					m_pX = oldX;
					m_vX = 2560;
					m_aX = -1280;
				}
			} else if (cGame.s_assassin.m_flipX) {
				if (m_pX > cGame.s_assassin.m_pX) {
					return;
				}
				int oldX = m_pX;
				m_pX = cGame.s_assassin._rectAtt[0] - (_rect[2] - m_pX);
				if (GetTileset(m_pX / 30, m_pY / 30) == 20 || GetTileset(m_pX / 30, m_pY / 30) == 0) {
					m_pX = oldX;
					m_vX = -2560;
					m_aX = 1280;
				}
			}
			// Only starts a 2-frame pause when none is running, so repeated pushes during one hit
			// don't lengthen it.
			if (cGame.s_assassin._nPauseTime <= 0) {
				cGame.s_assassin._nPauseTime = 2;
				cGame.s_SwordLight._nPauseTime = 2;
			}
		}
	}

	private void ChangeCinematic() {
		// m_GoodsType holds the uid of the actor that plays the cinematic chosen by m_params[3];
		// this actor is removed only if that cinematic starts, otherwise the call can simply be
		// retried.
		cActor actor = cGame.GetActorByUID(m_GoodsType);
		if (actor != null && cGame.GetCinemiticIndex(m_params[3]) != -1 && actor.m_cinematic_param != null
				&& actor.m_cinematic_param[5]) {
			actor.InitCinematic(cGame.GetCinemiticIndex(m_params[3]));
			actor.StartCinematic(cGame.GetCinemiticIndex(m_params[3]));
			cGame.RemoveActor(this);
		}
	}

	private void CheckActorCanJump() {
		// An existing link to another jumpable actor in range is offered again as interaction 1.
		// Otherwise the link is cleared, and the interaction is reset if it was this actor's.
		if ((IsRectCrossing(cGame.s_assassin._rect, _rect) || isSpecialPoint()) && isActorCanJump(this)) {
			if (cGame.s_assassin._link != null) {
				if (cGame.s_assassin._link != this && isActorCanJump(cGame.s_assassin._link)
						&& isInJumpDis(cGame.s_assassin._link)) {
					cGame.AddInteractionObj(cGame.s_assassin._link, 1, cGame.s_assassin._link._rect);
					return;
				}
				((cActor) cGame.s_assassin).addLink(null);
				if (cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == m_uniID) {
					cGame.ResetInteraction();
				}
			}
			// Each match overwrites the player's link, so the last qualifying actor wins, except
			// that a type-51 actor in animation 8 stops the scan at once. A type 51/anim 8 or type
			// 66/anim 13 target may replace an existing link, but never one in the same pose as
			// this actor.
			for (int i = 0; i < cGame.s_paint_actors_num; i++) {
				if (cGame.s_paintActors[i] != this && cGame.s_paintActors[i] != null
						&& isActorCanJump(cGame.s_paintActors[i]) && isInJumpDis(cGame.s_paintActors[i])
						&& (cGame.s_assassin._link == null
						|| cGame.s_paintActors[i].m_actorType == 51 && cGame.s_paintActors[i]._nCrtAnim == 8
						|| cGame.s_paintActors[i].m_actorType == 66 && cGame.s_paintActors[i]._nCrtAnim == 13)
						&& (cGame.s_paintActors[i].m_actorType != 51 || cGame.s_paintActors[i]._nCrtAnim != 8
						|| m_actorType != 51 || _nCrtAnim != 8) && (cGame.s_paintActors[i].m_actorType != 66
						|| cGame.s_paintActors[i]._nCrtAnim != 13 || m_actorType != 66 || _nCrtAnim != 13)) {
					((cActor) cGame.s_assassin).addLink(cGame.s_paintActors[i]);
					if (cGame.s_paintActors[i].m_actorType == 51 && cGame.s_paintActors[i]._nCrtAnim == 8) {
						return;
					}
					if (m_actorType != 51) {
						// Puts the hint 115 pixels above this actor for every type except 51.
						AddHintKey(1, m_pX, m_pY - 115);
					}
				}
			}
		}
	}

	private void CheckBlockAssassin() {
		// Treats this actor as a wall for the player unless one of the listed animation and
		// stand-on exclusions applies.
		if (_nCrtAnim != 139 && (cGame.s_assassin._nCrtAnim != 6 || m_actorType != 11)
				&& (cAssassin.s_assStandOnItem == null || cAssassin.s_assStandOnItem.m_actorType != 43)
				&& (_nCrtAnim != 18 || cGame.s_assassin._nCrtAnim == 12) && (_nCrtAnim != 131 && _nCrtAnim != 146
				|| cGame.s_assassin._nCrtAnim == 12 && cGame.s_assassin.IsFaceTo(this))) {
			int[] blockRect;
			// Type 12 in animation 3 blocks with its attack box instead of its body box.
			if (m_actorType == 12 && _nCrtAnim == 3) {
				blockRect = _rectAtt;
			} else {
				blockRect = _rect;
			}
			if (IsRectCrossing(cGame.s_assassin._rect, blockRect)) {
				if (m_actorType == 15 && (_nCrtAnim == 6 || _nCrtAnim == 8)
						&& cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)) {
					// the assassin lands on this actor
					cGame.s_assassin.m_vX = 0;
					cGame.s_assassin.m_vY = 0;
					cGame.s_assassin.SetAnim(209);
					((cActor) cGame.s_assassin).addLink(null);
					m_Timer = 0;
					// The player is placed on whichever edge of this actor's box it came from, one
					// pixel below the top, and recorded as standing on this actor.
					cGame.s_assassin.m_pX = cGame.s_assassin.m_pX - m_pX > 0 ? _rect[2] : _rect[0];
					cGame.s_assassin.m_pY = _rect[1] + 1;
					cAssassin.s_assStandOnItem = this;
				} else if (cGame.s_assassin._nCrtAnim <= 43) {
					cGame.s_assassin.CheckEnvironment(false);
					if (cGame.s_assassin.m_pX <= m_pX && cGame.s_assassin.m_vX >= 0 && !cGame.s_assassin.CheckWall()) {
						// Example: actor x 200, player box width 20, block width 30 gives player x
						// 200 - 10 - 15 = 175.
						cGame.s_assassin.m_pX = m_pX - (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2
								- (blockRect[2] - blockRect[0]) / 2;
						cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = 0;
					} else if (cGame.s_assassin.m_pX > m_pX && cGame.s_assassin.m_vX <= 0
							&& !cGame.s_assassin.CheckWall()) {
						cGame.s_assassin.m_pX = m_pX + (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2
								+ (blockRect[2] - blockRect[0]) / 2;
						cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = 0;
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when the latest damage carried blood across 850 or 700. Example: blood 840 after
	 * damage 20 gives 860 ≥ 850, so 0. Otherwise it returns m_params[14] in substate 2, or -1.
	 */
	private int CheckFinalBossMode1FirePoleAttack(int damage) {
		return m_blood <= 850 && m_blood + damage >= 850 ? 0
				: m_blood <= 700 && m_blood + damage >= 700 ? 0 : m_subState == 2 ? m_params[14] : -1;
	}

	/**
	 * Keeps scanning after a hit, so one blast affects every overlapping actor. Type 19 in
	 * animation 2 moves to 3. Only while this actor plays animation 17 do types 17 and 23 lose
	 * ENEMY_HURT_VAL and play a hurt or death animation.
	 */
	private boolean CheckItemExplode() {
		boolean hit = false;
		for (int i = 0; i < cGame.s_paint_actors_num; i++) {
			cActor actor = cGame.s_paintActors[i];
			if (actor != null && actor._rect != null && _rectAtt != null && IsRectCrossing(actor._rect, _rectAtt)) {
				if (actor.m_actorType == 19 && actor._nCrtAnim == 2) {
					actor.SetAnim(3);
					hit = true;
				}
				if (_nCrtAnim == 17 && (actor.m_actorType == 17 && actor._nCrtAnim != 69
						|| actor.m_actorType == 23 && actor._nCrtAnim != 79)) {
					actor.m_blood -= ENEMY_HURT_VAL[cGame.s_difficulty];
					if (actor.m_blood > 0) {
						if (actor.m_actorType == 17) {
							actor.SetAnim(68);
						} else if (actor.m_actorType == 23) {
							actor.SetAnim(73);
						}
					} else if (actor.m_actorType == 17 && actor._nCrtAnim != 69) {
						actor.SetAnim(130);
					} else if (actor.m_actorType == 23) {
						actor.SetAnim(79);
					}
					hit = true;
				}
			}
		}
		return hit;
	}

	private boolean CheckItemExplode_ForSpeedLevel() {
		boolean hit = false;
		for (int i = 0; i < cGame.s_paint_actors_num; i++) {
			cActor actor = cGame.s_paintActors[i];
			if (actor != null && actor._rect != null && _rectAtt != null) {
				if (actor.m_actorType == 54) {
					// _extraLink is dereferenced without a check, so it must be set whenever a
					// type 54 or 30 is in the list. Blasts from those two types never harm them.
					if (_extraLink.m_actorType != 54 && _extraLink.m_actorType != 30) {
						// The rider is tested before the body. A type-54 hit returns at once,
						// ending the scan.
						if (actor._ride != null && IsRectCrossing(actor._ride._rect, _rectAtt)) {
							actor._ride.SetAnim(2);
							AddHS_Effect(8, actor._ride.m_pX, actor._ride.m_pY);
							actor.SetAnim(10);
							cGame.AddStatistic(0);
							SetAnim(9);
							return true;
						}
						if (IsRectCrossing(actor._rect, _rectAtt)) {
							actor.SetAnim(10);
							cGame.AddStatistic(0);
							SetAnim(9);
							return true;
						}
					}
				} else if (actor.m_actorType == 30) {
					if (_extraLink.m_actorType != 54 && _extraLink.m_actorType != 30
							&& IsRectCrossing(actor._rect, _rectAtt)) {
						// Each hit costs 20 blood and returns true even without a kill, so at most
						// one type-30 hit is applied per call.
						actor.m_blood -= 20;
						actor.m_HS_BOSS_Hurt_Times = 6;
						if (actor.m_blood <= 0) {
							actor.m_HS_BOSS_Hurt_Times = 0;
							actor.SetAnim(10);
							cGame.AddStatistic(0);
							SetAnim(9);
							if (actor._ride != null) {
								actor._ride.SetAnim(2);
								AddHS_Effect(8, actor._ride.m_pX, actor._ride.m_pY);
							}
						}
						return true;
					}
				} else {
					if (actor.m_actorType == 67 && (actor._nCrtAnim == 19 || actor._nCrtAnim == 21
							|| actor._nCrtAnim == 23 || actor._nCrtAnim == 32 || actor._nCrtAnim == 35
							|| actor._nCrtAnim == 38 || actor._nCrtAnim == 41 || actor._nCrtAnim == 43)
							&& IsRectCrossing(actor._rect, _rectAtt)) {
						// For type 67 in the listed animations, the reaction is simply the next
						// animation number.
						actor.SetAnim(actor._nCrtAnim + 1);
						SetAnim(9);
						return true;
					}
					// Type 32 is only hit while bit 0 of its attack flags is set. It counts as a
					// hit even at 0 blood, and the scan goes on.
					if (actor.m_actorType == 32 && (actor.m_flagAttack & 1) != 0
							&& IsRectCrossing(actor._rect, _rectAtt)) {
						if (actor.m_blood > 0) {
							actor.m_blood -= HURT_HS_BOSS_GUN_VAR[cGame.s_difficulty];
							switch (actor.m_Att_action) {
								case 0:
									if (actor.m_blood <= 0) {
										actor.SetAnim(15);
										actor.m_HS_BOSS_Hurt_Times = 0;
										break;
									}
									actor.m_HS_BOSS_Hurt_Times = 6;
									break;
								case 2:
									if (actor.m_blood <= 0) {
										actor.SetAnim(19);
										actor.m_HS_BOSS_Hurt_Times = 0;
										break;
									}
									actor.m_HS_BOSS_Hurt_Times = 6;
									break;
								case 3:
									if (actor.m_blood <= 0) {
										actor.SetAnim(23);
										actor.m_HS_BOSS_Hurt_Times = 0;
										break;
									}
									actor.m_HS_BOSS_Hurt_Times = 6;
									break;
								default:
									break;
							}
						}
						hit = true;
					}
				}
			}
		}
		return hit;
	}

	/**
	 * Refreshes the box and reports blocked if any edge touches the camera-control actor's box.
	 * Otherwise it samples the four corner tiles, stores them in the s_assPhy fields for callers
	 * and blocks on any value of 12 or above. In the camera branch those fields keep their old
	 * values.
	 */
	private boolean CheckLeftRight() {
		GetRect();
		int left = _rect[0];
		int right = _rect[2];
		int top = _rect[1];
		int down = _rect[3];
		boolean blocked;
		if (cGame.s_cameraCtrlActor != null && (left <= cGame.s_cameraCtrlActor._rect[0]
				|| right >= cGame.s_cameraCtrlActor._rect[2] || top <= cGame.s_cameraCtrlActor._rect[1]
				|| down >= cGame.s_cameraCtrlActor._rect[3])) {
			blocked = true;
		} else {
			s_assPhyLeft = GetTileset(left / 30, top / 30);
			s_assPhyRight = GetTileset(right / 30, top / 30);
			s_assPhyBottomLeft = GetTileset(left / 30, down / 30);
			s_assPhyBottomRight = GetTileset(right / 30, down / 30);
			blocked = s_assPhyLeft >= 12 || s_assPhyBottomLeft >= 12 || s_assPhyRight >= 12 || s_assPhyBottomRight >= 12;
		}
		return blocked;
	}

	// the area is given relative to this actor and mirrored when it faces left
	private boolean CheckObjectInArea(cActor actor, int left, int top, int right, int bottom) {
		int targetX = actor.m_pX;
		// The addition binds before the shift, so this is the box's vertical middle: 100 and 160
		// give 130.
		int targetY = actor._rect[1] + actor._rect[3] >> 1;
		int x = m_pX;
		int y = m_pY;
		int areaLeft;
		if (!m_flipX) {
			areaLeft = left;
		} else {
			// Facing left mirrors the area around x: left -10 and right 50 become -50 to 10.
			areaLeft = -right;
			right = -left;
		}
		s_tmpRect[0] = areaLeft + x;
		s_tmpRect[1] = y + top;
		s_tmpRect[2] = x + right;
		s_tmpRect[3] = y + bottom;
		return IsPointInRect(targetX, targetY, s_tmpRect);
	}

	private boolean CheckPlayerInsight() {
		cActor assassin = cGame.s_assassin;
		boolean insight;
		// Player state bit 8 hides the player from every actor type.
		if ((cGame.s_assassin.m_state & 8) != 0) {
			insight = false;
		} else {
			int bottom;
			int right;
			int top;
			switch (m_actorType) {
				case 1:
					// Type 1 sees 140 pixels ahead and 32 pixels up or down.
					top = -32;
					bottom = 32;
					right = 140;
					insight = CheckObjectInArea(assassin, 0, top, right, bottom);
					break;
				case 11:
					if (cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 267
							&& cGame.s_assassin._nCrtAnim != 291) {
						// Integer division means the player stays visible up to 59 pixels of
						// height difference.
						if (Math.abs(m_pY - assassin.m_pY) / 30 > 1) {
							insight = false;
							break;
						}
						if (assassin == cGame.s_assassin && assassin._extraLink != null
								&& assassin._extraLink.m_actorType == 69) {
							if (assassin._extraLink.m_params[0] == 0) {
								if (cGame.s_assassin._nCrtAnim == 250 || cGame.s_assassin._nCrtAnim == 150) {
									insight = false;
									break;
								}
								if (_nCrtAnim == 117) {
									insight = true;
									break;
								}
							}
							if (assassin._extraLink._nCrtAnim == 7 || assassin._extraLink._nCrtAnim == 1) {
								insight = false;
								break;
							}
							if (assassin._extraLink._nCrtAnim == 6) {
								// In animation 6 of the carried type-69 object, the view box from
								// m_params is tested against that object's box instead of the
								// player's.
								int viewLeft = m_flipX ? m_params[9] : m_pX;
								int viewRight = m_flipX ? m_pX : m_params[10];
								insight = IsRectCrossing(viewLeft, m_params[11], viewRight, m_params[12], assassin._extraLink._rect);
								break;
							}
						}
						if (IsRectCrossing(assassin._rect, _rect)) {
							insight = true;
							break;
						}
						// Example: m_pX 300 and m_params[10] 450 facing right give a reach of 150.
						right = !m_flipX ? m_params[10] - m_pX : m_pX - m_params[9];
						top = m_params[11] - m_pY;
						bottom = m_params[12] - m_pY;
						insight = CheckObjectInArea(assassin, 0, top, right, bottom);
						break;
					}
					insight = false;
					break;
				case 17:
				case 23:
					// These types report the player as seen whenever their own box lies inside the
					// camera rectangle.
					insight = IsInHideRange ? false : IsRectInRect(_rect, cGame.s_cameraRect);
					break;
				case 50:
					insight = IsInHideRange ? false : IsRectInRect(_rect, cGame.s_cameraRect);
					break;
				case 73:
					if (IsRectCrossing(assassin._rect, _rect)) {
						insight = true;
						break;
					}
					right = !m_flipX ? m_params[10] - m_pX : m_pX - m_params[9];
					top = m_params[11] - m_pY;
					bottom = m_params[12] - m_pY;
					insight = CheckObjectInArea(assassin, 0, top, right, bottom);
					break;
				default:
					// A zero-size area reduces to a point test at this actor's own position.
					bottom = 0;
					right = 0;
					top = 0;
					insight = CheckObjectInArea(assassin, 0, top, right, bottom);
					break;
			}
		}
		// A physical obstacle between the two, or player animation 284 or 285, vetoes any
		// sighting.
		return insight && !CheckPhysicalToObject(cGame.s_assassin) && cGame.s_assassin._nCrtAnim != 284
				&& cGame.s_assassin._nCrtAnim != 285;
	}

	/**
	 * Returns 0 for none, 6 for overlap, 4 for very close, 7 for the same height while m_state is
	 * 6, 3 within 100 and 1 within 180. A dead actor or player, a hidden player, or player
	 * animations 267, 268 and 291 all give 0.
	 */
	private int CheckPlayerPos() {
		int result;
		if (!isEnemyDead() && !cAssassin.isHeroDead()) {
			if (cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 267
					&& cGame.s_assassin._nCrtAnim != 291) {
				int dx = cGame.s_assassin.m_pX - m_pX;
				int dy = cGame.s_assassin.m_pY - m_pY;
				if ((cGame.s_assassin.m_state & 8) != 0) {
					result = 0;
				} else if (!IsRectCrossing(cGame.s_assassin._rect, _rect)
						&& !IsRectCrossing(cGame.s_assassin._rectAtt, _rect)) {
					// assassin is in the vertical view range and in front of this actor
					if (m_params[12] > cGame.s_assassin._rect[1] && m_params[11] < cGame.s_assassin._rect[3]
							&& m_flipX == dx <= 0) {
						if (dx < 0) {
							dx = -dx;
						}
						if ((dy < 0 ? -dy : dy) <= 15) {
							if (dx <= 55) {
								return 4;
							}
							if (m_state == 6) {
								return 7;
							}
						}
						if (dx <= 100) {
							return 3;
						}
						if (dx <= 180) {
							return 1;
						}
					}
					result = 0;
				} else {
					// On overlap, player state bit 0x100 is swapped for 0x10 before 6 is returned.
					if ((cGame.s_assassin.m_state & 0x100) != 0) {
						cGame.s_assassin.m_state &= ~0x100;
						cGame.s_assassin.m_state |= 0x10;
					}
					result = 6;
				}
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}
		return result;
	}
}
