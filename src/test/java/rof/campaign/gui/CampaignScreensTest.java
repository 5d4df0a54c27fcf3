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
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.AceManager;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Rank;
import rof.campaign.squadron.Squadron;
import rof.campaign.squadron.SquadronManager;

/**
 * Runs under a display (Xvfb). Failures would open a modal ErrorDialog, so the test is timed out
 * instead of waiting on it.
 */
class CampaignScreensTest
{
	private static final String NAME = "Test CampaignScreens";

	private static void collect(Container container, ArrayList<Component> found)
	{
		for (Component component : container.getComponents())
		{
			found.add(component);
			if (component instanceof Container)
			{
				collect((Container) component, found);
			}
		}
	}

	private static ArrayList<Component> components(Container container)
	{
		ArrayList<Component> found = new ArrayList<Component>();
		collect(container, found);
		return found;
	}

	/**
	 * The screen of that class whose frame is showing.
	 */
	private static Container showing(Class<?> screen)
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

	@Test
	void continueAndLoadOpenTheCampaignAndTheRosterListsItsPilotsAndAces() throws Exception
	{
		Path lastFile = Paths.get(CampaignMainGUI.getLastCampaignFile());
		byte[] lastSaved = Files.readAllBytes(lastFile);
		try
		{
			assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
				// A squadron that has a historical ace on the start date.
				Date date = new SimpleDateFormat("dd/MM/yyyy").parse("01/04/1917");
				SquadronManager squadrons = SquadronManager.getInstance();
				Ace ace = AceManager.getInstance().loadFromHistoricalAces(date).stream()
					.filter(a -> a.getStatus() == Pilot.STATUS_ACTIVE && squadrons.getSquadron(a.getSquadId()) != null)
					.findFirst().get();
				Squadron squad = squadrons.getSquadron(ace.getSquadId());
				new CampaignGenerator(squad.getCountry()).generate(NAME, new Rank().getRank(2, squad.getCountry()), squad.getName(), "01/04/1917", "");
				Files.write(lastFile, (NAME + "\n").getBytes());

				CampaignMainGUI main = new CampaignMainGUI(System.getProperty("user.dir") + "/Data/Images/Main.jpg");
				main.makeFrame();
				main.actionPerformed(new ActionEvent(main, 0, "Continue"));
				Campaign continued = CampaignManager.getInstance().getCampaign();
				assertEquals(NAME, continued.getName());
				assertTrue(main.getCampaignGUI().isShowing());

				Files.write(lastFile, new byte[0]);
				main.actionPerformed(new ActionEvent(main, 0, "Load"));
				Container loadGUI = showing(CampaignLoadExistingGUI.class);
				components(loadGUI).stream().filter(c -> c instanceof JComboBox).forEach(c -> ((JComboBox<?>) c).setSelectedItem(NAME));
				((CampaignLoadExistingGUI) loadGUI).actionPerformed(new ActionEvent(loadGUI, 0, "Open"));
				Campaign campaign = CampaignManager.getInstance().getCampaign();
				assertNotSame(continued, campaign);
				assertEquals(NAME, campaign.getName());
				assertEquals(NAME, Files.readAllLines(lastFile).get(0));

				main.getCampaignGUI().actionPerformed(new ActionEvent(main, 0, "Squadron"));
				Container roster = showing(CampaignSquadronGUI.class);
				ArrayList<String> names = new ArrayList<String>();
				components(roster).stream().filter(c -> c instanceof AbstractButton).forEach(c -> names.add(((AbstractButton) c).getText()));
				ArrayList<Pilot> expected = new ArrayList<Pilot>(campaign.getPilots());
				ArrayList<Ace> aces = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad());
				assertFalse(aces.isEmpty());
				expected.addAll(aces);
				assertTrue(expected.size() > 5);
				for (Pilot pilot : expected)
				{
					assertTrue(names.contains(pilot.getRank() + " " + pilot.getName()), pilot.getName());
				}
			});
		}
		finally
		{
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
