/*
 * Parses the aircraft input file into Plane objects keyed by id, one pass, line by line. A line
 * reading Plane opens a plane, key = value lines fill it, and the first line containing a closing
 * brace files it.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.TreeMap;

import rof.campaign.squadron.Plane;
import rof.campaign.utils.Parsers;

/**
 * Reads the aircraft table in the layout RBSquadron.writePlanes writes:
 * Planes { Plane { Id; Desc; RoFType; Purpose } }.
 */
public class AircraftInfoFile {

	/**
	 * Returns the planes keyed by id. A plane's country is its id divided by 1000.
	 */
	public static TreeMap<Integer, Plane> read() throws Exception {
		TreeMap<Integer, Plane> planes = new TreeMap<Integer, Plane>();
		String filename = System.getProperty("user.dir") + "/Data/Input/AircraftInfo.RoFCampaign";
		BufferedReader bReader = new BufferedReader(new FileReader(filename));
		Plane plane = null;
		String line;
		while ((line = bReader.readLine()) != null) {
			line = line.trim();
			// The match ignores case but needs the whole line, so the Planes header never opens a
			// plane.
			if (line.equalsIgnoreCase(IOConstants.PLANE)) {
				plane = new Plane();
			} else if (plane != null && line.contains("}")) {
				// Integer division: id 3012 gives country 3. The id must be set before the closing
				// brace, or the plane is filed under 0.
				plane.setCountryCode(plane.getId() / 1000);
				// A duplicate id replaces the earlier plane.
				planes.put(plane.getId(), plane);
				plane = null;
			} else if (plane != null && line.contains("=")) {
				String key = Parsers.getKey(line);
				if (key.equals(IOConstants.ID)) {
					plane.setId(Parsers.getInt(line));
				} else if (key.equals("Desc")) {
					plane.setDisplayName(Parsers.getString(line));
				} else if (key.equals("RoFType")) {
					plane.setName(Parsers.getString(line));
				} else if (key.equals("Purpose")) {
					plane.setPurpose(Parsers.getInt(line));
				}
			}
		}
		bReader.close();
		return planes;
	}
}
