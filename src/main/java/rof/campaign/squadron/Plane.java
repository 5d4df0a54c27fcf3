/*
 * Describes one aircraft type and derives from its name the game's resource paths and the ids
 * PlaneManager maps it to. The type-name constants are values the name field takes, and the role
 * constants are the strings isRole accepts. The purpose value set by the reader decides which
 * roles match.
 */
package rof.campaign.squadron;

import java.util.Date;

/**
 * One aircraft type as AircraftInfoFile reads it. The name is the game's plane type, and the
 * country is the id divided by 1000.
 */
public class Plane implements Cloneable {

	/**
	 * Only these three strings can make isRole return true; any other role string never matches.
	 */
	public static final String ROLE_SCOUT = "Scout";
	public static final String ROLE_RECON = "Recon";
	public static final String ROLE_BOMB = "Bomb";

	/**
	 * Paths are built straight from name, so a name must be one of these lower-case forms to give
	 * the matching model and script; for example, SPAD13 gives graphics\planes\spad13\spad13.mgm.
	 */
	public static final String FOKKERE3 = "fokkere3";
	public static final String ALBATROSD2 = "albatrosd2";
	public static final String ALBATROSD2LATE = "albatrosd2late";
	public static final String ALBATROSD3 = "albatrosd3";
	public static final String ALBATROSD5 = "albatrosd5";
	public static final String PFALZD3A = "pfalzd3a";
	public static final String PFALZD12 = "pfalzd12";
	public static final String FOKKERDR1 = "fokkerdr1";
	public static final String FOKKERD7 = "fokkerd7";
	public static final String FOKKERD7F = "fokkerd7f";
	public static final String FOKKERD8 = "fokkerd8";
	public static final String DFWC5 = "dfwc5";
	public static final String NIEUPORT11 = "nieuport11";
	public static final String NIEUPORT17 = "nieuport17";
	public static final String NIEUPORT28 = "nieuport28";
	public static final String SPAD13 = "spad13";
	public static final String BREGUET14 = "breguet14";
	public static final String DH2 = "dh2";
	public static final String SE5A = "se5a";
	public static final String DOLPHIN = "sopdolphin";
	public static final String CAMEL = "sopcamel";
	public static final String PUP = "soppup";
	public static final String TRIPE = "soptriplane";
	public static final String HP400 = "hp400";

	private int id;
	private String name = "";
	private String displayName = "";
	/** 1 = air superiority (scout), 2 = ground support (recon and bomb) */
	private int purpose;
	private int countryCode;
	private Date introduction;
	private Date withdrawal;

	/**
	 * Purpose 1 is a scout; purpose 2 serves both as recon and as bomber.
	 */
	public boolean isRole(String role) {
		// Every purpose other than 1, including 0 when never set, falls through to the recon and
		// bomb branch.
		if (purpose == 1) {
			return ROLE_SCOUT.equals(role);
		}
		return ROLE_RECON.equals(role) || ROLE_BOMB.equals(role);
	}

	@Override
	public Plane clone() {
		try {
			// This is a shallow copy, so the introduction and withdrawal Dates are the same
			// objects in both planes.
			return (Plane) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The game's script for this type, in the pattern of ScriptConstants.
	 */
	public String getScript() {
		// For example, name "spad13" gives LuaScripts\WorldObjects\spad13.txt, with single
		// backslashes in the string itself.
		return "LuaScripts\\WorldObjects\\" + name + ".txt";
	}

	/**
	 * The game's model for this type, in the pattern of ModelConstants.
	 */
	public String getModel() {
		// For example, "sopcamel" gives graphics\planes\sopcamel\sopcamel.mgm.
		return "graphics\\planes\\" + name + "\\" + name + ".mgm";
	}

	public String getActualId() throws Exception {
		// The lookup goes by name through the PlaneManager singleton and throws whatever that
		// manager throws.
		return PlaneManager.getInstance().getActualPlaneId(name);
	}

	public String getActualDesc() throws Exception {
		return PlaneManager.getInstance().getActualPlaneDesc(name);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}

	public int getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
	}

	public Date getIntroduction() {
		return introduction;
	}

	public void setIntroduction(Date introduction) {
		this.introduction = introduction;
	}

	public Date getWithdrawal() {
		return withdrawal;
	}

	public void setWithdrawal(Date withdrawal) {
		this.withdrawal = withdrawal;
	}
}
