/*
 * Checks each country's medal rules. The helper builds a pilot with a given number of victories
 * and medals already held, then asks that country's MedalManager for the award due after a mission
 * with a given number of victories. It returns the medal's name, or null when nothing is due. Each
 * assertion therefore reads as: country, total victories, victories this mission, medals held,
 * expected award.
 */
package rof.campaign.campaign.medals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Victory;
import rof.campaign.constants.CountryConstants;

public class MedalManagerTest {

	/**
	 * The victories are blank Victory objects, so only their count matters. Held medals are looked
	 * up by name in the same manager that then decides the award.
	 */
	private static String award(int country, int victories, int thisMission, String... held) throws Exception {
		Pilot pilot = new Pilot();
		for (int i = 0; i < victories; i++) {
			pilot.addVictory(new Victory());
		}
		MedalManager manager = MedalManager.getManager(country);
		for (String medal : held) {
			pilot.addMedal(manager.getMedal(medal));
		}
		Medal medal = manager.award(pilot, thisMission);
		return medal == null ? null : medal.getMedal();
	}

	@Test
	public void eachNationAwardsTheLowestMedalDueAndNotHeld() throws Exception {
		int germany = CountryConstants.GERMANY;
		assertNull(award(germany, 0, 0));
		assertEquals("Iron Cross 2nd Class", award(germany, 1, 1));
		assertEquals("Iron Cross 1st Class", award(germany, 3, 0, "Iron Cross 2nd Class"));
		// Two victories with the 2nd Class held earn nothing, while three at the line above earn
		// the 1st Class.
		assertNull(award(germany, 2, 1, "Iron Cross 2nd Class"));
		// Sixteen victories give the Pour Le Merit only with the three lower German medals already
		// held.
		assertEquals("Pour Le Merit", award(germany, 16, 0, "Iron Cross 2nd Class", "Iron Cross 1st Class",
				"House Order of Hohenzollern"));

		assertEquals("Croix de Guerre", award(CountryConstants.FRANCE, 1, 1));
		assertEquals("Legion d' Honneur", award(CountryConstants.FRANCE, 10, 0, "Croix de Guerre", "Medaille d' Honneur"));

		// England gives nothing at two victories, even with both won in the mission, and the
		// Military Cross at three.
		assertNull(award(CountryConstants.ENGLAND, 2, 2));
		assertEquals("Military Cross", award(CountryConstants.ENGLAND, 3, 0));
		String[] british = { "Military Cross", "Distinguished Flying Cross", "Distinguished Service Order" };
		// The highest award also needs three victories in the one mission.
		assertNull(award(CountryConstants.ENGLAND, 25, 2, british));
		assertEquals("Victoria Cross", award(CountryConstants.ENGLAND, 25, 3, british));

		// For the USA, twenty victories and the Distinguished Service Cross are not enough for the
		// Medal of Honor unless three of them fall in the mission.
		assertEquals("Distinguished Service Cross", award(CountryConstants.USA, 5, 0));
		assertNull(award(CountryConstants.USA, 20, 1, "Distinguished Service Cross"));
		assertEquals("Medal of Honor", award(CountryConstants.USA, 20, 3, "Distinguished Service Cross"));
	}
}
