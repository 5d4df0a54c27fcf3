/*
 * Reads a squadron's plane assignments, turning each entry's id into a Plane from the shared
 * PlaneManager and setting its introduction and withdrawal dates from the entry's start and end
 * dates. The squadron is held only so that error messages can name it.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;

import rof.campaign.squadron.Plane;
import rof.campaign.squadron.PlaneManager;
import rof.campaign.squadron.Squadron;
import rof.campaign.utils.Parsers;

public class SquadPlaneIO {

	Squadron squadron = null;
	
	public SquadPlaneIO(Squadron squadron) {
		this.squadron = squadron;
	}

	/**
	 * Each entry's reader consumes its own closing brace, so the first brace seen here closes the
	 * list. The list's opening brace and any unknown lines are ignored.
	 */
	public ArrayList<Plane> readPlaneAssignments(BufferedReader bReader) throws Exception {
		ArrayList<Plane> planes = new ArrayList<Plane>();
		boolean stop = false;
		while (!stop) {
			String line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Planes List Input for squadron: " + squadron.getName());
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}
			if (line.equalsIgnoreCase(IOConstants.PLANE)) {
				planes.add(readPlaneAssignment(bReader));
			}
		}
		return planes;
	}

	private Plane readPlaneAssignment(BufferedReader bReader) throws Exception {
		Date introduction = null;
		Date withdrawal = null;
		// Zero marks an absent id and is rejected below, as is either date being missing.
		int id = 0;
		boolean stop = false;
		while (!stop) {
			String line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Plane Input for squadron: " + squadron.getName());
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}
			// ID is checked before the date keys, so a line containing several keys is handled by
			// the first check that matches.
			if (line.contains(IOConstants.ID)) {
				id = Parsers.getInt(line);
				continue;
			}
			if (line.contains(IOConstants.STARTDATE)) {
				introduction = Parsers.getDate(line);
				continue;
			}
			if (line.contains(IOConstants.ENDDATE)) {
				withdrawal = Parsers.getDate(line);
				continue;
			}
		}
		Plane plane = PlaneManager.getInstance().getPlane(id);
		plane.setIntroduction(introduction);
		plane.setWithdrawal(withdrawal);
		if (id == 0) {
			throw new Exception("Invalid plane ID found for squadron: " + squadron.getName());
		}
		if (introduction == null) {
			throw new Exception("Invalid aircraft introduction date found for squadron: " + squadron.getName());
		}
		if (withdrawal == null) {
			throw new Exception("Invalid aircraft withdrawal date found for squadron: " + squadron.getName());
		}
		return plane;
	}

}
