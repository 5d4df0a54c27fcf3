/*
 * Round-trips a campaign through CampaignFile. A campaign is generated, given state the generator
 * does not produce, written, and read into an empty Campaign. The two are then compared through
 * describe, a text rendering of every field the file keeps. A field added to the file format is
 * only checked once describe prints it too. deleteCampaign removes the directory after each test.
 */
package rof.campaign.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Player;
import rof.campaign.campaign.Victory;
import rof.campaign.campaign.medals.Medal;
import rof.campaign.constants.CountryConstants;
import rof.campaign.squadron.SquadronManager;

class CampaignFileTest
{
	static final String NAME = "Test CampaignFile";

	@AfterEach
	void cleanUp()
	{
		deleteCampaign(NAME);
	}

	static void deleteCampaign(String name)
	{
		File dir = new File(System.getProperty("user.dir") + "/campaigns/" + name);
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			files[i].delete();
		}
		dir.delete();
	}

	@Test
	void generatedCampaignReadsBackEqual() throws Exception
	{
		// The first German squadron name in the order the manager returns them.
		String squadName = SquadronManager.getInstance().getAllSquadronNames(CountryConstants.GERMANY).get(0);
		// The test then takes the generated campaign from CampaignManager, so generate must leave
		// it there.
		new CampaignGenerator(CountryConstants.GERMANY).generate(NAME, "Leutnant", squadName, "01/04/1917", "Flanders");
		Campaign campaign = CampaignManager.getInstance().getCampaign();

		// State the generator does not give: a victory and a medal, a lost pilot, a captured ace.
		Pilot pilot = campaign.getPilots().get(1);
		Victory victory = new Victory();
		victory.setType("Balloon");
		victory.setDate(campaign.getDate());
		pilot.addVictory(victory);
		Medal medal = new Medal("Iron Cross", "IronCross.jpg");
		medal.setDate(campaign.getDate());
		pilot.addMedal(medal);
		Pilot lost = campaign.getPilots().get(2);
		lost.setStatus(Pilot.STATUS_DEAD);
		// describe prints active and inactive pilots in separate sections, so where the lost pilot
		// ends up after removal is compared as well.
		campaign.removePilot(lost);
		campaign.getAces().get(0).setStatus(Pilot.STATUS_CAPTURED);
		new CampaignFile(campaign).write();

		Campaign read = new Campaign();
		new CampaignFile(read).read(NAME);

		// These checks keep the comparison from passing on a trivial rendering: the region and an
		// Ace row must be present.
		assertTrue(describe(campaign).contains("Flanders"));
		assertTrue(describe(campaign).contains("Ace"));
		assertEquals(describe(campaign), describe(read));
	}

	/**
	 * Everything the file keeps, in list order.
	 */
	private static String describe(Campaign campaign)
	{
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// A header line for the campaign fields, with dates written as dd/MM/yyyy.
		StringBuilder text = new StringBuilder(campaign.getName() + "|" + campaign.getRank() + "|" + df.format(campaign.getDate())
			+ "|" + campaign.getSquad() + "|" + campaign.getCountryCode() + "\n");
		ArrayList<Pilot> all = new ArrayList<Pilot>(campaign.getPilots());
		// The null entries print as "--" separators, so a pilot moving between the active,
		// inactive and ace lists changes the text.
		all.add(null);
		all.addAll(campaign.getInactivePilots());
		all.add(null);
		all.addAll(campaign.getAces());
		for (Pilot pilot : all)
		{
			if (pilot == null)
			{
				text.append("--\n");
				continue;
			}
			text.append(pilot.getClass().getSimpleName() + "|" + pilot.getName() + "|" + pilot.getRank() + "|" + pilot.getCountryCode()
				+ "|" + pilot.getPicPath() + "|" + pilot.getSkill() + "|" + pilot.getStatus() + "|" + pilot.getMissionFlown());
			// Region and squad id are printed only for the subclasses that have them.
			if (pilot instanceof Player)
			{
				text.append("|" + ((Player) pilot).getPlayerRegion());
			}
			if (pilot instanceof Ace)
			{
				text.append("|" + ((Ace) pilot).getSquadId());
			}
			for (Victory victory : pilot.getVictories())
			{
				text.append("|V " + victory.getType() + " " + df.format(victory.getDate()));
			}
			for (Medal medal : pilot.getMedals())
			{
				text.append("|M " + medal.getMedal() + " " + medal.getImage() + " " + df.format(medal.getDate()));
			}
			text.append("\n");
		}
		return text.toString();
	}
}
