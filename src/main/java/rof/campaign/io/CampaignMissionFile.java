/*
 * Keeps the generated mission's details between writing the mission and reporting it. write
 * records the title, the time and the names of the player's flight and of the mission's aces. read
 * rebuilds these as references into the campaign's current pilots and aces, and clear deletes the
 * file when the mission is done. The lists are held on this object and refilled by each read.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.AceManager;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.Pilot;
import rof.campaign.mission.Mission;
import rof.campaign.utils.Parsers;

/**
 * The pending mission's data, kept as campaigns/<name>/Mission.RoFCampaign until the mission is
 * reported: its title and time (HH:mm), the pilots of the player's flight and the aces flying
 * in the mission, by name.
 */
public class CampaignMissionFile {

	private static final String PILOT = "Pilot";
	private static final String ACE = "Ace";
	private static final String TITLE = "Title";
	private static final String TIME = "Time";

	/**
	 * Returned as is by the getters, so callers see and share these same lists.
	 */
	private ArrayList<Pilot> assignedPilots = new ArrayList<Pilot>();
	private ArrayList<Ace> aces = new ArrayList<Ace>();
	private String title = "";
	/**
	 * Default used until a file with a Time line is read.
	 */
	private String time = "00:00";

	public void write(Campaign campaign, Mission mission) throws Exception {
		// Overwrites any earlier pending mission of the campaign.
		BufferedWriter writer = new BufferedWriter(new FileWriter(getFileName(campaign)));
		writer.write("Mission");
		writer.newLine();
		writer.write("{");
		writer.newLine();
		writer.write("  " + TITLE + " = \"" + mission.getMissionDescription().getTitle() + "\";");
		writer.newLine();
		// The time is quoted like the title, so read takes it with Parsers.getString.
		writer.write("  " + TIME + " = \"" + mission.getMissionDescription().getTime() + "\";");
		writer.newLine();
		for (Pilot pilot : mission.getMyFlight().getPilots()) {
			writer.write("  " + PILOT + " = \"" + pilot.getName() + "\";");
			writer.newLine();
		}
		// Only the map's values are written, one line per ace, in the map's iteration order.
		for (Ace ace : mission.getAces().values()) {
			writer.write("  " + ACE + " = \"" + ace.getName() + "\";");
			writer.newLine();
		}
		writer.write("}");
		writer.newLine();
		writer.close();
	}

	/**
	 * Finds each name among the campaign's pilots and aces; names no longer found are left out.
	 * With no pending mission both lists stay empty.
	 */
	public void read(Campaign campaign) throws Exception {
		// Emptied first so a second read does not append duplicates.
		assignedPilots.clear();
		aces.clear();
		File file = new File(getFileName(campaign));
		if (!file.exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// Keys are matched by prefix of the trimmed line, in this order; the Mission header
			// and braces match none and are skipped.
			if (line.startsWith(TITLE)) {
				title = Parsers.getString(line);
			} else if (line.startsWith(TIME)) {
				time = Parsers.getString(line);
			} else if (line.startsWith(PILOT)) {
				// Pilots are looked up by name, so two pilots with the same name resolve to
				// whichever getPilot returns.
				Pilot pilot = campaign.getPilot(Parsers.getString(line));
				if (pilot != null) {
					assignedPilots.add(pilot);
				}
			} else if (line.startsWith(ACE)) {
				Ace ace = AceManager.getAceByName(campaign.getAces(), Parsers.getString(line));
				if (ace != null) {
					aces.add(ace);
				}
			}
		}
		reader.close();
	}

	/**
	 * Deletes the file, so the mission is no longer pending.
	 */
	public void clear(Campaign campaign) throws Exception {
		// A missing file is not an error; the boolean that delete returns is ignored.
		new File(getFileName(campaign)).delete();
		assignedPilots.clear();
		aces.clear();
	}

	public ArrayList<Pilot> getAssignedPilots() {
		return assignedPilots;
	}

	public ArrayList<Ace> getAces() {
		return aces;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	private String getFileName(Campaign campaign) {
		return System.getProperty("user.dir") + "/campaigns/" + campaign.getName() + "/Mission.RoFCampaign";
	}
}
