/*
 * Builds one flight of a mission, AI or player, and writes it into the mission file.
 * createFlightMission works in a fixed order: it picks planes and pilots, then a target, then a
 * route from a waypoint generator chosen by flight type. After that it places the planes, chains
 * the waypoints to the lead plane, and makes the timer and activation that start the flight.
 * planes, pilots, planeIndexes and entities stay parallel by index. Placement reads the other
 * flights of the mission, so flights sharing a field must be built in turn for their rows not to
 * overlap. Subclasses override the target, the generator or the objective text.
 */
package rof.campaign.mission;

import java.io.BufferedWriter;
import java.util.ArrayList;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.AceManager;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.PilotNames;
import rof.campaign.constants.AIConstants;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.ActivateEntity;
import rof.campaign.data.AttackAreaEntity;
import rof.campaign.data.BaseFlightEntity;
import rof.campaign.data.Coordinate;
import rof.campaign.data.TimerEntity;
import rof.campaign.data.WaypointEntity;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.Plane;
import rof.campaign.squadron.PlaneManager;
import rof.campaign.squadron.Squadron;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.IndexGenerator;
import rof.campaign.utils.RandomNumberGenerator;

/**
 * A flight of planes of one squadron: its pilots, its route, and the timer and activation that
 * start it, and the linked flight (escorted flight, balloon defense, ground forces) it comes with.
 */
public class Flight
{
	public enum FlightTypes
	{
		UNASSIGNED, PATROL, OFFENSIVE, INTERCEPT, BALLOON_BUST, BALLOON_DEFENSE, ESCORT,
		GROUND_ATTACK, GROUND_FORCES, ARTILLERY_SPOT, BOMB, RECON
	}

	/**
	 * Scouts keep a low waypoint priority so they break off to engage enemy aircraft.
	 */
	public static int SCOUT_PRIORITY = WaypointEntity.PRIORITY_LOW;

	protected Mission mission = null;
	protected Campaign campaign = null;
	protected FlightTypes missionType = FlightTypes.UNASSIGNED;
	protected Squadron squad = null;
	protected Airfield airfield = null;
	protected ArrayList<Plane> planes = new ArrayList<Plane>();
	protected ArrayList<Pilot> pilots = new ArrayList<Pilot>();
	/**
	 * One entity a plane, in plane order; the entity carries the plane's position.
	 */
	protected ArrayList<BaseFlightEntity> entities = new ArrayList<BaseFlightEntity>();
	/**
	 * Game object index of each plane, parallel to planes; each entity carries a separate index of
	 * its own.
	 */
	protected ArrayList<Integer> planeIndexes = new ArrayList<Integer>();
	protected ArrayList<WaypointEntity> waypoints = new ArrayList<WaypointEntity>();
	/**
	 * Partner flight. getTargetCoords and EscortFlight read it, and placePlanes also reads the
	 * player's linked flight to avoid its spots.
	 */
	protected Flight linkedFlight = null;
	protected boolean playerFlight = false;
	protected boolean escorted = false;
	/**
	 * Set for an enemy flight sent at the player's route; Mission keeps such flights whatever
	 * their distance.
	 */
	boolean opposingFlight = false;
	/**
	 * createActivation sets both of these at the end of a successful createFlightMission, and
	 * write needs both.
	 */
	protected ActivateEntity activate = null;
	protected TimerEntity activationTimer = null;
	private AttackAreaEntity attackArea = null;
	/**
	 * Index of the front marker closest to home; getTargetCoords sets it and PatrolFrontWaypoints
	 * receives it.
	 */
	protected int frontIndex = 0;
	/**
	 * The flight's first spot in the row of planes on its field.
	 */
	protected int place = 0;

	public Flight(Mission mission, Campaign campaign, FlightTypes missionType)
	{
		this.mission = mission;
		this.campaign = campaign;
		this.missionType = missionType;
	}

