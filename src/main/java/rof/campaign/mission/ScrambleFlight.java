/*
 * Interception flight whose target is the player's offensive waypoint nearest this flight's field,
 * and which always takes off from the ground. It reads the player's route through the mission, so
 * the player's flight must already hold its waypoints, or the target comes back null.
 */
package rof.campaign.mission;

import rof.campaign.campaign.Campaign;
import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;
import rof.campaign.utils.MathUtils;

/**
 * Enemy scouts that take off from a field under the player's offensive route and circle it.
 */
public class ScrambleFlight extends Flight
{
	public ScrambleFlight(Mission mission, Campaign campaign)
	{
		super(mission, campaign, FlightTypes.INTERCEPT);
	}

	/**
	 * The waypoint of the player's offensive route closest to the field, which called the flight
	 * up.
	 */
	@Override
	protected Coordinate getTargetCoords() throws Exception
	{
		Coordinate target = null;
		for (WaypointEntity waypoint : mission.getMyFlight().getWaypoints())
		{
			// Any waypoint whose name contains "Offensive" matches, case-sensitively. The first
			// match is taken outright, and later matches replace it only if strictly closer to the
			// field.
			if (waypoint.getName().contains("Offensive") && ((target == null)
					|| (MathUtils.calcDist(airfield.getPosition(), waypoint.getPosition()) < MathUtils.calcDist(airfield.getPosition(), target))))
			{
				target = waypoint.getPosition();
			}
		}
		// Returns null when the route has no offensive waypoint; otherwise a copy, so the player's
		// waypoint is not moved.
		return (target == null) ? null : target.clone();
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
