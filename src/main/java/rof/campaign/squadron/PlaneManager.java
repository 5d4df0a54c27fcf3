/*
 * Loads aircraft data once into a static map and answers lookups on it: by id, by name ignoring
 * case, and split into the allied and central sides through CountryConstants.isAllied. A second
 * static table maps game plane type keys to readable descriptions, and getActualPlaneId goes
 * through it, then resolves the key by name in the aircraft map. Both tables are filled only by
 * getInstance, so lookups find nothing until it has succeeded. The player's owned plane types are
 * read from and written to a plain text file under the working directory, one type a line.
 */
package rof.campaign.squadron;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import rof.campaign.constants.CountryConstants;
import rof.campaign.io.AircraftInfoFile;

/**
 *	PlaneManager class
 *	Holds the aircraft read by AircraftInfoFile
 */
public class PlaneManager {

	/**
	 * Keys are the ids that getPlane(int) looks up; TreeMap iteration puts every listing below in
	 * ascending id order.
	 */
	private static TreeMap<Integer, Plane> planeMap = new TreeMap<Integer, Plane>();
	/**
	 * Game plane type key to readable description; ALBATROSD2 and ALBATROSD2LATE share one
	 * description.
	 */
	private static HashMap<String, String> actualPlanes = new HashMap<String, String>();

	private static PlaneManager	instance = null;

	private PlaneManager() {
	}

	/**
	 * Builds the description table and reads the aircraft file until a call succeeds.
	 */
	public static PlaneManager getInstance() throws Exception {

		// If AircraftInfoFile.read throws, instance stays null and the next call runs this block
		// again; put replaces the same keys, so the table does not grow.
		if (instance == null) {
			actualPlanes.put(Plane.FOKKERE3, "Fokker E.III");
			actualPlanes.put(Plane.ALBATROSD2, "Albatros D.II");
			actualPlanes.put(Plane.ALBATROSD2LATE, "Albatros D.II");
			actualPlanes.put(Plane.ALBATROSD3, "Albatros D.III");
			actualPlanes.put(Plane.ALBATROSD5, "Albatros D.Va");
			actualPlanes.put(Plane.PFALZD3A, "Pfalz D.IIIa");
			actualPlanes.put(Plane.PFALZD12, "Pfalz D.XII");
			actualPlanes.put(Plane.FOKKERDR1, "Fokker DRI");
			actualPlanes.put(Plane.FOKKERD7, "Fokker D.VII");
			actualPlanes.put(Plane.FOKKERD7F, "Fokker D.VIIf");
			actualPlanes.put(Plane.FOKKERD8, "Fokker D.VIII");
			actualPlanes.put(Plane.DFWC5, "DFW C.V");
			actualPlanes.put(Plane.NIEUPORT11, "Nieuport 11");
			actualPlanes.put(Plane.NIEUPORT17, "Nieuport 17");
			actualPlanes.put(Plane.NIEUPORT28, "Nieuport 28");
			actualPlanes.put(Plane.SPAD13, "SPAD XIII");
			actualPlanes.put(Plane.BREGUET14, "Breguet 14");
			actualPlanes.put(Plane.DH2, "DH2");
			actualPlanes.put(Plane.SE5A, "SE5a");
			actualPlanes.put(Plane.DOLPHIN, "Sopwith Dolphin");
			actualPlanes.put(Plane.CAMEL, "Sopwith Camel");
			actualPlanes.put(Plane.PUP, "Sopwith Pup");
			actualPlanes.put(Plane.TRIPE, "Sopwith Triplane");
			actualPlanes.put(Plane.HP400, "HP O/400");

			// The description table is filled before this read, so getActualPlaneDesc still
			// answers after a failed read, while planeMap keeps its previous contents.
			planeMap = AircraftInfoFile.read();
			instance = new PlaneManager();
		}
		return instance;
	}

	public ArrayList<Plane> getAlliedPlanes() {

		ArrayList<Plane>	alliedPlanes = new ArrayList<Plane>();

		Iterator<Plane>	iter = planeMap.values().iterator();
		while (iter.hasNext()) {
			Plane	plane = iter.next();
			// Every plane that is not allied falls into getCentralPlanes instead, so the two lists
			// together hold each plane exactly once.
			if (CountryConstants.isAllied(plane.getCountryCode())) {
				alliedPlanes.add(plane);
			}
		}
		return alliedPlanes;
	}

