/*
 * Pairs a pilot's name with a status string; a new instance starts as Campaign.ACTIVE_STATUS until
 * setStatus changes it.
 */
package rof.campaign.campaign;

/**
 * A pilot's state after a mission, as the combat report gives it: one of Campaign's *_STATUS
 * strings.
 */
public class PilotStatus
{
	private String name = "";
	private String status = Campaign.ACTIVE_STATUS;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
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
