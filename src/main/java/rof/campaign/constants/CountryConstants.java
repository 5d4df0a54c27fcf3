/*
 * Converts numeric country codes to nation names and adjectives, parses names back to codes, and
 * sorts codes into allied and not allied.
 */
package rof.campaign.constants;

public class CountryConstants {
	public static int UNKNOWN = 0;
	public static int FRANCE = 101;
	public static int USA = 103;
	public static int ENGLAND = 102;
	public static int GERMANY = 501;
	public static String sFRANCE = "France";
	public static String sUSA = "USA";
	public static String sENGLAND = "England";
	public static String sGERMANY = "Germany";
	public static String sFRENCH = "French";
	public static String sAMERICAN = "American";
	public static String sBRITISH = "British";
	public static String sGERMAN = "German";
	
	/**
	 * Returns the nation name for a known code and an empty string for any other code; for
	 * example, 102 gives "England".
	 */
	public static String codeToNation(int countryCode) {
		String country = "";
		if (countryCode == FRANCE) {
			country = sFRANCE;
		}
		if (countryCode == USA) {
			country = sUSA;
		}
		if (countryCode == ENGLAND) {
			country = sENGLAND;
		}
		if (countryCode == GERMANY) {
			country = sGERMANY;
		}
		return country;
	}
	
	/**
	 * Works like codeToNation but returns the adjective. For an unknown code it prints the code to
	 * standard error and returns an empty string.
	 */
	public static String codeToNationality(int countryCode) {
		String country = "";
		if (countryCode == FRANCE) {
			country = sFRENCH;
		}
		if (countryCode == USA) {
			country = sAMERICAN;
		}
		if (countryCode == ENGLAND) {
			country = sBRITISH;
		}
		if (countryCode == GERMANY) {
			country = sGERMAN;
		}
		if ("".equals(country)) {
			System.err.println("Failed to get country for code: " + countryCode);
		}
		return country;
	}
	
	/**
	 * Reverses codeToNation without regard to case, so "germany" yields 501. Any unmatched name
	 * yields -1 rather than UNKNOWN (0), and a null argument throws NullPointerException.
	 */
	public static int stringToCode(String country) {
		int countryCode = -1;
		if (country.equalsIgnoreCase(sFRANCE)) {
			countryCode = FRANCE;
		}
		if (country.equalsIgnoreCase(sUSA)) {
			countryCode = USA;
		}
		if (country.equalsIgnoreCase(sENGLAND)) {
			countryCode = ENGLAND;
		}
		if (country.equalsIgnoreCase(sGERMANY)) {
			countryCode = GERMANY;
		}
		return countryCode;
	}
	
	/**
	 * Only GERMANY counts as not allied; every other value returns true, including UNKNOWN and
	 * unmapped codes.
	 */
	public static boolean isAllied(int countryCode) {
		boolean allied = true;
		if (countryCode == GERMANY) {
			allied = false;
		}
		return allied;
	}
}