	public ArrayList<Plane> getCentralPlanes() {

		ArrayList<Plane>	centralPlanes = new ArrayList<Plane>();

		Iterator<Plane>	iter = planeMap.values().iterator();
		while (iter.hasNext()) {
			Plane	plane = iter.next();
			if (!CountryConstants.isAllied(plane.getCountryCode())) {
				centralPlanes.add(plane);
			}
		}
		return centralPlanes;
	}

	public Plane getPlane(int id) throws Exception {

		Plane	plane = null;
		if (planeMap.containsKey(Integer.valueOf(id))) {
			plane = planeMap.get(Integer.valueOf(id));
			// Returns plane.clone() rather than the stored entry, as the name lookup below does.
			return plane.clone();
		} else {
			throw new Exception("Invalid aircraft id: " + id);
		}
	}

	public Plane getPlane(String rofType) throws Exception {

		Plane	plane = null;
		Iterator<Plane>	iter = planeMap.values().iterator();
		while (iter.hasNext()) {
			Plane	thisPlane = iter.next();
			// There is no break, so when several names match ignoring case, the one with the
			// highest id wins.
			if (thisPlane.getName().equalsIgnoreCase(rofType)) {
				plane = thisPlane.clone();
			}
		}
		if (plane == null) {
			throw new Exception("Invalid aircraft name: " + rofType);
		}
		return plane;
	}

	public String getActualPlaneId(String planeName) throws Exception {

		String	actualPlaneId = "";
		// Only keys in the description table are resolved. Such a key must then also match an
		// aircraft name, or getPlane throws. An unknown key gives an empty string.
		if (actualPlanes.containsKey(planeName)) {
			actualPlaneId = getPlane(planeName).getName();
		} else {
			System.err.println("No plane for key: " + planeName);
		}
		
		return actualPlaneId;
	}

	public String getActualPlaneDesc(String planeName) {

		String	actualPlaneDesc = "";
		if (actualPlanes.containsKey(planeName)) {
			actualPlaneDesc = actualPlanes.get(planeName);
		} else {
			System.err.println("No plane for key: " + planeName);
		}
			
		return actualPlaneDesc;
	}

	/**
	 * The game plane types of the description table, each with its description.
	 */
	public HashMap<String, String> getActualPlanes() {
		// Returns the static map itself, so changes made by a caller affect later lookups.
		return actualPlanes;
	}

	/**
	 * The game plane types the player owns, one a line in Data/User/PlanesOwned.txt; empty when
	 * the file is missing.
	 */
	public ArrayList<String> getPlanesOwned() {
		ArrayList<String> planes = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("user.dir") + "/Data/User/PlanesOwned.txt"));
			// Any exception, from a missing file or a failed read, ends the loop and returns the
			// lines gathered so far.
			String line = reader.readLine();
			while (line != null) {
				planes.add(line);
				line = reader.readLine();
			}
			reader.close();
		} catch (Exception e) {
			// No choice saved yet
		}
		return planes;
	}

	public void setPlanesOwned(ArrayList<String> planes) throws Exception {
		// Replaces the whole file, and throws if the Data/User folder does not exist.
		BufferedWriter writer = new BufferedWriter(new FileWriter(System.getProperty("user.dir") + "/Data/User/PlanesOwned.txt"));
		for (String plane : planes) {
			writer.write(plane);
			writer.newLine();
		}
		writer.close();
	}

	public void dump() {
		Iterator<Plane>	iter = planeMap.values().iterator();
		while (iter.hasNext()) {
			Plane	plane = iter.next();
			System.out.println(
				plane.getId()
				+ "    "
				+ plane.getCountryCode()
				+ "    "
				+ plane.getDisplayName()
				+ "    "
				+ plane.getName());
		}
	}

	/**
	 * Loads the data and prints every aircraft, one line each in id order; the second getInstance
	 * call reuses the loaded instance.
	 */
	public static void main(String[] args) {

		try {
			PlaneManager.getInstance();
			PlaneManager.getInstance().dump();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
