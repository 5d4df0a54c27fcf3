/*
 * Loads squadrons once and files each one by id into one of four static maps, one each for France,
 * the USA, England and Germany; squadrons of any other country are logged and dropped. Lookups by
 * id first find which map holds the id, while lookups by country pick a map through countryToMap.
 * Further queries list names, scout squadrons, and the squadrons based at given airfields on a
 * date, and validate and dump print consistency reports for debugging. The maps are filled only by
 * getInstance, so the other methods see empty maps until it has succeeded.
 */
package rof.campaign.squadron;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rof.campaign.constants.CountryConstants;
import rof.campaign.io.SquadronIO;

/**
 * SquadronManager class
 * Holds the squadrons read by SquadronIO, grouped by country
 */

public class SquadronManager {
	/**
	 * Keyed by squadron id, so TreeMap iteration gives each country's squadrons in ascending id
	 * order.
	 */
	private static TreeMap<Integer, Squadron> squadronMapEngland = new TreeMap<Integer, Squadron>();
	private static TreeMap<Integer, Squadron> squadronMapUSA = new TreeMap<Integer, Squadron>();
	private static TreeMap<Integer, Squadron> squadronMapGermany = new TreeMap<Integer, Squadron>();
	private static TreeMap<Integer, Squadron> squadronMapFrance = new TreeMap<Integer, Squadron>();
	private static SquadronManager instance = null;

	private SquadronManager() {
	}

	public static SquadronManager getInstance() throws Exception {
		// If SquadronIO.read throws, no map is touched, instance stays null, and a later call
		// reads again.
		if (instance == null) {
			readSquadrons();
			instance = new SquadronManager();
		}

		return instance;
	}

	/**
	 *	Populates the various Maps with Squadron data
	 */

	private static void readSquadrons() throws Exception {
		ArrayList<Squadron> squadrons = SquadronIO.read();

		Iterator<Squadron> iter = squadrons.iterator();
		while (iter.hasNext()) {
			Squadron squadron = iter.next();

			// A later squadron with the same id and country replaces the earlier one.
			if (squadron.getCountry() == CountryConstants.FRANCE) {
				squadronMapFrance.put(Integer.valueOf(squadron.getId()), squadron);
			} else if (squadron.getCountry() == CountryConstants.USA) {
				squadronMapUSA.put(Integer.valueOf(squadron.getId()), squadron);
			} else if (squadron.getCountry() == CountryConstants.ENGLAND) {
				squadronMapEngland.put(Integer.valueOf(squadron.getId()), squadron);
			} else if (squadron.getCountry() == CountryConstants.GERMANY) {
				squadronMapGermany.put(Integer.valueOf(squadron.getId()), squadron);
			} else {
				System.err.println("Invalid country for squadron " + squadron.getName());
			}
		}
		return;
	}

	/**
	 *	Returns the appropriate map, given a country code
	 */

	public static Map<Integer, Squadron> countryToMap(int countryCode) {
		// Precondition: countryCode is one of the four countries. For any other code this returns
		// null, and the callers below that read its values then throw NullPointerException.
		Map<Integer, Squadron> map = null;

		if (countryCode == CountryConstants.FRANCE) {
			map = squadronMapFrance;
		}
		if (countryCode == CountryConstants.USA) {
			map = squadronMapUSA;
		}
		if (countryCode == CountryConstants.ENGLAND) {
			map = squadronMapEngland;
		}
		if (countryCode == CountryConstants.GERMANY) {
			map = squadronMapGermany;
		}
		return map;
	}

	/**
	 *	Given an ID, returns the country code of the
	 *	nationality for that squadron
	 */

	public int getSquadronCountry(int id) {
		// Returns -1 when no map holds the id. The checks do not exclude each other, so for an id
		// in several maps the last match wins, in the order France, USA, England, Germany.
		int countryCode = -1;

		if (squadronMapFrance.containsKey(Integer.valueOf(id))) {
			countryCode = CountryConstants.FRANCE;
		}

		if (squadronMapUSA.containsKey(Integer.valueOf(id))) {
			countryCode = CountryConstants.USA;
		}

		if (squadronMapEngland.containsKey(Integer.valueOf(id))) {
			countryCode = CountryConstants.ENGLAND;
		}

		if (squadronMapGermany.containsKey(Integer.valueOf(id))) {
			countryCode = CountryConstants.GERMANY;
		}

		return countryCode;
	}

	/**
	 *	Returns a Squadron based on its ID
	 */

