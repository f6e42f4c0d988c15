/*
 * Runs the per-frame behaviour of several actor kinds, each as a switch over its current animation
 * index _nCrtAnim: a final-boss shield, final-boss weapons and fireballs, a bonus pickup that
 * homes in on the hero, and assorted weapon, explosion and pickup items. Each update reads and
 * writes shared game state in cGame (s_assassin, s_finalboss, camera position and speed) and the
 * static fields of this class. Progress comes from SetAnim once IsAnimEnded, from rectangle
 * overlap tests between _rect, _rectAtt and other actors' rects, from SendMessage to the hero, and
 * from cGame.RemoveActor.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
    /**
     * Static and shared by every actor; the anim-19 pickup sets it to zero.
     */
    public static int         s_invincibilityFrames;
    /**
     * A nonzero value is copied into cGame.s_camSpeed when the anim-19 pickup is taken, then
     * cleared, so zero means there is nothing to restore.
     */
    public static int         s_oldCameraSpeed;
    
    /**
     * Set to 30 by the anim-19 pickup.
     */
    private static int m_SpeedLineShowTimes = 0;

    /**
     * Hero scale settings are static and shared; the anim-19 pickup sets need-scale, default
     * zoom-in and zoom-in to true, value 100, delay 999 and limit -1.
     */
    public static boolean     m_HeroNeedScale;
    public static boolean     m_HeroScaleDefaultIsZoomIn;
    public static boolean     m_HeroScaleZoomIn;
    public static int         m_HeroScaleDelay;
    public static int         m_HeroScale_Value;
    public static int         m_HeroScale_Limit_Value;
    
    // animation state control
    public int                _nCrtAnim = -1;
    /**
     * Frame index and time inside that frame; anims 9 and 10 play sound 12 only when frame 1 is at
     * time 0.
     */
    public int                _nCrtAFrame;
    public int                _nCrtTime;

    /**
     * Set to true every frame by the final-boss weapon update and by anims 34 and 35, whose rects
     * move with them.
     */
    private boolean           _rectNeedUpdate;
    /**
     * Body box and attack box; the bonus homing code compares indices 1 and 3 with the hero's rect
     * as vertical bounds.
     */
    public int[]              _rect;
    public int[]              _rectAtt;

    // common dynamic data
    public int                m_aX;
    public int                m_aY;

    public int                m_pX;
    public int                m_pY;

    /**
     * Velocities are 8-bit fixed point per frame, as anim 11 shows by computing (pixels << 8) /
     * frames; 2560 is 10 px per frame.
     */
    public int                m_vX;
    public int                m_vY;

    /**
     * Screen-space position, converted into m_pX/m_pY by changeScreenPosToMapPos_SL in anim 11.
     */
    int                       m_scrX;
    int                       m_scrY;

    /**
     * Inverted together with m_vX whenever a fireball is knocked back, and XORed with the hero's
     * flip to test whether the two face opposite ways.
     */
    public boolean            m_flipX;

    /**
     * Value 1 makes a weapon fire a bullet when m_Timer runs out; -1 is set after the item leaves
     * the screen or touches the hero.
     */
    public int                m_GoodsType;
    /**
     * Bit field; these updates set or clear bits 0x10, 0x20, 0x40 and 0x80, and the weapon checks
     * run only while 0x80 is clear.
     */
    public int                _flags;
    /**
     * Per-actor countdown; the boss's m_Timer also paces the anim-27/28 projectiles.
     */
    public int                m_Timer;
    /**
     * Hit points for the boss (a kicked fireball takes 40) and the amount of magic an anim-19
     * pickup grants.
     */
    public int                m_blood;

    //the extra link to another actor
    public cActor             _extraLink;
    /**
     * A bonus with id -1 is removed once it falls below the camera view.
     */
    public int                m_logicId;
    /**
     * Reused per animation: an offset from _extraLink in anim 30, a row index into m_flakPos in
     * anim 11, and a Y threshold in anims 6, 13 and 14.
     */
    public int                s_scanX2;
    public int                s_scanY2;

    public int                m_z_order;
    /**
     * Index 0 selects the collision mode (0, 1 or 4), 1 and 2 hold a reset position, 3 the
     * animation to switch to, and 4 is a once-only latch; on the boss, index 13 counts fireball
     * hits.
     */
    public int[]              m_params;

    //finalboss
    private boolean finalbossfireballbekicked=false;
    
    /**
     * Plays anim 1 then anim 2 once each and returns to anim 0; any other animation is left
     * unchanged.
     */
    private void UpdateFinalBossShield()
    {    
        switch (_nCrtAnim)
        {
            case 1:
                if (IsAnimEnded())
                {
                    SetAnim(2);
                }
            break;
            
            case 2:
                if (IsAnimEnded())
                {
                    SetAnim(0);
                }
            break;
        }
    }    
    
    /**
     * The animation switch moves the projectile and decides whether it can hurt the hero; the
     * collision step after the switch then handles kicks, hits and boss damage according to
     * m_params[0].
     */
    private void UpdateFinalBossWeapon()
    {          
        boolean needtest_bebeatenbyfireball = false;
        boolean needtest_bebeatenbyASC      = false;
        
        // The projectile moves every frame, so its rect must be rebuilt each frame before the
        // overlap tests.
        _rectNeedUpdate = true;
        switch (_nCrtAnim)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            {
                // Of anims 0 to 3, only anim 3 is a fireball the hero can kick back.
                if (_nCrtAnim == 3)
                {
                    needtest_bebeatenbyfireball = true;
                }
                // On leaving the camera the projectile is disabled, its kicked state is cleared
                // and the boss goes back to anim 0 with a reset timer; the hit test still runs
                // this frame.
                if (false == IsRectCrossing(_rect, cGame.s_cameraRect))
                {
                    _flags |= 0x20;
                    _flags |= 0x80;
                    finalbossfireballbekicked = false;
                    
                    cGame.s_finalboss.SetAnim(0);
                    cGame.s_finalboss._flags &= ~0x40;
                    cGame.s_finalboss.m_Timer = 0;
                    
                    needtest_bebeatenbyASC = true;
                }
                else
                {
                    needtest_bebeatenbyASC = true;
                }
            }break;
            
            case 4:
            {
                // Shows hint key 74 above the weapon while anim 4 plays; at its end the boss goes
                // to anim 3 and the hint is removed.
                AddHintKey(74, m_pX, m_pY - 50);
                if (IsAnimEnded())
                {
                    // The guard keeps the boss from restarting anim 3 and resetting its timer if
                    // it is already there.
                    if (cGame.s_finalboss._nCrtAnim!=3)
                    {
                        cGame.s_finalboss.SetAnim(3);
                        cGame.s_finalboss.m_Timer = 0;
                    }
                    DestroyKeyActor();
                    SetAnim(5);
                }
            }break;
            
            case 5:
            {
                if (IsAnimEnded())
                {
                    SetAnim(6);
                }
                needtest_bebeatenbyASC = true;
            }break;
            
            case 6:
            {
                if (IsAnimEnded())
                    SetAnim(7);
                needtest_bebeatenbyASC = true;
            }break;
            
            case 7:
            {
                if (IsAnimEnded())
                {
                    // Puts the boss into anim 18 only if it is not in it already, then disables
                    // this weapon.
                    if (cGame.s_finalboss._nCrtAnim!=18)
                    {
                        cGame.s_finalboss.SetAnim(18);
                        cGame.s_finalboss.m_Timer = 0;
                    }
                    _flags |= 0x20;
                    _flags |= 0x80;
                }
                needtest_bebeatenbyASC = true;
            }break;
            
            case 8:
            case 9:
            {       
            } break;
            
            case 10:
            case 11:
            {
            }break;
            
            case 13:
            {                
            }
            break;
            
            case 14:
            {
                // Same pattern as anim 4, but the hint sits below and the weapon then drops in
                // anim 15.
                AddHintKey(74, m_pX, m_pY + 50);
                if (IsAnimEnded())
                {
                    SetAnim(15);
                    DestroyKeyActor();
                }
            }break;
            
            case 15:
            {
                m_vX = 0;
                // Falls at 6912, which is 27 px per frame, until it hits the hero or the ground,
                // then shows anim 16.
                m_vY = 6912;
                if (true == IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cGame.s_assassin.SendMessage(4, 0, 0, this);
                    m_vY = 0;
                    m_vX = 0;
                    SetAnim(16);
                }
                if (ItemIsOnGround())
                {
                    m_vY = 0;
                    m_vX = 0;
                    SetAnim(16);
                }
            }break;
            
            case 16:
            {
                // Anims 16 and 17 end by parking the weapon in anim 13 at the position stored in
                // m_params[1] and m_params[2].
                if (IsAnimEnded())
                {
                    SetAnim(13);
                    m_pX = m_params[1];
                    m_pY = m_params[2];
                }
            }break;
            
            case 17:
            {
                if (IsAnimEnded())
                {
                    SetAnim(13);
                    m_pX = m_params[1];
                    m_pY = m_params[2];
                }
            }break;
            
            case 19:
            case 20:
            case 21:
            {
                _flags &= ~0x40;
                needtest_bebeatenbyASC = true;
            }break;
            
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            {
                // Waits for the boss to enter anim 7, then jumps once to the boss's position and
                // switches to anim m_params[3]; setting m_params[4] to 1 stops this from
                // repeating.
                if (cGame.s_finalboss._nCrtAnim == 7 && m_params[4] == 0)
                {
                    m_pX = cGame.s_finalboss.m_pX;
                    m_pY = cGame.s_finalboss.m_pY;
                    
                    SetAnim(m_params[3]);
                    setAnimStart();
                    
                    m_params[4] = 1;
                }
            }break;
            
            case 27:
            case 28:
            {
                if (cGame.s_finalboss._nCrtAnim == 7)
                {
                    // While the boss is in anim 7, a type-27 projectile restarts 20 px left of the
                    // camera moving right at 20 px per frame on boss timer 0, 20, 40…, and a
                    // type-28 one restarts 20 px past the right edge (cameraX + 480 + 20) moving
                    // left on 10, 30, 50…, so the two sides alternate.
                    if ((cGame.s_finalboss.m_Timer%20) == 0 && m_params[3] == 27)
                    {
                        m_pX = cGame.s_cameraX-20;
                        m_pY = cGame.s_finalboss.m_pY;
                        m_vX = 5120;
                        m_vY = 0;
                    }
                
                    if ((cGame.s_finalboss.m_Timer%20) == 10 && m_params[3] == 28)
                    {
                        m_pX = cGame.s_cameraX+480+20;
                        m_pY = cGame.s_finalboss.m_pY;
                        m_vX = -5120;
                        m_vY = 0;
                    }
                }
            }break;
            
            case 31:
            {
                // Impact animation; when it ends the weapon reverts to anim 3 and is disabled, and
                // the return skips every collision test.
                if (IsAnimEnded())
                {
                    SetAnim(3);
                    _flags |= 0x20;
                    _flags |= 0x80;    
                }
                return;
            }
        }
        
        if (needtest_bebeatenbyASC)
        {
            // A sword swing that meets an un-kicked fireball reverses it, spawns an effect at its
            // position and returns at once, so the fireball cannot also hit the hero this frame.
            if (needtest_bebeatenbyfireball == true && IsRectCrossing(cGame.s_assassin._rectVis, _rect) && cAssassin.IsAssassinSwingSword() && finalbossfireballbekicked == false)
            {
                m_vX = -m_vX;
                m_flipX = !m_flipX;
                
                finalbossfireballbekicked = true;
                
                AddRemoveAfterAnimEndedActor2(8, 54, 4, m_flipX, m_pX, m_pY, 300);
                
                return;
            }
            switch (m_params[0])
            {
                case 0:
                {
                    // Mode 0 hurts the hero on contact with either the hero's body rect or attack
                    // rect.
                    if (false == IsRectCrossing(_rect, cGame.s_assassin._rect) && false == IsRectCrossing(_rect, cGame.s_assassin._rectAtt))
                    {
                        break;
                    }
                    cGame.s_assassin.SendMessage(4, 0, 0, this);
                }
                break;
                
                case 1:
                {
                    if (needtest_bebeatenbyfireball)
                    {
                        // Mode 1 shows hint key 8 above the hero only while the hero is not
                        // swinging, the fireball is not kicked, the two face opposite ways and
                        // they do not yet touch; otherwise the hint is removed.
                        if (false == cAssassin.IsAssassinSwingSword() && false == finalbossfireballbekicked && (m_flipX ^ cGame.s_assassin.m_flipX) && false == IsRectCrossing(cGame.s_assassin._rect, _rect))
                        {
                            AddHintKey(8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85);
                        }
                        else
                        {
                            DestroyKeyActor();
                        }
                    }
                    // An un-kicked fireball that reaches the hero hurts the hero, stops and plays
                    // anim 31; the boss returns to anim 0 unless it is in anim 18.
                    if (IsRectCrossing(_rect, cGame.s_assassin._rect) && finalbossfireballbekicked == false)
                    {
                        cGame.s_assassin.SendMessage(4, 0, 0, this);
                        m_vY = 0;
                        m_vX = 0;
                        SetAnim(31);
                        if (cGame.s_finalboss._nCrtAnim!=18)
                        {                            
                            cGame.s_finalboss.SetAnim(0);
                            cGame.s_finalboss._flags &= ~0x40;
                            cGame.s_finalboss.m_Timer = 0;
                        }
                    }
                    // A kicked fireball takes 40 blood only when the boss is in anim 18. Every
                    // contact raises the hit counter, and on the third (0→1→2→3) the boss enters
                    // anim 18 and the counter resets. The fireball then bounces back un-kicked,
                    // the shell plays anim 1 and the boss ends in anim 5.
                    if (finalbossfireballbekicked == true && IsRectCrossing(_rect, cGame.s_finalboss._rect))
                    {
                        if (cGame.s_finalboss._nCrtAnim==18)
                        {
                            m_vY = 0;
                            m_vX = 0;
                            SetAnim(31);
                            
                            cGame.s_finalboss.m_blood -= 40;
                            cGame.s_finalboss.SetAnim(5);
                        }
                        
                        //crash 3 times
                        cGame.s_finalboss.m_params[13]++;
                        if (cGame.s_finalboss.m_params[13] == 3)
                        {
                            cGame.s_finalboss.SetAnim(18);
                            cGame.s_finalboss._flags &= ~0x40;
                            cGame.s_finalboss.m_Timer = 0;
                            cGame.s_finalboss.m_params[13] = 0;
                        }
                        
                        m_vX = -m_vX;
                        m_flipX = !m_flipX;
                        
                        finalbossfireballbekicked = false;
                        cGame.s_finalbossshell.SetAnim(1);
                        cGame.s_finalboss.SetAnim(5);                        
                    }
                }
                break;
                
                case 4:
                {
                    if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                    {
                        // Mode 4 sends message 4 with argument 4, but not while the hero is in
                        // anim 9.
                        if (cGame.s_assassin._nCrtAnim != 9)
                        {
                            cGame.s_assassin.SendMessage(4, 4, 0, this);
                        }
                    }
                }
                break;    
            }
        }
    }
    
    /**
     * Bonus pickup: in anim 8 it waits for the hero, in anim 9 it flies toward the hero, and anim
     * 16 plays before removal.
     */
    private void UpdateHS_Bonus()
    {
        switch (_nCrtAnim)
        {
            case 8:
            {
                if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    SetAnim(9);
                    // The statistic grows on every pickup, and the blood reward happens only when
                    // it equals exactly 25, so it is given once.
                    cGame.AddStatistic(4);
                    
                    if (cGame.s_statistic[4]==25)
                        cAssassin.setHeroBlood(90);
                }
            }break;
            
            case 9:
            {
                // Moves horizontally toward the hero at a fixed 10 px per frame and tightens its
                // vertical speed toward the hero's; the code compares index 1 and 3 of the two
                // rects to choose between a small downward speed and a further decrease.
                m_vX = m_pX < cGame.s_assassin.m_pX ? 2560 : -2560;

                if (m_vY > cGame.s_assassin.m_vY)
                {
                    m_vY -= 1536;
                }
                
                if (_rect[1] < cGame.s_assassin._rect[1])
                {
                    m_vY = 512;
                }
                else if (_rect[3] > cGame.s_assassin._rect[3])
                {
                    m_vY -= 512;
                }
                
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    m_aX = 0;
                    m_vY = 0;
                    m_vX = 0;
                    SetAnim(16);
                }
            }break;
            
            case 16:
            {
                if (IsAnimEnded())
                    cGame.RemoveActor(this);
            }break;
        }
        
        if (m_logicId==-1)
        {
            // Bonuses with id -1 are removed once they fall more than 480 px (320 + 160) below the
            // camera's top.
            if (m_pY > (cGame.s_cameraY + 320 + 160))
                cGame.RemoveActor(this);
        }
    }
    
    private void UpdateHS_Weapon()
    {            
        // Runs only for anims 0–4, 21–27 (except 22–26 being listed apart, they are included)
        // while bit 0x80 is clear; setting 0x80 ends these checks for good.
        if ((_nCrtAnim >= 0 && _nCrtAnim <= 4
            || _nCrtAnim >= 22 && _nCrtAnim <= 26
            || _nCrtAnim == 21
            || _nCrtAnim == 27)
            && (_flags & 0x80) == 0
        )
        {
            if (!OnScreenTest())
            {
                _flags |= 0x80;
                _flags &= ~0x10;
                m_GoodsType = -1;
                _extraLink = null;
            }

            if (m_GoodsType == 1)
            {
                // Post-decrement compares the old value, so a timer of 2 fires on the fourth frame
                // (2, 1, 0, then -1).
                if (m_Timer-- < 0)
                {
                    //bullet id and is_assassin shoot
                    shootBullet(9, false);
                    
                    //add effect
                    if (_nCrtAnim == 21)
                        AddHS_Effect(9, m_pX, m_pY);
                    
                    _flags |= 0x80;
                    _flags &= ~0x10;
                    _extraLink = null;
                }
            }
            else if (IsRectCrossing(_rect, cGame.s_assassin._rect))
            {
                cGame.s_assassin.SendMessage(38, 0, 0, this);
                m_GoodsType = -1;
                _extraLink = null;
            }
        }

        switch (_nCrtAnim)
        {
            case 6:
            {
                // The threshold moves with the camera speed each frame, so the item switches to
                // anim 9 once it reaches the scrolling line or the speed-level explode check
                // reports true.
                if (m_pY <= s_scanY2)
                {
                    SetAnim(9);
                }
                s_scanY2 += cGame.s_camSpeed;
                if (CheckItemExplode_ForSpeedLevel())
                {
                    SetAnim(9);
                }
            }
            break;
            
            case 7:
            {
                m_Timer--;
                if (m_Timer < 0)
                {
                    SetAnim(10);
                }
            }
            break;
            
            case 8:
            {
                if (IsAnimEnded())
                    cGame.RemoveActor(this);
            }
            break;
            
            case 9:
            case 10:
            {
                if (_nCrtAFrame == 1 && _nCrtTime == 0)
                {
                    cGame.PlaySound(12);
                }
                GetRect();
                // In level type 3 the explosion stops moving, and only a blast from a non-hero
                // source sends message 38; elsewhere it runs CheckItemExplode and sends damage
                // message 4.
                if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                {
                    m_vY = 0;
                    m_vX = 0;
                    if (_extraLink == cGame.s_assassin)
                    {
                        CheckItemExplode_ForSpeedLevel();
                    }
                    else if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                    {
                        cGame.s_assassin.SendMessage(38, 0, 0, this);
                    }
                }
                else
                {
                    CheckItemExplode();
                    if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                    {
                        cGame.s_assassin.SendMessage(4, 0, 0, this);
                    }
                }
                // The link is cleared before removal so no reference to the other actor is kept.
                if (IsAnimEnded())
                {
                    _extraLink = null;
                    cGame.RemoveActor(this);
                }
            }
            break;

            case 11:
            {
                // Flies to target row s_scanY2 of the linked actor's m_flakPos in m_Timer frames.
                // Speed is recomputed each frame from the remaining distance plus the camera
                // speed: 30 px left over 3 frames gives (30 << 8) / 3 = 2560. At zero it snaps to
                // the target and explodes; division runs only while m_Timer is above zero.
                m_Timer--;
                if (m_Timer <= 0)
                {
                    m_vX = 0;
                    m_vY = cGame.s_vCam;
                    m_scrX = (_extraLink.m_flakPos[s_scanY2][0]);
                    m_scrY = (_extraLink.m_flakPos[s_scanY2][1]);
                    changeScreenPosToMapPos_SL();
                    SetAnim(9);
                }
                else
                {
                    int len_x = _extraLink.m_flakPos[s_scanY2][0] - m_scrX;
                    int len_y = _extraLink.m_flakPos[s_scanY2][1] - m_scrY;
                    m_vX = (len_x << 8) / m_Timer;
                    m_vY = (len_y << 8) / m_Timer + cGame.s_vCam;
                }
            }
            break;
            case 12:
            {
                m_Timer--;
                if (m_Timer < 0)
                {
                    cGame.RemoveActor(this);
                }
            }
            break;
            case 13:
                // Anim 13 falls through, so the anim-14 checks also run on the frame the switch
                // happens.
                if (IsAnimEnded())
                {
                    SetAnim(14);
                }
                // fall through
            case 14:
            {
                // Passing below s_scanY2 in screen space ends the item in anim 15; before that,
                // touching the hero turns it into an explosion and sends message 38.
                if (m_scrY > s_scanY2)
                {
                    SetAnim(15);
                }
                else if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    SetAnim(9);
                    cGame.s_assassin.SendMessage(38, 0, 0, this);
                }
            }
            break;
            case 15:
            {
                if (IsAnimEnded())
                {
                    cGame.RemoveActor(this);
                }
                // Anim 15 can still hit the hero while it plays out.
                if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    SetAnim(9);
                    cGame.s_assassin.SendMessage(38, 0, 0, this);
                }
            }
            break;
            case 16:
                case 17:
                case 18:
                {
                    // The inner break leaves the switch, so an off-screen item is removed without
                    // a hit test.
                    if (!OnScreenTest())
                    {
                        cGame.RemoveActor(this);
                        break;
                    }
                    if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                    {
                        cGame.RemoveActor(this);
                        cGame.s_assassin.SendMessage(38, 0, 0, this);
                    }
                }
                break;
                
            case 19:
            {
                m_z_order = 100;
                // Bit 0x80 is cleared every frame while this pickup waits.
                _flags &= ~0x80;
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cActor.m_HeroNeedScale = true;
                    cActor.m_HeroScaleDefaultIsZoomIn = true;
                        
                    cActor.m_HeroScaleZoomIn = true;
                    cActor.m_HeroScale_Value = 100;
                    cActor.m_HeroScaleDelay = 999;
                    cActor.m_HeroScale_Limit_Value = -1;
                    
                    cGame.s_assassin.SetAnim(21);
                    
                    // Magic is capped at 150: with 120 already held and m_blood 50, only 30 is
                    // added; with m_blood 20, all 20 is added.
                    int MagicValueCanBeAdd = 150 - cGame.m_MagicValue;
                    
                    if (m_blood < MagicValueCanBeAdd)
                    {
                        cGame.m_MagicAddValue = m_blood;
                    }
                    else
                    {
                        cGame.m_MagicAddValue = MagicValueCanBeAdd;
                    }
                    
                    //remove invincibility
                    cActor.s_invincibilityFrames = 0;
                    
                    /*speed line*/
                    cActor.m_SpeedLineShowTimes = 30;
                    
                    if (cActor.s_oldCameraSpeed != 0)
                    {
                        cGame.s_camSpeed = cActor.s_oldCameraSpeed;                        
                        cActor.s_oldCameraSpeed = 0;
                    }
                    
                    // Switching to anim 20 keeps the pickup from triggering again on later frames.
                    SetAnim(20);
                    
                    cGame.PlaySound(28);
                }
            }break;
            
            case 30:
            {
                // Follows the linked actor at offset (s_scanX2, s_scanY2) until the animation
                // ends; with no link it stays where it is.
                if (_extraLink != null)
                {
                    m_pX = _extraLink.m_pX + s_scanX2;
                    m_pY = _extraLink.m_pY + s_scanY2;
                }
                m_vX = 0;
                m_vY = 0;
                if (IsAnimEnded())
                {
                    cGame.RemoveActor(this);
                }
            }break;
            case 34:
            {
                //need update rect
                _rectNeedUpdate = true;
                // Travels until it touches the hero or the map cell at (m_pX / 30, m_pY / 30) has
                // a tile value of 20 or more, then stops in place and plays anim 35.
                if (IsRectCrossing(_rect, cGame.s_assassin._rect) || GetTileset(m_pX / 30, m_pY / 30) >= 20)
                {
                    SetAnim(35);
                    m_aY = 0;
                    m_aX = 0;
                    m_vY = 0;
                    m_vX = 0;
                }
            }
            break;
            case 35:
            {
                _rectNeedUpdate = true;
                // Hurts the hero on every frame their rects overlap while anim 35 plays, then the
                // actor is removed.
                if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    cGame.s_assassin.SendMessage(4, 0, 0, this);
                }
                if(IsAnimEnded())
                {
                    cGame.RemoveActor(this);
                }
            }
            break;
        }
    }

}
