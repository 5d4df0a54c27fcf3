/*
 * Builds small little-endian binary files in the layout the RB converters read, runs their main
 * methods and checks the text they write. Setup points user.dir at a JUnit temporary folder, so
 * the converters read and write under Data/Squadron/Historical there; teardown restores it after
 * each test. name() and ints() append to one shared byte buffer, from which each file is written
 * before the buffer is cleared.
 */
package rof.campaign.research;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the RB converters on small binary files laid out as their readers read them, under a
 * temporary user.dir.
 */
class RBToolsTest
{
	@TempDir
	Path userDir;
	Path historical;
	String oldUserDir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void setUp() throws Exception
	{
		oldUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", userDir.toString());
		// Squadron.dat and the airfield code list are written here, so both tests find them.
		historical = Files.createDirectories(userDir.resolve("Data/Squadron/Historical"));
		// Squadron.dat: 188 records; the first is Jasta 11 (RB id 5) with an Alsace airfield, whose
		// date goes to the next airfield only, two more airfields and one plane of RB type 6 until
		// 15.6.1918; the second, FA 5 with one airfield, has the id 501205 that the later, bare Jasta
		// 205 takes over; the others are bare.
		for (int s = 0; s < 188; s++)
		{
			name(s == 0 ? "Jasta 11*" : s == 1 ? "FA 5*" : "Jasta " + (200 + s) + "*", 40);
			// Every record except the first takes 300 plus its index as its RB id.
			ints(s == 0 ? 5 : 300 + s, 0, 0, 0);
			if (s == 0)
			{
				ints(3, 0x0100, 3, 1, 1917, 0x012A, 6, 1, 1917, 0x012B, 3, 1, 1918, 1, 6, 1, 1, 1917, 6, 15, 1918);
			}
			else if (s == 1)
			{
				ints(1, 0x012A, 5, 1, 1916, 0);
			}
			else
			{
				ints(0, 0);
			}
		}
		Files.write(historical.resolve("Squadron.dat"), out.toByteArray());
		// Each line pairs a hex code with a region and a name, separated by "- "; the codes 0100,
		// 012A and 012B are the ones written into the airfield entries above.
		Files.writeString(historical.resolve("AirfieldAssignments.txt"), "0100 Alsace- Habsheim\n012A Flanders- Marckebeke\n012B Flanders- Bissegem\n");
		// Clears the buffer so the pilot test starts its file empty.
		out.reset();
	}

	@AfterEach
	void tearDown()
	{
		// Restores the JVM-wide user.dir so later tests see the real working directory.
		System.setProperty("user.dir", oldUserDir);
	}

	@Test
	void squadronFilesBecomeSquadronAndAircraftInfo() throws Exception
	{
		// Converts Squadron.dat into SquadronInfo.txt and AircraftInfo.txt.
		RBSquadron.main(null);

		String squadrons = Files.readString(historical.resolve("SquadronInfo.txt"));
		assertTrue(squadrons.contains("Name = \"Jasta 11\";\n        Id = 501011;\n        Nation = 501;"), squadrons);
		// The plane is picked by its end date: slot 6 on 15.6.1918 is the SSW D.III.
		assertTrue(squadrons.contains("Id = 501050;\n                StartDate = 1.1.1917;\n                EndDate = 15.6.1918;"));
		assertTrue(squadrons.contains("Name = \"Marckebeke\";\n                Region = Flanders;\n                StartDate = 1.3.1917;"));
		assertTrue(squadrons.contains("Name = \"Jasta 205\";\n        Id = 501205;"));
		assertTrue(squadrons.contains("Name = \"Bissegem\";\n                Region = Flanders;\n                StartDate = 1.3.1918;"));
		String planes = Files.readString(historical.resolve("AircraftInfo.txt"));
		assertTrue(planes.contains("Id = 501050;\n        Desc = \"SSW D.III\";\n        RoFType = \"fokkerdr1\";\n        Purpose = 1;"));
	}

	@Test
	void pilotFileBecomesAcesText() throws Exception
	{
		// Pilots.dat: 62 records; the first a German ace with a squadron, a leave, his end (ids
		// 190 and 255), one rank, victory and medal; the others empty.
		for (int a = 0; a < 62; a++)
		{
			ints(0, 0, a == 0 ? 0 : 2, 0, 0, 0, 0, 0);
			name("Muster*", 26);
			name("Hans*", 21);
			if (a == 0)
			{
				ints(3, 3, 1, 1917, 5, 6, 1, 1917, 190, 9, 23, 1917, 255);
				ints(1, 1, 1, 1917, 2, 1, 4, 2, 1917, 0, 1, 5, 1, 1917, 11);
			}
			else
			{
				ints(0, 0, 0, 0);
			}
		}
		Files.write(historical.resolve("Pilots.dat"), out.toByteArray());

		// Converts Pilots.dat into Aces.txt.
		RBAces.main(null);

		String aces = Files.readString(historical.resolve("Aces.txt"));
		assertTrue(aces.startsWith("Ace\n{\n  Name = \"Hans Muster\";\n  Nation = 501;\n"), aces);
		assertTrue(aces.contains("Rank = 2;\n      Date = 1.1.1917;"));
		assertTrue(aces.contains("SquadId = \"Jasta 11\";\n      Date = 1.3.1917;\n    }\n    Leave = 1.6.1917;\n    End = 23.9.1917;\n  }"));
		assertTrue(aces.contains("Victory = 2.4.1917;"));
		assertTrue(aces.contains("Medal = \"Pour Le Merit\";\n      Date = 1.5.1917;"));
		// A second entry with the same name carries a different nation.
		assertTrue(aces.contains("Name = \"Hans Muster\";\n  Nation = 102;"));
	}

	private void name(String name, int length)
	{
		// copyOf pads or cuts the name to the fixed field width, and the fill then replaces the
		// zero padding after the name with spaces; for example, "Hans*" in 21 bytes becomes its
		// five characters followed by sixteen spaces. A name longer than its field makes the fill
		// throw.
		byte[] bytes = Arrays.copyOf(name.getBytes(), length);
		Arrays.fill(bytes, name.length(), length, (byte) ' ');
		out.writeBytes(bytes);
	}

	private void ints(int... values)
	{
		for (int value : values)
		{
			// Writes the low byte first, so 0x012A becomes the bytes 2A 01 00 00.
			out.writeBytes(new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) });
		}
	}
}
