/*
 * Holds a pilot's identity, status and career record, together with the integer status codes and
 * their display text. statusString turns a status code into report text. getPicture builds an
 * image path from the country, the Ace subclass and picPath, then loads the image through
 * ImageCache. Victories and medals are kept in lists that callers receive directly.
 */
package rof.campaign.campaign;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import rof.campaign.campaign.medals.Medal;
import rof.campaign.constants.AIConstants;
import rof.campaign.constants.CountryConstants;
import rof.campaign.utils.ImageCache;

/**
 * A squadron pilot. The status constants are negative so that none equals a squadron id, which
 * lets Ace keep STATUS_ON_LEAVE in its squadron id.
 */
public class Pilot
{
	public static final int STATUS_ACTIVE = -1;
	public static final int STATUS_DEAD = -2;
	public static final int STATUS_CAPTURED = -3;
	public static final int STATUS_TRANSFERRED = -4;
	public static final int STATUS_ON_LEAVE = -5;

	private String name = "";
	private String rank = "";
	private int countryCode = CountryConstants.UNKNOWN;
	private String picPath = "";
	protected int skill = AIConstants.LOW;
	private int status = STATUS_ACTIVE;
	private int missionFlown = 0;
	private ArrayList<Victory> victories = new ArrayList<Victory>();
	private ArrayList<Medal> medals = new ArrayList<Medal>();

	public static String statusString(int status)
	{
		if (status == STATUS_DEAD)
		{
			return "Killed in action";
		}
		if (status == STATUS_CAPTURED)
		{
			return "Captured";
		}
		if (status == STATUS_TRANSFERRED)
		{
			return "Transferred";
		}
		if (status == STATUS_ON_LEAVE)
		{
			return "On leave";
		}
		// Any other code, STATUS_ACTIVE or not, reads as Active.
		return "Active";
	}

	/**
	 * The picture is picPath plus ".jpg" in the nationality's folder, an ace's in its Aces
	 * subfolder.
	 */
	public ImageIcon getPicture() throws Exception
	{
		String path = System.getProperty("user.dir") + "/Data/Images/" + CountryConstants.codeToNationality(countryCode) + "/";
		// Example: an Ace whose picPath is AB loads Data/Images/<nationality>/Aces/AB.jpg under
		// the working directory.
		if (this instanceof Ace)
		{
			path += "Aces/";
		}
		return ImageCache.getInstance().getImageIcon(path + picPath + ".jpg");
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getRank()
	{
		return rank;
	}

	public void setRank(String rank)
	{
		this.rank = rank;
	}

	public int getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(int countryCode)
	{
		this.countryCode = countryCode;
	}

	public String getPicPath()
	{
		return picPath;
	}

	public void setPicPath(String picPath)
	{
		this.picPath = picPath;
	}

	public int getSkill()
	{
		return skill;
	}

	public void setSkill(int skill)
	{
		this.skill = skill;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getMissionFlown()
	{
		return missionFlown;
	}

	public void setMissionFlown(int missionFlown)
	{
		this.missionFlown = missionFlown;
	}

	public ArrayList<Victory> getVictories()
	{
		// Returns the live list, not a copy; HistoricalAce counts it to set the missions flown.
		return victories;
	}

	/**
	 * Appends one victory.
	 */
	public void addVictory(Victory victory)
	{
		victories.add(victory);
	}

	public ArrayList<Medal> getMedals()
	{
		// Returns the live list, not a copy.
		return medals;
	}

	/**
	 * Appends one medal.
	 */
	public void addMedal(Medal medal)
	{
		medals.add(medal);
	}
}
