/*
 * Builds the combat-area waypoints for an offensive patrol flight and appends them to the
 * inherited waypoints list. For the flight's own route, createFirstWaypoint aims at a randomly
 * picked enemy airfield near targetCoords, capping the leg length for the player flight, and
 * createTarget2Waypoint then adds a second point 10 to 20 km further on. For an opposing flight,
 * createOpposingWaypoints copies positions from the player flight's waypoints, chosen by the
 * player's mission type, around that same target pair. Every point goes through createWP, which
 * forces the altitude to flightAlt.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.AirfieldManager;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.MathUtils;
import rof.campaign.utils.RandomNumberGenerator;

public class OffensiveWaypoints extends WaypointGeneratorBase {
	
	public OffensiveWaypoints(Coordinate startCoords, Coordinate targetCoords, Flight flight, Mission mission) {
		super(startCoords, targetCoords, flight, mission);
	}

	/**
	 * Starts from createStartWaypoint, writes the list out with dumpWaypoints, and returns the
	 * same waypoints list that every create method has appended to.
	 */
	public ArrayList<WaypointEntity> createWaypoints() throws Exception {
		createStartWaypoint();
		dumpWaypoints();
		return waypoints;
	}
	
	@Override
	protected void createTargetWaypoints(WaypointEntity appWP) throws Exception {
		// Opposing flights build their route from the player flight's waypoints so that they meet
		// the player; any other flight flies its own offensive target pair.
		if(flight.isOpposingFlight()) {
			createOpposingWaypoints();
		} else {
			createFirstWaypoint();
		}
	}

	/**
	 * Each branch copies positions from the player flight's waypoints, so that flight must already
	 * have its waypoints. Any mission type not listed falls through to the exception.
	 */
	protected void createOpposingWaypoints() throws Exception {
		Flight.FlightTypes playerMissionType = mission.getMyFlight().getMissionType(); 
		if(playerMissionType == Flight.FlightTypes.PATROL) {
			ArrayList<WaypointEntity> playerWaypoints = mission.getMyFlight().getWaypoints();
			ArrayList<WaypointEntity> selectedWaypoints = new ArrayList<WaypointEntity>();
			for(int i=0; i<playerWaypoints.size(); i++) {
				WaypointEntity playerWaypoint = playerWaypoints.get(i);
				if(playerWaypoint.getName().contains("Patrol Front")) {
					selectedWaypoints.add(playerWaypoint);
				}
			}
			//-- select target
			WaypointEntity selectedWaypoint  = selectedWaypoints.get(RandomNumberGenerator.getRandom(selectedWaypoints.size()));
			// Picks one of the player's patrol-front points at random, then adds this flight's own
			// two target points, then draws a second random patrol-front point, which may be the
			// same one as the first.
			WaypointEntity wp = this.createWP(selectedWaypoint.getPosition().clone());
			waypoints.add(wp);
			this.createFirstWaypoint();
			//-- select target
			selectedWaypoint  = selectedWaypoints.get(RandomNumberGenerator.getRandom(selectedWaypoints.size()));
			wp = this.createWP(selectedWaypoint.getPosition().clone());
			waypoints.add(wp);
		} else if(playerMissionType == Flight.FlightTypes.OFFENSIVE) {
			ArrayList<WaypointEntity> playerWaypoints = mission.getMyFlight().getWaypoints();
			ArrayList<WaypointEntity> selectedWaypoints = new ArrayList<WaypointEntity>();
			for(int i=0; i<playerWaypoints.size(); i++) {
				WaypointEntity playerWaypoint = playerWaypoints.get(i);
				if(playerWaypoint.getName().contains("Offensive")) {
					selectedWaypoints.add(playerWaypoint);
				}
			}
			//-- select target
			WaypointEntity selectedWaypoint = null;
			WaypointEntity wp = null;
			// With only one matching point, only that point is used. With several, the last one is
			// visited first and the first one last. For example, with three matches the order is
			// index 2, then index 0.
			if(selectedWaypoints.size() > 1) {
				selectedWaypoint = selectedWaypoints.get(selectedWaypoints.size() - 1);
				wp = this.createWP(selectedWaypoint.getPosition().clone());
				waypoints.add(wp);
			}
			selectedWaypoint = selectedWaypoints.get(0);
			wp = this.createWP(selectedWaypoint.getPosition().clone());
			waypoints.add(wp);
		} else if(
				playerMissionType == Flight.FlightTypes.INTERCEPT ||
				playerMissionType == Flight.FlightTypes.BALLOON_BUST || 
				playerMissionType == Flight.FlightTypes.ESCORT ||
				playerMissionType == Flight.FlightTypes.BALLOON_DEFENSE ||
				playerMissionType == Flight.FlightTypes.GROUND_ATTACK
		) {
			// Meets the player at the player's target point, flies its own target pair, then
			// returns to the same player target.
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
		//-- create the first target waypoint 
		WaypointEntity t1WP = new WaypointEntity();
		t1WP.setArea(WaypointEntity.COMBAT_AREA);
		t1WP.setDesc(flight.getSquad().getName() + ": " + "Offensive Patrol waypoint");
		t1WP.setName(TARGET_WAYPOINT);
		t1WP.setGoalType(0);
		t1WP.setSpeed(waypointSpeed);
		t1WP.setPriority(waypointPriority);
		//-- get closest enemy airfield
		ArrayList<Airfield> selectedFields = null;
		// An allied home airfield searches among central airfields, and any other searches among
		// allied airfields, so the search always targets the opposing side.
		if(CountryConstants.isAllied(flight.getAirfield().getCountryCode()))
			selectedFields = AirfieldManager.getInstance().findClosestCentralAirfields(
					this.targetCoords, 1, 5000.0);
		else
			selectedFields = AirfieldManager.getInstance().findClosestAlliedAirfields(
					this.targetCoords, 1, 5000.0);
		int afIndex = RandomNumberGenerator.getRandom(selectedFields.size());
		Coordinate enemyAirfieldCoord = selectedFields.get(afIndex).getPosition().clone();
		Coordinate targetCoord = enemyAirfieldCoord.clone();
		if(flight.isPlayerFlight()) {
			Coordinate homeAirfieldCoord = flight.getAirfield().getPosition().clone();
			//-- for the player flight, limit the distance from the home airfield
			double distanceToTarget = MathUtils.calcDist(homeAirfieldCoord, enemyAirfieldCoord); 
			// getMaxOffensiveLength is multiplied by 1000 to match the units of calcDist. For
			// example, with a limit of 40 and an enemy field 55000 away, the target moves to 40000
			// along the heading from home toward that field.
			if(distanceToTarget > ConfigManager.getInstance().getMaxOffensiveLength() * 1000.0) { 
				double flightAngle = MathUtils.calcHeading(homeAirfieldCoord, enemyAirfieldCoord);
				double distance = ConfigManager.getInstance().getMaxOffensiveLength() * 1000.0;
				targetCoord = MathUtils.calcNextCoord(homeAirfieldCoord, flightAngle, distance); 
			}
		} 
		// Applied after any clamping, because calcNextCoord returns a fresh coordinate.
		targetCoord.yPos = flightAlt;
		t1WP.setPosition(targetCoord);
		t1WP.setTargetWaypoint(true);
		waypoints.add(t1WP);
		//-- Zweiter Zielwegpunkt
		this.createTarget2Waypoint(t1WP);
	}		
	
	private void createTarget2Waypoint(WaypointEntity t1WP) throws Exception {
		//-- naechsten Feindflugplatz ermitteln
		int numToFind = 1;
		ArrayList<Airfield> selectedFields = null;
		if(CountryConstants.isAllied(flight.getAirfield().getCountryCode()))
			selectedFields = AirfieldManager.getInstance().findClosestCentralAirfields(this.targetCoords, numToFind);
		else 
			selectedFields = AirfieldManager.getInstance().findClosestAlliedAirfields(this.targetCoords, numToFind);
		//-- get airfield
		int afIndex = RandomNumberGenerator.getRandom(selectedFields.size());
		Coordinate enemyAirfieldCoord = selectedFields.get(afIndex).getPosition().clone();
		//-- Dummy, damit compiler nicht hustet
		Coordinate targetCoord = enemyAirfieldCoord.clone();
		//-- check distance
		double distanceToTarget = MathUtils.calcDist(t1WP.getPosition(), enemyAirfieldCoord); 
		// The leg length is 10000 plus getRandom(10000), about 10 to 20 km.
		double waypointDistance = 10000.0 + RandomNumberGenerator.getRandom(10000);
		// The first target sits on the enemy airfield unless it was clamped, so heading toward
		// that field would give no direction. In that case the leg turns at a right angle to the
		// home-to-target heading. For example, a heading of 300 becomes 390, which wraps to 30.
		if(distanceToTarget < 100.0) {
			Coordinate homeAirfieldCoord = flight.getAirfield().getPosition().clone();
			double flightAngle = MathUtils.calcHeading(homeAirfieldCoord, t1WP.getPosition());
			//-- Rechter Winkel
			flightAngle += 90;
			if(flightAngle >= 360) {
				flightAngle -= 360;
			}
			targetCoord = MathUtils.calcNextCoord(t1WP.getPosition(), flightAngle, waypointDistance);
		} else {
			//-- head towards the enemy airfield
			double flightAngle = MathUtils.calcHeading(t1WP.getPosition(), enemyAirfieldCoord);
			targetCoord = MathUtils.calcNextCoord(t1WP.getPosition(), flightAngle, waypointDistance);
		}
		//-- create second target
		WaypointEntity t2WP = createWP(targetCoord);
		waypoints.add(t2WP);
	}
	
	/**
	 * Sets yPos on the coordinate it is given rather than on a copy, which is why every caller
	 * passes a clone. This keeps the player's waypoints and the airfield positions unchanged.
	 */
	private WaypointEntity createWP(Coordinate coord) {
		coord.yPos = flightAlt;
		WaypointEntity wp = new WaypointEntity();
		wp.setArea(WaypointEntity.COMBAT_AREA);
		wp.setDesc(flight.getSquad().getName() + ": " + "Offensive Patrol waypoint");
		wp.setName("Offensive Patrol Waypoint");
		wp.setGoalType(0);
		wp.setSpeed(waypointSpeed);
		wp.setPriority(waypointPriority);
		wp.setPosition(coord);
		return wp;
	}
}
