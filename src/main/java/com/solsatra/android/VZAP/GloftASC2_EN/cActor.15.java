/*
 * Runs the per-frame behaviour of three kinds of actor. UpdateJumpMan is a state machine keyed on
 * the current animation. The actor walks a list of up to four waypoints, leaps at the hero when he
 * comes into range, and grabs him on contact; the hero then escapes through a button-mash
 * quick-time event or is killed. UpdateLamp lets the hero hang from a swinging object that runs a
 * cinematic and can fall onto enemies. UpdateLampLight toggles a timed effect that drains into a
 * hero parameter. All three read and write the shared hero in cGame.s_assassin, so they rely on
 * his _rect, _link and _key being current.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{

    /**
     * Set true on every frame of a grab and cleared when the hero escapes or is killed.
     */
    public static boolean m_disableKeyWhenAssassinFly=false;

    /**
     * Only when this is true does a grab overwrite the other three m_HeroScale fields and
     * m_HeroScaleDelay.
     */
    public static boolean m_HeroNeedScale;

    public static boolean m_HeroScaleDefaultIsZoomIn;

    public static boolean m_HeroScaleZoomIn;

    public static int m_HeroScaleDelay;

    public static int m_HeroScale_Limit_Value;

    /**
     * Last key code that scored during a quick-time event. It is static, so it persists across
     * grabs and actors. Because of it, pressing the same key again scores nothing; the two key
     * codes must alternate.
     */
    public static int old_QuickKey=-1;

    public int	m_pX;

    public int	m_pY;

    public int	m_actorType;

    public boolean	m_flipX;

    public int	_flags;

    public ASprite	_sprite;

    public int	m_state;

    public int	m_Timer;

    public int	m_vX;

    public int	m_vY;

    public int	m_aY;

    /**
     * Per-type parameters. For the jumping actor, [0] picks the facing when a waypoint is missing,
     * [1] holds the current walk speed, [2..5] hold waypoint ids and [6] picks death animation 4
     * or 5. For the lamp, [0] is a cinematic id, [1] the base Y, [2]/[3] the start and end X, and
     * [4]/[5] the UIDs that set them.
     */
    public int[]	m_params;

    /**
     * Jump target. The value -1 in both coordinates is reserved as "no target / jump finished", so
     * a real target at -1 cannot be told apart from that state.
     */
    public int	m_dest_pX						= 0;

    public int	m_dest_pY						= 0;

    public int	_nCrtAnim						= -1;

    public int	_nCrtAFrame;

    public int		_rect[];

    /**
     * On the hero, this points to the lamp he hangs from. Lamp code compares it with this to know
     * whether the hero is attached.
     */
    public cActor	_link;

    /**
     * On the hero, this holds the on-screen quick-time icon actor. It is recreated when it is
     * missing or not sprite 70 in animation 0.
     */
    public cActor	_key;

    /**
     * -1 means no cinematic. The lamp clears it when it starts falling or when the hero jumps off.
     */
    public int	s_curCinematicID				= -1;

    /**
     * The lamp treats the value -2 as "cinematic finished": it blocks a new grab and triggers the
     * fall.
     */
    private short	s_cinematicsFrameTime;

    private cActor	s_enemyStandOnItem;

    /**
     * Horizontal jump speed in 8.8 fixed point, chosen so the horizontal distance is covered in
     * the same number of 7-pixel vertical steps.
     */
    private int	m_JumpMan_SPEEDX				= 0;
    /**
     * Distinguishes a waypoint-to-waypoint hop, timed by animation frames, from a leap at the
     * hero, timed by m_Scale steps.
     */
    private boolean JumpManIsJumpToNextPoint	=false;
    /**
     * Step budget for a leap. In landing and death animations this is reused as the frame count,
     * with m_Scale_Cur_Step following the current frame.
     */
    private int m_Scale_Max_Step=0;
    private int m_Scale_Cur_Step=0;

    /**
     * Quick-time score kept on the hero. It is clamped to 0..20, and reaching 20 frees him.
     */
    public int QuickPress_key;

    /**
     * Animations 0 (walk), 1 (jump), 2 (holding the hero), 3 (land) and 4/5 (die) act as the
     * states. m_state is the index of the waypoint being walked to. Velocities use 8 fractional
     * bits: 1792 = 7<<8 is 7 pixels per frame.
     */
    private void UpdateJumpMan()
    {
        // A negative m_state would read m_params below index 2 as a waypoint id, so it is clamped.
        if( m_state < 0 )
        {
            m_state = 0;
        }

        switch ( _nCrtAnim )
        {
            case 0:
            {
                boolean followByJump;
                int disX;
                // Positive disY means the hero is below this actor.
                int disY = cGame.s_assassin.m_pY - m_pY;
                // the hero is below and within reach: jump down onto him
                if( disY > 225 && ( disX = Math.abs( m_pX - cGame.s_assassin.m_pX ) ) < 150 && disY < 285 )
                {
                    // Example: disY=250, disX=100 gives SPEEDX=(700<<8)/250=716, about 2.8 px per
                    // frame, and 250/7 rounded up = 36 steps.
                    if( disY == 0 )
                        m_JumpMan_SPEEDX = 1792;
                    else
                        m_JumpMan_SPEEDX = (( disX * 7 ) << 8 ) / disY;

                    // The target sits 48 below the hero's Y and is then raised 13 pixels for every
                    // step of the jump.
                    m_dest_pX = cGame.s_assassin.m_pX;
                    m_dest_pY = cGame.s_assassin.m_pY + 48;
                    // Rounds the step count up, so a distance that is not a multiple of 7 still
                    // gets its last partial step.
                    m_Scale_Max_Step = disY / 7;
                    if( ( disY % 7 ) != 0 )
                        m_Scale_Max_Step += 1;
                    m_dest_pY += m_Scale_Max_Step * -13;
                    m_Scale_Cur_Step = 0;
                    followByJump = true;
                }
                else
                {
                    followByJump = false;
                }
                if( followByJump )
                {
                    SetAnim( 1 );
                    JumpManIsJumpToNextPoint = false;
                }
                else
                {
                    if( m_state < 4 )
                    {
                        // Only m_params[2..5] are read here, one per state 0..3.
                        Waypoint w = Waypoint.getWaypoint( m_params[ m_state + 2] );
                        if( w != null )
                        {
                            // The waypoint's low seven bits give its speed, reduced by the camera
                            // speed so that movement is measured relative to the scrolling view.
                            m_params[ 1] = ( w.speedY & 0x7F ) - cGame.s_camSpeed;
                            disX = w.m_pX - m_pX;
                            disY = w.m_pY - m_pY;

                            // A waypoint counts as reached once both axes are within one frame's
                            // movement. This stops the actor from overshooting and oscillating.
                            if( Math.abs( disX ) > m_params[ 1] || Math.abs( disY ) > m_params[ 1])
                            {
                                // The longer axis moves at full speed and the shorter one is
                                // scaled by the same ratio. Example: speed 4, dx=40, dy=10 gives
                                // vX=1024 and vY=10*1024/40=256.
                                if( Math.abs( disX ) > Math.abs( disY ) )
                                {
                                    if( disX < 0 )
                                    {
                                        m_flipX = true;
                                        m_vX = -( m_params[ 1] << 8 );
                                    }
                                    else
                                    {
                                        m_flipX = false;
                                        m_vX = ( m_params[ 1] << 8 );
                                    }

                                    if( Math.abs( disY ) < m_params[ 1] )
                                    {
                                        m_vY = 0;
                                    }
                                    else
                                    {
                                        if( disY < 0 )
                                            m_vY = -( Math.abs( disY ) * Math.abs( m_vX ) / Math.abs( disX ) );
                                        else
                                            m_vY = Math.abs( disY ) * Math.abs( m_vX ) / Math.abs( disX );
                                    }
                                }
                                else
                                {
                                    if( disY < 0 )
                                        m_vY = -( m_params[ 1] << 8 );
                                    else
                                        m_vY = ( m_params[ 1] << 8 );

                                    if( Math.abs( disX ) < m_params[ 1] )
                                    {
                                        m_vX = 0;
                                    }
                                    else
                                    {
                                        if( disX < 0 )
                                        {
                                            m_flipX = false;
                                            m_vX = -( Math.abs( disX ) * Math.abs( m_vY ) / Math.abs( disY ) );
                                        }
                                        else
                                        {
                                            m_flipX = true;
                                            m_vX = Math.abs( disX ) * Math.abs( m_vY ) / Math.abs( disY );
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // waypoint reached: go on to the next one
                                m_state++;
                                // At m_state 4 no new waypoint is fetched, so w is still the one
                                // just reached.
                                if( m_state < 4 )
                                {
                                    w = Waypoint.getWaypoint( m_params[ m_state + 2] );
                                }

                                // A non-zero anim on the waypoint asks for a hop rather than a
                                // walk to it.
                                if( w != null && w.anim != 0 )
                                {
                                    SetAnim( 1 );
                                    JumpManIsJumpToNextPoint = true;
                                }
                            }
                        }
                        else
                        {
                            // A missing waypoint ends that leg at once. m_params[0] values 0 and 2
                            // set the facing; any other value leaves it unchanged.
                            m_vX = 0;
                            m_vY = 0;
                            m_state++;
                            switch ( m_params[ 0] )
                            {
                                case 0:
                                    m_flipX = true;
                                    break;
                                case 2:
                                    m_flipX = false;
                                    break;
                            }
                        }
                    }
                    else
                    {
                        // path finished: jump towards the hero within a limited range
                        SetAnim( 1 );
                        JumpManIsJumpToNextPoint = false;
                        // Positive dis values mean the hero lies to the left or above.
                        disX = m_pX - cGame.s_assassin.m_pX;
                        disY = m_pY - cGame.s_assassin.m_pY;
                        if( disX < 0 )
                        {
                            // Moves toward the hero by at most 150 horizontally and 285
                            // vertically, and stops at the hero if he is closer than that.
                            m_dest_pX = m_pX + 150;
                            if( m_dest_pX > cGame.s_assassin.m_pX )
                                m_dest_pX =cGame.s_assassin.m_pX;
                        }
                        else
                        {
                            m_dest_pX = m_pX - 150;
                            if( m_dest_pX < cGame.s_assassin.m_pX )
                                m_dest_pX =cGame.s_assassin.m_pX;
                        }
                        if( disY < 0 )
                        {
                            m_dest_pY = m_pY + 285;
                            if( m_dest_pY > cGame.s_assassin.m_pY )
                                m_dest_pY =cGame.s_assassin.m_pY;
                        }
                        else
                        {
                            m_dest_pY = m_pY - 285;
                            if( m_dest_pY < cGame.s_assassin.m_pY )
                                m_dest_pY =cGame.s_assassin.m_pY;
                        }
                        // From here the speed and step count are computed exactly as in the
                        // in-range leap above, but from the clamped target.
                        m_dest_pY += 48;
                        int _m_dest_pX = Math.abs( m_pX - m_dest_pX ) ;
                        int _m_dest_pY = Math.abs( m_pY - m_dest_pY ) ;
                        if (_m_dest_pY == 0)
                            m_JumpMan_SPEEDX = 1792;
                        else
                            m_JumpMan_SPEEDX = (( _m_dest_pX * 7 ) << 8 ) / _m_dest_pY;
                        m_Scale_Max_Step = _m_dest_pY / 7;
                        if( ( _m_dest_pY % 7 ) != 0 )
                            m_Scale_Max_Step += 1;
                        m_dest_pY += m_Scale_Max_Step * -13;
                        m_Scale_Cur_Step = 0;
                    }
                }
                break;
            }
            case 1:
            {
                int disX;
                int disY;
                // A hop reads m_params[m_state+2] again, so m_state must still point at the
                // waypoint being hopped to.
                if( JumpManIsJumpToNextPoint )
                {
                    Waypoint w = Waypoint.getWaypoint( m_params[ m_state + 2] );
                    disX = w.m_pX - m_pX;
                    disY = w.m_pY - m_pY;
                    // Counts the frames left after the current one. Example: 8 frames at frame 3
                    // leaves 4, so dx=40 gives vX=40*256/4=2560, which is 10 px per frame.
                    int step_inout = _sprite.GetAFrames( _nCrtAnim );
                    step_inout = step_inout - 1 - _nCrtAFrame;

                    // At the end of the animation the position snaps exactly onto the waypoint, so
                    // rounding in the per-frame velocities does not build up.
                    if( IsAnimEnded() )
                    {
                        m_state++;
                        m_pX = w.m_pX;
                        m_pY = w.m_pY;
                        SetAnim( 0 );
                        m_vX = 0;
                        m_vY = 0;
                    }
                    else
                    {
                        m_vX = ( disX << 8 ) / step_inout;
                        m_vY = ( disY << 8 ) / step_inout;
                    }
                    break;
                }

                disX = m_dest_pX - m_pX;
                disY = m_dest_pY - m_pY;
                // Once the step budget runs out, the target is set to the -1 sentinel. The jump
                // then ends below even if the target was never reached.
                m_Scale_Cur_Step ++;
                if( m_Scale_Cur_Step > m_Scale_Max_Step ){
                    m_Scale_Cur_Step = m_Scale_Max_Step;
                    m_dest_pX = -1;
                    m_dest_pY = -1;
                }
                if( m_dest_pX != -1 || m_dest_pY != -1 )
                {
                    // Within 7 pixels the axis snaps to the target, because a full step of speed
                    // would overshoot it.
                    if( Math.abs(disX) < 7 )
                    {
                        m_vX = 0;
                        m_pX = m_dest_pX;
                    }
                    else
                    {
                        if( disX > 0 ){
                            m_vX=m_JumpMan_SPEEDX;
                        }else
                            m_vX=-m_JumpMan_SPEEDX;
                    }

                    if( Math.abs(disY)<7 )
                    {
                        m_vY = 0;
                        m_pY = m_dest_pY;
                    }
                    else{
                        if( disY > 0 )
                            m_vY = 1792;
                        else
                            m_vY = -1792;
                    }
                }

                // Contact is tested with the rects from the current frame. God mode skips the grab
                // completely.
                if( !cAssassin.s_playerIsGod && IsRectCrossing( _rect, cGame.s_assassin._rect ) )
                {
                    // caught the hero
                    m_pX = cGame.s_assassin.m_pX;
                    m_pY = cGame.s_assassin.m_pY;

                    SetAnim( 2 );
                    // The hero gets 30 frames to escape.
                    m_Timer = 30;
                    m_dest_pX = -1;
                    m_dest_pY = -1;
                }
                else if( ( m_pX == m_dest_pX && m_pY == m_dest_pY ) || (m_dest_pX == -1 && m_dest_pY == -1) )
                {
                    // The sentinel case and an exact arrival both lead to landing. The landing
                    // animation's frame count becomes the new step budget.
                    m_vX = 0;
                    m_vY = 0;
                    m_dest_pX = -1;
                    m_dest_pY = -1;
                    SetAnim( 3 );
                    m_Scale_Max_Step = _sprite.GetAFrames( _nCrtAnim );
                    m_Scale_Cur_Step = 0;
                }
                break;
            }
            case 2:
            {
                // holding the hero: he breaks free by tapping the icon or pressing keys quickly
                m_vX = cGame.s_assassin.m_vX;
                m_vY = cGame.s_assassin.m_vY;
                m_pY = cGame.s_assassin.m_pY;

                // The icon is rebuilt when it is missing, belongs to another sprite or has left
                // animation 0. It is then moved to the camera offset every frame so that it stays
                // fixed on screen.
                if( cGame.s_assassin._key == null
                        || cGame.s_assassin._key._sprite != cGame.s_sprites[ 70 ]
                        || cGame.s_assassin._key._nCrtAnim != 0 )
                {
                    cGame.s_assassin.DestroyKeyActor();
                    ((cActor) cGame.s_assassin).AddTouchQteIcon( cGame.s_cameraX + 240, cGame.s_cameraY + 160 );
                }

                cGame.s_assassin._key.m_pX = cGame.s_cameraX + 240;
                cGame.s_assassin._key.m_pY = cGame.s_cameraY + 160;

                // m_Timer counts down once per frame. The escape checks below run only while it is
                // positive.
                if( m_Timer > 0 )
                {
                    m_Timer--;
                    m_disableKeyWhenAssassinFly=true;

                    cGame.s_assassin.SetAnim( 15 );

                    // Forces a fixed scale for the hero during the grab, but only if scaling is
                    // enabled.
                    if( m_HeroNeedScale ){
                        m_HeroScaleDefaultIsZoomIn=false;
                        m_HeroScaleZoomIn=false;
                        m_HeroScaleDelay=999;
                        m_HeroScale_Limit_Value=100;
                    }

                    if( ((cActor) cGame.s_assassin).pointerDragInQteIcon() ){
                        cGame.s_assassin._key.SetAnim( 1 );
                    }
                    // A tap inside the icon scores 9. In a frame with no new key this nets 8,
                    // because the else branch below also subtracts 1.
                    if( ((cActor) cGame.s_assassin).pointerInQteIcon() )
                        cGame.s_assassin.QuickPress_key += 9;

                    if( cGame.s_assassin.QuickPress_key <= 0 )
                    {
                        cGame.s_assassin.QuickPress_key = -1;
                    }
                    // Only one key scores per frame, and only if it differs from the last scoring
                    // key. Holding or repeating one key decays the score by 1 per frame instead.
                    // Example: 4112, then 8256, then 4112 on three frames gives 8, 16, 24, which
                    // is capped to 20 and frees the hero.
                    if( old_QuickKey!= 4112 && cGame.IsKeyPressed( 4112 ) )
                    {
                        old_QuickKey=4112;
                        cGame.s_assassin.QuickPress_key += 8;
                    }
                    else if( old_QuickKey!= 8256 && cGame.IsKeyPressed( 8256 ) )
                    {
                        old_QuickKey=8256;
                        cGame.s_assassin.QuickPress_key += 8;
                    }
                    else
                    {
                        cGame.s_assassin.QuickPress_key--;
                    }

                    // The score never stays below 0, so idle frames cannot build up a debt.
                    if( cGame.s_assassin.QuickPress_key < 0 )
                        cGame.s_assassin.QuickPress_key = 0;

                    boolean bNeedStop;
                    if( cGame.s_assassin.QuickPress_key >= 20 )
                    {
                        cGame.s_assassin.QuickPress_key = 20;
                        bNeedStop = true;
                    }
                    else
                    {
                        bNeedStop = false;
                    }

                    if( bNeedStop )
                    {
                        // The score is reset so that the next grab starts from zero.
                        cGame.s_assassin.QuickPress_key=0;
                        cGame.AddStatistic( 0 );
                        m_disableKeyWhenAssassinFly = false;
                        cGame.s_assassin.DestroyKeyActor();
                        cGame.s_assassin.SetAnim( 9 );

                        // Every actor of type 64 that is in its hold animation lets go, not just
                        // this one, so several holders are all released by one escape.
                        for( int i = 0; i < cGame.s_paint_actors_num; i++ )
                        {
                            if( cGame.s_paintActors[ i ].m_actorType == 64 && cGame.s_paintActors[ i ]._nCrtAnim == 2 )
                            {
                                cGame.s_paintActors[ i ].m_vX = 0;
                                cGame.s_paintActors[ i ].m_vY = 0;

                                if( cGame.s_paintActors[ i ].m_params[ 6 ] == 0 )
                                    cGame.s_paintActors[ i ].SetAnim( 4 );
                                else
                                    cGame.s_paintActors[ i ].SetAnim( 5 );
                                // The frame count comes from this actor's sprite and animation,
                                // not from the one being changed.
                                cGame.s_paintActors[ i ].m_Scale_Max_Step = _sprite.GetAFrames( _nCrtAnim );
                                cGame.s_paintActors[ i ].m_Scale_Cur_Step = 0;
                            }
                        }
                    }
                }
                else
                {
                    // time is up: the hero is killed
                    cAssassin.setHeroDamage( 999 );
                    // Removing the icon and clearing the key lock here keeps the hero from being
                    // left with input disabled after he dies.
                    cGame.s_assassin.DestroyKeyActor();
                    m_disableKeyWhenAssassinFly=false;
                    if( m_params[ 6 ] == 0 )
                        SetAnim( 4 );
                    else
                        SetAnim( 5 );
                }

                break;
            }
            // Death animations clear the hero's score and then fall through into the landing code,
            // so both share the removal at animation end.
            case 4:
            case 5:
                cGame.s_assassin.QuickPress_key = 0;
            case 3:
                {
                    m_vX = 0;
                    m_vY = 0;
                    // Keeps m_Scale_Cur_Step equal to the frame index while m_Scale_Max_Step holds
                    // the frame count.
                    m_Scale_Cur_Step = _nCrtAFrame;

                    if( IsAnimEnded() )
                    {
                        // Animation 15 is the one set during the grab. Restoring animation 4 here
                        // prevents the hero from staying stuck in it after the holder is removed.
                        if( cGame.s_assassin._nCrtAnim == 15 )
                            cGame.s_assassin.SetAnim( 4 );

                        cGame.RemoveActor( this );
                    }
                }
                break;
        }
    }

    /**
     * Animation 0 is the hanging and falling phase and animation 1 is the landed phase, which ends
     * in removal. The hero is attached by setting his _link to this lamp. While he hangs, his
     * position is derived from the lamp's every frame.
     */
    private void UpdateLamp()
    {
        // The UIDs in [4] and [5] are resolved into the start X [2] and end X [3] once, then set
        // to -1 so that the lookup is not repeated. The start actor is also remembered, and only
        // while the lamp is still in animation 0.
        if( m_params[ 4] != -1 && _nCrtAnim == 0 )
        {
            cActor actor = cGame.GetActorByUID( m_params[ 4] );
            if( actor != null )
            {
                m_params[ 2] = actor.m_pX;
                s_enemyStandOnItem = actor;
            }
            m_params[ 4] = -1;
        }

        if( m_params[ 5] != -1 )
        {
            cActor actor = cGame.GetActorByUID( m_params[ 5] );
            if( actor != null )
            {
                m_params[ 3] = actor.m_pX;
            }
            m_params[ 5] = -1;
        }

        // The cinematic is advanced before the state logic, so checks of s_cinematicsFrameTime
        // below see this frame's value.
        if( IsCinematicRunning() )
        {
            UpdateCinematic();
        }

        switch ( _nCrtAnim )
        {
        case 0:
            // m_vY == 0 means the lamp is not yet falling. A falling lamp can no longer be grabbed
            // or steered.
            if( IsRectCrossing( cGame.s_assassin._rect, _rect ) && m_vY == 0 )
            {
                if( cGame.s_assassin._link == this )
                {
                    // Key 16388, or key 2 when facing flipped or key 8 when not, launches the hero
                    // off the lamp.
                    if( cGame.IsKeyPressed( 16388 )
                            || ( cGame.s_assassin.m_flipX && cGame.IsKeyPressed( 2 ) )
                            || ( !cGame.s_assassin.m_flipX && cGame.IsKeyPressed( 8 ) ) )
                    {
                        // the hero jumps off and the lamp falls
                        cGame.s_assassin.SetAnim( 157 );
                        // Places the hero 30 above his rect's top and launches him at 12 px per
                        // frame horizontally and 15 upward (3072 and 3840 in 8.8 fixed point).
                        cGame.s_assassin.m_pY = cGame.s_assassin._rect[ 1] - 30;
                        cGame.s_assassin.m_vX = ( cGame.s_assassin.m_flipX ? -1 : 1 ) * 3072;
                        cGame.s_assassin.m_vY = -3840;
                        ((cActor) cGame.s_assassin).addLink( null );

                        StopSlowMotion();

                        EndCinematic$13462e();
                        s_curCinematicID = -1;

                        // Releasing the hero also drops the lamp with the same initial speed and
                        // gravity as a normal fall.
                        m_vY = 512;
                        m_aY = 1536;
                    }
                    else if( cGame.IsKeyPressed( 33024 ) )
                    {
                        cGame.s_assassin.SetAnimFallDown( 0 );
                    }
                    else if( cGame.s_assassin._nCrtAnim != 43 )
                    {
                        // swing along an arc between both end points
                        int abs = Math.abs( m_pX - ( m_params[ 3] + m_params[ 2] >> 1 ) );
                        // Because + binds tighter than >>, these compute the midpoint
                        // (start+end)/2 and half the span (end-start)/2.
                        int half = m_params[ 3] - m_params[ 2] >> 1;
                        // The lamp sags 10 pixels at the midpoint and none at the ends. Example:
                        // start 100, end 300, x=250 gives (100-50)*10/100 = 5 below base Y.
                        m_pY = ( half - abs ) * 10 / half + m_params[ 1];

                        // The hero faces along the travel direction from start to end.
                        if( m_params[ 2] < m_params[ 3] )
                            cGame.s_assassin.m_flipX = false;
                        else
                            cGame.s_assassin.m_flipX = true;

                        if( cGame.s_assassin._nCrtAnim != 164 )
                        {
                            cGame.s_assassin.m_aY = cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
                            cGame.s_assassin.SetAnim( 164 );
                            // The rect is refreshed after the animation change, because its height
                            // is used below to hang the hero 25 pixels under the lamp.
                            cGame.s_assassin.GetRect();
                        }
                        cGame.s_assassin.m_pX = m_pX;
                        cGame.s_assassin.m_pY = m_pY + 25 +
                                                ( cGame.s_assassin._rect[ 3] - cGame.s_assassin._rect[ 1] );
                    }
                }

                // A finished cinematic (frame time -2) blocks a re-grab, so the hero cannot
                // restart it.
                if( cGame.s_assassin._link != this
                    && m_vY == 0 && s_cinematicsFrameTime != -2 )
                {
                    // Switching from another lamp ends that lamp's cinematic first, so that two
                    // cinematics never run together.
                    if( cGame.s_assassin._link != null )
                    {
                        if( cGame.s_assassin._link.m_actorType == 40 )
                        {
                            cGame.s_assassin._link.EndCinematic$13462e();
                        }
                    }

                    cGame.s_assassin.m_aY = cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;

                    ((cActor) cGame.s_assassin).addLink( this );
                    cGame.s_assassin.SetAnim( 164 );

                    cGame.s_assassin.GetRect();
                    cGame.s_assassin.m_pX = m_pX;
                    cGame.s_assassin.m_pY = m_pY + 25 +
                                            ( cGame.s_assassin._rect[ 3] - cGame.s_assassin._rect[ 1] );


                    // InitCinematic runs before StartCinematic, which is passed s_curCinematicID
                    // rather than the index.
                    int nIndex = cGame.GetCinemiticIndex( m_params[ 0] );
                    InitCinematic( nIndex );

                    StartCinematic( s_curCinematicID );

                }
            }

            // passed the end point or the cinematic finished: start falling
            if( ( ( m_params[ 2] > m_params[ 3] && m_pX < m_params[ 3] )
                    || ( m_params[ 2] < m_params[ 3] && m_pX > m_params[ 3] ) )
                    || ( s_curCinematicID != -1 && s_cinematicsFrameTime == -2 ) )
            {
                // The m_vY check makes the fall start only once, even though the trigger condition
                // stays true on later frames.
                if( m_vY == 0 )
                {
                    s_curCinematicID = -1;

                    m_vY = 512;

                    if( cGame.s_assassin._link == this )
                    {
                        if( cGame.s_assassin._nCrtAnim == 164 )
                            cGame.s_assassin.SetAnimFallDown( 0 );
                    }
                }
            }

            // Leaving the lamp's rect, by jumping or falling, drops the hero's link. This lets the
            // grab test above run again.
            if( cGame.s_assassin._link == this
                && !IsRectCrossing( cGame.s_assassin._rect, _rect ) )
            {
                ((cActor) cGame.s_assassin).addLink( null );
            }

            if( m_vY != 0 )
            {
                // Gravity applies while falling. The speed is capped at 2048, which is 8 px per
                // frame.
                m_aY = 1536;

                if( m_vY > 2048 )
                    m_vY = 2048;

                if( isOnGround() )
                {
                    SetAnim( 1 );
                }
                else
                {
                    // the falling lamp kills an enemy it hits
                    for( int i = 0; i < cGame.s_paint_actors_num; i++ )
                    {
                        // Empty slots in the paint list are skipped.
                        if( cGame.s_paintActors[ i ] == null ) continue;

                        // Only the first overlapping type-11 actor is killed. The lamp then stops
                        // in animation 1, so it cannot hit twice.
                        if( cGame.s_paintActors[ i ].m_actorType == 11
                                && IsRectCrossing( cGame.s_paintActors[ i ]._rect, _rect ) )
                        {
                            setEnemyDeadAnim( cGame.s_paintActors[ i ] );
                            SetAnim( 1 );
                            break;
                        }
                    }
                }
            }
            break;
        case 1:
            // Landing stops all vertical motion. The actor is removed when the landing animation
            // ends.
            m_aY = m_vY = 0;
            if( IsAnimEnded() )
            {
                cGame.RemoveActor( this );
            }
            break;
        }

    }
    /**
     * m_params[2] is the phase (0 or 1) and m_params[3] the time spent in it. Phase 0 lasts longer
     * than m_params[1] and phase 1 lasts longer than m_params[0]. Flag 0x80 is set in phase 0 and
     * cleared in phase 1.
     */
    private void UpdateLampLight()
    {
        // Counts elapsed time rather than frames, so the phase lengths do not depend on frame
        // rate.
        m_params[ 3] += GLLib.s_game_frameDT;

        // toggle between on and off after the configured durations
        if( m_params[ 2] == 0 )
        {
            // The comparison is strict, so a phase lasts until the counter exceeds its limit. The
            // counter restarts from 0.
            if( m_params[ 3] > m_params[ 1] )
            {
                m_params[ 2] = 1;
                m_params[ 3] = 0;
                _flags &= ~0x80;
            }
        }
        else if( m_params[ 2] == 1 )
        {
            if( m_params[ 3] > m_params[ 0] )
            {
                m_params[ 2] = 0;
                m_params[ 3] = 0;
                _flags |= 0x80;
            }
        }

        // Acts only in phase 1, and only while the hero overlaps and his state has bit 0x100 set.
        if( m_params[ 2] != 0
            && IsRectCrossing( cGame.s_assassin._rect, _rect )
            && ( ( cGame.s_assassin.m_state & 0x100 ) != 0 ) )
        {
            // Adds 10 per frame, capped at 120. From 0 the hero hits the cap after 12 frames.
            cGame.s_assassin.m_params[ 1] += 10;
            if( cGame.s_assassin.m_params[ 1] >= 120 )
                cGame.s_assassin.m_params[ 1] = 120;
        }
    }
}
