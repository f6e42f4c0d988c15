/*
 * Holds one game entity's state (position, velocity, animation, flags and hit rectangles) and the
 * per-type logic that drives it each frame, working on shared state in cGame and cAssassin. Aiming
 * helpers turn a target point into a direction animation, shootBullet fires a volley from the
 * shared cGame.s_arrows pool, and setDialogText prepares a wrapped text window. updateBush,
 * updateButton and showWarningHintForFemaleBoss are state machines keyed on _nCrtAnim or a phase
 * number. Bit 0x80 of _flags marks an actor as free or hidden: shootBullet takes arrows that have
 * it set and clears it, and helper actors are hidden by setting it.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
    /**
     * Actor types other than 23 and 11 keep their current animation.
     */
    public static void setEnemyDeadAnim(cActor cactor) {
        switch (cactor.m_actorType) {
            case 23:
                cactor.SetAnim(79);
                return;

            case 11:
                cactor.SetAnim(0);
                return;

            default:
                return;
        }
    }

    /**
     * Read right after each CreateTempActor call below and stored as _son or _ride.
     */
    public static cActor s_tempActor = null;
    public static int s_assUnlockAbility = 0;
    public int _nCrtAnim = -1;
    public int _nCrtAFrame;
    public int _nCrtTime;
    /**
     * Fixed-point position with 8 fractional bits; shootBullet sets it so that m_pX equals _posX
     * >> 8.
     */
    public int _posX;
    public int _posY;
    public int _flags;
    public int s_scanX1;
    public int s_scanX2;
    public int s_scanY1;
    public int s_scanY2;
    public cActor _son;
    public cActor _key;
    public boolean m_flipX;
    public int m_pX;
    public int m_pY;
    public int m_vX;
    public int m_vY;
    public int m_aY;
    public int m_state;
    public int m_z_order;
    public int m_actorType;
    public int m_uniID;
    public int m_paramTime;
    private int m_paramTime2;
    public int m_GoodsType;
    public cActor _extraLink;
    public int m_Timer;
    public int[] m_params;
    public int[] m_dialog_param;
    public int[] _rect;
    public int[] _rectAtt;
    public cActor _ride;
    public boolean s_onGround;
    private byte m_freezeCount = 0;
    /**
     * When set on a type 54 or 30 shooter, its pixel position becomes the aim point instead of the
     * hero.
     */
    private Waypoint bulletWaypoint;
    private String act_dialogStr = "";
    private short[] act_dialog_sizes = null;
    /**
     * UID of the actor a damaging bush triggers when its timer runs out; -1 means no link.
     */
    private int m_link_UID;

    private boolean pointerInQteIcon()
    {
        // Pointer hit test against the _key actor's screen position (world minus camera) with
        // radius 60; false when there is no _key.
        return _key != null && cGame.pointerInArcCenter(cGame.s_pointerX, cGame.s_pointerY, _key.m_pX - cGame.s_cameraX, _key.m_pY - cGame.s_cameraY, 60);
    }

    private void resetFreezeCount()
    {
        m_freezeCount = 0;
    }

    private void setDialogText()
    {
        act_dialogStr = "";
        // Text comes from the table for s_level + 1, using the string id in m_dialog_param[5].
        act_dialogStr = (new StringBuffer()).append(cGame.GetString(cGame.s_level + 1, m_dialog_param[5])).append("\n").toString();
        m_dialog_param[2] = m_dialog_param[3];
        // Wraps at width 100; element 0 of the result is used below as the line count.
        act_dialog_sizes = cGame.s_sprFontSmall.WraptextB$52f4462f(act_dialogStr, 100) ;
        // Window shows at most 3 lines, from first index [0] to last index [1]. Example: 5 lines
        // give [4]=3, [1]=4; 2 lines give [4]=2, [1]=1, and the check below then sets [4]=1.
        m_dialog_param[4] = act_dialog_sizes[0] <= 3 ? act_dialog_sizes[0] : 3;
        m_dialog_param[0] = 0;
        m_dialog_param[1] = act_dialog_sizes[0] - 1;
        if(m_dialog_param[0] + m_dialog_param[4] > m_dialog_param[1])
            m_dialog_param[4] = m_dialog_param[1] - m_dialog_param[0];
    }

    private void setHeroHangCarriage()
    {
        // Zeroing acceleration and velocity keeps physics from pulling the hero off while hanging.
        cAssassin.s_assStandOnItem = this;
        cGame.s_assassin.m_aY = 0;
        cGame.s_assassin.m_vX = 0;
        cGame.s_assassin.m_vY = 0;
        cGame.s_assassin.SetAnim(61);
        // A hero right of this actor's centre faces back and snaps to the right edge _rect[2];
        // otherwise to the left edge _rect[0], always at the top edge _rect[1].
        cGame.s_assassin.m_flipX = cGame.s_assassin.m_pX > m_pX;
        cGame.s_assassin.m_Timer = 40;
        cGame.s_assassin.m_pX = cGame.s_assassin.m_flipX ? _rect[2] : _rect[0];
        cGame.s_assassin.m_pY = _rect[1];
    }

    private void setRifleManShootAnim(int i, int j)
    {
        // Later checks override earlier ones. Example: a target 10 px right and 5 px below picks
        // 8, then 9 (|dx| <= 20), then 7 (|dy| <= 20).
        if(j >= m_pY)
        {
            SetAnim(8);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(9);
        } else
        {
            SetAnim(6);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(5);
        }
        if(Math.abs(j - m_pY) <= 20)
            SetAnim(7);
    }

    private void setRifleManWaitAnim(int i, int j)
    {
        // Same override order as the shoot variant, using the wait animations 3/4, 1/0 and 2.
        if(j >= m_pY)
        {
            SetAnim(3);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(4);
        } else
        {
            SetAnim(1);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(0);
        }
        if(Math.abs(j - m_pY) <= 20)
            SetAnim(2);
    }

    private void setRifleManWeapon(int i, int j)
    {
        // i is the weapon kind and j the 0..4 direction from shootBullet; kinds 2 and 3 use one
        // animation whatever the direction.
        switch(i)
        {
        case 0:
        default:
            SetAnim(0 + j);
            break;

        case 1:
            SetAnim(j + 22);
            break;

        case 2:
            SetAnim(21);
            break;

        case 3:
            SetAnim(27);
            break;
        }
    }

    /**
     * i is the number of bullets; flag reuses the target saved by the previous volley in
     * s_scanX2/s_scanY2.
     */
    private void shootBullet(int i, boolean flag)
    {
        // spread angle between the bullets of one volley
        int j;
        // Spread in degrees: even counts 2, 4 and 6+ give 45, 35, 25; odd counts 3 and 9 give 45,
        // 5 gives 35, others 25. A single shot gets -1, which is never applied.
        if(i <= 1)
            j = -1;
        else
        if(i % 2 == 0)
        {
            if(i <= 2)
                j = 45;
            else
            if(i <= 4)
                j = 35;
            else
                j = 25;
        } else
        if(i <= 3)
            j = 45;
        else
        if(i <= 5)
            j = 35;
        else
        if(i == 9)
            j = 45;
        else
            j = 25;
        // Degrees to GLLib angle units.
        j = (j * GLLib.Math_AngleMUL) / 360;
        for(int k = 0; k < i; k++)
        {
            // find a free arrow slot
            int l = 0;
            // Linear search for the first arrow with 0x80 set; with none free this bullet is
            // skipped, so a volley can come out short.
            do
            {
                if(l >= cGame.MAX_ARROWS)
                {
                    l = -1;
                    break;
                }
                if((cGame.s_arrows[l]._flags & 0x80) != 0)
                    break;
                l++;
            } while(true);
            if(l == -1) 
                continue;
            cActor cactor = cGame.s_arrows[l];
            if(m_actorType == 54 || m_actorType == 30)
            {
                // Origin is the centre of the attack rectangle in 1/256 px: (a + b) << 7 is the
                // midpoint times 256. Example: 100 and 140 give 30720, which is 120 px.
                cactor.s_scanX1 = _rectAtt[0] + _rectAtt[2] << 7;
                cactor.s_scanY1 = _rectAtt[1] + _rectAtt[3] << 7;
            } else
            {
                cactor.s_scanX1 = _rect[0] + _rect[2] << 7;
                cactor.s_scanY1 = _rect[1] + _rect[3] << 7;
            }
            if(flag)
            {
                cactor.s_scanX2 = s_scanX2;
                cactor.s_scanY2 = s_scanY2;
            } else
            {
                if(m_actorType == 54 || m_actorType == 30)
                    if(bulletWaypoint != null)
                    {
                        cactor.s_scanX2 = bulletWaypoint.m_pX << 8;
                        cactor.s_scanY2 = bulletWaypoint.m_pY << 8;
                    } else
                    {
                        cactor.s_scanX2 = cGame.s_assassin._rect[0] + cGame.s_assassin._rect[2] << 7;
                        cactor.s_scanY2 = cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3] << 7;
                    }
                else
                {
                    // Other types fire straight right: 0x6400 is 100 px in 1/256 units.
                    cactor.s_scanX2 = cactor.s_scanX1 + 0x6400;
                    cactor.s_scanY2 = cactor.s_scanY1;
                }
                // Saved so that later calls with flag true aim at the same point.
                s_scanX2 = cactor.s_scanX2;
                s_scanY2 = cactor.s_scanY2;
            }
            int i1 = cactor.s_scanX2 - cactor.s_scanX1;
            int j1 = cactor.s_scanY2 - cactor.s_scanY1;
            int k1 = cGame.fastDistance(i1, j1);
            // Bullet k keeps the distance but rotates. For an odd count, bullet 0 stays central,
            // odd k add (k/2 + 1)*j and even k subtract (k/2)*j. Example: 3 bullets at 45 give 0,
            // +45, -45. For an even count, bullets 0 and 1 sit at -j/2 and +j/2.
            if(i > 1)
            {
                int l1 = GLLib.Math_Atan(i1, j1);
                if(k > 0 || i % 2 == 0)
                    if(k % 2 == 1)
                    {
                        if(i % 2 == 0)
                            if(k == 1)
                                l1 += (k % 2 + k / 2) * j / 2;
                            else
                                l1 += (k % 2 + k / 2) * j;
                        else
                            l1 += (k % 2 + k / 2) * j;
                        // Math_Cos(Angle90 - a) gives the sine; >> 8 brings the cosine product
                        // back to the distance's units.
                        cactor.s_scanX2 = cactor.s_scanX1 + (GLLib.Math_Cos(l1) * k1 >> 8);
                        cactor.s_scanY2 = cactor.s_scanY1 + (GLLib.Math_Cos(GLLib.Math_Angle90 - l1) * k1 >> 8);
                    } else
                    if(k % 2 == 0)
                    {
                        if(i % 2 == 0)
                            if(k == 0)
                                l1 -= (k / 2 + 1) * j / 2;
                            else
                                l1 -= (k / 2 + 1) * j;
                        else
                            l1 -= k / 2 * j;
                        cactor.s_scanX2 = cactor.s_scanX1 + (GLLib.Math_Cos(l1) * k1 >> 8);
                        cactor.s_scanY2 = cactor.s_scanY1 + (GLLib.Math_Cos(GLLib.Math_Angle90 - l1) * k1 >> 8);
                    }
                i1 = cactor.s_scanX2 - cactor.s_scanX1;
                j1 = cactor.s_scanY2 - cactor.s_scanY1;
                k1 = cGame.fastDistance(i1, j1);
            }
            // With a zero distance the arrow keeps its old velocity. Speed is 2048 (8 px per
            // frame) for types 54/30 unless m_params[9] is 2, otherwise 1280.
            if(k1 != 0)
            {
                int i2 = 2048;
                if(m_actorType != 54 && m_actorType != 30 || m_params[9] == 2)
                    i2 = 1280;
                cactor.m_vX = (i1 * i2) / k1;
                cactor.m_vY = ((j1 * i2) / k1) + cGame.s_vCam;
            }
            // Bit 1 of _flags mirrors m_flipX; -2 clears it.
            cactor.m_flipX = cactor.s_scanX2 < cactor.s_scanX1;
            if(cactor.m_flipX)
                cactor._flags |= 1;
            else
                cactor._flags &= -2;
            cactor._posX = cactor.s_scanX1;
            cactor._posY = cactor.s_scanY1;
            cactor.m_pX = cactor.s_scanX1 >> 8;
            cactor.m_pY = cactor.s_scanY1 >> 8;
            // Clears 0x80 so the slot counts as in use, clears 0x20 and sets 0x10.
            cactor._flags &= -129;
            cactor._flags &= -33;
            cactor._flags |= 16;
            // pick the arrow sprite direction from the flight vector
            int j2 = cactor.s_scanX1;
            int k2 = cactor.s_scanY1;
            int l2 = cactor.s_scanX2;
            int i3 = cactor.s_scanY2;
            int l1 = l2 - j2;
            j1 = i3 - k2;
            if(l1 == 0 || Math.abs(l1) <= 5120)
            {
                if(j1 < 0)
                    k1 = 0;
                else
                    k1 = 4;
            } else
            {
                int j3 = (j1 * 100) / l1;
                if(j3 == 0 || Math.abs(j1) <= 5120)
                    k1 = 2;
                else
                if(j3 < 0)
                {
                    if(l1 > 0)
                        k1 = 1;
                    else
                        k1 = 3;
                } else
                if(l1 > 0)
                    k1 = 3;
                else
                    k1 = 1;
            }
            // Types 54/30 use their weapon kind from m_params[8]; all others use kind 0.
            if(m_actorType == 54 || m_actorType == 30)
                cactor.setRifleManWeapon(m_params[8], k1);
            else
                cactor.setRifleManWeapon(0, k1);
            cactor.GetRect();
            if(m_actorType == 54 || m_actorType == 30)
                cactor.m_GoodsType = m_params[9];
            else
                cactor.m_GoodsType = -1;
            cactor._extraLink = null;
            // Records the shooter on the arrow.
            cactor._extraLink = this;
            cactor.m_Timer = m_paramTime2;
            // Sound plays once per volley, and only if bullet 0 found a slot.
            if(k == 0)
                cGame.PlaySound(16);
        }

    }

    /**
     * i picks the phase: 0 tracks the hero from the top of the screen, 1 marks above the boss, 2
     * is a timing window. Returns false when the phase ends; any other i returns true.
     */
    private boolean showWarningHintForFemaleBoss(int i)
    {
        boolean flag = true;
        // The marker actor is created once, hidden with 0x80.
        if(_son == null)
        {
            CreateTempActor(14, 10, 100, 300);
            _son = s_tempActor;
            _son._flags |= 0x80;
            _son.m_flipX = false;
        }
        if(i == 0)
        {
            // First entry snaps the marker over the hero; after that it chases the hero's X at 13
            // px per frame.
            if(_son._nCrtAnim != 74)
            {
                _son.m_pX = cGame.s_assassin.m_pX;
                _son.m_pY = cGame.s_cameraY + 50;
                _son._flags &= 0xffffff7f;
                _son._flags &= -2;
            } else
            {
                if(_son.m_pX < cGame.s_assassin.m_pX)
                    _son.m_pX += 13;
                if(_son.m_pX > cGame.s_assassin.m_pX)
                    _son.m_pX -= 13;
                _son.m_pY = cGame.s_cameraY + 50;
            }
            _son.SetAnim(74);
            m_paramTime--;
            if(m_paramTime < 0)
            {
                // Drops the boss 60 px above the camera at the marker's X. Resetting _nCrtAnim to
                // -1 makes the next phase 0 entry snap again.
                m_pX = _son.m_pX;
                m_pY = cGame.s_cameraY - 60;
                m_paramTime = 30;
                _son._flags |= 0x80;
                _son._nCrtAnim = -1;
                flag = false;
            }
        } else
        if(i == 2)
        {
            // Only while the boss is in animation 3 before frame 3; during that window the call
            // returns false.
            if(_nCrtAnim == 3 && _nCrtAFrame < 3)
            {
                _son.SetAnim(45);
                _son.m_pX = cGame.s_assassin.m_pX;
                _son.m_pY = cGame.s_assassin.m_pY - 90;
                _son._flags &= 0xffffff7f;
                _son._flags &= -2;
                // The marker hides while the hero is airborne. A grounded jump action creates or
                // reuses the hero's _ride actor at the boss's front edge and forces boss frame 2,
                // slow motion and hero animation 10.
                if(!cGame.s_assassin.s_onGround)
                {
                    _son._flags |= 0x80;
                } else
                if(cGame.s_assassin.s_onGround && cGame.s_assassin._nCrtAnim != 10 && cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim))
                {
                    if(cGame.s_assassin._ride == null)
                    {
                        CreateTempActor(-999, 10, 100, 300);
                        cGame.s_assassin._ride = s_tempActor;
                    }
                    cGame.s_assassin._ride.m_flipX = m_flipX;
                    cGame.s_assassin._ride.m_pX = m_flipX ? _rect[0] : _rect[2];
                    cGame.s_assassin._ride.m_pY = m_pY - 50;
                    cGame.s_assassin._ride.m_vX = m_flipX ? -38400 : 38400;
                    _nCrtAFrame = 2;
                    _nCrtTime = 0;
                    StartSlowMotion(4);
                    cGame.s_assassin.SetAnim(10);
                    cGame.s_assassin.m_vX = cGame.s_assassin.m_flipX ? 6144 : -6144;
                }
                flag = false;
            } else
            if(_son._nCrtAnim == 45)
            {
                _son._flags |= 0x80;
            }
        } else
        if(i == 1)
        {
            _son.SetAnim(54);
            _son.m_pX = m_pX;
            _son.m_pY = m_pY - 90;
            _son._flags &= 0xffffff7f;
            _son._flags &= -2;
            // Phase 1 ends once m_paramTime2 drops below 0.
            m_paramTime2--;
            if(m_paramTime2 < 0)
            {
                _son._flags |= 0x80;
                flag = false;
            }
        }
        return flag;
    }

    public static void unlockAbility(int i)
    {
        // Sets bit 1 of the ability mask.
        s_assUnlockAbility |= 1;
    }

    private void updateBush()
    {
        switch(_nCrtAnim)
        {
        // Idle: a grounded hero touching the bush, with no enemy watching, shakes it. Bushes with
        // m_params[1] == 1 also hide him (state bit 8, drawn just behind the bush) and record
        // themselves in s_LinkForHide.
        case 0:
            if(IsRectCrossing(_rect, cGame.s_assassin._rect) && cGame.s_assassin.s_onGround && cAssassin.s_EnemyInEyes == null)
            {
                SetAnim(1);
                if(m_params[1] == 1)
                {
                    cGame.s_assassin.m_state |= 8;
                    cGame.s_assassin.m_z_order = m_z_order - 1;
                    cAssassin.s_LinkForHide = this;
                }
                break;
            }
            // Only the bush that hid the hero restores him, to z-order 100.
            if(cAssassin.s_LinkForHide == this && m_params[1] == 1)
            {
                cGame.s_assassin.m_state &= ~8;
                cGame.s_assassin.m_z_order = 100;
                cAssassin.s_LinkForHide = null;
            }
            break;

        case 1:
            if(!IsRectCrossing(_rect, cGame.s_assassin._rect))
            {
                SetAnim(0);
                if(cAssassin.s_LinkForHide == this && m_params[1] == 1)
                {
                    cGame.s_assassin.m_state &= ~8;
                    cGame.s_assassin.m_z_order = 100;
                    cAssassin.s_LinkForHide = null;
                }
            }
            break;

        case 2:
            // Damaging state: when the timer reaches 0 it triggers a linked type 76 actor. The
            // anim-2 check stops that actor's animation restarting every frame.
            if(m_Timer > 0)
                m_Timer--;
            if(m_Timer == 0 && m_link_UID != -1)
            {
                cActor cactor = cGame.GetActorByUID(m_link_UID);
                if(cactor != null && cactor.m_actorType == 76 && cactor._nCrtAnim != 2)
                    cactor.SetAnim(2);
            }
            if(_ride == null)
            {
                // The helper actor is created once, drawn just above the bush.
                CreateTempActor(12, 9, 24, m_z_order + 1);
                _ride = s_tempActor;
            }
            if(IsRectCrossing(_rect, cGame.s_assassin._rect))
                cAssassin.setHeroDamage(cAssassin.DELETE_HP[cGame.s_difficulty]);
            break;

        case 3:
        case 5:
            // A hit from the hero's attack rectangle moves 3 to 4 or 5 to 6; those remove the
            // actor when their animation ends.
            if(IsRectCrossing(_rect, cGame.s_assassin._rectAtt))
                SetAnim(_nCrtAnim + 1);
            break;

        case 4:
        case 6:
            if(IsAnimEnded())
                cGame.RemoveActor(this);
            break;

        default:
            break;
        }
    }

    private void updateButton()
    {
        // While a cinematic runs, only the cinematic advances.
        if(IsCinematicRunning()) {
            UpdateCinematic();
        } else {
            switch(_nCrtAnim)
            {
            case 0:
            case 5:
            case 7:
            case 9:
            case 11:
                // During the final boss fight the button stays hidden unless the boss is in
                // sub-state 8.
                if(cGame.s_finalboss != null) {
                    if(cGame.s_finalboss.m_subState != 8) {
                        _flags |= 0x80;
                        break;
                    }
                    _flags &= ~0x80;
                }
                if(checkButtonPressed()) {
                    SetAnim(_nCrtAnim + 1);
                    if(m_params[0] > 0) {
                        cGame.s_Control = this;
                        InitCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        StartCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        // Set to -1 so the cinematic starts only once.
                        m_params[0] = -1;
                    }
                    cGame.PlaySound(14);
                }
                break;

            case 1:
            case 6:
            case 8:
            case 10:
            case 12:
                // Bit 0x40 is set once the press animation ends; releasing returns to the rest
                // animation (anim - 1).
                if(IsAnimEnded() && (_flags & 0x40) == 0) {
                    _flags |= 0x40;
                }
                if(!checkButtonPressed()) {
                    SetAnim(_nCrtAnim - 1);
                }
                break;

            case 2:
                CheckBlockAssassin();
                // A boomerang hit activates it; every frame in this state it also clears a
                // matching interaction and destroys the key actor.
                if(cGame.s_Boomerang != null && IsRectCrossing(_rect, cGame.s_Boomerang._rect)) {
                    SetAnim(3);
                    cGame.PlaySound(14);
                }
                if(cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == m_uniID)
                    cGame.ResetInteraction();
                DestroyKeyActor();
                break;

            case 3:
                if(IsAnimEnded()) {
                    if(_nCrtAnim == 3) {
                        SetAnim(4);
                    }
                    // Starts the pending cinematic if the press path did not already start it.
                    if(m_params[0] > 0) {
                        InitCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        StartCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        m_params[0] = -1;
                    }
                }
                break;

            case 4:
                _flags |= 0x20;
                break;

            default:
                break;
            }
        }
    }
}
