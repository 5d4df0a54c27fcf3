/*
 * Drives the campaign screens the way a user would, by firing ActionEvents carrying the buttons'
 * command strings at each GUI. Each test reads back the visible text with DebriefScreensTest's
 * helpers. One campaign is generated before all tests and shared on disk, and one test changes its
 * player picture. Each test opens its own main menu, and every frame is disposed after it, so
 * showing() cannot find a screen left over from an earlier test. The last-campaign file is saved
 * first and written back at the end, and both campaign directories the class makes are deleted.
 */
package rof.campaign.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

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
import rof.campaign.campaign.Player;
import rof.campaign.campaign.Rank;
import rof.campaign.campaign.Victory;
import rof.campaign.constants.CountryConstants;

/**
 * Runs under a display (Xvfb). Failures would open a modal ErrorDialog, so each test is timed out
 * instead of waiting on it. The campaign is of Jasta 11 on 01/06/1917, where the shipped aces data
 * has an ace.
 */
class CampaignScreensTest
{
	private static final String NAME = "Test CampaignScreens";

	private static final String CREATED = "Test CreateNew";

	/**
	 * The last-campaign file; Continue opens the name on its first line, and Create New and Load
	 * are expected to write that line.
	 */
	private static final Path LAST = Paths.get(CampaignMainGUI.getLastCampaignFile());

	/**
	 * Contents of the last-campaign file before any test ran, written back in remove().
	 */
	private static byte[] lastSaved;

	@BeforeAll
	static void create() throws Exception
	{
		// Read before anything runs so that remove() can undo every write the tests make to this
		// file.
		lastSaved = Files.readAllBytes(LAST);
		int germany = CountryConstants.GERMANY;
		// Rank index 2 of the German ranks; the squadron and date are the ones the class comment
		// ties to an ace.
		new CampaignGenerator(germany).generate(NAME, new Rank().getRank(2, germany), "Jasta 11", "01/06/1917", "");
	}

	@AfterEach
	void closeScreens()
	{
		// showing() searches every frame but only matches components that are showing, so
		// disposing the frames hides this test's screens from the next one.
		for (Frame frame : Frame.getFrames())
		{
			frame.dispose();
		}
	}

