/*
 * Builds an escort that shadows linkedFlight, which must already have its waypoints.
 * getTargetCoords reads the escorted flight's target waypoint. The inner EscortWaypoints copies
 * that flight's route instead of computing a new one, lifting each copy above it and marking the
 * copy of its target. The objective text names the escorted plane type and squadron.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.campaign.Campaign;
import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;

/**
 * The player's escort of the linked flight: it flies the escorted flight's route from its climb-out
 * to its return, 300 above it.
 */
public class EscortFlight extends Flight
{
	public EscortFlight(Mission mission, Campaign campaign, FlightTypes flightType)
	{
		super(mission, campaign, flightType);
	}

	/**
	 * The escorted flight's target; false when there is no escorted flight to follow.
	 */
	@Override
	protected Coordinate getTargetCoords() throws Exception
	{
		// Null makes Flight.createFlightMission return false, so no escort is built without a
		// built escorted flight.
		if ((linkedFlight == null) || (linkedFlight.getTargetWaypoint() == null))
		{
			return null;
		}
		return linkedFlight.getTargetWaypoint().getPosition().clone();
	}

	@Override
	protected WaypointGeneratorBase createWaypointGenerator(Coordinate startCoords, Coordinate targetCoords)
	{
		return new EscortWaypoints(startCoords, targetCoords, this, mission);
	}

	@Override
	public String getMissionObjective() throws Exception
	{
		return "Escort the " + linkedFlight.getPlanes().get(0).getActualDesc() + " flight of "
				+ linkedFlight.getSquad().getName() + " to its target and back to the lines.";
	}

	private class EscortWaypoints extends WaypointGeneratorBase
	{
		EscortWaypoints(Coordinate startCoords, Coordinate targetCoords, Flight flight, Mission mission)
		{
			super(startCoords, targetCoords, flight, mission);
			waypointPriority = SCOUT_PRIORITY;
		}

		public ArrayList<WaypointEntity> createWaypoints() throws Exception
		{
			createStartWaypoint();
			dumpWaypoints();
			return waypoints;
		}

		/**
		 * Copies the escorted route between its climb-out and its return waypoint.
		 */
		@Override
		protected void createTargetWaypoints(WaypointEntity appWP) throws Exception
		{
			ArrayList<WaypointEntity> escortedWaypoints = linkedFlight.getWaypoints();
			WaypointEntity escortedTarget = linkedFlight.getTargetWaypoint();
			// Skips the escorted flight's first waypoint and its last two. With 7 escorted
			// waypoints, indexes 1 to 4 are copied; with 3 or fewer, nothing is copied.
			for (int i = 1; i < escortedWaypoints.size() - 2; i++)
			{
				WaypointEntity escortedWP = escortedWaypoints.get(i);
				WaypointEntity wp = escortedWP.clone();
				// Each copy flies 300 above the escorted waypoint it came from.
				wp.getPosition().yPos += 300;
				wp.setName("Escort Waypoint");
				wp.setDesc(squad.getName() + ": Escort waypoint");
				wp.setPriority(waypointPriority);
				// Compared by identity, so only the copy of the escorted target is flagged, and
				// the escort's getTargetWaypoint finds it by that flag.
				wp.setTargetWaypoint(escortedWP == escortedTarget);
				waypoints.add(wp);
			}
		}
	}
}
