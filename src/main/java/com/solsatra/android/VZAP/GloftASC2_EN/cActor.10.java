/*
 * Runs in-level trigger actors. Each frame UpdateEvent picks a behavior from the actor's current
 * animation index. The trigger then acts, mostly when its rectangle overlaps the hero's
 * (cGame.s_assassin), on hero motion, other actors' flags, the camera, sound, dialog or game
 * state. Triggers find partner actors by UID through cGame.GetActorByUID and keep progress in
 * m_state, m_subState and reused param fields; many hand themselves to cGame.RemoveActor once
 * their effect is applied. Static fields hold state shared across triggers and frames: the
 * hero-scale sequence, the hide-range toggle, the enemy wave grid and the four QTE icon players.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{

    /**
     * Once true, the scale trigger (case 10) and the key-sequence trigger (case 31) remove
     * themselves on their next update instead of running.
     */
    public static boolean m_heroMeetDeadWall = false;
    /**
     * Indexed by cGame.s_difficulty, so that value has to stay within 0..2; wave enemies of types
     * 11 and 17 spawned by case 30 start with this health.
     */
    public static final int ENEMY_MAX_BLOOD[] =
    {
        300, 400, 500
    };
    /**
     * Starting health for case-30 wave enemies of type 23, also indexed by cGame.s_difficulty.
     */
    public static final int ENEMY_THROW_GUARD_MAX_BLOOD[];
    public int m_aX;
    public int m_aY;
    public int m_state;
    public int m_subState;
    /**
     * Stays -1 until SetAnim is called; UpdateEvent switches on this value to choose which trigger
     * behavior runs.
     */
    public int _nCrtAnim = -1;
    /**
     * Bit flags tested and set across actors, including 1, 0x10, 0x20, 0x40, 0x80, 0x200 and
     * 0x2000; the negative literals used with &= (-9, -17, -65, -129, -513) are ~8, ~0x10, ~0x40,
     * ~0x80 and ~0x200, each clearing one bit.
     */
    public int _flags;
    /**
     * Bounds laid out as {left, top, right, bottom}: centers are taken as (_rect[0] + _rect[2]) >>
     * 1 and widths as _rect[2] - _rect[0].
     */
    public int[] _rect;
    /**
     * Reused by the key-sequence trigger (case 31) to hold its four unpacked key values; set to
     * null when that sequence ends.
     */
    public int[] _rectAtt;
    public int m_pX;
    public int m_pY;
    public int m_vX;
    public int m_vY;
    /**
     * Walk target for wave enemies, set by case 30 to camera x plus m_params[3] and y m_params[4].
     */
    public int m_dest_pX = 0;
    public int m_dest_pY = 0;
    /**
     * Case 24 points the hero's extra link at the hiding spot he entered; case 14 expects a
     * type-69 actor here and clears it when that actor reaches its rect.
     */
    public cActor _extraLink;
    public int m_visRange = 10;
    /**
     * Written only by a case-23 trigger whose m_link_UID names this enemy: true while the enemy
     * overlaps that trigger and is not dead.
     */
    private boolean m_enemyBlind = false;
    /**
     * Health for enemies; the key-sequence trigger instead uses it as a frame counter, where 0
     * means its setup has not run yet.
     */
    public int m_blood;
    public boolean s_onGround;
    /**
     * Read by case 2 for type-11 actors: when this item carries bit 0x200, the actor receives that
     * bit too.
     */
    private cActor s_enemyStandOnItem;
    public int m_z_order;
    public int m_paramX1;
    /**
     * UID of a partner actor looked up with cGame.GetActorByUID; -1 means none and makes several
     * cases skip the lookup.
     */
    private int m_link_UID;
    /**
     * Key-sequence trigger: index of the icon whose key is expected now; adding 10 ends input
     * handling, since input is only taken while it is below 10.
     */
    private int m_paramX2;
    public int m_paramY;
    public int m_paramTime;
    private int m_paramTime2;
    /**
     * Reused per trigger: camera X target (case 0), guard UID (case 29), approach speed read by
     * case 18, wave count (case 30), dialog argument (case 21) or current expected key (case 31).
     */
    private int m_Att_action;
    /**
     * Reused per trigger: camera Y target (case 0), target x for the high-jump push (case 33),
     * second guard UID (case 29), enemies per wave (case 30) or text step (case 42).
     */
    public int m_GoodsType;
    public ASprite _sprite;
    public int m_uniID;
    public int m_logicId;
    public int m_actorType;
    /**
     * Per-event configuration read by index; each case gives the slots its own meaning, noted
     * where they are used.
     */
    public int m_params[];
    /**
     * Hint or icon actor created by AddHintKey or AddTouchQteIcon and dropped by DestroyKeyActor;
     * callers compare its sprite and animation first so it is not rebuilt every frame.
     */
    public cActor _key;
    public boolean m_flipX;
    public cActor _link;
    /**
     * Hero-scale sequence driven by case 10: set once the scale QTE is answered, and read there
     * together with m_HeroScale_Value, which is -1 until the sequence starts and then 100.
     */
    public static boolean m_HeroNeedScale = false;
    public static boolean m_HeroScaleDefaultIsZoomIn = false;
    public static boolean m_HeroScaleZoomIn = false;
    public static int m_HeroScaleDelay = 0;
    public static int m_HeroScale_Value = 0;
    public static int m_HeroScale_Limit_Value = 0;
    /**
     * Set with m_HeroNeedScale when the scale QTE is answered; case 10 starts the scale sequence
     * only while it is true, and clears it when the hero passes the trigger.
     */
    public static boolean m_disableKeyWhenAssassinFly = false;
    /**
     * Flipped by case-8 triggers; while true, case-28 hiding also moves the hero to z-order -1 on
     * entry and back to 100 on exit.
     */
    public static boolean IsInHideRange = false;
    /**
     * Text overlay state filled in by case 42: a copy of DRAWPALTEXTOUT, a step value, a timer and
     * a total time, with the text in PalstaticText.
     */
    public static int DRAWPALTEXTOUT;
    public static int DrawpalstaticText;
    public static int DrawPalStep;
    public static int DrawPalStaticTextTime;
    public static int DrawPalStaticTextTimeTotal;
    public static String PalstaticText;
    public static javax_microedition_lcdui_Graphics s_g;
    /**
     * Checked by case 31 together with cGame.m_needBlur so slow motion and blur are not restarted
     * while both are already on.
     */
    private static boolean s_slowMotion = false;
    /**
     * Grid of wave enemies as [wave][slot] for case 30; being static it is shared by every wave
     * trigger, and a non-null grid means waves are already under way.
     */
    private static cActor mTmpEnemy[][];
    /**
     * Indexed by the expected key value of case 31, which comes from one nibble of m_params[1].
     */
    private static int[] P_KEYS;
    /**
     * One icon player per key position of case 31; created on first use and set back to null when
     * the sequence ends.
     */
    public static GLLibPlayer[] m_EVENT_player;
    /**
     * Set while a case-31 trigger with nonzero m_params[0] takes input, cleared when it ends.
     */
    private static boolean freezeAllSprite;

    /**
     * Runs one frame of trigger logic chosen by _nCrtAnim. Most cases do nothing unless this
     * actor's _rect overlaps the hero's, and many call RemoveActor on themselves right after
     * applying their effect. Cases read and write the hero, partner actors found by UID, and
     * static state in cGame and cAssassin.
     */
    private void UpdateEvent()
    {
        switch (_nCrtAnim)
        {
            // While the hero overlaps this trigger and it is on screen, each nonzero m_Att_action
            // or m_GoodsType becomes the event camera X or Y; leaving resets both to 0.
            case 0: // '\0'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && OnScreenTest())
                {
                    if (m_Att_action != 0)
                        cGame.m_EventCameraX = m_Att_action;
                    if (m_GoodsType != 0)
                        cGame.m_EventCameraY = m_GoodsType;
                } else
                {
                    cGame.m_EventCameraX = 0;
                    cGame.m_EventCameraY = 0;
                }
                break;

            // On contact, a linked actor of type 41 gets flag 0x10 and animation 6; the trigger is
            // removed on contact even when no link is set.
            case 13: // '\r'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    if (m_link_UID != -1)
                    {
                        cActor target = cGame.GetActorByUID(m_link_UID);
                        if (target != null && target.m_actorType == 41)
                        {
                            target._flags |= 0x10;
                            target.SetAnim(6);
                        }
                    }
                    cGame.RemoveActor(this);
                }
                break;

            // Clears bits m_params[3] on actor m_params[1]. m_params[0] picks when: 0 fires at
            // once, 1 needs hero contact, 2 needs contact and actor m_params[2] off screen or
            // gone; mode 2 with m_params[2] == 0 never fires.
            case 3: // '\003'
                if ((m_params[0] == 1 || m_params[0] == 2) && !IsRectCrossing(cGame.s_assassin._rect, _rect))
                    break;
                if (m_params[0] == 2)
                {
                    if (m_params[2] == 0)
                        break;
                    cActor checkActor = cGame.GetActorByUID(m_params[2]);
                    if (checkActor != null && checkActor.OnScreenTest())
                        break;
                }
                // A missing target is tolerated: the trigger is still removed.
                cActor clearTarget = cGame.GetActorByUID(m_params[1]);
                if (clearTarget != null)
                {
                    clearTarget._flags &= ~m_params[3];
                    if (clearTarget.m_actorType == 21)
                        clearTarget._flags |= 0x10;
                }
                cGame.RemoveActor(this);
                break;

            // Same firing rules as case 3, but ORs bits m_params[3] into the target instead of
            // clearing them.
            case 2: // '\002'
                if ((m_params[0] == 1 || m_params[0] == 2) && !IsRectCrossing(cGame.s_assassin._rect, _rect))
                    break;
                if (m_params[0] == 2)
                {
                    if (m_params[2] == 0)
                        break;
                    cActor watchActor = cGame.GetActorByUID(m_params[2]);
                    if (watchActor != null && watchActor.OnScreenTest())
                        break;
                }
                cActor setTarget = cGame.GetActorByUID(m_params[1]);
                if (setTarget != null)
                {
                    setTarget._flags |= m_params[3];
                    // Bit 1 also forces m_flipX, so a mask containing 1 turns the target around.
                    if ((setTarget._flags & 1) != 0)
                        setTarget.m_flipX = true;
                    // When the target is the hero, bit 0x200 of the mask is mirrored onto the item
                    // he stands on, set or cleared to match.
                    if (setTarget == cGame.s_assassin && cAssassin.s_assStandOnItem != null)
                        if ((m_params[3] & 0x200) != 0)
                            cAssassin.s_assStandOnItem._flags |= 0x200;
                        else
                            cAssassin.s_assStandOnItem._flags &= -513;
                    // Type-11 actors whose stand-on item now has 0x200 receive it too; this loop
                    // only sets the bit and never clears it.
                    for (int i = 0; i < cGame.s_actors_num; i++)
                        if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 11 && cGame.s_actors[i].s_enemyStandOnItem != null && (cGame.s_actors[i].s_enemyStandOnItem._flags & 0x200) != 0)
                            cGame.s_actors[i]._flags |= 0x200;

                }
                cGame.RemoveActor(this);
                break;

            // Cases 6 and 7 turn cGame.IsFireWorkWorking on and off on contact and stay in play.
            case 6: // '\006'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                    cGame.IsFireWorkWorking = true;
                break;

            case 7: // '\007'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                    cGame.IsFireWorkWorking = false;
                break;

            // Paired trigger: pressing the key inside trigger A links the hero to its partner B
            // (m_link_UID) and starts a fade-in; B, seeing the link to itself once m_fadeIn is
            // false, places him at B's bottom center, resets the camera, starts a fade-out and
            // unlinks. Nothing runs while the hero stands on an item.
            case 16: // '\020'
                if (cAssassin.s_assStandOnItem == null)
                {
                    m_z_order = 300;
                    if (cGame.s_assassin._link == this)
                    {
                        // Leaving a hiding spot on the way through: bit 8 of the hero state is
                        // cleared and his z-order goes back to 100.
                        if (cAssassin.s_LinkForHide != null)
                        {
                            cGame.s_assassin.m_state &= -9;
                            cGame.s_assassin.m_z_order = 100;
                            cAssassin.s_LinkForHide = null;
                        }
                        if (cGame.s_assassin._link == this && !cGame.m_fadeIn)
                        {
                            cGame.s_assassin.m_flipX = (m_paramX1 & 1) != 0;
                            // Example: rect {100, 40, 140, 90} gives pX (100 + 140) >> 1 = 120 and
                            // pY 90, the bottom edge.
                            cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                            cGame.s_assassin.m_pY = _rect[3];
                            cGame.s_assassin.SetAnim(285);
                            cGame.s_assassin.GetRect();
                            // The camera controller and camera are updated after the hero moves,
                            // so the fade-out begins on the new view.
                            if (cGame.s_cameraCtrlActor != null)
                                cGame.s_cameraCtrlActor.Update();
                            cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
                            cGame.startFadeOut(16);
                            ((cActor) cGame.s_assassin).addLink(null);
                        }
                    } else
                    if (m_link_UID != -1)
                    {
                        if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                        {
                            AddHintKey(1, _rect[0] + _rect[2] >> 1, m_pY - 15);
                            // Entry is refused mid-jump or in the air; velocities and
                            // accelerations are zeroed so the hero holds still during the fade.
                            if (cGame.IsKeyPressed(16388) && !cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && cGame.s_assassin.s_onGround)
                            {
                                DestroyKeyActor();
                                cActor hero1 = cGame.s_assassin;
                                cActor hero2 = cGame.s_assassin;
                                cActor hero3 = cGame.s_assassin;
                                cGame.s_assassin.m_aY = 0;
                                hero3.m_aX = 0;
                                hero2.m_vY = 0;
                                hero1.m_vX = 0;
                                cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                                cActor linked = cGame.GetActorByUID(m_link_UID);
                                if (linked != null)
                                    ((cActor) cGame.s_assassin).addLink(linked);
                                cGame.startFadeIn(16);
                                cGame.s_assassin.SetAnim(284);
                            }
                        } else
                        {
                            // The hint only shows while the hero is inside the rect.
                            DestroyKeyActor();
                        }
                    }
                }
                break;

            // m_state: 0 waiting, 1 hero held at the rect center with zero motion, 2 released and
            // waiting for him to land before re-arming. The update is skipped while a control
            // cinematic runs with the hero held.
            case 17: // '\021'
                if (cGame.s_Control != null && cGame.s_Control.IsCinematicRunning() && m_state == 1)
                    break;
                if (m_state == 0 && IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    m_state = 1;
                    cGame.s_assassin.SetAnim(297);
                    cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                    cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
                    cActor hero1 = cGame.s_assassin;
                    cActor hero2 = cGame.s_assassin;
                    cActor hero3 = cGame.s_assassin;
                    cGame.s_assassin.m_vY = 0;
                    hero3.m_vX = 0;
                    hero2.m_aY = 0;
                    hero1.m_aX = 0;
                } else
                if (m_state == 1 && !IsRectCrossing(cGame.s_assassin._rect, _rect))
                    m_state = 2;
                // While held and not in animation 298 or 293, key 2 launches up-left (vX -4864, vY
                // -5632, flipped), key 8 the mirror image, and IsKeyPressed(33024) drops him
                // through SetAnimFallDown(3840).
                if (m_state == 1 && cGame.s_assassin._nCrtAnim != 298 && cGame.s_assassin._nCrtAnim != 293)
                    if (cGame.IsKeyPressed(2))
                    {
                        cGame.s_assassin.SetAnim(19);
                        cGame.s_assassin.m_vX = -4864;
                        cGame.s_assassin.m_vY = -5632;
                        cGame.s_assassin.m_flipX = true;
                        m_state = 2;
                    } else
                    if (cGame.IsKeyPressed(8))
                    {
                        cGame.s_assassin.SetAnim(19);
                        cGame.s_assassin.m_vX = 4864;
                        cGame.s_assassin.m_vY = -5632;
                        cGame.s_assassin.m_flipX = false;
                        m_state = 2;
                    } else
                    if (cGame.IsKeyPressed(33024))
                    {
                        cGame.s_assassin.SetAnimFallDown(3840);
                        m_state = 2;
                    }
                // Re-arms only once the hero is on the ground or on an item.
                if (m_state == 2 && (cGame.s_assassin.s_onGround || cAssassin.s_assStandOnItem != null))
                    m_state = 0;
                break;

            // Hiding spot: offered only when the hero is not already linked to it, not in any
            // listed animation, overlaps the rect and no enemy sees him.
            case 24: // '\030'
            {
                boolean canHide = cGame.s_assassin._extraLink != this && cGame.s_assassin._nCrtAnim != 291 && cGame.s_assassin._nCrtAnim != 270 && cGame.s_assassin._nCrtAnim != 271 && cGame.s_assassin._nCrtAnim != 90 && cGame.s_assassin._nCrtAnim != 89 && cGame.s_assassin._nCrtAnim != 43 && IsRectCrossing(cGame.s_assassin._rect, _rect) && !isAnyEnemySeeHero();
                if (canHide)
                {
                    if (cGame.IsKeyPressed(16388))
                    {
                        // Entering: the extra link records this spot; SetAnim(0) and
                        // EnsureOnGround snap him down before animation 267, and the hint and
                        // pending keys are cleared.
                        cGame.s_assassin._extraLink = this;
                        cGame.s_assassin.SetAnim(0);
                        cGame.s_assassin.EnsureOnGround();
                        cGame.s_assassin.m_vX = 0;
                        cGame.s_assassin.m_vY = 0;
                        cGame.s_assassin.SetAnim(267);
                        DestroyKeyActor();
                        cGame.ClearKey();
                    } else
                    {
                        // With m_state 1, the hint is rebuilt only when missing or showing another
                        // animation, then kept 15 above this actor.
                        if (m_state == 1)
                        {
                            if (_key == null || _key._nCrtAnim != 7)
                            {
                                DestroyKeyActor();
                                AddHintKey(7, m_pX, m_pY - 15);
                            }
                            _key.m_pX = m_pX;
                            _key.m_pY = m_pY - 15;
                        }
                        break;
                    }
                } else
                {
                    DestroyKeyActor();
                }
                break;
            }

            // Calls in a linked type-4 enemy in animation 33 and state 0 or 2: flags 0x20 and 0x80
            // cleared, 0x10 set. It is placed just outside the camera on the side it was on, 70
            // below the camera top, and moves toward the hero at its own m_Att_action speed in
            // state 1.
            case 18: // '\022'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (m_link_UID != -1)
                    {
                        cActor enemy = cGame.GetActorByUID(m_link_UID);
                        if (enemy != null && enemy.m_actorType == 4 && enemy._nCrtAnim == 33 && (enemy.m_state == 0 || enemy.m_state == 2))
                        {
                            enemy._flags &= ~0x20;
                            enemy._flags &= -129;
                            enemy._flags |= 0x10;
                            if (enemy.m_pX > cGame.s_assassin.m_pX)
                            {
                                enemy.m_vX = -enemy.m_Att_action;
                                enemy.m_flipX = true;
                                // One rect width beyond the right camera edge,
                                // cGame.s_cameraRect[2]; the other branch mirrors this left of
                                // s_cameraRect[0].
                                enemy.m_pX = cGame.s_cameraRect[2] + (enemy._rect[2] - enemy._rect[0]);
                                enemy.m_pY = cGame.s_cameraRect[1] + 70;
                            } else
                            {
                                enemy.m_vX = enemy.m_Att_action;
                                enemy.m_flipX = false;
                                enemy.m_pX = cGame.s_cameraRect[0] - (enemy._rect[2] - enemy._rect[0]);
                                enemy.m_pY = cGame.s_cameraRect[1] + 70;
                            }
                            enemy.m_state = 1;
                        }
                    }
                }
                break;

            // gap is this trigger's bottom to the hero's top. Between m_params[1] and m_params[0]
            // it shows a QTE; m_params[2]..m_params[3] is the scale range accepted on contact, and
            // m_params[4] the scale delay.
            case 10: // '\n'
            {
                if (m_heroMeetDeadWall)
                {
                    cGame.RemoveActor(this);
                    break;
                }
                // Example with m_params[0] = 200 and m_params[1] = 80: gap 120 shows the QTE, gap
                // 50 falls to the hint checks below, and a negative gap ends the trigger.
                int gap = cGame.s_assassin._rect[1] - _rect[3];
                if (gap > m_params[1] && gap < m_params[0])
                {
                    if (!m_HeroNeedScale)
                    {
                        cGame.enableBlur();
                        // The touch icon is rebuilt only when the hero's key is not sprite 70 at
                        // animation 0, then pinned at camera offset (240, 160) every frame.
                        if (cGame.s_assassin._key == null || cGame.s_assassin._key._sprite != cGame.s_sprites[70] || cGame.s_assassin._key._nCrtAnim != 0)
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            ((cActor) cGame.s_assassin).AddTouchQteIcon(cGame.s_cameraX + 240, cGame.s_cameraY + 160);
                        }
                        cGame.s_assassin._key.m_pX = cGame.s_cameraX + 240;
                        cGame.s_assassin._key.m_pY = cGame.s_cameraY + 160;
                        if (((cActor) cGame.s_assassin).pointerDragInQteIcon())
                            cGame.s_assassin._key.SetAnim(1);
                        // Key 1 or a touch on the icon answers it; both scale values become -1 so
                        // the first frame outside the window can start the sequence.
                        if (cGame.IsKeyPressed(1) || ((cActor) cGame.s_assassin).pointerInQteIcon())
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            m_HeroNeedScale = true;
                            int resetValue = -1;
                            m_HeroScale_Value = resetValue;
                            m_HeroScale_Limit_Value = resetValue;
                            cGame.ClearKey();
                            if (cGame.s_assassin._nCrtAnim != 4)
                                cGame.s_assassin.SetAnim(4);
                            m_disableKeyWhenAssassinFly = true;
                        }
                    }
                    break;
                }
                // Contact without the scale sequence, or with m_HeroScale_Value outside
                // m_params[2]..m_params[3], shows hint 71 and calls setHeroDamage(999); otherwise
                // hint 35 follows the hero.
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (!m_HeroNeedScale || m_HeroScale_Value < m_params[2] || m_HeroScale_Value > m_params[3])
                    {
                        cGame.s_assassin.DestroyKeyActor();
                        cGame.s_assassin.AddHintKey(71, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
                        cAssassin.setHeroDamage(999);
                    } else
                    {
                        if (cGame.s_assassin._key == null || cGame.s_assassin._key._nCrtAnim != 35)
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            cGame.s_assassin.AddHintKey(35, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
                        }
                        cGame.s_assassin._key.m_pX = cGame.s_assassin.m_pX;
                        cGame.s_assassin._key.m_pY = cGame.s_assassin.m_pY - 115;
                    }
                    break;
                }
                if (cGame.s_assassin._key != null && cGame.s_assassin._key._nCrtAnim == 39)
                    cGame.s_assassin.DestroyKeyActor();
                // First frame after the QTE, marked by value -1: animation 28, zoom flags false,
                // value 100 and delay m_params[4].
                if (m_HeroNeedScale && m_disableKeyWhenAssassinFly && m_HeroScale_Value == -1)
                {
                    cGame.s_assassin.SetAnim(28);
                    boolean zoomIn = false;
                    m_HeroScaleDefaultIsZoomIn = zoomIn;
                    m_HeroScaleZoomIn = zoomIn;
                    m_HeroScale_Value = 100;
                    m_HeroScaleDelay = m_params[4];
                }
                if (gap > 0 && gap < m_params[0])
                {
                    if (m_HeroScale_Value >= m_params[2] && m_HeroScale_Value <= m_params[3])
                    {
                        if (cGame.s_assassin._key == null || cGame.s_assassin._key._nCrtAnim != 35)
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            cGame.s_assassin.AddHintKey(35, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
                        }
                        cGame.s_assassin._key.m_pX = cGame.s_assassin.m_pX;
                        cGame.s_assassin._key.m_pY = cGame.s_assassin.m_pY - 115;
                    }
                } else
                {
                    if (cGame.s_assassin._key != null)
                        cGame.s_assassin.DestroyKeyActor();
                    // A negative gap means the hero is past the trigger: the key lock is lifted,
                    // the trigger removed, and animations 26, 28 or 29 change to 27. Blur is
                    // disabled whenever gap falls outside 0..m_params[0].
                    if (gap < 0)
                    {
                        boolean keyDisabled = false;
                        m_disableKeyWhenAssassinFly = keyDisabled;
                        cGame.RemoveActor(this);
                        if (cGame.s_assassin._nCrtAnim == 26 || cGame.s_assassin._nCrtAnim == 28 || cGame.s_assassin._nCrtAnim == 29)
                            cGame.s_assassin.SetAnim(27);
                    }
                    cGame.disableBlur();
                }
                break;
            }

            // Shakes the camera with m_paramTime on first contact, then removes itself.
            case 12: // '\f'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cGame.ShakeCamera(m_paramTime);
                    cGame.RemoveActor(this);
                }
                break;

            // Starts dialog 8 for group s_level + 1 with m_paramTime and m_Att_action; the game
            // state changes only when StartDialog returns true, but pause frames and removal
            // happen either way.
            case 21: // '\025'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (cGame.StartDialog(8, cGame.s_level + 1, m_paramTime, m_Att_action))
                        cGame.setGameState(21);
                    cGame.dialog_pause_frame = 48;
                    cGame.RemoveActor(this);
                }
                break;

            // Links the hero on contact if he has no link, and unlinks him when he leaves.
            case 32: // ' '
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (cGame.s_assassin._link == null)
                    {
                        ((cActor) cGame.s_assassin).addLink(this);
                        cGame.s_assassin.SetAnim(38);
                        cGame.ClearKey();
                    }
                } else
                if (cGame.s_assassin._link == this)
                    ((cActor) cGame.s_assassin).addLink(null);
                if (cGame.s_assassin._link == this)
                {
                    // While linked, the hero's y is held at the rect's vertical center plus up to
                    // 10, most at the horizontal center. Example: rect x 100..140 gives _h 20;
                    // hero x 120 adds 10, x 130 adds 5, an edge adds 0.
                    int _pX = Math.abs(cGame.s_assassin.m_pX - (_rect[0] + _rect[2] >> 1));
                    int _h = _rect[2] - _rect[0] >> 1;
                    cGame.s_assassin.m_pY = (_rect[1] + _rect[3] >> 1) + ((10 * (_h - _pX)) / _h);
                    cGame.s_assassin.m_vY = 0;
                }
                break;

            // Enables the high jump while in contact; with nonzero m_GoodsType a push toward that
            // x is stored, e.g. (400 - 312) / 11 = 8, shifted left by 8 gives 2048.
            case 33: // '!'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (m_GoodsType != 0)
                        cAssassin._oldvX = ((m_GoodsType - cGame.s_assassin.m_pX) / 11) << 8;
                    else
                        cAssassin._oldvX = 0;
                    cAssassin.s_assCanJumpHigh = true;
                } else
                {
                    cAssassin.s_assCanJumpHigh = false;
                }
                break;

            // Stores the bottom center as the hero's destination and a non-negative m_paramY as
            // isWallSlide. Leaving resets them to 0, 0 and -1 and clears 0x10, but only while this
            // trigger is still s_StandIn.
            case 36: // '$'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cAssassin._desPX = _rect[0] + (_rect[2] - _rect[0] >> 1);
                    cAssassin._desPY = _rect[3];
                    if (m_paramY >= 0)
                    {
                        cAssassin.isWallSlide = m_paramY;
                    }

                    cAssassin.s_StandIn = this;
                    _flags |= 0x10;
                } else
                if (cAssassin.s_StandIn != null && cAssassin.s_StandIn == this)
                {
                    cAssassin.s_StandIn = null;
                    cAssassin._desPX = 0;
                    cAssassin._desPY = 0;
                    cAssassin.isWallSlide = -1;
                    _flags &= -17;
                }
                break;

            // Removed once the hero's stand-on item of type 51 overlaps it.
            case 41: // ')'
                if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 51)
                {
                    if (IsRectCrossing(cAssassin.s_assStandOnItem._rect, _rect))
                        cGame.RemoveActor(this);
                }
                break;

            // Sets up the text overlay from string 5 of group 9, step m_GoodsType, time 20 and
            // total m_logicId, then removes itself.
            case 42: // '*'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    s_g.setClip(0, 0, 480, 320);
                    PalstaticText = cGame.GetString(9, 5);
                    DrawpalstaticText = DRAWPALTEXTOUT;
                    DrawPalStep = m_GoodsType;
                    DrawPalStaticTextTime = 20;
                    DrawPalStaticTextTimeTotal = m_logicId;
                    cGame.RemoveActor(this);
                }
                break;

            // Switches the hero from animation 60 or 61 to 203 while in contact.
            case 43: // '+'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && (cGame.s_assassin._nCrtAnim == 60 || cGame.s_assassin._nCrtAnim == 61))
                    cGame.s_assassin.SetAnim(203);
                break;

            // Blinds the linked type-11 enemy while it is inside this rect and not dead; a linked
            // enemy of another type, or one outside, is un-blinded.
            case 23: // '\027'
                if (m_link_UID != -1)
                {
                    cActor enemy = cGame.GetActorByUID(m_link_UID);
                    if (enemy != null && enemy.m_actorType == 11 && IsRectCrossing(enemy._rect, _rect))
                    {
                        boolean _enemyBlind = enemy.isEnemyDead() ? false : true;
                        enemy.m_enemyBlind = _enemyBlind;
                    } else
                    if (enemy != null)
                        enemy.m_enemyBlind = false;
                }
                break;

            // New camera speed is the default minus m_paramY, applied once.
            case 44: // ','
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cGame.s_camSpeedNew = cGame.s_camSpeedDefault - m_paramY;
                    cGame.RemoveActor(this);
                }
                break;

            // Stops the hero's extra-link actor (type 69, m_params[0] 1 or 2) on reaching this
            // rect: motion zeroed, animation 12, hero grounded in animation 0 with 0x40 cleared
            // and centered on it, link dropped.
            case 14: // '\016'
                if (cGame.s_assassin._extraLink != null && cGame.s_assassin._extraLink.m_actorType == 69 && (cGame.s_assassin._extraLink.m_params[0] == 1 || cGame.s_assassin._extraLink.m_params[0] == 2) && IsRectCrossing(cGame.s_assassin._extraLink._rect, _rect))
                {
                    cActor extra = cGame.s_assassin._extraLink;
                    cGame.s_assassin._extraLink.m_vY = 0;
                    extra.m_vX = 0;
                    cGame.s_assassin._extraLink.SetAnim(12);
                    cGame.s_assassin.SetAnim(0);
                    cGame.s_assassin._flags &= -65;
                    cGame.s_assassin.EnsureOnGround();
                    cGame.s_assassin._extraLink.DestroyKeyActor();
                    // Must run before _extraLink is set to null, since it reads that actor's rect.
                    cGame.s_assassin.m_pX = cGame.s_assassin._extraLink._rect[0] + cGame.s_assassin._extraLink._rect[2] >> 1;
                    cGame.s_assassin._extraLink = null;
                    cGame.RemoveActor(this);
                }
                break;

            case 9: // '\t'
            case 11: // '\013'
            case 15: // '\017'
            default:
                break;

            // Switches to game state 12 on contact and removes itself.
            case 45: // '-'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cGame.setGameState(12);
                    cGame.RemoveActor(this);
                }
                break;

            // Shows hint m_paramTime from group s_level + 1 while in contact; tick -1 keeps it up,
            // and after leaving it clears only once s_HintTick is 0 or below.
            case 4: // '\004'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cGame.s_HintText = cGame.GetString(cGame.s_level + 1, m_paramTime);
                    cGame.s_HintTick = -1;
                } else
                if (cGame.s_HintTick <= 0)
                    cGame.s_HintText = null;
                break;

            // Animation 22 on contact when IsKeyHold or IsKeyPressed(16388) is true, or the key
            // for the facing side is held (2 when flipped, 8 otherwise).
            case 5: // '\005'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect) && (cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388) || (cGame.s_assassin.m_flipX ? cGame.IsKeyHold(2) : cGame.IsKeyHold(8))))
                    cGame.s_assassin.SetAnim(22);
                break;

            // Negative m_paramTime stops all sounds, 2 plays looped, any other value plays once;
            // removed after.
            case 22: // '\026'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    if (m_paramTime < 0)
                    {
                        cGame.StopAllSounds();
                    } else
                    if (m_paramTime == 2)
                        cGame.PlaySoundLoop(m_paramTime, 1);
                    else
                        cGame.PlaySound(m_paramTime);
                    cGame.RemoveActor(this);
                }
                break;

            // Up to three guard UIDs are checked; m_Att_action is always looked up, the other two
            // skipped at -1. Once all are dead or gone, 0x20 and the key go, 0x80 is cleared only
            // for actors with a sprite, and the trigger is removed. A target lacking both 0x20 and
            // 0x80 ends the trigger at once.
            case 29: // '\035'
            {
                cActor locked = cGame.GetActorByUID(m_link_UID);
                if (locked != null && ((locked._flags & 0x20) != 0 || (locked._flags & 0x80) != 0))
                {
                    locked._flags |= 0x20;
                    locked._flags |= 0x80;
                    locked._flags &= -17;
                    // Keep it locked while any of the guarding enemies is still alive
                    cActor guard = cGame.GetActorByUID(m_Att_action);
                    if (guard != null && !guard.isEnemyDeadOver())
                        break;
                    if (m_GoodsType != -1)
                    {
                        cActor guard2 = cGame.GetActorByUID(m_GoodsType);
                        if (guard2 != null && !guard2.isEnemyDeadOver())
                            break;
                    }
                    if (m_logicId != -1)
                    {
                        cActor guard3 = cGame.GetActorByUID(m_logicId);
                        if (guard3 != null && !guard3.isEnemyDeadOver())
                            break;
                    }
                    locked._flags &= ~0x20;
                    locked.DestroyKeyActor();
                    if (cGame.ACTOR_SPRITE_ID[locked.m_actorType] != -1)
                        locked._flags &= -129;
                    cGame.RemoveActor(this);
                    break;
                }
                cGame.RemoveActor(this);
                break;
            }

            // Sets s_ShowHit and becomes s_StandIn on contact; on leaving, resets both only if
            // still the s_StandIn.
            case 46: // '.'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cAssassin.s_ShowHit = true;
                    cAssassin.s_StandIn = this;
                }
                if (!IsRectCrossing(cGame.s_assassin._rect, _rect) && cAssassin.s_StandIn == this)
                {
                    cAssassin.s_ShowHit = false;
                    cAssassin.s_StandIn = null;
                }
                break;

            // Enemy waves: m_params[1] waves of m_params[2] enemies of kind m_params[6], or -1 for
            // endless single waves. They enter from the left (m_params[5] == 0) or right, walking
            // to camera x plus m_params[3] at y m_params[4]. When all die, 0x20 on actor
            // m_params[0] is lifted. m_state is the current wave.
            case 30: // '\036'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    _flags |= 0x10;
                    m_Att_action = m_params[1];
                    m_GoodsType = m_params[2];
                    if (m_Att_action == -1)
                        m_Att_action = 1;
                    else
                    if (m_Att_action <= 0 || m_GoodsType <= 0)
                        break;
                    // First contact builds every wave but adds only wave 0 to the game; each later
                    // wave is added when the one before dies.
                    if (mTmpEnemy == null)
                    {
                        mTmpEnemy = new cActor[m_Att_action][m_GoodsType];
                        for (int wave = 0; wave < m_Att_action; wave++)
                        {
                            for (int slot = 0; slot < m_GoodsType; slot++)
                            {
                                mTmpEnemy[wave][slot] = new cActor();
                                // Example: 3 waves, wave 1 slot 2 gets UID 3 * 1 + 5000 + 2 =
                                // 5005.
                                mTmpEnemy[wave][slot].m_uniID = m_Att_action * wave + 5000 + slot;
                                mTmpEnemy[wave][slot].m_visRange = 0;
                                // Kinds 0, 1 and 2 give types 11, 17 and 23; any other value
                                // leaves type and sprite unset.
                                switch (m_params[6])
                                {
                                    default:
                                        break;

                                    case 0: // '\0'
                                        mTmpEnemy[wave][slot].m_actorType = 11;
                                        mTmpEnemy[wave][slot]._sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[11]);
                                        mTmpEnemy[wave][slot].SetAnim(4);
                                        mTmpEnemy[wave][slot].m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
                                        break;

                                    case 1: // '\001'
                                        mTmpEnemy[wave][slot].m_actorType = 17;
                                        mTmpEnemy[wave][slot]._sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[17]);
                                        mTmpEnemy[wave][slot].SetAnim(59);
                                        mTmpEnemy[wave][slot].m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
                                        break;

                                    case 2: // '\002'
                                        mTmpEnemy[wave][slot].m_actorType = 23;
                                        mTmpEnemy[wave][slot]._sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[23]);
                                        mTmpEnemy[wave][slot].SetAnim(71);
                                        mTmpEnemy[wave][slot].m_blood = ENEMY_THROW_GUARD_MAX_BLOOD[cGame.s_difficulty];
                                        break;
                                }
                                mTmpEnemy[wave][slot].m_z_order = 100;
                                mTmpEnemy[wave][slot]._flags |= 0x10;
                                mTmpEnemy[wave][slot].m_params = new int[22];
                                mTmpEnemy[wave][slot].m_params[1] = 0;
                                mTmpEnemy[wave][slot].m_params[2] = -1;
                                mTmpEnemy[wave][slot].m_params[14] = 0;
                                mTmpEnemy[wave][slot].m_flipX = m_params[5] != 0;
                                mTmpEnemy[wave][slot].m_params[15] = -160;
                                mTmpEnemy[wave][slot].m_params[16] = -64;
                                mTmpEnemy[wave][slot].m_params[17] = 320;
                                mTmpEnemy[wave][slot].m_params[18] = 100;
                                if (wave == 0)
                                {
                                    mTmpEnemy[wave][slot].m_dest_pX = m_params[3] + cGame.s_cameraX;
                                    mTmpEnemy[wave][slot].m_dest_pY = m_params[4];
                                    // Slots start 30 apart outside the view: with cameraX 1000,
                                    // left-side slots 0 and 2 get 970 and 910, right-side slot 0
                                    // gets 1000 + 480 + 30 = 1510. The start point is copied into
                                    // m_params[3] and m_params[4].
                                    if (m_params[5] == 0)
                                        mTmpEnemy[wave][slot].m_pX = cGame.s_cameraX - (slot + 1) * 30;
                                    else
                                        mTmpEnemy[wave][slot].m_pX = cGame.s_cameraX + 480 + (slot + 1) * 30;
                                    mTmpEnemy[wave][slot].m_pY = m_params[4];
                                    int speed = 0;
                                    mTmpEnemy[wave][slot].m_vX = 0;
                                    mTmpEnemy[wave][slot].m_vY = speed;
                                    mTmpEnemy[wave][slot].m_params[3] = mTmpEnemy[wave][slot].m_pX;
                                    mTmpEnemy[wave][slot].m_params[4] = mTmpEnemy[wave][slot].m_pY;
                                    cGame.AddActor(mTmpEnemy[wave][slot]);
                                }
                            }

                        }

                        m_state = 0;
                        break;
                    }
                    // The all-dead check runs before the current-wave check, so after the last
                    // wave, when m_state equals the wave count, mTmpEnemy[m_state] is never read.
                    if (m_params[1] != -1)
                    {
                        boolean allDead = true;
                        if (mTmpEnemy != null)
                        {
label0:
                            for (int i = 0; i < mTmpEnemy.length; i++)
                            {
                                for (int j = 0; j < mTmpEnemy[i].length; j++)
                                {
                                    if (mTmpEnemy[i][j].isEnemyDead())
                                        continue;
                                    allDead = false;
                                    break label0;
                                }

                            }

                        }
                        if (allDead)
                        {
                            cActor target = cGame.GetActorByUID(m_params[0]);
                            if (target != null)
                            {
                                target._flags &= ~0x20;
                                if (cGame.ACTOR_SPRITE_ID[target.m_actorType] != -1)
                                    target._flags &= -129;
                            }
                            cGame.RemoveActor(this);
                            clearTmpEnemy();
                            break;
                        }
                    }
                    boolean waveDead = true;
                    for (int k = 0; k < m_GoodsType; k++)
                    {
                        if (mTmpEnemy[m_state][k].isEnemyDead())
                            continue;
                        waveDead = false;
                        break;
                    }

                    // Each new wave's positions are recomputed from the camera at that moment,
                    // with velocity and acceleration reset.
                    if (waveDead)
                    {
                        if (m_params[1] != -1)
                        {
                            m_state++;
                            if (m_state < m_Att_action)
                            {
                                for (int l = 0; l < m_GoodsType; l++)
                                {
                                    mTmpEnemy[m_state][l].m_dest_pX = m_params[3] + cGame.s_cameraX;
                                    mTmpEnemy[m_state][l].m_dest_pY = m_params[4];
                                    if (m_params[5] == 0)
                                        mTmpEnemy[m_state][l].m_pX = cGame.s_cameraX - (l + 1) * 30;
                                    else
                                        mTmpEnemy[m_state][l].m_pX = cGame.s_cameraX + 480 + (l + 1) * 30;
                                    mTmpEnemy[m_state][l].m_pY = m_params[4];
                                    int speed = 0;
                                    mTmpEnemy[m_state][l].m_vX = speed;
                                    mTmpEnemy[m_state][l].m_vY = speed;
                                    int accel = 0;
                                    mTmpEnemy[m_state][l].m_aX = accel;
                                    mTmpEnemy[m_state][l].m_aY = accel;
                                    mTmpEnemy[m_state][l].m_params[3] = mTmpEnemy[m_state][l].m_pX;
                                    mTmpEnemy[m_state][l].m_params[4] = mTmpEnemy[m_state][l].m_pY;
                                    cGame.AddActor(mTmpEnemy[m_state][l]);
                                }

                            }
                        } else
                        {
                            clearTmpEnemy();
                            // Endless mode: run the event again so a new wave is spawned
                            UpdateEvent();
                        }
                    }
                }
                break;

            // Key-sequence QTE. While its own cinematic runs it only updates that. On contact it
            // ends any control cinematic; first time (m_blood 0) it unpacks the keys, then while
            // m_paramTime2 is 0 checks input until success, a wrong key or the m_params[2] frame
            // limit. Nonzero m_paramTime2 tears it down.
            case 31: // '\037'
                if (m_heroMeetDeadWall)
                {
                    cGame.RemoveActor(this);
                    break;
                }
                if (IsCinematicRunning())
                {
                    UpdateCinematic();
                    break;
                }
                if ((_flags & 0x2000) != 0)
                {
                    cGame.RemoveActor(this);
                    break;
                }
                // 0x80 stays set while the hero is away and is cleared once he is in contact.
                _flags |= 0x80;
                if (!IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cAssassin.s_assNeedPressKey = false;
                    break;
                }
                if (cGame.s_Control != null && cGame.s_Control.IsCinematicRunning())
                {
                    cGame.s_Control.EndCinematic$13462e();
                    cGame.RemoveActor(cGame.s_Control);
                    cGame.s_Control = null;
                }
                _flags &= -129;
                cAssassin.s_assNeedPressKey = true;
                if (m_params[0] != 0)
                {
                    freezeAllSprite = true;
                }
                if (m_blood == 0 || m_paramTime2 == 0)
                {
                    if (m_paramTime2 == 0)
                    {
                        if (cGame.LEVEL_TYPE[cGame.s_level] == 3 && (!s_slowMotion || !cGame.m_needBlur))
                        {
                            StartSlowMotion(2);
                            cGame.enableBlur();
                        }
                        if (m_blood == 0)
                        {
                            if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                                cGame.ClearTheKey(0x10020);
                            else
                                cGame.ClearKey();
                            _flags &= -129;
                            _flags |= 0x10;
                            // m_state starts as m_params[4] and becomes m_params[3] on success, so
                            // the cinematic picked at teardown reflects the outcome.
                            m_state = m_params[4];
                            m_subState = 0;
                            m_Att_action = 0;
                            m_paramX1 = 0;
                            m_z_order = 300;
                            if (_rectAtt == null)
                                _rectAtt = new int[4];
                            m_paramX2 = 0;
                            // Each of the four QTE keys is packed as a nibble, highest first
                            for (int step = 0; step < 4; step++)
                            {
                                // Example: m_params[1] = 0x0312 unpacks to {0, 3, 1, 2}; players
                                // are set up from the first nonzero nibble on, and always for the
                                // last, so m_paramX1 counts 3.
                                int shift = 3 - step;
                                int mask = 0xf << shift * 4;
                                int bits = 4 * shift;
                                _rectAtt[step] = (m_params[1] & mask) >> bits;
                                if (step == 3 || m_paramX2 != 0 || _rectAtt[step] != 0)
                                {
                                    m_paramX2 = 1;
                                    m_paramX1++;
                                    if (m_EVENT_player[step] == null)
                                        m_EVENT_player[step] = new GLLibPlayer();
                                    m_EVENT_player[step].SetSprite(cGame.s_sprites[70]);
                                    m_EVENT_player[step].SetAnim(0, -1);
                                }
                            }

                            m_paramX2 = 0;
                            m_paramTime2 = 0;
                            // Skips leading zero keys: with {0, 3, 1, 2} it stops at m_Att_action
                            // 3 and m_subState 2, so the current icon m_paramX2 and first icon
                            // m_paramY are both 1.
                            for (; m_Att_action == 0 && m_subState < 4; m_subState++)
                                m_Att_action = _rectAtt[m_subState];

                            m_paramX2 = m_subState - 1;
                            m_paramY = m_paramX2;
                        }
                        if (m_blood < m_params[2] && m_paramX2 < 10 && m_state != m_params[3])
                        {
                            // m_blood counts frames toward the limit m_params[2].
                            m_blood++;
                            boolean keyHit = cGame.IsKeyPressed(P_KEYS[m_Att_action]);
                            boolean touchHit = false;
                            if (!keyHit)
                            {
                                int iconX = m_EVENT_player[m_paramX2].posX;
                                int iconY = m_EVENT_player[m_paramX2].posY;
                                // A touch hit is a 60 by 60 box centered on the current icon's
                                // player position.
                                touchHit = cGame.pointerInRect(iconX - 30, iconY - 30, 60, 60);
                                // A wrong key fails the sequence by adding 10, except on the first
                                // icon, where m_paramY equals m_paramX2.
                                if (!touchHit && cGame.IsAnyKeyPressed())
                                    if (m_paramY != m_paramX2)
                                        m_paramX2 += 10;
                            }
                            if (keyHit || touchHit)
                            {
                                m_EVENT_player[m_paramX2].SetAnim(1, 1);
                                // Example with {0, 3, 1, 2}: hits move to icon 2 expecting key 1,
                                // then icon 3 expecting key 2; the third hit finds m_subState 4
                                // and sets m_state to m_params[3].
                                if (m_subState > 3)
                                {
                                    m_state = m_params[3];
                                } else
                                {
                                    m_paramX2 = m_subState;
                                    m_Att_action = _rectAtt[m_paramX2];
                                    m_subState++;
                                }
                            }
                        } else
                        if (m_blood >= m_params[2] && m_paramX2 < 10)
                            m_paramX2 += 10;
                    }
                } else
                {
                    // Teardown: 0x2000 makes the next update remove the trigger; counters, key
                    // array and icon players are reset, and the input lock and sprite freeze
                    // released.
                    _flags |= 0x2000;
                    m_blood = 0;
                    m_paramTime2 = 0;
                    _rectAtt = null;
                    for (int slot = 0; slot < 4; slot++)
                        m_EVENT_player[slot] = null;

                    cAssassin.s_assNeedPressKey = false;
                    if (m_params[0] != 0)
                    {
                        freezeAllSprite = false;
                    }
                    if (m_state > 0)
                    {
                        // InitCinematic is called before and after this actor becomes
                        // cGame.s_Control, then the cinematic starts.
                        InitCinematic(cGame.GetCinemiticIndex(m_state));
                        _flags |= 0x200;
                        _flags |= 0x10;
                        cGame.s_Control = this;
                        InitCinematic(cGame.GetCinemiticIndex(m_state));
                        StartCinematic(cGame.GetCinemiticIndex(m_state));
                        _flags |= 0x80;
                    } else
                    if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                        cGame.RemoveActor(this);
                    // In level type 3 ClearTheKey(0x10020) runs and blur and slow motion stop;
                    // other levels clear all keys.
                    if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                    {
                        cGame.ClearTheKey(0x10020);
                        cGame.disableBlur();
                        StopSlowMotion();
                    } else
                    {
                        cGame.ClearKey();
                    }
                }
                break;

            // Hiding area: entering with no enemy in view sets hero state bit 8 and disables
            // attack. m_params[0] latches to 1 so this runs once per entry, and leaving undoes it.
            case 28: // '\034'
                boolean noEnemyInEyes = cAssassin.s_EnemyInEyes == null;
                if ((cGame.s_assassin.m_state & 8) == 0 && IsRectCrossing(cGame.s_assassin._rect, _rect) && noEnemyInEyes && m_params[0] == 0)
                {
                    cGame.s_assassin.m_state |= 8;
                    cAssassin.s_assCanAttack = false;
                    m_params[0] = 1;
                    if (IsInHideRange)
                        cGame.s_assassin.m_z_order = -1;
                }
                if ((cGame.s_assassin.m_state & 8) != 0 && !IsRectCrossing(cGame.s_assassin._rect, _rect) && m_params[0] == 1)
                {
                    cGame.s_assassin.m_state &= -9;
                    cAssassin.s_assCanAttack = true;
                    m_params[0] = 0;
                    if (IsInHideRange)
                        cGame.s_assassin.m_z_order = 100;
                }
                break;

            // Each contact flips IsInHideRange and removes the trigger: on, the hero is grounded
            // in animation 79 with attack disabled; off, he plays 80, attack returns and keys are
            // cleared.
            case 8: // '\b'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    IsInHideRange = !IsInHideRange;
                    cGame.RemoveActor(this);
                    if (IsInHideRange)
                    {
                        cGame.s_assassin.SetAnim(0);
                        cGame.s_assassin.EnsureOnGround();
                        cGame.s_assassin.SetAnim(79);
                        cAssassin.s_assCanAttack = false;
                    } else
                    {
                        cGame.s_assassin.SetAnim(80);
                        cAssassin.s_assCanAttack = true;
                        cGame.ClearKey();
                    }
                }
                break;
        }
    }
}
