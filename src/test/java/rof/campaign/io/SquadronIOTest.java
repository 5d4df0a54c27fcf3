/*
 * Feeds the squadron file's readers small texts held in memory and checks what they build. lines()
 * turns the given strings into a reader that yields one string per readLine, the way the file
 * would. The lone closing brace at the end of each block closes the enclosing list, as it does in
 * the full file. squadron() builds the owning squadron, whose name shows up in the error messages.
 * The skin test writes a skin map with SkinIO and reads the same text back.
 */
package rof.campaign.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Skin;
import rof.campaign.constants.CountryConstants;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.Plane;
import rof.campaign.squadron.Squadron;

/**
 * The rules of the squadron file's plane and airfield readers.
 */
class SquadronIOTest
{
	/**
	 * Joins the strings with newlines, so each one comes back as a single readLine result.
	 */
	private static BufferedReader lines(String... lines)
	{
		return new BufferedReader(new StringReader(String.join("\n", lines)));
	}

	/**
	 * The name is the one the withdrawal-date error message quotes; the country is the nation the
	 * readers are given together with the squadron.
	 */
	private static Squadron squadron(int country)
	{
		Squadron squadron = new Squadron();
		squadron.setName("Test Squadron");
		squadron.setCountryCode(country);
		return squadron;
	}

	@Test
	void planesTakeTheirServiceDates() throws Exception
	{
		// One Plane block with both dates, followed by the brace that closes the assignment list.
		ArrayList<Plane> planes = new SquadPlaneIO(squadron(CountryConstants.GERMANY)).readPlaneAssignments(
			lines("Plane", "{", "Id = 501006;", "StartDate = 01/05/1918;", "EndDate = 11/11/1918;", "}", "}"));
		assertEquals(1, planes.size());
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// Dates are read day first, so 01/05/1918 is the first of May; both sides are parsed with
		// the same pattern before they are compared.
		assertEquals(df.parse("01/05/1918"), planes.get(0).getIntroduction());
		assertEquals(df.parse("11/11/1918"), planes.get(0).getWithdrawal());
	}

	@Test
	void aPlaneWithoutAKnownIdOrEndDateIsRefused()
	{
		SquadPlaneIO reader = new SquadPlaneIO(squadron(CountryConstants.GERMANY));
		// A block without an Id fails with a message naming an invalid aircraft id, and a block
		// without an EndDate fails with the exact message that includes the squadron's name, so
		// both fields are required.
		assertTrue(assertThrows(Exception.class, () -> reader.readPlaneAssignments(
			lines("Plane", "{", "StartDate = 01/05/1918;", "EndDate = 11/11/1918;", "}", "}"))).getMessage().contains("Invalid aircraft id"));
		assertTrue(assertThrows(Exception.class, () -> reader.readPlaneAssignments(
			lines("Plane", "{", "Id = 501006;", "StartDate = 01/05/1918;", "}", "}"))).getMessage()
			.equals("Invalid aircraft withdrawal date found for squadron: Test Squadron"));
	}

	@Test
	void listedAirfieldsAreKeptWithDateAndRegionAndUnlistedOnesLeftOut() throws Exception
	{
		// "Nowhere" is not a known airfield and is dropped without an error, while Cachy keeps its
		// region and its start date.
		ArrayList<Airfield> fields = new SquadAirfieldIO(squadron(CountryConstants.FRANCE)).readAirfieldAssignments(lines(
			"Airfield", "{", "Name = \"Nowhere\";", "StartDate = 01/08/1915;", "}",
			"Airfield", "{", "Name = \"Cachy\";", "Region = \"Somme\";", "StartDate = 01/03/1916;", "}", "}"));
		assertEquals(1, fields.size());
		assertEquals("Cachy", fields.get(0).getName());
		assertEquals("Somme", fields.get(0).getRegion());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("01/03/1916"), fields.get(0).getStartDate());
		// A listed airfield whose block has no start date is refused.
		assertThrows(Exception.class, () -> new SquadAirfieldIO(squadron(CountryConstants.FRANCE)).readAirfieldAssignments(
			lines("Airfield", "{", "Name = \"Cachy\";", "}", "}")));
	}

	@Test
	void writtenSkinsReadBack() throws Exception
	{
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		TreeMap<Date, Skin> skins = new TreeMap<Date, Skin>();
		// Two skins keyed by their dates, so the TreeMap holds them in date order.
		for (String[] entry : new String[][] { { "Early", "01/08/1915" }, { "Late", "01/03/1917" } })
		{
			Skin skin = new Skin();
			skin.setSkin(entry[0]);
			skin.setDate(df.parse(entry[1]));
			skins.put(skin.getDate(), skin);
		}
		StringWriter text = new StringWriter();
		BufferedWriter writer = new BufferedWriter(text);
		// writeSkins writes the Skins header before the entries, and readSkins expects the reader
		// to be past that header, hence the readLine below.
		SkinIO.writeSkins(skins, writer);
		writer.close();
		BufferedReader reader = new BufferedReader(new StringReader(text.toString()));
		// The caller has read the Skins line.
		reader.readLine();
		TreeMap<Date, Skin> read = SkinIO.readSkins(reader);
		// The same dates come back, and the later date still maps to the later skin.
		assertEquals(skins.keySet(), read.keySet());
		assertEquals("Late", read.get(df.parse("01/03/1917")).getSkin());
	}
}
