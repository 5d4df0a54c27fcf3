/*
 * An event carrying the lost ace as a Pilot reference, plus his status string; both are unset
 * until the setters run.
 */
package rof.campaign.event;

import rof.campaign.campaign.Pilot;

/**
 * An ace killed or captured; status is one of Campaign's *_STATUS strings.
 */
public class AceKilledEvent extends Event
{
	private Pilot pilot = null;
	private String status = "";

	public Pilot getPilot()
	{
		return pilot;
	}

	public void setPilot(Pilot pilot)
	{
		this.pilot = pilot;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
