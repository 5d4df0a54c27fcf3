package rof.campaign.campaign;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import rof.campaign.constants.CountryConstants;
import rof.campaign.utils.RandomNumberGenerator;

/**
 * Draws random pilot names from Data/Input/Names/<Nationality>FirstNames.txt and
 * <Nationality>LastNames.txt, one name a line. Each file is read once, when first needed.
 */
public class PilotNames
{
	private static PilotNames instance = null;
	private HashMap<String, List<String>> nameLists = new HashMap<String, List<String>>();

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
		List<String> names = nameLists.get(fileName);
		if (names == null)
		{
			names = Files.readAllLines(Paths.get(System.getProperty("user.dir") + "/Data/Input/Names/" + fileName));
			names.removeIf(name -> name.trim().isEmpty());
			nameLists.put(fileName, names);
		}
		return names.get(RandomNumberGenerator.getRandom(names.size())).trim();
	}
}
