/*
 * Shared key and block names for the campaign's brace-layout readers and writers, so both sides
 * use the same spelling.
 */
package rof.campaign.io;

/**
 * The keys of the brace-layout data files, each the word their writers write.
 */
public class IOConstants
{
	/**
	 * Readers compare keys with equals, so case matters for keys; some readers match block names
	 * such as Plane and Airfield ignoring case.
	 */
	public static final String NAME = "Name";
	public static final String ID = "Id";
	public static final String NATION = "Nation";
	public static final String SQUADRON = "Squadron";
	public static final String SKINS = "Skins";
	public static final String SKIN = "Skin";
	public static final String PLANES = "Planes";
	public static final String PLANE = "Plane";
	public static final String AIRFIELDS = "Airfields";
	public static final String AIRFIELD = "Airfield";
	public static final String STARTDATE = "StartDate";
	public static final String ENDDATE = "EndDate";
	public static final String REGION = "Region";
	public static final String DATE = "Date";
	public static final String VICTORIES = "Victories";
	public static final String VICTORY = "Victory";
	public static final String TYPE = "Type";
	public static final String INDEX = "Index";
	public static final String XPOS = "XPos";
	public static final String ZPOS = "ZPos";
}
