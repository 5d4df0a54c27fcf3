/*
 * Writes the game's text file for the campaign's mission, with the title, the briefing and the
 * author in the three numbered lines.
 */
package rof.campaign.io;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import rof.campaign.campaign.Campaign;
import rof.campaign.mission.MissionDescription;

/**
 * Writes the mission's text beside the mission file, as ../data/Missions/<campaign name>.eng: the
 * game's UTF-16 text file whose lines 0, 1 and 2 are the name, description and author the Options
 * block points at (LCName, LCDesc, LCAuthor). Line breaks of the briefing become "<br>".
 */
public class MissionDescriptionFile {

	public void writeMissionDescription(MissionDescription missionDescription, Campaign campaign) throws Exception {
		String fileName = System.getProperty("user.dir") + "/../data/Missions/" + campaign.getName() + ".eng";
		// The file name matches the mission file that MissionFile writes, so a new mission
		// replaces both.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-16LE"));

		// The UTF-16LE encoding adds no byte order mark by itself, so one is written as the first
		// character.
		writer.write("\uFEFF");
		writer.write("0:" + missionDescription.getTitle());
		// newLine uses the platform's line separator.
		writer.newLine();
		writer.write("1:" + missionDescription.getDesc().replace("\n", "<br>"));
		writer.newLine();
		// The campaign's name is written as the author.
		writer.write("2:" + campaign.getName());
		writer.newLine();
		writer.flush();
		writer.close();
	}
}
