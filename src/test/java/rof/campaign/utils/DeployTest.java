/*
 * Builds a throwaway source tree and an already-deployed folder under the JUnit temp directory,
 * points Deploy's static path fields at them, and runs its main. The asserts pin the deploy rules:
 * the old deployed folder is cleared first, whitelisted input folders are copied along with their
 * files, some folders are only created empty, and source code is left behind.
 */
package rof.campaign.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeployTest
{
	@TempDir
	Path tmp;

	@Test
	void copiesWhitelistedFoldersAndMakesMakeOnlyOnes() throws Exception
	{
		Path source = tmp.resolve("workspace/RoFCampaign");
		Files.createDirectories(source.resolve("Data/Input/Names"));
		Files.writeString(source.resolve("Data/Input/Names/GermanLastNames.txt"), "Muller\n");
		Files.createDirectories(source.resolve("Data/Report"));
		Files.writeString(source.resolve("Data/Report/SortedAirfields.report"), "x");
		Files.createDirectories(source.resolve("campaigns/Old"));
		Files.createDirectories(source.resolve("src/main"));
		Files.writeString(source.resolve("src/main/Foo.java"), "x");
		Path target = tmp.resolve("game");
		Path deployed = target.resolve("RoFCampaign");
		Files.createDirectories(deployed);
		// This file exists only in the old deployment, so its absence afterwards shows that
		// deleteDir is removed before anything is copied.
		Files.writeString(deployed.resolve("stale.txt"), "x");
		Deploy.sourceDir = source.toString();
		Deploy.targetDir = target.toString();
		// Deploy reads these static fields, so they must be set before main runs.
		Deploy.deleteDir = deployed.toString();

		Deploy.main(null);

		assertTrue(Files.readString(deployed.resolve("Data/Input/Names/GermanLastNames.txt")).equals("Muller\n"));
		assertArrayEquals(new String[0], deployed.resolve("Data/Report").toFile().list());
		// The Old subfolder is dropped, which shows that campaigns is created rather than copied.
		assertArrayEquals(new String[0], deployed.resolve("campaigns").toFile().list());
		assertFalse(Files.exists(deployed.resolve("src")));
		assertFalse(Files.exists(deployed.resolve("stale.txt")));
	}
}
