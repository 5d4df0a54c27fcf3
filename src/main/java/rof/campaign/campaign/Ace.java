/*
 * An AI pilot whose skill is fixed at ace level, with a squadron id that starts at the on-leave
 * status.
 */
package rof.campaign.campaign;

import rof.campaign.constants.AIConstants;

public class Ace extends Pilot
{
	protected int squadId = STATUS_ON_LEAVE;
	
	public Ace()
	{
		skill = AIConstants.ACE;
	}


	public int getSquadId()
	{
		return squadId;
	}


	public void setSquadId(int squadId)
	{
		this.squadId = squadId;
	}
}
