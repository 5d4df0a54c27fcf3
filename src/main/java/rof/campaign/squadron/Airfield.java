/*
 * Data holder for an airfield, plus a report writer that lists the field with the squadrons based
 * there. clone gives each copy its own position. writeDataFile shares a map with its caller across
 * calls, so each squadron appears only under the first field written that lists it.
 */
package rof.campaign.squadron;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;

/**
 * An airfield of the map. As a squadron's assignment it also holds the date the squadron moves
 * in and the region it lies in.
 */
public class Airfield implements Cloneable {

	private String name = "";
	private Coordinate position = new Coordinate();
	private int countryCode;
	/**
	 * Null until set. Squadron.getCurrentAirfield compares this date, so a squadron's fields need
	 * it set.
	 */
	private Date startDate;
	private String region = "";

	public boolean isAllied() {
		return CountryConstants.isAllied(countryCode);
	}

	/**
	 * The copy has its own position, so a squadron's assignment leaves the map's field alone.
	 */
	@Override
	public Airfield clone() {
		try {
			// super.clone copies fields as they stand. The strings and country code cannot change,
			// but startDate is the same Date object in the original and the copy.
			Airfield field = (Airfield) super.clone();
			field.position = position.clone();
			return field;
		} catch (CloneNotSupportedException e) {
			// Cannot happen because the class implements Cloneable. The exception is wrapped so
			// callers need not catch it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the airfield and every squadron ever based there that usedSquads does not hold yet,
	 * then adds those squadrons to usedSquads.
	 */
	public void writeDataFile(BufferedWriter writer, HashMap<Integer, Object> usedSquads) throws Exception {
		writer.write("Airfield: " + name + "   Country: " + countryCode + "   Position: " + position.xPos + "   " + position.zPos);
		writer.newLine();
		SquadronManager.getInstance();
		ArrayList<Squadron> squads = new ArrayList<Squadron>();
		// Only these four countries are scanned, so squadrons of any other country are never
		// written.
		for (int country : new int[] { CountryConstants.FRANCE, CountryConstants.ENGLAND, CountryConstants.USA, CountryConstants.GERMANY }) {
			squads.addAll(SquadronManager.countryToMap(country).values());
		}
		for (Squadron squad : squads) {
			for (Airfield field : squad.getAirfieldList()) {
				// Names compare ignoring case. The map check writes a squadron that lists this
				// field twice only once, and skips one already written under an earlier field.
				if (field.getName().equalsIgnoreCase(name) && !usedSquads.containsKey(squad.getId())) {
					usedSquads.put(squad.getId(), squad);
					writer.write("    Squadron: " + squad.getId() + "   " + squad.getName());
					writer.newLine();
				}
			}
		}
		// A blank line closes this field's block before the next.
		writer.newLine();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Coordinate getPosition() {
		return position;
	}

	public int getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
