/*
 * Saves and loads a campaign as one text file in the game's brace syntax. write emits the
 * campaign's own keys, then three named lists of pilot blocks, each holding its victories and
 * medals. read goes line by line: campaign keys are set directly, a list name changes where the
 * pilot blocks that follow are put, and each pilot block is read whole by readPilot, which calls
 * VictoryIO and readMedals for its nested blocks.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Player;
import rof.campaign.campaign.Victory;
import rof.campaign.campaign.medals.Medal;
import rof.campaign.utils.Parsers;

/**
 * Reads and writes a whole campaign as campaigns/<name>/<name>.Campaign: the campaign's own values,
 * then its pilots, inactive pilots and aces as Pilot, Player or Ace blocks.
 */
public class CampaignFile {

	private static final String RANK = "Rank";
	private static final String PILOTS = "Pilots";
	private static final String INACTIVE_PILOTS = "InactivePilots";
	private static final String ACES = "Aces";
	private static final String MEDALS = "Medals";
	private static final String MEDAL = "Medal";

	private Campaign campaign;

	/**
	 * Shared by the campaign date and the medal dates; Parsers.getDate must read this same
	 * day/month/year form back.
	 */
	private DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

	public CampaignFile(Campaign campaign) {
		this.campaign = campaign;
	}

	private static String campaignDir(String name) {
		return System.getProperty("user.dir") + "/campaigns/" + name + "/";
	}

	private static void line(BufferedWriter writer, String text) throws Exception {
		writer.write(text);
		writer.newLine();
	}

	/**
	 * Makes the campaign's folder when it is new.
	 */
	public void write() throws Exception {
		// Creates the folder and any missing parents; an existing folder is left as it is.
		new File(campaignDir(campaign.getName())).mkdirs();
		// FileWriter replaces any earlier file of the same name.
		BufferedWriter writer = new BufferedWriter(new FileWriter(campaignDir(campaign.getName()) + campaign.getName() + ".Campaign"));
		line(writer, "Campaign");
		line(writer, "{");
		line(writer, "  " + IOConstants.NAME + " = \"" + campaign.getName() + "\";");
		line(writer, "  " + RANK + " = \"" + campaign.getRank() + "\";");
		// The date, squadron and nation are written unquoted, the others inside double quotes.
		line(writer, "  " + IOConstants.DATE + " = " + df.format(campaign.getDate()) + ";");
		line(writer, "  " + IOConstants.SQUADRON + " = " + campaign.getSquad() + ";");
		line(writer, "  " + IOConstants.NATION + " = " + campaign.getCountryCode() + ";");
		writePilots(writer, PILOTS, campaign.getPilots());
		writePilots(writer, INACTIVE_PILOTS, campaign.getInactivePilots());
		writePilots(writer, ACES, campaign.getAces());
		line(writer, "}");
		writer.close();
	}

	private void writePilots(BufferedWriter writer, String listName, ArrayList<? extends Pilot> pilots) throws Exception {
		line(writer, "  " + listName);
		line(writer, "  {");
		for (Pilot pilot : pilots) {
			// The Player test comes first, so a pilot that is a Player is written as Player even
			// if it is also an Ace.
			line(writer, "  " + (pilot instanceof Player ? "Player" : pilot instanceof Ace ? "Ace" : "Pilot"));
			line(writer, "  {");
			line(writer, "    " + IOConstants.NAME + " = \"" + pilot.getName() + "\";");
			line(writer, "    " + RANK + " = \"" + pilot.getRank() + "\";");
			line(writer, "    " + IOConstants.NATION + " = " + pilot.getCountryCode() + ";");
			line(writer, "    PicPath = \"" + pilot.getPicPath() + "\";");
			line(writer, "    Skill = " + pilot.getSkill() + ";");
			line(writer, "    Status = " + pilot.getStatus() + ";");
			line(writer, "    Missions = " + pilot.getMissionFlown() + ";");
			// Only Player blocks get a Region line and only Ace blocks a SquadId line; readPilot
			// casts to those types when it meets these keys.
			if (pilot instanceof Player) {
				line(writer, "    " + IOConstants.REGION + " = \"" + ((Player) pilot).getPlayerRegion() + "\";");
			}
			if (pilot instanceof Ace) {
				line(writer, "    SquadId = " + ((Ace) pilot).getSquadId() + ";");
			}
			// The victory block is written between the pilot's own keys and its Medals block.
			VictoryIO.writeVictories(pilot.getVictories(), writer);
			line(writer, "    " + MEDALS);
			line(writer, "    {");
			for (Medal medal : pilot.getMedals()) {
				line(writer, "      " + MEDAL);
				line(writer, "      {");
				line(writer, "        " + MEDAL + " = \"" + medal.getMedal() + "\";");
				line(writer, "        Image = \"" + medal.getImage() + "\";");
				line(writer, "        " + IOConstants.DATE + " = " + df.format(medal.getDate()) + ";");
				line(writer, "      }");
			}
			line(writer, "    }");
			line(writer, "  }");
		}
		line(writer, "  }");
	}

