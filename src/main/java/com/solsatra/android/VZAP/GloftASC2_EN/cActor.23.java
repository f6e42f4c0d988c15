/*
 * Per-frame behaviour for three kinds of actor, each read and written through the shared statics
 * cGame.s_assassin, cGame.s_paintActors and cAssassin. updateMow is a state machine keyed on the
 * current animation: a jumping assassin who touches this actor is latched to its centre. From
 * there the assassin may slide it sideways, or strike a linked nearby actor by key or touch icon,
 * which plays a kill sequence. updateOrnament either breaks this actor on contact, or turns it
 * into a hiding spot or a push-back zone, chosen by m_params[0]. updateShadow follows the assassin
 * and sets flag bit 0x80 by whether a surface lies under the assassin.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
	
	/**
	 * Read in updateOrnament: a painted actor whose _ride has type 68 can break this actor.
	 */
	public cActor _ride         = null;    
	public int m_pX;                // position
	public int m_pY;
	public int m_vX;                // speed
	public int m_vY;
	public int m_aX;				// acceleration
	public int m_aY;
	/**
	 * m_params[0] selects the variant in the update methods; m_params[1] is a UID in updateMow and
	 * a switch in updateOrnament.
	 */
	public int[] m_params;          // actor depending parameters
	public int m_Timer;             // timer counter
	public int m_actorType;         // actor type
    /**
     * Bits 32, 64 and 0x80 are set and cleared by the methods below.
     */
    public int _flags;
	public int m_z_order;           // draw order
	public int m_state;
	public int _nCrtAnim = -1;      // current animation
	public boolean m_flipX;         // flip animation on X axis flag
	/**
	 * A second rectangle, used in updateOrnament as the trigger area that shows the hint key.
	 */
	public int[] _rectAtt;
	/**
	 * Indexed as left, top, right, bottom; centres are taken as (_rect[0] + _rect[2]) >> 1.
	 */
	public int[] _rect;             // actor collision rectangle
    public cActor _key          = null;    // hint key actor
    /**
     * In updateMow this holds the target actor; on the assassin it points to the actor that has
     * latched the assassin.
     */
    public cActor _extraLink	= null;
      
    private final void updateMow()
    {
    	 // Only variants other than 0 and 2, outside state 1 and while holding (anim 6 or 7), look
    	 // for a target.
    	 if( m_params[0] != 0 && m_params[0] != 2 && m_state != 1 && ( _nCrtAnim == 7 || _nCrtAnim == 6 )) 
	     {
	      	
	      	if( cGame.s_assassin._extraLink == this )
	      	{
	      		if ( _extraLink == null )
	            { 
	            	int i;
	            	// Because the assassin's _extraLink is this actor, its _rect is this._rect.
	            	// The first type-11 actor that is not facing the assassin, overlaps vertically
	            	// and sits within 40 px outside either side edge becomes the target.
	            	for( i = 0; i < cGame.s_paint_actors_num; i++ )
	            	{
	            		if( cGame.s_paintActors[i].m_actorType == 11 && !cGame.s_paintActors[i].IsFaceTo(cGame.s_assassin) &&
	            				cGame.s_paintActors[i]._rect[3] > cGame.s_assassin._extraLink._rect[1] &&  cGame.s_paintActors[i]._rect[1] < cGame.s_assassin._extraLink._rect[3] &&
	            				((cGame.s_paintActors[i].m_pX - _rect[2] < 40 && cGame.s_paintActors[i]._rect[0] > _rect[2] || 
	            						(_rect[0] - cGame.s_paintActors[i].m_pX < 40 && cGame.s_paintActors[i]._rect[2] < _rect[0])))) 
	            		{
	            	        _extraLink = cGame.s_paintActors[i];
	            	        AddTouchQteIcon( m_pX + 67, m_pY - 115);
	            	        if ( pointerDragInQteIcon() ) {
	    		        		_key.SetAnim( 1 );
	            	        }
	    		            break;
	            	    }
	            		   
	            	}
	      		}
	      		else if ( _extraLink != null &&  ((_extraLink.m_pX - _rect[2] > 40 && _extraLink._rect[0] > _rect[2]) 
	                        || ( _rect[0] - _extraLink.m_pX > 40 && _extraLink._rect[2] < _rect[0] ) || 
	                        IsRectCrossing( _rect, _extraLink._rect )))
	            {
	            	_extraLink = null;   
		            DestroyKeyActor();
		        }
	      	}
	    }
	    // Anim 0 waits, 1 and 7 hold, 6 moves, and 2, 3/10, 4/11 and 5/12 form the kill sequence.
	    switch( _nCrtAnim )
	    {
	      case 0:
	           switch( m_params[0] )
	           {
	              // A jumping assassin touching the rectangle is frozen and centred. The sum is
	              // taken before the shift, so a top of 100 and a bottom of 180 give y = 140.
	              case 0:
	            	   if( cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) 
	                             && IsRectCrossing( cGame.s_assassin._rect, _rect ) )
	                   {
	                		cGame.s_assassin.SetAnim( 250 );
	                		cGame.s_assassin.m_flipX = false;
	                		cGame.s_assassin.m_z_order = -1;
	                		SetAnim( 7 );
	                		// The target actor is looked up by the UID in m_params[1].
	                		_extraLink = cGame.GetActorByUID(m_params[1]);
	                		cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0;
	                		cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
	                		cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
	                		cGame.s_assassin._extraLink = this;
	                    }
	                  break;
	              case 1:
	              case 2:
	                   // The relational test binds looser than the shift, so the assassin's bottom
	                   // must be above the vertical centre of the rectangle.
	                   if( cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && 
	                              IsRectCrossing( cGame.s_assassin._rect, _rect ) && cGame.s_assassin._rect[3] < _rect[1] + _rect[3] >> 1 ) {
	                	    cGame.s_assassin.SetAnim( 250 );
	                		cGame.s_assassin.m_flipX = false;
	                		cGame.s_assassin.m_z_order = -1;
	                		SetAnim( 1 );
	                		
	                		cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0;
	                		cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
	                		cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
	                		cGame.s_assassin._extraLink = this;
	                	}
	                  break;
	           }
	           break;
	      // There is no break here, so after anim 1 the holding logic of case 7 runs in the same
	      // frame.
	      case 1:
	    	  if( IsAnimEnded() )
	              SetAnim( 7 );
	      case 7:
	    	  if ( m_state != 1)
	          {
	        	 // For variants other than 0 this stays true, so any linked target can be struck.
	        	 boolean _canBreak = true;
	             if( _extraLink != null ) {
	            	 if ( m_params[0] == 0 ) {  
	            		 
	            		 // Variant 0 allows the strike only while the target is within 40 px of
	            		 // the right edge and not facing the assassin.
	            		 _canBreak = _extraLink.m_pX - _rect[2] < 40 && 
	                             !_extraLink.IsFaceTo( cGame.s_assassin ) ;
	            		 if ( _canBreak ) {
	            			 AddTouchQteIcon( _rect[2] + 30, _rect[1] - 30 );
	            			 if ( pointerDragInQteIcon() ) {
	    		        		_key.SetAnim( 1 );
	    		             }
	            		 } else {
		            		 DestroyKeyActor();
	            		 }
	            	 }
	                 
	                 // The kill puts the assassin in anim 244 with flag 64 at the right edge, and
	                 // the target plays anim 117.
	                 if( (cGame.IsKeyPressed(65568) || pointerInQteIcon()) && _canBreak)
	                 {
	                     cGame.s_assassin.SetAnim( 244 );
	                     cGame.s_assassin._flags |= 64;
	                     cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
	                     cGame.s_assassin.m_pX = _rect[2];
	                     cGame.s_assassin.setWeapon( 1 );
	                     _extraLink.SetAnim( 117 );
	                     _extraLink.m_z_order = -1;
	                     SetAnim( 2 );
	                     DestroyKeyActor();
	                 }
	             }
	             // Variants 1 and 2 switch to the moving anim 6 while the 12368 key mask is held.
	             if( ( m_params[0] == 1 || m_params[0] == 2 ) && cGame.IsKeyHold( 12368 ) )
	                 SetAnim( 6 );
	          }
	    	  break;
	      case 2:
	           // cGame.m_canDrawBlood picks each step of the pair: 3 or 10 here, then 4 or 11,
	           // then 5 or 12.
	           if( IsAnimEnded() )
	           {
	               if (cGame.m_canDrawBlood)
	        	   {
		        	   SetAnim( 3 );
	        	   }
	        	   else
	        	   {
	        		   SetAnim( 10 );
	        	   }
	             cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
	            
	           }
	    	  break;
	      case 3:
	      case 10:
	           if( IsAnimEnded() )
	           {
	        	   if (cGame.m_canDrawBlood)
	        	   {
		        	   SetAnim( 4 );
	        	   }
	        	   else
	        	   {
	        		   SetAnim( 11 );
	        	   }
	               // The target is released once the 3/10 animation ends.
	               _extraLink = null;
	               DestroyKeyActor();
	           }
	           break;
	      case 4:
	      case 11:
	           // In state 1, the end of the animation fails the mission and switches the game to
	           // state 13.
	           if( m_state == 1 )
	           {
	               if(IsAnimEnded())
	               {
	                   cGame.s_menuPos = -1;
	                   cGame.s_missionFailed=1;
	                   cGame.setGameState( 13 );
	               }
	           }
	           else if (m_params[0] == 0)
	           {
	               if( IsAnimEnded() )
	               {
	                   	// While the assassin is still in anim 244, this actor moves to 5/12 and
	                   	// the assassin is released. 0xFFFFFFBF clears only bit 64.
	                   	if( cGame.s_assassin._nCrtAnim == 244 )
	                   	{
		            	 	if (cGame.m_canDrawBlood)
		                     {
			                     SetAnim( 5 );
		                     }
		                    else
		                    {
		                    	SetAnim( 12 );
		                    }
	                        cGame.s_assassin.SetAnim( 0 );
	                        cGame.s_assassin._flags &= 0xFFFFFFBF;
	                        cGame.s_assassin.EnsureOnGround();
	                        cGame.s_assassin._extraLink = null;
	                  } 
	                   else if ( ! IsRectCrossing(cGame.s_assassin._rect, _rect) && cGame.s_assassin.m_z_order == -1 )
	                   {
	                	   cGame.s_assassin.m_z_order = 100;
	                	   DestroyKeyActor();
		                   _flags |= 32;
		                   _flags |= 64;
	                   }
	               }
	           }
	           else if (m_params[0] == 1)
	           {
	        	   // Variant 1 returns to holding (anim 7) after the sequence.
	        	   if ( IsAnimEnded() )
		               {
		                   SetAnim( 7 );
		               }
	           }
	           break;
	      case 5:
	      case 12:
	    	   // Variant 0 alternates between 5/12 and 4/11 until the assassin leaves the
	    	   // rectangle.
	    	   if (m_params[0] == 0 &&  IsAnimEnded())
	           {
	               if (cGame.m_canDrawBlood)
	               {
	        	                                                      
	            	   SetAnim( 4 );
	               }
	               else
	               {
	            	   SetAnim( 11 );
	               }
	           }
	    	   // This check runs every frame in 5/12, whatever the variant.
	    	   if ( ! IsRectCrossing(cGame.s_assassin._rect, _rect) && cGame.s_assassin.m_z_order == -1 )
	           {
	        	   cGame.s_assassin.m_z_order = 100;
	        	   DestroyKeyActor();
	               _flags |= 32;
	               _flags |= 64;
	           }
	        break;
	      case 6:
	           // The assassin and this actor share one speed, 1536 either way. Releasing the mask
	           // returns to anim 7, and hitting a wall zeroes both speeds.
	           CheckEnvironment( true );
	           if( cGame.IsKeyHold( 8256 ) )
	        	   cGame.s_assassin.m_vX = m_vX = 1536;
	           else if( cGame.IsKeyHold( 4112 ) )
	        	   cGame.s_assassin.m_vX = m_vX = -1536;
	           else if( cGame.IsKeyReleased( 12368 ) )
	           {
	        	   cGame.s_assassin.m_vX = m_vX = 0;
	               SetAnim( 7 );
	           }
	           if (CheckWall() )
	        	   cGame.s_assassin.m_vX = m_vX = 0;
	           break;
	      }	            
    }
    
    private final void updateOrnament()
    {
    	// In variant 2 each intact animation (19, 21, 23, 32, 35, 38) has a breaking animation one
    	// higher. The actor is removed when that breaking animation ends.
    	if( m_params[0] == 2 )
        {
            switch( _nCrtAnim )
            {
            case 19:
            case 21:
            case 23:
            case 32:
            case 35:
            case 38:
                if( IsRectCrossing( _rect, cGame.s_assassin._rect ) )
                {
                    // On contact the assassin is given the camera's vertical speed plus 1024 and
                    // message 40.
                    cGame.s_assassin.m_vY = cGame.s_vCam + 1024;
                    cGame.s_assassin.SendMessage(40, 0, 0, this);
                    SetAnim( _nCrtAnim + 1 );                   
                }
                int _i = 0;
                // This loop is skipped while the animation is 32, 35 or 38. The first overlapping
                // type-68 ride breaks this actor, triggers effect 8 at the ride's position, and
                // the loop stops.
                if (_nCrtAnim != 32 && _nCrtAnim != 35 && _nCrtAnim != 38)
                for (_i = 0; _i < cGame.s_paint_actors_num; _i++)
				{
					if (cGame.s_paintActors[_i] != null && cGame.s_paintActors[_i]._ride != null)
					{
						if (cGame.s_paintActors[_i]._ride.m_actorType == 68)
						{
			                if (cGame.s_paintActors[_i]._ride._rect != null && _rect != null && 
			                	IsRectCrossing(_rect , cGame.s_paintActors[_i]._ride._rect))
			                {
			                	SetAnim( _nCrtAnim + 1 );
			                	cGame.s_paintActors[_i]._ride.SetAnim(2);
			                	AddHS_Effect( 8 , cGame.s_paintActors[_i]._ride.m_pX , cGame.s_paintActors[_i]._ride.m_pY );
			                	cGame.s_paintActors[_i].SetAnim( 10 );
			                	break;
			                }
						}
					}
				}
                break;
            case 20:
            case 22:
            case 24:
            case 33:
            case 36:
            case 39:
                if( IsAnimEnded() )
                {
                    cGame.RemoveActor( this );
                }
                break;
                
            default:
                break;
            }
        } else if (m_params[0] == 5) {
    		switch( _nCrtAnim )
            {
    			// With m_params[1] == 1 this is a hiding spot. The assassin gets state bit 8 and a
    			// z just below this actor's only while unseen and overlapping. s_LinkForHide makes
    			// sure only this spot undoes it.
    			case 12:
    				if( m_params[1] == 1 )
    				{
    					if (cAssassin.s_EnemyInEyes == null && IsRectCrossing(_rect, cGame.s_assassin._rect))
    					{
    						cGame.s_assassin.m_state |= 8;
    						cAssassin.s_LinkForHide = this;
    						cGame.s_assassin.m_z_order = m_z_order - 1;
    					}
    					else if (cAssassin.s_LinkForHide == this)
    					{
    						cGame.s_assassin.m_state &= ~8;
    						cAssassin.s_LinkForHide = null;
    						cGame.s_assassin.m_z_order = 100;
    					}
    				}
    				break;
    				
    			case 28:
    				// The sign of the assassin's offset from the rectangle's centre picks a side:
    				// negative means the assassin is left of the centre.
    				int _offset = cGame.s_assassin.m_pX - (_rect[0] + _rect[2] >> 1);
    				// While the assassin is inside _rectAtt and this actor fails OnScreenTest,
    				// hint key 71 is created once and then pinned 20 px from the camera-relative
    				// edge on the side chosen by the offset.
    				if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect) && !OnScreenTest())
 				   	{
		            	if (cGame.s_assassin._key == null || cGame.s_assassin._key._nCrtAnim != 71)
		            	{
							cGame.s_assassin.DestroyKeyActor();
							cGame.s_assassin.AddHintKey( 71, m_pX, m_pY);
		            	}
						if ( _offset < 0 ) {
							cGame.s_assassin._key.m_pX = cGame.s_cameraX + 480 - 20;
						} else {
							cGame.s_assassin._key.m_pX = cGame.s_cameraX + 20;
						}
						cGame.s_assassin._key.m_pY = m_pY;
 				   	}
    				else if (IsRectCrossing(_rect, cGame.s_assassin._rect))
    				{
    					// Touching the rectangle plays anim 309 with timer 5. The assassin is
    					// pushed at 2560 away from the centre, and s_assStandOnItem is cleared.
    					cGame.s_assassin.SetAnim(309);
    					cGame.s_assassin.m_Timer = 5;
    					if (_offset < 0)
    					{
    						cGame.s_assassin.m_vX = -2560;
    						cGame.s_assassin.m_flipX = false;
    					}
    					else
    					{
    						cGame.s_assassin.m_vX = 2560;
    						cGame.s_assassin.m_flipX = true;
    					}
    					cAssassin.s_assStandOnItem = null;
    				} else 
    				{
    					cGame.s_assassin.DestroyKeyActor();
    				}
    				break;
    		}
    	}   
    }
    
    private final void updateShadow()
    {
    	if (cGame.s_assassin != null)
			{
				// The tile indices use a 30 px grid, so an x of 95 gives column 3.
				m_pX = cGame.s_assassin.m_pX;
				m_pY = cGame.s_assassin.m_pY;
				int _i= m_pX / 30;
				int _j=m_pY / 30;
				int i;
				boolean _canSee = false;
				if ( cAssassin.s_assStandOnItem == null)
				{
					
					if (cGame.s_assassin.s_onGround)
					{
						m_pY = cGame.s_assassin.m_pY;
						_canSee = true;
					}
					else
					{
						// In the air, up to five tiles are scanned downward from the assassin's
						// tile. The first tile of type 0x14 puts y at that tile's top, (_j + i) *
						// 30.
						for(i=0; i<5; i++)
						{
							if (GetTileset(_i ,_j +i) == 0x14)
							{
								m_pY = (_j +i) *30;
								_canSee = true;
								break;
							}
						}
					}
				}
				else
				{
					
					// When standing on an item, only type 51 counts, and y goes 3 px below the
					// item's top.
					if (cAssassin.s_assStandOnItem.m_actorType == 51)
					{
						m_pY = cAssassin.s_assStandOnItem._rect[1] + 3;
						_canSee = true;
					}
				}
				
				// The listed assassin animations always count as no surface found.
				if (cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 291 &&
						cGame.s_assassin._nCrtAnim != 61 &&
						cGame.s_assassin._nCrtAnim != 203 &&
						cGame.s_assassin._nCrtAnim != 204 &&
						cGame.s_assassin._nCrtAnim != 277 &&
						cGame.s_assassin._nCrtAnim != 276 &&
						cGame.s_assassin._nCrtAnim != 183 &&
						cGame.s_assassin._nCrtAnim != 184 &&
						cGame.s_assassin._nCrtAnim != 79 &&
						cGame.s_assassin._nCrtAnim != 250 &&
						cGame.s_assassin._nCrtAnim != 244 &&
						cGame.s_assassin._nCrtAnim != 199)
				{
					_canSee = _canSee ? _canSee : false;
				}
				else
				{
					_canSee = false;
				}
				
				// Bit 0x80 is cleared when a surface was found, and set otherwise.
				if (_canSee)
				{
					_flags &= ~0x80;
				}
				else
				{
					_flags |= 0x80;
				}
			}
    }

}
