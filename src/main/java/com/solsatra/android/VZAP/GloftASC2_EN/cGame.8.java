package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {

    public static int UPDATE_CAMERA_INIT = 2;

    private static int UPDATE_CAMERA_SPECIAL = 4;

    public static int m_EventCameraX = 0;

    public static int m_EventCameraY = 0;

    private static int CAMERA_OFFX = 240;

    public static int CAM_OFFSET_Y_MIN = 77;

    public static int CAM_OFFSET_Y_MAX = 310;

    public static boolean s_illogical_lockCamera = false;

    public static int s_camSpeed;

    public static int s_camSpeedNew;

    public static int s_vCam;

    public static int s_cameraX;

    public static int s_cameraY;

    private static int s_cameraXMove;

    private static int s_cameraYMove;

    private static int s_camDestX;

    private static int s_camDestY;

    public static int s_cameraLimitLeft;

    public static int s_cameraLimitRight;

    public static int s_cameraLimitTop;

    public static int s_cameraLimitBottom;

    public static int s_cameraViewYOffset;

    private static int s_lastCamObjX;

    private static byte[] s_mapDataP;

    public static int s_mapWidth;

    public static int s_mapHeight;

    public static int s_mapTWidth;

    private static int s_camXPhyCenter;

    private static int s_ShakeIntensity;

    private static boolean s_bShakeVertically;

    public static ASprite[] s_sprites;

    public static ASprite[] s_menuSprites;

    private static ASprite s_sprFont;

    static ASprite s_sprFontSmall;

    private static javax_microedition_lcdui_Graphics s_g;

    public static cAssassin s_assassin;

    public static cActor camActor;

    public static cActor s_cameraCtrlActor;

    public static boolean Camera_JumpOn;

    public static boolean s_FreezeCamera;

    private static int s_cameraFixedY;

    private static int s_cameraFixedX;

    public static cActor s_Boomerang;

    private static String s_helpStr[] = new String[3];

    private static int s_linesPerPage[] = new int[3];

    private static int page = 1;

    private static int helpPages = 0;

    private static int s_game_statePrev;

    private static int[] END3_COLOR = {0x00000000, 0x11111111, 0x22222222, 0x33333333};

    private static int[] m_END3_Colors = null;

    public static int s_menuPos;

    private static int s_helpText1H;

    private static boolean s_refreshAll = false;

    private static int s_menuItemH;

    private static int s_menuBGH;

    public static cActor s_Control;

    public static int[] s_cameraRect = new int[4];

    public static void UpdateCamera(int flag) {
        if (s_cameraCtrlActor == null) {
            removeCamCtrl();
        }

        // Init snaps the camera to the destination further down and resets the fixed offsets and
        // the walking offset to the centre.
        if ((flag & UPDATE_CAMERA_INIT) != 0) {
            s_assassin.GetRect();
            camActor = s_assassin;
            cActor.s_Target = null;
            removeCamCtrl();
            s_cameraFixedX = 0;
            s_cameraFixedY = 0;
            CAMERA_OFFX = 240;
        }
        if (!s_illogical_lockCamera) {

            if (!s_FreezeCamera) {
                boolean isCamAssassin = (camActor == s_assassin) ? true : false;

                if (camActor == s_assassin) {
                    // Returns before the clamps, the shake countdown and s_cameraRect, so all keep
                    // last frame's values while the hero attacks in the air.
                    if (s_assassin.isHeroAttackOnAir()) {
                        return;
                    }
                    // The hero appears at screen x = CAMERA_OFFX. Walking shifts it 15 per frame
                    // within 160..320. From 240, walking left reaches 320 on the sixth frame (330
                    // clamped).
                    if (!cAssassin.IsAssassinJumpAction(s_assassin._nCrtAnim)
                            && s_assassin._nCrtAnim != 101
                            && s_assassin._nCrtAnim != 92
                            && s_assassin._nCrtAnim != 11) { // not jumping: shift the view offset along the walking direction
                        if (camActor.m_flipX && camActor.m_vX < 0) {
                            CAMERA_OFFX += 15;
                            if (CAMERA_OFFX >= 320) {
                                CAMERA_OFFX = 320;
                            }
                        } else if (!camActor.m_flipX && camActor.m_vX > 0) {
                            CAMERA_OFFX -= 15;
                            if (CAMERA_OFFX <= 160) {
                                CAMERA_OFFX = 160;
                            }
                        }
                    }

                    if (cAssassin.s_EnemyInEyes != null && (cAssassin.s_assStandOnItem == null||cAssassin.s_assStandOnItem.m_actorType != 43 )) {
                        // Puts the midpoint of hero and enemy at the screen centre: hero 1000 and
                        // enemy 1200 give 1000 + 100 - 240 = 860. The shift halves only the
                        // difference and rounds a negative odd difference down.
                        s_camDestX = s_assassin.m_pX + (cAssassin.s_EnemyInEyes.m_pX - s_assassin.m_pX >> 1)
                                - 240;

                    } else if (cActor.s_scanActor != null && // 扫描到其他Actor,相机位置定位在中间
                            cActor.s_scanActor.m_actorType == 72) {
                        s_camDestX = s_assassin.m_pX + (cActor.s_scanActor.m_pX - s_assassin.m_pX >> 1)
                                - 240;

                    } else if ((s_assassin._nCrtAnim == 278)
                            && ((s_assassin.FarPointIndex > 0) && (s_assassin.BoomerangPoints != null) && (s_assassin.FarPointIndex < s_assassin.BoomerangPoints.length))) {

                        // The even slot FarPointIndex * 2 is read as the far point's x.
                        s_camDestX = s_assassin.m_pX + (s_assassin.BoomerangPoints[s_assassin.FarPointIndex << 1] - s_assassin.m_pX >> 1)
                                - 240;
                    } else if (s_Boomerang != null) { // 附近存在回旋镖， 镜头定位在镖和自己中间
                        s_camDestX = s_assassin.m_pX + (s_Boomerang.m_pX - s_assassin.m_pX >> 1)
                                - 240;
                    } else {
                        // Riding or standing on a type 43 actor centres on that actor and ignores
                        // CAMERA_OFFX.
                        if ((cAssassin.s_LinkActor != null && cAssassin.s_LinkActor.m_actorType == 43)
                                || (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 43)) {
                            if (cAssassin.s_LinkActor != null) {
                                s_camDestX = cAssassin.s_LinkActor.m_pX - 240;
                            } else if (cAssassin.s_assStandOnItem != null) {
                                s_camDestX = cAssassin.s_assStandOnItem.m_pX - 240;
                            }
                        } else if (camActor == s_assassin && (camActor._nCrtAnim == 60
                                || camActor._nCrtAnim == 61
                                || camActor._nCrtAnim == 62
                                || camActor._nCrtAnim == 148
                                || camActor._nCrtAnim == 149
                                || camActor._nCrtAnim == 150
                                || camActor._nCrtAnim == 210
                                || camActor._nCrtAnim == 59
                                || camActor._nCrtAnim == 65
                                || camActor._nCrtAnim == 258
                                || camActor._nCrtAnim == 259
                                || camActor._nCrtAnim == 260
                                || camActor._nCrtAnim == 261
                                || camActor._nCrtAnim == 262
                                || camActor._nCrtAnim == 263
                                || camActor._nCrtAnim == 264
                                || camActor._nCrtAnim == 265
                                || camActor._nCrtAnim == 266
                                || cAssassin.isInWater ||
                                (cAssassin.s_assStandOnItem != null
                                && cAssassin.s_assStandOnItem.m_actorType == 51)
                                || (camActor._nCrtAnim == 38 &&
                                    camActor._link != null && camActor._link.m_actorType == 22))) {
                            s_camDestX = camActor.m_pX - 240;
                        } else if ((camActor == s_assassin) && (camActor._nCrtAnim == 317)) {

                            // Anim 317 sets the offset to 360 or 120, outside the walking range.
                            // The next walking step in the same direction snaps it back to 320 or
                            // 160.
                            if (camActor.m_flipX && camActor.m_vX < 0) {
                                CAMERA_OFFX = 240 + 120;
                            } else if (!camActor.m_flipX && camActor.m_vX > 0) {
                                CAMERA_OFFX = 240 - 120;
                            }
                            s_camDestX = camActor.m_pX - CAMERA_OFFX;
                        } else {
                            s_camDestX = camActor.m_pX - CAMERA_OFFX;
                        }

                    }

                    // An airborne assassin whose animation matches none of the branches below
                    // keeps last frame's s_camDestY. The init call always takes the grounded
                    // branch.
                    if (((!camActor.s_onGround && (cAssassin.s_assStandOnItem == null || cAssassin.s_assStandOnItem.m_actorType != 43))
                            || camActor._nCrtAnim == 203
                            || camActor._nCrtAnim == 204
                            || camActor._nCrtAnim == 62)
                            && ((UPDATE_CAMERA_INIT & flag) == 0)) {
                        if (camActor == s_assassin
                                && (camActor._nCrtAnim == 28
                                        || camActor._nCrtAnim == 29
                                        || camActor._nCrtAnim == 315
                                        || camActor._nCrtAnim == 318
                                        || camActor._nCrtAnim == 297)) {
                            // Puts the view top 80 px below the hero. The rect clamp after this
                            // pulls it back until the rect is 60 px inside the top.
                            s_camDestY = camActor.m_pY + 80;
                        } else if (camActor == s_assassin
                                && (camActor._nCrtAnim == 148
                                        || camActor._nCrtAnim == 149
                                        || camActor._nCrtAnim == 150
                                        || camActor._nCrtAnim == 210
                                        || camActor._nCrtAnim == 59
                                        || camActor._nCrtAnim == 65
                                        || camActor._nCrtAnim == 258
                                        || camActor._nCrtAnim == 259
                                        || camActor._nCrtAnim == 260
                                        || camActor._nCrtAnim == 261
                                        || camActor._nCrtAnim == 262
                                        || camActor._nCrtAnim == 263
                                        || camActor._nCrtAnim == 264
                                        || camActor._nCrtAnim == 265
                                        || camActor._nCrtAnim == 266
                                        || cAssassin.isInWater || (camActor._nCrtAnim == 38
                                        && camActor._link != null
                                        && camActor._link.m_actorType == 22))) {
                            s_camDestY = camActor.m_pY - 160 - 60;
                        } else if (camActor != s_assassin) {
                            s_camDestY = camActor.m_pY - 160;
                        }

                    } else {

                        // On the ground, the hero sits 245 px below the view top, 75 px above the
                        // bottom of the 320 px view.
                        s_camDestY = camActor.m_pY - 185 - 60;
                    }
                    // Keeps the actor's rect at least 60 px inside the top and bottom of the view.
                    // If the rect is too tall, the top wins.
                    if (camActor._rect[1] < s_camDestY + 60) {
                        s_camDestY = camActor._rect[1] - 60;
                    } else if (camActor._rect[3] > s_camDestY + 320 - 60) {
                        s_camDestY = camActor._rect[3] + 60 - 320;

                    }
                    // A zero event offset means no override, so an offset of exactly zero cannot
                    // be requested.
                    if (m_EventCameraX != 0 || m_EventCameraY != 0) {
                        if (m_EventCameraX != 0) {
                            s_camDestX = camActor.m_pX - 240 + m_EventCameraX; // 事件控制镜头
                        }

                        if (m_EventCameraY != 0) {
                            s_camDestY = camActor.m_pY - 160 + m_EventCameraY;
                        }

                    }

                } else if (camActor != null) {
                    if (camActor.m_actorType == 43
                            && (camActor._nCrtAnim == 1
                                    || camActor._nCrtAnim == 4)) {

                        // Puts this actor at the left edge of the view and drives its speed from
                        // m_params[1] in <<8 fixed point.
                        s_camDestX = camActor.m_pX;
                        camActor.m_vX = camActor.m_params[1] << 8;
                    } else if (camActor.m_actorType == 12
                            && camActor._nCrtAnim == 22) {
                        // do nothing
                    } else {
                        s_camDestX = camActor.m_pX - 240;
                    }
                    s_camDestY = camActor.m_pY - 160;
                }

                // With m_paramTime == 1, the destination stays inside the control actor's rect. If
                // the rect is smaller than the view, the left or top edge wins.
                if (s_cameraCtrlActor != null && s_cameraCtrlActor._rect != null
                        && s_cameraCtrlActor.m_paramTime == 1) // 活动区域边缘控制

                {
                    int rectLeft = s_cameraCtrlActor._rect[0];
                    int rectTop = s_cameraCtrlActor._rect[1];
                    int rectRight = s_cameraCtrlActor._rect[2];
                    int rectBottom = s_cameraCtrlActor._rect[3];
                    if (s_camDestX < rectLeft) {
                        s_camDestX = rectLeft;
                    } else if ((s_camDestX + 480) > rectRight) {
                        s_camDestX = rectRight - 480;
                    }

                    if (s_camDestY < rectTop) {
                        s_camDestY = rectTop;
                    } else if ((s_camDestY + 320) > rectBottom) {
                        s_camDestY = rectBottom - 320;
                    }

                }

                // Horizontal speed rises by 1 per frame up to 30 while _posX changes, and drops to
                // 15 once it stops. 15 moving frames from rest reach 30.
                if (s_lastCamObjX != camActor._posX) {
                    if (s_camSpeed < 30) {
                        s_camSpeed++;

                    }
                } else {
                    s_camSpeed = 15;
                }
                s_lastCamObjX = camActor._posX;
                // A limit of 0 counts as unset, which is why init clears them to 0. The map clamp
                // below still covers the left and top edges.
                if (s_cameraLimitLeft > 0 && s_camDestX < s_cameraLimitLeft) {
                    s_camDestX = s_cameraLimitLeft;
                } else if (s_cameraLimitRight > 0 && s_camDestX > s_cameraLimitRight - 480) {
                    s_camDestX = s_cameraLimitRight - 480;
                }
                if (s_cameraLimitTop > 0 && s_camDestY < s_cameraLimitTop) {
                    s_camDestY = s_cameraLimitTop;
                } else if (s_cameraLimitBottom > 0 && s_camDestY > s_cameraLimitBottom - 320) {
                    s_camDestY = s_cameraLimitBottom - 320;
                }

                if ((flag & UPDATE_CAMERA_INIT) != 0) {
                    s_cameraXMove = 0;
                    s_cameraYMove = 0;
                    s_cameraX = s_camDestX;
                    s_cameraY = s_camDestY;
                    s_cameraLimitBottom = s_cameraLimitTop = s_cameraLimitLeft = s_cameraLimitRight = 0;
                } else {

                    // x stops only when the actor has no horizontal speed, no special flag or
                    // target is set, and the camera is not on the hero. y always smooths with
                    // speed 42.
                    if (camActor.m_vX == 0 && (flag & UPDATE_CAMERA_SPECIAL) == 0
                            && (cActor.s_Target == null) && !isCamAssassin) {
                        s_cameraXMove = 0;
                    } else {
                        s_cameraXMove = GetCamSmoothMove(s_camDestX - s_cameraX, s_camSpeed);
                    }
                    s_cameraYMove = GetCamSmoothMove(s_camDestY - s_cameraY, 42);

                    s_cameraX += s_cameraXMove;
                    s_cameraY += s_cameraYMove;
                }

                // Camera_JumpOn is one-shot: it is consumed here and snaps only x.
                if (Camera_JumpOn || (cAssassin.s_LinkActor != null
                        && cAssassin.s_LinkActor.m_actorType == 43
                        && cAssassin.s_LinkActor.m_cinematic_param[3])
                        || (cAssassin.s_assStandOnItem != null
                        && cAssassin.s_assStandOnItem.m_actorType == 43
                        && cAssassin.s_assStandOnItem.m_cinematic_param != null
                        && cAssassin.s_assStandOnItem.m_cinematic_param[3])) {

                    Camera_JumpOn = false;

                    s_cameraX = s_camDestX;
                }

            }

            // Applies even while frozen, centring on the actor with no smoothing and only the map
            // clamp.
            if (cAssassin.s_moveAssassin) {
                s_cameraX = camActor.m_pX - 240;
                s_cameraY = camActor.m_pY - 160;
            }
            if (s_cameraX < 0) {
                s_cameraX = 0;
            } else if (s_cameraX > s_mapWidth - 480) {
                s_cameraX = s_mapWidth - 480;
            }
            if (s_cameraY < 0) {
                s_cameraY = 0;
            } else if (s_cameraY > s_mapHeight - 320) {
                s_cameraY = s_mapHeight - 320;
            }

            // The shake alternates sign by parity while shrinking by 1 per frame: intensity 4
            // gives +4, -3, +2, -1. Only vertical shake moves the view, but the countdown runs
            // either way. Because it follows the map clamp, the view may pass the map edge by that
            // amount.
            if (s_ShakeIntensity > 0) { // 镜头摇晃效果
                int offset = s_ShakeIntensity;
                if ((s_ShakeIntensity & 1) != 0) {
                    offset = -offset;
                }
                if (s_bShakeVertically) {
                    s_cameraY += offset;
                }
                s_ShakeIntensity--;
            }
            // While the camera is locked, this rect keeps its last values.
            s_cameraRect[0] = s_cameraX;
            s_cameraRect[1] = s_cameraY;
            s_cameraRect[2] = s_cameraX + 480;
            s_cameraRect[3] = s_cameraY + 320;
        }
    }

    private static void UpdateCameraHighway() {
        // && binds tighter than ||, so game state 21 alone freezes the camera, while the control
        // actor freezes it only together with s_FreezeCamera.
        if (s_Control != null && (s_Control.m_cinematic_param[0] || s_Control.IsCinematicRunning()) && s_FreezeCamera
                || GLLib.s_game_state == 21) {
            s_camDestX = s_cameraX;
            s_camDestY = s_cameraY;

            s_cameraRect[0] = s_cameraX;
            s_cameraRect[1] = s_cameraY;
            s_cameraRect[2] = s_cameraX + 480;
            s_cameraRect[3] = s_cameraY + 320;
        } else {
            camActor = s_assassin;
            if (s_camSpeedNew != 0) {
                s_camSpeed = s_camSpeedNew;
                s_camSpeedNew = 0;
            }

            // Scroll speed in the same <<8 fixed point as m_vY, so the two compare directly.
            s_vCam = s_camSpeed << 8;
            cActor pCam = camActor;
            int left = pCam._rect[0] / 30;
            int right = pCam._rect[2] / 30;
            // 30 is the tile size in pixels. col is the tile row taken from m_pY, and counter is
            // the number of tiles across the map.
            final int col = pCam.m_pY / 30;
            int counter = s_mapWidth / 30;
            findLimits: {
                if (s_illogical_lockCamera) {
                    // locked: search the hero's tile row once for the two dead-wall tiles
                    if (s_cameraLimitLeft != -1) {
                        break findLimits;
                    }
                    s_cameraLimitLeft = s_cameraLimitRight = -1;
                    for (int i = 0; i < counter; i++) {
                        if (s_mapDataP[col * s_mapTWidth + i] == 22) {
                            if (s_cameraLimitLeft != -1) {
                                // Locked limits are pixel edges: the left edge of the first wall
                                // tile and the right edge of the second. Walls at tiles 2 and 17
                                // give 60 and 540, centring the view at (60 + 540) / 2 - 240 = 60.
                                // With fewer than two walls, the walk below sets the limits.
                                s_cameraLimitRight = (i + 1) * 30;
                                break findLimits;
                            }
                            s_cameraLimitLeft = i * 30;
                        }
                    }
                }
                // walk outwards from the hero until a dead-wall tile or the map edge is met on each side
                int x = 0;
                int i = 0;
                // x and i hold the last tile read on the left and right. Each side stops at a tile
                // 22 or at the map edge, and the loop ends once both have stopped.
                while ((left > 0 && x != 22) || (right < counter && i != 22)) {
                    if (left > 0 && x != 22) {
                        x = GetTilesetP(--left, col);
                    }

                    if (right < counter && i != 22) {
                        i = GetTilesetP(++right, col);
                    }
                }

                // The right limit becomes the largest camera x, so the wall tile's right edge
                // meets the screen's right edge. Walls at tiles 3 and 20 give left 90 and right
                // 630 - 480 = 150. The locked scan stores raw pixel edges instead, which the
                // locked branch below centres on.
                s_cameraLimitLeft = left * 30;
                s_cameraLimitRight = (right + 1) * 30 - 480;
                // When the open span is narrower than the screen, the left limit drops to the
                // right one, pinning the destination x.
                if (s_cameraLimitLeft > s_cameraLimitRight) {
                    s_cameraLimitLeft = s_cameraLimitRight;
                }

                s_camXPhyCenter = pCam.m_pX;
            }

            if (s_illogical_lockCamera) {
                s_camDestX = (s_cameraLimitLeft + s_cameraLimitRight >> 1) - 240;
            } else {
                // Touching a dead wall leaves the destination x where it was.
                if (cActor.m_heroMeetDeadWall) {

                } else {
                    s_camDestX = s_camXPhyCenter - 240;
                    if (s_camDestX < s_cameraLimitLeft) {

                        s_camDestX = s_cameraLimitLeft;
                    } else if (s_camDestX > s_cameraLimitRight) {
                        s_camDestX = s_cameraLimitRight;
                    }
                }
            }
            // The view scrolls down camSpeed pixels every frame. The hero is held 77 to 310 px
            // below the destination top: at the top edge its vertical speed is raised to the
            // scroll speed, and at the bottom edge it is capped at it. This is skipped after game
            // over.
            s_camDestY += s_camSpeed;

            s_cameraViewYOffset = (cGame.camActor.m_pY - s_camDestY);
            if (!cActor.m_GameOver) {
                if (s_cameraViewYOffset <= CAM_OFFSET_Y_MIN) {
                    s_cameraViewYOffset = CAM_OFFSET_Y_MIN;
                    if (cGame.camActor.m_vY < s_vCam)
                        cGame.camActor.m_vY = s_vCam;
                } else if (s_cameraViewYOffset >= CAM_OFFSET_Y_MAX) {
                    s_cameraViewYOffset = CAM_OFFSET_Y_MAX;
                    if (cGame.camActor.m_vY > s_vCam)
                        cGame.camActor.m_vY = s_vCam;
                }
            }

            s_cameraX += GetCamSmoothMove(s_camDestX - s_cameraX, 20);
            s_cameraY += GetCamSmoothMove(s_camDestY - s_cameraY, 50);

            s_cameraRect[0] = s_cameraX;
            s_cameraRect[1] = s_cameraY;
            s_cameraRect[2] = s_cameraX + 480;
            s_cameraRect[3] = s_cameraY + 320;
        }
    }

    private static void UpdateEnd3() { // ending screen: triangles with cycling colours

        int tmp2;
        // Built on first use: triangle i gets END3_COLOR[i % 4].
        if (m_END3_Colors == null) {
            m_END3_Colors = new int[END3_POS.length];
            for (int i = 0; i < END3_POS.length; i++) {
                m_END3_Colors[i] = END3_COLOR[i % END3_COLOR.length];
            }
        }

        s_g.setColor(0);
        s_g.fillRect(0, 0, 480, 320);

        s_g.setClip(0, 0, 480, 320);

        boolean b_change_colors = GLLib.s_game_currentFrameNB % 2 == 0;

        // The first colour is saved before the shift overwrites it and then moved to the last
        // slot, rotating colours by one triangle every other frame. Each triangle is drawn before
        // its colour shifts.
        tmp2 = m_END3_Colors[0];

        for (int i = 0; i < END3_POS.length; i++) {
            s_g.setColor(m_END3_Colors[i]);
            s_g.fillTriangle(END3_POS[i][0], END3_POS[i][1], END3_POS[i][2], END3_POS[i][3], END3_POS[i][4], END3_POS[i][5]);
            if (b_change_colors && i < END3_POS.length - 1) {
                m_END3_Colors[i] = m_END3_Colors[i + 1];
            }
        }
        if (b_change_colors) {
            m_END3_Colors[END3_POS.length - 1] = tmp2;
        }

        txtDrawPageCustom$8e406a6(s_sprFontSmall, 0, GetString(0, 1102), 240, 160, 476, 320, 3);
        if (IsKeyPressed(262144)) {
            // Clearing the colours restarts the rotation the next time this screen runs.
            m_END3_Colors = null;
            setGameState(25);
            ClearKey();
        }

        DrawSelectOption(GetString(0, 1020), "");

    }

    private static void UpdateHelp() {
        s_refreshAll = true;
        int z = 0;

        // Coming from state 14, the level is drawn behind and the page moves up 30 px.
        if (s_game_statePrev == 14) {
            PaintLevel(false);
            DrawMenuBox(240, 10);
            z = 30;
        } // 暂停过来无Menu效果
        else {
            DrawMenuBG();
        }

        s_menuSprites[2].PaintFrame(s_g, 0, 240, 40 - z, 0, 0, 0);

        s_sprFont.SetCurrentPalette(0);
        s_sprFont.DrawString(s_g, GetString(0, 1006), 240 + 5, 46 - z, 17, true);
        // Relies on ASprite._text_w from the DrawString just above, so the icon lands left of the
        // title. Keep these two calls in this order.
        s_menuSprites[2].PaintFrame(s_g, 1, 240 - ASprite._text_w - 5, 46 - z, 0, 0, 0);

        // With z = 30 the text top is 40 - 30 + 37 + 2 = 49, plus half the item height left after
        // the text and 10 px padding.
        z = 40 - z + 37 + 2;
        z += (s_menuItemH - (s_sprFontSmall.GetTextHeight(1) + 10)) / 2;

        s_g.setClip(0, 0, 480, 320);

        if (pointerDragInRect(0, 0, 240, 270)) { // 按下区域合法
            // 上页
            s_menuSprites[2].PaintAFrame(s_g, 7, GLLib.s_game_currentFrameNB % 4, 70, z, 0, 0, 0);
        } else
            s_menuSprites[2].PaintAFrame(s_g, 3, GLLib.s_game_currentFrameNB % 4, 70, z, 0, 0, 0);
        if (pointerDragInRect(240, 0, 480, 270)) {// 按下区域合法 下页
            s_menuSprites[2].PaintAFrame(s_g, 8, GLLib.s_game_currentFrameNB % 4, 480 - 70, z, 0, 0, 0);
        } else
            s_menuSprites[2].PaintAFrame(s_g, 4, GLLib.s_game_currentFrameNB % 4, 480 - 70, z, 0, 0, 0);

        int lines = txtDrawPageCustom$8e406a6(s_sprFontSmall, 1, s_helpStr[s_menuPos], 240, z, 322, 320, 3);

        if (s_menuPos == 1) {
            int logoY = z - s_sprFontSmall.GetTextHeight(lines) / 2;
            s_sprites[12].PaintAFrame(s_g, 0x11, 0, 237, logoY + 20 + 10, 0, 0, 0);
            s_sprites[59].PaintAFrame(s_g, 0, 0, 240, s_sprFontSmall.GetTextHeight(3) + logoY + s_helpText1H + 10, 0, 0, 0);
        }

        // s_linesPerPage holds each section's page count here. With counts 2, 3, 1 and page 2 of
        // section 1, the number reads 4.
        int nrPages = 0;
        for (int i = 0; i < s_menuPos; i++)
            nrPages += s_linesPerPage[i];
        nrPages += page;

        s_sprFontSmall.DrawString(s_g, new StringBuffer().append(nrPages).append("/").append(helpPages).toString(), 240,
                s_menuBGH + 40 - 9 - 5, 33, true);

        DrawSelectOption("", GetString(0, 1021));
        if (IsKeyPressed(4112) || pointerInRect(0, 0, 240, 270)) {
            if (page > 1) {
                page--;
            } else {
                // Adding 3 before % keeps the index non-negative in Java. Section 0 wraps to the
                // last page of section 2.
                s_menuPos = (s_menuPos - 1 + 3) % 3;
                page = s_linesPerPage[s_menuPos];
            }
        } else if (IsKeyPressed(8256) || pointerInRect(240, 0, 480, 270)) {
            if (s_linesPerPage[s_menuPos] > page) {
                page++;
            } else {
                // Past a section's last page, moves to page 1 of the next section, wrapping
                // section 2 back to 0.
                page = 1;
                s_menuPos = (s_menuPos + 1) % 3;
            }
        }
        // Leaving resets the page but keeps s_menuPos.
        if (IsKeyPressed(131072)) {
            page = 1;
            setGameState(s_game_statePrev);
        }
    }

}
