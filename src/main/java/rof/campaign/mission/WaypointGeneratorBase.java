/*
 * Template for flight routes. createWaypoints is the subclass's entry point, and
 * createStartWaypoint frames the route by calling back into createTargetWaypoints between the
 * climb-out and the return leg. State is shared through protected fields: the start and target
 * coordinates, the altitude, speed and priority given to base waypoints, and the waypoints list
 * that both this class and the hook append to in order.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;
import rof.campaign.utils.MathUtils;
import rof.campaign.utils.RandomNumberGenerator;

/**
 * Builds a flight's route: a climb-out waypoint, the target waypoints of the subclass, a return
 * waypoint and a landing waypoint over the home field.
 */
public abstract class WaypointGeneratorBase
{
	public static String TARGET_WAYPOINT = "Target Waypoint";

	protected Coordinate startCoords = null;
	protected Coordinate targetCoords = null;
	protected Flight flight = null;
	protected Mission mission = null;
	protected ArrayList<WaypointEntity> waypoints = new ArrayList<WaypointEntity>();
	/**
	 * Cruising altitude, 1500 to 2999.
	 */
	protected int flightAlt = 1500 + RandomNumberGenerator.getRandom(1500);
	/**
	 * createBaseWaypoint reads speed and priority at build time. Changing them affects only the
	 * waypoints built afterwards.
	 */
	protected int waypointSpeed = 150;
	protected int waypointPriority = WaypointEntity.PRIORITY_MEDIUM;

	public WaypointGeneratorBase(Coordinate startCoords, Coordinate targetCoords, Flight flight, Mission mission)
	{
		this.startCoords = startCoords;
		this.targetCoords = targetCoords;
		this.flight = flight;
		this.mission = mission;
	}

	public abstract ArrayList<WaypointEntity> createWaypoints() throws Exception;

	protected abstract void createTargetWaypoints(WaypointEntity appWP) throws Exception;

	/**
	 * Climb-out 3000 from home toward the target, the target waypoints, then back over the same
	 * point and down to the field.
	 */
	protected void createStartWaypoint() throws Exception
	{
		double heading = MathUtils.calcHeading(startCoords, targetCoords);
		// The same point serves for climb-out and return, so the flight leaves and rejoins its
		// field along the line toward the target.
		Coordinate outCoord = MathUtils.calcNextCoord(startCoords, heading, 3000);

		// Climb-out is at half the cruising height; for example, flightAlt 2400 gives 1200. Each
		// waypoint gets its own clone because createBaseWaypoint overwrites the coordinate's
		// height in place. Sharing outCoord would leave takeoff and return on one position object
		// with one altitude.
		WaypointEntity appWP = createBaseWaypoint("Takeoff Waypoint", outCoord.clone(), flightAlt / 2);
		waypoints.add(appWP);

		// This waypoint is added before the hook runs, so the subclass's target waypoints follow
		// it in the list. They come before the return and landing waypoints added below.
		createTargetWaypoints(appWP);

		// The return leg is at 500 over the climb-out point, followed by the landing waypoint at
		// 100 over the field itself.
		waypoints.add(createBaseWaypoint("Return Waypoint", outCoord.clone(), 500));
		WaypointEntity landWP = createBaseWaypoint("Landing Waypoint", startCoords.clone(), 100);
		landWP.setArea(WaypointEntity.LAND_AREA);
		waypoints.add(landWP);
	}

	/**
	 * This sets the height of the coordinate it is given, so callers pass a copy they own.
	 */
	private WaypointEntity createBaseWaypoint(String name, Coordinate coord, double altitude)
	{
		coord.yPos = altitude;
		WaypointEntity wp = new WaypointEntity();
		wp.setName(name);
		wp.setDesc(flight.getSquad().getName() + ": " + name);
		wp.setSpeed(waypointSpeed);
		wp.setPriority(waypointPriority);
		wp.setPosition(coord);
		return wp;
	}

	/**
	 * Prints the route to the console.
	 */
	protected void dumpWaypoints()
	{
		for (WaypointEntity wp : waypoints)
		{
			System.out.println(wp.getDesc() + "  " + wp.getPosition().xPos + "  " + wp.getPosition().zPos + "  " + wp.getPosition().yPos);
		}
	}
}
