/*
 * Draws one actor per call and keeps the shared per-frame effects moving. Paint is the entry
 * point: it draws the connector lines between chained type-15 actors, picks a palette by actor
 * type, and may remove a finished type-9 actor. It then calls PaintSprite unless flag 0x80 is set,
 * and afterwards draws overlays such as speech bubbles and ropes. PaintSprite advances the static
 * hero-scale and speed-line state when called for the hero in game state 8, then draws the current
 * animation frame, module or frame. All screen positions are world positions minus cGame's camera.
 * QuickPressKey keeps a per-actor press counter that callers poll once per update.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

// Per-frame painting of actors, the speed-line and hero scaling effects,
// and the pause and quick-press helpers.
// Members used here that are declared elsewhere in the class:
//   private static boolean IsRectCrossing(int i, int i1, int i2, int i3, int[] is)
//   public static boolean IsRectCrossing(int[] is, int[] is1)
//   private void PaintEvent()
//   private void PaintFinalBossShadow()
//   private static void drawArrow(int i, int i1, int i2, int i3, int i4)
//   private void paintLampLine()
//   private void paintSlate()
//   public final boolean IsAnimEnded()
public class cActor
{
    /**
     * Shared target for every drawing call in this class; it must be set before Paint or
     * PaintSprite runs.
     */
    public static javax_microedition_lcdui_Graphics s_g;

    private static int s_SlowFactor;

    private static boolean s_slowMotion;

    /**
     * Frames left in the radial speed-line burst; it is decremented once per hero PaintSprite call
     * while above zero.
     */
    private static int m_SpeedLineShowTimes = 0;

    /**
     * One slot per degree (360 entries), created on first use; 0 marks an idle slot, otherwise the
     * inner radius of that degree's line.
     */
    private static int[] m_LineStartPos;

    /**
     * Per-degree outward offset added to both radii; it grows by 15 each drawn frame and resets
     * the slot at 100.
     */
    private static int[] m_LineMoveRange;

    /**
     * Per-degree outer radius of the speed line, chosen when the slot starts.
     */
    private static int[] m_LineEndPos;

    /**
     * Scratch rectangle shared by all actors in Paint, so it holds valid data only within one
     * call.
     */
    private static int[] s_tmpRect = new int[4];

    /**
     * While true and m_HeroScale_Value is not -1, PaintSprite moves the hero's scale value 5 per
     * frame toward its turning point.
     */
    public static boolean m_HeroNeedScale;

    /**
     * Chooses the bounce shape: true goes up to 150 then back down to 100; false goes down to 70
     * then back up to 100.
     */
    public static boolean m_HeroScaleDefaultIsZoomIn;

    /**
     * Current direction of the hero scale change; it flips at 150 or 70 once m_HeroScaleDelay
     * reaches zero.
     */
    public static boolean m_HeroScaleZoomIn;

    /**
     * Frames to hold at the 150 or 70 turning point before the direction flips; it is not reset
     * here.
     */
    public static int m_HeroScaleDelay;

    /**
     * Hero scale percentage stepped by 5 per frame; -1 disables scaling.
     */
    public static int m_HeroScale_Value;

    /**
     * Optional clamp applied after each step; -1 means no clamp.
     */
    public static int m_HeroScale_Limit_Value;

    public static boolean m_AssassinateStart;

    /**
     * Top end of the rope drawn for a type-11 actor in anim 169 while it moves vertically.
     */
    public int m_dest_pY = 0;

    /**
     * Step limit for the scale counters of the hero and types 24 and 64; 0 or less means not
     * started.
     */
    private int m_Scale_Max_Step = 0;

    /**
     * Step counter that rises by one per frame and is clamped to m_Scale_Max_Step.
     */
    private int m_Scale_Cur_Step = 0;

    /**
     * Countdown for the type-30/32 hurt flash; each Paint decrements it and odd values use palette
     * 1.
     */
    private int m_HS_BOSS_Hurt_Times = 0;

    public int m_uniID;

    public int m_pX;

    public int m_pY;

    public int m_actorType;

    public boolean m_flipX;

    public int _flags;

    public ASprite _sprite;

    public int m_z_order;

    public int[] m_params;

    public int m_paramY;

    public int m_subState;

    public int m_Timer;

    public int m_vY;

    /**
     * -1 means no animation; when _nCrtTime is negative this value is read as a module index
     * instead.
     */
    public int _nCrtAnim = -1;

    public int _nCrtAFrame;

    public int _nCrtTime;

    public int[] _rect;

    public int[] _rectAtt;

    /**
     * Key seen pressed on the most recent QuickPressKey call, or -1; shared by all actors.
     */
    public static int old_QuickKey = -1;

    public cActor _extraLink;

    /**
     * Press counter kept within 0..20; reaching 20 makes QuickPressKey return true.
     */
    public int QuickPress_key;

    /**
     * Index 0 is the pause flag set by PauseCinematics; index 2 is read on the controlling actor
     * to enable scaling during a cinematic.
     */
    public boolean[] m_cinematic_param;

    private String act_dialogStr = "";// dialog banner text for an actor

    /**
     * Always returns true, even when the actor removes itself, so callers cannot use the result to
     * tell whether anything was drawn.
     */
    public final boolean Paint()
    {
        // Type-15 actors form a chain: m_params[0] is the UID of the previous actor, or -1, and
        // m_params[4..7] cache one segment in world coordinates as x1, y1, x2, y2.
        if (m_actorType == 15)
            switch (_nCrtAnim)
            {
                case 9:
                    // Once a segment is cached (m_params[4] is not -1), anim 9 draws a vertical
                    // line at x = m_params[4] from m_params[5] to m_params[7]; the second stroke,
                    // one pixel to the right, makes it two pixels wide.
                    if (m_params[4] != -1)
                    {
                        s_g.setColor(0x44444444);
                        s_g.drawLine(m_params[4] - cGame.s_cameraX, m_params[5] - cGame.s_cameraY, m_params[4] - cGame.s_cameraX, m_params[7] - cGame.s_cameraY);
                        s_g.setColor(0x88888888);
                        s_g.drawLine((m_params[4] + 1) - cGame.s_cameraX, m_params[5] - cGame.s_cameraY, (m_params[4] + 1) - cGame.s_cameraX, m_params[7] - cGame.s_cameraY);
                        break;
                    }
                    // no stored line yet: link to the previous actor like case 10

                case 10:
                    // Without a cached segment, draw a live line from the previous actor to this
                    // one and set the previous actor's _extraLink to this, so the chain can later
                    // be walked forward.
                    if (m_params[0] != -1)
                    {
                        cActor cactor = cGame.GetActorByUID(m_params[0]);
                        if (cactor != null)
                        {
                            cactor._extraLink = this;

                            int ai[] = new int[4];
                            // Rects are read as left, top, right, bottom; x is the horizontal
                            // midpoint, for example left 100 and right 140 give 120 before the
                            // camera is subtracted.
                            ai[0] = ((cactor._rect[0] + cactor._rect[2]) >> 1) - cGame.s_cameraX;
                            ai[2] = ((_rect[0] + _rect[2]) >> 1) - cGame.s_cameraX;
                            ai[1] = cactor._rect[3] - cGame.s_cameraY;
                            // Anim 9 ends the line at its own bottom edge, anim 10 at its top
                            // edge; the start is always the previous actor's bottom edge.
                            if (_nCrtAnim == 9)
                                ai[3] = _rect[3] - cGame.s_cameraY;
                            else
                                ai[3] = _rect[1] - cGame.s_cameraY;

                            s_g.setColor(0x44444444);
                            s_g.drawLine(ai[0], ai[1], ai[2], ai[3]);
                            s_g.setColor(0x88888888);
                            s_g.drawLine(ai[0] + 1, ai[1], ai[2] + 1, ai[3]);

                            ai[0] += cGame.s_cameraX;
                            ai[2] += cGame.s_cameraX;
                            ai[1] += cGame.s_cameraY;
                            ai[3] += cGame.s_cameraY;
                            if (ai[0] > ai[2])
                            {
                                int i = ai[0];
                                ai[0] = ai[2];
                                ai[2] = i;
                            }
                            if (ai[1] > ai[3])
                            {
                                int i1 = ai[1];
                                ai[1] = ai[3];
                                ai[3] = i1;
                            }

                            // A 30x30 box around the previous actor's position is tested against
                            // the hero's attack rect to decide whether this link gets frozen.
                            s_tmpRect[0] = cactor.m_pX - 15;
                            s_tmpRect[2] = cactor.m_pX + 15;
                            s_tmpRect[1] = cactor.m_pY - 15;
                            s_tmpRect[3] = cactor.m_pY + 15;
                            if ((m_params[0] != -1) && IsRectCrossing(cGame.s_assassin._rectAtt, s_tmpRect))
                            {
                                // Walks forward along _extraLink until it reaches an actor in anim
                                // 10. It then caches the segment from the current actor's bottom
                                // midpoint to that actor's top midpoint, and sets that actor's
                                // m_params[0] to -1 so it stops drawing its own live link.
                                while (cactor._extraLink.m_params[0] != -1)
                                {
                                    if (cactor._extraLink._nCrtAnim == 10)
                                    {
                                        (new StringBuffer()).append("act=").append(cactor.m_uniID).append(",").append(cactor._extraLink.m_uniID).append(",").append(m_uniID).toString();

                                        // Addition binds tighter than the shift, so this is (left
                                        // + right) >> 1, the same midpoint as above but kept in
                                        // world coordinates.
                                        ai[0] = cactor._rect[0] + cactor._rect[2] >> 1;
                                        ai[2] = cactor._extraLink._rect[0] + cactor._extraLink._rect[2] >> 1;
                                        ai[1] = cactor._rect[3];
                                        ai[3] = cactor._extraLink._rect[1];

                                        cactor.m_params[4] = ai[0];
                                        cactor.m_params[6] = ai[2];
                                        cactor.m_params[5] = ai[1];
                                        cactor.m_params[7] = ai[3];

                                        cactor._extraLink.m_params[0] = -1;

                                        break;
                                    }
                                    cactor = cactor._extraLink;
                                }
                            }
                        }
                    }
                    break;
            }

        // Type 10 is drawn only by PaintEvent and type 70 draws nothing; every other type chooses
        // a palette before its sprite is drawn.
        if (m_actorType == 10)
            PaintEvent();
        else if (m_actorType != 70)
        {
            if (m_actorType == 1)
                _sprite.SetCurrentPalette(m_paramY);
            else if (m_actorType == 45)
                _sprite.SetCurrentPalette(m_params[0]);
            else if (m_actorType == 30 || m_actorType == 32)
            {
                _sprite.SetCurrentPalette(0);
                // Flash pattern example: a count of 4 paints with palette 1, 0, 1 on the next
                // three calls (values 3, 2, 1), then stays at 0.
                if (m_HS_BOSS_Hurt_Times != 0)
                {
                    m_HS_BOSS_Hurt_Times--;
                    if (m_HS_BOSS_Hurt_Times % 2 != 0)
                        _sprite.SetCurrentPalette(1);
                }
            }
            else if (m_actorType == 11)
            {
                // m_params[0] equal to 1 or 2 selects palette 1; any other value uses palette 0.
                if (m_params[0] == 1 || m_params[0] == 2)
                {
                    _sprite.SetCurrentPalette(1);
                }
                else
                {
                    _sprite.SetCurrentPalette(0);
                }
            }
            else if (m_actorType == 17 || m_actorType == 73)
                _sprite.SetCurrentPalette(0);
            else if (m_actorType == 0 || m_actorType == 9)
            {

                // In levels of type 3, types 0 and 9 skip palette selection and all removal logic
                // below.
                if (cGame.LEVEL_TYPE[cGame.s_level] != 3)
                {
                    if (m_AssassinateStart)
                        _sprite.SetCurrentPalette(1);
                    else
                    {
                        _sprite.SetCurrentPalette(0);
                    }
                    if (m_actorType == 9)
                    {
                        // With blood drawing disabled, a type-9 actor in anim 4 or 5 returns here
                        // and is not drawn at all.
                        if (!cGame.m_canDrawBlood)
                        {
                            if (_nCrtAnim == 4 || _nCrtAnim == 5)
                            {
                                return true;
                            }
                        }

                        if (m_AssassinateStart)
                        {
                            // The actor is removed once anim 4 ends, but this call still goes on
                            // to paint it for this frame.
                            if (_nCrtAnim == 4 && IsAnimEnded())
                            {
                                cGame.RemoveActor(this);
                            }
                        }

                        if (m_AssassinateStart)
                        {
                            if (_nCrtAnim == 2 && IsAnimEnded())
                            {
                                _flags |= 0x40;
                            }
                        }

                        // Anim 5 is pinned to the camera origin each frame. After the animation
                        // ends (flag 0x40), m_Timer counts down one per call and the actor is
                        // removed without painting when it reaches zero. A timer that starts at 0
                        // never triggers removal here.
                        if (_nCrtAnim == 5)
                        {
                            m_pX = cGame.s_cameraX;
                            m_pY = cGame.s_cameraY;
                            if (IsAnimEnded())
                                _flags |= 0x40;

                            if (m_Timer > 0 && (_flags & 0x40) != 0)
                            {
                                m_Timer--;
                                if (m_Timer <= 0)
                                {
                                    cGame.RemoveActor(this);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Flag 0x80 hides only the sprite; the overlays below are still drawn.
            if ((_flags & 0x80) == 0)
            {
                if (m_actorType == 33 && _nCrtAnim == 36)
                    PaintFinalBossShadow();
                else
                    PaintSprite(cGame.s_cameraX, cGame.s_cameraY);
            }

            // Overlays are drawn after the sprite so they appear on top of it.
            if (m_actorType == 60)
            {
                paintSlate();
            }
            else if (m_actorType == 58)
            {
                // The type-58 warning bubble appears only while the final boss is in sub-state 8.
                if (cGame.s_finalboss != null && cGame.s_finalboss.m_subState == 8)
                {
                    int dlgStartX = 0;
                    // An 85x20 bubble sits to the right of the actor when flipped and to its left
                    // otherwise; for example m_pX 300 with camera 100, unflipped, starts at x 115.
                    if (m_flipX)
                    {
                        dlgStartX = m_pX - cGame.s_cameraX;
                    }
                    else
                    {
                        dlgStartX = m_pX - cGame.s_cameraX - 85;
                    }

                    int dlgStartY = m_pY - cGame.s_cameraY - 40;

                    String warnText = cGame.GetString(9, 4);
                    boolean flipped = m_flipX;
                    short dat[] = cGame.s_sprFontSmall.WraptextB$52f4462f(warnText, 85);
                    s_g.setColor(0);
                    s_g.drawRoundRect(dlgStartX, dlgStartY, 85, 20, 10, 10);
                    s_g.setColor(0xffffff);
                    s_g.fillRoundRect(dlgStartX + 1, dlgStartY + 1, 84, 20 - 1, 10, 10);

                    // The pointer hangs from the bubble's bottom edge on the side nearest the
                    // actor, reaching 10 pixels below it.
                    if (flipped)
                    {
                        drawArrow(dlgStartX + 5, dlgStartX + 5 + 5, dlgStartY + 20 + 1, dlgStartX, dlgStartY + 20 + 10);
                    }
                    else
                    {
                        drawArrow(dlgStartX + 85 - 10, dlgStartX + 85 - 10 + 5, dlgStartY + 20 + 1, dlgStartX + 85, dlgStartY + 20 + 10);
                    }

                    cGame.s_sprFontSmall.SetCurrentPalette(0);
                    cGame.s_sprFontSmall.DrawPageB(s_g, warnText, dat, dlgStartX + 42, dlgStartY + 2, 0, 1, 17, -1);
                }
            }
            else if (m_actorType == 40)
            {
                paintLampLine();
            }
            else if (m_actorType == 11)
            {

                // The type-11 banner shows while m_params[19] is not -1 and the countdown
                // m_params[20] is positive. A new text is chosen from strings starting at index
                // 1076 of table 0 when the countdown reads 40.
                if (m_params[19] != -1 && m_params[20] > 0)// dialog banner
                {
                    if (m_params[20] == 40)
                    {
                        act_dialogStr = cGame.GetString(0, 1076 + GLLib.Math_Rand(0, 2));
                    }

                    short dat[] = cGame.s_sprFontSmall.WraptextB$52f4462f(act_dialogStr, 95);
                    short line_num = 0;
                    // Wrapped text is limited to three lines; the bubble height is that text
                    // height plus 10 pixels of padding.
                    if (dat[0] > 3)
                    {
                        line_num = 3;
                    }
                    else
                    {
                        line_num = dat[0];
                    }

                    int dlgHeight = cGame.s_sprFontSmall.GetTextHeight(line_num) + 10;
                    int dlgStartX = m_pX - cGame.s_cameraX;
                    int dlgRefY = m_pY - cGame.s_cameraY - 100;
                    // The bubble's bottom edge sits 100 pixels above the actor and grows upward;
                    // for example, a text height of 20 at screen y 200 gives a bottom of 100 and a
                    // top of 70.
                    int dlgStartY = dlgRefY - dlgHeight;

                    // When flipped, the 95-pixel bubble extends to the left of the actor instead
                    // of to the right.
                    if (m_flipX)
                    {
                        dlgStartX = dlgStartX - 95;
                    }

                    s_g.setColor(0);
                    s_g.drawRoundRect(dlgStartX, dlgStartY, 95, dlgHeight, 10, 10);
                    s_g.setColor(0xffffff);
                    s_g.fillRoundRect(dlgStartX + 1, dlgStartY + 1, 94, dlgHeight - 1, 10, 10);

                    // The arrow's base is on the bubble's bottom edge and its tip is 10 pixels
                    // lower, on the side nearest the actor.
                    if (m_flipX)
                    {
                        int arrow_startX = dlgStartX + 95 - 10;
                        drawArrow(arrow_startX - 20, arrow_startX - 10, dlgRefY, arrow_startX, dlgRefY + 10);
                    }
                    else
                    {
                        int arrow_startX = dlgStartX + 10;
                        drawArrow(arrow_startX + 10, arrow_startX + 20, dlgRefY, arrow_startX, dlgRefY + 10);
                    }

                    cGame.s_sprFontSmall.SetCurrentPalette(0);
                    cGame.s_sprFontSmall.DrawPageB(s_g, act_dialogStr, dat, dlgStartX + 42 + 5, dlgStartY + 2 + 3, 0, line_num, 17, -1);

                    // One frame is used per Paint; at zero the text is dropped and the banner
                    // stops until the countdown is set again.
                    m_params[20] = m_params[20] - 1;
                    if (m_params[20] == 0)
                    {
                        act_dialogStr = null;
                    }
                }

                // rope above the actor while it hangs
                if (_nCrtAnim == 169)
                {
                    // While moving vertically the rope runs from m_dest_pY to 45 pixels above the
                    // actor; at rest it is a fixed 20-pixel piece from 65 to 45 pixels above.
                    if (m_vY != 0)
                    {
                        cAssassin.DrawRopeLine(m_pX, m_dest_pY, m_pX, m_pY - 45, GLLib.Math_Angle90);
                    }
                    else
                    {
                        cAssassin.DrawRopeLine(m_pX, m_pY - 65, m_pX, m_pY - 45, GLLib.Math_Angle90);
                    }
                }
            }

            if (s_slowMotion && GLLib.s_game_currentFrameNB % s_SlowFactor != 0)
            {
            }
        }
        return true;
    }

    /**
     * Updates per-frame effect state for a few actor kinds, then draws the sprite with the given
     * camera offset. Any exception inside is caught, so painting carries on with the remaining
     * actors.
     */
    public final void PaintSprite(int camX, int camY)
    {
        if (_sprite != null)
        {
            try
            {
                if (this == cGame.s_assassin && GLLib.s_game_state == 8)
                {
                    // During a cinematic whose controller has m_cinematic_param[2] set, the hero's
                    // scale step advances, but only after it has been started elsewhere.
                    if (cGame.s_Control != null && cGame.s_Control.IsCinematicRunning() && cGame.s_Control.m_cinematic_param[2])
                    {
                        if (m_Scale_Max_Step > 0)
                        {
                            m_Scale_Cur_Step++;
                            if (m_Scale_Cur_Step > m_Scale_Max_Step)
                            {
                                m_Scale_Cur_Step = m_Scale_Max_Step;
                            }
                        }
                    }
                    else if (cAssassin.s_playerIsGod || m_HeroNeedScale && m_HeroScale_Value != -1)
                    {
                        if (!cAssassin.s_playerIsGod && this == cGame.s_assassin)
                        {
                            // Example with default zoom-in: from 100, ten frames of +5 reach 150.
                            // It holds there for m_HeroScaleDelay frames, then switches to zooming
                            // out, and stops once it falls back to 100 or below.
                            if (m_HeroScaleZoomIn)
                            {
                                m_HeroScale_Value = m_HeroScale_Value + 5;
                                if (m_HeroScale_Limit_Value != -1 && m_HeroScale_Value > m_HeroScale_Limit_Value)
                                {
                                    m_HeroScale_Value = m_HeroScale_Limit_Value;
                                }
                                if (m_HeroScaleDefaultIsZoomIn)
                                {
                                    if (m_HeroScale_Value >= 150)
                                    {
                                        m_HeroScale_Value = 150;
                                        if (m_HeroScaleDelay == 0)
                                        {
                                            m_HeroScaleZoomIn = false;
                                        }
                                        else
                                        {
                                            m_HeroScaleDelay--;
                                        }
                                    }
                                }
                                else if (m_HeroScale_Value >= 100)
                                {
                                    m_HeroNeedScale = false;
                                }
                            }
                            else
                            {
                                // Mirror of the zoom-in case: the default zoom-out goes down to
                                // 70, holds, turns back, and stops at 100 or above.
                                m_HeroScale_Value = m_HeroScale_Value - 5;
                                if (m_HeroScale_Limit_Value != -1 && m_HeroScale_Value < m_HeroScale_Limit_Value)
                                {
                                    m_HeroScale_Value = m_HeroScale_Limit_Value;
                                }
                                if (!m_HeroScaleDefaultIsZoomIn)
                                {
                                    if (m_HeroScale_Value <= 70)
                                    {
                                        m_HeroScale_Value = 70;
                                        if (m_HeroScaleDelay == 0)
                                        {
                                            m_HeroScaleZoomIn = true;
                                        }
                                        else
                                        {
                                            m_HeroScaleDelay--;
                                        }
                                    }
                                }
                                else if (m_HeroScale_Value <= 100)
                                {
                                    m_HeroNeedScale = false;
                                }
                            }
                        }

                    }
                    else if (cAssassin.s_playerInGodTime != 0)
                    {
                        cAssassin.s_playerInGodTime--;
                    }

                    // The burst runs only while the hero is being painted in game state 8, so it
                    // pauses whenever those conditions fail.
                    if (m_SpeedLineShowTimes > 0)
                    {
                        m_SpeedLineShowTimes--;
                        if (m_LineMoveRange == null)
                        {
                            m_LineMoveRange = new int[360];
                            for (int i = 0; i < 360; i++)
                            {
                                m_LineMoveRange[i] = 0;
                            }
                        }
                        if (m_LineStartPos == null)
                        {
                            m_LineStartPos = new int[360];
                            for (int i = 0; i < 360; i++)
                            {
                                m_LineStartPos[i] = 0;
                            }
                        }
                        if (m_LineEndPos == null)
                        {
                            m_LineEndPos = new int[360];
                            for (int i = 0; i < 360; i++)
                            {
                                m_LineEndPos[i] = 0;
                            }
                        }
                        for (int i = 0; i < 360; i++)
                        {
                            int rndValue = GLLib.s_math_random.nextInt();
                            // An idle slot starts when the random value is non-negative and its
                            // low 7 bits are zero, about 1 chance in 256 per degree per frame. The
                            // inner radius lands in 21..99 because Java's % keeps the sign, and
                            // the outer radius lands in 60..119.
                            if (rndValue >= 0 && (rndValue & 127) == 0 && m_LineStartPos[i] == 0)
                            {
                                m_LineStartPos[i] = 60 + GLLib.s_math_random.nextInt() % 40;
                                m_LineEndPos[i] = 60 + Math.abs(GLLib.s_math_random.nextInt() % 60);
                                if (m_LineStartPos[i] < 0)
                                {
                                    m_LineEndPos[i] = -m_LineEndPos[i];
                                }
                                m_LineMoveRange[i] = 0;
                            }

                        }
                        // Lines radiate from the actor's x position and the vertical midpoint of
                        // its rect, in screen coordinates.
                        int rndX = m_pX - cGame.s_cameraX;
                        int rndY = (_rect[1] + _rect[3] >> 1) - cGame.s_cameraY;
                        for (int i = 0; i < 360; i++)
                        {
                            if (m_LineStartPos[i] > 15)
                            {
                                // Cos(90 degrees minus a) gives the sine, so x follows sine and y
                                // follows cosine of i degrees, where i is mapped onto GLLib's
                                // angle scale by Math_AngleMUL / 360; the shift by 8 removes the
                                // fixed-point scale of the cosine result.
                                int beginX = rndX + (GLLib.Math_Cos(GLLib.Math_Angle90 - GLLib.Math_AngleMUL * i / 360) * (m_LineStartPos[i] + m_LineMoveRange[i]) >> 8);
                                int endX = rndX + (GLLib.Math_Cos(GLLib.Math_Angle90 - GLLib.Math_AngleMUL * i / 360) * (m_LineEndPos[i] + m_LineMoveRange[i]) >> 8);
                                int beginY = rndY + (GLLib.Math_Cos(GLLib.Math_AngleMUL * i / 360) * (m_LineStartPos[i] + m_LineMoveRange[i]) >> 8);
                                int endY = rndY + (GLLib.Math_Cos(GLLib.Math_AngleMUL * i / 360) * (m_LineEndPos[i] + m_LineMoveRange[i]) >> 8);
                                s_g.setColor(-1);
                                s_g.drawLine(beginX, beginY, endX, endY);
                                // Each line moves 15 pixels outward per frame and is drawn at
                                // offsets 0, 15, ..., 90; the step to 105 frees the slot, so it
                                // can restart on a later frame.
                                m_LineMoveRange[i] += 15;
                                if (m_LineMoveRange[i] >= 100)
                                {
                                    m_LineMoveRange[i] = 0;
                                    m_LineStartPos[i] = 0;
                                }
                            }

                        }

                    }
                }
                else if (m_actorType == 24)
                {
                    // Type 24 in anim 11 advances its scale step by one per frame, stopping at the
                    // maximum.
                    if (_nCrtAnim == 11)
                    {
                        int step = 1;
                        m_Scale_Cur_Step += step;
                        if (m_Scale_Cur_Step > m_Scale_Max_Step)
                        {
                            m_Scale_Cur_Step = m_Scale_Max_Step;
                        }
                    }
                }
                else if (m_actorType == 61 && (_nCrtAnim == 27 || _nCrtAnim == 28))
                {
                }
                else if (m_actorType == 64)
                {
                    if (_nCrtAnim == 1)
                    {
                        if (cGame.s_Control == null || !cGame.s_Control.IsCinematicRunning() || !cGame.s_Control.m_cinematic_param[2])
                        {

                        }
                        else
                        {
                            // Type 64 in anim 1 starts a 999-step counter the first time the
                            // cinematic scaling flag is seen.
                            if (m_Scale_Max_Step <= 0)
                            {
                                m_Scale_Max_Step = 999;
                                m_Scale_Cur_Step = 0;

                            }
                            int step = 1;
                            m_Scale_Cur_Step += step;
                            if (m_Scale_Cur_Step > m_Scale_Max_Step)
                            {
                                m_Scale_Cur_Step = m_Scale_Max_Step;
                            }
                        }
                        if ((m_Scale_Max_Step >> 1) <= 0)
                        {
                        }
                    }
                    else if (_nCrtAnim == 4 || _nCrtAnim == 5 || _nCrtAnim == 3)
                    {
                        if (cGame.s_Control == null || !cGame.s_Control.IsCinematicRunning() || !cGame.s_Control.m_cinematic_param[2])
                        {

                        }
                        else
                        {
                            // For anims 3, 4 and 5 the step limit equals the anim number, so the
                            // counter tops out after 3, 4 or 5 frames.
                            if (m_Scale_Max_Step <= 0)
                            {
                                m_Scale_Max_Step = _nCrtAnim;
                                m_Scale_Cur_Step = 0;
                            }
                            int step = 1;
                            m_Scale_Cur_Step += step;
                            if (m_Scale_Cur_Step > m_Scale_Max_Step)
                            {
                                m_Scale_Cur_Step = m_Scale_Max_Step;
                            }

                        }
                        // Forcing a limit of 1 keeps the division by m_Scale_Max_Step on the next
                        // line from dividing by zero.
                        if (m_Scale_Max_Step <= 0)
                        {
                            m_Scale_Cur_Step = 0;
                            m_Scale_Max_Step = 1;
                        }
                        int JUMP_MAN_MIN_SCALE_VALUE_TEMP = 100 - m_Scale_Cur_Step * -20 / m_Scale_Max_Step;
                        if (JUMP_MAN_MIN_SCALE_VALUE_TEMP <= 0)
                        {
                            (new StringBuffer()).append("JUMP_MAN_MIN_SCALE_VALUE=").append(120).append(",").append(m_Scale_Cur_Step).append(",").append(m_Scale_Max_Step).toString();
                        }
                    }
                }
                else if (m_actorType == -999)
                {
                    int drawPosX = 0;
                    // Actors of type -999 draw only a white 100-pixel horizontal line, skipped
                    // when it lies wholly outside a 480-pixel view. The returns here also skip
                    // disabling effect 11.
                    if ((drawPosX = m_pX) > cGame.s_cameraX + 480 || drawPosX + 100 < cGame.s_cameraX)
                    {
                        return;
                    }
                    s_g.setColor(0xFFFFFF);
                    s_g.drawLine(drawPosX - cGame.s_cameraX, m_pY - cGame.s_cameraY, drawPosX + 100 - cGame.s_cameraX, m_pY - cGame.s_cameraY);
                    return;
                }
                // draw the current animation frame, module or frame
                if (_nCrtTime >= 0)
                {
                    _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, m_pX, m_pY, _flags & 7, camX, camY);
                }
                else if (_nCrtAnim >= 0)
                {
                    _sprite.PaintModule(s_g, _nCrtAnim, m_pX, m_pY, _flags & 7);
                }
                else if (_nCrtAFrame >= 0)
                {
                    _sprite.PaintFrame(s_g, _nCrtAFrame, m_pX, m_pY, _flags & 7, camX, camY);
                }

            }
            catch (Exception e)
            {
                (new StringBuffer()).append("Wrong Actor=").append(m_uniID).toString();
            }
            // Runs after every painted sprite, including one that threw, so effect 11 is never
            // left enabled past this actor.
            GLLib.PFX_DisableEffect(11, false);
        }
    }

    /**
     * Requires m_cinematic_param to be allocated; only index 0 changes.
     */
    public final void PauseCinematics()
    {
        m_cinematic_param[0] = true;
    }

    /**
     * For type 1 the actor snaps to y = myData[3]; if that moves it downward, it also gets z-order
     * 200.
     */
    public final void PostConstruct(short myData[])
    {
        if (m_actorType == 1)
        {
            if (m_pY < myData[3])
                m_z_order = 200;
            m_pY = myData[3];
        }
    }

    /**
     * Each call adds 8 while the key is held and subtracts 1 otherwise, clamped to 0..20. For
     * example, three held calls give 8, 16, then 24 clamped to 20, which returns true. A single
     * release drops it to 19 and returns false.
     */
    public final boolean QuickPressKey(int key)
    {
        if (cGame.IsKeyPressed(key))
        {
            old_QuickKey = key;
            QuickPress_key += 8;
        }
        else
        {
            old_QuickKey = -1;
            QuickPress_key--;
        }
        if (QuickPress_key < 0)
            QuickPress_key = 0;
        boolean flag;
        if (QuickPress_key >= 20)
        {
            QuickPress_key = 20;
            flag = true;
        }
        else
        {
            flag = false;
        }
        return flag;
    }

}
