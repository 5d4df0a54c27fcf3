/*
 * Checks FrontLineMarker in two ways: its main writes a mission dump of the markers it reads from
 * the input file, and calcFrontLinePosition projects a point onto the front. Both tests assume the
 * working directory is the project root, where Data/Input and Data/Report live.
 */
package rof.campaign.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import rof.campaign.data.Coordinate;

class FrontLineDumpTest
{
	@Test
	void theDumpHoldsOneIconPerMarkerInIndexOrder() throws Exception
	{
		Path dump = Path.of(System.getProperty("user.dir"), "Data/Report/FrontLine.mission");
		try
		{
			FrontLineMarker.main(null);
			String text = Files.readString(dump);
			// Each MCU_Icon line in the input stands for one marker, so the dump must hold exactly
			// that many XPos lines.
			long markers = Files.readAllLines(Path.of(System.getProperty("user.dir"), "Data/Input/FrontLines.RoFCampaign"))
				.stream().filter(line -> line.contains("MCU_Icon")).count();
			List<Double> xs = text.lines().filter(line -> line.trim().startsWith("XPos"))
				.map(line -> Parsers.getDouble(line)).collect(Collectors.toList());
			assertEquals(markers, xs.size());
			for (int i = 0; i < xs.size(); i++)
			{
				// The shipped markers' XPos falls with their Index.
				assertTrue(i == 0 || xs.get(i) < xs.get(i - 1));
				assertTrue(text.contains("Name = \"Front Marker " + i + "\";"));
			}
		}
		finally
		{
			// The dump is removed even when an assert fails, so the generated report does not stay
			// in the project tree.
			Files.deleteIfExists(dump);
		}
	}

	@Test
	void aPointSouthOfEveryMarkerLiesOnTheLastSegmentsLine() throws Exception
	{
		List<Coordinate> markers = FrontLineMarker.getInstance().getFrontLines();
		Coordinate north = markers.get(markers.size() - 2);
		Coordinate south = markers.get(markers.size() - 1);
		Coordinate source = south.clone();
		source.xPos = south.xPos - 10000.0;
		Coordinate point = FrontLineMarker.getInstance().calcFrontLinePosition(source);
		assertTrue(Double.isFinite(point.xPos) && Double.isFinite(point.zPos), point.xPos + " " + point.zPos);
		// This is the 2D cross product of north-to-point and north-to-south. Divided by the
		// segment length, it gives the point's distance from the line through the last two
		// markers, which is 0 when the point lies on it.
		double cross = (point.xPos - north.xPos) * (south.zPos - north.zPos) - (point.zPos - north.zPos) * (south.xPos - north.xPos);
		assertEquals(0.0, cross / MathUtils.calcDist(north, south), 0.001);
	}
}
