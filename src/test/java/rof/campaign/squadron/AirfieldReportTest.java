/*
 * Checks AirfieldManager's airfield reports and its closest-field search. The report test runs
 * main, which writes three files under Data/Report. It then finds each field's nearest field of
 * the other side by brute force and compares that with the Closest line in the report. The report
 * files are deleted afterwards, even when an assertion fails. The second test asks each side for
 * one more field than it has and expects all of them.
 */
package rof.campaign.squadron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import rof.campaign.data.Coordinate;
import rof.campaign.utils.MathUtils;

class AirfieldReportTest
{
	@Test
	void reportsNameEachFieldsNearestFieldOfTheOtherSide() throws Exception
	{
		Path report = Path.of(System.getProperty("user.dir"), "Data/Report");
		try
		{
			AirfieldManager.main(null);
			assertTrue(Files.readString(report.resolve("SortedAirfields.report")).contains("Squadron: 501011   Jasta 11"));
			check(Files.readAllLines(report.resolve("AlliedAirfieldReport.report")), AirfieldManager.getAlliedFields().values(),
				AirfieldManager.getCentralFields().values());
			check(Files.readAllLines(report.resolve("GermanAirfieldReport.report")), AirfieldManager.getCentralFields().values(),
				AirfieldManager.getAlliedFields().values());
		}
		finally
		{
			for (String name : new String[] { "SortedAirfields", "AlliedAirfieldReport", "GermanAirfieldReport" })
			{
				Files.deleteIfExists(report.resolve(name + ".report"));
			}
		}
	}

	@Test
	void askingForMoreFieldsThanASideHasGivesAllOfThem() throws Exception
	{
		AirfieldManager manager = AirfieldManager.getInstance();
		int allied = AirfieldManager.getAlliedFields().size();
		int central = AirfieldManager.getCentralFields().size();
		// Both calls run under a ten-second limit and are cut off past it, so a search that cannot
		// finish fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			assertEquals(allied, manager.findClosestAlliedAirfields(new Coordinate(), allied + 1).size());
			assertEquals(central, manager.findClosestCentralAirfields(new Coordinate(), central + 1).size());
		});
	}

	private static void check(List<String> lines, Collection<Airfield> fields, Collection<Airfield> others) throws Exception
	{
		// Each field takes exactly six lines in the report.
		assertEquals(fields.size() * 6, lines.size());
		for (Airfield field : fields)
		{
			Airfield nearest = null;
			for (Airfield other : others)
			{
				// Keeps the first field it sees and then any strictly closer one, so on a tie the
				// field met earlier wins.
				if (nearest == null || MathUtils.calcDist(field.getPosition(), other.getPosition())
					< MathUtils.calcDist(field.getPosition(), nearest.getPosition()))
				{
					nearest = other;
				}
			}
			int at = lines.indexOf("Airfield: " + field.getName());
			// The Closest line is the fourth line of the field's block, three lines after its name
			// line.
			assertEquals("Closest: " + nearest.getName(), lines.get(at + 3));
		}
	}
}
