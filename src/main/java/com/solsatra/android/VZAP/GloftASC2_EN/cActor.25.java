/*
 * Holds one actor's position, velocity, animation and collision state in a 2D map of 30-pixel
 * tiles. GetRect rebuilds the body, attack and visible rectangles from the current animation frame
 * and world position. CheckTopBottom and the wall checks then sample tile values around those
 * rectangles through GetTileset, caching them in the s_assPhy fields and setting s_onGround,
 * s_checkX and s_checkY. OnScreenTest applies type-specific rules, then tests rectangle overlap
 * with the camera. CreateTempActor fills the shared static s_tempActor, which the creation helpers
 * configure and hand to cGame.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{

//-----------------------------------
	public final int CheckTopBottom()
	{
		int nBottom = 0;

		int rect[] = GetRect();


		int top		= rect[1];
		// One pixel below the rectangle, so the row under the feet is sampled.
		int bottom	= rect[3]+1;

		int nKey=0;

		s_onGround	= false;
		// Vertical checking starts on only while moving vertically; the branches below may turn it
		// off or force it on.
		s_checkY	= (m_vY != 0);

		nKey = m_pX / 30;

		s_assPhyTop			= GetTileset(nKey, top/30);
		s_assPhyTopDown		= GetTileset(nKey, top/30 +1);

		s_assPhyBottom		= GetTileset(nKey, bottom/30);
		s_assPhyBottomUp	= GetTileset(nKey, bottom/30 -1);
		s_assPhyBottomDown	= GetTileset(nKey, bottom/30 +1);

		s_assPhyBottomLeft  = GetTileset(nKey -1, bottom/30);
		s_assPhyBottomRight = GetTileset(nKey +1, bottom/30);

		// Only tile 5 or values 10 and up count as floor.
		if( (s_assPhyBottom >= 10 || s_assPhyBottom == 5) )
		{				
			nBottom = bottom % 30;

			// When the top row and the row below it are both 12 or more, vertical checking is
			// turned off.
			if ( s_assPhyTop >= 12 && s_assPhyTopDown >=12 ) 
				s_checkY=false;
			else if( s_assPhyBottomUp >= 10 )
			{
				// If the row above is also floor, measuring moves up one tile: nBottom gains 30
				// and the sampled tiles shift up one row.
				nBottom += 30;
				s_assPhyBottomDown = s_assPhyBottom;
				s_assPhyBottom = s_assPhyBottomUp;
				s_checkX = false;
			}

			// Tile 18 is measured like floor but does not set s_onGround.
			if( s_assPhyBottom != 18 )
				s_onGround = true;
			if( (s_assPhyBottom >= 14 && s_assPhyBottom <= 17) || (s_assPhyBottom >= 24 && s_assPhyBottom <= 27) )//slope
			{
				// Half the x offset inside the tile, 0 to 14, so each slope tile rises 15 pixels
				// over its 30-pixel width. Example: m_pX 100 gives 10>>1 = 5, and on tile 14
				// nBottom 5 becomes 0.
				int mod = (m_pX % 30) >> 1;
				if( s_assPhyBottom == 14 || s_assPhyBottom == 24 )
					nBottom -= mod;
				else if( s_assPhyBottom == 15 || s_assPhyBottom == 25 )
				{
					// These tiles use the upper half of the rise. Example: mod 5 becomes 20.
					mod += 15;
					nBottom -= mod;
					if( m_actorType == 11 )
						nBottom--;
				}
				else if( s_assPhyBottom == 16 || s_assPhyBottom == 26 )
				{
					// Falling slopes subtract 30 - mod, so mod 5 removes 25.
					nBottom = nBottom - (15 - mod + 15);
				}

				else if( s_assPhyBottom == 17 || s_assPhyBottom == 27 )
				{
					nBottom = nBottom - (15 - mod);
				}


				// Tiles 24 to 27 sit a further 5 pixels higher than 14 to 17.
				if( s_assPhyBottom >= 24 && s_assPhyBottom <= 27 )
					nBottom -= 5;
				else if( s_assPhyBottom >= 14 && s_assPhyBottom <= 17 )
					nBottom += 0;

				// On slopes horizontal checking is turned off and vertical checking is forced on.
				s_checkX = false;
				s_checkY = true;
			}
			else if( s_assPhyBottom == 12 )
			{
				// Tile 12 is a full 30-pixel slope. Example: m_pX 100 subtracts 10.
				nBottom -= m_pX % 30;
				s_checkX = false;
			}
			else if( s_assPhyBottom == 13 )
			{
				// Tile 13 mirrors tile 12, so m_pX 100 subtracts 20.
				nBottom -= 30 - m_pX % 30;
				s_checkX = false;
			}
		}

		return nBottom;
	}

//-----------------------------------
	public final boolean CheckWall()
	{
		if( m_vX<0 )
			return s_faceWallLeft;//is left wall
		else if( m_vX>0 )
			return s_faceWallRight;//is right wall
		else
		{
			if( m_flipX )
				return s_faceWallLeft;
			else
				return s_faceWallRight;
		}
	}

//-----------------------------------
	public final boolean CheckWallTopLeftRight()
	{
		int i,nKey;

		nKey = m_flipX?(_rect[0]/30 -1):(_rect[2]/30 +1);

		for( i=_rect[1]/30 ; i<=_rect[3]/30 ; i++ )
		{
			int assID = GetTileset(nKey, i);
			if( assID == 21 )
				return true;
		}
		return false;
	}

	/**
	 * Checks the column beside the moving side (left only when m_vX < 0). It is true only if every
	 * spanned row is 19 or more, and columns off the map read as 20.
	 */
	public final boolean CheckWallUp()
	{
		int i,nKey;

		nKey = m_vX<0?(_rect[0]/30 -1):(_rect[2]/30 +1);

		for( i=_rect[1]/30 ; i<=_rect[3]/30 ; i++ )
		{
			if( GetTileset(nKey, i) < 19 )
				return false;
		}
		return true;
	}

