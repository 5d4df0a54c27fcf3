package rof.campaign.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.AceManager;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Rank;
import rof.campaign.constants.CountryConstants;

/**
 * Runs under a display (Xvfb). Failures would open a modal ErrorDialog, so each test is timed out
 * instead of waiting on it. The campaign is of Jasta 11 on 01/06/1917, where the shipped aces data
 * has an ace.
 */
class CampaignScreensTest
{
	private static final String NAME = "Test CampaignScreens";

	private static final Path LAST = Paths.get(CampaignMainGUI.getLastCampaignFile());

	private static byte[] lastSaved;

	@BeforeAll
	static void create() throws Exception
	{
		lastSaved = Files.readAllBytes(LAST);
		int germany = CountryConstants.GERMANY;
		new CampaignGenerator(germany).generate(NAME, new Rank().getRank(2, germany), "Jasta 11", "01/06/1917", "");
	}

	@AfterEach
	void closeScreens()
	{
		for (Frame frame : Frame.getFrames())
		{
			frame.dispose();
		}
	}

	@AfterAll
	static void remove() throws Exception
	{
		Files.write(LAST, lastSaved);
		File dir = new File(System.getProperty("user.dir") + "/campaigns/" + NAME);
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			files[i].delete();
		}
		dir.delete();
	}

	private static CampaignMainGUI mainMenu()
	{
		CampaignMainGUI main = new CampaignMainGUI(System.getProperty("user.dir") + "/Data/Images/Main.jpg");
		main.makeFrame();
		return main;
	}

	@Test
	void continueAndLoadOpenTheCampaignAndTheRosterListsItsPilotsAndAces()
	{
		assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
			Files.write(LAST, (NAME + "\n").getBytes());
			CampaignMainGUI main = mainMenu();
			main.actionPerformed(new ActionEvent(main, 0, "Continue"));
			Campaign continued = CampaignManager.getInstance().getCampaign();
			assertEquals(NAME, continued.getName());
			assertTrue(main.getCampaignGUI().isShowing());

			Files.write(LAST, new byte[0]);
			main.actionPerformed(new ActionEvent(main, 0, "Load"));
			Container loadGUI = DebriefScreensTest.showing(CampaignLoadExistingGUI.class);
			DebriefScreensTest.components(loadGUI).stream().filter(c -> c instanceof JComboBox).forEach(c -> ((JComboBox<?>) c).setSelectedItem(NAME));
			((CampaignLoadExistingGUI) loadGUI).actionPerformed(new ActionEvent(loadGUI, 0, "Open"));
			Campaign campaign = CampaignManager.getInstance().getCampaign();
			assertNotSame(continued, campaign);
			assertEquals(NAME, campaign.getName());
			assertEquals(NAME, Files.readAllLines(LAST).get(0));

			main.getCampaignGUI().actionPerformed(new ActionEvent(main, 0, "Squadron"));
			String roster = DebriefScreensTest.text(DebriefScreensTest.showing(CampaignSquadronGUI.class));
			ArrayList<Pilot> expected = new ArrayList<Pilot>(campaign.getPilots());
			ArrayList<Ace> aces = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad());
			assertFalse(aces.isEmpty());
			expected.addAll(aces);
			assertTrue(expected.size() > 5);
			for (Pilot pilot : expected)
			{
				assertTrue(roster.contains("\n" + pilot.getRank() + " " + pilot.getName() + "\n"), pilot.getName());
			}
		});
	}
}