	/**
	 * Fills the campaign from the file of the named campaign. Pilot blocks go to the list whose
	 * name came last.
	 */
	public void read(String name) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(campaignDir(name) + name + ".Campaign"));
		// Pilot blocks met before any list name go to the active pilots.
		String listName = PILOTS;
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			// Pilot keys never reach this loop, because readPilot uses up each pilot block, so a
			// pilot's Name cannot overwrite the campaign's.
			String key = Parsers.getKey(line);
			if (key.equals(IOConstants.NAME)) {
				campaign.setName(Parsers.getString(line));
			} else if (key.equals(RANK)) {
				campaign.setRank(Parsers.getString(line));
			} else if (key.equals(IOConstants.DATE)) {
				campaign.setDate(Parsers.getDate(line));
			} else if (key.equals(IOConstants.SQUADRON)) {
				campaign.setSquad(Parsers.getInt(line));
			} else if (key.equals(IOConstants.NATION)) {
				campaign.setCountryCode(Parsers.getInt(line));
			} else if (line.equals(PILOTS) || line.equals(INACTIVE_PILOTS) || line.equals(ACES)) {
				listName = line;
			} else if (line.equals("Pilot") || line.equals("Player") || line.equals("Ace")) {
				Pilot pilot = readPilot(reader, line);
				if (listName.equals(ACES)) {
					// The cast needs every block in the Aces list to be an Ace block, as write
					// produces.
					campaign.addAce((Ace) pilot);
				} else if (listName.equals(INACTIVE_PILOTS)) {
					campaign.addInactivePilot(pilot);
				} else {
					campaign.addPilot(pilot);
				}
			}
		}
		reader.close();
	}

	/**
	 * Reads from the block's opening brace through its closing one.
	 */
	private Pilot readPilot(BufferedReader reader, String blockName) throws Exception {
		// The block name decides the class, so the Region and SquadId casts further down hold for
		// files written by write.
		Pilot pilot = blockName.equals("Player") ? new Player() : blockName.equals("Ace") ? new Ace() : new Pilot();
		// Skips the block's opening brace line without checking it.
		reader.readLine();
		// A file that ends inside a block makes readLine return null, so trim throws.
		String line = reader.readLine().trim();
		// Stops at the first line that is just a closing brace. Nested Victories and Medals blocks
		// must be used up whole by readVictories and readMedals, or their closing brace would end
		// the pilot early.
		while (!line.equals("}")) {
			String key = Parsers.getKey(line);
			if (key.equals(IOConstants.NAME)) {
				pilot.setName(Parsers.getString(line));
			} else if (key.equals(RANK)) {
				pilot.setRank(Parsers.getString(line));
			} else if (key.equals(IOConstants.NATION)) {
				pilot.setCountryCode(Parsers.getInt(line));
			} else if (key.equals("PicPath")) {
				pilot.setPicPath(Parsers.getString(line));
			} else if (key.equals("Skill")) {
				pilot.setSkill(Parsers.getInt(line));
			} else if (key.equals("Status")) {
				pilot.setStatus(Parsers.getInt(line));
			} else if (key.equals("Missions")) {
				pilot.setMissionFlown(Parsers.getInt(line));
			} else if (key.equals(IOConstants.REGION)) {
				((Player) pilot).setPlayerRegion(Parsers.getString(line));
			} else if (key.equals("SquadId")) {
				((Ace) pilot).setSquadId(Parsers.getInt(line));
			} else if (line.equals(IOConstants.VICTORIES)) {
				// Victories are added in the order readVictories returns them.
				for (Victory victory : VictoryIO.readVictories(reader)) {
					pilot.addVictory(victory);
				}
			} else if (line.equals(MEDALS)) {
				readMedals(reader, pilot);
			}
			line = reader.readLine().trim();
		}
		return pilot;
	}

	/**
	 * Reads a Medals block: skips its opening brace, then reads each Medal block up to the brace
	 * that closes the list.
	 */
	private void readMedals(BufferedReader reader, Pilot pilot) throws Exception {
		reader.readLine();
		String line = reader.readLine().trim();
		while (!line.equals("}")) {
			if (line.equals(MEDAL)) {
				Medal medal = new Medal();
				reader.readLine();
				// The inner loop ends on the Medal block's own closing brace; the outer loop then
				// reads the next line.
				for (line = reader.readLine().trim(); !line.equals("}"); line = reader.readLine().trim()) {
					if (Parsers.getKey(line).equals(MEDAL)) {
						medal.setMedal(Parsers.getString(line));
					} else if (Parsers.getKey(line).equals("Image")) {
						medal.setImage(Parsers.getString(line));
					} else if (Parsers.getKey(line).equals(IOConstants.DATE)) {
						medal.setDate(Parsers.getDate(line));
					}
				}
				// A medal whose block has no Medal, Image or Date line is still added, with those
				// fields left unset.
				pilot.addMedal(medal);
			}
			line = reader.readLine().trim();
		}
	}
}
