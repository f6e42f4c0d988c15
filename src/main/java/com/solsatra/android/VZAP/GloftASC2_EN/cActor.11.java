/*
 * Runs a non-player character's per-frame logic: while it shows certain idle animations, it lets
 * the shared assassin hide behind it when their rectangles overlap. It also flips between paired
 * idle animations on a frame timer, or starts a back-and-forth walk once the static fl_npc_invoke
 * flag is set. Cover state lives on the assassin: bit 3 of its m_state, its z-order, and the
 * static s_LinkForHide naming the covering NPC.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor 
{
	public int _nCrtAnim = -1;

    private static boolean fl_npc_invoke = false;
    
    public int m_pX;
    public int m_vX;               // H-Orientation and speed
    // for FL
    public int m_params[];
    public int m_Timer;
    public int[] _rect;
    public int m_z_order;
    public boolean m_flipX;

    // NPC update: lets the assassin hide behind a waiting NPC, and runs the
    // wait/walk animation cycle (m_params[1] = walk range, [2] = walk speed,
    // [3] = walk centre, [4] = wait time)
    private void UpdateFL_NPC()
    {    	
		if (!fl_npc_invoke)
		{
		    if (IsCinematicRunning()) UpdateCinematic();

		    if (_nCrtAnim == 0 
		    	|| _nCrtAnim == 1 
		    	|| _nCrtAnim == 2 
		    	|| _nCrtAnim == 2
			    || _nCrtAnim == 5
			    || _nCrtAnim == 6
			    || _nCrtAnim == 8
			    || _nCrtAnim == 8
			    || IsCinematicRunning())
		    {
				// Cover is granted only while no enemy has the assassin in view, and the assassin
				// is drawn one z-level below this NPC.
				if (cAssassin.s_EnemyInEyes == null 
					&& IsRectCrossing(_rect, cGame.s_assassin._rect))
				{
				    cGame.s_assassin.m_state |= (1<<3);
					cAssassin.s_LinkForHide = this;
					cGame.s_assassin.m_z_order = m_z_order - 1;
				}
				else 
				if (cAssassin.s_LinkForHide == this)
				{
			    	cGame.s_assassin.m_state &= ~(1<<3);
					cAssassin.s_LinkForHide = null;
					cGame.s_assassin.m_z_order = 100;
				}
		    }
		}

		// Once the flag is set, the hide bit is cleared every frame, but s_LinkForHide is left as
		// it is.
		if (fl_npc_invoke && (cGame.s_assassin.m_state & (1<<3)) != 0)
		{
		    cGame.s_assassin.m_state &= ~(1<<3);
		} 

		switch (_nCrtAnim)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			if (fl_npc_invoke) // must walk
			{
				m_params[1] = GLLib.Math_Rand(60,120);
				// The speed is shifted left 8 bits, so a roll of 5 gives 1280.
				m_params[2] = GLLib.Math_Rand(3,8) << 8; // WALK_SPEED
				m_flipX = (GLLib.Math_Rand(0,1) != 0);
				SetAnim(4);
			}
			else
			{
	        	// After a swap the timer restarts and reaches 1 in the same call. With m_params[4]
	        	// = 30, the next swap comes 29 updates later.
	        	if (m_Timer>=m_params[4])
    	    	{
    	    		switch (_nCrtAnim)
    	    		{
    	    		case 0:
    	    			SetAnim(1);
    	    			break;
    	    		case 1:
						SetAnim(0);
						break;
					case 2:
						SetAnim(3);
						break;						
					case 3:
						SetAnim(2);
						break;						
				}
				
    	    	    m_Timer = 0;    			
    			}
    			m_Timer++;
			}
			break;

		case 4:
		case 7:
		    // WALK
	    	m_vX = (m_flipX ? (-m_params[2]) : m_params[2]);
		    // With centre 200, range 80 and facing left, the NPC turns once m_pX drops below 120.
		    if ((m_flipX && (m_pX<(m_params[3]-(m_params[1])))) 
		    	|| (!m_flipX && (m_pX>(m_params[3]+(m_params[1])))))
		    {
				m_flipX = !m_flipX;
				m_vX = -m_vX;
		    }	    	    
		    break;
		    
		case 5:
		case 6:
		case 8:
		case 9:
			// Same as the first group, but walking uses animation 7 instead of 4.
			if (fl_npc_invoke) // must walk
			{
				m_params[1] = GLLib.Math_Rand(60,120);
				m_params[2] = GLLib.Math_Rand(3,8) << 8; // WALK_SPEED
				m_flipX = (GLLib.Math_Rand(0,1) != 0);
				SetAnim(7);
			}
			else
			{
	        	if (m_Timer>=m_params[4])
    	    	{
    	    		switch (_nCrtAnim)
    	    		{
    	    		case 5:
    	    			SetAnim(6);
    	    			break;
    	    		case 6:
						SetAnim(5);
						break;
    	    		case 8:
    	    			SetAnim(9);
    	    			break;
    	    		case 9:
						SetAnim(8);
						break;
				}
				
    	    	    m_Timer = 0;    			
    			}
    			m_Timer++;
			}
			break;
		}
    }
}
