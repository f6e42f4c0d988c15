/*
 * Runs per-frame behaviour for two kinds of actor: a rifleman that walks a waypoint route and
 * fires bursts, and a soul that spirals into cGame.s_assassin once touched. UpdateRifleMan first
 * activates the actor relative to the camera. It then alternates between moving toward the current
 * waypoint and waiting there, while a switch on _nCrtAnim handles aiming, shooting and the anim 10
 * case. UpdateSoul is also driven by _nCrtAnim: anim 0 waits for contact, anim 1 orbits a point 30
 * pixels above the assassin, and anim 2 pins to it until removal. The generic m_param fields and
 * m_params are reused with different meanings by each behaviour.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
    int m_scrX, m_scrY;
    /**
     * For the rifleman, m_paramTime counts frames between burst shots and m_paramX1 counts shots
     * left in a burst; for the soul they hold the angle in GLLib units and in degrees, and
     * m_paramY holds the orbit radius.
     */
    public int m_dest_pX = 0, m_dest_pY = 0, m_paramTime, m_paramX1, m_paramY;
    public int curWaypointId = 0;
    private int curWayPointNum = 0;
    /**
     * Frames still to wait at the reached waypoint; it is loaded from Waypoint.frames on arrival.
     */
    private int curWaypointActionFrames;
    public Waypoint curWaypoint;
    private Waypoint bulletWaypoint;
    /**
     * The rifleman reads m_params by index: route waypoint ids from index 1, bullet target
     * waypoint id at 5, activation offset at 7, and shot delays and burst counts at 6, 10 to 13;
     * the soul replaces it with ten -1 entries.
     */
    public int[] m_params, _rect;
    public int m_pX, m_pY, m_vX, m_vY;
    public int m_state, m_subState, m_Timer;
    public cActor _ride;
    public int m_z_order;
    public int _flags;
    public int _nCrtAnim = -1, _nCrtTime = 0;
    /**
     * At most one of these is true; when both are false the rifleman picks up the next waypoint of
     * its route, if any.
     */
    private boolean bRifleManMove, bWaypointAction;
   


   
    /**
     * Used by the soul only: s_scanY1 is the radius the orbit heads for, and s_scanY2 is the
     * per-frame radius step, which grows each frame.
     */
    public int s_scanY1, s_scanY2;
    
    public boolean m_flipX;
    

    public boolean m_IsActive = false;

    /**
     * m_IsActive latches true and is never reset here, so an actor keeps following its route after
     * it has been activated.
     */
    private void UpdateRifleMan() {
        if (!m_IsActive) {
            m_IsActive = m_pY > cGame.s_cameraY + m_params[7];
        }

        boolean disappear_immediately = (m_IsActive && m_params[0] != 3);
        // Once the index passes curWayPointNum the route is done, and the rifleman is removed as
        // soon as it is off screen, unless m_params[0] is 3.
        boolean is_shooting_end = (curWaypointId >= curWayPointNum);

        if (disappear_immediately && is_shooting_end && !OnScreenTest()) {
            cGame.RemoveActor(this);
        } else {
            if (m_IsActive) {
                if (curWaypointId < curWayPointNum) {
                    // Route waypoint ids start at m_params[1], hence the +1 offset.
                    curWaypoint = Waypoint.getWaypoint(m_params[curWaypointId + 1]);
                } else {
                    curWaypoint = null;
                }
            }
            // m_params[13] counts down every frame, and shooting stays blocked until it is
            // negative, adding an initial delay on top of m_Timer.
            m_params[13]--;

            // The lookup is retried every frame while it returns null; once found, the target's
            // offset from the actor is recorded so the target can later be dragged along with it.
            if (bulletWaypoint == null) {
                bulletWaypoint = Waypoint.getWaypoint(m_params[5]);
                if (bulletWaypoint != null) {
                    bulletWaypoint.bulletWaypointDx = (short) (bulletWaypoint.m_pX - m_pX);
                    bulletWaypoint.bulletWaypointDy = (short) (bulletWaypoint.m_pY - m_pY);
                }
            }

            if (!bRifleManMove && !bWaypointAction) {
                if (curWaypoint != null) {
                    bRifleManMove = true;
                    // Coordinates are shifted left by 8 to give fixed-point values with 8
                    // fractional bits.
                    int start_xf = (m_scrX << 8), start_yf = (m_scrY << 8);
                    int end_xf = (curWaypoint.m_pX << 8), end_yf = (curWaypoint.m_pY << 8);
                    int speed_f = (curWaypoint.speedY << 8);

                    int dx = end_xf - start_xf, dy = end_yf - start_yf;

                    // Both components are divided by the same positive value, so the velocity
                    // points at the waypoint and speedY scales its size; if the value is 0 the old
                    // velocity is kept.
                    int widSq = cGame.fastDistance(dx, dy);
                    if (widSq > 0) {
                        m_vX = (speed_f * dx) / widSq;
                        m_vY = (speed_f * dy) / widSq;
                    }
                    // The actor's vertical velocity gets cGame.s_vCam added on top of the velocity
                    // toward the waypoint.
                    m_vY += cGame.s_vCam;
                    m_flipX = curWaypoint.m_pX < m_scrX;
                    if (_ride != null) {
                        _ride.SetAnim(1);
                    }
                }
            }

            switch (_nCrtAnim) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    if (bulletWaypoint == null) {
                        FaceToPlayer();
                    } else {
                        m_flipX = (bulletWaypoint.m_pX < m_pX);
                    }
                    if (_nCrtAnim == 4 || _nCrtAnim == 0) {
                        m_flipX = false;
                    }

                    // Type 2 never shoots. m_Timer is decremented only while m_params[0] is not 2,
                    // because the test short-circuits.
                    if (m_params[0] != 2 && (m_Timer-- < 0) && m_params[13] < 0) {
                        if (bulletWaypoint != null) {
                            if (OnScreenTest()) {
                                setRifleManShootAnim(bulletWaypoint.m_pX, bulletWaypoint.m_pY);
                            }
                        } else {
                            // Without a bullet target, the rifleman aims at the assassin only
                            // within 480 pixels on both axes and while on screen.
                            boolean check = (Math.abs(cGame.s_assassin.m_pX - m_pX) <= 480) && (Math.abs(cGame.s_assassin.m_pY - m_pY) <= 480) && OnScreenTest();
                            if (check) {
                                setRifleManShootAnim(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY);
                            }
                        }
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (bulletWaypoint == null) {
                        FaceToPlayer();
                    } else {
                        m_flipX = (bulletWaypoint.m_pX < m_pX);
                    }
                    if (_nCrtAnim == 5 || _nCrtAnim == 9) {
                        m_flipX = false;
                    }
                    // The flag is set before the end-of-burst test below, so that test stays false
                    // while shots remain. Example: m_params[11]=3 fires three shots, with
                    // m_paramX1 at 3, 2 and 1; the second argument is false only for the first
                    // shot.
                    if (IsAnimEnded() && _nCrtTime == 0) {
                        _flags |= 0x40;
                        if (--m_paramTime <= 0) {
                            m_paramTime = m_params[12];
                            shootBullet(m_params[10], m_paramX1 < m_params[11]);
                            m_paramX1--;
                            if (m_paramX1 <= 0) {
                                _flags &= ~0x40;
                            }
                        }
                    }
                    // Reached after the last shot clears 0x40: the wait timer, shot interval and
                    // burst size are reloaded from m_params before the wait animation is chosen.
                    if (((_flags & 0x40) == 0) && IsAnimEnded()) {
                        m_Timer = m_params[6];
                        m_paramTime = m_params[12];
                        m_paramX1 = m_params[11];
                        if (bulletWaypoint != null) {
                            setRifleManWaitAnim(bulletWaypoint.m_pX, bulletWaypoint.m_pY);
                        } else {
                            setRifleManWaitAnim(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY);
                        }
                    }
                    break;
                case 10:
                    m_vY = m_vX = 0;
                    m_z_order = -1;
                    // Clearing both movement flags while also setting curWaypointId to 4 means the
                    // rifleman only re-enters movement if its route has more than four waypoints.
                    bRifleManMove = bWaypointAction = false;
                    curWaypointId = 4;
                    if (IsAnimEnded()) {
                        _flags |= 0x40;
                    }
                    // Removal happens 320 pixels below the camera Y, except for type 3.
                    if (m_pY > cGame.s_cameraY + 320 && m_params[0] != 3) {
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                default:
                    break;
            }

            if (bRifleManMove) {//co di chuyen phai biet toi dau
                // When the remaining distance, scaled to fixed point, is no more than one step,
                // the velocity is set to exactly that distance. This lets the exact-equality
                // arrival test below succeed instead of stepping past the waypoint.
                if (Math.abs(curWaypoint.m_pX - m_scrX) << 8 <= Math.abs(m_vX)) {
                    m_vX = (curWaypoint.m_pX - m_scrX) << 8;
                }
                if (Math.abs(curWaypoint.m_pY - m_scrY) << 8 <= Math.abs(m_vY)) {
                    m_vY = cGame.s_vCam + ((curWaypoint.m_pY - m_scrY) << 8);
                }
                if (curWaypoint.m_pX == m_scrX && curWaypoint.m_pY == m_scrY) {
                    m_vY = m_vX = 0;
                    bRifleManMove = false;
                    curWaypointActionFrames = curWaypoint.frames;
                    bWaypointAction = true;
                    if (_ride != null) {
                        _ride.SetAnim(0);
                    }
                }
                if (bulletWaypoint != null) {//di chuyen target
                    bulletWaypoint.m_pX = m_pX + bulletWaypoint.bulletWaypointDx;
                    bulletWaypoint.m_pY = m_pY + bulletWaypoint.bulletWaypointDy;
                }
            }
            if (bWaypointAction) {
                // The route index only advances after the wait frames run out, so a waypoint with
                // 0 frames still costs one wait frame.
                if (--curWaypointActionFrames < 0) {
                    curWaypointId++;
                    bWaypointAction = false;
                } else {
                    m_vY = cGame.s_vCam;
                    if (bulletWaypoint != null) {//di chuyen target
                        bulletWaypoint.m_pX = m_pX + bulletWaypoint.bulletWaypointDx;
                        bulletWaypoint.m_pY = m_pY + bulletWaypoint.bulletWaypointDy;
                    }
                }
            }
            UpdateRidePos(true);
        }
    }

    private void UpdateSoul() {
        switch (_nCrtAnim) {
            case 0:
                if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                    cGame.AddStatistic(5);
                    cGame.AddMaxSouls();
                    SetAnim(1);
                    cGame.PlaySound(15);

                    // The angle comes from the x offset and the absolute y offset to the point 30
                    // pixels above the assassin. The starting radius is the x distance, falling
                    // back to the vertical distance when the actor is directly above or below.
                    m_paramX1 = GLLib.Math_Atan(m_pX - cGame.s_assassin.m_pX, Math.abs(m_pY - cGame.s_assassin.m_pY - 30));
                    m_paramY = Math.abs(m_pX - cGame.s_assassin.m_pX);
                    if (m_paramY <= 0) {
                        m_paramY = Math.abs(m_pY - cGame.s_assassin.m_pY - -30);
                    }

                    // Nulling m_params makes anim 1 allocate its own array; m_state is set to 1,
                    // so the orbit starts directly in the homing stage.
                    m_params = null;
                    m_state = 1; //soul dang bay
                    s_scanY2 = 5;
                    m_subState = m_Timer = 0;
                    m_dest_pX = cGame.s_assassin.m_pX;
                    m_dest_pY = cGame.s_assassin.m_pY - 30;
                }
                break;
            case 1:
                if (m_params == null) {
                    m_params = new int[10];
                    for (int i = 0; i < m_params.length; i++) {
                        m_params[i] = -1;
                    }
                }

                _flags |= 0x10;

                m_z_order = cGame.s_assassin.m_z_order + 1;
                switch (m_state) {
                    case 0:
                        // The radius grows by 15 per frame up to m_paramY, after which m_Timer
                        // counts down before switching to stage 1.
                        if (m_subState < m_paramY) {
                            m_subState += 15;
                        } else {
                            m_Timer--;
                        }

                        // Degrees are converted to GLLib angle units. The cosine of Angle90 minus
                        // the angle gives the y component, and >>8 removes the 8-bit scale of
                        // Math_Cos.
                        m_paramTime = (m_paramX1 * GLLib.Math_AngleMUL) / 360;
                        m_pX = m_dest_pX + ((GLLib.Math_Cos(m_paramTime) * m_subState) >> 8);
                        m_pY = m_dest_pY + ((GLLib.Math_Cos(GLLib.Math_Angle90 - m_paramTime) * m_subState) >> 8);

                        if (m_subState >= m_paramY && m_Timer <= 0) {
                            m_state = 1;
                            m_Timer = 0;
                            m_paramY = m_subState;
                            m_subState = 0;
                        }
                        break;
                    case 1:
                        // The orbit turns 10 degrees per frame; the wrap maps 0 to 360, keeping
                        // the angle in 1..360.
                        m_paramX1 -= 10;
                        if (m_paramX1 <= 0) {
                            m_paramX1 += 360;
                        }

                        // The orbit centre chases the point 30 pixels above the assassin at 5
                        // pixels per axis per frame, snapping onto it when within 5; dx and dy end
                        // up as absolute distances.
                        int dx = cGame.s_assassin.m_pX - m_dest_pX, dy = cGame.s_assassin.m_pY - 30 - m_dest_pY;
                        if (Math.abs(dx) < 5) {
                            m_dest_pX = cGame.s_assassin.m_pX;
                            dx = 0;
                        } else {
                            if (dx < 0) {
                                dx = -dx;
                                m_dest_pX -= 5;
                            } else {
                                m_dest_pX += 5;
                            }
                        }

                        if (Math.abs(dy) < 5) {
                            dy = 0;
                            m_dest_pY = cGame.s_assassin.m_pY - 30;
                        } else {
                            if (dy < 0) {
                                dy = -dy;
                                m_dest_pY -= 5;
                            } else {
                                m_dest_pY += 5;
                            }
                        }

                        // With one axis at zero the distance is the other axis; otherwise dx<<8 is
                        // divided by the Math_Cos of the Math_Atan angle, which is the same 8-bit
                        // scale.
                        s_scanY1 = 0;
                        if (dx <= 0) {
                            s_scanY1 = dy;
                        } else {
                            if (dy <= 0) {
                                s_scanY1 = dx;
                            } else {
                                s_scanY1 = GLLib.Math_Atan(dx, dy);
                                m_paramTime = (s_scanY1 * GLLib.Math_AngleMUL) / 360;
                                s_scanY1 = Math.abs((dx << 8) / GLLib.Math_Cos(m_paramTime));
                            }
                        }

                        m_paramTime = (m_paramX1 * GLLib.Math_AngleMUL) / 360;
                        // The radius moves toward s_scanY1 without passing it. Since the step
                        // starts at 5 and grows by 1 per frame, a radius of 100 heading for 0 goes
                        // 95, 89, 82 and so on, and it never drops below 20.
                        if (m_paramY < s_scanY1) {
                            m_paramY += s_scanY2;
                            if (m_paramY > s_scanY1) {
                                m_paramY = s_scanY1;
                            }
                        } else if (m_paramY > s_scanY1) {
                            m_paramY -= s_scanY2;
                            if (m_paramY < s_scanY1) {
                                m_paramY = s_scanY1;
                            }
                        }
                        s_scanY2++;
                        if (m_paramY < 20) {
                            m_paramY = 20;
                        }

                        m_pX = m_dest_pX + ((GLLib.Math_Cos(m_paramTime) * m_paramY) >> 8);
                        m_pY = m_dest_pY + ((GLLib.Math_Cos(GLLib.Math_Angle90 - m_paramTime) * m_paramY) >> 8);

                        int differX = Math.abs(cGame.s_assassin.m_pX - m_pX);
                        int differY = Math.abs(cGame.s_assassin.m_pY - 30 - m_pY);
                        // Collection completes when the soul is within 20 pixels of the target
                        // point on both axes.
                        if (differX < 20 && differY < 20) {
                            SetAnim(2);
                        }

                        break;
                }
                break;
            case 2:
                // The soul stays on the point above the assassin until the anim 2 animation
                // finishes, and is then removed.
                _flags &= ~0x10;
                m_pX = cGame.s_assassin.m_pX;
                m_pY = cGame.s_assassin.m_pY - 30;
                if (IsAnimEnded()) {
                    cGame.RemoveActor(this);
                }
                break;
        }
    }



}
