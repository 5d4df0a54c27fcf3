/*
 * Checks that the squadron file written by SquadronIO.main reads back to the same squadrons.
 * describe() flattens every squadron with its planes and airfields into one string, so two reads
 * can be compared with a single assertion. The second read is pointed at a copy of the written
 * file in a temporary folder by changing user.dir. The finally block restores user.dir and deletes
 * the written file, even when an assertion fails.
 */
package rof.campaign.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.Plane;
import rof.campaign.squadron.Squadron;

class SquadronIOWriteTest
{
	/**
	 * JUnit creates this folder before the test and removes it afterwards.
	 */
	@TempDir
	Path tmp;

	@Test
	void theNewFileReadsBackToTheSameSquadrons() throws Exception
	{
		String userDir = System.getProperty("user.dir");
		Path written = Path.of(userDir, "Data/Input/SquadronInfo.RoFCampaign.new");
		try
		{
			// Writes the .new file beside the shipped input; the read that follows still loads the
			// shipped file and gives the reference text.
			SquadronIO.main(null);
			String before = describe(SquadronIO.read());
			Files.createDirectories(tmp.resolve("Data/Input"));
			Files.copy(written, tmp.resolve("Data/Input/SquadronInfo.RoFCampaign"));
			// From here on, read() resolves Data/Input under the temporary folder, so it loads the
			// copy of the written file.
			System.setProperty("user.dir", tmp.toString());
			assertEquals(before, describe(SquadronIO.read()));
		}
		finally
		{
			System.setProperty("user.dir", userDir);
			Files.deleteIfExists(written);
		}
	}

	private static String describe(ArrayList<Squadron> squadrons)
	{
		StringBuilder text = new StringBuilder();
		for (Squadron squadron : squadrons)
		{
			text.append(squadron.getName() + " " + squadron.getId() + " " + squadron.getCountry() + "\n");
			for (Plane plane : squadron.getPlanes())
			{
				text.append(" " + plane.getId() + " " + plane.getIntroduction() + " " + plane.getWithdrawal() + "\n");
			}
			for (Airfield airfield : squadron.getAirfieldList())
			{
				text.append(" " + airfield.getName() + " " + airfield.getRegion() + " " + airfield.getStartDate() + "\n");
			}
		}
		return text.toString();
	}
}
