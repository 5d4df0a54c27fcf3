/*
 * An event holding the decorated pilot and the medal's name as plain text, not a Medal object.
 */
package rof.campaign.event;

import rof.campaign.campaign.Pilot;

/**
 * A medal awarded to a pilot; medal is the medal's name.
 */
public class MedalEvent extends Event
{
	private Pilot pilot = null;
	private String medal = "";

	public Pilot getPilot()
	{
		return pilot;
	}

	public void setPilot(Pilot pilot)
	{
		this.pilot = pilot;
	}

	public String getMedal()
	{
		return medal;
	}

	public void setMedal(String medal)
	{
		this.medal = medal;
	}
}
