package rof.campaign.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Player;
import rof.campaign.mission.Flight;
import rof.campaign.mission.Mission;

class CampaignMissionFileTest
{
	static final String NAME = "Test CampaignMissionFile";

	@AfterEach
	void cleanUp()
	{
		CampaignFileTest.deleteCampaign(NAME);
	}

	@Test
	void missionDataGivesTheCampaignsOwnPilotsUntilCleared() throws Exception
	{
		Campaign campaign = new Campaign();
		campaign.setName(NAME);
		campaign.setDate(new SimpleDateFormat("dd/MM/yyyy").parse("01/05/1917"));
		Player player = new Player();
		player.setName("Hans Muster");
		Pilot wingman = new Pilot();
		wingman.setName("Karl Beispiel");
		Pilot stranger = new Pilot();
		stranger.setName("Nobody Here");
		Ace ace = new Ace();
		ace.setName("Otto Flieger");
		campaign.addPilot(player);
		campaign.addPilot(wingman);
		campaign.addAce(ace);

		Mission mission = new Mission(0);
		mission.setCampaign(campaign);
		Flight flight = new Flight(mission, campaign, Flight.FlightTypes.PATROL);
		flight.getPilots().addAll(List.of(player, wingman, stranger));
		mission.setMyFlight(flight);
		mission.addAce(ace);

		assertTrue(campaign.getMissionData().getAssignedPilots().isEmpty());
		new File(System.getProperty("user.dir") + "/campaigns/" + NAME).mkdirs();
		new CampaignMissionFile().write(campaign, mission);

		// The same objects as the campaign's; a name the campaign does not know is left out.
		CampaignMissionFile missionData = campaign.getMissionData();
		assertEquals(List.of(player, wingman), missionData.getAssignedPilots());
		assertEquals(List.of(ace), missionData.getAces());

		missionData.clear(campaign);
		assertTrue(campaign.getMissionData().getAssignedPilots().isEmpty());
		assertTrue(campaign.getMissionData().getAces().isEmpty());
	}
}
