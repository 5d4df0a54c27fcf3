/*
 * Narrows the balloon search to the player's route. Only positions of the squadron's own country
 * inside the mission's corner box qualify, and one of them is picked at random; an empty box gives
 * null.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.campaign.Campaign;
import rof.campaign.data.Coordinate;
import rof.campaign.utils.RandomNumberGenerator;

/**
 * A balloon on the player's route with the flight that covers it.
 */
public class BalloonDefensePackage extends BalloonDefenseFlight
{
	public BalloonDefensePackage(Mission mission, Campaign campaign)
	{
		super(mission, campaign);
	}

	/**
	 * A random balloon position of the squadron's nation inside the box around the player's
	 * route, or null when the box holds none.
	 */
	@Override
	protected Coordinate findBalloonPosition() throws Exception
	{
		Coordinate upperLeft = new Coordinate();
		Coordinate lowerRight = new Coordinate();
		// getCorners fills the two fresh coordinates in place before the lookup uses them.
		mission.getCorners(upperLeft, lowerRight);
		ArrayList<Coordinate> positions = PositionsManager.getInstance().getPositions(squad.getCountry(), upperLeft, lowerRight);
		if (positions.size() == 0)
		{
			return null;
		}
		// Cloned because BalloonDefenseFlight sets the returned coordinate's height to 800, which
		// would otherwise change the stored position.
		return positions.get(RandomNumberGenerator.getRandom(positions.size())).clone();
	}
}