	@AfterAll
	static void remove() throws Exception
	{
		// Restored first, so the user's last campaign is back even if a deletion below fails.
		Files.write(LAST, lastSaved);
		for (String name : new String[] { NAME, CREATED })
		{
			File dir = new File(System.getProperty("user.dir") + "/campaigns/" + name);
			// listFiles returns null when the directory does not exist, for example when a test
			// never created it, and the loop guards against that.
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++)
			{
				files[i].delete();
			}
			// A directory can only be deleted once it is empty, which is why its files go first.
			dir.delete();
		}
	}

	private static CampaignMainGUI mainMenu()
	{
		CampaignMainGUI main = new CampaignMainGUI(System.getProperty("user.dir") + "/Data/Images/Main.jpg");
		main.makeFrame();
		return main;
	}

	/**
	 * The campaign screen of the test campaign, opened as Load opens it.
	 */
	private static CampaignLoadedGUI campaignScreen() throws Exception
	{
		// Opens the campaign by name as the Load screen does. The tests then take the campaign
		// from CampaignManager.
		CampaignLoadedGUI loaded = CampaignLoadedGUI.open(mainMenu(), NAME);
		loaded.makeVisible(true);
		return loaded;
	}

	@Test
	void createNewSavesTheFormsCampaignAndOpensIt()
	{
		// The preemptive timeout runs the body on its own thread. A modal dialog opened by a
		// failure therefore blocks only that thread, and the test still ends after a minute.
		assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
			CampaignMainGUI main = mainMenu();
			main.actionPerformed(new ActionEvent(main, 0, "Create New"));
			CampaignChooseCountryGUI create = (CampaignChooseCountryGUI) DebriefScreensTest.showing(CampaignChooseCountryGUI.class);
			// The country command turns the chooser into the creation form for Germany.
			create.actionPerformed(new ActionEvent(create, 0, CountryConstants.sGERMANY));
			ArrayList<Component> form = DebriefScreensTest.components(create);
			// The form's inputs are told apart only by their order in the component tree: text
			// field 0 takes the name, field 2 the region, box 0 holds the rank and box 1 the
			// squadron.
			List<Component> fields = form.stream().filter(c -> c instanceof JTextField).collect(Collectors.toList());
			List<Component> boxes = form.stream().filter(c -> c instanceof JComboBox).collect(Collectors.toList());
			((JTextField) fields.get(0)).setText(CREATED);
			((JTextField) fields.get(2)).setText("Flanders");
			((JComboBox<?>) boxes.get(1)).setSelectedItem("Jasta 11");
			// The rank is read back rather than set, so the expected "Pilot:" line matches
			// whatever the form offers first.
			String rank = (String) ((JComboBox<?>) boxes.get(0)).getSelectedItem();
			create.actionPerformed(new ActionEvent(create, 0, "Create Campaign"));

			String screen = DebriefScreensTest.text(main.getCampaignGUI());
			assertTrue(main.getCampaignGUI().isShowing());
			// The test never sets the date, so 01/04/1917 is the value the form already held.
			assertTrue(screen.contains("Pilot: " + rank + " " + CREATED + "\nSquadron: Jasta 11\nDate: 01/04/1917"), screen);
			// A fresh Campaign opened from disk shows what Create Campaign saved, not what is held
			// in memory.
			Campaign saved = new Campaign();
			saved.open(CREATED);
			assertEquals(501011, saved.getSquad());
			assertEquals("Flanders", saved.getPlayer().getPlayerRegion());
			assertTrue(saved.getPilots().size() > 5);
			// Create New must also make the new campaign the last one opened.
			assertEquals(CREATED, Files.readAllLines(LAST).get(0));
		});
	}

	@Test
	void thePilotRecordListsAnAcesVictories()
	{
		assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
			CampaignLoadedGUI loaded = campaignScreen();
			Campaign campaign = CampaignManager.getInstance().getCampaign();
			// The first ace AceManager lists for the squadron on the campaign date.
			Ace ace = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad()).get(0);
			loaded.actionPerformed(new ActionEvent(loaded, 0, "Squadron"));
			CampaignSquadronGUI roster = (CampaignSquadronGUI) DebriefScreensTest.showing(CampaignSquadronGUI.class);
			// Each roster button's command is the pilot's rank, a space, and the name.
			roster.actionPerformed(new ActionEvent(roster, 0, ace.getRank() + " " + ace.getName()));
			CampaignPilotGUI record = (CampaignPilotGUI) DebriefScreensTest.showing(CampaignPilotGUI.class);
			assertTrue(DebriefScreensTest.text(record).contains(ace.getRank() + " " + ace.getName()));
			// The victory list is expected on the record's next page, so it is read from the
			// screen showing after Next Page.
			record.actionPerformed(new ActionEvent(record, 0, "Next Page"));

			String victories = DebriefScreensTest.text(DebriefScreensTest.showing(CampaignPilotGUI.class));
			// Makes sure the loop below checks more than a handful of lines.
			assertTrue(ace.getVictories().size() > 5);
			for (Victory victory : ace.getVictories())
			{
				String line = "On " + new SimpleDateFormat("dd/MM/yyyy").format(victory.getDate()) + " shot down a " + victory.getType();
				assertTrue(victories.contains(line), line);
			}
		});
	}

	@Test
	void theChosenPictureIsKeptInTheSavedCampaign()
	{
		assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
			CampaignLoadedGUI loaded = campaignScreen();
			Player player = CampaignManager.getInstance().getCampaign().getPlayer();
			// Picks whichever of the two pictures the player does not have, so the saved value
			// shows a change whatever it started as.
			String picture = player.getPicPath().equals("German07") ? "German08" : "German07";
			loaded.actionPerformed(new ActionEvent(loaded, 0, "Squadron"));
			CampaignSquadronGUI roster = (CampaignSquadronGUI) DebriefScreensTest.showing(CampaignSquadronGUI.class);
			roster.actionPerformed(new ActionEvent(roster, 0, player.getRank() + " " + player.getName()));
			// The picture button is the record's one button without text.
			Container record = DebriefScreensTest.showing(CampaignPilotGUI.class);
			// If no button without text exists, findFirst().get() throws NoSuchElementException
			// and the test fails.
			DebriefScreensTest.components(record).stream().filter(c -> c instanceof JButton && ((JButton) c).getText().isEmpty())
				.map(c -> (JButton) c).findFirst().get().doClick();
			CampaignChoosePilotPicGUI chooser = (CampaignChoosePilotPicGUI) DebriefScreensTest.showing(CampaignChoosePilotPicGUI.class);
			chooser.actionPerformed(new ActionEvent(chooser, 0, picture));
			// OK is expected both to save the campaign, checked by reopening it from disk, and to
			// return to the roster.
			chooser.actionPerformed(new ActionEvent(chooser, 0, "OK"));

			assertTrue(roster.isShowing());
			Campaign saved = new Campaign();
			saved.open(NAME);
			assertEquals(picture, saved.getPlayer().getPicPath());
		});
	}

	@Test
	void topAcesListsAPilotAboveFiveVictoriesAndNotOneWithFive()
	{
		assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
			CampaignLoadedGUI loaded = campaignScreen();
			Campaign campaign = CampaignManager.getInstance().getCampaign();
			// Two pilots of the roster without victories (the senior AI pilots start with some).
			List<Pilot> novices = campaign.getPilots().stream().filter(p -> p.getVictories().isEmpty()).collect(Collectors.toList());
			// The first two pilots without victories; the roster must have at least two.
			Pilot six = novices.get(0);
			Pilot five = novices.get(1);
			// Victories 0 to 5 go to six and 6 to 10 go to five, giving them six and five
			// victories.
			for (int i = 0; i < 11; i++)
			{
				Victory victory = new Victory();
				victory.setType("Enemy Aircraft");
				victory.setDate(campaign.getDate());
				(i < 6 ? six : five).addVictory(victory);
			}
			// A roster of about twenty pilots, enough of them aces to fill the board's ten places.
			for (int i = 0; i < 12; i++)
			{
				Pilot pilot = new Pilot();
				pilot.setName("A" + i);
				// Each added pilot shares six's Victory objects, so it also has six victories. The
				// pilots are added in memory only, before the board is opened.
				pilot.getVictories().addAll(six.getVictories());
				campaign.addPilot(pilot);
			}
			loaded.actionPerformed(new ActionEvent(loaded, 0, "Top Aces"));

			Container topAces = DebriefScreensTest.showing(CampaignTopAcesGUI.class);
			String board = DebriefScreensTest.text(topAces);
			// The newlines around the name require a whole line, so a name that is only part of a
			// longer line does not pass.
			assertTrue(board.contains("\n" + six.getRank() + " " + six.getName() + "\n"), board);
			// Five has exactly five victories, so the board must want more than five.
			assertFalse(board.contains(five.getName()), board);
			// The rows, the last ace's too, end above the OK button.
			List<Component> buttons = DebriefScreensTest.components(topAces).stream().filter(c -> c instanceof JButton)
				.collect(Collectors.toList());
			// The first button's parent is taken as the panel of rows, and the last button as OK.
			// The rows' bottom edge must not pass OK's top.
			Component rows = buttons.get(0).getParent();
			assertTrue(rows.getY() + rows.getHeight() <= buttons.get(buttons.size() - 1).getY(), rows.getBounds().toString());
		});
	}

	@Test
	void continueAndLoadOpenTheCampaignAndTheRosterListsItsPilotsAndAces()
	{
		assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
			// Continue opens the campaign named on the first line of this file.
			Files.write(LAST, (NAME + "\n").getBytes());
			CampaignMainGUI main = mainMenu();
			main.actionPerformed(new ActionEvent(main, 0, "Continue"));
			Campaign continued = CampaignManager.getInstance().getCampaign();
			assertEquals(NAME, continued.getName());
			assertTrue(main.getCampaignGUI().isShowing());

			// Emptying the file shows that Load does not depend on it, and lets the test see Load
			// write the name back.
			Files.write(LAST, new byte[0]);
			main.actionPerformed(new ActionEvent(main, 0, "Load"));
			Container loadGUI = DebriefScreensTest.showing(CampaignLoadExistingGUI.class);
			// Every combo box is set to the campaign name, because the test does not single out
			// which one lists campaigns.
			DebriefScreensTest.components(loadGUI).stream().filter(c -> c instanceof JComboBox).forEach(c -> ((JComboBox<?>) c).setSelectedItem(NAME));
			((CampaignLoadExistingGUI) loadGUI).actionPerformed(new ActionEvent(loadGUI, 0, "Open"));
			Campaign campaign = CampaignManager.getInstance().getCampaign();
			// Load must build a new Campaign object, not reuse the one Continue opened.
			assertNotSame(continued, campaign);
			assertEquals(NAME, campaign.getName());
			assertEquals(NAME, Files.readAllLines(LAST).get(0));

			// The campaign screen that Load opened.
			main.getCampaignGUI().actionPerformed(new ActionEvent(main, 0, "Squadron"));
			String roster = DebriefScreensTest.text(DebriefScreensTest.showing(CampaignSquadronGUI.class));
			ArrayList<Pilot> expected = new ArrayList<Pilot>(campaign.getPilots());
			// The roster is expected to list the campaign's pilots and also the squadron's aces
			// for the current date.
			ArrayList<Ace> aces = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad());
			assertFalse(aces.isEmpty());
			expected.addAll(aces);
			assertTrue(expected.size() > 5);
			for (Pilot pilot : expected)
			{
				// Each pilot must appear as a line of its own, written as rank, a space, then
				// name.
				assertTrue(roster.contains("\n" + pilot.getRank() + " " + pilot.getName() + "\n"), pilot.getName());
			}
		});
	}
}
