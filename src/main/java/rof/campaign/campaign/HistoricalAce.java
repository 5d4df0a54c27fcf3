/*
 * Stores one historical ace's dated history and turns it into an Ace for a given day. Ranks and
 * squadrons are TreeMaps, so floorEntry finds the entry in force on a date. Victories and medals
 * are plain lists filtered by date. AceManager fills the package-private fields directly while
 * reading the file.
 */
package rof.campaign.campaign;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import rof.campaign.campaign.medals.Medal;

/**
 * A historical ace's record as AceManager reads it: ranks, squadrons (STATUS_ON_LEAVE from a
 * leave date), victories and medals, each by date, and the date he was killed.
 */
public class HistoricalAce
{
	String name = "";
	int countryCode;
	TreeMap<Date, Integer> ranks = new TreeMap<Date, Integer>();
	TreeMap<Date, Integer> squadrons = new TreeMap<Date, Integer>();
	ArrayList<Date> victories = new ArrayList<Date>();
	ArrayList<Medal> medals = new ArrayList<Medal>();
	Date end = null;

	/**
	 * The ace as he stood on the date: rank and squadron in force then, victories and medals won
	 * before it (three missions a victory), dead from his end date on.
	 */
	public Ace getAtDate(Date date)
	{
		Ace ace = new Ace();
		ace.setName(name);
		ace.setCountryCode(countryCode);
		ace.setPicPath(name.replace(" ", ""));

		Map.Entry<Date, Integer> rank = ranks.floorEntry(date);
		if (rank == null)
		{
			// Before his first rank date, the ace takes his earliest rank rather than none.
			rank = ranks.firstEntry();
		}
		if (rank != null)
		{
			ace.setRank(new Rank().getRank(rank.getValue(), countryCode));
		}

		Map.Entry<Date, Integer> squadron = squadrons.floorEntry(date);
		if (squadron != null)
		{
			ace.setSquadId(squadron.getValue());
		}

		for (Date victoryDate : victories)
		{
			// The test is strictly before, so a victory or medal dated on the day itself is not
			// counted yet.
			if (victoryDate.before(date))
			{
				Victory victory = new Victory();
				victory.setType("Enemy Aircraft");
				victory.setDate(victoryDate);
				ace.addVictory(victory);
			}
		}

		for (Medal medal : medals)
		{
			if (medal.getDate().before(date))
			{
				Medal aceMedal = new Medal(medal.getMedal(), medal.getImage());
				aceMedal.setDate(medal.getDate());
				ace.addMedal(aceMedal);
			}
		}

		// Example: 7 victories before the date give 21 missions flown.
		ace.setMissionFlown(ace.getVictories().size() * 3);

		// He is dead on the end date itself and after it; isInSquadron uses the same boundary.
		if (end != null && !date.before(end))
		{
			ace.setStatus(Pilot.STATUS_DEAD);
		}

		return ace;
	}

	/**
	 * True when the ace is alive and in the squadron on the date.
	 */
	boolean isInSquadron(Date date, int squadId)
	{
		Map.Entry<Date, Integer> squadron = squadrons.floorEntry(date);
		return squadron != null && squadron.getValue() == squadId && (end == null || date.before(end));
	}

	/**
	 * True when the ace joined the squadron on or before the date.
	 */
	boolean hasServedIn(Date date, int squadId)
	{
		// The inclusive head map holds every squadron entry dated on or before the date, so any
		// past membership counts, even after a later leave or move.
		return squadrons.headMap(date, true).containsValue(squadId);
	}
}
