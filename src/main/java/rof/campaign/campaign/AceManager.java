/*
 * Loads the historical-ace file once into a list of HistoricalAce records and answers lookups on
 * that list. getInstance builds the single manager and parses the file on its first call, and
 * later calls reuse the result. loadFromHistoricalAces turns each record into an Ace for a given
 * date. The static squadron filters then look each Ace up again by name in the same shared list,
 * so they rely on snapshot names matching the record names, ignoring case.
 */
package rof.campaign.campaign;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rof.campaign.campaign.medals.Medal;
import rof.campaign.campaign.medals.MedalManager;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.Parsers;

/**
 * Holds the historical aces read from Data/Input/Aces.RoFCampaign, in the layout RBAces writes
 * (dates d.M.yyyy, squadrons by name, medals by name).
 */
public class AceManager
{
	private static AceManager instance = null;
	private ArrayList<HistoricalAce> historicalAces = new ArrayList<HistoricalAce>();

	private AceManager()
	{
	}

	public static AceManager getInstance() throws Exception
	{
		if (instance == null)
		{
			AceManager aceManager = new AceManager();
			aceManager.read();
			// Assigned only after read returns, so a read that throws leaves instance null and the
			// next call tries the file again.
			instance = aceManager;
		}
		return instance;
	}

	/**
	 * A Date line belongs to the Rank, SquadId or Medal line before it.
	 */
	private void read() throws Exception
	{
		String filename = System.getProperty("user.dir") + "/Data/Input/Aces.RoFCampaign";
		BufferedReader reader = new BufferedReader(new FileReader(filename));
		// Single d and M letters accept one- or two-digit days and months.
		DateFormat df = new SimpleDateFormat("d.M.yyyy");
		HistoricalAce ace = null;
		// key and value carry the last Rank, SquadId or Medal line over to the Date lines after
		// it, and they are not reset when a new ace starts.
		String key = "";
		String value = "";
		String line;

		while ((line = reader.readLine()) != null)
		{
			line = line.trim();
			// An Ace line opens a new record, and every keyed line after it, up to the next Ace
			// line, fills that record.
			if (line.equals("Ace"))
			{
				ace = new HistoricalAce();
				historicalAces.add(ace);
			}
			String lineKey = Parsers.getKey(line);
			// Lines whose key comes back empty are skipped.
			if (lineKey.isEmpty())
			{
				continue;
			}
			if (lineKey.equals("Name"))
			{
				ace.name = Parsers.getString(line);
			}
			else if (lineKey.equals("Nation"))
			{
				ace.countryCode = Parsers.getInt(line);
			}
			else if (lineKey.equals("Rank") || lineKey.equals("SquadId") || lineKey.equals("Medal"))
			{
				key = lineKey;
				// Quotes are stripped so the squadron or medal name can be looked up as plain
				// text.
				value = Parsers.getVal(line).replace("\"", "");
			}
			else
			{
				// Any key not handled above is read as a date, so a value that does not fit
				// d.M.yyyy makes parse throw and ends the whole read.
				Date date = df.parse(Parsers.getVal(line));
				if (lineKey.equals("Leave"))
				{
					// Leave is stored in the squadron map, so from that date the squadron lookup
					// yields STATUS_ON_LEAVE instead of an id.
					ace.squadrons.put(date, Pilot.STATUS_ON_LEAVE);
				}
				else if (lineKey.equals("End"))
				{
					ace.end = date;
				}
				else if (lineKey.equals("Victory"))
				{
					ace.victories.add(date);
				}
				else if (key.equals("Rank"))
				{
					// Example: a Rank 3 line followed by two Date lines adds 3 under each of the
					// two dates.
					ace.ranks.put(date, Integer.parseInt(value));
				}
				else if (key.equals("SquadId"))
				{
					// The squadron name is resolved with the ace's country, so the Nation line
					// must come before his first squadron date.
					ace.squadrons.put(date, SquadronManager.getInstance().getSquadronByName(value, ace.countryCode).getId());
				}
				else
				{
					Medal medal = MedalManager.getManager(ace.countryCode).getMedal(value);
					// Copied so that each dated award is its own Medal object and not the
					// manager's shared instance.
					Medal aceMedal = new Medal(medal.getMedal(), medal.getImage());
					aceMedal.setDate(date);
					ace.medals.add(aceMedal);
				}
			}
		}
		reader.close();
	}

	/**
	 * Every historical ace as he stood on the date.
	 */
	public ArrayList<Ace> loadFromHistoricalAces(Date date)
	{
		ArrayList<Ace> aces = new ArrayList<Ace>();
		for (HistoricalAce historicalAce : historicalAces)
		{
			// One snapshot per record, in file order, with dead aces included.
			aces.add(historicalAce.getAtDate(date));
		}
		return aces;
	}

	public HistoricalAce getHistoricalAceByName(String name)
	{
		for (HistoricalAce historicalAce : historicalAces)
		{
			// The first record whose name matches, ignoring case, is returned; null if none
			// matches.
			if (historicalAce.name.equalsIgnoreCase(name))
			{
				return historicalAce;
			}
		}
		return null;
	}

	/**
	 * The first ace of the list whose name the given text contains, as Campaign matches aces.
	 */
	public static Ace getAceByName(ArrayList<Ace> aces, String name)
	{
		for (Ace ace : aces)
		{
			// This tests whether the given text contains the ace's name, so a longer text that
			// includes the name still matches.
			if (name.contains(ace.getName()))
			{
				return ace;
			}
		}
		return null;
	}

	/**
	 * The aces of the list who, by their history, are alive and in the squadron on the date.
	 */
	public static ArrayList<Ace> getAcesForSquadron(ArrayList<Ace> aces, Date date, int squadId)
	{
		ArrayList<Ace> squadAces = new ArrayList<Ace>();
		for (Ace ace : aces)
		{
			// An ace with no historical record is left out, and so is every ace when the file
			// cannot be read.
			HistoricalAce historicalAce = findHistoricalAce(ace.getName());
			if (historicalAce != null && historicalAce.isInSquadron(date, squadId))
			{
				squadAces.add(ace);
			}
		}
		return squadAces;
	}

	/**
	 * The aces of the list who served in the squadron at any time up to the date.
	 */
	public static ArrayList<Ace> getAllAcesForSquadron(ArrayList<Ace> aces, Date date, int squadId)
	{
		ArrayList<Ace> squadAces = new ArrayList<Ace>();
		for (Ace ace : aces)
		{
			HistoricalAce historicalAce = findHistoricalAce(ace.getName());
			if (historicalAce != null && historicalAce.hasServedIn(date, squadId))
			{
				squadAces.add(ace);
			}
		}
		return squadAces;
	}

	/**
	 * Goes through getInstance, so the first call may read the file; a read failure is printed and
	 * treated as no record.
	 */
	private static HistoricalAce findHistoricalAce(String name)
	{
		try
		{
			return getInstance().getHistoricalAceByName(name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
