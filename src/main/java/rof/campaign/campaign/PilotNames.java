/*
 * Picks random first and last names by country. Each name file's lines are cached in nameLists,
 * keyed by file name. getName reads a file on its first request and after that only draws from the
 * cached list.
 */
package rof.campaign.campaign;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import rof.campaign.constants.CountryConstants;
import rof.campaign.utils.RandomNumberGenerator;

/**
 * Draws random pilot names from Data/Input/Names/<Nationality>FirstNames.txt and
 * <Nationality>LastNames.txt, one name a line. Each file is read once, when first needed.
 */
public class PilotNames
{
	private static PilotNames instance = null;
	/**
	 * Keyed by file name, so a country's first names and last names are cached separately.
	 */
	private HashMap<String, ArrayList<String>> nameLists = new HashMap<String, ArrayList<String>>();

	private PilotNames()
	{
	}

	public static PilotNames getInstance()
	{
		if (instance == null)
		{
			instance = new PilotNames();
		}
		return instance;
	}

	public String getFirstName(int country) throws Exception
	{
		return getName(CountryConstants.codeToNationality(country) + "FirstNames.txt");
	}

	public String getLastName(int country) throws Exception
	{
		return getName(CountryConstants.codeToNationality(country) + "LastNames.txt");
	}

	private String getName(String fileName) throws Exception
	{
		ArrayList<String> names = nameLists.get(fileName);
		if (names == null)
		{
			// Blank lines are left out.
			names = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("user.dir") + "/Data/Input/Names/" + fileName));
			String line = reader.readLine();
			while (line != null)
			{
				if (line.trim().length() > 0)
				{
					// Names are stored trimmed, so stray spaces never reach a pilot's name.
					names.add(line.trim());
				}
				line = reader.readLine();
			}
			reader.close();
			// Cached only after the whole file has been read, so a read error caches nothing and
			// the next call retries the file.
			nameLists.put(fileName, names);
		}
		return names.get(RandomNumberGenerator.getRandom(names.size()));
	}
}
