/*
 * Picks mission types for generated flights and builds the matching Flight object. Most pickers
 * roll RandomNumberGenerator.getRandom(100) and compare the roll against cumulative thresholds;
 * player and non-player scout thresholds come from ConfigManager for the campaign's side, while
 * recon uses fixed thresholds. getLinkedFlightType maps a chosen type to the companion flight that
 * goes with it, calling the recon picker for escorts. getFlight turns a type into a Flight or one
 * of its subclasses, and reads no random or config state of its own.
 */
package rof.campaign.mission;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.constants.CountryConstants;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.RandomNumberGenerator;

public class FlightFactory
{
	/**
	 * Chooses the player's flight type from the configured weights; rolls that land beyond the
	 * summed weights fall through to PATROL.
	 */
	static Flight.FlightTypes getPlayerFlightType() throws Exception
	{
		Flight.FlightTypes flightType = Flight.FlightTypes.PATROL;

		int missionOdds = RandomNumberGenerator.getRandom(100);
		int offensiveMissionOdds = 0;
		int interceptMissionOdds = 0;
		int balloonBustMissionOdds = 0;
		int balloonDefenseMissionOdds = 0;
		int escortMissionOdds = 0;
		int groundAttackMissionOdds = 0;

		// The campaign's own country decides whether the Allied or Central weights are used.
		if (CountryConstants.isAllied(CampaignManager.getInstance().getCampaign().getCountryCode()))
		{
			// Each threshold adds the next type's weight to the one before, so each type owns the
			// band from the previous total up to its own. With offensive 20 and intercept 10, the
			// thresholds are 20 and 30, and a roll of 25 gives INTERCEPT.
			offensiveMissionOdds = ConfigManager.getInstance().getAlliedOffensiveMission();
			interceptMissionOdds = offensiveMissionOdds + ConfigManager.getInstance().getAlliedInterceptMission();
			balloonBustMissionOdds = interceptMissionOdds + ConfigManager.getInstance().getAlliedBalloonBustMission();
			balloonDefenseMissionOdds = balloonBustMissionOdds + ConfigManager.getInstance().getAlliedBalloonDefenseMission();
			escortMissionOdds = balloonDefenseMissionOdds + ConfigManager.getInstance().getAlliedEscortMission();
			groundAttackMissionOdds = escortMissionOdds + ConfigManager.getInstance().getAlliedGroundAttackMission();
		}
		else
		{
			offensiveMissionOdds = ConfigManager.getInstance().getCentralOffensiveMission();
			interceptMissionOdds = offensiveMissionOdds + ConfigManager.getInstance().getCentralInterceptMission();
			balloonBustMissionOdds = interceptMissionOdds + ConfigManager.getInstance().getCentralBalloonBustMission();
			balloonDefenseMissionOdds = balloonBustMissionOdds + ConfigManager.getInstance().getCentralBalloonDefenseMission();
			escortMissionOdds = balloonDefenseMissionOdds + ConfigManager.getInstance().getCentralEscortMission();
			groundAttackMissionOdds = escortMissionOdds + ConfigManager.getInstance().getCentralGroundAttackMission();
		}

		// The first band that holds the roll wins, and a type with weight zero has an empty band,
		// so it is never picked.
		if (missionOdds < offensiveMissionOdds)
		{
			flightType = Flight.FlightTypes.OFFENSIVE;
		}
		else if (missionOdds < interceptMissionOdds)
		{
			flightType = Flight.FlightTypes.INTERCEPT;
		}
		else if (missionOdds < balloonBustMissionOdds)
		{
			flightType = Flight.FlightTypes.BALLOON_BUST;
		}
		else if (missionOdds < balloonDefenseMissionOdds)
		{
			flightType = Flight.FlightTypes.BALLOON_DEFENSE;
		}
		else if (missionOdds < escortMissionOdds)
		{
			flightType = Flight.FlightTypes.ESCORT;
		}
		else if (missionOdds < groundAttackMissionOdds)
		{
			flightType = Flight.FlightTypes.GROUND_ATTACK;
		}
		else
		{
			flightType = Flight.FlightTypes.PATROL;
		}

		return flightType;
	}

