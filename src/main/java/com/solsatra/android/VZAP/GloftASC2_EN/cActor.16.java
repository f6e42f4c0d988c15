/*
 * Runs per-frame logic for scene objects the hero (cGame.s_assassin) can land on, hang from, push
 * or trigger, and saves a checkpoint. UpdatePlatForm is a state machine keyed on the current
 * animation index _nCrtAnim: each case tests the hero's rectangle against this actor's _rect or
 * _rectAtt and moves on by calling SetAnim. The static cAssassin.s_assStandOnItem names the one
 * actor the hero rests on, and any branch that stops carrying the hero must clear it, often
 * calling SetAnimFallDown. UpdateRecordPoint writes hero, statistic and actor state into
 * cGame.s_recordData once reached, then removes itself.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
	/**
	 * Saved as byte 82 of the record data.
	 */
	public static boolean IsInHideRange = false;
	/**
	 * One flag per entry, saved as bytes 79, 80 and 81 of the record data.
	 */
	public static boolean[] FightTurorialsEnable = { true, true, true };

	/**
	 * -1 until SetAnim runs, so UpdatePlatForm's switch matches no case.
	 */
	public int _nCrtAnim = -1;
	public int _flags;
	/**
	 * Read as left, top, right, bottom: width is [2]-[0], [1] serves as the top and [3] as the
	 * bottom.
	 */
	public int[] _rect;
	/**
	 * Second box used for landing and grabbing tests, while _rect is used to decide when the hero
	 * has left.
	 */
	public int[] _rectAtt;
	public cActor _link;
	public int m_actorType;
	public int m_uniID;
	public int m_z_order;
	public int m_pX;
	public int m_pY;
	public int m_aX;
	public int m_aY;
	public int m_vX;
	public int m_vY;
	public boolean m_flipX;
	public int m_state;
	public int m_subState;
	public int m_Timer;
	/**
	 * For platform types [0] holds another actor's UID (-1 for none) or a timer reload, and [1] a
	 * second reload or countdown.
	 */
	public int[] m_params;
	private boolean _rectNeedUpdate;

	/**
	 * Each call handles one frame; the cases form loops, for example 18 → 14 (timer from
	 * m_params[0]) → 20 → 19 (timer from m_params[1]) → 21 or 22 → 18.
	 */
	private void UpdatePlatForm() {
		switch (this._nCrtAnim) {
		case 0:
			// Follows a partner actor: if it is in anim 3 or 4 this one starts anim 1 and drops
			// the UID, so that trigger fires once; a partner in anim 1 triggers without dropping
			// it.
			if (this.m_params[0] != -1) {
				cActor actor = cGame.GetActorByUID(this.m_params[0]);
				if (actor != null && (actor._nCrtAnim == 3 || actor._nCrtAnim == 4)) {
					this.SetAnim(1);
					this.m_params[0] = -1;
				}
				if (actor != null && actor._nCrtAnim == 1) {
					this.SetAnim(1);
				}
			}
			// Anims 0, 1, 4 and 5 carry no one, so a hero still resting here is released with zero
			// fall speed.
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 1:
			if (this.IsAnimEnded()) {
				this.SetAnim(2);
			}
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 2:
			if (this.m_params[0] != -1) {
				cActor actor = cGame.GetActorByUID(this.m_params[0]);
				if (actor != null
						&& (actor._nCrtAnim == 3 || actor._nCrtAnim == 4)) {
					this.SetAnim(0);
					this.m_params[0] = -1;
					// Returning skips the _rectNeedUpdate step at the end, which only matters for
					// anims 6 to 10.
					return;
				}
				if (actor != null && actor._nCrtAnim == 0) {
					this.SetAnim(0);
					return;
				}
			}
			// Landing needs the hero in a jump action and crossing _rectAtt; the hero is snapped
			// to this pX and one unit below the top, given anim 209 and stopped.
			if (cAssassin.s_assStandOnItem != this
					&& cActor.IsRectCrossing(cGame.s_assassin._rect, this._rectAtt)
					&& cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)) {
				cGame.s_assassin.m_pX = this.m_pX;
				cGame.s_assassin.m_pY = this._rect[1] + 1;
				cGame.s_assassin.SetAnim(209);
				cAssassin.s_assStandOnItem = this;
				// Only raises the hero's z-order: a platform at 40 puts the hero at 100, one at
				// 150 puts it at 151.
				if (cGame.s_assassin.m_z_order < this.m_z_order) {
					if (this.m_z_order < 100) {
						cGame.s_assassin.m_z_order = 100;
					} else {
						cGame.s_assassin.m_z_order = 1 + this.m_z_order;
					}
				}
				cGame.s_assassin.m_vX = 0;
				cGame.s_assassin.m_vY = 0;
			} else if (cAssassin.s_assStandOnItem == this) {
				if (cGame.s_assassin.m_z_order < this.m_z_order) {
					if (this.m_z_order < 100) {
						cGame.s_assassin.m_z_order = 100;
					} else {
						cGame.s_assassin.m_z_order = 1 + this.m_z_order;
					}
				}
			}
			if (cAssassin.s_assStandOnItem == this && cGame.s_assassin._nCrtAnim == 0) {
				this.SetAnim(3);
			}
			// Anim 209 is excluded so the landing frame does not release the hero at once.
			if (cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)
					&& cGame.s_assassin._nCrtAnim != 209) {
				cAssassin.s_assStandOnItem = null;
			}
			break;
		case 3:
			if (cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				cAssassin.s_assStandOnItem = null;
			}
			// Releases without SetAnimFallDown before anim 4, whose branch would otherwise drop
			// the hero.
			if (this.IsAnimEnded()) {
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
				}
				this.SetAnim(4);
			}
			break;
		case 4:
			if (this.IsAnimEnded()) {
				this.SetAnim(5);
			}
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 5:
			if (this.IsAnimEnded()) {
				this.SetAnim(2);
			}
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 6:
			// On contact the hero takes this actor's velocity and acceleration, and m_params[1] is
			// loaded from m_params[0] as a countdown.
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				this.SetAnim(7);
				cAssassin.s_assStandOnItem = this;
				cGame.s_assassin.m_vX = this.m_vX;
				cGame.s_assassin.m_vY = this.m_vY;
				cGame.s_assassin.m_aX = this.m_aX;
				cGame.s_assassin.m_aY = this.m_aY;
				if (cGame.s_assassin._nCrtAnim != 12 && cGame.s_assassin._nCrtAnim != 11) {
					cGame.s_assassin.m_pY = this.m_pY;
					cGame.s_assassin.SetAnim(0);
				}
				this.m_params[1] = this.m_params[0];
			}
			break;
		case 7:
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				if (cAssassin.s_assStandOnItem == null) {
					cAssassin.s_assStandOnItem = this;
				}
			} else if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
			}
			// With m_params[0] = 30 the count reaches -1 after 31 frames in anim 7; anim 8 then
			// waits for the current animation to end.
			this.m_params[1] = this.m_params[1] - 1;
			if (this.m_params[1] < 0) {
				if (this.IsAnimEnded()) {
					this.SetAnim(8);
				}
			}
			break;
		case 8:
			if (this.IsAnimEnded()) {
				this.SetAnim(9);
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
				}
			}
			break;
		case 9:
			// Probes the tile one column ahead in the facing direction and one row below, on a
			// 30-unit grid: pX 95, pY 60 with m_flipX set gives tile (4, 3). A value of 12 or more
			// stops the descent; otherwise it drops 15 units per frame.
			if (this.GetTileset(this.m_pX / 30 + (this.m_flipX ? 1 : -1), this.m_pY / 30 + 1) >= 12) {
				this.SetAnim(10);
				this.m_vY = 0;
				this.m_aY = 0;
			} else {
				this.m_pY += 15;
				this.m_vY = 3840;
				this.m_aY = 2048;
				if (cAssassin.s_assStandOnItem == this) {
					cGame.s_assassin.SetAnimFallDown(3840);
				}
			}
			break;
		case 10:
			if (this.IsAnimEnded()) {
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
				}
				// Clears the hero link first so no removed actor stays in s_assStandOnItem.
				cGame.RemoveActor(this);
			}
			break;
		case 11:
		case 12:
		case 13:
			this.CheckActorCanJump();
			// A descending hero in anim 236 or 239 touching _rectAtt is linked to this actor.
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rectAtt)
					&& cGame.s_assassin.m_vY > 0
					&& (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
				this.SetHeroBalkLink();
			}
			// Anim 13 can be grabbed but never stood on.
			if (cAssassin.s_assStandOnItem != this
					&& this._nCrtAnim != 13
					&& cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)
					&& (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)
							|| cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
				// A hero at or above the bottom edge is caught: 236 becomes 237, 239 becomes 240,
				// and anim 12 snaps the hero to this point with anim 228. A hero below the bottom
				// gets anim 209 instead.
				if (cGame.s_assassin.m_pY <= this._rect[3]) {
					if (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239) {
						cGame.s_assassin.SetAnim((cGame.s_assassin._nCrtAnim == 236) ? 237 : 240);
						cGame.s_assassin.m_vY = 0;
						cGame.s_assassin.m_pX = this.m_pX;
					} else {
						cGame.s_assassin.m_vX = 0;
						cGame.s_assassin.m_vY = 0;
						if (this._nCrtAnim == 12) {
							cGame.s_assassin.m_pX = this.m_pX;
							cGame.s_assassin.m_pY = this.m_pY;
							cGame.s_assassin.SetAnim(228);
						} else {
							cGame.s_assassin.SetAnim(0);
						}
					}
				} else {
					cGame.s_assassin.SetAnim(209);
					cGame.s_assassin.m_vX = 0;
					cGame.s_assassin.m_vY = 0;
					cGame.s_assassin.m_pX = this.m_pX;
				}
				cGame.s_assassin.m_pY = this.m_pY;
				if (this._nCrtAnim != 13) {
					cAssassin.s_assStandOnItem = this;
				}
				this.SetHeroBalkLink();
			}
			else if (this._nCrtAnim == 13
					&& cActor.IsPointInRect(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY, this._rect)
					&& (cGame.s_assassin._link == null || cGame.s_assassin._link == this)
					&& (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
				// A hero hanging from anim 13, linked to nothing or to this actor, falls keeping
				// its current vertical speed.
				cGame.s_assassin.SetAnimFallDown(cGame.s_assassin.m_vY);
			}
			// Release needs key 16388, or key 2 with m_flipX set or key 8 without it, while the
			// hero stands here or isSpecialPoint holds. The hero must not be in any listed anim or
			// able to block, and m_flipX must equal whether the linked actor lies left of the
			// hero.
			if ((cGame.IsKeyHold(16388)
					|| ((cGame.s_assassin.m_flipX && cGame.IsKeyHold(2)) || (!cGame.s_assassin.m_flipX && cGame
							.IsKeyHold(8)))) && (cAssassin.s_assStandOnItem == this || this.isSpecialPoint())
					&& (cGame.s_assassin._link != null || this._nCrtAnim != 13)
					&& cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 239
					&& cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 43 && cGame.s_assassin._nCrtAnim != 252
					&& cGame.s_assassin._nCrtAnim != 147
					&& !cGame.s_assassin.canBlockEnemy()
					&& (cGame.s_assassin._link == null || cGame.s_assassin.m_flipX == (cGame.s_assassin._link.m_pX < cGame.s_assassin.m_pX))) {
				// Anim 237 leads to 238 and every other anim to 235; the key actor is destroyed in
				// both cases.
				if (cGame.s_assassin._nCrtAnim == 237) {
					cGame.s_assassin.SetAnim(238);
				} else {
					int prevAnim = cGame.s_assassin._nCrtAnim;
					cGame.s_assassin.SetAnim(235);
				}
				this.DestroyKeyActor();
			}
			if (cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rectAtt) && cGame.s_assassin._nCrtAnim != 209) {
				cAssassin.s_assStandOnItem = null;
				this.DestroyKeyActor();
			}
			break;
		case 14:
			// State 999 gives control to the final boss: the timer is ignored and anim 20 starts
			// only at boss sub-state 8.
			if (this.m_state == 999) {
				if (cGame.s_finalboss.m_subState == 8) {
					this.SetAnim(20);
				}
				return;
			}
			// Counts down the value loaded from m_params[0] when anim 18 ended.
			this.m_Timer--;
			if (this.m_Timer <= 0) {
				this.SetAnim(20);
			}
			break;
		case 15:
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				this.SetAnim(16);
			}
			break;
		case 16:
			if (this.IsAnimEnded()) {
				if (this.m_params[0] != -1) {
					cActor actor = cGame.GetActorByUID(this.m_params[0]);
					if (actor != null && actor.m_actorType == 66 && actor._nCrtAnim == 12) {
						cGame.RemoveActor(actor);
					}
				}
				// Both bits are set once, after the trigger animation ends.
				this._flags |= 64;
				this._flags |= 32;
			}
			break;
		case 18:
			if (this.IsAnimEnded()) {
				this.SetAnim(14);
				this.m_Timer = this.m_params[0];
			}
			break;
		case 19:
		case 21:
		case 22:
			if ((cAssassin.s_assStandOnItem == null || (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem != this))
					&& cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)
					&& cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				if (cGame.s_assassin._nCrtAnim == 264) {
					cGame.s_assassin.SetAnim(262);
				} else {
					cGame.s_assassin.SetAnim(260);
				}
				// All three locals are the hero, so these lines zero its acceleration and velocity
				// on both axes.
				cActor heroA = cGame.s_assassin;
				cActor heroB = cGame.s_assassin;
				cActor heroC = cGame.s_assassin;
				cGame.s_assassin.m_aY = 0;
				heroC.m_aX = 0;
				heroB.m_vY = 0;
				heroA.m_vX = 0;
				cGame.s_assassin.m_pX = this.m_pX;
				cGame.s_assassin.m_pY = this.m_pY;
				cAssassin.s_assStandOnItem = this;
			}
			if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)
					&& cGame.s_assassin._nCrtAnim != 261 && cGame.s_assassin._nCrtAnim != 259) {
				cAssassin.s_assStandOnItem = null;
			}
			// Under state 999, anim 19 holds until the boss leaves sub-state 8, then drops to 18
			// and throws off the hero.
			if (this.m_state == 999) {
				if (this._nCrtAnim == 19 && cGame.s_finalboss.m_subState != 8) {
					this.SetAnim(18);
					if (cAssassin.s_assStandOnItem == this) {
						cAssassin.s_assStandOnItem = null;
						cGame.s_assassin.SetAnimFallDown(3840);
					}
				}
				return;
			} else if (this._nCrtAnim == 19) {
				// A negative m_params[1] keeps anim 19 for good; otherwise m_Timer counts down to
				// anim 21.
				if (this.m_params[1] >= 0) {
					this.m_Timer--;
					if (this.m_Timer <= 0) {
						this.SetAnim(21);
					}
				}
				break;
			} else if (this.IsAnimEnded() && this._nCrtAnim != 22) {
				this.SetAnim(18);
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
					cGame.s_assassin.SetAnimFallDown(3840);
				}
			}
			break;
		case 20:
			if (this.IsAnimEnded()) {
				this.SetAnim(19);
				this.m_Timer = this.m_params[1];
			}
			break;
		}
		// Anims 6 to 10 always end a frame with _rectNeedUpdate cleared.
		if (this._nCrtAnim >= 6 && this._nCrtAnim <= 10) {
			this._rectNeedUpdate = false;
		}
	}

	// Pushes the hero out to the box's side and starts the push when the tile above the box is free.
	private void UpdatePushBox$255f295(int targetAnim) {
		// Target anim 10 marks the large box, which skips the m_Timer check and gives the hero
		// anim 109 instead of 108.
		boolean isBigBox = targetAnim == 10;
		cGame.s_assassin.GetRect();
		// Moves the hero so its edge meets the box's edge: box pX 100 with rect 80..120 (half
		// width 20) and hero pX 90 with right edge 98 gives 100 - 20 - 8 = 72, so the hero's right
		// edge lands at 80. At equal pX the hero is not moved.
		if (cGame.s_assassin.m_pX - this.m_pX < 0) {
			cGame.s_assassin.m_pX = this.m_pX - (this._rect[2] - this._rect[0] >> 1)
					- (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX);
		} else if (cGame.s_assassin.m_pX - this.m_pX > 0) {
			cGame.s_assassin.m_pX = this.m_pX + (this._rect[2] - this._rect[0] >> 1)
					+ (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]);
		}
		// Tile 0 must lie one row above the box's top; a small box also needs m_Timer above 4.
		if ((this.m_Timer > 4 || isBigBox == true) && this.GetTileset(this.m_pX / 30, this._rect[1] / 30 - 1) == 0) {
			this.SetAnim(targetAnim);
			cGame.s_assassin.m_vX = 0;
			cGame.s_assassin.m_vY = 0;
			if (isBigBox == true) {
				cGame.s_assassin.SetAnim(109);
			} else {
				cGame.s_assassin.SetAnim(108);
			}
			((cActor) cGame.s_assassin).addLink(null);
			this.m_Timer = 0;
			// Snaps the hero to the box's right or left edge, whichever side the push-out left it
			// on.
			cGame.s_assassin.m_pX = cGame.s_assassin.m_pX - this.m_pX > 0 ? this._rect[2] : this._rect[0];
			cAssassin.s_assStandOnItem = this;
		}
	}

	// Stores a checkpoint once the hero reaches this record point.
	private void UpdateRecordPoint() {
		// In level type 3 the point fires when logic id is 0 and the hero is at or above this pY;
		// elsewhere it fires on rectangle overlap.
		if (cGame.LEVEL_TYPE[cGame.s_level] == 3 ? cGame.s_levelLogicId == 0 && this.m_pY >= cGame.s_assassin.m_pY
				: cActor.IsRectCrossing(this._rect, cGame.s_assassin._rect)) {
			// Shorts sit two bytes apart from offset 15 up to 49; the casts keep only the low 16
			// bits.
			cGame.Mem_SetShort(cGame.s_recordData, 15, (short) this.m_uniID);
			cGame.Mem_SetShort(cGame.s_recordData, 17, (short) this.m_pX);
			cGame.Mem_SetShort(cGame.s_recordData, 19, (short) this.m_pY);
			cGame.Mem_SetShort(cGame.s_recordData, 21, (short) (cGame.s_assassin.m_flipX ? 1 : 0));
			cGame.Mem_SetShort(cGame.s_recordData, 23, (short) cAssassin.s_assUnlockWeapon);
			cGame.Mem_SetShort(cGame.s_recordData, 25, (short) cAssassin.s_assWeapon);
			cGame.Mem_SetShort(cGame.s_recordData, 35, (short) cGame.s_statistic[0]);
			cGame.Mem_SetShort(cGame.s_recordData, 37, (short) cGame.s_statistic[3]);
			// Stored divided by 10, so 12345 is saved as 1234.
			cGame.Mem_SetShort(cGame.s_recordData, 39, (short) (cGame.s_statistic[2] / 10));
			cGame.Mem_SetShort(cGame.s_recordData, 41, (short) cGame.s_statistic[4]);
			cGame.Mem_SetShort(cGame.s_recordData, 27, (short) cGame.s_max_hp);
			cGame.Mem_SetShort(cGame.s_recordData, 29, (short) cGame.s_hp_len);
			cGame.Mem_SetShort(cGame.s_recordData, 31, (short) cGame.s_max_souls);
			cGame.Mem_SetShort(cGame.s_recordData, 33, (short) cGame.s_Alchemical_step);
			cGame.Mem_SetShort(cGame.s_recordData, 49, (short) cGame.s_time);
			// One short per level from offset 51: level 3 writes offset 57.
			cGame.Mem_SetShort(cGame.s_recordData, 51 + (cGame.s_level << 1), (short) cGame.s_statistic[5]);
			GLLib.Mem_SetByte(cGame.s_recordData, 69, (byte) (cGame.IsFireWorkWorking ? 1 : 0));
			GLLib.Mem_SetByte(cGame.s_recordData, 82, (byte) (cActor.IsInHideRange ? 1 : 0));
			for (int l = 0; l < cActor.FightTurorialsEnable.length; l++) {
				GLLib.Mem_SetByte(cGame.s_recordData, 79 + l, (byte) (cActor.FightTurorialsEnable[l] ? 1 : 0));
			}
			// Without a final boss these offsets are not written and keep their earlier content.
			if (cGame.s_finalboss != null) {
				cGame.Mem_SetShort(cGame.s_recordData, 71, (short) cGame.s_finalboss.m_blood);
				cGame.Mem_SetShort(cGame.s_recordData, 73, (short) cGame.s_finalboss.m_params[0]);
				cGame.Mem_SetShort(cGame.s_recordData, 75, (short) cGame.s_finalboss.m_params[1]);
			}
			cGame.RemoveActor(this);
			for (int k = 0; k < cGame.s_actors_num; k++) {
				// Actors with entity index -98 or type 70 are not written.
				if (cGame.s_actors[k] != null && cGame.s_actors[k].m_entityIndex != -98 && cGame.s_actors[k].m_actorType != 70) {
					cGame.WriteActorInfo(cGame.s_actors[k], cGame.s_actors[k].m_entityIndex);
				}
			}
			for (int n = 0; n < cGame.MAX_ACTORS; n++) {
				if (cGame.s_actorRemoved[n] == -99) {
					// Each actor record is 21 entries long, so slot 4 marks index 84 with -99.
					cGame.s_actorInfo[n * 21] = -99;
				}
			}
		}
	}

}
