/*
 * Feeds bad inputs to a French CampaignGenerator and checks that each is refused with a message
 * whose start names the problem. It then checks that nothing was saved under the test's campaign
 * name.
 */
package rof.campaign.campaign;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import rof.campaign.constants.CountryConstants;

class CampaignGeneratorTest
{
	private static final String NAME = "Test CampaignGenerator";

	/**
	 * Returns the message of the exception generate throws. The test fails here if generate
	 * returns normally.
	 */
	private static String error(String name, String rank, String squadName, String date)
	{
		return assertThrows(Exception.class,
			() -> new CampaignGenerator(CountryConstants.FRANCE).generate(name, rank, squadName, date, null)).getMessage();
	}

	@Test
	void mistakesAreRefusedAndNothingIsSaved()
	{
		assertTrue(error(NAME, "Sergent", "Escadrille", "").startsWith("Invalid date - no campaign start date"));
		assertTrue(error(NAME, "Sergent", "Escadrille", "02/11/1918").startsWith("Invalid date - must be between 01/01/1916"));
		// A wrong format fails while parsing, and SimpleDateFormat's ParseException message begins
		// "Unparseable date".
		assertTrue(error(NAME, "Sergent", "Escadrille", "1917-04-01").startsWith("Unparseable date"));
		// A date one day before the lower bound is refused, just as a date after the upper bound
		// is.
		assertTrue(error(NAME, "Sergent", "Escadrille", "31/12/1915").startsWith("Invalid date - must be between"));
		assertTrue(error("", "Sergent", "Escadrille", "01/04/1917").startsWith("Invalid name"));
		assertTrue(error(NAME, "", "Escadrille", "01/04/1917").startsWith("Invalid rank"));
		assertTrue(error(NAME, "Sergent", "", "01/04/1917").startsWith("Invalid squaron"));
		// The working directory's campaigns folder must hold no entry with the test's name.
		assertFalse(new File(System.getProperty("user.dir") + "/campaigns/" + NAME).exists());
	}
}
