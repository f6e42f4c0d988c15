/*
 * Runs one game object's per-frame step. Update first applies global gates such as game state,
 * pauses, freezes and slow motion, and advances the animation. It then steps fixed-point motion
 * and dispatches on m_actorType to a routine for that type. The type-11 sword guard's state
 * machine is written inline and keyed on its current animation number. Finally it refreshes the
 * hit rectangle, copies facing into _flags and resolves collision against the hero. Actors share
 * static fields (slow motion, global freeze, finisher and quick-press targets) and many cGame
 * globals, so one actor's update can change how others behave in the same frame.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
    /**
     * Enemy currently offering the hero a timed finishing input. A guard in animation 12 sets it
     * when it counters the hero under its finisher rule. It is cleared when that guard's death
     * animation ends or its quick-press sequence succeeds, so at most one actor holds it at a
     * time.
     */
    public static cActor s_HeroMoveToEnemy;
    /**
     * Divisor used while s_slowMotion is set. Animation advances only on frames whose number is a
     * multiple of it, and velocity and acceleration are divided by it each frame. It must be
     * nonzero whenever slow motion is on, or the modulo and divisions throw.
     */
    private static int s_SlowFactor;
    /**
     * Guard that last ran animation 5. It is cleared when a guard enters the fall animation 25 or
     * is killed by a stab trap.
     */
    public static cActor s_Target;
    private static boolean s_slowMotion;
    /**
     * Guard picked when the hero, in animation 297 and within 12 px of it, holds the key mask
     * 65568.
     */
    public static cActor s_scanActor = null;
    /**
     * When true, a hero standing close to a guard under cinematic control does not by proximity
     * alone break the guard out of it. Being seen or touched by the hero's attack rectangle still
     * does.
     */
    public static boolean IsInHideRange = false;
    /**
     * Full health per difficulty, indexed by cGame.s_difficulty, so only indexes 0 to 2 are valid.
     * Half of the entry is the finisher threshold for guards with m_params[0] == 0. For example,
     * difficulty 1 gives 400 / 2 = 200.
     */
    public static final int[] ENEMY_MAX_BLOOD = {300, 400, 500};
    /**
     * Guard currently running the quick-press sequence with the hero. It is set on entering
     * animation 175 and cleared when that sequence succeeds, fails or is aborted.
     */
    public static cActor ActorBeQte;
    /**
     * While set, animation stops for every actor, and motion and behaviour stop for every actor
     * type except 10.
     */
    private static boolean freezeAllSprite;
    /**
     * Countdown for the quick-press sequence. It is set to 40 when the sequence starts and forced
     * to 0 on success. Reading 0 while the guard is still in animation 175 counts as failure.
     */
    public int QuickPress_key;
    public cActor _extraLink;
    /**
     * Frame index within the current animation. Together with _nCrtTime == 0 it marks the first
     * tick of a frame, which is where one-shot sounds and effects fire.
     */
    public int _nCrtAFrame;
    public int _nCrtTime;
    /**
     * Set at the start of every movement step. While it is still set after the type routine,
     * GetRect recomputes the rectangle.
     */
    private boolean _rectNeedUpdate;
    public cActor _son;
    public int m_aX;
    public int m_aY;
    /**
     * Cinematic switches. Entry 7 must be true before noticing the hero can break a guard out of
     * cinematic control.
     */
    public boolean[] m_cinematic_param;
    /**
     * Tile values sampled just left and right of a guard's rectangle when it releases the hero. A
     * value below 12 picks that side as the hero's drop point.
     */
    public int s_assPhyLeft;
    public int s_assPhyRight;
    /**
     * Actor found under this one by checkEnemyStandonItem. When it is of type 51 and moving, its
     * horizontal velocity is copied so the guard rides along.
     */
    private cActor s_enemyStandOnItem;
    /**
     * Read by type 18 to bounce vertically off a ceiling after CheckEnvironment.
     */
    public boolean s_faceWallTop;
    public boolean s_onGround;
    public int _nCrtPrevAnim = -1;
    public int _nCrtAnim = -1;
    /**
     * Targets. A nonzero m_dest_pX sends a guard from animation 5 into 4, and m_dest_pY is the
     * height a guard in animation 169 rises to.
     */
    public int m_dest_pX = 0;
    public int m_dest_pY = 0;
    private boolean isInCinematicControl = false;
    /**
     * Set once a guard enters walking animation 3. From then on the patrol turn logic runs in
     * animations 2, 3 and 92, and reaching a ledge during a chase returns the guard to walking
     * rather than standing.
     */
    private boolean isWalk = false;
    /**
     * Frames to hold the animation. Values 1 to 99 count down once per frame; 100 and above, up to
     * the byte limit of 127, hold without counting. Trace from 1: it drops to 0, the zero test
     * then drops it to -1, and animation resumes on the next frame.
     */
    private byte m_freezeCount = 0;
    /**
     * When true, a patrolling guard skips its alert test and is not checked against normal attacks
     * while idle or walking.
     */
    private boolean m_enemyBlind = false;
    /**
     * Cinematic driving this actor, or -1 when none; only the type-11 branch reads it here.
     */
    public int s_curCinematicID = -1;
    /**
     * Unique id. Interaction tracking compares it, and other actors point at this one through it
     * in m_params[7] and m_params[21].
     */
    public int m_uniID;
    /**
     * Pixel position. _posX and _posY hold the same position with 8 fractional bits, so _posX >> 8
     * == m_pX after each motion step.
     */
    public int m_pX;
    public int m_pY;
    public int _posX;
    public int _posY;
    public int m_actorType;
    public boolean m_flipX;
    /**
     * Bit field. Bit 1 is rewritten from m_flipX each movement step. Bit 512 keeps an actor moving
     * and behaving while a cinematic holds the others.
     */
    public int _flags;
    public ASprite _sprite;
    public int m_z_order;
    public int m_state;
    public int m_blood;
    /**
     * Settings read by the guard code. [0] is the finisher rule, [2] the height where a fall began
     * (-1 when not falling) and [3] the patrol home x. [5] and [6] are the left and right patrol
     * limits in 30 px tiles, and [7] a linked actor's UID. [14] is the kind tested with
     * enemyBeTopKilled, and [21] the UID of an actor released on death.
     */
    public int[] m_params;
    public int m_subState;
    public int m_Timer;
    /**
     * Velocity in 1/256 px per frame, so 2048 moves 8 px per frame and 512 moves 2.
     */
    public int m_vX;
    public int m_vY;
    /**
     * Body rectangle as {left, top, right, bottom}; width is right minus left, as used when
     * placing the released hero.
     */
    public int[] _rect;
    /**
     * Attack rectangle in the same layout. For the hero's attack rectangle, left equal to right is
     * treated as no attack.
     */
    public int[] _rectAtt;

    /**
     * Per-frame update: advances the animation, moves the actor, runs the
     * behaviour of its actor type and handles collision with the hero.
     */
    public final void Update() {
        // Game state 14 stops every actor. A type-21 actor also stands still during dialog type 9
        // once a control actor exists, so it skips even animation.
        if (GLLib.s_game_state == 14 || m_actorType == 21 && cGame.s_Control != null && cGame.s_dialogType == 9) {
            return;
        }
        // While animations are globally paused, only actors using cGame.s_sprites[13] keep
        // animating. Motion and behaviour below still run for all.
        if (!cGame.s_pauseAnim || _sprite == cGame.s_sprites[13]) {
            // A positive freeze count replaces the animation step for this frame, so the animation
            // stays on its frame until the count runs out.
            if (m_freezeCount > 0) {
                if (m_freezeCount < 100) {
                    m_freezeCount--;
                }
                if (m_freezeCount == 0) {
                    m_freezeCount--;
                }
            } else if (!freezeAllSprite && _nCrtAnim >= 0 && (!s_slowMotion || GLLib.s_game_currentFrameNB % s_SlowFactor == 0)) {
                UpdateSpriteAnim();
            }
            // Non-hero actors call resetFreezeCount on every such frame unless a cinematic is
            // running. The hero (type 0) never does so here.
            if (cGame.s_Control == null || (cGame.s_Control != null && !cGame.s_Control.IsCinematicRunning())) {
                if (m_actorType != 0) {
                    resetFreezeCount();
                }
            }
        }
        // Raised before behaviour runs so the final GetRect sees this frame's movement, even when
        // the type routine does not refresh the rectangle itself.
        _rectNeedUpdate = true;
        // While a locked door is active, every actor skips motion, behaviour, rectangle refresh
        // and collision; only the animation step above still runs.
        if (!cGame.m_HasLockedDoor) {
            // During a cinematic, or game state 21 with dialog type 9, actors without bit 512 stay
            // still, except the control actor. In that case the hero only gives its sword light
            // bit 128. Dying guards set bit 512 so their death animations can finish meanwhile.
            if ((_flags & 512) == 0 && cGame.s_Control != this && ((cGame.s_Control != null && cGame.s_Control.IsCinematicRunning()) || (GLLib.s_game_state == 21 && cGame.s_dialogType == 9))) {
                if (m_actorType == 0 && cGame.s_SwordLight != null) {
                    cGame.s_SwordLight._flags |= 128;
                }
            } else if (!freezeAllSprite || m_actorType == 10) {
                // Slow motion scales movement for every actor except type 10 in level type 3.
                if (s_slowMotion && (cGame.LEVEL_TYPE[cGame.s_level] != 3 || m_actorType != 10)) {
                    // Carries any direct write to m_pX into _posX while keeping the fraction. For
                    // example, _posX 25728 (100.5 px) with m_pX set to 110 becomes 25728 + (10 <<
                    // 8) = 28288, which is 110.5 px. Without this step, the recompute of m_pX
                    // below would undo such writes.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    // Position moves by the old velocity before acceleration is added.
                    // Acceleration is then cleared, so m_aX/m_aY act for one frame only and must
                    // be set again to keep pushing. Division truncates toward zero: 2048 / 2 =
                    // 1024 but 3 / 2 = 1.
                    _posX += m_vX / s_SlowFactor;
                    _posY += m_vY / s_SlowFactor;
                    m_vX += m_aX / s_SlowFactor;
                    m_vY += m_aY / s_SlowFactor;
                    m_aY = 0;
                    m_aX = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                } else {
                    // Normal speed follows the same order: sync fraction, move by velocity, add
                    // acceleration, clear acceleration, then recompute pixels.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    _posX += m_vX;
                    _posY += m_vY;
                    m_vX += m_aX;
                    m_vY += m_aY;
                    m_aY = 0;
                    m_aX = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                }
                // Level type 3 converts map coordinates after motion and before behaviour, so type
                // routines see converted values.
                if (cGame.LEVEL_TYPE[cGame.s_level] == 3) {
                    changeMapPosToScreenPos_SL();
                }
                switch (m_actorType) {
                    // Type 0 runs the hero routine on cGame.s_assassin rather than on this, so
                    // hero logic always targets the global hero.
                    case 0:
                        cGame.s_assassin.UpdateAssassin();
                        break;
                    case 1:
                        UpdateCitizen();
                        break;
                    case 2:
                        UpdateRecordPoint();
                        break;
                    case 3:
                        // Type 3 idles in animation 0 or 2 until the hero's rectangle touches it.
                        // It then plays the one-shot 1 or 3 with sound 15, and removes itself when
                        // that animation ends. Touching it in animation 2 also puts the hero into
                        // animation 91.
                        switch (_nCrtAnim) {
                            case 0:
                                if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                                    SetAnim(1);
                                    cGame.PlaySound(15);
                                }
                                break;
                            case 1:
                                if (IsAnimEnded()) {
                                    cGame.RemoveActor(this);
                                }
                                break;
                            case 2:
                                if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                                    SetAnim(3);
                                    cGame.s_assassin.SetAnim(91);
                                    cGame.PlaySound(15);
                                }
                                break;
                            case 3:
                                if (IsAnimEnded()) {
                                    cGame.RemoveActor(this);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        UpdateAssistant();
                        break;
                    case 5:
                        UpdateControl();
                        break;
                    case 6:
                        UpdateEagle();
                        break;
                    case 7:
                        switch (_nCrtAnim) {
                            case 0:
                                // Type 7 in animation 0 captures a touching hero who cannot block.
                                // It switches to 1 and sets hero bit 64, then pins the hero at the
                                // centre of its rectangle with the same facing and no velocity or
                                // acceleration.
                                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && !cGame.s_assassin.canBlockEnemy()) {
                                    SetAnim(1);
                                    cGame.s_assassin.SetAnim(313);
                                    cGame.s_assassin._flags |= 64;
                                    // `+` binds tighter than `>>`, so this is the midpoint (left +
                                    // right) / 2; for example, 100 and 140 give 120.
                                    cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                                    cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
                                    cGame.s_assassin.m_flipX = this.m_flipX;
                                    cActor assassin = cGame.s_assassin;
                                    cGame.s_assassin.m_vY = 0;
                                    assassin.m_vX = 0;
                                    cGame.s_assassin.m_aY = 0;
                                    assassin.m_aX = 0;
                                }
                                break;
                            case 1:
                                // While 1 plays, the hero stays centred and shows the same frame
                                // index. At the end type 7 returns to 0, and the hero falls with
                                // 3072 (12 px per frame) of horizontal speed, signed by this
                                // actor's facing.
                                cGame.s_assassin._flags |= 64;
                                GetRect();
                                cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                                cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
                                cGame.s_assassin._nCrtAFrame = _nCrtAFrame;
                                if (IsAnimEnded()) {
                                    SetAnim(0);
                                    cGame.s_assassin.SetAnimFallDown(0);
                                    cGame.s_assassin.m_vX = this.m_flipX ? -3072 : 3072;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 8:
                        UpdateEffect();
                        break;
                    case 9:
                        UpdateBossCarLog();
                        break;
                    case 10:
                        UpdateEvent();
                        break;
                    case 11:
                    case 17:
                    case 23:
                    case 47:
                    case 50:
                    case 73: {
                        // Shared preamble for guard-like types before each type's own routine;
                        // dead guards keep their last rectangle.
                        if (!isEnemyDead()) {
                            GetRect();
                        }
                        // Sound 27 fires once per animation, on the first tick of frame 1, for
                        // these animations (85 only once health is gone), and only while on
                        // screen.
                        if ((_nCrtAnim == 21 || _nCrtAnim == 0 || _nCrtAnim == 135 || _nCrtAnim == 20 || _nCrtAnim == 69 || _nCrtAnim == 106 || _nCrtAnim == 107 || _nCrtAnim == 164 || _nCrtAnim == 168 || _nCrtAnim == 94 || _nCrtAnim == 117 || _nCrtAnim == 78 || (_nCrtAnim == 85 && m_blood <= 0)) && OnScreenTest() && _nCrtAFrame == 1 && _nCrtTime == 0) {
                            cGame.PlaySound(27);
                        }
                        // Only one actor holds cAssassin.s_canBeAttack. The first attackable one
                        // in update order claims the free slot, and each actor releases only
                        // itself, so other attackable actors wait until it is free.
                        if (isCanBeAttacked() && cAssassin.s_canBeAttack == null) {
                            cAssassin.s_canBeAttack = this;
                        } else if (!isCanBeAttacked() && cAssassin.s_canBeAttack == this) {
                            cAssassin.s_canBeAttack = null;
                        }
                        // Breaking to this label skips all remaining guard logic and goes straight
                        // to the on-death link release after the switch.
                        enemyUpdate:
                        switch (m_actorType) {
                            case 11: {
                                // An alive guard overlapping the hero's detect box registers
                                // itself as interaction object 0. Otherwise, if the current
                                // interaction object carries this UID, the interaction is reset.
                                if (!isEnemyDead() && IsRectCrossing(_rect, cGame.s_assDetectBox)) {
                                    cGame.AddInteractionObj(this, 0, _rect);
                                } else if (cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == m_uniID) {
                                    cGame.ResetInteraction();
                                }
                                boolean istreatcollision = true;
                                // A guard under cinematic control breaks out when it sees the
                                // hero, or when its own rectangle meets the hero's attack
                                // rectangle. Closeness also counts: within 40 px horizontally and
                                // 50 vertically, with hero state bit 8 clear and IsInHideRange
                                // false (30 px across and 45 up qualifies). m_cinematic_param[7]
                                // must be true and the hero not in animation 267, 268 or 291.
                                if (s_curCinematicID != -1) {
                                    if ((CheckPlayerInsight() || (Math.abs(cGame.s_assassin.m_pX - m_pX) < 40 && Math.abs(cGame.s_assassin.m_pY - m_pY) < 50 && (cGame.s_assassin.m_state & 8) == 0 && !IsInHideRange) || IsRectCrossing(cGame.s_assassin._rectAtt, _rect)) && m_cinematic_param[7] && cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 267 && cGame.s_assassin._nCrtAnim != 291) {
                                        _flags &= -17;
                                        isInCinematicControl = false;
                                    }
                                    // While still controlled, the guard carries bit 16 and the
                                    // cinematic moves it; all collision, damage and AI below are
                                    // skipped for this frame.
                                    if (isInCinematicControl) {
                                        _flags |= 16;
                                        UpdateCinematic();
                                        istreatcollision = false;
                                    } else {
                                        // On leaving control, the cinematic is ended and the id
                                        // cleared. The guard goes to idle 2 unless it is in 117,
                                        // and drops to state 0 once in 2.
                                        EndCinematic$13462e();
                                        s_curCinematicID = -1;
                                        if (_nCrtAnim != 117) {
                                            SetAnim(2);
                                        }
                                        if (_nCrtAnim == 2) {
                                            m_state = 0;
                                        }
                                    }
                                }
                                if (istreatcollision) {
                                    // Velocity is zeroed here and assigned again by the animation
                                    // case below, so only what that case sets moves the guard in
                                    // the next frame's motion step. Animations 85 and 6 keep
                                    // horizontal velocity so their slide can carry over between
                                    // frames.
                                    if (!(_nCrtAnim == 85 || _nCrtAnim == 6)) {
                                        m_vX = 0;
                                    }
                                    m_vY = 0;
                                    // Once health is gone, any animation IsSwordGuardDeadAnim
                                    // rejects is replaced by 0, whose case below runs the death
                                    // sequence.
                                    if (m_blood <= 0 && !IsSwordGuardDeadAnim()) {
                                        SetAnim(0);
                                    }
                                    // Attacks from behind may kill the guard outright.
                                    boolean checkKilled;
                                    boolean checkAttacked;
                                    // Facing the hero starts both checks off; the animation cases
                                    // below may turn them on.
                                    if (!IsFaceTo(cGame.s_assassin)) {
                                        checkKilled = true;
                                        checkAttacked = true;
                                    } else {
                                        checkKilled = false;
                                        checkAttacked = false;
                                    }
                                    // m_subState comes from CheckPlayerPos except in animation 24;
                                    // the state-1 detection test near the end reads it.
                                    if (_nCrtAnim != 24) {
                                        m_subState = CheckPlayerPos();
                                    }
                                    // A linked citizen (type 1) in animation 1 is moved to 2 and
                                    // the link cleared, so this happens once; guards already in 92
                                    // skip it.
                                    if (m_params[7] != -1 && _nCrtAnim != 92) {
                                        cActor linked = cGame.GetActorByUID(m_params[7]);
                                        if (linked != null && linked.m_actorType == 1 && linked._nCrtAnim == 1) {
                                            linked.SetAnim(2);
                                            m_params[7] = -1;
                                        }
                                    }
                                    update_AertRect();
                                    boolean needAttackAI;
                                    // How the labels route control. `break enemyUpdate` skips the
                                    // stab, block, damage and AI logic. `break decided` jumps past
                                    // the defaults with needAttackAI (and maybe the checks)
                                    // already chosen. `break attacked` sets needAttackAI and
                                    // checkAttacked to true. A plain `break` sets needAttackAI
                                    // true and keeps checkAttacked from the facing test.
                                    decided:
                                    {
                                        attacked:
                                        {
                                            switch (_nCrtAnim) {
                                                case 0:
                                                case 106:
                                                case 107:
                                                case 135:
                                                    // Guards with UID 5000 or above are removed when
                                                    // this animation ends instead of staying as a body.
                                                    if (m_uniID >= 5000 && IsAnimEnded()) {
                                                        cGame.RemoveActor(this);
                                                        break enemyUpdate;
                                                    }
                                                    CheckEnvironment(true);
                                                    DestroyKeyActor();
                                                    // Bit 512 lets the death sequence keep running while
                                                    // a cinematic holds other actors.
                                                    _flags |= 512;
                                                    if (_son != null) {
                                                        _son = null;
                                                    }
                                                    m_vX = 0;
                                                    m_vY = 0;
                                                    // A body standing on a moving type-51 actor is
                                                    // carried along with it.
                                                    if (!(s_enemyStandOnItem == null || s_enemyStandOnItem.m_actorType != 51 || s_enemyStandOnItem.m_vX == 0)) {
                                                        m_vX = s_enemyStandOnItem.m_vX;
                                                    }
                                                    m_state = 2;
                                                    // On these frames, type-8 effects spawn 40 px above
                                                    // the feet at depth 300: animation 54, plus 67 when
                                                    // blood drawing is on.
                                                    if (_nCrtAnim == 106 && (_nCrtAFrame == 1 || _nCrtAFrame == 5 || _nCrtAFrame == 7)) {
                                                        AddRemoveAfterAnimEndedActor2(8, 54, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        }
                                                    }
                                                    if (_nCrtAnim == 107 && (_nCrtAFrame == 2 || _nCrtAFrame == 5)) {
                                                        AddRemoveAfterAnimEndedActor2(8, 54, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        }
                                                    }
                                                    // At the end, health is clamped to 0 and the hero's
                                                    // targeting pointers to this guard are cleared.
                                                    // Animations 106, 107 and 135 leave a body with bits
                                                    // 32 and 64 set, bit 16 cleared, and a mark one
                                                    // depth lower, 18 px right of x when flipped, left
                                                    // otherwise. Other animations chain into 139 and
                                                    // count statistic 0.
                                                    if (IsAnimEnded()) {
                                                        if (m_blood > 0) {
                                                            m_blood = 0;
                                                        }
                                                        if (!(s_HeroMoveToEnemy == null || s_HeroMoveToEnemy != this)) {
                                                            s_HeroMoveToEnemy = null;
                                                        }
                                                        if (!(cAssassin.s_AttackEnemy == null || cAssassin.s_AttackEnemy != this)) {
                                                            cAssassin.s_AttackEnemy = null;
                                                        }
                                                        if (_nCrtAnim == 106 || _nCrtAnim == 107 || _nCrtAnim == 135) {
                                                            _flags &= -17;
                                                            _flags |= 32;
                                                            _flags |= 64;
                                                            if (cGame.m_canDrawBlood) {
                                                                AddRemoveAfterAnimEndedActor2(8, 67, 2, m_flipX, m_flipX ? m_pX + 18 : m_pX - 18, m_pY, m_z_order - 1);
                                                            }
                                                        } else {
                                                            SetAnim(139);
                                                            cGame.AddStatistic(0);
                                                        }
                                                    }
                                                    break enemyUpdate;
                                                case 1:
                                                    // Animation 1 first turns toward the hero while in
                                                    // state 0 (flipX is true when the hero is to the
                                                    // right). It then moves 8 px per frame signed by
                                                    // facing, and ends in the fall animation 25.
                                                    if (m_state == 0) {
                                                        m_flipX = cGame.s_assassin.m_pX - m_pX > 0;
                                                    }
                                                    m_vX = m_flipX ? 2048 : -2048;
                                                    if (IsAnimEnded()) {
                                                        SetAnim(25);
                                                    }
                                                    break enemyUpdate;
                                                case 2:
                                                case 3:
                                                case 92: {
                                                    // A guard linked to a citizen (type 1) switches to
                                                    // 92.
                                                    if (m_params[7] != -1 && _nCrtAnim != 92) {
                                                        cActor linked = cGame.GetActorByUID(m_params[7]);
                                                        if (linked != null && linked.m_actorType == 1) {
                                                            SetAnim(92);
                                                        }
                                                    }
                                                    // Walking sets patrol speed 2 px per frame and
                                                    // refills m_Timer to 20 every walking frame, so each
                                                    // pause starts from 20.
                                                    if (_nCrtAnim == 3) {
                                                        isWalk = true;
                                                        m_vX = m_flipX ? -512 : 512;
                                                        m_Timer = 20;
                                                    }
                                                    if (isWalk) {
                                                        // Patrol limits are in 30 px tiles from home, and
                                                        // division truncates toward zero. With home 300 and
                                                        // left limit 2, x 230 gives -70 / 30 = -2 (no turn),
                                                        // while x 200 gives -3 < -2 (turn if flipX is set).
                                                        // Only a guard still facing outward turns, so after
                                                        // flipping it walks back.
                                                        int homeX = m_params[3];
                                                        int leftRange = m_params[5];
                                                        int rightRange = m_params[6];
                                                        boolean turn;
                                                        if (!IsFaceWall() && !isOnEdgeFront()) {
                                                            turn = (m_pX - homeX) / 30 < -leftRange && m_flipX || (m_pX - homeX) / 30 > rightRange && !m_flipX;
                                                        } else {
                                                            // At a wall or ledge the guard always turns. On a
                                                            // ledge while moving, it is first shifted 3 px, left
                                                            // when flipX is set and right otherwise.
                                                            if (isOnEdgeFront() && m_vX != 0) {
                                                                m_pX += m_flipX ? -3 : 3;
                                                            }
                                                            turn = true;
                                                        }
                                                        if (turn) {
                                                            cActor boat;
                                                            // While the guard is not on an item and m_params[7]
                                                            // names an existing type-51 actor, the turn is
                                                            // skipped.
                                                            boolean waitForBoat = s_enemyStandOnItem == null && m_params[7] > 0 && (boat = cGame.GetActorByUID(m_params[7])) != null && boat.m_actorType == 51;
                                                            if (!waitForBoat) {
                                                                // The turn stands the guard in 2 while m_Timer
                                                                // counts down; animation 2 does not refill it.
                                                                // Starting from 20, the pause lasts 21 frames (19
                                                                // more decrements, then the reset frame). After that
                                                                // walking resumes in 3 with facing flipped.
                                                                SetAnim(2);
                                                                if (m_Timer > 0) {
                                                                    m_Timer--;
                                                                } else {
                                                                    m_Timer = 20;
                                                                    SetAnim(3);
                                                                    m_flipX = !m_flipX;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Blind guards never raise state 1 here and are not
                                                    // tested against normal attacks in these animations.
                                                    if (!m_enemyBlind) {
                                                        if (EnemyCheckAlert(cGame.s_assassin)) {
                                                            m_state = 1;
                                                        }
                                                    } else {
                                                        checkAttacked = false;
                                                    }
                                                    // `&&` binds tighter than `||`, so attack AI runs
                                                    // unless m_params[14] is 1, 6 or 7 and
                                                    // enemyBeTopKilled() also returns true.
                                                    needAttackAI = m_params[14] != 1 && m_params[14] != 6 && m_params[14] != 7 || !enemyBeTopKilled();
                                                    // With the hero in animation 297 within 12 px, a
                                                    // hint key shows 85 px above the guard. Holding key
                                                    // mask 65568 idles the guard, stores it in
                                                    // s_scanActor and starts the hero's rope move.
                                                    // Moving away, or the hero leaving 297, removes the
                                                    // hint.
                                                    if (cGame.s_assassin._nCrtAnim == 297) {
                                                        if (Math.abs(m_pX - cGame.s_assassin.m_pX) < 12) {
                                                            AddHintKey(8, m_pX, m_pY - 85);
                                                            if (cGame.IsKeyHold(65568)) {
                                                                SetAnim(2);
                                                                cGame.s_assassin.SetAnim(298);
                                                                s_scanActor = this;
                                                                DestroyKeyActor();
                                                                cGame.s_assassin.SetAnimShootRope();
                                                            }
                                                        } else {
                                                            DestroyKeyActor();
                                                        }
                                                    } else if (cGame.s_assassin._nCrtPrevAnim == 297) {
                                                        DestroyKeyActor();
                                                    }
                                                    // In idle and patrol animations the kill test always
                                                    // runs, whatever the facing.
                                                    checkKilled = true;
                                                    break decided;
                                                }
                                                case 4:
                                                case 22:
                                                    // Chase animation 4 runs at 8 px per frame and 22 at
                                                    // 2. Reaching a ledge ends the chase, resets the
                                                    // found counter and returns to walking or idling.
                                                    if (isOnEdgeFront()) {
                                                        cGame.s_FoundCounter = 0;
                                                        m_state = 0;
                                                        if (isWalk) {
                                                            SetAnim(3);
                                                            break enemyUpdate;
                                                        }
                                                        SetAnim(2);
                                                        break enemyUpdate;
                                                    }
                                                    CheckEnvironment(true);
                                                    if (_nCrtAnim == 4) {
                                                        m_vX = m_flipX ? -2048 : 2048;
                                                    } else {
                                                        m_vX = m_flipX ? -512 : 512;
                                                    }
                                                    // Touching the hero with no extra link sets m_Timer
                                                    // to 3 and switches to 23; otherwise the battle AI
                                                    // decides. Both paths turn the kill test off and the
                                                    // attack test on.
                                                    if (IsRectCrossing(cGame.s_assassin._rect, _rect) && _extraLink == null) {
                                                        m_Timer = 3;
                                                        SetAnim(23);
                                                        checkKilled = false;
                                                        checkAttacked = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    SwordmanDoBattleAI();
                                                    checkKilled = false;
                                                    checkAttacked = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 5:
                                                    // When 5 ends, the guard resumes chasing (4) only if
                                                    // m_dest_pX is nonzero; the battle AI runs either
                                                    // way.
                                                    s_Target = this;
                                                    if (IsAnimEnded()) {
                                                        if (m_dest_pX != 0) {
                                                            SetAnim(4);
                                                        }
                                                        DestroyKeyActor();
                                                        m_Timer = 0;
                                                        SwordmanDoBattleAI();
                                                        needAttackAI = true;
                                                        checkAttacked = true;
                                                        break decided;
                                                    }
                                                    break attacked;
                                                case 6:
                                                    // Animation 6 keeps its incoming velocity, or stops
                                                    // at a ledge behind or a wall. While moving it gets
                                                    // a 1280 acceleration signed by facing. Effects
                                                    // spawn on frame 1, state stays 1, and it ends in
                                                    // 23.
                                                    DestroyKeyActor();
                                                    CheckEnvironment(true);
                                                    if (isOnEdgeBack() || CheckWall()) {
                                                        m_vX = 0;
                                                    }
                                                    if (m_vX != 0) {
                                                        m_aX = this.m_flipX ? -1280 : 1280;
                                                    }
                                                    if (_nCrtAFrame == 1) {
                                                        AddRemoveAfterAnimEndedActor2(8, 54, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 0, m_flipX, m_pX, m_pY - 40, 300);
                                                        }
                                                    }
                                                    m_state = 1;
                                                    if (IsAnimEnded()) {
                                                        SetAnim(23);
                                                    }
                                                    break enemyUpdate;
                                                case 11:
                                                    if (IsAnimEnded()) {
                                                        // Animation 11 chains into 12 at its end.
                                                        DestroyKeyActor();
                                                        SetAnim(12);
                                                        needAttackAI = true;
                                                        checkAttacked = true;
                                                        break decided;
                                                    }
                                                    break attacked;
                                                case 12:
                                                    // If the hero, in animation 6 and facing this guard,
                                                    // is inside the guard's attack rectangle, the hero
                                                    // gets message 34 and the guard enters 18. The
                                                    // finisher prompt follows only when m_params[0] is
                                                    // 2, or 0 with health at most half the maximum.
                                                    if (IsRectCrossing(cGame.s_assassin._rect, _rectAtt) && cGame.s_assassin.IsFaceTo(this) && cGame.s_assassin._nCrtAnim == 6) {
                                                        cGame.s_assassin.SendMessage(34, 0, 0, this);
                                                        SetAnim(18);
                                                        if (!(m_params[0] == 2 || (m_params[0] == 0 && m_blood <= ENEMY_MAX_BLOOD[cGame.s_difficulty] / 2))) {
                                                            break enemyUpdate;
                                                        }
                                                        s_HeroMoveToEnemy = this;
                                                        cAssassin.s_assNeedPressKey = true;
                                                        // Slow motion at factor 2 halves animation and
                                                        // motion for all actors while the prompt is open; 18
                                                        // stops it on success or at its end.
                                                        StartSlowMotion(2);
                                                        if (m_params[0] == 2) {
                                                            AddHintKey(8, m_pX, m_pY - 85);
                                                        }
                                                        break enemyUpdate;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        if (m_params[0] == 2) {
                                                            SetAnim(23);
                                                            m_Timer = 10;
                                                            checkKilled = false;
                                                            checkAttacked = true;
                                                            needAttackAI = true;
                                                            break decided;
                                                        }
                                                        SetAnim(23);
                                                        m_Timer = 10;
                                                        checkKilled = false;
                                                        checkAttacked = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    checkKilled = false;
                                                    checkAttacked = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 16:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(17);
                                                        m_Timer = 16;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 17:
                                                    // A hero sword swing that reaches a guard in 17 is
                                                    // turned aside: the hero switches to 8, the sword
                                                    // light gets bit 128, and the guard's remaining
                                                    // logic is skipped.
                                                    if (cGame.s_assassin._rectAtt[0] != cGame.s_assassin._rectAtt[2] && IsRectCrossing(_rect, cGame.s_assassin._rectAtt) && cAssassin.IsAssassinSwingSword()) {
                                                        if (cGame.s_assassin._nCrtAnim != 8) {
                                                            cGame.s_assassin.SetAnim(8);
                                                            cGame.s_SwordLight._flags |= 128;
                                                        }
                                                        break enemyUpdate;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        // When 17 ends, guards with m_params[0] == 2 loop
                                                        // back to 11; others go to 23.
                                                        if (m_params[0] == 2) {
                                                            SetAnim(11);
                                                            needAttackAI = true;
                                                            break decided;
                                                        }
                                                        SetAnim(23);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 18:
                                                    CheckEnvironment(true);
                                                    // Animation 18 is the finisher window under the same
                                                    // rule as the counter; tutorial step 2 runs on frame
                                                    // 3 for m_params[0] == 2.
                                                    if (m_params[0] == 2 || (m_params[0] == 0 && m_blood <= ENEMY_MAX_BLOOD[cGame.s_difficulty] / 2)) {
                                                        if (m_params[0] == 2 && _nCrtAFrame == 3) {
                                                            ProcessFightTurorial(2);
                                                        }
                                                        if (s_HeroMoveToEnemy == this) {
                                                            cAssassin.s_assNeedPressKey = false;
                                                            if (cGame.s_assassin.s_onGround && cGame.IsKeyPressed(65568)) {
                                                                // Math.abs(Integer.MIN_VALUE) stays negative but is
                                                                // even, so the remainder is always 0 or 1 and the
                                                                // default case never runs.
                                                                switch (Math.abs(GLLib.s_math_random.nextInt()) % 2) {
                                                                    case 0:
                                                                        cGame.s_assassin.SetAnim(183);
                                                                        break;
                                                                    case 1:
                                                                        cGame.s_assassin.SetAnim(184);
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                                cGame.enableBlur();
                                                                DestroyKeyActor();
                                                                cAssassin.s_assNeedPressKey = false;
                                                                StopSlowMotion();
                                                            }
                                                        }
                                                    }
                                                    if (IsAnimEnded()) {
                                                        cAssassin.s_assNeedPressKey = false;
                                                        SetAnim(23);
                                                        DestroyKeyActor();
                                                        StopSlowMotion();
                                                        needAttackAI = true;
                                                        checkAttacked = true;
                                                        break decided;
                                                    }
                                                    break attacked;
                                                case 20:
                                                    if (IsAnimEnded()) {
                                                        if (m_blood > 0) {
                                                            m_blood = 0;
                                                        }
                                                        DestroySonActor();
                                                        SetAnim(139);
                                                        cGame.AddStatistic(0);
                                                    }
                                                    break enemyUpdate;
                                                case 21:
                                                    // The effect spawns on the first tick of frame 2
                                                    // only.
                                                    if (_nCrtAFrame == 2 && _nCrtTime == 0 && cGame.m_canDrawBlood) {
                                                        AddRemoveAfterAnimEndedActor2(8, 67, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                    }
                                                    if (!(s_enemyStandOnItem == null || s_enemyStandOnItem.m_actorType != 51 || s_enemyStandOnItem.m_vX == 0)) {
                                                        m_vX = s_enemyStandOnItem.m_vX;
                                                    }
                                                    // When 21 ends, health is clamped and state becomes
                                                    // 2, with bits 32 and 64 set and bit 16 cleared; the
                                                    // mark goes 2 px below the feet.
                                                    if (IsAnimEnded()) {
                                                        if (m_blood > 0) {
                                                            m_blood = 0;
                                                        }
                                                        m_state = 2;
                                                        _flags &= -17;
                                                        _flags |= 64;
                                                        _flags |= 32;
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 2, m_flipX, m_pX, m_pY + 2, m_z_order - 1);
                                                        }
                                                    }
                                                    break enemyUpdate;
                                                case 23:
                                                    CheckEnvironment(true);
                                                    DestroySonActor();
                                                    // Animation 23 moves 2 px per frame opposite to the
                                                    // chase direction used by 4 and 22, and stops at a
                                                    // ledge behind.
                                                    m_vX = this.m_flipX ? 512 : -512;
                                                    SwordmanDoBattleAI();
                                                    if (isOnEdgeBack()) {
                                                        m_aX = 0;
                                                        m_vX = 0;
                                                        checkKilled = false;
                                                        checkAttacked = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    checkKilled = false;
                                                    checkAttacked = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 24: {
                                                    // Animation 24 holds the hero at the top centre of
                                                    // this rectangle. Both _posX/_posY are written as
                                                    // well, so the fraction sync does not shift the hero
                                                    // next frame.
                                                    cGame.s_FoundCounter = 60;
                                                    cActor assassin = cGame.s_assassin;
                                                    cGame.s_assassin.m_vY = 0;
                                                    assassin.m_vX = 0;
                                                    cGame.s_assassin.m_pY = _rect[1];
                                                    cGame.s_assassin.m_pX = (_rect[0] + _rect[2] >> 1);
                                                    cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
                                                    cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
                                                    // m_Timer-- tests the old value, so m_Timer 3
                                                    // releases the hero on the 4th frame (3, 2, 1, then
                                                    // 0).
                                                    if (m_Timer-- <= 0) {
                                                        cGame.s_assassin.SetAnimFallDown(0);
                                                        cGame.s_assassin.DestroyKeyActor();
                                                        // On release the hero is placed one hero-width
                                                        // beside the rectangle, on the first side whose tile
                                                        // value is below 12, left first. For example, a 20
                                                        // px hero beside rect 100..140 tests x 80, then 160.
                                                        // If neither side qualifies, the hero stays centred.
                                                        int w = cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0];
                                                        int leftX = _rect[0] - w;
                                                        int rightX = w + _rect[2];
                                                        int y = _rect[1];
                                                        s_assPhyLeft = GetTileset(leftX / 30, y / 30);
                                                        s_assPhyRight = GetTileset(rightX / 30, y / 30);
                                                        if (s_assPhyLeft < 12) {
                                                            cGame.s_assassin.m_pX = leftX;
                                                            cGame.s_assassin.m_flipX = false;
                                                        } else if (s_assPhyRight < 12) {
                                                            cGame.s_assassin.m_pX = rightX;
                                                            cGame.s_assassin.m_flipX = true;
                                                        }
                                                        m_state = 1;
                                                        SetAnim(5);
                                                        checkKilled = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    checkKilled = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                }
                                                case 25:
                                                    // Falling: vY is set back to 5120 every frame after
                                                    // the zeroing above. The 2048 of aY is added only
                                                    // after the position step and then discarded, so the
                                                    // guard drops a steady 20 px per frame.
                                                    _son = null;
                                                    m_vX = 0;
                                                    m_aY = 2048;
                                                    m_vY = 5120;
                                                    s_Target = null;
                                                    if (cGame.s_assassin.m_state <= 1) {
                                                        cGame.s_FoundCounter = 0;
                                                    }
                                                    if (!checkEnemyStandonItem()) {
                                                        // The first falling frame records where the fall
                                                        // began.
                                                        if (m_params[2] == -1) {
                                                            m_params[2] = m_pY;
                                                        }
                                                        int t = GetTileset(m_pX / 30, m_pY / 30);
                                                        // Tile values below 18, other than 2 and 3, count as
                                                        // air, so the fall continues.
                                                        if (t < 18 && t != 2 && t != 3) {
                                                            break enemyUpdate;
                                                        }
                                                        // Landing snaps to one pixel below the tile row's
                                                        // top: y 367 becomes 12 * 30 + 1 = 361.
                                                        m_pY = ((m_pY / 30) * 30) + 1;
                                                        m_aY = 0;
                                                        m_aX = 0;
                                                        m_vY = 0;
                                                        m_vX = 0;
                                                        // Falls of at most 120 px (4 tiles) land with
                                                        // SetSwordAnim(40, 2); longer falls, or landing on
                                                        // tiles 2 or 3, use (43, 0). m_params[2] then
                                                        // returns to -1 so the next fall records afresh.
                                                        if (!(t == 2 || t == 3)) {
                                                            if (m_pY - m_params[2] <= 120) {
                                                                SetSwordAnim(40, 2);
                                                            } else {
                                                                SetSwordAnim(43, 0);
                                                            }
                                                        } else {
                                                            SetSwordAnim(43, 0);
                                                        }
                                                        m_params[2] = -1;
                                                        break enemyUpdate;
                                                    }
                                                    break;
                                                case 27:
                                                    _son = null;
                                                    // Animation 27 leads into the fall 25 once it ends.
                                                    if (IsAnimEnded()) {
                                                        SetAnim(25);
                                                        break enemyUpdate;
                                                    }
                                                    break;
                                                case 85: {
                                                    // Knockback 85 gets a 1280 acceleration signed by
                                                    // facing while moving. On a side hit, velocity is
                                                    // reversed and pushed 2560 further, applied at once,
                                                    // then all motion stops. Unflipped with vX -3000, it
                                                    // becomes 5560 and _posX jumps about 21.7 px. m_pX
                                                    // is recomputed because _posX changed after the
                                                    // motion step.
                                                    DestroyKeyActor();
                                                    boolean isLeftRight = CheckLeftRight();
                                                    if (m_vX != 0) {
                                                        if (this.m_flipX) {
                                                            m_aX = -1280;
                                                            if (isLeftRight) {
                                                                m_vX = -m_vX - 2560;
                                                                _posX += m_vX;
                                                            }
                                                        } else {
                                                            m_aX = 1280;
                                                            if (isLeftRight) {
                                                                m_vX = -m_vX + 2560;
                                                                _posX += m_vX;
                                                            }
                                                        }
                                                        m_pX = _posX >> 8;
                                                        if (isLeftRight) {
                                                            m_aY = 0;
                                                            m_aX = 0;
                                                            m_vY = 0;
                                                            m_vX = 0;
                                                        }
                                                    }
                                                    // When 85 ends the guard enters 174 one depth above
                                                    // the hero.
                                                    if (IsAnimEnded()) {
                                                        m_vY = 0;
                                                        m_vX = 0;
                                                        SetAnim(174);
                                                        m_z_order = cGame.s_assassin.m_z_order + 1;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                }
                                                case 96:
                                                    // Animation 96 keeps updating through cinematics. At
                                                    // its end the guard frees cAssassin.s_canBeAttack if
                                                    // it holds it, then removes itself.
                                                    _flags |= 512;
                                                    if (_nCrtAnim == 97) {
                                                        m_vY = 960;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        if (cAssassin.s_canBeAttack == this) {
                                                            cAssassin.s_canBeAttack = null;
                                                        }
                                                        cGame.RemoveActor(this);
                                                    }
                                                    break enemyUpdate;
                                                case 99:
                                                    // Animation 99 always allows the kill test; attack
                                                    // AI is off once enemyBeTopKilled() holds.
                                                    if (enemyBeTopKilled()) {
                                                        checkKilled = true;
                                                        needAttackAI = false;
                                                        break decided;
                                                    }
                                                    checkKilled = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 117:
                                                    // Health is pinned at 0 through 117; its end counts
                                                    // statistics 0 and 3 and removes the guard.
                                                    m_blood = 0;
                                                    if (IsAnimEnded()) {
                                                        cGame.AddStatistic(0);
                                                        cGame.AddStatistic(3);
                                                        cGame.RemoveActor(this);
                                                    }
                                                    break enemyUpdate;
                                                case 133:
                                                    // Animations 133 and 145 copy the hero's position,
                                                    // frame index and tick while the hero stays in 270
                                                    // or 271 respectively; otherwise the guard drops to
                                                    // 135. Animation 134 drops to 135 once the hero
                                                    // leaves 271.
                                                    if (cGame.s_assassin._nCrtAnim != 270) {
                                                        SetAnim(135);
                                                        break enemyUpdate;
                                                    }
                                                    m_pX = cGame.s_assassin.m_pX;
                                                    m_pY = cGame.s_assassin.m_pY;
                                                    _nCrtAFrame = cGame.s_assassin._nCrtAFrame;
                                                    _nCrtTime = cGame.s_assassin._nCrtTime;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 134:
                                                    if (cGame.s_assassin._nCrtAnim != 271) {
                                                        SetAnim(135);
                                                        break enemyUpdate;
                                                    }
                                                    break;
                                                case 138:
                                                    // When 138 ends with an extra link, the linked actor
                                                    // enters 3 with blood drawing or 10 without, sound
                                                    // 19 plays, and the link is dropped.
                                                    if (IsAnimEnded() && _extraLink != null) {
                                                        if (cGame.m_canDrawBlood) {
                                                            _extraLink.SetAnim(3);
                                                        } else {
                                                            _extraLink.SetAnim(10);
                                                        }
                                                        cGame.PlaySound(19);
                                                        _extraLink = null;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 139:
                                                    if (IsAnimEnded()) {
                                                        _flags &= -17;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 2, m_flipX, m_pX, m_pY, m_z_order - 1);
                                                        }
                                                    }
                                                    break enemyUpdate;
                                                case 140:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(23);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 142:
                                                    // Animation 142 adds 15 px of drop per frame until
                                                    // grounded, then 143; the end of 143 zeroes health
                                                    // and sets bits 32 and 64.
                                                    m_pY += 15;
                                                    CheckEnvironment(true);
                                                    if (s_onGround) {
                                                        SetAnim(143);
                                                    }
                                                    break enemyUpdate;
                                                case 143:
                                                    if (IsAnimEnded()) {
                                                        m_blood = 0;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                    }
                                                    break enemyUpdate;
                                                case 144:
                                                    // Animation 144 runs tutorial step 1 on frame 3,
                                                    // turns aside hero swings like 17, checks blocking,
                                                    // and at its end returns to 23 and removes the
                                                    // hero's hint.
                                                    if (_nCrtAFrame == 3) {
                                                        ProcessFightTurorial(1);
                                                    }
                                                    if (cGame.s_assassin._rectAtt[0] != cGame.s_assassin._rectAtt[2] && IsRectCrossing(_rect, cGame.s_assassin._rectAtt) && cAssassin.IsAssassinSwingSword() && cGame.s_assassin._nCrtAnim != 8) {
                                                        cGame.s_assassin.SetAnim(8);
                                                        cGame.s_SwordLight._flags |= 128;
                                                    }
                                                    CheckBlockAssassin();
                                                    if (IsAnimEnded()) {
                                                        SetAnim(23);
                                                        cGame.s_assassin.DestroyKeyActor();
                                                    }
                                                    break enemyUpdate;
                                                case 145:
                                                    if (cGame.s_assassin._nCrtAnim != 271) {
                                                        SetAnim(135);
                                                        break enemyUpdate;
                                                    }
                                                    m_pX = cGame.s_assassin.m_pX;
                                                    m_pY = cGame.s_assassin.m_pY;
                                                    _nCrtAFrame = cGame.s_assassin._nCrtAFrame;
                                                    _nCrtTime = cGame.s_assassin._nCrtTime;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 168:
                                                    // When 168 ends, the guard is counted as killed and
                                                    // enters 169, rising toward the hero's current y at
                                                    // depth 301. The hero goes to 293 with bit 64
                                                    // cleared.
                                                    if (IsAnimEnded()) {
                                                        DestroyKeyActor();
                                                        m_blood = 0;
                                                        SetAnim(169);
                                                        cGame.AddStatistic(0);
                                                        cGame.AddStatistic(3);
                                                        cGame.s_assassin.SetAnim(293);
                                                        cGame.s_assassin._flags &= -65;
                                                        this.m_dest_pY = cGame.s_assassin.m_pY;
                                                        this.m_z_order = 301;
                                                    }
                                                    break enemyUpdate;
                                                case 169:
                                                    // Animation 169 rises 8 px per frame until the
                                                    // rectangle's top reaches m_dest_pY, then stops with
                                                    // bits 32 and 64 set.
                                                    _flags |= 512;
                                                    GetRect();
                                                    m_vY = -2048;
                                                    if (_rect[1] <= m_dest_pY) {
                                                        m_vY = 0;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                    }
                                                    break enemyUpdate;
                                                case 174:
                                                    ProcessFightTurorial(0);
                                                    // Animation 174 runs tutorial step 0. Touching the
                                                    // hero starts the quick-press: guard 175, and the
                                                    // hero goes to 310, stopped at this x and facing
                                                    // opposite. QuickPress_key becomes 40 and this actor
                                                    // becomes ActorBeQte.
                                                    if (IsRectCrossing(_rect, cGame.s_assassin._rect)) {
                                                        SetAnim(175);
                                                        cGame.s_assassin.SetAnim(310);
                                                        cActor assassin = cGame.s_assassin;
                                                        cGame.s_assassin.m_vY = 0;
                                                        assassin.m_vX = 0;
                                                        cGame.s_assassin.m_aY = 0;
                                                        assassin.m_aX = 0;
                                                        cGame.s_assassin.m_pX = m_pX;
                                                        cGame.s_assassin.m_flipX = !m_flipX;
                                                        DestroyKeyActor();
                                                        QuickPress_key = 40;
                                                        ActorBeQte = this;
                                                        m_vY = 0;
                                                        m_vX = 0;
                                                        break enemyUpdate;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        SetAnim(140);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 175:
                                                    // Animation 175 ends in 177 if the hero dies. A
                                                    // successful press of key mask 65568 kills the guard
                                                    // (176, hero 311), while QuickPress_key at 0 fails
                                                    // (177, hero 312). Setting 311 or 312 keeps the
                                                    // abort test below from firing on the same frame.
                                                    if (cAssassin.isHeroDead()) {
                                                        SetAnim(177);
                                                        DestroyKeyActor();
                                                        m_z_order = 100;
                                                        break enemyUpdate;
                                                    }
                                                    AddHintKey(8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85);
                                                    if (QuickPressKey_Special(65568, 80)) {
                                                        QuickPress_key = 0;
                                                        DestroyKeyActor();
                                                        m_blood = 0;
                                                        SetAnim(176);
                                                        cGame.PlaySound(27);
                                                        CreateSpecialKilledSoul();
                                                        cGame.s_assassin.SetAnim(311);
                                                        s_HeroMoveToEnemy = null;
                                                        m_blood = 0;
                                                        m_z_order = 100;
                                                        cGame.enableBlur();
                                                        ActorBeQte = null;
                                                    } else if (QuickPress_key == 0) {
                                                        SetAnim(177);
                                                        DestroyKeyActor();
                                                        cGame.s_assassin.SetAnim(312);
                                                        m_z_order = 100;
                                                        ActorBeQte = null;
                                                    }
                                                    // Any other hero animation aborts the sequence into
                                                    // 177.
                                                    if (cGame.s_assassin._nCrtAnim != 310 && cGame.s_assassin._nCrtAnim != 311 && cGame.s_assassin._nCrtAnim != 312) {
                                                        SetAnim(177);
                                                        DestroyKeyActor();
                                                        m_z_order = 100;
                                                        ActorBeQte = null;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 176:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(139);
                                                        cGame.AddStatistic(0);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 177:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(140);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 179:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(2);
                                                    }
                                                    break enemyUpdate;
                                                default:
                                                    break;
                                            }
                                            needAttackAI = true;
                                            break decided;
                                        }
                                        needAttackAI = true;
                                        checkAttacked = true;
                                    }
                                    // Leaving animation 6 drops the child actor.
                                    if (_nCrtPrevAnim == 6) {
                                        _son = null;
                                    }
                                    // Look for an active stab trap touching this guard.
                                    boolean stabbed = false;
                                    // Only the first s_paint_actors_num entries of s_paintActors
                                    // are scanned; the first active type-44 actor in animation 0
                                    // whose attack rectangle meets this guard counts.
                                    int index = 0;
                                    while (true) {
                                        if (index >= cGame.s_paint_actors_num) {
                                            break;
                                        } else if (cGame.s_paintActors[index] != null && cGame.s_paintActors[index].m_actorType == 44 && cGame.s_paintActors[index]._nCrtAnim == 0 && cGame.s_paintActors[index]._rectAtt != null && _rect != null && IsRectCrossing(_rect, cGame.s_paintActors[index]._rectAtt)) {
                                            stabbed = true;
                                            break;
                                        } else {
                                            index++;
                                        }
                                    }
                                    boolean killedByStab = false;
                                    // A guard already in 20 is not restarted.
                                    if (stabbed && _nCrtAnim != 20) {
                                        m_blood = 0;
                                        SetAnim(20);
                                        killedByStab = true;
                                    }
                                    // Knockback 85 keeps its own velocity, so it is not carried by
                                    // an item.
                                    if (_nCrtAnim != 85) {
                                        checkEnemyStandonItem();
                                        if (!(s_enemyStandOnItem == null || s_enemyStandOnItem.m_actorType != 51 || s_enemyStandOnItem.m_vX == 0)) {
                                            m_vX = s_enemyStandOnItem.m_vX;
                                        }
                                    }
                                    // With no ground in the tile at the feet or the one below, and
                                    // no item underneath, the guard enters 27, which leads into
                                    // the fall 25.
                                    if (!isOnGround(m_pX / 30, m_pY / 30) && !isOnGround(m_pX / 30, (m_pY / 30) + 1) && s_enemyStandOnItem == null) {
                                        SetAnim(27);
                                    }
                                    // A stab kill skips blocking, damage tests, AI and detection
                                    // this frame, and clears the target.
                                    if (killedByStab) {
                                        s_Target = null;
                                        if (cGame.s_assassin.m_state <= 1) {
                                            cGame.s_FoundCounter = 0;
                                        }
                                    } else {
                                        if (EnemyCheckCanBlock()) {
                                            EnemyCheckBlock();
                                        }
                                        // `&&` and `||` short-circuit: the kill test runs first
                                        // when enabled, then the normal attack test, then the
                                        // boomerang test. The first success ends the guard's
                                        // update before AI or detection messages.
                                        if (checkKilled && EnemyCheckBeKilled() || checkAttacked && (EnemyCheckBeAttacked() || EnemyCheckBeAttackedByBoomerang())) {
                                            break enemyUpdate;
                                        }
                                        // Attack AI never runs while a cinematic is playing.
                                        if (!(cGame.s_Control != null && cGame.s_Control.IsCinematicRunning()) && needAttackAI) {
                                            SwordmanDoAttackAI();
                                        }
                                        // In state 0, bit 16 is cleared, and message 32 goes to
                                        // the hero only if the hero's state is above 2 and the
                                        // guard sees him. In other states bit 16 is set, and
                                        // message 32 goes out when hero state bit 1 is set, the
                                        // hero faces this guard and m_subState is nonzero.
                                        if (m_state == 0) {
                                            _flags &= -17;
                                            if (cGame.s_assassin.m_state > 2 && CheckPlayerInsight()) {
                                                cGame.s_assassin.SendMessage(32, 0, 0, this);
                                            }
                                        } else {
                                            _flags |= 16;
                                            if ((cGame.s_assassin.m_state & 1) != 0 && cGame.s_assassin.IsFaceTo(this) && m_subState != 0) {
                                                cGame.s_assassin.SendMessage(32, 0, 0, this);
                                            }
                                        }
                                        if ((cGame.s_assassin.m_state & 8) == 0) {
                                            CheckBlockAssassin();
                                        }
                                    }
                                }
                                break;
                            }
                            case 17:
                                UpdateArcher();
                                break;
                            case 47:
                                UpdateWindowGuard();
                                break;
                            case 50:
                                UpdateWindowArcher();
                                break;
                            case 73:
                                UpdateSpearGuard();
                                break;
                            default:
                                break;
                        }
                        // When a type 11, 17 or 73 actor has no health, the actor named by
                        // m_params[21] is moved onto it with bit 32 cleared. The link is then
                        // cleared so this runs once. Types 23, 47 and 50 never do this.
                        if ((m_actorType == 11 || m_actorType == 17 || m_actorType == 73) && m_blood <= 0 && m_params[21] != -1) {
                            cActor linked = cGame.GetActorByUID(m_params[21]);
                            if (linked != null) {
                                linked.m_pX = m_pX;
                                linked.m_pY = m_pY;
                                linked._flags &= -33;
                            }
                            m_params[21] = -1;
                        }
                        break;
                    }
                    case 14:
                        UpdateHint();
                        break;
                    case 15:
                        UpdateBox();
                        break;
                    case 16:
                        UpdateWeapon();
                        break;
                    case 18:
                        switch (_nCrtAnim) {
                            case 36:
                                // Type 18 in animation 36 gains 256 of horizontal speed per frame,
                                // signed by facing. While m_pY is below BoomerangPoints[73], vY
                                // grows by 256, but it is capped at 0 so it never turns positive.
                                if (m_flipX) {
                                    m_vX += 256;
                                } else {
                                    m_vX -= 256;
                                }
                                if (m_pY < cGame.s_assassin.BoomerangPoints[73]) {
                                    m_vY += 256;
                                }
                                if (m_vY >= 0) {
                                    m_vY = 0;
                                }
                                CheckEnvironment(true);
                                // A wall reverses horizontal speed and a ceiling reverses vertical
                                // speed; either switches to 37, and the actor removes itself when
                                // 37 ends.
                                if (CheckWall()) {
                                    m_vX = -m_vX;
                                    SetAnim(37);
                                }
                                if (s_faceWallTop) {
                                    m_vY = -m_vY;
                                    SetAnim(37);
                                }
                                // Distance is measured from cGame.s_Boomerang rather than this.
                                // More than 345 px from the hero removes the actor and clears the
                                // global.
                                if (Math.abs(cGame.s_Boomerang.m_pX - cGame.s_assassin.m_pX) > 345) {
                                    cGame.RemoveActor(this);
                                    cGame.s_Boomerang = null;
                                }
                                break;
                            case 37:
                                if (IsAnimEnded()) {
                                    cGame.RemoveActor(this);
                                    cGame.s_Boomerang = null;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 19:
                        UpdateJARItem();
                        break;
                    case 21:
                        // Type 21 past animation 1 returns at once, skipping the rectangle
                        // refresh, the facing bit and collision.
                        if (_nCrtAnim > 1) {
                            return;
                        }
                        UpdateHighSpeedBoss();
                        break;
                    case 22:
                        UpdateItem2();
                        break;
                    case 24:
                        UpdateHS_Weapon();
                        break;
                    case 25:
                        cGame.s_assassin.UpdateAssassinFly();
                        break;
                    case 27:
                        UpdateDoor();
                        break;
                    case 28:
                        UpdateHS_Bonus();
                        break;
                    case 29:
                        updateFemaleBoss();
                        break;
                    case 30:
                    case 54:
                        UpdateRifleMan();
                        break;
                    case 31:
                        UpdateLampLight();
                        break;
                    case 33:
                        UpdateFinalBoss();
                        break;
                    case 34:
                        updateShadow();
                        break;
                    case 36:
                        UpdateFinalBossShield();
                        break;
                    case 37:
                        UpdateCameraCtrl();
                        break;
                    case 40:
                        UpdateLamp();
                        break;
                    case 41:
                        UpdateBomb();
                        break;
                    case 42:
                        UpdateTimer();
                        break;
                    case 43:
                        UpdateCarriage();
                        break;
                    case 44:
                        updateStab();
                        break;
                    case 45:
                        UpdateFL_NPC();
                        break;
                    case 46:
                        UpdateAccelerator();
                        break;
                    case 51:
                        UpdateBoat();
                        break;
                    case 58:
                        updateButton();
                        break;
                    case 60:
                        updateSlate();
                        break;
                    case 61:
                        UpdateFinalBossWeapon();
                        break;
                    case 64:
                        UpdateJumpMan();
                        break;
                    case 66:
                        UpdatePlatForm();
                        break;
                    case 67:
                        updateOrnament();
                        break;
                    case 69:
                        updateMow();
                        break;
                    case 74:
                        UpdateSoul();
                        break;
                    case 76:
                        updateBush();
                        break;
                    default:
                        break;
                }
                // The rectangle is refreshed after behaviour so collision uses this frame's final
                // position.
                if (_rectNeedUpdate) {
                    GetRect();
                }
                if (this.m_flipX) {
                    _flags |= 1;
                } else {
                    _flags &= -2;
                }
                // Every actor except the hero resolves collision against the hero using the flags
                // and rectangle just updated.
                if (m_actorType != 0) {
                    Common_Update_Collide_Actor(cGame.s_assassin, _flags, _rect);
                }
            }
        }
    }
}