	public Squadron getSquadron(int id) {
		Squadron squadron = null;
		// Only the map named by getSquadronCountry is consulted, so an unknown id yields null.
		int countryCode = getSquadronCountry(id);

		if (countryCode == CountryConstants.FRANCE) {
			squadron = squadronMapFrance.get(Integer.valueOf(id));
		}

		if (countryCode == CountryConstants.USA) {
			squadron = squadronMapUSA.get(Integer.valueOf(id));
		}

		if (countryCode == CountryConstants.ENGLAND) {
			squadron = squadronMapEngland.get(Integer.valueOf(id));
		}

		if (countryCode == CountryConstants.GERMANY) {
			squadron = squadronMapGermany.get(Integer.valueOf(id));
		}

		return squadron;
	}

	/**
	 *	Returns a list of Strings with the names of all Squadrons for the country in question
	 */

	public ArrayList<String> getAllSquadronNames(int countryCode) {
		ArrayList<String> list = new ArrayList<String>();

		Map<Integer, Squadron> map = countryToMap(countryCode);

		ArrayList<Squadron> squadList = new ArrayList<Squadron>();
		squadList.addAll(map.values());

		// Duplicate names are kept, and the list is sorted only after every name is collected.
		for (int i = 0; i < squadList.size(); i++) {
			Squadron squad = squadList.get(i);
			list.add(squad.getName());
		}

		// Sort alphabetically
		Collections.sort(list);
		return list;
	}

	/**
	 *	Returns a specific squadron for the given name, nationality
	 */

	public Squadron getSquadronByName(String squadName, int countryCode) {
		Map<Integer, Squadron> map = countryToMap(countryCode);

		ArrayList<Squadron> squadList = new ArrayList<Squadron>();
		squadList.addAll(map.values());

		Squadron squad = null;
		// Returns the first match ignoring case, in ascending id order, or null if there is none.
		for (int i = 0; i < squadList.size(); i++) {
			squad = squadList.get(i);
			if (squadName.equalsIgnoreCase(squad.getName())) {
				return squad;
			}
		}

		return null;
	}

	/**
	 *	Returns a list of all scout squadrons for the nationality in question
	 */

	public ArrayList<Squadron> getScoutSquadrons(int countryCode) {
		// Keyed by name, so the result comes out sorted by name, and of two scout squadrons
		// sharing a name only the one with the higher id remains.
		TreeMap<String, Squadron> squadMap = new TreeMap<String, Squadron>();

		Map<Integer, Squadron> map = countryToMap(countryCode);
		ArrayList<Squadron> squadList = new ArrayList<Squadron>();
		squadList.addAll(map.values());

		for (int i = 0; i < squadList.size(); i++) {
			Squadron squad = squadList.get(i);

			ArrayList<Plane> aircraftList = squad.getPlanes();
			for (int j = 0; j < aircraftList.size(); j++) {
				Plane plane = aircraftList.get(j);
				// One scout plane is enough, so the break skips the rest of that squadron's list.
				if (plane.isRole(Plane.ROLE_SCOUT)) {
					squadMap.put(squad.getName(), squad);
					break;
				}
			}
		}

		ArrayList<Squadron> list = new ArrayList<Squadron>();
		list.addAll(squadMap.values());
		return list;
	}

	/**
	 *	Returns a list of all squadrons present at the airfields supplied on the given date
	 */

	public ArrayList<Squadron> getSquadronsForAirfields(Date date, ArrayList<Airfield> fields) throws Exception {
		ArrayList<Squadron> returnSquadList = new ArrayList<Squadron>();

		// Each field is checked against every squadron, so the result is grouped in the order of
		// fields. A squadron is listed again for each repeated entry with its field's name, and
		// within a field the order is England, USA, Germany, France, each by id.
		for (int i = 0; i < fields.size(); i++) {
			Airfield field = fields.get(i);

			ArrayList<Squadron> allSquadsList = new ArrayList<Squadron>();

			allSquadsList.addAll(squadronMapEngland.values());
			allSquadsList.addAll(squadronMapUSA.values());
			allSquadsList.addAll(squadronMapGermany.values());
			allSquadsList.addAll(squadronMapFrance.values());

			for (int j = 0; j < allSquadsList.size(); j++) {
				Squadron squad = allSquadsList.get(j);

				// Squadrons with no airfield on the date are skipped. The name match ignores case,
				// and the squadron must also pass canFly for the same date.
				Airfield currentFieldForSquad = squad.getCurrentAirfield(date);
				if (currentFieldForSquad != null) {
					String currentAF = currentFieldForSquad.getName();
					String fieldName = field.getName();

					if (currentAF.equalsIgnoreCase(fieldName) && squad.canFly(date)) {
						returnSquadList.add(squad);
					}
				}
			}
		}

		return returnSquadList;
	}

