/*
 * Reads a squadron's airfield assignments, resolving each named airfield through the shared
 * AirfieldManager and stamping it with the entry's start date and region. The squadron given at
 * construction supplies the name used in error messages and the nation compared against each
 * airfield's nation. Names that cannot be resolved, and airfields whose allied side differs from
 * the squadron's, are recorded in two maps held on the instance.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import rof.campaign.constants.CountryConstants;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.AirfieldManager;
import rof.campaign.squadron.Squadron;
import rof.campaign.utils.Parsers;

public class SquadAirfieldIO {
	private Squadron squadron = null;
	private TreeMap<String, String> missingAirfields = new TreeMap<String, String>();
	private TreeMap<String, String> misassignedAirfields = new TreeMap<String, String>();

	public SquadAirfieldIO(Squadron squadron) {
		this.squadron = squadron;
	}

	/**
	 * The list's opening brace matches no entry header and is ignored. Each entry's reader
	 * consumes its own closing brace, so the next brace seen here closes the list.
	 */
	public ArrayList<Airfield> readAirfieldAssignments(BufferedReader bReader) throws Exception {
		ArrayList<Airfield> airfields = new ArrayList<Airfield>();
		boolean stop = false;
		while (!stop) {
			String line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Airfields List Input for squadron: " + squadron.getName());
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}
			if (line.equalsIgnoreCase(IOConstants.AIRFIELD)) {
				Airfield airfield = readAirfieldAssignment(bReader);
				if (airfield != null) {
					airfields.add(airfield);
				} else {
					System.err.println("No airfield found");
				}
			}
		}
		return airfields;
	}

	private Airfield readAirfieldAssignment(BufferedReader bReader) throws Exception {
		Date startDate = null;
		String name = null;
		// Region defaults to an empty string when the entry has none, while a missing name or
		// start date throws below.
		String region = "";
		boolean stop = false;
		while (!stop) {
			String line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Airfield Input for squadron: " + squadron.getName());
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}
			if (line.contains(IOConstants.NAME)) {
				name = Parsers.getString(line);
				continue;
			}
			if (line.contains(IOConstants.STARTDATE)) {
				startDate = Parsers.getDate(line);
				continue;
			}
			if (line.contains(IOConstants.REGION)) {
				region = Parsers.getString(line);
				continue;
			}
		}

		if (name == null) {
			throw new Exception("Invalid airfield name found for squadron: " + squadron.getName());
		}

		if (startDate == null) {
			throw new Exception("Invalid aircraft start date found for squadron: " + squadron.getName());
		}
		Airfield airfield = null;
		try {
			airfield = AirfieldManager.getInstance().getAirfield(name);
			if (airfield == null) {
				throw new Exception("Airfield not found for squadron: " + squadron.getName());
			}
			airfield.setStartDate(startDate);
			airfield.setRegion(region);
			// Sides are compared rather than nations. For example, an allied airfield assigned to
			// a non-allied squadron is still returned, but its name is mapped to the squadron's
			// name here.
			if (CountryConstants.isAllied(airfield.getCountryCode()) != CountryConstants.isAllied(squadron.getCountry())) {
				misassignedAirfields.put(name, squadron.getName());
			}
		} catch (Exception e) {
			System.err.println("Missing airfield: " + name);
			missingAirfields.put(name, name);
		}
		return airfield;
	}

}
