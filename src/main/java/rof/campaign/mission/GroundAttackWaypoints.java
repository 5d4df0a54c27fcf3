/*
 * Builds the waypoints of a ground-attack flight on top of the shared base generator.
 * createWaypoints asks the base for the start waypoint and dumps the list. The
 * createTargetWaypoints override adds one combat-area waypoint over the target.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;

public class GroundAttackWaypoints extends WaypointGeneratorBase
{

	public GroundAttackWaypoints(	
									Coordinate startCoords,
									Coordinate targetCoords,
									Flight flight,
									Mission mission
								)
	{
		super(startCoords, targetCoords, flight, mission);
	}

	public ArrayList<WaypointEntity> createWaypoints() throws Exception
	{
		createStartWaypoint();
		dumpWaypoints();

		return waypoints;
	}

	@Override
	protected void createTargetWaypoints(WaypointEntity appWP) throws Exception
	{
		// The approach waypoint passed in is not used; the target waypoint is placed only from
		// targetCoords.
		createFirstWaypoint();
	}

	protected void createFirstWaypoint() throws Exception
	{
		WaypointEntity t1WP = new WaypointEntity();

		t1WP.setArea(WaypointEntity.COMBAT_AREA);
		t1WP.setDesc(flight.getSquad().getName() + ":Ground Attack waypoint");
		t1WP.setName(TARGET_WAYPOINT);
		t1WP.setGoalType(0);
		t1WP.setSpeed(waypointSpeed);
		t1WP.setPriority(waypointPriority);

		Coordinate coord = new Coordinate();
		coord.xPos = targetCoords.xPos;
		coord.zPos = targetCoords.zPos;
		// The altitude is fixed at 200 here, unlike the intercept waypoints, which use flightAlt.
		coord.yPos = 200;
		t1WP.setPosition(coord);

		waypoints.add(t1WP);
	}

}
