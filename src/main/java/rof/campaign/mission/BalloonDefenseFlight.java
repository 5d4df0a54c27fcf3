/*
 * Builds a flight that owns its target, an observation balloon of its side. createFlightMission
 * first finds the balloon's position, fixes its height and fills the balloon's entity. Only then
 * does it let Flight build planes and route, and the getTargetCoords override points that route at
 * the balloon. findBalloonPosition is the hook subclasses replace to choose the balloon
 * differently. write emits the flight and then the balloon as a separate game object with its
 * side's model and script.
 */
package rof.campaign.mission;

import java.io.BufferedWriter;

import rof.campaign.campaign.Campaign;
import rof.campaign.constants.AIConstants;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.BaseFlightEntity;
import rof.campaign.data.Coordinate;
import rof.campaign.utils.IndexGenerator;

/**
 * Scouts circling an observation balloon of their own side; the balloon is written with the
 * flight.
 */
public class BalloonDefenseFlight extends Flight
{
	/**
	 * The game's balloon objects, in the path form of ModelConstants and ScriptConstants.
	 */
	static String ALLIED_BALLOON_MODEL = "graphics\\balloons\\caquot\\caquot.mgm";
	static String ALLIED_BALLOON_SCRIPT = "LuaScripts\\WorldObjects\\Balloons\\caquot.txt";
	static String CENTRAL_BALLOON_MODEL = "graphics\\balloons\\drachen\\drachen.mgm";
	static String CENTRAL_BALLOON_SCRIPT = "LuaScripts\\WorldObjects\\Balloons\\drachen.txt";

	/**
	 * Stays null until createFlightMission finds a position; getTargetCoords and
	 * getBalloonPosition read it afterwards.
	 */
	protected Coordinate balloonPosition = null;
	protected BaseFlightEntity balloonEntity = new BaseFlightEntity();
	/**
	 * Index of the balloon object itself, drawn once at construction; the entity has its own
	 * index, which writeObject writes as LinkTrId.
	 */
	private int balloonIndex = IndexGenerator.getInstance().getNextIndex();

	public BalloonDefenseFlight(Mission mission, Campaign campaign)
	{
		super(mission, campaign, FlightTypes.BALLOON_DEFENSE);
	}

	/**
	 * Places the balloon 800 up, then builds the flight around it; false without a balloon.
	 */
	@Override
	public boolean createFlightMission() throws Exception
	{
		if ((squad == null) || (airfield == null))
		{
			return false;
		}
		balloonPosition = findBalloonPosition();
		if (balloonPosition == null)
		{
			return false;
		}
		// Height is fixed at 800 on this coordinate before it is copied into the entity, so both
		// the entity and the route target carry it.
		balloonPosition.yPos = 800;
		balloonEntity.setName("Balloon entity");
		balloonEntity.setDesc(squad.getName() + " balloon");
		balloonEntity.setPosition(balloonPosition.clone());
		return super.createFlightMission();
	}

	/**
	 * The position of the flight's side closest to its home field.
	 */
	protected Coordinate findBalloonPosition() throws Exception
	{
		return PositionsManager.getInstance().getClosestDefinitePosition(
				CountryConstants.isAllied(squad.getCountry()), airfield.getPosition().clone());
	}

	@Override
	protected Coordinate getTargetCoords() throws Exception
	{
		// Flight.createFlightMission calls this only after balloonPosition is set, and returns a
		// copy, so the waypoint code works on its own coordinate.
		return balloonPosition.clone();
	}

	/**
	 * The balloon's position, null before the flight is built.
	 */
	public Coordinate getBalloonPosition()
	{
		// A balloon-bust flight linked to this one uses this as its target, so this flight must be
		// built first or that flight gets null and fails.
		return (balloonPosition == null) ? null : balloonPosition.clone();
	}

	@Override
	public void write(BufferedWriter writer) throws Exception
	{
		super.write(writer);
		boolean allied = CountryConstants.isAllied(squad.getCountry());
		// The country picks both model and script; the balloon is written at medium AI level with
		// no extra fields.
		writeObject(writer, "Balloon", balloonIndex, balloonEntity, "Balloon", squad.getName() + " balloon",
				allied ? ALLIED_BALLOON_MODEL : CENTRAL_BALLOON_MODEL,
				allied ? ALLIED_BALLOON_SCRIPT : CENTRAL_BALLOON_SCRIPT,
				squad.getCountry(), AIConstants.MEDIUM, "");
	}
}