//-----------------------------------
	public final void CreateNewCinematiControlActor$576d3b32(int cinematicsID, int nKey, int colorSwitchID, int storyID,
											  int villageChange)
	{
		CreateTempActor(5, 2, 8, 300);
		// Fresh arrays are needed because GetRect returns early for type 5 and leaves _rect null.
		// The creator's body rectangle is then copied in and stays fixed.
		s_tempActor._rect = new int[4];
		s_tempActor._rectAtt = new int[4];
		s_tempActor._rectVis = new int[4];

		System.arraycopy( _rect, 0, s_tempActor._rect, 0, _rect.length);

		s_tempActor.m_paramY = 0;
		s_tempActor.m_paramTime = 0;
		s_tempActor.m_paramTime2 = 1;
		s_tempActor.m_GoodsType = cinematicsID;
		s_tempActor.m_paramX1 = 0;
		s_tempActor.m_paramX2 = 0;
		s_tempActor._flags |= 0x80;

		s_tempActor.m_params = new int[4];
		s_tempActor.m_params[0] =   0;
		s_tempActor.m_params[1] =   0;
		s_tempActor.m_params[2] =  -1;
		s_tempActor.m_params[3] =  -1;


		// Since m_params[1] was just set to 0, this depends only on cinematicsID not being -1.
		if( s_tempActor.m_GoodsType != -1 &&  s_tempActor.m_params[1] < 16)
		{
			s_tempActor.InitCinematic(cGame.GetCinemiticIndex(s_tempActor.m_GoodsType));
			s_tempActor._flags |= 0x200;
		}

		// Must come before any other CreateTempActor call, which would replace s_tempActor.
		cGame.AddActor(s_tempActor);
	}

	//-----------------------------------
	public final void CreateSpecialKilledSoul()
	{
		// Each of the three passes creates one soul and updates two counters.
		for (int nProduct=0; nProduct<3; nProduct++)
		{
			createSoul(-1);
			cGame.AddStatistic(5);
			cGame.AddMaxSouls();
		}
	}


	//-----------------------------------
	public final void CreateTempActor(int nType, int nSprite, int nAnim, int z_order)
	{
		// Replaces the shared s_tempActor; the previous reference is lost from this field.
		s_tempActor = new cActor();
		s_tempActor.m_uniID = -1;
		s_tempActor.m_visRange = 0;
		s_tempActor.m_actorType = nType;
		s_tempActor._sprite = cGame.GetSprite(nSprite);
		s_tempActor.SetAnim(nAnim);
		s_tempActor.m_z_order = z_order;

		s_tempActor.m_pX = m_pX;
		s_tempActor.m_pY = m_pY;
		s_tempActor.m_flipX = m_flipX;
		// Sizes the rectangles from the new animation, except for types whose GetRect returns the
		// stored value.
		s_tempActor.GetRect();
	}

