/*
 * Holds the state of one game actor: map position, fixed-point display position, speed and
 * acceleration, collision and attack rectangles, animation, timers and a link to another actor.
 * The helpers here read shared game state through cGame's static fields, such as the assassin, the
 * camera, the camera-control actor and the paint list, and they move both this actor and the
 * assassin directly. New actors are spawned by calling CreateTempActor, filling the shared
 * s_tempActor and then handing it to cGame.AddActor, so each spawn must finish setting up
 * s_tempActor before the next CreateTempActor call. Rectangle arrays keep the x bounds at indexes
 * 0 and 2 and the y bounds at 1 and 3, and they are tested with IsRectCrossing.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
	/**
	 * Shared graphics target that drawArrow draws with; it must be set before drawArrow is called.
	 */
	public static javax_microedition_lcdui_Graphics s_g;
	/**
	 * Scratch slot that CreateTempActor fills; the spawn helpers set it up and then pass it to
	 * cGame.AddActor.
	 */
	public static cActor s_tempActor;

	/**
	 * Static 2D actor table; clearTmpEnemy nulls every cell and then drops the array.
	 */
	private static cActor[][] mTmpEnemy;
	public int m_uniID;
	public int m_pX; // m_pX, m_pY 地图中的位置
	public int m_pY;
	// 实际像素就是_posX, _posY的高通整数
	public int _posX; // _posX, _posY显示的位置;
	public int _posY;
	int m_scrX; // 屏幕位置
	int m_scrY;
	public int m_actorType; // Actor类型
	public boolean m_flipX; // X反转状态
	public int _flags; // 状态flag
	public int m_z_order; // z显示的深度
	public int m_state;

	public int m_aX; // 加速度
	public int m_aY;

	/**
	 * In 1/256 pixel units: carrying code adds m_vX >> 8 to m_pX, so a speed of 512 moves 2
	 * pixels.
	 */
	public int m_vX; // 速度
	public int m_vY;

	public int[] _rect; // 碰撞区域
	public int[] _rectAtt; // 攻击区域
	public cActor _link; // 链接到别的Actor

	/**
	 * Meaning depends on actor type; for the slate head, 0 is the linked UID, 1 the speed, 2 the
	 * wait time, 3 the home X and 4 the mode, and index 7 holds the UID of a board an enemy may
	 * stand on.
	 */
	public int[] m_params;

	public int m_subState; // 子状态
	public int m_Timer; // 定时器


	public boolean s_onGround;
	/**
	 * Tile values written by canMoveToLeft for the last probed left and right columns.
	 */
	public int s_assPhyLeft;
	public int s_assPhyRight;
	private cActor s_enemyStandOnItem; // 敌人踩的道具

	public int _nCrtAnim = -1; // 当前的动画ID
	private boolean isWalk = false;
	public boolean m_IsActive = false;
	private boolean m_BulletLaunch = false;

	private boolean canMoveToLeft() {

		// Adding 360 after the remainder keeps the row non-negative for a negative top; a top of
		// 45 gives (45+360)/30 = 13, and a top of -15 gives 11.
		int _y = (_rect[1] % 360 + 360) / 30;
		int bh = bh = 30;
		int _x = 0;
		bh = 30;
		// Probes one to four tiles out on each side; at each distance the left side is tested
		// first, so when both sides open up at the same distance the result is true.
		for (int i = 1; i < 5; i++) {
			// With _rect[0] = 95 and i = 1, the column is (95-30)/30 = 2.
			_x = (_rect[0] - i * bh) / bh;
			s_assPhyLeft = GetTileset(_x, _y);
			_x = (_rect[2] + i * bh) / bh;
			s_assPhyRight = GetTileset(_x, _y);
			if (s_assPhyLeft < 10)
				return true;

			if (s_assPhyRight < 10)
				return false;
		}
		return false;
	}

	private void changeMapPosToScreenPos_SL() {
		// Only the Y axis is scrolled by the camera; X is copied unchanged, and
		// changeScreenPosToMapPos_SL undoes this.
		m_scrX = m_pX;
		m_scrY = m_pY - cGame.s_cameraY;
	}

	private void changeScreenPosToMapPos_SL() {
		m_pX = m_scrX;
		m_pY = cGame.s_cameraY + m_scrY;
	}

	private boolean checkBarrelCollide(cActor actor) {
		// 是否站在类型51的道具上
		boolean isStepOnTag = false;
		{
			// Type 0 reads the assassin's global stand-on item, and type 11 reads the enemy's own
			// field.
			if (actor.m_actorType == 0) {
				if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 51) {
					isStepOnTag = true;
				}
			} else if (actor.m_actorType == 11) {
				if (actor.s_enemyStandOnItem != null && actor.s_enemyStandOnItem.m_actorType == 51) {
					isStepOnTag = true;
				}
			}
		}

		// An actor riding a type-51 item more than 30 pixels above or below this actor never
		// collides with it, whatever the rectangles say.
		if (Math.abs((actor.m_pY - m_pY)) > 30 && isStepOnTag) {
			return false;
		}

		return IsRectCrossing(actor._rect, _rect);
	}

	private int createSoul(int paramX) {
		CreateTempActor(74, 59, 1,
				cGame.s_assassin.m_z_order + 1);
		// The returned value is this random m_paramX1, so the caller gets the same number the soul
		// was given.
		s_tempActor.m_paramX1 = GLLib.Math_Rand(0, 360);
		s_tempActor.m_paramY = GLLib.Math_Rand(70, 90);
		s_tempActor.m_state = 0;
		s_tempActor.m_subState = 0;
		s_tempActor.m_params = null;
		s_tempActor.m_Timer = 2;
		s_tempActor.m_dest_pX = m_pX;
		s_tempActor.m_dest_pY = m_pY;
		s_tempActor._flags = 0x210;
		cGame.AddActor(s_tempActor);
		return s_tempActor.m_paramX1;
	}

	// 在相对自身的偏移处创建提示
	private void createHSBossHint(int offsetX, int offsetY) {
		// Places the hint at the given offset and also keeps that offset in s_scanX2/s_scanY2,
		// next to _extraLink, which points back to this actor.
		CreateTempActor(24, 44, 30, m_z_order + 10);
		s_tempActor.m_flipX = false;
		s_tempActor.m_pX = m_pX + offsetX;
		s_tempActor.m_pY = m_pY + offsetY;
		s_tempActor.s_scanX2 = offsetX;
		s_tempActor.s_scanY2 = offsetY;
		s_tempActor.m_vX = 0;
		s_tempActor.m_vY = 0;
		s_tempActor.GetRect();
		s_tempActor._flags |= 0x10;
		s_tempActor._extraLink = this;
		cGame.AddActor(s_tempActor);
	}

	private void createHSBullet(int hSAttackType) {
		// The animation is 16 plus the attack type, and the bullet starts at this actor's X at the
		// bottom of its rectangle.
		CreateTempActor(24, 44, 16 + hSAttackType,
				m_z_order + 1);
		int vY = 0;
		int tmp = 0;
		int sinCfga = 0;
		s_tempActor.m_flipX = false;
		s_tempActor.m_pX = m_pX;
		s_tempActor.m_pY = _rect[3];
		switch (hSAttackType) {
		case 0: // left
			s_tempActor.m_vY = 256;
			s_tempActor.m_vX = -1280;
			break;
		case 1: // bottom
			s_tempActor.m_vY = 256;
			s_tempActor.m_vX = 0;
			break;
		case 2: // right
			s_tempActor.m_vY = 256;
			s_tempActor.m_vX = 1280;
			// m_subState counts right-side bullets; after the sixth it goes back to 0 and
			// m_BulletLaunch is set.
			m_subState++;
			if (m_subState > 5) { // 6 per turn of attack
				m_subState = 0;
				m_BulletLaunch = true;
			}
			break;
		case 3: // assassin
			s_tempActor.m_vY = 1280;
			s_tempActor.s_scanX2 = (cGame.s_assassin._rect[0] + cGame.s_assassin._rect[2]) >> 1;
			s_tempActor.s_scanY2 = (cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3]) >> 1;
			// Here vY holds the horizontal distance to the assassin's rectangle centre and tmp the
			// vertical one; tmp is forced to 1 to avoid dividing by zero.
			vY = s_tempActor.s_scanX2 - s_tempActor.m_pX;
			tmp = s_tempActor.s_scanY2 - s_tempActor.m_pY;
			if (tmp == 0)
				tmp = 1;
			// The horizontal speed scales |dx|/|dy| by 1280 minus cGame.s_vCam; with dx = 60, dy =
			// 120 and s_vCam = 0 the bullet gets 640.
			sinCfga = Math.abs(vY) * (1280 - cGame.s_vCam) / Math.abs(tmp);
			if (vY < 0) {
				s_tempActor.m_vX = -sinCfga;
				m_BulletLaunch = true;
			} else {
				s_tempActor.m_vX = sinCfga;
				m_BulletLaunch = true;
			}
			break;
		default:
			break;
		}
		s_tempActor.GetRect();
		s_tempActor._flags |= 0x10;
		s_tempActor._extraLink = this;
		cGame.AddActor(s_tempActor);
	}

	private boolean checkButtonPressed() {
		boolean result = false;
		result = IsRectCrossing(_rect, cGame.s_assassin._rect);

		if (cGame.s_Boomerang != null && IsRectCrossing(_rect, cGame.s_Boomerang._rect)) {
			result = true;
		}

		// Other actors are scanned only when neither the assassin nor the boomerang overlaps; the
		// first overlapping type 15 or 11 actor gets flag 0x10 and ends the scan.
		if (!result) {// not crossed with assassin
			for (int i = 0; i < cGame.s_paint_actors_num; i++) {
				if (cGame.s_paintActors[i] == null || cGame.s_paintActors[i]._rect == null) {
					continue;
				}
				if ((cGame.s_paintActors[i].m_actorType == 15 || cGame.s_paintActors[i].m_actorType == 11)) {
					if (IsRectCrossing(_rect, cGame.s_paintActors[i]._rect)) {
						cGame.s_paintActors[i]._flags |= 0x10;
						return true;
					}
				}
			}
		}

		return result;
	}

	public static void checkCameraLock(cActor actor) {
		// Applies only when the camera-control actor has an attack rectangle and its m_params[3]
		// is 1.
		if (cGame.s_cameraCtrlActor != null && cGame.s_cameraCtrlActor._rectAtt != null
				&& cGame.s_cameraCtrlActor.m_params[3] == 1) {
			if (actor.m_vX == 0 && actor.m_vY == 0) {
				return;
			}
			// Edges are shifted by 8 so they match the 1/256 velocity units, and each test
			// predicts the edge position after one more step.
			int ax0 = actor._rect[0] << 8;
			int ay0 = actor._rect[1] << 8;
			int ax1 = actor._rect[2] << 8;
			int ay1 = actor._rect[3] << 8;

			int bx0 = cGame.s_cameraCtrlActor._rectAtt[0] << 8;
			int by0 = cGame.s_cameraCtrlActor._rectAtt[1] << 8;
			int bx1 = cGame.s_cameraCtrlActor._rectAtt[2] << 8;
			int by1 = cGame.s_cameraCtrlActor._rectAtt[3] << 8;

			if (actor.m_vX < 0) {
				if (ax0 + actor.m_vX <= bx0) {
					// Bits 1, 2, 4 and 8 of m_params[0] enable the left, right, top and bottom
					// walls; a blocked axis loses both speed and acceleration.
					if ((cGame.s_cameraCtrlActor.m_params[0] & 1) != 0) {
						actor.m_vX = 0;
						actor.m_aX = 0;
					}
				}
			} else {
				if (ax1 + actor.m_vX >= bx1) {
					if ((cGame.s_cameraCtrlActor.m_params[0] & 2) != 0) {
						actor.m_vX = 0;
						actor.m_aX = 0;
					}
				}
			}

			if (actor.m_vY < 0) {
				if (ay0 + actor.m_vY <= by0) {
					if ((cGame.s_cameraCtrlActor.m_params[0] & 4) != 0) {
						actor.m_vY = 0;
						actor.m_aY = 0;
					}
				}
			} else {
				if (ay1 + actor.m_vY >= by1) {
					if ((cGame.s_cameraCtrlActor.m_params[0] & 8) != 0) {
						actor.m_vY = 0;
						actor.m_aY = 0;
					}
				}
			}
		}
	}

	private boolean enemyBeTopKilled() {
		final int BREAK_HEIGHT = 20;
		// Only in sub-state 6, with the assassin in one of the listed animations and its bottom
		// above this actor's vertical midpoint.
		if (m_subState == 6) {
			if ((cGame.s_assassin._nCrtAnim == 24
					|| cGame.s_assassin._nCrtAnim == 22
					|| cGame.s_assassin._nCrtAnim == 43
					|| cGame.s_assassin._nCrtAnim == 150
					|| cGame.s_assassin._nCrtAnim == 35
					|| cGame.s_assassin._nCrtAnim == 157)
					&& cGame.s_assassin._rect[3] < ((_rect[1] + _rect[3]) >> 1)) {
				// Fall height in 30-pixel tiles; a start Y of 100 and m_pY of 400 give 10, which
				// is below 20, so the assassin is pinned on top.
				int fallLength = (m_pY - cAssassin.s_assFallStartY)
						/ 30;
				int replyThres = BREAK_HEIGHT;

				// 如果跳下的高度小于一定数值
				if (fallLength < replyThres) {
					cGame.s_assassin.SetAnim(89);
					m_vY = 0;
					m_vX = 0;
					cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
					// The assassin is placed on the top centre, and its fixed-point position is
					// rewritten so that it agrees with the new pixel position.
					cGame.s_assassin.m_pY = _rect[1];
					cGame.s_assassin.m_pX = (_rect[0] + _rect[2]) >> 1;
					cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
					cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
					SetAnim(24);
					m_Timer = 30;

					return true;
				}
				// 跳下的高度过高
				cAssassin.s_Goods[1] -= 50;
				cGame.s_assassin.setWeapon(1);
				SetAnim(20);
				return false;
			}
		}
		return false;
	}

	private boolean checkEnemyStandonItem() {
		// When not yet standing, it attaches to the type 51 or 43 actor whose UID is in
		// m_params[7] if their rectangles overlap, then snaps onto its top and moves along with
		// its speed.
		if (s_enemyStandOnItem == null) {
			if (m_params[7] > 0) { // 这里取浮板, M7 to save the uid of log/board
									// we are standmon
				cActor ai = cGame.GetActorByUID(m_params[7]);
				if (ai != null) {
					if ((ai.m_actorType == 51 || ai.m_actorType == 43)
							&& IsRectCrossing(_rect, ai._rect)) {
						s_enemyStandOnItem = ai;
						if (_nCrtAnim != 3) {
							SetAnim(2);
							m_state = 0;
						}

						m_pY = s_enemyStandOnItem._rect[1] + 1;
						m_pX += (s_enemyStandOnItem.m_vX >> 8);
					}
				}
			}
		} else { // we are standmon board/log
			if (s_enemyStandOnItem.m_actorType == 51 || 
					s_enemyStandOnItem.m_actorType == 43) {
				// A type-51 item in animation 2 switches this actor to animation 96 but keeps the
				// stand-on reference.
				if (s_enemyStandOnItem.m_actorType == 51 && s_enemyStandOnItem._nCrtAnim == 2) {
					SetAnim(96);
				} else if (IsRectCrossing(_rect, s_enemyStandOnItem._rect)) {
					if (!cAssassin.isInWater && m_state != 0) {
						FaceToPlayer();
					}

					m_pY = s_enemyStandOnItem._rect[1] + 3;
					// check if standmon is near log end
					if (!isOnGround(m_pX / 30 + (m_flipX ? -1 : 1), m_pY / 30)) {
						if (m_state != 0) {
							if (m_vX > 0 && _rect[2] > s_enemyStandOnItem._rect[2]) {
								// Clamps to the board edge minus half this actor's width; a board
								// right edge of 300 and a width of 40 give m_pX = 280.
								m_pX = s_enemyStandOnItem._rect[2] - ((_rect[2] - _rect[0]) >> 1);
								if (m_flipX) {
									SetAnim(22);
								} else {
									SetAnim(23);
								}
							} else if (m_vX < 0 && _rect[0] < s_enemyStandOnItem._rect[0]) {
								m_pX = s_enemyStandOnItem._rect[0] + ((_rect[2] - _rect[0]) >> 1);
								if (m_flipX) {
									SetAnim(23);
								} else {
									SetAnim(23);
								}
							}
						}
					}
				} else {
					// No longer overlapping, so the enemy leaves the item and the method returns
					// false.
					s_enemyStandOnItem = null;
				}
			}
		}

		return s_enemyStandOnItem != null;
	}

	private static void clearTmpEnemy() {
		if (mTmpEnemy != null) {
			for (int i = 0; i < mTmpEnemy.length; i++) {
				// Every row is assumed to be non-null.
				for (int j = 0; j < mTmpEnemy[i].length; j++) {
					mTmpEnemy[i][j] = null;
				}
			}
			mTmpEnemy = null;
		}
	}

	// 女boss的判断
	private boolean checkFemaleBossAssassinSameAltitude() {
		// Compares tile rows: with the boss on row 10, assassin row 8 gives true and row 7 gives
		// false.
		if (cGame.s_assassin.m_pY/30 + 2 >= m_pY / 30) {
			return true;
		}
		return false;
	}

	private boolean checkSlateHeadLR(boolean toRight) {
		// On the first call, links to the actor whose UID is in m_params[0] and picks the mode in
		// m_params[4]: 1 for both heads when paired with a type-60 head in animation 11, or 3 when
		// the link is type 58.
		if (_link == null && m_params[0] != -1) {
			cActor link = cGame.GetActorByUID(m_params[0]);
			if (link != null) {
				addLink(link);
			}
			if (_nCrtAnim == 13
					&& _link.m_actorType == 60
					&& _link._nCrtAnim == 11) {
				m_params[4] = 1;
				_link.m_params[4] = 1;
			} else if (_link.m_actorType == 58) {
				m_params[4] = 3;
			}
		}

		if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
			if (!(cAssassin.s_assStandOnItem == this)) {
				if (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) 
						|| cGame.s_assassin._nCrtAnim == 209
						|| cGame.s_assassin._nCrtAnim == 34
					) {
					// A jumping assassin at or above the bottom lands on top; otherwise, when
					// facing the head from outside an edge, it is clamped to that edge with
					// animation 209 and also counts as standing on it.
					if (cGame.s_assassin.m_pY <= _rect[3]) {
						cGame.s_assassin.SetAnim(0);
						cGame.s_assassin.m_pY = _rect[1] + 1;
						cGame.s_assassin.m_vX = 0;
						cGame.s_assassin.m_vY = 0;
						cAssassin.s_assStandOnItem = this;
					} else {
						if ((cGame.s_assassin.m_pX <= _rect[0] && !cGame.s_assassin.m_flipX)
								|| (cGame.s_assassin.m_pX >= _rect[2] && cGame.s_assassin.m_flipX)) {
							cGame.s_assassin.SetAnim(209);

							if (cGame.s_assassin.m_pX <= _rect[0]) {
								cGame.s_assassin.m_pX = _rect[0];
							} else if (cGame.s_assassin.m_pX >= _rect[2]) {
								cGame.s_assassin.m_pX = _rect[2];
							}
							
							cGame.s_assassin.m_vX = 0;
							cGame.s_assassin.m_vY = 0;
							cAssassin.s_assStandOnItem = this;
						}
					}
				}
			}
			if (!(cAssassin.s_assStandOnItem == this)
					&& cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim)) {
				if (cGame.s_assassin._rect[2] < _rect[2]) {
					// Pushes a standing or running assassin 5 pixels clear of the near edge while
					// keeping its rect-to-origin offset; a head left edge of 100, an assassin rect
					// right of 110 and m_pX 100 give 85.
					cGame.s_assassin.m_pX = _rect[0] - (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX) - 5;
					cGame.s_assassin.m_vX = 0;
					if (!cGame.s_assassin.s_onGround && cAssassin.s_assStandOnItem == null) {
						cGame.s_assassin.SetAnimFallDown(0);
					}
				} else if (cGame.s_assassin._rect[0] > _rect[0]) {
					cGame.s_assassin.m_pX = _rect[2] + (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]) + 5;
					cGame.s_assassin.m_vX = 0;
					if (!cGame.s_assassin.s_onGround && cAssassin.s_assStandOnItem == null) {
						cGame.s_assassin.SetAnimFallDown(0);
					}
				}
			} else if (cGame.s_assassin.m_pY > _rect[3]
					&& cGame.s_assassin._nCrtAnim != 209
					&& cGame.s_assassin._nCrtAnim != 50) {
				cGame.s_assassin.SetAnimFallDown(0);
			}
		} else {
			// The hold is released on leaving the rectangle, except while the assassin is in
			// animation 209.
			if (cAssassin.s_assStandOnItem == this && cGame.s_assassin._nCrtAnim != 209) {
				cAssassin.s_assStandOnItem = null;
			}
		}
		// 停在上面
		if (cAssassin.s_assStandOnItem == this) {
			// Carries the assassin with the head; when CheckLeftRight returns true, it takes back
			// twice the step, so a speed of 512 gives +2 and then -4, for a net of -2.
			cGame.s_assassin.m_pX += (m_vX >> 8);
			if (((cActor) cGame.s_assassin).CheckLeftRight()) {
				cGame.s_assassin.m_pX -= (m_vX << 1) >> 8;
			}
		}

		if (_rectAtt != null && IsRectCrossing(cGame.s_assassin._rect, _rectAtt)) {
			cGame.s_assassin.SetAnim(50);
		}

		// 水平运动时碰到另一个头则反向
		if (m_vX != 0 && _nCrtAnim == 13) {
			// Only the first touching type-60 head in animation 11 is used; the two heads get
			// opposite speeds.
			for (int k = 0; k < cGame.s_paint_actors_num; k++) {
				if (cGame.s_paintActors[k] == null) {
					continue;
				}
				if (cGame.s_paintActors[k].m_actorType == 60
						&& cGame.s_paintActors[k]._nCrtAnim == 11
						&& IsRectCrossing(cGame.s_paintActors[k]._rectAtt,
								_rectAtt)) {
					m_vX = (-m_params[1]) << 8;
					cGame.s_paintActors[k].m_vX = m_params[1] << 8;
					break;
				}
			}
		}

		// 如果M4=3，那么要判断小兰头是否点亮
		if (m_params[4] == 3) {
			if (_link.IsButtonOpen()) { // 如果点亮了后，不断动
				_flags |= 0x10;
				// isWalk is set by the wall probe below; when lit and blocked, the head stops and
				// reports no movement.
				if (isWalk) {
					m_vX = 0;
					return false;
				}
				if (m_Timer <= 0) {
					m_vX = (toRight ? 1 : -1) * m_params[1] << 8;
				}
				m_IsActive = true;
			} else {
				// 刚变暗，停下来
				if (isWalk) {
					// When the head dims after walking, its direction is reversed once and isWalk
					// is cleared.
					m_vX = (toRight ? -1 : 1) * m_params[1] << 8;
					isWalk = false;
				} else {
					if (!m_IsActive) {
						return false;
					}
				}
			}
		}

		if (m_vX == 0) {
			// A stopped head waits out m_Timer, counting it down once per call.
			if (m_Timer-- > 0) {
				return false;
			}
		}

		// 速度为负时判断方向取反
		boolean moveRight = toRight;
		if (m_params[4]==3 && m_params[1]<0) {
			moveRight=!toRight;
		}
		
		// Because && binds tighter than ||, this is true when the head has passed home X
		// m_params[3] moving back, or when it is stopped.
		if (m_vX < 0 && m_pX < m_params[3] && moveRight		
			|| m_vX > 0 && m_pX > m_params[3] && !moveRight
			|| m_vX == 0) {			
				m_pX = m_params[3];	
				// An active mode-3 head that returns home halts and restarts its wait from
				// m_params[2].
				if (m_vX != 0 && m_params[4] == 3 && m_IsActive) {			
					m_vX = 0;			
					m_IsActive = false;			
					m_Timer = m_params[2];
					return false;			
				}
				// The multiply happens before the shift: m_params[1] = 3 gives ±768.
				m_vX = (toRight ? 1 : -1) * m_params[1] << 8;			
		 }

			if (moveRight) {
				// Probes the tile one row above, in the column past the right side; m_pX = 100
				// probes column 122/30+1 = 5, and a value of 12 or more counts as a wall.
				if (GetTileset((m_pX + 22) / 30 + 1, m_pY / 30 - 1) >= 12) {
					if (m_params[4] == 3) {
						isWalk = true;
					} else {
						m_vX = -m_params[1] << 8;
					}
					
				}
			} else {
				if (GetTileset(m_pX/30-1, m_pY/30-1) >= 12) {
					if (m_params[4] == 3) {
						isWalk = true;
					} else {
						m_vX = m_params[1] << 8;
					}
				}
			}

		// True once a movement step was processed; the waiting paths above return false.
		return true;
	}

	/**************************************************
	 * 更新窗口状態. *
	 **************************************************/
	private void UpdateWindowGuard() {
		// Branches on the current animation; cases 0, 84, 93 and 94 return early and skip the kill
		// and attack checks at the end.
		switch (_nCrtAnim) {
		case 0:
			return;
		case 81:
			if (IsAnimEnded()) {
				_flags |= 0x40;
			}

			// The post-decrement means a timer of 2 tests 2, 1 and 0 as false, and the fourth call
			// switches to animation 82.
			if (m_Timer-- < 0) {
				SetAnim(82);
				_flags &= ~0x40;
			}
			break;
		case 82:
			if (IsAnimEnded()) {
				SetAnim(80);
			}
			break;
		case 83:
			// Animation 83 falls at 2048 per frame until isOnGround reports ground.
			if (isOnGround()) {
				SetAnim(84);
				m_vY = 0;
				m_aY = 0;
			} else {
				m_vY = 2048;
			}
			if (IsAnimEnded()) {
				_flags |= 0x40;
			}
			break;
		case 84:
			if (IsAnimEnded()) {
				SetAnim(0);
			}
			return;
		case 93:
			// 从上方踩中时被击杀
			if ((cGame.s_assassin._nCrtAnim == 24
					|| cGame.s_assassin._nCrtAnim == 22
					|| cGame.s_assassin._nCrtAnim == 43
					|| cGame.s_assassin._nCrtAnim == 150
					|| cGame.s_assassin._nCrtAnim == 35
					|| cGame.s_assassin._nCrtAnim == 157)
					&& IsRectCrossing(cGame.s_assassin._rect, _rect)
					&& cGame.s_assassin._rect[3] < _rect[3]) {
				cGame.s_assassin.SetAnim(89);
				m_vY = 0;
				m_vX = 0;
				cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
				cGame.s_assassin.m_pY = _rect[1];
				cGame.s_assassin.m_pX = m_pX;
				cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
				cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
				SetAnim(80);
				m_Timer = 30;
				cGame.AddInteractionObj(this, 0, _rect);
			}
			return;
		case 94:
			// At the end of animation 94, the current interaction is reset only if it belongs to
			// this actor, and then the actor is removed.
			_flags |= 0x200;
			if (IsAnimEnded()) {
				if (cGame.m_currentInteractionObj != null
						&& cGame.m_currentInteractionObj.m_uniID == m_uniID) {
					cGame.ResetInteraction();
				}
				cGame.RemoveActor(this);
			}
			return;
		default:
			break;
		}

		// The kill check runs before the attack check.
		EnemyCheckBeKilled();
		EnemyCheckBeAttacked();
	}

	private void addLink(cActor m) {
		// The previously linked actor loses flag 0x100 and the new one gains it; passing null only
		// unlinks.
		if (_link != null) {
			_link._flags &= ~0x100; // 表明他已被释放了
			_link = null;
		}
		if (m != null) {
			_link = m;
			m._flags |= 0x100;
		}
	}

	// 逐行填充从底边到顶点的三角形箭头
	private static void drawArrow(int baseLeft, int baseRight, int baseY, int tipX, int tipY) {
		int tx = 0;
		int ty = 0;
		// The loop runs from the base up to the tip, not including the tip row; when baseY equals
		// tipY it draws nothing, so it never divides by zero.
		int direction = (baseY > tipY ? -1 : 1);
		for (int y = baseY; (baseY > tipY ? y > tipY : y < tipY); y += direction) {
			// Interpolates both slanted sides: with a base from 0 to 20 at y = 10 and the tip at
			// (10, 0), row 5 spans 5 to 15.
			tx = ((((y - baseY) * (tipX - baseLeft)) / (tipY - baseY)) + baseLeft);
			ty = ((((y - baseY) * (tipX - baseRight)) / (tipY - baseY)) + baseRight);

			// A black line one pixel wider on each side is drawn under the white one, which gives
			// the arrow an outline.
			s_g.setColor(0x00000000);
			s_g.drawLine(tx - 1, y, ty + 1, y);
			s_g.setColor(0x00FFFFFF);
			s_g.drawLine(tx, y, ty, y);
		}
	}
}