	/**
	 * Builds planes and pilots, the route for the flight's type, and the timer and activation.
	 * Squadron and airfield must be set first. Returns false when the flight cannot be built.
	 */
	public boolean createFlightMission() throws Exception
	{
		if ((squad == null) || (airfield == null) || !createPlanes())
		{
			return false;
		}

		// Only enemy patrols and offensives go at the player's route: their waypoint classes
		// place opposing routes. Linked flights are built before the player's route exists.
		if ((mission.getMyFlight().getWaypoints().size() > 0)
				&& ((missionType == FlightTypes.PATROL) || (missionType == FlightTypes.OFFENSIVE))
				&& (CountryConstants.isAllied(squad.getCountry()) != CountryConstants.isAllied(campaign.getCountryCode())))
		{
			// Must be set before the generator is made, since the generator reads it. The odds act
			// as a percent: with odds of 30, a roll below 30 marks the flight opposing.
			opposingFlight = RandomNumberGenerator.getRandom(100) < ConfigManager.getInstance().getOppositionOdds();
		}

		// Besides the target, this sets frontIndex, which createWaypointGenerator passes on, so it
		// must run first.
		Coordinate targetCoords = getTargetCoords();
		if (targetCoords == null)
		{
			return false;
		}
		waypoints = createWaypointGenerator(airfield.getPosition().clone(), targetCoords).createWaypoints();
		if (waypoints.size() == 0)
		{
			return false;
		}

		// Runs after the route exists, because an air start places the planes at waypoint 0.
		placePlanes();

		// Each waypoint is given to the lead plane and leads on to the next one.
		int leadEntity = entities.get(0).getIndex();
		for (int i = 0; i < waypoints.size(); i++)
		{
			waypoints.get(i).addObject(leadEntity);
			// The last waypoint gets no next target, which ends the chain.
			if (i < waypoints.size() - 1)
			{
				waypoints.get(i).addTarget(waypoints.get(i + 1).getIndex());
			}
		}

		createActivation();
		// The timer starts both the activation (set in createTimer) and the first waypoint, so the
		// route begins when the flight activates.
		activationTimer.addTarget(waypoints.get(0).getIndex());
		return true;
	}

