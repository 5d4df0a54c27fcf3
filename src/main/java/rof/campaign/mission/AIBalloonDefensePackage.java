/*
 * Keeps the route-box balloon search and adds one fallback for a package built with
 * mustHaveBalloon set. When the box yields nothing, it takes the closest definite position of the
 * squadron's side to the campaign's own airfield. The flight is then not refused for want of a
 * balloon, as long as that search finds a position.
 */
package rof.campaign.mission;

import rof.campaign.campaign.Campaign;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;

/**
 * The enemy balloon package Mission adds. One that must have a balloon (the target of a balloon
 * bust, built before the player's route exists) takes the position of its side closest to the
 * player's airfield when the route box holds none.
 */
public class AIBalloonDefensePackage extends BalloonDefensePackage
{
	private boolean mustHaveBalloon = false;

	public AIBalloonDefensePackage(Mission mission, Campaign campaign, boolean mustHaveBalloon)
	{
		super(mission, campaign);
		this.mustHaveBalloon = mustHaveBalloon;
	}

	@Override
	protected Coordinate findBalloonPosition() throws Exception
	{
		Coordinate position = super.findBalloonPosition();
		// Without the flag a null result stands, and BalloonDefenseFlight.createFlightMission then
		// returns false.
		if ((position == null) && mustHaveBalloon)
		{
			// Measured from the campaign airfield, which is the player's field, not from this
			// package's own home field.
			position = PositionsManager.getInstance().getClosestDefinitePosition(
					CountryConstants.isAllied(squad.getCountry()), campaign.getAirfield().getPosition().clone());
		}
		return position;
	}
}
