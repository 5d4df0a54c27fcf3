/*
 * An event holding the lost squadron pilot and his status string; both stay null or empty until
 * set.
 */
package rof.campaign.event;

import rof.campaign.campaign.Pilot;

/**
 * A squadron pilot killed, captured or wounded; status is one of Campaign's *_STATUS strings.
 */
public class PilotLostEvent extends Event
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
