/*
 * Runs one mission report through the screens. A pending mission is written to file, and the
 * combat report form is filled and submitted. The report pages, the records of past reports and
 * the Leave path are then checked. The file also holds the component-tree helpers the other screen
 * tests use: components flattens a container, showing finds the visible screen of a class in any
 * frame, and text gathers what a screen displays. Cleanup in finally restores the last-campaign
 * file, deletes the campaign directory and disposes the frames even after a failure or timeout.
 */
package rof.campaign.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.AceManager;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Player;
import rof.campaign.campaign.Rank;
import rof.campaign.constants.CountryConstants;
import rof.campaign.io.CampaignMissionFile;
import rof.campaign.mission.Flight;
import rof.campaign.mission.Mission;
import rof.campaign.mission.MissionDescription;

/**
 * Runs under a display (Xvfb); a failure would open a modal ErrorDialog, so the test is timed out.
 */
class DebriefScreensTest
{
	private static final String NAME = "Test DebriefScreens";

	/**
	 * Depth-first: each child comes before its own descendants, in getComponents order, and the
	 * container itself is left out. Callers that pick inputs by position rely on this order. Every
	 * Swing JComponent is a Container, so the walk goes through all nested panels.
	 */
	static ArrayList<Component> components(Container container)
	{
		ArrayList<Component> found = new ArrayList<Component>();
		for (Component component : container.getComponents())
		{
			found.add(component);
			if (component instanceof Container)
			{
				found.addAll(components((Container) component));
			}
		}
		return found;
	}

	/**
	 * Returns the first showing match, in frame order and then tree order, or null when no screen
	 * of that class is visible.
	 */
	static Container showing(Class<?> screen)
	{
		for (Frame frame : Frame.getFrames())
		{
			for (Component component : components(frame))
			{
				if (screen.isInstance(component) && component.isShowing())
				{
					return (Container) component;
				}
			}
		}
		return null;
	}

	/**
	 * The text of the screen's labels, text fields and buttons, one a line.
	 */
	static String text(Container container)
	{
		// Buttons are tested first, then labels, then text fields and areas. Other components add
		// nothing, and a null text becomes the line "null".
		StringBuffer text = new StringBuffer();
		for (Component component : components(container))
		{
			if (component instanceof AbstractButton)
			{
				text.append(((AbstractButton) component).getText() + "\n");
			}
			else if (component instanceof JLabel)
			{
				text.append(((JLabel) component).getText() + "\n");
			}
			else if (component instanceof JTextComponent)
			{
				text.append(((JTextComponent) component).getText() + "\n");
			}
		}
		return text.toString();
	}

