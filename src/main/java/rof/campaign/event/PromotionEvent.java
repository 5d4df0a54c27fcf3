/*
 * An event holding the promoted pilot and his new rank as text, both empty until set.
 */
package rof.campaign.event;

import rof.campaign.campaign.Pilot;

/**
 * A pilot promoted to newRank.
 */
public class PromotionEvent extends Event
{
	private Pilot pilot = null;
	private String newRank = "";

	public Pilot getPilot()
	{
		return pilot;
	}

	public void setPilot(Pilot pilot)
	{
		this.pilot = pilot;
	}

	public String getNewRank()
	{
		return newRank;
	}

	public void setNewRank(String newRank)
	{
		this.newRank = newRank;
	}
}