	/**
	 * Picks the plane type and the pilots. The player's flight flies an owned type where one fits
	 * and carries the player and other active pilots of his squadron; other flights carry the
	 * squadron's aces and pilots given random names.
	 */
	protected boolean createPlanes() throws Exception
	{
		ArrayList<Plane> aircraftTypes = squad.getCurrentAircraftList(campaign.getDate());
		if ((aircraftTypes == null) || (aircraftTypes.size() == 0))
		{
			return false;
		}
		// By default the flight flies the last type in the squadron's current list.
		Plane planeType = aircraftTypes.get(aircraftTypes.size() - 1);
		// Two plus getRandom(3) planes; a roll of 2 gives four.
		int numPlanes = 2 + RandomNumberGenerator.getRandom(3);

		ArrayList<Pilot> candidates = new ArrayList<Pilot>();
		if (playerFlight)
		{
			ArrayList<String> planesOwned = PlaneManager.getInstance().getPlanesOwned();
			// If several types are owned, the last owned one in list order wins; if none is owned,
			// the default stays.
			for (Plane plane : aircraftTypes)
			{
				if (planesOwned.contains(plane.getName()))
				{
					planeType = plane;
				}
			}
			// The player is added first, so he flies plane 0 and its entity, which leads the
			// formation.
			pilots.add(campaign.getPlayer());
			candidates = campaign.getActivePilotsAndAces(campaign.getDate());
			// Removed so the random draw below cannot add him a second time.
			candidates.remove(campaign.getPlayer());
		}
		else
		{
			// Only active aces not yet used in the mission qualify; the addAce call further down
			// records each one, so later flights skip them.
			for (Ace ace : AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), squad.getId()))
			{
				if ((ace.getStatus() == Pilot.STATUS_ACTIVE) && !mission.isAceInMission(ace))
				{
					candidates.add(ace);
				}
			}
		}

		// Draws candidates at random without repeats until the flight is full or the candidates
		// run out. The player's flight is never padded by the next loop, so it may be smaller than
		// numPlanes but always holds the player.
		while ((pilots.size() < numPlanes) && (candidates.size() > 0))
		{
			pilots.add(candidates.remove(RandomNumberGenerator.getRandom(candidates.size())));
		}
		while (!playerFlight && (pilots.size() < numPlanes))
		{
			Pilot pilot = new Pilot();
			pilot.setName(PilotNames.getInstance().getFirstName(squad.getCountry()) + " "
					+ PilotNames.getInstance().getLastName(squad.getCountry()));
			pilot.setCountryCode(squad.getCountry());
			// Skill is AIConstants.LOW plus a random step from getRandom(3).
			pilot.setSkill(AIConstants.LOW + RandomNumberGenerator.getRandom(3));
			pilots.add(pilot);
		}

		for (Pilot pilot : pilots)
		{
			if (pilot instanceof Ace)
			{
				mission.addAce((Ace)pilot);
			}
			// One plane copy, one index and one entity per pilot, which keeps the four lists the
			// same length and order.
			planes.add(planeType.clone());
			planeIndexes.add(IndexGenerator.getInstance().getNextIndex());
			entities.add(new BaseFlightEntity());
		}
		return true;
	}

	/**
	 * Puts the planes on the home field in a row, or for an air start in the air at the first
	 * waypoint. The lead entity is linked to its wingmen, which makes the formation.
	 */
	protected void placePlanes() throws Exception
	{
		// On the ground, the row goes on after the last spot taken by the flights of the mission
		// already at the same field.
		boolean airStart = isAirstart();
		place = 0;
		// A copy, so adding the player's flight and its linked flight leaves the mission's own
		// list unchanged.
		ArrayList<Flight> flights = new ArrayList<Flight>(mission.getMissionFlights());
		flights.add(mission.getMyFlight());
		flights.add((mission.getMyFlight() == null) ? null : mission.getMyFlight().getLinkedFlight());
		for (Flight flight : flights)
		{
			if (!airStart && (flight != null) && (flight != this) && (flight.getAirfield() != null)
					&& flight.getAirfield().getName().equals(airfield.getName()))
			{
				// The row starts after the furthest spot already taken at this field. Take a
				// flight at place 0 with four planes and another at place 4 with two: this flight
				// starts at 6. For an air start the condition is never met, so place stays 0.
				place = Math.max(place, flight.place + flight.getPlanes().size());
			}
		}

		for (int i = 0; i < entities.size(); i++)
		{
			Coordinate position = airStart ? waypoints.get(0).getPosition().clone() : airfield.getPosition().clone();
			// Each spot is 50 further back on both x and z. At place 6, the second plane sits 350
			// back on each axis from the field or first waypoint.
			position.xPos -= 50 * (place + i);
			position.zPos -= 50 * (place + i);
			BaseFlightEntity entity = entities.get(i);
			entity.setName(pilots.get(i).getName() + " entity");
			entity.setDesc(pilots.get(i).getName());
			entity.setPosition(position);
			if (i > 0)
			{
				// The lead entity targets each wingman; wingmen target nothing.
				entities.get(0).addTarget(entity.getIndex());
			}
		}
	}

	/**
	 * The target position for the flight's type: the front marker closest to home for patrols,
	 * artillery spotting, offensives and reconnaissance, a point on the front for intercepts, the
	 * linked flight's objective or the closest enemy ground position for attacks.
	 */
	protected Coordinate getTargetCoords() throws Exception
	{
		Coordinate home = airfield.getPosition().clone();
		// Set before any branch, so frontIndex is valid even when the target comes from elsewhere.
		frontIndex = FrontLineMarker.getInstance().getClosestPosition(home);
		if (missionType == FlightTypes.INTERCEPT)
		{
			return FrontLineMarker.getInstance().calcFrontLinePosition(home);
		}
		// Checked after intercept but before any other type, so any other flight linked to a
		// GroundDefensePackage attacks its ground position.
		if (linkedFlight instanceof GroundDefensePackage)
		{
			return ((GroundDefensePackage)linkedFlight).getGroundPosition().clone();
		}
		if (missionType == FlightTypes.BALLOON_BUST)
		{
			if (linkedFlight instanceof BalloonDefenseFlight)
			{
				// Null when the balloon flight has not been built, and that makes
				// createFlightMission return false.
				return ((BalloonDefenseFlight)linkedFlight).getBalloonPosition();
			}
			return null;
		}
		if ((missionType == FlightTypes.GROUND_ATTACK) || (missionType == FlightTypes.BOMB))
		{
			// The position is taken from the opposite side to the squadron's.
			return PositionsManager.getInstance().getClosestDefinitePosition(!CountryConstants.isAllied(squad.getCountry()), home);
		}
		return FrontLineMarker.getInstance().getFrontLines().get(frontIndex).clone();
	}

	/**
	 * The waypoint class for the flight's type.
	 */
	protected WaypointGeneratorBase createWaypointGenerator(Coordinate startCoords, Coordinate targetCoords) throws Exception
	{
		if ((missionType == FlightTypes.PATROL) || (missionType == FlightTypes.ARTILLERY_SPOT))
		{
			return new PatrolFrontWaypoints(startCoords, targetCoords, this, mission, frontIndex);
		}
		else if ((missionType == FlightTypes.OFFENSIVE) || (missionType == FlightTypes.RECON))
		{
			return new OffensiveWaypoints(startCoords, targetCoords, this, mission);
		}
		else if ((missionType == FlightTypes.INTERCEPT) || (missionType == FlightTypes.BALLOON_DEFENSE))
		{
			return new InterceptWaypoints(startCoords, targetCoords, this, mission);
		}
		// ESCORT, GROUND_ATTACK, BOMB, BALLOON_BUST, GROUND_FORCES and UNASSIGNED all fall through
		// to GroundAttackWaypoints unless a subclass overrides this.
		return new GroundAttackWaypoints(startCoords, targetCoords, this, mission);
	}

	/**
	 * Create the activation record: it activates the lead plane and starts the flight's timer.
	 */
	protected void createActivation() throws Exception
	{
		activate = new ActivateEntity();
		activate.setName(squad.getName() + ": Activate");
		activate.setDesc("Activate entity for " + squad.getName());
		activate.addObject(entities.get(0).getIndex());
		activate.setPosition(entities.get(0).getPosition().clone());

		// The timer is made after the activate entity because it targets it. Both sit at the lead
		// plane's position, so placePlanes must have run.
		createTimer(activate.getIndex());
	}

	/**
	 * Create the timer record that the master timer starts.
	 */
	protected void createTimer(int target) throws Exception
	{
		activationTimer = new TimerEntity();
		activationTimer.setName(squad.getName() + ": Timer");
		activationTimer.setDesc("Timer entity for " + squad.getName());
		activationTimer.setPosition(entities.get(0).getPosition().clone());
		activationTimer.addTarget(target);
	}

	/**
	 * Ground attack and bombing flights get an attack area over their target waypoint.
	 */
	public void setAttackTargets() throws Exception
	{
		WaypointEntity targetWaypoint = getTargetWaypoint();
		if (((missionType == FlightTypes.GROUND_ATTACK) || (missionType == FlightTypes.BOMB))
				&& (targetWaypoint != null) && (attackArea == null))
		{
			attackArea = new AttackAreaEntity();
			attackArea.setName(squad.getName() + ": Attack Area");
			attackArea.setDesc("Attack area for " + squad.getName());
			attackArea.setPosition(targetWaypoint.getPosition().clone());
			attackArea.addObject(entities.get(0).getIndex());
			// Reaching the target waypoint triggers the area, which acts on the lead plane.
			targetWaypoint.addTarget(attackArea.getIndex());
		}
	}

	/**
	 * The first waypoint flagged as target, else the first one named TARGET_WAYPOINT.
	 */
	public WaypointEntity getTargetWaypoint()
	{
		for (WaypointEntity waypoint : waypoints)
		{
			if (waypoint.isTargetWaypoint())
			{
				return waypoint;
			}
		}
		// Falls back to the name for routes whose waypoints carry no target flag.
		for (WaypointEntity waypoint : waypoints)
		{
			if (WaypointGeneratorBase.TARGET_WAYPOINT.equals(waypoint.getName()))
			{
				return waypoint;
			}
		}
		return null;
	}

	/**
	 * The objective line of the briefing.
	 */
	public String getMissionObjective() throws Exception
	{
		switch (missionType)
		{
			case PATROL: return "Patrol the front lines and engage any enemy aircraft you find.";
			case OFFENSIVE: return "Fly an offensive patrol over the enemy airfields behind the lines.";
			case INTERCEPT: return "Intercept enemy aircraft crossing the lines.";
			case BALLOON_BUST: return "Destroy the enemy observation balloon.";
			case BALLOON_DEFENSE: return "Defend our observation balloon against enemy attack.";
			case GROUND_ATTACK: return "Attack the enemy ground forces at the front.";
			// Other types get a sentence built from the enum name, so RECON gives "Fly a recon
			// mission."
			default: return "Fly a " + missionType.toString().toLowerCase().replace('_', ' ') + " mission.";
		}
	}

	/**
	 * Air starts are allowed through the configuration.
	 */
	public boolean isAirstart() throws Exception
	{
		// Only the value 1 allows air starts; any other value means a ground start.
		return ConfigManager.getInstance().getAllowAirStarts() == 1;
	}

	/**
	 * Writes the planes with their entities, the chained waypoints, the attack area, the timer and
	 * activation; MissionFile writes the linked flight after it.
	 */
	public void write(BufferedWriter writer) throws Exception
	{
		int startInAir = isAirstart() ? 0 : 1;
		for (int i = 0; i < planes.size(); i++)
		{
			Plane plane = planes.get(i);
			Pilot pilot = pilots.get(i);
			// Plane i, pilot i, index i and entity i belong together; NumberInFormation is the
			// list position, 0 for the lead.
			writeObject(writer, "Plane", planeIndexes.get(i), entities.get(i), pilot.getName(), squad.getName(),
					plane.getModel(), plane.getScript(), plane.getCountryCode(), pilot.getSkill(),
					"  NumberInFormation = " + i + ";\n  StartInAir = " + startInAir + ";\n  Fuel = 1;\n");
		}
		for (WaypointEntity waypoint : waypoints)
		{
			waypoint.write(writer);
		}
		if (attackArea != null)
		{
			attackArea.write(writer);
		}
		// Only a flight whose createFlightMission succeeded has a timer and activation to write.
		activationTimer.write(writer);
		activate.write(writer);
	}

	/**
	 * Writes one object of the game (a plane or a balloon) and the entity linked to it.
	 */
	protected void writeObject(BufferedWriter writer, String type, int index, BaseFlightEntity entity,
			String name, String desc, String model, String script, int country, int skill, String extra) throws Exception
	{
		Coordinate position = entity.getPosition();
		// Writes the object block, then an MCU_TR_Entity block. The object's LinkTrId names the
		// entity's index and the entity's MisObjID names the object's index, which links the pair
		// both ways.
		writer.write(type + "\n{\n");
		writer.write("  Name = \"" + name + "\";\n");
		writer.write("  Index = " + index + ";\n");
		writer.write("  LinkTrId = " + entity.getIndex() + ";\n");
		writer.write("  XPos = " + position.xPos + ";\n  YPos = " + position.yPos + ";\n  ZPos = " + position.zPos + ";\n");
		// Only the heading comes from the entity; x and z orientation are fixed at 0.
		writer.write("  XOri = 0.0;\n  YOri = " + entity.getOrientation().getyOri() + ";\n  ZOri = 0.0;\n");
		writer.write("  Script = \"" + script + "\";\n");
		writer.write("  Model = \"" + model + "\";\n");
		writer.write("  Country = " + country + ";\n");
		writer.write("  Desc = \"" + desc + "\";\n");
		writer.write("  AILevel = " + skill + ";\n");
		writer.write("  Vulnerable = 1;\n  Engageable = 1;\n  LimitAmmo = 1;\n");
		writer.write(extra);
		writer.write("}\n\n");

		writer.write("MCU_TR_Entity\n{\n");
		entity.write(writer);
		writer.write("  Enabled = 1;\n");
		writer.write("  MisObjID = " + index + ";\n");
		writer.write("}\n\n");
	}

	public FlightTypes getMissionType()
	{
		return missionType;
	}

	public Squadron getSquad()
	{
		return squad;
	}

	public void setSquad(Squadron squad)
	{
		this.squad = squad;
	}

	public Airfield getAirfield()
	{
		return airfield;
	}

	public void setAirfield(Airfield airfield)
	{
		this.airfield = airfield;
	}

	public ArrayList<Plane> getPlanes()
	{
		return planes;
	}

	/**
	 * The flight's pilots, in plane order.
	 */
	public ArrayList<Pilot> getPilots()
	{
		return pilots;
	}

	public ArrayList<WaypointEntity> getWaypoints()
	{
		return waypoints;
	}

	public Flight getLinkedFlight()
	{
		return linkedFlight;
	}

	public void setLinkedFlight(Flight linkedFlight)
	{
		this.linkedFlight = linkedFlight;
	}

	public boolean isPlayerFlight()
	{
		return playerFlight;
	}

	public void setPlayerFlight(boolean playerFlight)
	{
		this.playerFlight = playerFlight;
	}

	public void setEscorted(boolean escorted)
	{
		this.escorted = escorted;
	}

	public boolean isOpposingFlight()
	{
		return opposingFlight;
	}

	public TimerEntity getTimer()
	{
		return activationTimer;
	}
}