//-----------------------------------
	public final void DestroyKeyActor()
	{
		if( _key != null )
		{
			// Freed and then cleared, so a second call does nothing.
			_key.Free();
			_key = null;
		}
	}

//-----------------------------------
	public final void DestroySonActor()
	{
		if( _son != null )
		{
			_son.Free();
			_son = null;
		}
	}


//-----------------------------------
	public final void EnsureOnGround()
	{
		// Lowers the actor 15 pixels at a time until the tile below counts as ground. Setting m_vY
		// to 1 makes the environment check treat the actor as falling, and m_vY is reset
		// afterward. Tile 3 counts here, though CheckTopBottom does not treat it as floor.
		while( true)
		{
			m_vY = 1;
			_rectNeedUpdate = true;
			CheckEnvironment(true);
			m_vY = 0;

			//on ground
			if (s_assPhyBottom >= 12 ||
				s_assPhyBottom == 5  ||
				s_assPhyBottom == 3)
				return;

			m_pY += 15;
		}
	}


//-----------------------------------
	public final void FaceToPlayer()
	{

		// Facing is kept while the assassin actor swings its sword.
		if(m_actorType == 11 && cAssassin.IsAssassinSwingSword()) //assassin attack
		{
			return;
		}
		// Turns left exactly when the player is to the left.
		m_flipX = (cGame.s_assassin.m_pX < m_pX);
	}

//-----------------------------------
	public final void Free()
	{
		_rect = null;
		_rectAtt = null;
		_rectVis = null;

		_son=null;

		// Only the ride actor is freed in turn; the other links are just dropped.
		if(_ride!=null) _ride.Free();
		_ride=null;

		_key=null;
		_extraLink=null;
	}

