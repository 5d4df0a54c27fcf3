/*
 * Parses the map's ground data file in two independent passes over the same file, one for
 * airfields and one for named groups of blocks. Both track brace depth: an object name at depth 0
 * opens a record, braces move the depth, and key = value lines at the right depth fill the open
 * record. Position keys of airfields and blocks share readPosition.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import rof.campaign.data.Coordinate;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.Block;
import rof.campaign.squadron.Group;
import rof.campaign.utils.Parsers;

/**
 * Reads the airfields and the ground object groups of the map from a file in the game's mission
 * syntax: top-level Airfield blocks (Name, XPos, YPos, ZPos, Country) and Group blocks (Name)
 * holding Block blocks. Keys of deeper nested blocks are ignored.
 */
public class GroundObjectsFile {

	private static final String FILENAME = "/Data/Input/GroundObjects.RoFCampaign";

	public static ArrayList<Airfield> readAirfields() throws Exception {
		ArrayList<Airfield> airfields = new ArrayList<Airfield>();
		BufferedReader bReader = new BufferedReader(new FileReader(System.getProperty("user.dir") + FILENAME));
		// Brace depth of the current line: 1 inside an Airfield block, 2 or more inside blocks
		// nested in it.
		int depth = 0;
		Airfield airfield = null;
		String line;
		while ((line = bReader.readLine()) != null) {
			line = line.trim();
			// The airfield is added before its keys are read; later lines fill the same object.
			if (depth == 0 && line.equalsIgnoreCase(IOConstants.AIRFIELD)) {
				airfield = new Airfield();
				airfields.add(airfield);
			} else if (line.contains("{")) {
				depth++;
			} else if (line.contains("}")) {
				depth--;
				// Leaving the top-level block ends the airfield, so key lines at depth 1 of other
				// top-level blocks are ignored.
				if (depth == 0) {
					airfield = null;
				}
			} else if (airfield != null && depth == 1 && line.contains("=")) {
				String key = Parsers.getKey(line);
				if (key.equals(IOConstants.NAME)) {
					airfield.setName(Parsers.getString(line));
				} else if (key.equals("Country")) {
					airfield.setCountryCode(Parsers.getInt(line));
				} else {
					// Every other key goes to readPosition, which ignores anything but the three
					// position keys.
					readPosition(key, line, airfield.getPosition());
				}
			}
		}
		bReader.close();
		return airfields;
	}

	public static HashMap<String, Group> readGroundObjects() throws Exception {
		HashMap<String, Group> groups = new HashMap<String, Group>();
		// Opens the file again, independently of readAirfields.
		BufferedReader bReader = new BufferedReader(new FileReader(System.getProperty("user.dir") + FILENAME));
		int depth = 0;
		Group group = null;
		Block block = null;
		String line;
		while ((line = bReader.readLine()) != null) {
			line = line.trim();
			if (depth == 0 && line.equalsIgnoreCase("Group")) {
				group = new Group();
			} else if (group != null && depth == 1 && line.equalsIgnoreCase("Block")) {
				block = new Block();
				group.getBlocks().add(block);
			} else if (line.contains("{")) {
				depth++;
			} else if (line.contains("}")) {
				depth--;
				// Closing back to depth 1 ends the current block.
				if (depth == 1) {
					block = null;
				} else if (depth == 0 && group != null) {
					// Groups are keyed by Name; a later group with the same name replaces the
					// earlier one, and a group with no Name line is put under null.
					groups.put(group.getName(), group);
					group = null;
				}
			} else if (group != null && depth == 1 && line.contains("=")) {
				String key = Parsers.getKey(line);
				if (key.equals(IOConstants.NAME)) {
					group.setName(Parsers.getString(line));
				}
			} else if (block != null && depth == 2 && line.contains("=")) {
				readBlockKey(line, block);
			}
		}
		bReader.close();
		return groups;
	}

	private static void readBlockKey(String line, Block block) {
		String key = Parsers.getKey(line);
		if (key.equals(IOConstants.NAME)) {
			block.setName(Parsers.getString(line));
		} else if (key.equals("Desc")) {
			block.setDesc(Parsers.getString(line));
		} else if (key.equals("Model")) {
			block.setModel(Parsers.getString(line));
		} else if (key.equals("Script")) {
			block.setScript(Parsers.getString(line));
		} else if (key.equals("XOri")) {
			block.getOrientation().setxOri(Parsers.getDouble(line));
		} else if (key.equals("YOri")) {
			block.getOrientation().setyOri(Parsers.getDouble(line));
		} else if (key.equals("ZOri")) {
			block.getOrientation().setzOri(Parsers.getDouble(line));
		} else {
			// Keys not matched above fall through to readPosition, so unknown keys are ignored.
			readPosition(key, line, block.getPosition());
		}
	}

	/**
	 * Sets only the matched coordinate; the other fields of the position keep their values.
	 */
	private static void readPosition(String key, String line, Coordinate position) {
		if (key.equals(IOConstants.XPOS)) {
			position.xPos = Parsers.getDouble(line);
		} else if (key.equals("YPos")) {
			position.yPos = Parsers.getDouble(line);
		} else if (key.equals(IOConstants.ZPOS)) {
			position.zPos = Parsers.getDouble(line);
		}
	}
}