	/**
	 * Uses the same configured bands as the player picker, but bands that would give a balloon or
	 * escort mission yield PATROL. Their weight therefore still shifts the later thresholds, even
	 * though this method never returns those types.
	 */
	static Flight.FlightTypes getNonPlayerScoutType() throws Exception
	{
		Flight.FlightTypes flightType = Flight.FlightTypes.PATROL;

		int missionOdds = RandomNumberGenerator.getRandom(100);
		int offensiveMissionOdds = 0;
		int interceptMissionOdds = 0;
		int balloonBustMissionOdds = 0;
		int balloonDefenseMissionOdds = 0;
		int escortMissionOdds = 0;
		int groundAttackMissionOdds = 0;

		if (CountryConstants.isAllied(CampaignManager.getInstance().getCampaign().getCountryCode()))
		{
			offensiveMissionOdds = ConfigManager.getInstance().getAlliedOffensiveMission();
			interceptMissionOdds = offensiveMissionOdds + ConfigManager.getInstance().getAlliedInterceptMission();
			balloonBustMissionOdds = interceptMissionOdds + ConfigManager.getInstance().getAlliedBalloonBustMission();
			balloonDefenseMissionOdds = balloonBustMissionOdds + ConfigManager.getInstance().getAlliedBalloonDefenseMission();
			escortMissionOdds = balloonDefenseMissionOdds + ConfigManager.getInstance().getAlliedEscortMission();
			groundAttackMissionOdds = escortMissionOdds + ConfigManager.getInstance().getAlliedGroundAttackMission();
		}
		else
		{
			offensiveMissionOdds = ConfigManager.getInstance().getCentralOffensiveMission();
			interceptMissionOdds = offensiveMissionOdds + ConfigManager.getInstance().getCentralInterceptMission();
			balloonBustMissionOdds = interceptMissionOdds + ConfigManager.getInstance().getCentralBalloonBustMission();
			balloonDefenseMissionOdds = balloonBustMissionOdds + ConfigManager.getInstance().getCentralBalloonDefenseMission();
			escortMissionOdds = balloonDefenseMissionOdds + ConfigManager.getInstance().getCentralEscortMission();
			groundAttackMissionOdds = escortMissionOdds + ConfigManager.getInstance().getCentralGroundAttackMission();
		}

		if (missionOdds < offensiveMissionOdds)
		{
			flightType = Flight.FlightTypes.OFFENSIVE;
		}
		else if (missionOdds < interceptMissionOdds)
		{
			flightType = Flight.FlightTypes.INTERCEPT;
		}
		else if (missionOdds < balloonBustMissionOdds)
		{
			// Patrols free to go get anyone who comes around.
			flightType = Flight.FlightTypes.PATROL;
		}
		else if (missionOdds < balloonDefenseMissionOdds)
		{
			// Patrols free to go get anyone who comes around.
			flightType = Flight.FlightTypes.PATROL;
		}
		else if (missionOdds < escortMissionOdds)
		{
			// Patrols free to go get anyone who comes around.
			flightType = Flight.FlightTypes.PATROL;
		}
		else if (missionOdds < groundAttackMissionOdds)
		{
			// Ground attack is the only configured type besides offensive and intercept that
			// non-player scouts keep.
			flightType = Flight.FlightTypes.GROUND_ATTACK;
		}
		else
		{
			flightType = Flight.FlightTypes.PATROL;
		}

		return flightType;
	}
	
	/**
	 * Uses fixed bands rather than config: a roll below 10 gives ARTILLERY_SPOT, a roll from 10 to
	 * 39 gives BOMB, and anything higher gives RECON.
	 */
	static Flight.FlightTypes getNonPlayerReconType() throws Exception
	{
		Flight.FlightTypes flightType = Flight.FlightTypes.RECON;

		int missionOdds = RandomNumberGenerator.getRandom(100);
		int artyMissionOdds = 10;
		int bombingOdds = 40;

		if (missionOdds < artyMissionOdds)
		{
			flightType = Flight.FlightTypes.ARTILLERY_SPOT;
		}
		else if (missionOdds < bombingOdds)
		{
			flightType = Flight.FlightTypes.BOMB;
		}
		else
		{
			flightType = Flight.FlightTypes.RECON;
		}

		return flightType;
	}

    /**
     * Returns the flight type that accompanies the given one. An escort's partner is drawn
     * randomly from the recon picker, so two calls for ESCORT can differ. Any type not handled
     * here gets UNASSIGNED.
     */
    public static Flight.FlightTypes getLinkedFlightType(Flight.FlightTypes flightType) 
    throws Exception
    {
        Flight.FlightTypes linkedFlightType = Flight.FlightTypes.UNASSIGNED;

        if (flightType == Flight.FlightTypes.BALLOON_BUST)
        {
			linkedFlightType  = Flight.FlightTypes.BALLOON_DEFENSE;
        }
        else if (flightType == Flight.FlightTypes.ESCORT)
        {
	        linkedFlightType  = FlightFactory.getNonPlayerReconType();
        }
        else if (flightType == Flight.FlightTypes.GROUND_ATTACK)
        {
	        linkedFlightType  = Flight.FlightTypes.GROUND_FORCES;
        }
        else
        {
	        linkedFlightType = Flight.FlightTypes.UNASSIGNED;
        }

        return linkedFlightType;
    }

	/**
	 * BALLOON_DEFENSE and ESCORT get their own subclasses. Only the escort constructor is given
	 * the type; every other type becomes a plain Flight carrying the type.
	 */
	public static Flight getFlight(Mission mission, Campaign campaign, Flight.FlightTypes flightType) 
	throws Exception
	{
		Flight flight = null;

        if (flightType == Flight.FlightTypes.BALLOON_DEFENSE)
        {
	        flight = new BalloonDefenseFlight(mission, campaign);
        }
        else if (flightType == Flight.FlightTypes.ESCORT)
        {
	        flight = new EscortFlight(mission, campaign, flightType);
        }
        else
        {
	        flight = new Flight(mission, campaign, flightType);
        }

        return flight;
    }
}
