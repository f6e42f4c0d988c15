package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {

    public static int   s_cameraX;
    public static int    s_cameraY;
    private static javax_microedition_lcdui_Graphics s_g;
    private static javax_microedition_lcdui_Graphics s_gMapBuff;
    private static javax_microedition_lcdui_Image    s_imgMapBuff;
    public static int   s_mapTWidth;
    public static int   s_mapFTHeight;
    private static int s_mapFTWidth;
    private static ASprite s_sprTilesetF;
    private static byte[]   s_mapDataF;
    private static byte[]   s_mapFlipF;
    private static int[][]  s_mapBuffIndex;
    private static int tileId;
    private static int flipId;
    private static int tileAF;
    private static int tileOffX;
    private static int tileOffY;
    public static int s_level;
    public static int[] s_statistic = new int[6];
    public static int s_levelMaxCoin = 0; //coin number in this level
    public static int WeaponNum = 0;
    public static byte s_max_hp = 40;
    public static byte s_hp_len = 40;
    public static int s_max_souls = 0;
    private static int[] INCREASE_HP_VALUE = {200,500,900};
    public static int m_MagicValue = 0;
    public static int m_MagicAddValue = 0;
    public static int m_MagicMoveOut = 0;
    public static   ASprite[]   s_sprites;
    private static  cActor      s_interface;
    public static   cActor      s_Control;
    public static   cActor      s_finalboss;
    public static   cAssassin   s_assassin;
    public static   cActor      m_FemaleBoss = null;
    private static   ASprite s_sprFont;
    static   ASprite s_sprFontSmall;    
    public static   String   s_HintText;
    public static   int  s_HintTick;
    public static   int   s_dialogType;
    private static int touch_move_x = 0;
    public static int s_timerState = 0;  
    public static int s_time = -1;
    public static int s_pastTime = -1;    
    public static int s_timerPosX;    
    private static int s_drawCycleViewNext = -1;
    private static int s_drawCycleViewOffset;
    public static int s_drawCycleView = -1;
    private static int s_drawCycleViewPrev = -1;
    private static int s_drawCycleViewTileY = -1;
    public static boolean m_HasLockedDoor;


    final static int[] LEVEL_TYPE = {
        4, 3, 4, 4, 4, 3,
        4, 4, 4
    };


private static void DrawDialogBg(int posy, int h) {
        s_sprites[43].PaintAFrame(s_g, 0, 0, 0, h, 0, 0, 0);
        s_sprites[43].PaintAFrame(s_g, 1, 0, 0, h, 0, 0, 0);
}

    private static void DrawInterface(boolean aaa) {
        int hp_y = 0;
        s_g.setClip(68, 0, 480, 60);        
        // The frame slides right by 42 px for every 20 max HP: 40 gives -106, and 100 gives 20.
        s_sprites[13].PaintAFrame(s_g, 43, 0, (int)((s_max_hp)/20)*42-190,hp_y, 0, 0, 0);
        s_g.setClip(0, 0, 480, 60);        
        if (s_max_hp == 0) s_max_hp = 40;
        if (cGame.s_level == 8) s_max_hp = 100;
        //Draw a shifting blood
        if (s_interface._nCrtAnim == 14) 
        {
            s_interface.UpdateSpriteAnim();
            if (s_interface._nCrtAFrame == 1 && s_interface._nCrtTime == 0)
                PlaySound(18);
            // When the grow animation ends, max HP rises by 20 up to 100. s_hp_len only grows when
            // the cap is not hit.
            if(s_interface.IsAnimEnded()){
                s_max_hp += 20;
                if (s_max_hp > 100){
                    s_max_hp = 100;                    
                }
                else{
                    s_hp_len += 20;
                }
                cAssassin.setHeroBlood(s_max_hp);
                s_interface.SetAnim(13);
            }
        }
        cAssassin.setHeroMaxBlood(s_max_hp);
        //update blood
        s_sprites[13].PaintAFrame(s_g, 12, 0, 2, 2, 0, 0, 0);
        s_g.setColor(0xffffff);
        int abc = 70;
        // Each 20 HP is one 43 px slot filled up to 40 px. For example, 50 HP of 60 fills 40, 40
        // and 20 px.
        for (int i=0;i<s_max_hp;i+=20){
            s_sprites[13].PaintAFrame(s_g, 13, 0, abc, hp_y+2, 0, 0, 0);
            if (cAssassin.s_Goods[1]>i){
                if ((cAssassin.s_Goods[1]-i)<20)
                    s_g.fillRect(abc,25,(cAssassin.s_Goods[1]-i)*40/20,8);
                else
                    s_g.fillRect(abc,25,40,8);
            }
            abc += 43;
        }
        s_g.setClip(0, 0, 480, 320);
        if (LEVEL_TYPE[s_level] == 3 && m_MagicValue > 0)
        {
            // the magic bar slides out once the move-out counter runs down
            if (m_MagicMoveOut > 30)
            {
                m_MagicMoveOut--;
            }
            else if (m_MagicMoveOut >= 0 && --m_MagicMoveOut < 0)
            {
                m_MagicValue = m_MagicMoveOut;
                m_MagicMoveOut = 0;
                return;
            }
            // Pending magic is added 3 per frame. For example, 7 arrives as 3, 3, 1.
            if (m_MagicAddValue > 0)
            {
                if (m_MagicAddValue < 3)
                {
                    m_MagicValue += m_MagicAddValue;
                    m_MagicAddValue = 0;
                }
                else
                {
                    m_MagicValue += 3;
                    m_MagicAddValue -= 3;
                }
            }
            int magicOffX = 0;
            // Counter 30 leaves the bar in place, and counter 0 shifts it 30 px left.
            if (m_MagicMoveOut >= 0 && m_MagicMoveOut <= 30)
                magicOffX = 30 - m_MagicMoveOut;
            s_sprites[18].PaintAFrame(s_g, 8, s_game_currentFrameNB % s_sprites[18].GetAFrames(8), 20, 80, 0, 0, 0);
            s_sprFontSmall.SetCurrentPalette(0);
            if (s_statistic[4] < 0)
                s_statistic[4] = 0;
            s_sprFontSmall.DrawString(s_g, s_statistic[4] + "/" + s_levelMaxCoin, 32, 70, 20, true);
            int magic = m_MagicValue >= 150 ? 150 : m_MagicValue;
            if (m_MagicValue < 25)
                s_sprites[13].PaintAFrame(s_g, 48, s_game_currentFrameNB % s_sprites[13].GetAFrames(48), 30 - magicOffX, 280, 0, 0, 0);
            else
                s_sprites[13].PaintAFrame(s_g, 44, 0, 30 - magicOffX, 280, 0, 0, 0);
            // The fill top runs from y 280 at 0 magic to y 106 at 150 magic. Values above 150 are
            // drawn as full.
            s_sprites[13].PaintAFrame(s_g, 45, 0, 20 - magicOffX, (150 - magic) * 174 / 150 + 106, 0, 0, 0);
        }
        //-------BOSS----------
        else if (cGame.s_game_state == 8 && m_FemaleBoss != null)
        {
            // The boss bar is hidden while a cinematic is running.
            if (s_Control == null || (s_Control != null && !s_Control.IsCinematicRunning()))
            {
                s_g.setColor(0);
                s_g.fillRect(49, 299, 142 , 7);
                s_g.setColor(0xffffff);
                s_g.fillRect(50, 300, 140 , 5);
                if (m_FemaleBoss.m_blood < 180)
                {
                    s_g.setColor(((s_game_currentFrameNB)%2==0)?0xff0000:0xffffff);
                    // Full bar width is 140 px at 1798 blood. For example, 900 blood gives 70 px.
                    s_g.fillRect(51, 301, (m_FemaleBoss.m_blood*140/1798), 3);
                }
                else if (m_FemaleBoss.m_blood < 900)
                {
                    s_g.setColor(0xffff00);
                    s_g.fillRect(51, 301, (m_FemaleBoss.m_blood*140/1798), 3);
                }
                else
                {
                    s_g.setColor(0x00ff00);
                    s_g.fillRect(51, 301, (m_FemaleBoss.m_blood*140/1798), 3);
                }
            }
        }
        else if(cGame.s_game_state == 8 && s_finalboss != null && s_finalboss.m_subState != 9){

            s_g.setColor(-1);
            s_g.drawRect(50, 300, 140 , 5);
            if (s_finalboss.m_blood < 100)
            {
                s_g.setColor(((s_game_currentFrameNB)%2==0)?0xff0000:0xffffff);
                // Full bar width is 139 px at 1000 blood.
                s_g.fillRect(51, 301, (s_finalboss.m_blood*139/1000), 4);
            }
            else if (s_finalboss.m_blood < 500)
            {
                s_g.setColor(0xffff00);
                s_g.fillRect(51, 301, (s_finalboss.m_blood*139/1000), 4);
            }
            else
            {
                s_g.setColor(0x00ff00);
                s_g.fillRect(51, 301, (s_finalboss.m_blood*139/1000), 4);
            }
        }
        else
            if (LEVEL_TYPE[s_level] != 3 && s_sprites[59] != null && cGame.s_level < 8) {
                int l_max_souls;
                // The souls text moves left as s_statistic[5] grows: 10 px below 10, 5 px below
                // 99, then 0.
                if (s_statistic[5] < 10) {
                    l_max_souls = 10;    
                }
                else {
                    if (s_statistic[5] < 99){
                        l_max_souls = 5;
                    }                    
                    else{               
                        l_max_souls = 0;
                    }
                }
                if(s_max_souls < 0) s_max_souls = 0;
                if(s_max_souls > 32767) s_max_souls = 32767;
                cGame.s_sprFontSmall.SetCurrentPalette(0);
                int temp_souls = 0;
                // Reaching 200, 500 or 900 souls sets max HP to 60, 80 or 100. This waits until
                // the interface animation has ended so it does not fight the grow animation. Below
                // 200, max HP is capped at 40.
                if (s_max_souls >= INCREASE_HP_VALUE[2]){
                    temp_souls= 3;
                    if ((s_max_hp != 100)  && s_interface.IsAnimEnded()){
                        s_max_hp = 100;
                        cAssassin.setHeroBlood(100);
                    }
                }
                else{
                    if (s_max_souls >= INCREASE_HP_VALUE[1]){
                        temp_souls = 2;
                        if ((s_max_hp != 80) && s_interface.IsAnimEnded()){
                            s_max_hp = 80;  
                            cAssassin.setHeroBlood(80);
                        }
                    }
                    else{
                        if (s_max_souls >= INCREASE_HP_VALUE[0]){
                            temp_souls = 1;
                            if ((s_max_hp != 60) && s_interface.IsAnimEnded()){
                                s_max_hp = 60;
                                cAssassin.setHeroBlood(60);
                            }
                            
                        }
                        else{
                            if (s_max_hp > 40){
                                s_max_hp = 40;
                                cAssassin.setHeroBlood(40);
                            }
                        }
                    }
                }
                String s_levelSouls;
                // The text shows progress inside the current tier, and out-of-range counts snap to
                // the tier start. For example, 300 souls shows "100/300" and 650 shows "150/400".
                // Past 900, only the excess is shown.
                switch (temp_souls){
                    case 0:
                        if ((s_max_souls < INCREASE_HP_VALUE[0]) && (s_max_souls >= 0)){
                            s_levelSouls = s_max_souls+"/"+INCREASE_HP_VALUE[0];
                        }
                        else{
                            s_max_souls = 0;
                            s_levelSouls = s_max_souls+"/"+INCREASE_HP_VALUE[0];
                        }
                        break;
                    case 1:
                        if ((s_max_souls >= INCREASE_HP_VALUE[1]) || (s_max_souls < INCREASE_HP_VALUE[0])){
                            s_levelSouls = (INCREASE_HP_VALUE[0]-INCREASE_HP_VALUE[0])+"/"+(INCREASE_HP_VALUE[1]-INCREASE_HP_VALUE[0]);
                            s_max_souls = INCREASE_HP_VALUE[0];
                        }
                        else{
                            s_levelSouls = (s_max_souls-INCREASE_HP_VALUE[0])+"/"+(INCREASE_HP_VALUE[1]-INCREASE_HP_VALUE[0]);
                        }                        
                        break;
                    case 2:
                        if ((s_max_souls >= INCREASE_HP_VALUE[2]) || (s_max_souls < INCREASE_HP_VALUE[1])){
                            s_levelSouls = (INCREASE_HP_VALUE[1]-INCREASE_HP_VALUE[1])+"/"+(INCREASE_HP_VALUE[2]-INCREASE_HP_VALUE[1]);
                            s_max_souls = INCREASE_HP_VALUE[1];
                        }
                        else{
                            s_levelSouls = (s_max_souls-INCREASE_HP_VALUE[1])+"/"+(INCREASE_HP_VALUE[2]-INCREASE_HP_VALUE[1]);
                        }                        
                        break;
                    default:
                        if ((s_max_souls < INCREASE_HP_VALUE[2])){
                            s_max_souls = INCREASE_HP_VALUE[2];
                        }
                        s_levelSouls = s_max_souls-INCREASE_HP_VALUE[2]+"";
                        break;
                }
                s_sprFontSmall.DrawString(s_g, s_levelSouls,l_max_souls+20+ s_sprites[59].GetFrameWidth(0), 69, 20, true);
                s_sprites[59].PaintAFrame(s_g, 0, s_game_currentFrameNB % s_sprites[59].GetAFrames(0), 20, 75, 0, 0, 0);
            }

        // quick press
        if(cAssassin.isHeroDead() == false && cActor.ActorBeQte != null && cActor.ActorBeQte.QuickPress_key > 0) 
        {
            // The bar fills 40 px at vmax presses, which is 80 for actor types 73 and 11. For
            // example, 40 presses of 80 gives 20 px.
            int vmax = 20;
            if (cActor.ActorBeQte.m_actorType == 73)
                vmax = 80;
            else if(cActor.ActorBeQte.m_actorType == 11)
                vmax = 80;
            
            s_g.setColor(0xffffff);
            s_g.drawRect(cActor.ActorBeQte.m_pX- s_cameraX , cActor.ActorBeQte.m_pY- s_cameraY-60, 42, 5);
            s_g.setColor(0xff0000);
            s_g.fillRect(cActor.ActorBeQte.m_pX- s_cameraX+1, cActor.ActorBeQte.m_pY- s_cameraY-60+1, ((cActor.ActorBeQte.QuickPress_key*40)/vmax), 4);
        }        
        // The weapon slot is drawn only when aaa is false, off type 3 levels, and during play or
        // dialog type 8.
        if(aaa != true && LEVEL_TYPE[s_level] != 3 && (s_Control == null || (s_Control != null && 
            (s_assassin._flags & 0x200) != 0)) && 
            ((cGame.s_game_state == 21 && cGame.s_dialogType == 8)|| 
            cGame.s_game_state == 8)){
            if(WeaponNum > 1 && m_HasLockedDoor == false)
            {
                // -------- Draw Weapon Slot Interface ------------
                DrawWeaponInterface();

                touch_move_x = s_sprites[13].GetFrameHeight(s_sprites[13].GetAnimFrame(50, 0));
            }
        }        
        
        // -------- Draw Timer ------------------
        int ms = 0;
        // Timer states: 1 slides in 10 px per frame to x 20, 2 counts down, 3 slides out 20 px per
        // frame to x -40, and 0 is hidden.
        if (s_timerState == 1) 
        {
            if ((s_timerPosX += 10) > 20) 
            {
                s_timerPosX = 20;
                s_timerState = 2;
                s_pastTime = 0;
            }
            // While sliding in, the full time is shown, and s_pastTime is reset once the timer
            // reaches its place.
            ms = (s_time * 1000);
        } 
        else if (s_timerState == 3) 
        {
            if ((s_timerPosX -= 20) < -40) 
            {
                s_timerPosX = -40;
                s_timerState = 0;
                s_pastTime = 0;
            }
            ms = (s_time * 1000) - s_pastTime;
        } 
        else if (s_timerState == 2) 
        {
            ms = (s_time * 1000) - s_pastTime;
            if (ms < 0)
                ms = 0;
        }

        if (s_timerState >= 1) 
        {
            // For example, 83450 ms splits into minute 1, second 23 and hundredths 45.
            int second = ms / 1000;
            ms %= 1000;
            int minute = second / 60;
            second %= 60;
            String strTime = handleTimeDigit(minute) + ":" + handleTimeDigit(second) + ":" + handleTimeDigit(ms / 10);
            s_sprFontSmall.SetCurrentPalette(0);
            s_sprFontSmall.DrawString(s_g, GetString(0, 1080), s_timerPosX, 90, 0, true);
            s_sprFontSmall.DrawString(s_g, strTime, s_timerPosX, 110, 0, true);
        }      

        if(s_HintText != null){
            if(s_HintTick != 0){
                s_g.setColor(0);
                s_g.fillRect(0, 280, 480, 40);
                txtDrawPageCustom$8e406a6(s_sprFont, 0, s_HintText, 240, 282, 480, 320, 17);

                // A negative tick never counts down, so that hint stays until s_HintText is
                // cleared.
                if(s_HintTick > 0)
                    s_HintTick--;
                if(s_HintTick == 0)
                    s_HintText = null;
            }
        }
        
        //draw aim
        if ((cAssassin.s_EnemyInEyes != null) && (s_assassin._nCrtAnim== 303 || s_assassin._nCrtAnim== 295) && s_sprites[11] != null)
        {
            // Anim 295 uses aim frame 29, and anim 303 uses frame 41.
            if (s_assassin._nCrtAnim == 295)
                s_sprites[11].PaintAFrame(s_g, 29, s_assassin.AimCurFrame, s_assassin.Aim_PosX - cGame.s_cameraX, s_assassin.Aim_PosY - cGame.s_cameraY, 0, 0, 0);
            else
                s_sprites[11].PaintAFrame(s_g, 41, s_assassin.AimCurFrame, s_assassin.Aim_PosX - cGame.s_cameraX, s_assassin.Aim_PosY - cGame.s_cameraY, 0, 0, 0);
        }
    }

    private static void DrawMap_DrawBTTiles(javax_microedition_lcdui_Graphics g, int i, int j)
    {
        // Java division truncates toward zero, so a negative j is moved down one more tile first.
        // This makes j2 round down, for example -10 gives -40/30 = -1. j is restored before pixel
        // offsets are computed.
        if(j < 0)
            j -= 30;
        int i2 = i / 30;
        int j2 = j / 30;
        // These are the last tile column and row touching the 480x320 screen. For example, i=15
        // gives columns 0..16, which is 17 columns and matches the 17-column ring buffer.
        int k2 = (i + 480 - 1) / 30;
        int l2 = (j + 320 - 1) / 30;
        g.setClip(0, 0, 480, 320);
        if(j < 0)
            j += 30;
        int k = i2 * 30 - i;

        for(int i4 = i2; i4 <= k2; i4++)
        {
            int j4 = j2 * 30 - j;

            for(int k1 = j2; k1 <= l2; k1++)
            {
                if(LEVEL_TYPE[s_level] == 3)
                {
                    // Java % can return a negative value, so the row is wrapped into the 0..11
                    // range of s_mapBuffIndex.
                    int k3 = k1 % 12;
                    if(k3 < 0)
                        k3 += 12;
                    // On type 3 levels this draws the tile index that DrawMap_DrawTiles recorded
                    // for this ring-buffer cell, not one computed from the map width.
                    DrawTile(g, k, j4, s_mapBuffIndex[i4 % 17][k3]);
                } else if(LEVEL_TYPE[s_level] != 2)
                    DrawTile(g, k, j4, (s_mapTWidth * k1) + i4);
                j4 += 30;
            }

            k += 30;
        }

    }


    private static void DrawMap_DrawBuff2Screen(int i, int j, int xwidth, int h, int x, int y)
    {
        SetClipScreen(x, y, xwidth, h);
        // (i, j) is the buffer pixel that is shown at screen point (x, y). The clip limits the
        // copy to the given rectangle.
        s_g.drawImage(s_imgMapBuff, x - i, y - j, 0);
    }

    private static void DrawMap_DrawTiles(int ii, int j1, int x2, int j2)
    {
        for(; j1 <= j2; j1++)
        {
            int j3 = j1 % 12;
            int k3 = 0;
            if(s_drawCycleView < 0)
                k3 = j1;
            else
            {
                // A row above the current band's top moves the band up 20 rows and advances the
                // view by one step per call. The previous view is kept, so rows still in the old
                // band keep mapping to it.
                if(j1 < s_drawCycleViewTileY)
                {
                    s_drawCycleViewPrev = s_drawCycleView;
                    if(s_drawCycleViewNext < 0 || s_drawCycleViewNext > s_drawCycleView)
                    {
                        s_drawCycleView++;
                    }
                    else
                    {
                        s_drawCycleViewOffset += ((s_drawCycleView - s_drawCycleViewNext) + 1);
                        s_drawCycleView = s_drawCycleViewNext;
                    }
                    s_drawCycleViewTileY -= 20;
                }
                if(j1 >= s_drawCycleViewTileY && (j1 < s_drawCycleViewTileY + 20))
                    k3 = (j1 % 20) + (((s_mapFTHeight / 20) - 1) - s_drawCycleView) * 20;
                else
                    k3 = (j1 % 20) + (((s_mapFTHeight / 20) - 1) - s_drawCycleViewPrev) * 20;
                // A negative map row is wrapped into 0..19, so it stays inside the top band. For
                // example, -25 becomes 15.
                if(k3 < 0)
                {
                    k3 %= 20;
                    if(k3 < 0) k3 += 20;
                }
            }
            int k1 = ii;
            while(k1 <= x2)
            {
                // The buffer is a ring of 17 columns by 12 rows of 30 px tiles, so map coordinates
                // are wrapped before painting.
                int l3 = k1 % 17;
                if(LEVEL_TYPE[s_level] == 3)
                {
                    if(j3 < 0) j3 += 12;
                    s_mapBuffIndex[l3][j3] = (s_mapFTWidth * k3) + k1;
                }

                // A tile byte of 255 marks an empty cell, and nothing is painted for it.
                if((s_mapDataF[s_mapFTWidth * k3 + k1] & 255) != 255)
                {
                    tileId = (int)(s_mapDataF[s_mapFTWidth * k3 + k1] & 255);
                    // two flip bits per tile, four tiles per byte
                    flipId = (int)(s_mapFlipF[(s_mapFTWidth * k3 + k1) >> 2] & 255);
                    // Each tile owns two flip bits, four tiles per byte, with the first tile in
                    // the top bits. For example, index 5 reads byte 1 and shifts right by (3-1)*2
                    // = 4.
                    flipId = flipId >> ((3 - ((s_mapFTWidth * k3 + k1) & 3)) << 1) & 3;
                    tileAF = s_sprTilesetF.GetAFrames(tileId);
                    if(tileAF > 0) tileAF = 0;
                    else tileAF = tileAF - 1;

                    tileOffX = 0;
                    tileOffY = 0;
                    // Each set flip bit moves the paint anchor by one 30 px tile, so a mirrored
                    // frame still lands inside its own cell.
                    if((flipId & 1) != 0) tileOffX = 30;
                    if((flipId & 2) != 0) tileOffY = 30;

                    s_sprTilesetF.PaintAFrame(s_gMapBuff, tileId, tileAF, l3 * 30 + tileOffX, j3 * 30 + tileOffY, flipId, 0, 0);
                }
                if(LEVEL_TYPE[s_level] != 3)
                {
                    DrawTile(s_gMapBuff, l3 * 30, j3 * 30, s_mapFTWidth * k3 + k1);
                    DrawTileB2(s_gMapBuff, l3 * 30, j3 * 30, s_mapFTWidth * k3 + k1);
                }
                k1++;
            }
        }

    }
}
