package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {

    public static int    s_cameraX;
    public static int    s_cameraY;
    private static int    s_camDestX;
    private static int    s_camDestY;
    public static int[] s_assDetectBox = new int[4];
    public static int SelectWeaponTime = 0;

    private static int UPDATE_CAMERA_NORMAL = 1;

    private static int    m_LockDoorCurSpring;
    private static int    m_LockDoorSpringSpace;
    private static int    m_LockDoorSpringWaitTime;
    private static int    m_LockDoorState;
    private static int    m_LockDoorTouchHint_x;
    private static int    m_LockDoorTouchHint_y;
    public static int    m_LockedDoorCount;
    public static int    m_LockedDoorId;
    public static boolean m_HasLockedDoor;
    private static GLLibPlayer m_LockDoorBody;
    private static GLLibPlayer m_LockDoorControl;
    private static GLLibPlayer m_LockDoorGear;
    private static GLLibPlayer[] m_LockDoorSpring;
    private static GLLibPlayer m_LockDoorTouchHint;

    public static cActor s_Control;
    public static int    s_actors_num;
    public static cActor[] s_actors = new cActor[1000];
    public static cAssassin s_assassin;
    public static cActor s_cardinal;

    private static int    s_drawCycleViewOffset;
    private static int    s_drawCycleViewNext = -1;
    private static int    s_drawCycleViewTileY = -1;

    private static javax_microedition_lcdui_Graphics s_g;
    public static int    s_level;
    public static int    s_levelLogicId;
    public static int    s_menuPos;
    public static ASprite[] s_menuSprites;
    private static ASprite s_sprFont;
    static ASprite s_sprFontSmall;
    public static ASprite[] s_sprites;
    private static boolean s_updateMapAll;
    private static boolean s_refreshAll = false;
    private static int    s_hiscore_index = 0;
    static byte[] s_recordData;

    /**
     * This is indexed by s_level. Type 3 selects the highway update and camera, and s_level must
     * stay within these 9 entries.
     */
    static final int[] LEVEL_TYPE = {4, 3, 4, 4, 4, 3, 4, 4, 4};

    public static boolean m_needBlur = false;
    private static boolean m_paintMultiplicative = false;
    private static int    m_MultplicativeColor = -1;
    private static int    LightTime;
    private static int    ALPHA;
    private static int    RED;
    private static int    GREEN;
    private static int    BLUE;

    public static void UpdateHeroDetectBox() {
        if(s_assDetectBox == null)
            s_assDetectBox = new int[4];

        int x = s_assassin.m_pX;
        if(s_assassin.m_flipX)
            x = s_assassin.m_pX - 90;

        // The box is stored as left, top, right, bottom. It is 90 pixels square, above the feet
        // and on the side the hero faces. With pX 100 and pY 200 it is [100,110,190,200]; when
        // flipped it is [10,110,100,200].
        s_assDetectBox[0] = x;
        s_assDetectBox[1] = s_assassin.m_pY - 90;
        s_assDetectBox[2] = x + 90;
        s_assDetectBox[3] = s_assassin.m_pY;
    }

    private static void UpdateHiScore() {
        s_refreshAll = true;
        DrawMenuBG();
        s_sprFont.SetCurrentPalette(1);
        s_sprFont.DrawString(s_g, GetString(0, 1005) + " " + GetString(0, s_hiscore_index + 1039), 240, 25, 3, true);

        //left / right arrows
        if(pointerDragInRect(0, 0, 240, 270))
            s_menuSprites[2].PaintAFrame(s_g, 7, s_game_currentFrameNB % 4, 25, 135, 0, 0, 0);
        else
            s_menuSprites[2].PaintAFrame(s_g, 3, s_game_currentFrameNB % 4, 25, 135, 0, 0, 0);

        if(pointerDragInRect(240, 0, 480, 270))
            s_menuSprites[2].PaintAFrame(s_g, 8, s_game_currentFrameNB % 4, 455, 135, 0, 0, 0);
        else
            s_menuSprites[2].PaintAFrame(s_g, 4, s_game_currentFrameNB % 4, 455, 135, 0, 0, 0);

        int row;
        for(row = 0; row < 9; row++){
            s_sprFont.DrawString(s_g, GetString(0, 1010) + " " + (s_menuPos + row + 1), 110, row * 23 + 40, 20, true);
            // Each table is 9 shorts, which is 18 bytes, starting at byte 84. Table 1, row 3 with
            // s_menuPos 0 reads from 18 + 84 + 6 = 108.
            s_sprFont.DrawString(s_g, HandleDigit(Mem_GetShort(s_recordData, s_hiscore_index * 18 + 84 + ((s_menuPos + row) << 1))), 370, row * 23 + 40, 24, true);
        }

        //sum of all scores of the current table
        int total = 0;
        // The total always covers all 9 rows of the table, independent of s_menuPos.
        for(row = 0; row < 9; row++)
            total += Mem_GetShort(s_recordData, s_hiscore_index * 18 + 84 + (row << 1));

        if(s_menuPos > 0)
            s_sprites[13].PaintAFrame(s_g, 40, s_game_currentFrameNB % s_sprites[13].GetAFrames(40), 240, 30, 0, 0, 0);
        if(s_menuPos < 0)
            s_sprites[13].PaintAFrame(s_g, 41, s_game_currentFrameNB % s_sprites[13].GetAFrames(41), 240, 400, 0, 0, 0);

        s_sprFont.DrawString(s_g, GetString(0, 1027), 110, 257, 20, true);
        s_sprFont.DrawString(s_g, HandleDigit(total), 370, 257, 24, true);
        DrawSelectOption("", GetString(0, 1021));

        if(IsKeyPressed(16388)){
            if(s_menuPos > 0)
                s_menuPos--;
        }else if(IsKeyPressed(33024)){
            if(s_menuPos < 0)
                s_menuPos++;
        }else if(IsKeyPressed(8256) || pointerInRect(240, 0, 480, 270)){
            // The table index cycles forward as 0, 1, 2, 0.
            s_hiscore_index = (s_hiscore_index + 1) % 3;
        }else if(IsKeyPressed(4112) || pointerInRect(0, 0, 240, 270)){
            // Going back from table 0 wraps to table 2.
            s_hiscore_index--;
            if(s_hiscore_index < 0)
                s_hiscore_index = 2;
        }else if(IsKeyPressed(131072)){
            setGameState(2);
            PlaySound(26);
        }
    }

    private static void UpdateLevel() {
        int i;

        // This is cleared at the start of every level frame, so any value seen later in the frame
        // was set during this frame's updates.
        m_FemaleBoss = null;
        // Post effects advance only while one of them is in use.
        if(m_paintMultiplicative || m_needBlur)
            GLLib.PFX_Update(s_game_frameDT);
        
        if(LightTime>0){
            LightTime--;
            // The light fades linearly over 8 frames. With RED = 200 and LightTime = 4, r =
            // 200*4/8 = 100.
            int r = RED*LightTime/8;
            int g = GREEN*LightTime/8;
            int b = BLUE*LightTime/8;
            m_paintMultiplicative = true;
            
            int a_pc = 0;
            m_MultplicativeColor = 0;
            // The result is packed as ARGB. ALPHA fills the top byte and r, g and b follow, each
            // masked to 8 bits.
            a_pc = a_pc | ( ALPHA<<24) & 0xff000000;
            m_MultplicativeColor = m_MultplicativeColor | ( r<<16) & 0x00ff0000;
            m_MultplicativeColor = m_MultplicativeColor | ( g<<8) & 0x0000ff00;
            m_MultplicativeColor = m_MultplicativeColor | b & 0x000000ff;
            m_MultplicativeColor = m_MultplicativeColor | a_pc & 0xff000000;
            
        }
        cActor.m_HeroAlreadyFaceToEnemy = false;
        if(LEVEL_TYPE[s_level] == 3){
            int count = 0;
            for(i = 0; i < s_actors_num; i++) {
                if(s_actors[i] != null)
                    s_actors[i].updateVisRange();
                 
                // Flag 0x100 always excludes an actor. Flag 0x10 forces an update. Otherwise the
                // actor needs m_visRange below 2 and no 0x20 flag.
                if(s_actors[i] != null && (s_actors[i]._flags & 0x100) == 0 && ((s_actors[i].m_visRange < 2 && !((s_actors[i]._flags & 0x20) != 0)) || ((s_actors[i]._flags & 0x10) != 0)))
                {
                    //logic Id for Highway
                    if(s_levelLogicId==0 && s_actors[i].m_visRange<1 && s_actors[i].m_logicId>0){
                        s_levelLogicId=s_actors[i].m_logicId;
                        for(int j = 0; j < s_actors_num; j++){
                            if(s_actors[j]!=null && s_actors[j].m_logicId==s_levelLogicId){
                                s_drawCycleViewNext=s_actors[j].m_GoodsType;
                                s_actors[j].OnScreenTest();
                            }
                        }
                    }
                    // Actors of the claimed group are set to -1. From then on only actors at -1
                    // are updated, whatever their visibility range.
                    if(s_actors[i].m_logicId==s_levelLogicId)
                        s_actors[i].m_logicId=-1;
                    
                    if(s_actors[i].m_logicId==-1){
                        count++;
                            
                        // The slot is read again after each Update rather than cached, so an entry
                        // cleared during the update is skipped.
                        s_actors[i].Update();

                        // On highway levels, a link of actor type 10 is not updated from here.
                        if(s_actors[i] != null && s_actors[i]._link != null && s_actors[i]._link.m_actorType != 10)
                            s_actors[i]._link.Update();

                        if(s_actors[i] != null && s_actors[i]._son != null)
                            s_actors[i]._son.Update();
                    }
                }
            }

            // No actor with logic id -1 was updated this frame, so the current segment is
            // finished. The hero and both camera values move by offset*600 together, so the camera
            // jumps instead of scrolling. The tile row moves by offset*20.
            if(count==0 && s_drawCycleViewOffset!=0){
                //Change the level
                s_cameraY=(s_camDestY+=s_drawCycleViewOffset*600);
                s_assassin.m_pY+=s_drawCycleViewOffset*600;

                //refresh hero&ride pos immediately
                s_assassin.UpdateRidePos(true);

                //Change the current level indoor
                s_drawCycleViewTileY+=s_drawCycleViewOffset*20;

                s_drawCycleViewOffset=0;
                s_drawCycleViewNext=-1;
                // These are reset so the next segment's first visible actor can claim a new logic
                // id.
                s_levelLogicId=0;
            }
        }else{
            for(i = 0; i < s_actors_num; i++) {
                if(s_actors[i] != null)
                    s_actors[i].updateVisRange();
                
                // Actors of type 71 are never updated in this loop.
                if( s_actors[i] != null && (s_actors[i]._flags & 0x100) == 0 && ((s_actors[i].m_visRange < 2 && !((s_actors[i]._flags & 32) != 0)) || ((s_actors[i]._flags & 16) != 0)) && s_actors[i].m_actorType != 71)
                {
                    if (s_actors[i] != null && s_actors[i].hasLinkShdow() )
                        s_actors[i].updateLinkShadow();
                    s_actors[i].Update();

                    if(s_actors[i] != null && s_actors[i]._link != null)
                        s_actors[i]._link.Update();

                    if(s_actors[i] != null && s_actors[i]._son != null)
                        s_actors[i]._son.Update();
                }
            }
        }
        /*end highway*/
        s_assassin.Update();
        if(s_assassin._link != null)
            s_assassin._link.Update();

        if(s_assassin._son != null)
            s_assassin._son.Update();
        if(s_assassin._ride != null && s_assassin._ride.m_actorType == -999)
            s_assassin._ride.Update();
        if(LEVEL_TYPE[s_level] == 3){
            UpdateCameraHighway();
        }else {

            UpdateCamera(UPDATE_CAMERA_NORMAL);
            switch(WeaponState){
                case 3:
                {
                    SelectWeaponTime--;
                    // Left and right are accepted only while the timer is above 8. Each accepted
                    // press restarts it at 25, so the list stays open while the player keeps
                    // browsing.
                    if(IsKeyPressed(33024) && SelectWeaponTime > 8){
                        CurrentWeapon--;
                        if(CurrentWeapon < 0){
                            CurrentWeapon = WeaponNum - 1;
                        }
                        SelectWeaponTime = 25;
                    }
                    if(IsKeyPressed(16388) && SelectWeaponTime > 8){
                        CurrentWeapon++;
                        if(CurrentWeapon >= WeaponNum){
                            CurrentWeapon = 0;
                        }
                        SelectWeaponTime = 25;
                    }
                    // Confirming cuts the remaining time to 8, so the list closes within 8 frames.
                    if(IsKeyPressed(65568) && SelectWeaponTime > 8){
                        SelectWeaponTime = 8;
                    }
                    // The weapon is applied only when the timer runs out, whether through
                    // confirming or by waiting.
                    if(SelectWeaponTime<=0){
                        WeaponState = 2;//stop scroll
                        SelectWeaponTime = 0;
                        s_assassin.setWeapon(WeaponArrange[CurrentWeapon]);
                    }
                    break;
                }
                case 2:
                {
                    boolean is_close = false;
                    // Slot 0 never moves. The flag is overwritten on every pass, so only the last
                    // slot reaching 318 ends the slide.
                    for(i = 1;i<WeaponNum;i++){
                        ItemCurItemPos[i]+=25;
                        if(ItemCurItemPos[i]>=318){
                            ItemCurItemPos[i]=318;
                            is_close = true;
                        }else{
                            is_close = false;
                        }
                    }
                    if(is_close){
                        WeaponState = 0;
                    }
                    break;
                }
                case 1:
                {
                    boolean is_open = false;
                    // Each slot slides 25 pixels per frame until it reaches its ItemDesItemPos
                    // entry. Only the last slot's arrival moves the state on to 3.
                    for(i = 1;i<WeaponNum;i++){
                        ItemCurItemPos[i]-=25;
                        if(ItemCurItemPos[i]<=ItemDesItemPos[i]){
                            ItemCurItemPos[i]=ItemDesItemPos[i];
                            is_open = true;
                        }else{
                            is_open = false;
                        }
                    }
                    if(is_open){
                       WeaponState = 3;//change the weapon;
                       SelectWeaponTime = 25;
                    }
                    break;
                }
            }
        }

        // Result 1 of TestBossInScreen blinks a marker at the right edge. Result 2 switches to
        // game state 13 with the menu reset.
        if(s_cardinal != null && s_cardinal.m_params[0]==1)
        {
            if(s_game_state!=13 && s_cardinal._nCrtAnim != 4 && s_cardinal._nCrtAnim != 5)
                switch(s_cardinal.TestBossInScreen())
                {
                default:
                    break;

                case 1:
                    if((s_game_frameDT) % 2 == 0)
                        s_sprites[10].PaintAFrame(s_g, 38, 0, 480-40, 160, 0, 0, 0);
                    break;

                case 2:
                    setGameState(13);
                    s_menuPos = 0;
                    break;
                }
        }
        
        if(s_Control != null && s_Control.m_cinematic_param[2] && s_Control.m_cinematic_param[1])
        {
            // The cinematic is run to its end within this single frame.
            while(s_Control != null && s_Control.IsCinematicRunning())
                s_Control.UpdateCinematic();
            
            // On highway levels the camera destination is snapped to where the cinematic left the
            // camera, so the camera does not drift back.
            if(LEVEL_TYPE[s_level] == 3)
            {
                s_camDestX = s_cameraX;
                s_camDestY = s_cameraY;
            }
        }
        boolean isHaveDraw = false;

        // The lock minigame paints the whole frame itself. In that case isHaveDraw stays true and
        // PaintLevel is skipped.
        if(m_HasLockedDoor && m_LockedDoorCount >= 3 && m_LockedDoorCount <= 5){
            // With the in-game menu open, or a post effect needing the screen buffer, the level is
            // painted normally instead.
            if(s_game_state == 14){// isOpenIGM
                isHaveDraw = false;
            }else if(GLLib.PFX_NeedScreenBufferThisFrame()){
                GLLib.s_PFX_enableScreenBuffer=0;
                isHaveDraw = false;
            }else{
                isHaveDraw = true;
                GLLib.s_PFX_enableScreenBuffer=0;
                // If sprite set 58 is not available, the minigame is dropped and the level is
                // painted instead.
                if(s_sprites[58]==null){
                    clearLockedDoor();
                    isHaveDraw = false;
                }else
                    switch(m_LockDoorState){
                        // State 0 builds the players once. State 1 runs the minigame, and state 2
                        // plays the opening and notifies the door.
                        case 0:
                        {
                            // Springs are spread across 64 pixels. 3 springs gives a spacing of
                            // 32, 4 gives 21 and 5 gives 16. The count range of 3..5 checked above
                            // keeps the divisor non-zero.
                            m_LockDoorSpringSpace = 64/(m_LockedDoorCount-1);
                            m_LockDoorSpring = new GLLibPlayer[m_LockedDoorCount];
                            for(i=0;i<m_LockedDoorCount;i++){
                                m_LockDoorSpring[i] = new GLLibPlayer(s_sprites[58],242,120);
                                m_LockDoorSpring[i].SetAnim(2, 1);
                            }
                            m_LockDoorBody = new GLLibPlayer(s_sprites[58],240,115);
                            m_LockDoorBody.SetAnim(0, 1);

                            m_LockDoorGear = new GLLibPlayer(s_sprites[58],240,115);
                            m_LockDoorGear.SetAnim(5, 1);

                            m_LockDoorControl = new GLLibPlayer(s_sprites[58],240,115);
                            m_LockDoorControl.SetAnim(1, 1);

                            m_LockDoorState = 1;

                             m_LockDoorTouchHint_x = 207;
                             m_LockDoorTouchHint_y = 47;
                             m_LockDoorTouchHint = new GLLibPlayer(s_sprites[70],m_LockDoorTouchHint_x,m_LockDoorTouchHint_y);
                             m_LockDoorTouchHint.SetAnim(2, -1);

                            break;
                        }
                        case 1:
                        {
                            //drawkeybg
                            s_g.setClip(0, 0, 480, 320);
                            s_g.setColor(0);
                            s_g.fillRect(0, 0, 480, 320);

                            m_LockDoorBody.Update(s_game_frameDT);
                            m_LockDoorBody.Render();

                            m_LockDoorGear.Render();

                            m_LockDoorControl.posX = 242+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                            m_LockDoorControl.posY = 120;
                            m_LockDoorControl.Update(s_game_frameDT);
                            m_LockDoorControl.Render();

                            //draw txt
                            txtDrawPageCustom$8e406a6(s_sprFontSmall,0,GetString(0, 1099) ,240,240,470,320,3);


                            for(i=0;i<m_LockedDoorCount;i++){
                                s_sprites[58].PaintAFrame(s_g, 4, 0,207+i*m_LockDoorSpringSpace,107, 0, 0,0);

                                // Springs left of the current one must stay in the held animation
                                // 3. If any one has dropped, progress restarts from the first
                                // spring.
                                if(i < m_LockDoorCurSpring){
                                    if(m_LockDoorSpring[i].curAnim != 3){
                                        m_LockDoorCurSpring = 0;
                                        m_LockDoorSpring[i].SetAnim(2,-1);
                                    }

                                    if(!m_LockDoorSpring[i].IsAnimOver()){
                                        m_LockDoorSpring[i].Update();
                                    }
                                }else{
                                    if(i == m_LockDoorCurSpring){
                                        if(IsKeyPressed(16388)){

                                            if(m_LockDoorSpring[i].curAnim != 3){
                                                m_LockDoorSpring[i].SetAnim(3,1);
                                                m_LockDoorSpring[i].Update(s_game_frameDT);
                                            }
                                            ClearKey();
                                        }else if(IsKeyPressed(65568)){
                                            if(m_LockDoorSpring[i].curAnim == 3 && m_LockDoorSpring[i].IsAnimOver()){
                                                m_LockDoorCurSpring += 1;
                                            
                                                m_LockDoorTouchHint_x = 207+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                                                m_LockDoorTouchHint_y = 47;

                                                if(m_LockDoorCurSpring >= m_LockedDoorCount){
                                                    // m_LockDoorCurSpring is reused as the countdown for
                                                    // state 2. Starting at 100 and falling by 20 per
                                                    // frame, it falls below 10 on the fifth frame.
                                                    m_LockDoorCurSpring = 100;
                                                    m_LockDoorState = 2;
                                                    // This break leaves the spring loop, not the state
                                                    // switch, so the remaining springs are not drawn
                                                    // this frame. The touch hint below is still drawn.
                                                    break;
                                                }
                                            }else{
                                                m_LockDoorCurSpring = 0;
                                                m_LockDoorSpring[i].SetAnim(2,1);

                                                m_LockDoorTouchHint_x = 207+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                                                m_LockDoorTouchHint_y = 47;
                                            }
                                            ClearKey();
                                        }

                                        if(m_LockDoorSpring[i].curAnim == 3){
                                            if(m_LockDoorSpring[i].IsAnimOver())
                                            {
                                                // A new roll is made only when no hold is pending. A
                                                // held spring stays in animation 3 for
                                                // m_LockDoorSpringWaitTime frames, and 65568
                                                // advances only inside that window. With 0 the
                                                // counter reaches -1 in this same frame and the
                                                // spring drops back to animation 2 at once.
                                                if(m_LockDoorSpringWaitTime<0){
                                                    // Later springs get lower odds of a hold window:
                                                    // with 4 springs the steps are 60/4 = 15, so spring
                                                    // 0 gets 4*15 = 60 and spring 3 gets 1*15 = 15. A
                                                    // count of 3 gives 3*20 = 60 down to 20.
                                                    int odds = (m_LockedDoorCount-i)*(60/m_LockedDoorCount);
                                                    new StringBuffer().append("odds=").append(odds).toString();
                                                    if(GLLib.Math_Rand( 0, 100 )<=odds){
                                                        //need wait
                                                        m_LockDoorSpringWaitTime = 32;

                                                        // The hint's y of 70 marks the hold window. The
                                                        // touch test below reads this y to decide whether a
                                                        // touch means 65568 or 16388, so these two positions
                                                        // must stay distinct.
                                                        m_LockDoorTouchHint_x = 242+m_LockDoorCurSpring*m_LockDoorSpringSpace+60+20;
                                                        m_LockDoorTouchHint_y = 70;
                                                    }else{
                                                        //no wait
                                                        m_LockDoorSpringWaitTime = 0;

                                                        m_LockDoorTouchHint_x = 207+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                                                        m_LockDoorTouchHint_y = 47;
                                                    }
                                                }

                                                m_LockDoorSpringWaitTime--;
                                                if(m_LockDoorSpringWaitTime<0)
                                                     m_LockDoorSpring[i].SetAnim(2,1);
                                            }else{
                                                m_LockDoorSpring[i].Update(s_game_frameDT);
                                            }
                                        }else
                                            m_LockDoorSpring[i].Update(s_game_frameDT);
                                    }else{
                                        m_LockDoorSpring[i].SetAnim(2,1);
                                        m_LockDoorSpring[i].Update(s_game_frameDT);
                                    }

                                    m_LockDoorSpring[i].posX = 207+i*m_LockDoorSpringSpace;
                                    m_LockDoorSpring[i].posY = 107;
                                }
                                m_LockDoorSpring[i].Render();
                            }

                            //explain;
                            m_LockDoorTouchHint.posX = m_LockDoorTouchHint_x;
                            m_LockDoorTouchHint.posY = m_LockDoorTouchHint_y;
                            m_LockDoorTouchHint.Render();
                            m_LockDoorTouchHint.Update(s_game_frameDT);


                            // The hit area is 60 by 60 around the hint, moved 45 pixels down.
                            if(pointerDragInRect(m_LockDoorTouchHint_x-30, m_LockDoorTouchHint_y-30+45, 60, 60)){
                                if(m_LockDoorTouchHint_y==70)
                                    respondKey(65568);
                                else
                                    respondKey(16388);
                            }
                            
                            break;
                        }
                        case 2:
                        {
                            m_LockDoorCurSpring-=20;
                            if(m_LockDoorCurSpring<10){
                                //send to door
                                cActor actor = GetActorByUID(m_LockedDoorId);
                                if(null != actor){
                                    // Only a door of type 27 reacts, by switching to animation 6.
                                    // The minigame is cleared either way.
                                    switch(actor.m_actorType){
                                        case 27:{
                                            if(actor._nCrtAnim!= 6){
                                                actor.SetAnim(6);
                                            }
                                            break;
                                        }
                                    }

                                }

                                PlaySound(8);
                                clearLockedDoor();
                                GLLib.PFX_EnableEffect(4, false);
                            }else{
                                //key
                                m_LockDoorBody.Render();
                                m_LockDoorControl.Render();
                                for(i=0;i<m_LockedDoorCount;i++)
                                    m_LockDoorSpring[i].Render();
                            }
                            break;
                        }
                }
                
                //test help iocn
                drawIGMButton();
            }
        }
        
        if(!isHaveDraw)
            PaintLevel(false);
        
        if(canOpenIGM()){
            if(IsKeyPressed(262144)||pointerInRect(407, 0, 73, s_menuSprites[2].GetFrameHeight(46)+15)){
                if(s_Control!=null)
                    s_Control.PauseCinematics();
                // The minigame painted over the screen, so the map is flagged for a full redraw
                // when the menu closes.
                if(m_HasLockedDoor)
                    s_updateMapAll = true;
                
                s_menuPos = -1;
                setGameState(14);
            }
        }
        
    }

    /**
     * These arrays have 6 slots, so WeaponNum must not go above 6.
     */
    private static int    WeaponArrange[]         = new int[6];
    public static int    WeaponNum               = 0;
    public static int    CurrentWeapon           = 0;
    private static int    ItemCurItemPos[]        = new int[6];
    private static int    ItemDesItemPos[]        = new int[6]; 
    public static int    WeaponState             = 0;

    public static cActor      m_FemaleBoss = null;

}
