/*
 * Runs per-frame behaviour for scenery actors (a boat, a bomb or barrel, a breakable log and a
 * pushable box) by reading and changing the shared player actor cGame.s_assassin and the static
 * cAssassin state. Each Update method switches on the actor's current animation number, so
 * changing animation is how an actor moves between states. Standing on or riding an actor is
 * recorded in cAssassin.s_assStandOnItem for the player and in s_enemyStandOnItem for this actor,
 * and these must be set and cleared in pairs with the rectangle checks. Other actors are found by
 * scanning cGame.s_paintActors or cGame.s_actors up to their count fields.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
   /**
    * Shared by every instance and only reset to 0 here, when the player lands on a boat.
    */
   public static int _oldPY = 0;
   /**
    * Read as left, top, right and bottom: widths are taken as [2]-[0], and standing puts the
    * player's y just below [1].
    */
   public int[] _rect;
   public int[] _rectAtt;
   public ASprite _sprite;
   public int _nCrtAnim = -1;
   public int _nCrtAFrame;
   public int m_pX;
   public int m_pY;
   public int m_vX;
   public int m_vY;
   public int m_aX;
   public int m_aY;
   public boolean m_flipX;
   public int _flags;
   public int m_blood;
   public int m_actorType;
   public boolean s_checkY;
   public boolean s_faceWallLeft;
   public boolean s_faceWallRight;
   public int[] m_params;
   public cActor _link;
   /**
    * Cleared at the end of UpdateBox, except when the box removes itself through the early return
    * in animation 7.
    */
   private boolean _rectNeedUpdate;
   /**
    * Actor this one is riding; its velocity is added to this actor's position each frame while the
    * rectangles keep crossing.
    */
   private cActor s_enemyStandOnItem;

   private void UpdateBoat() {
      // The whole boat update is skipped while the player is in animation 284.
      if (cGame.s_assassin._nCrtAnim != 284) {
         if (this.IsCinematicRunning()) {
            this.UpdateCinematic();
         }

         // Drops the player from this boat once their rectangles stop crossing, unless the player
         // is in one of the four animations listed here.
         if (cAssassin.s_assStandOnItem == this && !this.IsRectCrossing(cGame.s_assassin._rect, this._rect) && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 50 && cGame.s_assassin._nCrtAnim != 9) {
            cAssassin.s_assStandOnItem = null;
            this.DestroyKeyActor();
         }

         // Lands the player on the boat only when the player is above the boat's bottom edge, or
         // is falling while linked to it, is not in water, stands on nothing and is not in one of
         // the listed animations; all player motion is zeroed on landing.
         if (!cAssassin.isInWater && (cGame.s_assassin.m_pY < this._rect[3] || cGame.s_assassin.m_vY > 0 && cAssassin.s_LinkActor == this) && cAssassin.s_assStandOnItem == null && cGame.s_assassin._nCrtAnim != 146 && cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 237 && cGame.s_assassin._nCrtAnim != 240 && cGame.s_assassin._nCrtAnim != 0 && !cAssassin.isHeroDead() && this.IsRectCrossing(cGame.s_assassin._rect, this._rect) && this._nCrtAnim != 8) {
            cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = cGame.s_assassin.m_aY = cGame.s_assassin.m_aX = 0;
            cGame.s_assassin.SetAnim(0);
            _oldPY = 0;
            cAssassin.s_assStandOnItem = this;
         }

         // Because && binds tighter than ||, this reads as: player not in 236, 239, 235 or 238, or
         // else player stands on this boat and is linked to it.
         if (cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238 || cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == this && cGame.s_assassin._link != null && this == cGame.s_assassin._link) {
            this.CheckActorCanJump();
         }

         // A player in 236 or 239 who touches the boat switches to the paired animation (236 to
         // 237, 239 to 240) and is held in place on it.
         if (cAssassin.s_assStandOnItem != this && this._nCrtAnim != 8 && (cGame.s_assassin._link == null || cGame.s_assassin._link != null && this == cGame.s_assassin._link) && this.IsRectCrossing(cGame.s_assassin._rect, this._rect) && (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239) && (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
            cGame.s_assassin.SetAnim(cGame.s_assassin._nCrtAnim == 236 ? 237 : 240);
            cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
            cAssassin.s_assStandOnItem = this;
         }

         // Relational binds tighter than ==, so this requires m_flipX to equal whether the linked
         // actor lies left of the player, meaning the player faces that actor.
         if ((cGame.IsKeyPressed(16388) || cGame.s_assassin.m_flipX && cGame.IsKeyPressed(2) || !cGame.s_assassin.m_flipX && cGame.IsKeyPressed(8)) && (cAssassin.s_assStandOnItem == this || this.isSpecialPoint()) && cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._link != null && cGame.s_assassin.m_flipX == cGame.s_assassin._link.m_pX < cGame.s_assassin.m_pX && !cGame.s_assassin.canBlockEnemy() && (cGame.s_assassin._nCrtAnim == 0 || cGame.s_assassin._nCrtAnim == 1 || cGame.s_assassin._nCrtAnim == 12)) {
            // Coming from 237 the player goes to 238; from any other allowed animation (0, 1 or
            // 12) it goes to 235.
            if (cGame.s_assassin._nCrtAnim == 237) {
               cGame.s_assassin.SetAnim(238);
            } else {
               int ___anim = cGame.s_assassin._nCrtAnim;
               cGame.s_assassin.SetAnim(235);
            }
         }

         // carry the assassin along with the boat
         if (cAssassin.s_assStandOnItem == this) {
            // Rect is refreshed before the shift so the overlap tests below use the boat's current
            // box; m_vX is 8.8 fixed point, so 512 moves the player 2 pixels.
            this.GetRect();
            cGame.s_assassin.m_pX += this.m_vX >> 8;
         }

         switch(this._nCrtAnim) {
         case 0:
         case 1:
            // Releases the player's link to this boat when neither fall-down nor in-water boarding
            // is possible any more.
            if (!this.isHeroCanFallDown() && !this.isHeroCanOnBoatInWater() && cAssassin.s_LinkActor == this) {
               cAssassin.s_LinkActor = null;
            }

            // Claims the link when boarding is possible and player flag 1024 is clear.
            if ((this.isHeroCanOnBoatInWater() || this.isHeroCanFallDown()) && (cAssassin.s_LinkActor == null || cAssassin.s_LinkActor != this) && (cGame.s_assassin._flags & 1024) == 0) {
               cAssassin.s_LinkActor = this;
            }

            if (cAssassin.s_assStandOnItem == this) {
               if (this.IsRectCrossing(cGame.s_assassin._rect, this._rect) || cGame.s_assassin._nCrtAnim == 50 || cGame.s_assassin._nCrtAnim == 9) {
                  if (cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238) {
                     this.GetRect();
                     // This adds the boat's motion again on top of the shift above, and pins the
                     // player's y 4 pixels below the boat's top edge.
                     cGame.s_assassin.m_pX += this.m_vX >> 8;
                     cGame.s_assassin.m_pY = this._rect[1] + 4;
                     break;
                  }
                  break;
               }

               // -17 is ~16, so this clears only flag bit 16 before releasing the player.
               this._flags &= -17;
               cAssassin.s_assStandOnItem = null;
               this.DestroyKeyActor();
               break;
            }
            break;
         case 2:
            // In animation 2 the key actor is destroyed every frame, and bits 64 and 32 are set
            // once the animation ends.
            this.DestroyKeyActor();
            if (!this.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
               this._flags &= -17;
               cAssassin.s_assStandOnItem = null;
               this.DestroyKeyActor();
            }

            if (this.IsAnimEnded()) {
               this._flags |= 64;
               this._flags |= 32;
            }
            break;
         case 6:
            if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == this) {
               // Hint is placed 115 pixels above the player's position.
               this.AddHintKey(6, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
               if (cGame.s_assassin._nCrtAnim == 79) {
                  this.DestroyKeyActor();
                  // Returns to 0 when the boat is still and to 1 when it has any velocity.
                  if (this.m_vX == 0 && this.m_vY == 0) {
                     this.SetAnim(0);
                  } else {
                     this.SetAnim(1);
                  }
               } else {
                  if (cGame.s_assassin._nCrtAnim != 78) {
                     cGame.s_assassin.SetAnim(154);
                  }

                  this.SetAnim(6);
               }
            } else if (this.IsAnimEnded()) {
               if (this.m_vX == 0 && this.m_vY == 0) {
                  this.SetAnim(0);
               } else {
                  this.SetAnim(1);
               }
            }
         }

      }
   }

   private void UpdateBomb() {
      int index;
      switch(this._nCrtAnim) {
      case 0:
         this.GetRect();
         this.CheckBlockAssassin();
         // Triggers when the player's attack rectangle touches the bomb.
         if (this.IsRectCrossing(cGame.s_assassin._rectAtt, this._rect)) {
            this.SetAnim(1);
         }
         break;
      case 1:
         this.GetRect();
         this.CheckBlockAssassin();
         if (this.IsAnimEnded()) {
            this.SetAnim(2);
         }
         // falls through
      case 4:
         // All motion is zeroed; animation 1 also reaches this code on every frame, so it already
         // damages nearby actors before switching to 2.
         this.m_aY = this.m_aX = this.m_vY = this.m_vX = 0;

         // Each listed actor type whose rectangle overlaps the bomb gets a type-specific
         // animation.
         for(index = 0; index < cGame.s_paint_actors_num; ++index) {
            int type = cGame.s_paintActors[index].m_actorType;
            if ((type == 0 || type == 11 || type == 51 || type == 41 || type == 4) && cGame.s_paintActors[index]._rect != null && this._rect != null && this.IsRectCrossing(cGame.s_paintActors[index]._rect, this._rect)) {
               switch(type) {
               case 0:
                  cGame.s_paintActors[index].SetAnim(9);
                  break;
               case 11:
                  // A type-11 actor is left alone while it stands on a type-51 actor.
                  if (cGame.s_paintActors[index].s_enemyStandOnItem == null || cGame.s_paintActors[index].s_enemyStandOnItem.m_actorType != 51) {
                     cGame.s_paintActors[index].SetAnim(0);
                  }
                  break;
               case 15:
                  if (this._nCrtAnim == 6) {
                     cGame.s_paintActors[index].SetAnim(7);
                  }
                  break;
               case 41:
                  if (cGame.s_paintActors[index]._nCrtAnim == 0) {
                     cGame.s_paintActors[index].SetAnim(1);
                  }
                  break;
               case 51:
                  cGame.s_paintActors[index].SetAnim(2);
               }
            }
         }

         // On the second-to-last frame (frame 8 of a 10-frame animation) the camera goes back to
         // the player.
         if (this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) - 2) {
            cGame.camActor = cGame.s_assassin;
         }

         if (this.IsAnimEnded()) {
            // Removed once the blast animation ends.
            cGame.RemoveActor(this);
         }
         break;
      case 2:
         cGame.RemoveActor(this);
         break;
      case 3:
         this.CheckBlockAssassin();
         break;
      case 5:
         // Adds gravity 2048 until the fall speed reaches the cap of 3840, then stops
         // accelerating.
         this.m_aY = 2048;
         if (this.m_vY >= 3840) {
            this.m_vY = 3840;
            this.m_aY = 0;
         }

         this.s_checkY = true;
         this.CheckEnvironment(true);
         // Hitting a wall on either side reverses the horizontal direction; the facing follows the
         // new sign.
         if (this.s_faceWallLeft || this.s_faceWallRight) {
            this.m_vX = -this.m_vX;
         }

         this.m_flipX = this.m_vX < 0;
         // A moving actor that collides with the player, or else with the first actor of type 51,
         // 11, 41 or 15 it hits, switches from 5 to 4.
         if (this.checkBarrelCollide(cGame.s_assassin) && (this.m_vX != 0 || this.m_vY != 0)) {
            if (this._nCrtAnim == 5) {
               this.SetAnim(4);
            } else if (this._nCrtAnim == 0) {
               this.SetAnim(1);
            }
         } else {
            for(index = 0; index < cGame.s_paint_actors_num; ++index) {
               if (cGame.s_paintActors[index] != null && (cGame.s_paintActors[index].m_actorType == 51 || cGame.s_paintActors[index].m_actorType == 11 || cGame.s_paintActors[index].m_actorType == 41 || cGame.s_paintActors[index].m_actorType == 15) && this.checkBarrelCollide(cGame.s_paintActors[index]) && (this.m_vX != 0 || this.m_vY != 0)) {
                  if (this._nCrtAnim == 5) {
                     this.SetAnim(4);
                  } else if (this._nCrtAnim == 0) {
                     this.SetAnim(1);
                  }
                  break;
               }
            }
         }
         break;
      case 6:
         if (this.IsAnimEnded()) {
            this.SetAnim(7);
         }
         break;
      case 7:
         // Falls at a fixed 6912 without acceleration and sends message 4 to the player on
         // contact.
         this.m_vY = 6912;
         if (this.IsRectCrossing(this._rect, cGame.s_assassin._rect)) {
            cGame.s_assassin.SendMessage(4, 0, 0, this);
         }

         // On landing it stops and goes back to animation 1.
         if (this.ItemIsOnGround()) {
            this.m_vY = 0;
            this.SetAnim(1);
         }
      }

   }

   private void UpdateBossCarLog() {
      switch(this._nCrtAnim) {
      case 0:
      case 1:
      case 6:
      case 7:
      case 10:
      case 11:
      case 14:
      case 15:
         // Any of these idle animations turns into 2 when the player's attack rectangle touches
         // it, unless the player is in animation 32.
         if (this.IsRectCrossing(this._rect, cGame.s_assassin._rectAtt) && cGame.s_assassin._nCrtAnim != 32) {
            this.SetAnim(2);
         }

         this.CheckBlockAssassin();
         break;
      case 2:
      case 8:
      case 12:
      case 16:
         // Blood is forced to 0 through both the break and the final animation.
         this.m_blood = 0;
         if (this.IsAnimEnded()) {
            this.SetAnim(3);
         }
         break;
      case 3:
      case 9:
      case 13:
      case 17:
         this.m_blood = 0;
         if (this.IsAnimEnded()) {
            // Sets bit 32 and clears bit 16 when the final animation ends.
            this._flags |= 32;
            this._flags &= -17;
         }
      }

   }

   private void UpdateBox() {
      switch(this._nCrtAnim) {
      case 10:
         // Animation 10 sets flag bit 16 and, while falling, sets blood to 0 on live actors of the
         // listed types it overlaps; type 50 gets no new animation because the switch has no case
         // for it.
         this._flags |= 16;
         if (this.m_vY != 0) {
            for(int ___tmp1 = 0; ___tmp1 < cGame.s_actors_num; ++___tmp1) {
               if (cGame.s_actors[___tmp1] != null && (cGame.s_actors[___tmp1].m_actorType == 17 || cGame.s_actors[___tmp1].m_actorType == 11 || cGame.s_actors[___tmp1].m_actorType == 23 || cGame.s_actors[___tmp1].m_actorType == 23 || cGame.s_actors[___tmp1].m_actorType == 50) && !cGame.s_actors[___tmp1].isEnemyDead() && cGame.s_actors[___tmp1]._rect != null && this._rect != null && this.IsRectCrossing(this._rect, cGame.s_actors[___tmp1]._rect)) {
                  cGame.s_actors[___tmp1].m_blood = 0;
                  switch(cGame.s_actors[___tmp1].m_actorType) {
                  case 11:
                     cGame.s_actors[___tmp1].SetAnim(0);
                     break;
                  case 17:
                     cGame.s_actors[___tmp1].SetAnim(69);
                     break;
                  case 23:
                     cGame.s_actors[___tmp1].SetAnim(79);
                  }
               }
            }
         }
         // falls through
      case 6:
      case 8:
      {
         // Hit by a type-43 actor in animation 1 that the player stands on: the box plays 7 and
         // m_params[3] marks it to be removed when 7 ends.
         if (this._nCrtAnim == 6 && cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 43 && cAssassin.s_assStandOnItem._nCrtAnim == 1 && this.IsRectCrossing(cAssassin.s_assStandOnItem._rect, this._rect)) {
            this.SetAnim(7);
            this.m_params[3] = 1;
         }

         // Animation is read after the change above, before CheckEnvironment and the player
         // handling, so the hit-on-head and type-44 checks use this value.
         int ___anim = this._nCrtAnim;
         boolean ___bHitOnHead = ___anim == 10 && this.m_params[0] != -1;
         this.CheckEnvironment(true);
         // While the player is in animation 50 its link is cleared and the box stops moving
         // sideways.
         if (cGame.s_assassin._nCrtAnim == 50) {
            ((cActor) cGame.s_assassin).addLink(null);
            this.m_vX = 0;
         } else if ((this._flags & 128) == 0) {
            this.m_vX = 0;
            // Player interaction needs the player within 90 pixels horizontally; beyond that, or
            // while standing on the box, only stepping off is checked.
            if (cAssassin.s_assStandOnItem == this || Math.abs(cGame.s_assassin.m_pX - this.m_pX) >= 90) {
               // Standing ends once the rectangles stop crossing, unless the player is in
               // animations 107 to 109 or 209.
               if (cAssassin.s_assStandOnItem == this && (cGame.s_assassin._nCrtAnim < 107 || cGame.s_assassin._nCrtAnim > 109) && cGame.s_assassin._nCrtAnim != 209 && !this.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                  cAssassin.s_assStandOnItem = null;
               }
            } else {
               if (Math.abs(cGame.s_assassin.m_pY - this.m_pY) < 45) {
                  this.CheckBlockAssassin();
               }

               // + binds before >>, so this is the midpoint of the top and bottom edges: top 100
               // and bottom 140 give 120, and the player must be below it and within 30 pixels
               // vertically.
               if (cGame.s_assassin.IsFaceTo(this) && cGame.s_assassin.m_pY > this._rect[1] + this._rect[3] >> 1 && Math.abs(cGame.s_assassin.m_pY - this.m_pY) < 30) {
                  if (cGame.s_assassin._nCrtAnim == 77) {
                     this.UpdatePushBox$255f295(___anim);
                  } else if (cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim) && (this.IsRectCrossing(cGame.s_assassin._rect, this._rect) || cGame.s_assassin._link == this)) {
                     cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
                     if (cGame.s_assassin.m_pX - this.m_pX < 0) {
                        // Puts the player flush left of the box: box at 200 with half-width 20 and
                        // player's right edge 10 past its x gives 200-20-10 = 170.
                        cGame.s_assassin.m_pX = this.m_pX - (this._rect[2] - this._rect[0] >> 1) - (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX);
                     } else if (cGame.s_assassin.m_pX - this.m_pX > 0) {
                        cGame.s_assassin.m_pX = this.m_pX + (this._rect[2] - this._rect[0] >> 1) + (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]);
                     }

                     this.UpdatePushBox$255f295(___anim);
                  }
               } else if (cAssassin.s_assStandOnItem == null && cGame.s_assassin.m_pY < this._rect[1] + this._rect[3] >> 1 && IsPointInRect(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY, this._rect) && (cGame.s_assassin._nCrtAnim != 20 || cGame.s_assassin._nCrtAFrame > 1)) {
                  if (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) || cGame.s_assassin._nCrtAnim == 34) {
                     // Landing needs the player's x strictly between the box's left and right
                     // edges; then it stands 1 pixel below the top edge, and a held or pressed
                     // move key switches to animation 22.
                     if (cGame.s_assassin.m_pX > this._rect[0] && cGame.s_assassin.m_pX < this._rect[2]) {
                        cAssassin.s_assStandOnItem = this;
                        cGame.s_assassin.SetAnim(5);
                        cGame.s_assassin.m_pY = this._rect[1] + 1;
                        cGame.s_assassin.m_aY = cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = 0;
                        if (cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388) || cGame.s_assassin.m_flipX && (cGame.IsKeyHold(2) || cGame.IsKeyPressed(2)) || !cGame.s_assassin.m_flipX && (cGame.IsKeyHold(8) || cGame.IsKeyPressed(8))) {
                           cGame.s_assassin.SetAnim(22);
                        }
                     } else {
                        // Missing the top instead pushes the player out to the side it came from,
                        // by both half-widths, then makes it fall at 3840.
                        if (cGame.s_assassin.m_pX <= this.m_pX && cGame.s_assassin.m_vX > 0) {
                           cGame.s_assassin.m_pX = this.m_pX - (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2 - (this._rect[2] - this._rect[0]) / 2;
                           cGame.s_assassin.m_aX = cGame.s_assassin.m_vX = 0;
                        } else if (cGame.s_assassin.m_pX > this.m_pX && cGame.s_assassin.m_vX < 0) {
                           cGame.s_assassin.m_pX = this.m_pX + (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2 + (this._rect[2] - this._rect[0]) / 2;
                           cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = 0;
                        }

                        cGame.s_assassin.SetAnimFallDown(3840);
                     }
                  } else if (cGame.s_assassin._nCrtAnim == 62) {
                     cGame.s_assassin.SetAnimFallDown(3840);
                  } else if (cGame.s_assassin._nCrtAnim == 63) {
                     // Animation 63 moves the player 15 pixels back against its facing and turns
                     // it around.
                     cGame.s_assassin.m_pX += cGame.s_assassin.m_flipX ? -15 : 15;
                     cGame.s_assassin.m_flipX = !cGame.s_assassin.m_flipX;
                     cGame.s_assassin.SetAnim(0);
                  }
               }
            }

            // An unsupported box falls at a fixed 4096 unless it rides an actor or is in the
            // hit-on-head state.
            if (!this.ItemIsOnGround() && this.s_enemyStandOnItem == null && !___bHitOnHead) {
               this.m_vX = 0;
               this.m_vY = 4096;
            }

            // On the ground or in the hit-on-head state it stops falling and enables the y check.
            if (this.ItemIsOnGround() || ___bHitOnHead) {
               this.s_checkY = true;
               this.m_aX = this.m_vY = 0;
            }

            for(int ___tmp1_2 = 0; ___tmp1_2 < cGame.s_paint_actors_num; ++___tmp1_2) {
               // A type-44 actor in animation 0 whose attack rectangle touches the box breaks it
               // into 7, but only if the box was in 6.
               if (cGame.s_paintActors[___tmp1_2] != null && cGame.s_paintActors[___tmp1_2].m_actorType == 44 && cGame.s_paintActors[___tmp1_2]._nCrtAnim == 0 && this.IsRectCrossing(cGame.s_paintActors[___tmp1_2]._rectAtt, this._rect) && ___anim == 6) {
                  this.SetAnim(7);
                  break;
               }

               if (cGame.s_paintActors[___tmp1_2] != null && cGame.s_paintActors[___tmp1_2].m_actorType == 66 && (cGame.s_paintActors[___tmp1_2]._nCrtAnim == 2 || cGame.s_paintActors[___tmp1_2]._nCrtAnim == 0)) {
                  // The box mounts a type-66 actor in animation 0 or 2 when its position is inside
                  // that actor's rectangle, and is set 1 pixel below its top.
                  if (IsPointInRect(this.m_pX, this.m_pY, cGame.s_paintActors[___tmp1_2]._rect) && this.s_enemyStandOnItem != cGame.s_paintActors[___tmp1_2]) {
                     this.s_enemyStandOnItem = cGame.s_paintActors[___tmp1_2];
                     this.m_pY = cGame.s_paintActors[___tmp1_2]._rect[1] + 1;
                     this.m_vY = this.m_vX = 0;
                  }

                  // Detaches as soon as the rectangles stop crossing; while attached, the other
                  // actor's 8.8 velocity is added to the box's position.
                  if (this.s_enemyStandOnItem == cGame.s_paintActors[___tmp1_2] && !this.IsRectCrossing(this._rect, cGame.s_paintActors[___tmp1_2]._rect)) {
                     this.s_enemyStandOnItem = null;
                  }

                  if (this.s_enemyStandOnItem == cGame.s_paintActors[___tmp1_2]) {
                     this.m_pX += cGame.s_paintActors[___tmp1_2].m_vX >> 8;
                     this.m_pY += cGame.s_paintActors[___tmp1_2].m_vY >> 8;
                  }
               }
            }
         } else {
            cGame.RemoveActor(this);
         }
         break;
      }
      case 7:
         if (this.IsAnimEnded()) {
            // m_params[3] equal to 1 means removal; otherwise the box is reset to animation 6 at
            // the position stored in m_params[1] and m_params[2].
            if (this.m_params[3] == 1) {
               cGame.RemoveActor(this);
               // Returning here skips the _rectNeedUpdate reset below, since the actor is gone.
               return;
            }

            this.SetAnim(6);
            this.m_pX = this.m_params[1];
            this.m_pY = this.m_params[2];
         }
         break;
      case 9:
         // Animation 9 only sets flag bit 16.
         this._flags |= 16;
      }

      this._rectNeedUpdate = false;
   }
}
