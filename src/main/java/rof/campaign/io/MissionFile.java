/*
 * Writes a generated mission as one text file in the game's mission syntax. Each mission part
 * writes its own block through its write method; this class fixes their order, writes the ground
 * groups itself and closes the file with the end marker.
 */
package rof.campaign.io;

import java.io.BufferedWriter;
import java.io.FileWriter;

import rof.campaign.data.McuIconEntity;
import rof.campaign.mission.Flight;
import rof.campaign.mission.Mission;
import rof.campaign.squadron.Block;
import rof.campaign.squadron.Group;
import rof.campaign.utils.IndexGenerator;
import rof.campaign.vehicle.MachineGun;

/**
 * Writes a generated mission as the game's mission file, ../data/Missions/<campaign name>.mission
 * under the program's folder, replacing any earlier one. The folder must exist: it is the game's.
 */
public class MissionFile {

	private Mission mission = null;

	public MissionFile(Mission mission) {
		this.mission = mission;
	}

	/**
	 * Options first, then mission begin and end, the master timer, the route icons, the player's
	 * flight and every AI flight each followed by its linked flight, the ground groups, the AAA and
	 * the end-of-file marker.
	 */
	public void writeMission() throws Exception {
		// The path climbs out of the program's folder into the game's missions folder; FileWriter
		// replaces any earlier mission of the campaign.
		String fileName = System.getProperty("user.dir") + "/../data/Missions/"
				+ mission.getCampaign().getName() + ".mission";
		BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));

		// Header line of the mission format, followed by a blank line.
		writer.write("# Mission File Version = 1.0;");
		writer.newLine();
		writer.newLine();

		// Options, begin, end and master timer are always written, in this order, before any icon
		// or flight.
		mission.getMissionOptions().write(writer);
		mission.getMissionBegin().write(writer);
		mission.getMissionEnd().write(writer);
		mission.getMasterTimer().write(writer);

		for (McuIconEntity icon : mission.getIcons()) {
			icon.write(writer);
		}

		// The player's flight is written before the AI flights.
		writeFlight(mission.getMyFlight(), writer);
		for (Flight flight : mission.getMissionFlights()) {
			writeFlight(flight, writer);
		}

		for (Group group : mission.getGroups()) {
			writer.write("Group");
			writer.newLine();
			writer.write("{");
			writer.newLine();
			writer.write("  Name = \"" + group.getName() + "\";");
			writer.newLine();
			// Takes the next number from IndexGenerator's instance, so each group's index depends
			// on how many numbers were taken before it.
			writer.write("  Index = " + IndexGenerator.getInstance().getNextIndex() + ";");
			writer.newLine();
			// Groups are written with an empty description.
			writer.write("  Desc = \"\";");
			writer.newLine();
			for (Block block : group.getBlocks()) {
				block.write(writer);
			}
			writer.write("}");
			writer.newLine();
			writer.newLine();
		}

		for (MachineGun machineGun : mission.getAAA()) {
			machineGun.write(writer);
		}

		// The end marker comes after every block.
		writer.write("# end of file");
		writer.newLine();
		writer.flush();
		writer.close();
	}

	/**
	 * A linked flight is written right after its own flight, and only when it is set.
	 */
	private void writeFlight(Flight flight, BufferedWriter writer) throws Exception {
		flight.write(writer);
		if (flight.getLinkedFlight() != null) {
			flight.getLinkedFlight().write(writer);
		}
	}
}
