/*
 * Checks that the Configuration and Planes Owned screens save their choices to the user files and
 * show them again. keep moves each file aside before the test so the screens start without it, and
 * restore puts back exactly what was there. ConfigManager is then re-read, so later code sees the
 * user's own settings again.
 */
package rof.campaign.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import rof.campaign.squadron.Plane;
import rof.campaign.squadron.PlaneManager;
import rof.campaign.utils.ConfigManager;

/**
 * Runs under a display (Xvfb); a failure would open a modal ErrorDialog, so the test is timed out.
 */
class SettingsScreensTest
{
	private static final String USER = System.getProperty("user.dir") + "/Data/User/";

	private static byte[] keep(Path file) throws Exception
	{
		// null means there was no file, so restore deletes whatever the test wrote and leaves no
		// file behind.
		byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
		Files.deleteIfExists(file);
		return saved;
	}

	private static void restore(Path file, byte[] saved) throws Exception
	{
		Files.deleteIfExists(file);
		if (saved != null)
		{
			Files.write(file, saved);
		}
	}

	private static JCheckBox box(Container screen, String type)
	{
		// Finds the checkbox whose text ends with the plane type in brackets. get() fails the test
		// if there is none.
		return (JCheckBox) DebriefScreensTest.components(screen).stream()
			.filter(c -> c instanceof JCheckBox && ((JCheckBox) c).getText().endsWith("(" + type + ")")).findFirst().get();
	}

	@Test
	void settingsAndPlanesOwnedAreSavedAndShownAgain() throws Exception
	{
		Path config = Paths.get(USER + "RofCampaignUser.config");
		Path planes = Paths.get(USER + "PlanesOwned.txt");
		byte[] configSaved = keep(config);
		byte[] planesSaved = keep(planes);
		try
		{
			assertTimeoutPreemptively(Duration.ofMinutes(1), () -> {
				CampaignMainGUI main = new CampaignMainGUI(System.getProperty("user.dir") + "/Data/Images/Main.jpg");
				main.makeFrame();
				main.actionPerformed(new ActionEvent(main, 0, "Configuration"));
				Container configuration = DebriefScreensTest.showing(CampaignConfigurationGUI.class);
				ArrayList<Component> fields = DebriefScreensTest.components(configuration);
				// Stops one short of the end so the next component always exists. The text field
				// right after the label carrying the key is taken as that setting's input.
				for (int i = 0; i < fields.size() - 1; i++)
				{
					if (fields.get(i) instanceof JLabel && ((JLabel) fields.get(i)).getText().equals(ConfigManager.OppositionOddsKey))
					{
						((JTextField) fields.get(i + 1)).setText("42");
					}
				}
				((CampaignConfigurationGUI) configuration).actionPerformed(new ActionEvent(configuration, 0, "Accept"));
				// Accept is expected to return to the main menu.
				assertTrue(main.isShowing());
				ConfigManager configManager = ConfigManager.getInstance();
				// initialize and read reload from the file, so the 42 checked is the saved value,
				// not one left in memory.
				configManager.initialize();
				configManager.read();
				assertEquals(42, configManager.getOppositionOdds());

				main.actionPerformed(new ActionEvent(main, 0, "Planes Owned"));
				Container owned = DebriefScreensTest.showing(CampaignPlanesOwnedGUI.class);
				box(owned, Plane.FOKKERD7).setSelected(true);
				((CampaignPlanesOwnedGUI) owned).actionPerformed(new ActionEvent(owned, 0, "Accept"));
				assertTrue(main.isShowing());
				// The list was absent before the test, so the one plane ticked must be the whole
				// saved list.
				assertEquals(List.of(Plane.FOKKERD7), PlaneManager.getInstance().getPlanesOwned());
				// A new screen, built after Accept, must tick only what was saved.
				CampaignPlanesOwnedGUI again = new CampaignPlanesOwnedGUI(main);
				again.makeVisible(true);
				assertTrue(box(again, Plane.FOKKERD7).isSelected() && !box(again, Plane.CAMEL).isSelected());
			});
		}
		finally
		{
			restore(config, configSaved);
			restore(planes, planesSaved);
			// Re-reading after the restore puts the user's settings back into the shared
			// ConfigManager.
			ConfigManager.getInstance().initialize();
			ConfigManager.getInstance().read();
			for (Frame frame : Frame.getFrames())
			{
				frame.dispose();
			}
		}
	}
}