//-----------------------------------
	public final int[] GetRect()
	{
		// These types keep their stored rectangle, which may be null.
		if( m_actorType == 37 ||
				m_actorType == 10	||  m_actorType == 5	 ||
				m_actorType == 42 )
			return _rect;
		if( m_actorType == 14 )
			return _rect;

		// With no valid animation, the animation resets to 0 and the old rectangle is returned.
		if( _nCrtAnim < 0 || _nCrtAFrame < 0 )
		{
			new StringBuffer().append( "It's wrong in GetRect()..m_actor_Type=").append( m_actorType ).toString();
			 _nCrtAnim = 0;
			return _rect;
		}

		if(_rect==null)
		{
			_rect=new int[4];
			_rectAtt=new int[4];
			_rectVis=new int[4];
		}

		try
		{
			if( _sprite != null)
			{
				if( _nCrtTime >= 0 )
				{
					// Fills x, y, width and height relative to the actor, using the low 3 flag
					// bits as the transform. The frame offset is added, or mirrored when flipped.
					_sprite.GetAFrameRect( _nCrtAnim, _nCrtAFrame, 0, _rect, (_flags & 0x7) );

					int afID = _sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame;

					int nOX = _sprite.GetAFramesOX(afID);
					int nOY = _sprite.GetAFramesOY(afID);

					if( m_flipX)
					{
						_rect[0] -= nOX;
					}
					else
					{
						_rect[0] += nOX;
					}
					_rect[1] += nOY;
				}
				else if( _nCrtAnim >= 0 )
				{
					_sprite.GetModuleRect( _rect, _nCrtAnim, 0,0,(_flags & 0x7) );
				}
				else if( _nCrtAFrame >= 0 )
				{
					_sprite.GetFrameRect( _nCrtAnim, 0, _rect, ((_flags & 0x7) )  );
				}


				// For type 66, animations 6 to 10 leave the attack rectangle untouched.
				if(m_actorType != 66 || _nCrtAnim < 6 || _nCrtAnim>10)
				{
					if( _nCrtTime >= 0 )
					{
						_sprite.GetAFrameRect( _nCrtAnim, _nCrtAFrame, 1, _rectAtt, (_flags & 0x7) );

						int afID = _sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame;

						int nOX = _sprite.GetAFramesOX(afID);
						int nOY = _sprite.GetAFramesOY(afID);

						if( m_flipX)
						{
							_rectAtt[0] -= nOX;
						}
						else
						{
							_rectAtt[0] += nOX;
						}
						_rectAtt[1] += nOY;
					}
					else
					{
						_sprite.GetFrameRect( _nCrtAnim, 1, _rectAtt, ((_flags & 0x7) ) );
					}
				}

				if( _nCrtTime >= 0 )
				{
					// Unlike _rect, the visible rectangle stores both corners, so the offset
					// shifts both edges.
					_sprite.GetAFrameRect( _rectVis, _nCrtAnim, _nCrtAFrame,0,0, (_flags & 0x7) );

					int afID = _sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame;

					int nOX = _sprite.GetAFramesOX(afID);
					int nOY = _sprite.GetAFramesOY(afID);

					if( m_flipX)
					{
						_rectVis[0] -= nOX;
						_rectVis[2] -= nOX;
					}
					else
					{
						_rectVis[0] += nOX;
						_rectVis[2] += nOX;
					}
					_rectVis[1] += nOY;
					_rectVis[3] += nOY;
				}
				else
				{
					_sprite.GetFrameRect(_rectVis, _nCrtAFrame,0,0, ( _flags & 0x7 ) );
				}
			}

			// Converts to world left, top, right, bottom. Example: x -6, width 20 and m_pX 100
			// give left 94 and right 114.
			_rect[0] += m_pX;
			_rect[1] += m_pY;
			_rect[2] += _rect[0];
			_rect[3] += _rect[1];

			if(m_actorType != 66 || _nCrtAnim < 6 || _nCrtAnim>10)
			{
				_rectAtt[0] += m_pX;
				_rectAtt[1] += m_pY;
				_rectAtt[2] += _rectAtt[0];
				_rectAtt[3] += _rectAtt[1];
			}

			_rectVis[0] += m_pX;
			_rectVis[1] += m_pY;
			_rectVis[2] += m_pX;
			_rectVis[3] += m_pY;

			// Type 60 pins one edge to m_params[5], chosen by animation.
			if( m_actorType == 60 )
			{
				if( _nCrtAnim == 9 || _nCrtAnim == 10 )
					_rect[1] = m_params[5];
				else
				if( _nCrtAnim == 16 || _nCrtAnim == 17 )
					_rect[3] = m_params[5];
				else
				if( _nCrtAnim == 13 || _nCrtAnim == 15 )
					_rect[0] = m_params[5];
				else
				if( _nCrtAnim == 11 || _nCrtAnim == 14 )
					_rect[2] = m_params[5];
			}


		}
		catch(Exception e)
		{ }
		// Any exception above leaves the rectangle partly updated, and it is returned as is.
		return _rect;
	}

	//-----------------------------------
	public final int GetTileset(int tileX, int tileY)
	{
		// Needs a non-null _rect; these rows are used by the boat rule below.
		int bottom = (_rect[3] + 1) / 30;
		int bottomUP = bottom - 1;
		int bottomDown = bottom + 1;
		// Columns off the map, or rows past its bottom, read as 20.
		if (tileX < 0 || tileX >= cGame.s_mapTWidth || tileY >= cGame.s_mapTHeight)
			return 20;

		if( cGame.s_assassin != null )
		{
			if( m_actorType == 0 )
			{
				// For type-0 actors while the assassin is on the boat, every row except the feet
				// row and its neighbours reads as empty.
				if( cGame.s_assassin.isActorOntheBoat() )
				{
					if (  tileY != bottom   &&  tileY != bottomUP  && tileY != bottomDown )
						return 0;
				}
				// During assassin animations 37 and 257, tile 20 reads as 0 for type-0 actors.
				if( (cGame.s_assassin._nCrtAnim==37 || cGame.s_assassin._nCrtAnim == 257) &&
						cGame.GetTilesetP( tileX, tileY ) == 20 )
					return 0;
			}
		}

		return cGame.GetTilesetP( tileX, tileY );
	}

	//-----------------------------------
	public final boolean IsAnimEnded()
	{
		// True on the last frame's last tick, or at once when that frame's time is 0.
		if(_nCrtAFrame != _sprite.GetAFrames(_nCrtAnim) -1)
			return false;
		int time = _sprite.GetAFrameTime(_nCrtAnim,_nCrtAFrame);
		return (time == 0 || _nCrtTime == time - 1);
	}


