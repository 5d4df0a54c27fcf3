/*
 * An event holding the airfield and region names of a squadron move, both empty until set.
 */
package rof.campaign.event;

/**
 * The squadron moved to the named airfield in region.
 */
public class SquadronMoveEvent extends Event
{
	private String airfield = "";
	private String region = "";

	public String getAirfield()
	{
		return airfield;
	}

	public void setAirfield(String airfield)
	{
		this.airfield = airfield;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}
}
