/*
 * Builds a patrol route along the front-line markers and appends it to the inherited waypoints
 * list. A flight's own route starts at targetCoords, walks marker by marker away from
 * startFrontIndex until a random distance of 20 to 30 km is used up, then retraces its steps back
 * to the start. Opposing flights instead replay the player flight's waypoints in an order set by
 * the player's mission type. createWP shifts every point by the same random x/z offset chosen in
 * the constructor, so the whole route moves as one piece.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.MathUtils;
import rof.campaign.utils.RandomNumberGenerator;

public class PatrolFrontWaypoints extends WaypointGeneratorBase {
	
	/**
	 * The constructor sets both offsets once. xOffset comes out at about -1100 to -100 and zOffset
	 * at about -100 to 900, depending on the range of getRandom.
	 */
	private int xOffset = 0;
	private int zOffset = 0;
	private int startFrontIndex = 0;

	public PatrolFrontWaypoints(Coordinate startCoords, Coordinate targetCoords, 
			Flight flight, Mission mission,
			int frontIndex) {
		super(startCoords, targetCoords, flight, mission);
		this.startFrontIndex = frontIndex;
		//-- override prio
		this.waypointPriority = Flight.SCOUT_PRIORITY;
		this.xOffset = -100 - RandomNumberGenerator.getRandom(1000);
		this.zOffset = -100 + RandomNumberGenerator.getRandom(1000);
	}

	public ArrayList<WaypointEntity> createWaypoints() throws Exception {
		createStartWaypoint();
		dumpWaypoints();
		return waypoints;
	}
	
	@Override
	protected void createTargetWaypoints(WaypointEntity appWP) throws Exception {
		if(flight.isOpposingFlight()) {
			createOpposingWaypoints();
		} else {
			createFirstWaypoint();
		}
	}
	
	protected void createOpposingWaypoints() throws Exception {
		Flight.FlightTypes playerMissionType = mission.getMyFlight().getMissionType(); 
		ArrayList<WaypointEntity> playerWaypoints = mission.getMyFlight().getWaypoints();
		ArrayList<WaypointEntity> selectedWaypoints = new ArrayList<WaypointEntity>();
		if(playerMissionType == Flight.FlightTypes.PATROL) {
			for(int i=0; i<playerWaypoints.size(); i++) {
				WaypointEntity playerWaypoint = playerWaypoints.get(i);
				if(playerWaypoint.getName().contains("Patrol Front")) {
					selectedWaypoints.add(playerWaypoint);
				}
			}
			// Starts just past the middle of the player's patrol-front points, walks back down to
			// the first one, then walks forward again to the end. For example, with 5 points the
			// order is 3,2,1,0,1,2,3,4. With 2 points startIndex is clamped from 2 to 1, giving
			// 1,0,1.
			int startIndex = 1 + 
				selectedWaypoints.size() / 2;
			if(startIndex >= selectedWaypoints.size())
				startIndex--;
			for(int i=startIndex; i>=0; i--) {
				WaypointEntity selectedWaypoint = selectedWaypoints.get(i);
				WaypointEntity wp = this.createWP(selectedWaypoint.getPosition().clone());
				waypoints.add(wp);
			}
			for(int i=1; i<selectedWaypoints.size(); i++) {
				WaypointEntity selectedWaypoint = selectedWaypoints.get(i);
				WaypointEntity wp = this.createWP(selectedWaypoint.getPosition().clone());
				waypoints.add(wp);
			}
		} else if(playerMissionType == Flight.FlightTypes.OFFENSIVE) {
			for(int i=0; i<playerWaypoints.size(); i++) {
				WaypointEntity playerWaypoint = playerWaypoints.get(i);
				if(playerWaypoint.getName().contains("Offensive")) {
					selectedWaypoints.add(playerWaypoint);
				}
			}
			// Flies the player's offensive points in reverse order.
			for(int i=selectedWaypoints.size() - 1; i>=0; i--) {
				WaypointEntity selectedWaypoint = selectedWaypoints.get(i);
				WaypointEntity wp = this.createWP(selectedWaypoint.getPosition().clone());
				waypoints.add(wp);
			}
		} else if(
				playerMissionType == Flight.FlightTypes.INTERCEPT ||
				playerMissionType == Flight.FlightTypes.BALLOON_BUST || 
				playerMissionType == Flight.FlightTypes.ESCORT ||
				playerMissionType == Flight.FlightTypes.BALLOON_DEFENSE ||
				playerMissionType == Flight.FlightTypes.GROUND_ATTACK
		) {
			// Meets the player at the player's target point, runs a full front patrol from
			// targetCoords, then returns to the player's target.
			WaypointEntity selectedWaypoint = mission.getMyFlight().getTargetWaypoint();
			WaypointEntity wp = this.createWP(selectedWaypoint.getPosition().clone());
			waypoints.add(wp);
			//-- select target
			this.createFirstWaypoint();
			wp = this.createWP(selectedWaypoint.getPosition().clone());
			waypoints.add(wp);
		} else {
			throw new Exception("Unsupported mission type for opposing mission: " + playerMissionType);
		}
	}		
	
	protected void createFirstWaypoint() throws Exception {
		// The distance budget is 20000 plus getRandom(10000). createNextWaypoint spends it one
		// marker leg at a time.
		double patrolDistance = 20000.0 + RandomNumberGenerator.getRandom(10000);
		boolean goNorth = true;
		//-- get front line markers
		ArrayList<Coordinate> frontLines = FrontLineMarker.getInstance().getFrontLines();
		//-- check if startFrontIndex is on a flank
		if(startFrontIndex == 0)
			goNorth = false;
		else if(startFrontIndex == frontLines.size() - 1)
			goNorth = true;
		else {
			if(RandomNumberGenerator.getRandom(2) < 1) 
				goNorth = false;
		}
		// goNorth means walking toward lower marker indices. At either end of the front the
		// direction is forced inward so the first neighbour exists.
		int frontIndex = startFrontIndex + 1;
		if(goNorth) {
			frontIndex = startFrontIndex - 1; 
		}
		//-- create first target waypoint
     	WaypointEntity tFirstWP = createWP(targetCoords.clone());
     	tFirstWP.setTargetWaypoint(true);
     	waypoints.add(tFirstWP);		
		//-- create n-th WP recursively
		createNextWaypoint(tFirstWP, patrolDistance, frontIndex, goNorth);
		// A copy of the first point under the target name closes the loop back at the start of the
		// patrol.
		WaypointEntity tLastWP = tFirstWP.clone();
		tLastWP.setDesc(flight.getSquad().getName() + ": " + "Patrol Front waypoint");
		tLastWP.setName(WaypointGeneratorBase.TARGET_WAYPOINT);
		waypoints.add(tLastWP);
	}

	private void createNextWaypoint(WaypointEntity lastWP, double patrolDistance, 
			int frontIndex, boolean goNorth) throws Exception {
		//-- get front line markers
		ArrayList<Coordinate> frontLines = FrontLineMarker.getInstance().getFrontLines();
		//-- check if frontIndex is on a flank
		if(frontIndex == 0)
			goNorth = false;
		else if(frontIndex == frontLines.size() - 1)
			goNorth = true;
     	// Cloned so that the offset applied by createWP never moves the shared front-line marker
     	// itself.
     	Coordinate coord = frontLines.get(frontIndex).clone();
     	WaypointEntity tNextWP = createWP(coord);
     	waypoints.add(tNextWP);
     	double distance = MathUtils.calcDist(coord, lastWP.getPosition());
     	patrolDistance -= distance;
     	int nextFrontIndex = frontIndex + 1;
     	if(goNorth)
     		nextFrontIndex = frontIndex - 1;
     	//-- continue until the patrol distance is used up, then fly back
     	if(patrolDistance > 0) {
     		// Each level appends its own point again after the deeper levels return, so the route
     		// unwinds in reverse. For example, after F, the legs cost 8000, 9000 and 10000 from a
     		// 25000 budget, which leaves 17000, 8000 and then -2000. The route is
     		// F,M1,M2,M3,M2,M1, and createFirstWaypoint closes it with F.
     		createNextWaypoint(tNextWP, patrolDistance, nextFrontIndex, goNorth);
         	waypoints.add(tNextWP.clone());
     	}
	}
	
	/**
	 * Adds the constructor's offsets in place, so passing the same coordinate twice would shift it
	 * twice. Every caller passes a fresh clone.
	 */
	private WaypointEntity createWP(Coordinate coord) {
		coord.xPos += this.xOffset;
		coord.zPos += this.zOffset;
		//-- Strategische Flughoehe
		coord.yPos = flightAlt;
		WaypointEntity wp = new WaypointEntity();
		wp.setArea(WaypointEntity.COMBAT_AREA);
		wp.setDesc(flight.getSquad().getName() + ": " + "Patrol Front waypoint");
		wp.setName("Patrol Front Waypoint");
		wp.setGoalType(0);
		wp.setSpeed(waypointSpeed);
		wp.setPriority(waypointPriority);
		wp.setPosition(coord);
		return wp;
	}
}
