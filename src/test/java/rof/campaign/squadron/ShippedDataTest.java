/*
 * Generates and opens a campaign for each nation on three dates of the war from the shipped data.
 * Each run checks that the chosen squadron is found, the roster holds enough pilots and the enemy
 * belongs to the other side. Every run reuses one campaign name, so each generate writes into the
 * same folder. The finally block empties that folder and removes it.
 */
package rof.campaign.squadron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.constants.CountryConstants;

/**
 * The shipped Data/Input files carry a campaign of every nation through the war.
 */
class ShippedDataTest
{
	@Test
	void aCampaignOfEveryNationStartsOnEveryDateOfTheWar() throws Exception
	{
		int[] countries = { CountryConstants.FRANCE, CountryConstants.ENGLAND, CountryConstants.USA, CountryConstants.GERMANY };
		String[] ranks = { "Sergent", "Lieutenant", "1st Lieutenant", "Leutnant" };
		String name = "Test ShippedData";
		File folder = new File(System.getProperty("user.dir") + "/campaigns/" + name);
		try
		{
			for (int i = 0; i < countries.length; i++)
			{
				List<String> squads = SquadronManager.getInstance().getAllSquadronNames(countries[i]);
				String[] days = { "01/01/1916", "15/06/1917", "01/11/1918" };
				for (int j = 0; j < days.length; j++)
				{
					// The nation's j-th squadron starts on the j-th date, so each nation needs at
					// least three squadrons.
					String squad = squads.get(j);
					new CampaignGenerator(countries[i]).generate(name, ranks[i], squad, days[j], "");
					Campaign campaign = new Campaign();
					campaign.open(name);
					assertEquals(squad, SquadronManager.getInstance().getSquadron(campaign.getSquad()).getName());
					// The generated roster must hold more than five pilots.
					assertTrue(campaign.getPilots().size() > 5, squad + " on " + days[j]);
					// The campaign's enemy country must belong to the other side.
					assertTrue(CountryConstants.isAllied(countries[i]) != CountryConstants.isAllied(campaign.getEnemyCountry()));
				}
			}
			// A squadron of another nation is not found under this one.
			assertNull(SquadronManager.getInstance().getSquadronByName("Jasta 11", CountryConstants.FRANCE));
		}
		finally
		{
			// listFiles gives null when the folder is missing, hence the empty array; only files
			// directly inside the folder are deleted before the folder itself.
			for (File file : folder.listFiles() == null ? new File[0] : folder.listFiles())
			{
				file.delete();
			}
			folder.delete();
		}
	}
}
