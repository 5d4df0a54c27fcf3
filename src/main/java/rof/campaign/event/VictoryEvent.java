/*
 * An event holding the scoring pilot and the type text of his victory, both empty until set.
 */
package rof.campaign.event;

import rof.campaign.campaign.Pilot;

/**
 * A victory scored by a squadron pilot; type is what he shot down.
 */
public class VictoryEvent extends Event
{
	private Pilot pilot = null;
	private String type = "";

	public Pilot getPilot()
	{
		return pilot;
	}

	public void setPilot(Pilot pilot)
	{
		this.pilot = pilot;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
