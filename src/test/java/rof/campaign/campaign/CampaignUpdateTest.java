/*
 * Runs whole campaign updates on a real German campaign saved to disk. The cases are a reported
 * mission with claims and losses, forced random rolls, leave, the end of the war, and a transfer.
 * Each test builds the campaign with create, records a flown mission with fly where needed, and
 * calls an update. It then often reopens the campaign from disk to prove the change was saved, and
 * removeCampaign deletes the folder after every test.
 */
package rof.campaign.campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rof.campaign.constants.CountryConstants;
import rof.campaign.event.EndOfWarEvent;
import rof.campaign.event.Event;
import rof.campaign.event.MedalEvent;
import rof.campaign.event.PilotLostEvent;
import rof.campaign.event.PromotionEvent;
import rof.campaign.event.VictoryEvent;
import rof.campaign.io.CampaignMissionFile;
import rof.campaign.mission.Flight;
import rof.campaign.mission.Mission;
import rof.campaign.mission.MissionDescription;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.RandomNumberGenerator;

class CampaignUpdateTest
{
	private static final String NAME = "Test CampaignUpdate";
	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private static Campaign open() throws Exception
	{
		// A fresh Campaign read back from disk, which shows what an update actually saved.
		Campaign campaign = new Campaign();
		campaign.open(NAME);
		return campaign;
	}

	private static Campaign create() throws Exception
	{
		int germany = CountryConstants.GERMANY;
		// Generates and saves a German campaign in Jasta 11 with the player at rank index 4, then
		// reads it back.
		new CampaignGenerator(germany).generate(NAME, new Rank().getRank(4, germany), "Jasta 11", "01/06/1917", "");
		return open();
	}

	/**
	 * Records the pending mission as the briefing does: these pilots flew it.
	 */
	private static void fly(Campaign campaign, Pilot... pilots) throws Exception
	{
		// The mission needs a campaign, a flight holding these pilots and a description before
		// CampaignMissionFile can write it. That file is how the update learns which pilots flew.
		Mission mission = new Mission(0);
		mission.setCampaign(campaign);
		Flight flight = new Flight(mission, campaign, Flight.FlightTypes.PATROL);
		flight.getPilots().addAll(List.of(pilots));
		mission.setMyFlight(flight);
		mission.setMissionDescription(new MissionDescription(""));
		new CampaignMissionFile().write(campaign, mission);
	}

	private static long count(ArrayList<Event> events, Class<?> type)
	{
		// Counts events of the given class, subclasses included.
		return events.stream().filter(type::isInstance).count();
	}

	@AfterEach
	void removeCampaign()
	{
		File dir = new File(System.getProperty("user.dir") + "/campaigns/" + NAME);
		File[] files = dir.listFiles();
		// Files are deleted first because File.delete fails on a non-empty folder. listFiles
		// returns null when the folder is missing, which ends the loop at once.
		for (int i = 0; files != null && i < files.length; i++)
		{
			files[i].delete();
		}
		dir.delete();
	}

	@Test
	void aReportWithClaimsAndALossGivesItsEventsAndSavesTheNewDate() throws Exception
	{
		Campaign campaign = create();
		Player player = campaign.getPlayer();
		// Any AI pilot of the squadron other than the player plays the loss.
		Pilot lost = campaign.getPilots().stream().filter(p -> p != player).findFirst().get();
		// The first ace in the squadron on the start date, so the shipped data must give Jasta 11
		// at least one.
		Ace ace = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad()).get(0);
		Date before = campaign.getDate();
		fly(campaign, player, lost, ace);

		ArrayList<VictoryDeclaration> claims = new ArrayList<VictoryDeclaration>();
		// Two claims of type Enemy Aircraft, both in the player's name.
		for (int i = 0; i < 2; i++)
		{
			VictoryDeclaration claim = new VictoryDeclaration();
			claim.setName(player.getName());
			claim.setType("Enemy Aircraft");
			claims.add(claim);
		}
		PilotStatus loss = new PilotStatus();
		loss.setName(lost.getName());
		loss.setStatus(Campaign.KIA_STATUS);
		PilotStatus aceLoss = new PilotStatus();
		aceLoss.setName(ace.getName());
		aceLoss.setStatus(Campaign.KIA_STATUS);
		// Both the AI pilot and the ace are reported killed in action.
		ArrayList<PilotStatus> losses = new ArrayList<PilotStatus>(List.of(loss, aceLoss));

		// The third list stays empty, so only the claims and losses drive the events.
		ArrayList<Event> events = campaign.updateCampaign(claims, losses, new ArrayList<PilotStatus>());

