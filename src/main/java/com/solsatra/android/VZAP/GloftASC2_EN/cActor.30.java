/*
 * Keeps per-actor state for an animated game actor: position, facing, animation frame, health and
 * a small dialog state array, and draws a speech bubble and a five-slot trail of shadow copies
 * behind the actor. Each frame, updateLinkShadow shifts the trail and paintLinkShadow draws it,
 * and both need linkShadow to be non-null with five entries (checked through hasLinkShdow).
 * showLevelDialog needs initDialogParam or other setup to have filled m_dialog_param first, and it
 * advances the text one page each time its countdown runs out. Screen placement always subtracts
 * the shared camera position in cGame from world coordinates.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
    public static javax_microedition_lcdui_Graphics s_g;
    /**
     * Indexed by getDamageBloodByBoss; entries 0 to 5 must exist.
     */
    private static int[] FEMALE_BOSS_DAMAGE_BLOOD;
    public int _nCrtAFrame;
    public int _nCrtAnim = -1;
    /**
     * Set by updateVisRange as a rough count of screen-sizes between the actor and the view
     * centre.
     */
    public int m_visRange = 10;
    private String act_dialogStr = "";
    private short[] act_dialog_sizes = null;
    private cActor DialogLinkActor = null;
    private GLLibPlayer[] linkShadow = null;
    public int m_pX;
    public int m_pY;
    public int m_actorType;
    public boolean m_flipX;
    public int _flags;
    /**
     * Ten slots: 0 and 4 are the start and count passed to DrawPageB, 1 bounds them, 2 is a
     * countdown reset from 3, 5 and 6 are the current and last index, and 7, 8 and 9 are flags.
     */
    public int m_dialog_param[];
    public int m_blood;
    
    /**
     * Maps the current animation to a damage entry; 18 and 19 share entry 4, and any unlisted
     * animation gives 0.
     */
    public final int getDamageBloodByBoss()
    {
        int i = 0;
        switch(_nCrtAnim)
        {
        default:
            break;
        case 8:
            i = FEMALE_BOSS_DAMAGE_BLOOD[0];
            break;
        case 10:
            i = FEMALE_BOSS_DAMAGE_BLOOD[1];
            break;
        case 11:
            i = FEMALE_BOSS_DAMAGE_BLOOD[2];
            break;
        case 12:
            i = FEMALE_BOSS_DAMAGE_BLOOD[3];
            break;
        case 18:
            i = FEMALE_BOSS_DAMAGE_BLOOD[4];
            break;
        case 19:
            i = FEMALE_BOSS_DAMAGE_BLOOD[4];
            break;
        case 3:
            i = FEMALE_BOSS_DAMAGE_BLOOD[5];
            break;
        }
        return i;
    }
    
    public final boolean hasLinkShdow()
    {
        return linkShadow != null;
    }
    
    /**
     * Fills all ten slots with -1 only on the first call, so a dialog already in progress is kept.
     */
    public final void initDialogParam()
    {
        if(m_dialog_param == null)
        {
            m_dialog_param = new int[10];
            for(int i = 0; i < 10; i++)
                m_dialog_param[i] = -1;
        }
    }
    
    public final boolean isCinematicControlActor()
    {
        return m_actorType == 11 || m_actorType == 17 || m_actorType == 23 || m_actorType == 1 || m_actorType == 43 || m_actorType == 40 || m_actorType == 45 || m_actorType == 51;
    }
    
    /**
     * A true result also calls DestroyKeyActor, so calling this more than once on a dead actor
     * repeats that call.
     */
    public final boolean isEnemyDead()
    {
        boolean flag = false;
        if(m_blood <= 0)
        {
            flag = true;
            DestroyKeyActor();
        }
        return flag;
    }
    
    public final boolean isOnDeathGround()
    {
        // Tiles are 30 pixels square, so m_pX 95 and m_pY 61 read tile column 3, row 2.
        return GetTileset(m_pX / 30, m_pY / 30) == 2;
    }
    
    public final boolean isOnGround()
    {
        // Checks the tile column one step ahead in the facing direction, for example column 2
        // instead of 3 when flipped.
        return isOnGround(m_pX / 30 + (m_flipX ? -1 : 1), m_pY / 30);
    }
    
    /**
     * Draws only slots that differ from the actor's own position and are not parked at the
     * -240/-160 sentinel; each slot is moved into screen space for Render and then moved back, so
     * its stored world position is unchanged.
     */
    public final void paintLinkShadow()
    {
        int i = 0;
        do
        {
            if(i >= 5)
                break;
            if(linkShadow[i].posX != m_pX && linkShadow[i].posX > -240 || linkShadow[i].posY != m_pY && linkShadow[i].posY > -160)
            {
                linkShadow[i].Update(GLLib.s_game_currentFrameNB);
                linkShadow[i].posX -= cGame.s_cameraX;
                linkShadow[i].posY -= cGame.s_cameraY;
                linkShadow[i].Render();
                linkShadow[i].posX += cGame.s_cameraX;
                linkShadow[i].posY += cGame.s_cameraY;
            }
            i++;
        } while(true);
    }
    
    public final void setAnimStart()
    {
        // Clears bit 0x40 of _flags along with rewinding the frame.
        _flags &= 0xffffffbf;
        _nCrtAFrame = 0;
    }
    
    public final void showLevelDialog()
    {
        // Runs only while the current index is within 0 to the last index.
        if(m_dialog_param != null && m_dialog_param[5] >= 0 && m_dialog_param[5] <= m_dialog_param[6] && this != null)
        {
            if(m_dialog_param[7] == 1 && (cGame.s_Control == null || !cGame.s_Control.IsCinematicRunning()))
            {
                m_dialog_param[4] = 0;
                act_dialog_sizes = null;
                act_dialogStr = "";
                m_dialog_param[1] = -1;
                DialogLinkActor = null;
                m_dialog_param = null;
            } else
            {
                if(m_dialog_param[2] == -1)
                {
                    // Past the last index, the last index is set to -1, so later calls fail the
                    // range check above and do nothing.
                    if(m_dialog_param[5] > m_dialog_param[6])
                    {
                        m_dialog_param[6] = -1;
                        act_dialogStr = "";
                        return;
                    }
                    setDialogText();
                }
                cGame.inBubbleDialog = true;
                m_dialog_param[2]--;
                if(m_dialog_param[2] <= 0)
                {
                    // The page shown ends at the bound in slot 1, so the next index starts;
                    // otherwise the start moves on by one page.
                    if(m_dialog_param[0] + m_dialog_param[4] == m_dialog_param[1])
                    {
                        m_dialog_param[5]++;
                        if(m_dialog_param[5] > m_dialog_param[6])
                        {
                            m_dialog_param[4] = 0;
                            act_dialog_sizes = null;
                            act_dialogStr = "";
                            m_dialog_param[1] = -1;
                            DialogLinkActor = null;
                            // Flag 9 makes the end of the dialog set two flags on the running
                            // cinematic.
                            if(m_dialog_param[9] == 1 && cGame.s_Control != null && cGame.s_Control.IsCinematicRunning())
                            {
                                cGame.s_Control.m_cinematic_param[2] = true;
                                cGame.s_Control.m_cinematic_param[1] = true;
                                if(cGame.LEVEL_TYPE[cGame.s_level] != 3)
                                	cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
                            }
                        } else
                        {
                            setDialogText();
                        }
                    } else
                    {
                        m_dialog_param[0] += m_dialog_param[4];
                    }
                    // Clamps the page count so start plus count never passes the bound; with start
                    // 6, count 4 and bound 8 the count becomes 2.
                    if(m_dialog_param[0] + m_dialog_param[4] > m_dialog_param[1])
                        m_dialog_param[4] = m_dialog_param[1] - m_dialog_param[0];
                    m_dialog_param[2] = m_dialog_param[3];
                } else
                {
                    // Bubble height is the text height of the page count plus 10 pixels of
                    // padding.
                    int i = cGame.s_sprFontSmall.GetTextHeight(m_dialog_param[4]) + 10;
                    int j = m_pX - cGame.s_cameraX;
                    // arrow tip height; the bubble sits above it
                    int i1 = (m_pY - cGame.s_cameraY) - 100;
                    // k is the bubble top, above the arrow tip at i1.
                    int k = i1 - i;
                    boolean flag = m_flipX;
                    boolean flag1 = false;
                    if(cGame.LEVEL_TYPE[cGame.s_level] == 3)
                    {
                        // no room above: place the bubble at the actor and point the arrow upwards
                        if(k < 0)
                        {
                            flag1 = true;
                            k = m_pY - cGame.s_cameraY;
                            i1 = k;
                        }
                        // Level type 3 ignores facing and the slot 8 flag, so the bubble always
                        // extends to the right of the actor.
                        flag = false;
                    } else
                    if(m_dialog_param[8] == 1)
                        flag = !flag;
                    if(flag)
                        j -= 100;
                    if(cGame.LEVEL_TYPE[cGame.s_level] == 3)
                        cGame.DrawAlphaRoundRect(j, k, 100, i);
                    else
                    {
                        s_g.setColor(0xffffff);
                        // The framed bubble is 140 wide, starting 20 pixels left of the text box
                        // so the text has a margin on each side.
                        s_g.fillRoundRect(j - 20, k, 140, i, 10, 10);
                        s_g.setColor(0);
                        s_g.drawRoundRect(j - 20, k, 140, i, 10, 10);
                    }
                    if(flag)
                        drawArrow(j + 100 - 10 - 20, j + 100 - 10 - 10, i1, j + 100 - 10, i1 + (flag1 ? -1 : 1) * 10);
                    else
                        drawArrow(j + 10 + 10, j + 10 + 20, i1, j + 10, i1 + (flag1 ? -1 : 1) * 10);
                    cGame.s_sprFontSmall.SetCurrentPalette(1);
                    act_dialog_sizes = cGame.s_sprFontSmall.WraptextB(act_dialogStr, 100);
                    if(m_dialog_param[0] + m_dialog_param[4] > m_dialog_param[1])
                        m_dialog_param[4] = m_dialog_param[1] - m_dialog_param[0];
                    // Text is drawn from the centre of the 100-pixel box (j + 50), 5 pixels below
                    // the bubble top.
                    cGame.s_sprFontSmall.DrawPageB(s_g, act_dialogStr, act_dialog_sizes, j + 50, k + 5, m_dialog_param[0], m_dialog_param[4], 17, -1);
                }
            }
        }
    }
    
    public final void updateLinkShadow()
    {
        // Walks from the end so each slot takes its neighbour's old value before that neighbour is
        // overwritten; slot 4's old position is dropped.
        for(int i = 3; i >= 0; i--)
        {
            linkShadow[i + 1].posX = linkShadow[i].posX;
            linkShadow[i + 1].posY = linkShadow[i].posY;
            // A copied position that is back at the actor, while that slot's animation differs
            // from the actor's, is parked at the sentinel so it is not drawn.
            if(linkShadow[i + 1].posX == m_pX && linkShadow[i + 1].posY == m_pY && linkShadow[i + 1].curAnim != _nCrtAnim)
            {
                linkShadow[i + 1].posX = -240;
                linkShadow[i + 1].posY = -160;
            }
        }

        linkShadow[0].posX = m_pX;
        linkShadow[0].posY = m_pY;
        // The position test is always true just after the assignment, so only the animation
        // comparison decides.
        if(linkShadow[0].posX == m_pX && linkShadow[0].posY == m_pY && linkShadow[0].curAnim != _nCrtAnim)
        {
            linkShadow[0].posX = -240;
            linkShadow[0].posY = -160;
        }
    }
    
    protected final void updateSwordLight()
    {
        if(cGame.s_assassin != null)
        {
            // Follows s_assassin's position, and bit 0 of _flags mirrors its facing.
            m_pX = cGame.s_assassin.m_pX;
            m_pY = cGame.s_assassin.m_pY;
            if(cGame.s_assassin.m_flipX)
                _flags |= 1;
            else
                _flags &= 0xfffffffe;
            // Sets bit 0x80 when the animation ends, or in game state 21 while the dialog type is
            // not 8.
            if(IsAnimEnded() || GLLib.s_game_state == 21 && cGame.s_dialogType != 8)
                _flags |= 0x80;
        }
    }
    
    public final void updateVisRange()
    {
        // Offsets from the view centre, which sits 240 and 160 pixels from the camera corner.
        int i = m_pX - (cGame.s_cameraX + 240);
        int j = m_pY - (cGame.s_cameraY + 160);
        if(j < 0)
            j = -j;
        m_visRange = j / 320;
        if(i < 0)
            i = -i;
        // An actor 800 pixels right of the centre and 100 below gets 0 from 100 / 320 plus 1 from
        // 800 / 480, so 1.
        m_visRange += i / 480;
    }

}