	@Test
	void aReportedMissionShowsItsPagesAndRecordsAndLeaveShowsThePages() throws Exception
	{
		Path lastFile = Paths.get(CampaignMainGUI.getLastCampaignFile());
		// Saved so that finally can put back the user's last campaign.
		byte[] lastSaved = Files.readAllBytes(lastFile);
		try
		{
			assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
				int germany = CountryConstants.GERMANY;
				// Rank index 4 of the German ranks, for a campaign the test opens itself and makes
				// current.
				new CampaignGenerator(germany).generate(NAME, new Rank().getRank(4, germany), "Jasta 11", "01/06/1917", "");
				Campaign campaign = new Campaign();
				campaign.open(NAME);
				CampaignManager.getInstance().setCampaign(campaign);
				CampaignLoadedGUI loaded = new CampaignLoadedGUI(new CampaignMainGUI(System.getProperty("user.dir") + "/Data/Images/Main.jpg"));
				// With no mission written yet, building the form must throw. Only the start of the
				// message is checked.
				assertTrue(assertThrows(Exception.class, () -> new CampaignCombatReportInputGUI(loaded)).getMessage()
					.startsWith("No pilots designated as assigned"));

				// The mission pending: the player and a wingman flew it, and an ace of the squadron.
				Player player = campaign.getPlayer();
				// The wingman is the first pilot other than the player, compared by identity.
				Pilot wingman = campaign.getPilots().stream().filter(p -> p != player).findFirst().get();
				Mission mission = new Mission(0);
				mission.setCampaign(campaign);
				Flight flight = new Flight(mission, campaign, Flight.FlightTypes.PATROL);
				flight.getPilots().addAll(List.of(player, wingman));
				mission.setMyFlight(flight);
				Ace ace = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad()).get(0);
				mission.addAce(ace);
				MissionDescription description = new MissionDescription("");
				description.setTitle(NAME + " PATROL");
				// Only hour and minute are set on today's calendar. They give the "Time: 10:30"
				// line and the "1030" record title checked below.
				Calendar time = Calendar.getInstance();
				time.set(Calendar.HOUR_OF_DAY, 10);
				time.set(Calendar.MINUTE, 30);
				description.setTime(time);
				mission.setMissionDescription(description);
				// Writes the pending mission that the Combat Report action reads back.
				new CampaignMissionFile().write(campaign, mission);

				loaded.actionPerformed(new ActionEvent(loaded, 0, "Combat Report"));
				Container form = showing(CampaignCombatReportInputGUI.class);
				assertTrue(text(form).contains(ace.getRank() + " " + ace.getName()));
				((JSpinner) components(form).stream().filter(c -> c instanceof JSpinner).findFirst().get()).setValue(2);
				((JComboBox<?>) components(form).stream().filter(c -> c instanceof JComboBox).skip(1).findFirst().get())
					.setSelectedItem(Campaign.KIA_STATUS);
				((CampaignCombatReportInputGUI) form).actionPerformed(new ActionEvent(form, 0, "Submit"));

				// Submitting replaces the form with the report's tabbed pages. A pilot lost on the
				// mission is expected to add a "Pilot Lost" page, and a "Promotion" page is
				// expected as well.
				JTabbedPane pages = (JTabbedPane) showing(CampaignReportGUI.class);
				ArrayList<String> titles = new ArrayList<String>();
				for (int i = 0; i < pages.getTabCount(); i++)
				{
					titles.add(pages.getTitleAt(i));
				}
				assertEquals("Combat Report", titles.get(0));
				assertTrue(titles.contains("Pilot Lost") && titles.contains("Promotion"), titles.toString());
				// Submitting must clear the mission's assigned pilots and aces, so no second
				// report can be made from the same mission.
				assertTrue(campaign.getMissionData().getAssignedPilots().isEmpty() && campaign.getMissionData().getAces().isEmpty());
				// Selecting the last page is what returns to the campaign screen, as the next
				// assertion checks.
				pages.setSelectedIndex(pages.getTabCount() - 1);
				assertTrue(loaded.isShowing());

				// A second mission flown the same day, in the afternoon.
				CampaignReportGUI.makeReport(campaign, new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("01/06/1917 14:00"), NAME + " OFFENSIVE")
					.write(campaign.getName());
				// A second report for the same day, 14:00, was just written directly. The records
				// nest year, then month, then one tab per report titled with date and time.
				loaded.actionPerformed(new ActionEvent(loaded, 0, "Combat Reports"));
				JTabbedPane records = (JTabbedPane) showing(CampaignRecordsGUI.class);
				JTabbedPane year = (JTabbedPane) records.getComponentAt(0);
				JTabbedPane month = (JTabbedPane) year.getComponentAt(0);
				// Expects the year tab "1917", the month tab "June", and the first report tab
				// "01/06/1917 1030".
				assertEquals("1917 June 01/06/1917 1030", records.getTitleAt(0) + " " + year.getTitleAt(0) + " " + month.getTitleAt(0));
				assertEquals("01/06/1917 1400", month.getTitleAt(1));
				String report = text((Container) month.getComponentAt(0));
				String name = player.getName();
				assertTrue(report.contains("Time: 10:30") && report.contains("Mission: " + NAME + " PATROL"), report);
				assertTrue(report.contains(name + ": Enemy Aircraft") && report.contains(wingman.getName() + ": " + Campaign.KIA_STATUS)
					&& report.contains(name + " was awarded the Iron Cross 2nd Class"), report);
				// The last records tab leads back to the campaign screen, as the last report page
				// did.
				records.setSelectedIndex(records.getTabCount() - 1);
				assertTrue(loaded.isShowing());

				// The window's close button returns to the campaign screen too.
				loaded.actionPerformed(new ActionEvent(loaded, 0, "Combat Reports"));
				Window window = SwingUtilities.getWindowAncestor(showing(CampaignRecordsGUI.class));
				// Sends the event a window's close button sends, without clicking anything.
				window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				assertTrue(loaded.isShowing());

				// Leave with no mission pending still produces a report, whose first page says the
				// squadron saw no action.
				loaded.actionPerformed(new ActionEvent(loaded, 0, "Leave"));
				pages = (JTabbedPane) showing(CampaignReportGUI.class);
				assertTrue(text((Container) pages.getComponentAt(0)).contains("The squadron saw no action."));
			});
		}
		finally
		{
			// finally runs after a failed assertion or a timeout too, so the user's files are
			// always put back.
			Files.write(lastFile, lastSaved);
			File dir = new File(System.getProperty("user.dir") + "/campaigns/" + NAME);
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++)
			{
				files[i].delete();
			}
			dir.delete();
			for (Frame frame : Frame.getFrames())
			{
				frame.dispose();
			}
		}
	}
}
