/*
 * Checks AceManager against its shipped ace data. It covers one ace's record before and after a
 * transfer, another's status up to and on his death, and how the squadron queries filter a list of
 * aces by date, transfer and leave. The expected counts depend on that data as the singleton loads
 * it, so changing the data changes the expectations.
 */
package rof.campaign.campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The shipped aces: Kurt Albrecht moves from Jasta 2 to Jasta 11 on 1.2.1917, Arthur Pennington
 * of No. 24 Squadron is killed on 12.8.1917, Henri Delmas of Escadrille 3 is on leave from
 * 1.3.1917 to 1.6.1917.
 */
class AceManagerTest
{
	/**
	 * Parses dd/MM/yyyy, the form every date in these tests uses.
	 */
	private static Date date(String date) throws Exception
	{
		return new SimpleDateFormat("dd/MM/yyyy").parse(date);
	}

	@Test
	void anAceStandsInHisSquadronWithHisVictoriesMedalsAndStatusOfTheDate() throws Exception
	{
		HistoricalAce albrecht = AceManager.getInstance().getHistoricalAceByName("Kurt Albrecht");
		Ace before = albrecht.getAtDate(date("01/01/1917"));
		Ace after = albrecht.getAtDate(date("01/06/1917"));
		// Before the transfer the ace is in the first squad with the lower rank, 7 victories and 2
		// medals. Afterwards he has the new squad id, the higher rank and 10 victories.
		assertEquals(501002, before.getSquadId());
		assertEquals("Leutnant", before.getRank());
		assertEquals(7, before.getVictories().size());
		assertEquals(2, before.getMedals().size());
		assertEquals(501011, after.getSquadId());
		assertEquals("Oberleutnant", after.getRank());
		assertEquals(10, after.getVictories().size());
		// Index 3 is the fourth medal, so at least four are recorded by the later date.
		assertEquals("Pour Le Merit", after.getMedals().get(3).getMedal());
		assertEquals(Pilot.STATUS_ACTIVE, after.getStatus());

		HistoricalAce pennington = AceManager.getInstance().getHistoricalAceByName("Arthur Pennington");
		assertEquals(Pilot.STATUS_ACTIVE, pennington.getAtDate(date("11/08/1917")).getStatus());
		Ace dead = pennington.getAtDate(date("12/08/1917"));
		// The status turns dead on the day itself, and the squad id stays that of the ace's last
		// unit.
		assertEquals(Pilot.STATUS_DEAD, dead.getStatus());
		assertEquals(102024, dead.getSquadId());
		assertEquals(9, dead.getVictories().size());
	}

	@Test
	void squadronsListTheirAcesOfTheDateAndAllWhoServedUpToIt() throws Exception
	{
		// Aces are loaded as of the earliest date used here; each later query passes its own date.
		ArrayList<Ace> aces = AceManager.getInstance().loadFromHistoricalAces(date("01/01/1916"));
		assertEquals("Kurt Albrecht", AceManager.getAcesForSquadron(aces, date("01/01/1917"), 501002).get(0).getName());
		// getAcesForSquadron drops an ace once he has moved on, while getAllAcesForSquadron keeps
		// everyone who served there up to the date.
		assertTrue(AceManager.getAcesForSquadron(aces, date("01/06/1917"), 501002).isEmpty());
		assertEquals(1, AceManager.getAllAcesForSquadron(aces, date("01/06/1917"), 501002).size());
		assertEquals(1, AceManager.getAcesForSquadron(aces, date("01/08/1917"), 102024).size());
		// An ace who has died no longer counts for his squadron at later dates.
		assertTrue(AceManager.getAcesForSquadron(aces, date("01/09/1917"), 102024).isEmpty());
		assertTrue(AceManager.getAcesForSquadron(aces, date("01/04/1917"), 101003).isEmpty());
		// While on leave, the ace's squad id holds the on-leave status value. That is why his
		// squadron's list is empty during the leave and holds him again afterwards.
		assertEquals(Pilot.STATUS_ON_LEAVE, AceManager.getInstance().getHistoricalAceByName("Henri Delmas")
			.getAtDate(date("01/04/1917")).getSquadId());
		assertEquals(1, AceManager.getAcesForSquadron(aces, date("01/07/1917"), 101003).size());
		// A rank-prefixed name still finds the ace, whose own stored name has no rank.
		assertEquals("Henri Delmas", AceManager.getAceByName(aces, "Lieutenant Henri Delmas").getName());
	}
}