	/**
	 *	Debug method: runs checks on data
	 */

	public void validate() {
		Map<Integer, Squadron> frenchMap = countryToMap(CountryConstants.FRANCE);
		Map<Integer, Squadron> germanMap = countryToMap(CountryConstants.GERMANY);
		Map<Integer, Squadron> americanMap = countryToMap(CountryConstants.USA);
		Map<Integer, Squadron> britishMap = countryToMap(CountryConstants.ENGLAND);

		ArrayList<Squadron> squads = new ArrayList<Squadron>();
		squads.addAll(frenchMap.values());
		squads.addAll(germanMap.values());
		squads.addAll(americanMap.values());
		squads.addAll(britishMap.values());

		Iterator<Squadron> iter = squads.iterator();
		while (iter.hasNext()) {
			Squadron squad = iter.next();

			// Each empty list is reported by squadron id, and the checks below still run for that
			// squadron.
			if (squad.getAirfieldList().size() == 0) {
				System.out.println("No field for squad: " + squad.getId());
			}

			if (squad.getPlanes().size() == 0) {
				System.out.println("No planes for squad: " + squad.getId());
			}

			List<Airfield> fields = squad.getAirfieldList();
			Iterator<Airfield> iter2 = fields.iterator();
			while (iter2.hasNext()) {
				Airfield field = iter2.next();
				int fieldCountry = field.getCountryCode();
				int squadCountry = squad.getCountry();

				// A field and its squadron must be on the same side by isAllied; a mismatch in
				// either direction prints the same message.
				if (CountryConstants.isAllied(fieldCountry)) {
					if (!CountryConstants.isAllied(squadCountry)) {
						System.out
								.println("Incorrect field assignment - Squadron: " + squad.getName() + "    Field: " + field.getName());
					}
				} else {
					if (CountryConstants.isAllied(squadCountry)) {
						System.out
								.println("Incorrect field assignment - Squadron: " + squad.getName() + "    Field: " + field.getName());
					}
				}
			}

			ArrayList<Plane> planes = squad.getPlanes();
			// The first plane sets the expected role. Any later plane whose scout status differs
			// from it is reported. A squadron without planes was reported above.
			if (planes.size() == 0) {
				continue;
			}
			// Any role other than scout counts as recon here, because only isRole(ROLE_SCOUT) is
			// tested.
			String startRole = Plane.ROLE_RECON;
			Plane plane = planes.get(0);
			if (plane.isRole(Plane.ROLE_SCOUT)) {
				startRole = Plane.ROLE_SCOUT;
			}

			for (int i = 1; i < planes.size(); i++) {
				plane = planes.get(i);
				if (plane.isRole(Plane.ROLE_SCOUT)) {
					if (!startRole.equalsIgnoreCase(Plane.ROLE_SCOUT)) {
						System.err.println("Role change in " + squad.getName() + ": Scout to recon");
					}
				} else {
					if (startRole.equalsIgnoreCase(Plane.ROLE_SCOUT)) {
						System.err.println("Role change in " + squad.getName() + ": Recon to scout");
					}
				}
			}
		}
	}

	/**
	 * Outputs squadron map for debug
	 */

	public void dump(Map<Integer, Squadron> map) {
		Iterator<Squadron> iter = map.values().iterator();
		while (iter.hasNext()) {
			Squadron squad = iter.next();

			Iterator<Plane> iter2 = squad.getPlanes().iterator();
			while (iter2.hasNext()) {
				Plane plane = iter2.next();
				// Planes with an empty name are skipped.
				if (plane.getName().length() > 0)
					System.out.println(
							"Key = " + squad.getId() +
									"   squad " + squad.getName() +
									"   Plane: " + plane.getName() +
									"   Plane id: " + plane.getId() +
									"   Plane date: " + plane.getIntroduction().toString());
			}
		}
		return;
	}

	/**
	 * Loads the data, prints the German map and runs the checks; the later getInstance calls reuse
	 * the loaded instance.
	 */
	public static void main(String[] args) {
		try {
			SquadronManager.getInstance();

			Map<Integer, Squadron> map = SquadronManager.countryToMap(CountryConstants.GERMANY);
			SquadronManager.getInstance().dump(map);

			SquadronManager.getInstance().validate();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
