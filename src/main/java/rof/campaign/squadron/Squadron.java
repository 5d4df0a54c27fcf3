/*
 * Holds a squadron's aircraft types and airfield postings, and answers for a given date where it
 * is based and what it flies. canFly combines the two date queries. The lists are used live, so
 * changes made through getPlanes or getAirfieldList show in later queries.
 */
package rof.campaign.squadron;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeMap;

import rof.campaign.campaign.Skin;

/**
 * A squadron as SquadronIO reads it: its planes, each with its service dates, and its airfields,
 * each with the date the squadron moves in.
 */
public class Squadron {

	private String name = "";
	private int id;
	private int countryCode;
	private TreeMap<Date, Skin> skins = new TreeMap<Date, Skin>();
	private ArrayList<Plane> planes = new ArrayList<Plane>();
	private ArrayList<Airfield> airfields = new ArrayList<Airfield>();

	/**
	 * The airfield with the latest start date not after date, or null before the first.
	 */
	public Airfield getCurrentAirfield(Date date) {
		Airfield current = null;
		for (Airfield field : airfields) {
			// A field counts from its start date inclusive. On equal start dates the later field
			// in the list wins, because the test is not-before. For example, fields starting on
			// days 10 and 40, asked about day 50, give the second. Every field needs a start date.
			if (!field.getStartDate().after(date)
					&& (current == null || !field.getStartDate().before(current.getStartDate()))) {
				current = field;
			}
		}
		return current;
	}

	/**
	 * The planes in service on date (introduced on or before it, withdrawn on or after it), in
	 * introduction order.
	 */
	public ArrayList<Plane> getCurrentAircraftList(Date date) {
		ArrayList<Plane> current = new ArrayList<Plane>();
		for (Plane plane : planes) {
			// Both bounds are inclusive, so a plane withdrawn on the date itself still counts.
			// Both dates must be set.
			if (!plane.getIntroduction().after(date) && !plane.getWithdrawal().before(date)) {
				current.add(plane);
			}
		}
		// This sorts a fresh list, leaving planes in its own order. Collections.sort is stable, so
		// types introduced on the same day keep their list order.
		Collections.sort(current, new Comparator<Plane>() {
			public int compare(Plane first, Plane second) {
				return first.getIntroduction().compareTo(second.getIntroduction());
			}
		});
		return current;
	}

	/**
	 * A squadron can fly on a date when it has an airfield and a plane in service then.
	 */
	public boolean canFly(Date date) {
		// Short-circuits: the aircraft list is built only when the squadron has an airfield on
		// that date.
		return getCurrentAirfield(date) != null && getCurrentAircraftList(date).size() > 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCountry() {
		return countryCode;
	}

	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
	}

	public void setSkins(TreeMap<Date, Skin> skins) {
		this.skins = skins;
	}

	public ArrayList<Plane> getPlanes() {
		return planes;
	}

	public void setPlanes(ArrayList<Plane> planes) {
		this.planes = planes;
	}

	public ArrayList<Airfield> getAirfieldList() {
		return airfields;
	}

	public void setAirfields(ArrayList<Airfield> airfields) {
		this.airfields = airfields;
	}
}
