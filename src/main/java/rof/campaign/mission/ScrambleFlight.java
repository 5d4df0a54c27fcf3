package rof.campaign.mission;

import rof.campaign.campaign.Campaign;
import rof.campaign.data.Coordinate;

/**
 * Enemy scouts that take off from a field under the player's offensive route and circle it.
 */
public class ScrambleFlight extends Flight
{
	public ScrambleFlight(Mission mission, Campaign campaign)
	{
		super(mission, campaign, FlightTypes.INTERCEPT);
	}

	@Override
	protected Coordinate getTargetCoords() throws Exception
	{
		return airfield.getPosition().clone();
	}

	/**
	 * A scramble always starts on the ground.
	 */
	@Override
	public boolean isAirstart()
	{
		return false;
	}
}
