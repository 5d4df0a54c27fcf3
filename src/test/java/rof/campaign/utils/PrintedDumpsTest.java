/*
 * Runs the developer main methods of PlaneManager, SquadronManager and MathUtils with standard
 * output captured, then checks the printed lines. The squadron test plants two German squadrons in
 * the shared map that SquadronManager.main walks, each built to trip exactly one of its checks. It
 * removes them afterwards so later tests see only the shipped data.
 */
package rof.campaign.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import rof.campaign.constants.CountryConstants;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.AirfieldManager;
import rof.campaign.squadron.PlaneManager;
import rof.campaign.squadron.Squadron;
import rof.campaign.squadron.SquadronManager;

/**
 * The developer entry points that print what they find.
 */
class PrintedDumpsTest
{
	/**
	 * The lines main prints.
	 */
	private static List<String> printed(Runnable main)
	{
		// The original stream is kept so the finally block can restore it even if main throws;
		// otherwise all later output would go into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before the buffer is read.
		System.setOut(new PrintStream(text, true));
		try
		{
			main.run();
		}
		finally
		{
			System.setOut(out);
		}
		return text.toString().lines().collect(Collectors.toList());
	}

	@Test
	void planeManagerPrintsEveryPlane() throws Exception
	{
		List<String> lines = printed(() -> PlaneManager.main(null));
		assertTrue(lines.contains("501006    501    Fokker D.VII    fokkerd7"), lines.toString());
		assertTrue(lines.contains("102022    102    Sopwith Camel    sopcamel"), lines.toString());
		PlaneManager planes = PlaneManager.getInstance();
		// PlaneManager.main prints one line per plane, so the line count must equal the two sides'
		// plane lists combined.
		assertEquals(planes.getAlliedPlanes().size() + planes.getCentralPlanes().size(), lines.size());
	}

	@Test
	void squadronManagerPrintsTheGermanPlanesAndReportsAFieldOfTheOtherSideAndASquadronWithoutPlanes() throws Exception
	{
		// A German squadron without planes, checked before one with Jasta 11's planes at an allied field.
		Map<Integer, Squadron> germans = SquadronManager.countryToMap(CountryConstants.GERMANY);
		Squadron planeless = new Squadron();
		planeless.setId(501998);
		planeless.setCountryCode(CountryConstants.GERMANY);
		// Borrows a known squadron's airfields, so the only fault this squadron trips is its
		// missing planes.
		planeless.setAirfields(SquadronManager.getInstance().getSquadron(501011).getAirfieldList());
		germans.put(planeless.getId(), planeless);
		Squadron faulty = new Squadron();
		faulty.setName("Jasta Test");
		faulty.setId(501999);
		faulty.setCountryCode(CountryConstants.GERMANY);
		faulty.setPlanes(SquadronManager.getInstance().getSquadron(501011).getPlanes());
		// Gives this squadron sound planes but a single field that main reports as wrongly
		// assigned for a German squadron.
		faulty.setAirfields(new ArrayList<Airfield>(List.of(AirfieldManager.getInstance().getAirfield("Cachy"))));
		germans.put(faulty.getId(), faulty);
		try
		{
			List<String> lines = printed(() -> SquadronManager.main(null));
			assertTrue(lines.get(0).startsWith("Key = "), lines.toString());
			assertTrue(lines.stream().anyMatch(line -> line.startsWith("Key = 501011   squad Jasta 11   Plane: albatrosd3")));
			// The shipped data is sound: the faults reported are the test's.
			assertEquals(List.of("No planes for squad: 501998", "Incorrect field assignment - Squadron: Jasta Test    Field: Cachy"),
				lines.stream().filter(line -> !line.startsWith("Key = ")).collect(Collectors.toList()));
		}
		finally
		{
			// Removing both from the shared map keeps the planted squadrons out of every later
			// test.
			germans.remove(planeless.getId());
			germans.remove(faulty.getId());
		}
	}

	@Test
	void mathUtilsPrintsTheHeadingOfItsTwoPoints()
	{
		assertTrue(printed(() -> MathUtils.main(null)).get(0).startsWith("Answer = 278.70"));
	}
}