		assertTrue(events.stream().filter(e -> e instanceof VictoryEvent).filter(e -> ((VictoryEvent) e).getPilot() == player).count() == 2);
		assertTrue(events.stream().anyMatch(e -> e instanceof PilotLostEvent && ((PilotLostEvent) e).getPilot() == lost));
		// Exactly one lost event for the ace, so he is not reported twice.
		assertEquals(1, events.stream().filter(e -> e instanceof PilotLostEvent && ((PilotLostEvent) e).getPilot() == ace).count());
		// The promotion carries the mission's date, the one before the campaign moves on.
		assertTrue(events.stream().anyMatch(e -> e instanceof PromotionEvent && ((PromotionEvent) e).getPilot() == player
			&& before.equals(e.getDate())));
		assertTrue(events.stream().anyMatch(e -> e instanceof MedalEvent && ((MedalEvent) e).getPilot() == player
			&& ((MedalEvent) e).getMedal().equals("Iron Cross 2nd Class")));
		assertEquals(0, count(events, EndOfWarEvent.class));
		assertEquals(Pilot.STATUS_DEAD, lost.getStatus());
		// The date moves forward, and a reopened campaign shows the same date.
		assertTrue(campaign.getDate().after(before));
		assertEquals(campaign.getDate(), open().getDate());
	}

	@Test
	void whenEveryRollComesUpEachPilotWhoStayedHomeIsLostAndEachVeteranLeaves() throws Exception
	{
		Campaign campaign = create();
		Player player = campaign.getPlayer();
		fly(campaign, player);
		// Gathered before the update: everyone but the player, none of whom flew.
		List<Pilot> stayedHome = campaign.getPilots().stream().filter(p -> p != player).collect(Collectors.toList());
		// Reaches RandomNumberGenerator's private static generator by reflection so the test can
		// fix the rolls.
		Field generator = RandomNumberGenerator.class.getDeclaredField("generator");
		generator.setAccessible(true);
		Object random = generator.get(null);
		// Every percentage roll comes up 0, under any odds.
		generator.set(null, new SecureRandom() {
			// Draws with any other bound stay random, so only percentage rolls are forced.
			public int nextInt(int bound) { return bound == 100 ? 0 : super.nextInt(bound); }
		});
		// The finally block restores the generator so later tests get random rolls again.
		try
		{
			campaign.updateCampaign(new ArrayList<VictoryDeclaration>(), new ArrayList<PilotStatus>(), new ArrayList<PilotStatus>());
			// With every roll coming up, each pilot who stayed home is lost, and the status
			// recorded is captured.
			assertTrue(stayedHome.stream().allMatch(p -> p.getStatus() == Pilot.STATUS_CAPTURED));

			// Rank index 0 is taken as the command rank, and pilots holding it are left out of the
			// veterans.
			String command = new Rank().getRank(0, CountryConstants.GERMANY);
			List<Pilot> veterans = campaign.getPilots().stream().filter(p -> p != player && !p.getRank().equals(command))
				.collect(Collectors.toList());
			Victory victory = new Victory();
			victory.setType("Enemy Aircraft");
			victory.setDate(campaign.getDate());
			// Each veteran is topped up to 20 victories with the same Victory object.
			for (Pilot veteran : veterans)
			{
				while (veteran.getVictories().size() < 20)
				{
					veteran.addVictory(victory);
				}
			}
			// A no-activity update alone is enough to make the veterans leave.
			campaign.updateCampaignNoActivity();
			// The size check keeps allMatch from passing on an empty list.
			assertTrue(veterans.size() > 1 && veterans.stream().allMatch(p -> p.getStatus() == Pilot.STATUS_TRANSFERRED));
		}
		finally
		{
			generator.set(null, random);
		}
	}

	@Test
	void leaveMovesTheDateTenDaysOrMoreAndPastTheWarAReportEndsIt() throws Exception
	{
		Campaign campaign = create();
		Date before = campaign.getDate();
		campaign.updateCampaignNoActivity();
		// Leave moves the date at least ten days, and the reopened campaign shows the same date.
		assertTrue(campaign.getDate().getTime() - before.getTime() >= 10 * DAY);
		assertEquals(campaign.getDate(), open().getDate());

		// With the date moved into the war's last days, the next report ends the war and brings no
		// promotion.
		campaign.setDate(new SimpleDateFormat("dd/MM/yyyy").parse("10/11/1918"));
		ArrayList<Event> events = campaign.updateCampaign(new ArrayList<VictoryDeclaration>(), new ArrayList<PilotStatus>(),
			new ArrayList<PilotStatus>());
		assertEquals(1, count(events, EndOfWarEvent.class));
		assertEquals(0, count(events, PromotionEvent.class));
	}

	@Test
	void aTransferRestaffsTheNewSquadron() throws Exception
	{
		Campaign campaign = create();
		ArrayList<Pilot> oldPilots = new ArrayList<Pilot>(campaign.getPilots());
		// Looks up another German squadron's id by name to transfer into.
		int newSquad = SquadronManager.getInstance().getSquadronByName("Jasta 2", CountryConstants.GERMANY).getId();

		// Transfers the player; the checks below read the saved campaign from disk.
		TransferHandler.transferPlayer(campaign, newSquad);

		Campaign saved = open();
		assertEquals(newSquad, saved.getSquad());
		// The new squadron is restaffed with more than five pilots.
		assertTrue(saved.getPilots().size() > 5);
		// New AI pilots: random names may repeat an old one now and then, never the whole roster.
		assertTrue(saved.getPilots().stream().filter(pilot -> pilot instanceof Player == false
			&& oldPilots.stream().noneMatch(p -> p.getName().equals(pilot.getName()))).count() > 2);
		// The player is still on the saved roster after the transfer.
		assertTrue(saved.getPlayer() != null);
	}
}
