/*
 * Holds one combat report: header values, then three lists of text lines for crew, claims and
 * other events. write saves it as quoted key = value lines, with date and time as separate
 * unquoted values, and read fills the fields back from such a file. Callers fill the lists through
 * their getters, which return the live lists.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rof.campaign.utils.Parsers;

/**
 * The player's report of a flown mission and what came of it. It is filed under
 * campaigns/<name>/ as DD.MM.YYYY.HHMM.<mission title>.CombatReport, the name
 * CampaignRecordsGUI parses, in the brace layout of the other campaign files.
 */
public class CombatReport {

	/** The date and time the mission was flown. */
	private Date date = new Date();
	/**
	 * Header values, each written as a single quoted line.
	 */
	private String title = "";
	private String squadron = "";
	private String pilot = "";
	/** One line a pilot in the mission: "rank name: status". */
	private ArrayList<String> crew = new ArrayList<String>();
	/** One line a victory claimed: "rank name: type". */
	private ArrayList<String> claims = new ArrayList<String>();
	/** The other events of the campaign update, as text. */
	private ArrayList<String> events = new ArrayList<String>();

	/**
	 * Writes the report into the campaign's folder and returns the file's path.
	 */
	public String write(String campaignName) throws Exception {
		// The time is written as four digits without a colon: 14:30 gives "1430". The title is put
		// into the file name as it is.
		String fileName = System.getProperty("user.dir") + "/campaigns/" + campaignName + "/"
				+ new SimpleDateFormat("dd.MM.yyyy.HHmm").format(date) + "." + title + ".CombatReport";
		BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
		writer.write("CombatReport");
		writer.newLine();
		writer.write("{");
		writer.newLine();
		// Date and time are split here; read joins them again before parsing.
		writer.write("  Date = " + new SimpleDateFormat("dd/MM/yyyy").format(date) + ";");
		writer.newLine();
		writer.write("  Time = " + new SimpleDateFormat("HHmm").format(date) + ";");
		writer.newLine();
		writeText(writer, "Title", title);
		writeText(writer, "Squadron", squadron);
		writeText(writer, "Pilot", pilot);
		for (String line : crew) {
			writeText(writer, "Crew", line);
		}
		for (String line : claims) {
			writeText(writer, "Claim", line);
		}
		for (String line : events) {
			writeText(writer, "Event", line);
		}
		writer.write("}");
		writer.newLine();
		writer.close();
		return fileName;
	}

	private void writeText(BufferedWriter writer, String key, String text) throws Exception {
		// Text is put between double quotes as it is.
		writer.write("  " + key + " = \"" + text + "\";");
		writer.newLine();
	}

	/**
	 * Reads a report written by write; fileName is the whole path.
	 */
	public void read(String fileName) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		String day = "";
		// Used when the file has no Time line; with no Date line the empty day makes the final
		// parse throw.
		String time = "0000";
		String line = null;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.startsWith("Date =")) {
				day = Parsers.getVal(line);
			} else if (line.startsWith("Time =")) {
				time = Parsers.getVal(line);
			} else if (line.startsWith("Title =")) {
				title = Parsers.getString(line);
			} else if (line.startsWith("Squadron =")) {
				squadron = Parsers.getString(line);
			} else if (line.startsWith("Pilot =")) {
				pilot = Parsers.getString(line);
			} else if (line.startsWith("Crew =")) {
				// The lists are appended to, not cleared, so read is meant for a new report.
				crew.add(Parsers.getString(line));
			} else if (line.startsWith("Claim =")) {
				claims.add(Parsers.getString(line));
			} else if (line.startsWith("Event =")) {
				events.add(Parsers.getString(line));
			}
		}
		reader.close();
		// Joins the two values as "dd/MM/yyyy HHmm", matching write: a day value and time "1430"
		// are parsed as that day at 14:30.
		date = new SimpleDateFormat("dd/MM/yyyy HHmm").parse(day + " " + time);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSquadron() {
		return squadron;
	}

	public void setSquadron(String squadron) {
		this.squadron = squadron;
	}

	public String getPilot() {
		return pilot;
	}

	public void setPilot(String pilot) {
		this.pilot = pilot;
	}

	public ArrayList<String> getCrew() {
		return crew;
	}

	public ArrayList<String> getClaims() {
		return claims;
	}

	public ArrayList<String> getEvents() {
		return events;
	}
}