//-----------------------------------
	public final boolean IsCinematicRunning()
	{
		// False with no cinematic or when m_cinematic_param[0] is set; otherwise running while the
		// frame time is not negative.
		if( s_curCinematicID < 0 )
			return false;

		if(m_cinematic_param[0] )
			return false;

		return s_cinematicsFrameTime >= 0;
	}

//-----------------------------------
	//check if the actor faces the actor passed by param
	public final boolean IsFaceTo( cActor act)
	{
		// Example: act to the left and m_flipX true gives true.
		return ( ( act.m_pX < m_pX  ) ==  m_flipX );
	}

//-----------------------------------
	public final boolean OnScreenTest()
	{
		// The checks run in order, and the type rules before updateVisRange succeed regardless of
		// range.
		if(m_actorType == 49)
			return true;

		if((m_actorType == 10 || m_actorType == 40 || m_actorType == 60) && (_flags & 0x10) != 0)
			return true;

		if(m_actorType == 27 && _nCrtAnim == 5 && m_params[1] > 0)
			return true;

		if( m_actorType == 21 && _nCrtAnim >= 2)
			return true;

		updateVisRange();

		if( m_visRange <= m_paintRange )
		{
			if(m_actorType == 18 && _nCrtAnim == 37)
				return true;

			if(m_actorType == 60)
				return true;

			if(m_actorType == 11 && m_params[8]==888)
				return true;

			if( m_actorType == 14 )
			{
				if(m_state == 999 || m_state == 888)
					return true;
				else if( _nCrtAnim == 76)
					return true;
				else
				{
					if( _rect == null)
						return true;

					// Outside level type 3, and for animations other than 69 to 71, type 14 counts
					// as visible only while it overlaps the player.
					if( cGame.LEVEL_TYPE[cGame.s_level] != 3 &&
							_nCrtAnim != 69 && _nCrtAnim != 70 && _nCrtAnim != 71 )
						return IsRectCrossing( cGame.s_assassin._rect, _rect );

					return IsRectCrossing( cGame.s_cameraRect, _rect );
				}
			}

			if( m_actorType == 33 || m_actorType == 61 || m_actorType == 36)
				return true;

			// Type 60 has already returned, so only types 37 and 10 reach this test, and they test
			// their body rectangle.
			if( m_actorType == 37 || m_actorType == 10 || m_actorType == 60)
				return IsRectCrossing( cGame.s_cameraRect, _rect );

			return IsRectCrossing( cGame.s_cameraRect, _rectVis );
		}
		//out of paint range
		return false;
	}
//-----------------------------------
	public int		m_uniID;
	/**
	 * Low 3 bits are the sprite transform. Bit 0x10 forces on-screen for types 10, 40 and 60, and
	 * the cinematic creator sets 0x80 and 0x200.
	 */
	public int		_flags;

	public int		m_pX;
	public int		m_pY;

	public int		m_vX;
	public int		m_vY;

	public int		m_actorType;
	public int 		m_state;



	public int		m_params[];

	public int		m_z_order;
	public boolean	m_flipX;

	/**
	 * Drawing requires this to be no more than m_paintRange.
	 */
	public int		m_visRange = 10;
	private int		m_paintRange = 1;

	public int		_nCrtAnim = -1;
	public int		_nCrtAFrame;
	/**
	 * A negative value selects module or frame rectangles instead of animation frames.
	 */
	public int		_nCrtTime;

	public cActor	_ride;

	public  ASprite _sprite;

	public boolean s_onGround;
	/**
	 * World left, top, right, bottom after GetRect.
	 */
	public int[]	_rect;
	public int[]	_rectAtt;
	public int[]	_rectVis;
	private boolean _rectNeedUpdate;
	private boolean s_checkX;
	public boolean s_checkY;

	public boolean	s_faceWallLeft;
	public boolean	s_faceWallRight;



	/**
	 * Tile values cached by CheckTopBottom for the actor's column.
	 */
	public int s_assPhyTop;
	public int s_assPhyBottom;
	public int s_assPhyTopDown;
	public int s_assPhyBottomUp;
	public int s_assPhyBottomDown;
	public int s_assPhyBottomRight;
	public int s_assPhyBottomLeft;

	public cActor _extraLink;
	public cActor _key;
	public cActor _son;

	public boolean[] m_cinematic_param;
	public int s_curCinematicID = -1;
	private short s_cinematicsFrameTime;
	/**
	 * Shared by all actors; it holds the actor last built by CreateTempActor.
	 */
	public static cActor s_tempActor;

}
