/*
 * Keeps one campaign's state: the current date, the player's squadron id, name, rank and country,
 * the squadron roster, the pilots who have left it, and a list of aces. open reads the campaign
 * file and then works out the enemy country. updateCampaign and updateCampaignNoActivity advance
 * the date by a random number of days and run a fixed sequence of steps that change pilots and
 * append events to one shared list, which is returned to the caller. Every step reads the old date
 * through getDate, so the new date is stored only after all steps have run, and then the file is
 * written.
 */
package rof.campaign.campaign;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rof.campaign.campaign.medals.Medal;
import rof.campaign.campaign.medals.MedalManager;
import rof.campaign.constants.AIConstants;
import rof.campaign.constants.CountryConstants;
import rof.campaign.event.AceKilledEvent;
import rof.campaign.event.EndOfWarEvent;
import rof.campaign.event.Event;
import rof.campaign.event.MedalEvent;
import rof.campaign.event.NoActivityEvent;
import rof.campaign.event.PilotLostEvent;
import rof.campaign.event.PromotionEvent;
import rof.campaign.event.SquadronMoveEvent;
import rof.campaign.event.TransferEvent;
import rof.campaign.event.VictoryEvent;
import rof.campaign.io.CampaignFile;
import rof.campaign.io.CampaignMissionFile;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.AirfieldManager;
import rof.campaign.squadron.Squadron;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.RandomNumberGenerator;

public class Campaign
{
	/**
	 * Outcome strings for a pilot after a mission. They are compared case-insensitively with
	 * PilotStatus values and passed into the events as given.
	 */
	public static String ACTIVE_STATUS = "active";
	public static String WOUNDED_STATUS = "wounded";
	public static String CAPTURED_STATUS = "captured";
	public static String KIA_STATUS = "killed in action";
	public static String TRANSFER_STATUS = "You have been transferred to command a new squadron";

	private Date date = null;
	private int squadId = 0;
	private String name = "";
	private String rank = "";
	/**
	 * Stays at -1 until the campaign file sets it. It selects the ranks, names, medals and
	 * pictures used for this country.
	 */
	private int countryCode = -1;

	/**
	 * Active roster. removePilot moves entries from here to inactivePilots, so a departed pilot is
	 * kept rather than lost.
	 */
	private ArrayList<Pilot> pilots = new ArrayList<Pilot>();
	private ArrayList<Pilot> inactivePilots = new ArrayList<Pilot>();
	/**
	 * Every ace the campaign tracks. AceManager picks out the aces that belong to the player's
	 * squadron on a given date.
	 */
	private ArrayList<Ace> aces = new ArrayList<Ace>();

	/**
	 * Stays UNKNOWN until open runs determineEnemyCountry.
	 */
	private int enemyCountry = CountryConstants.UNKNOWN;

	/**
	 * Each table holds twelve entries indexed by Calendar.MONTH, where 0 is January. calcNewDate
	 * adds a month's minimum plus a random draw from its spread.
	 */
	private ArrayList<Integer> monthlyMissionMinimum = new ArrayList<Integer>();
	private ArrayList<Integer> monthlyMissionSpread = new ArrayList<Integer>();

	public Campaign()
	{
		// The values run January to December. The colder months have larger minimums and spreads,
		// so days between missions are longer. January is 4 plus a draw from 12, while June is 1
		// plus a draw from 3.
		monthlyMissionMinimum.add(new Integer(4));
		monthlyMissionMinimum.add(new Integer(4));
		monthlyMissionMinimum.add(new Integer(3));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(1));
		monthlyMissionMinimum.add(new Integer(3));
		monthlyMissionMinimum.add(new Integer(4));

		monthlyMissionSpread.add(new Integer(12));
		monthlyMissionSpread.add(new Integer(10));
		monthlyMissionSpread.add(new Integer(8));
		monthlyMissionSpread.add(new Integer(4));
		monthlyMissionSpread.add(new Integer(3));
		monthlyMissionSpread.add(new Integer(3));
		monthlyMissionSpread.add(new Integer(3));
		monthlyMissionSpread.add(new Integer(3));
		monthlyMissionSpread.add(new Integer(3));
		monthlyMissionSpread.add(new Integer(4));
		monthlyMissionSpread.add(new Integer(7));
		monthlyMissionSpread.add(new Integer(10));
	}

	/**
	 * The file must be read first, because the enemy search needs the date, squadron and country
	 * that it loads.
	 */
	public void open(String campaignName) throws Exception
	{
		CampaignFile campaignFile = new CampaignFile(this);
		campaignFile.read(campaignName);
		determineEnemyCountry();
	}

	/**
	 * Searches the other side's airfields nearest the squadron's current field, widening the count
	 * each pass. The squadron list found by one pass is examined at the top of the next pass. The
	 * country of the first squadron in that list becomes the enemy.
	 */
	private void determineEnemyCountry() throws Exception
	{
		ArrayList<Squadron> squads = null;
		int fieldCount = 3;

		do
		{
			// Start with three airfields and widen the search by three
			// until an opposing squadron is found or 300 is reached.

			if (squads == null || squads.size() == 0)
			{
				// A non-allied player searches allied airfields, and an allied player searches
				// central airfields.
				if (CountryConstants.isAllied(countryCode) == false)
				{
					ArrayList<Airfield> alliedFields = 
						AirfieldManager.getInstance().findClosestAlliedAirfields(getAirfield().getPosition(), fieldCount);
					
					squads = SquadronManager.getInstance().getSquadronsForAirfields(getDate(), alliedFields);
				}
				else
				{
					ArrayList<Airfield> centralFields = 
						AirfieldManager.getInstance().findClosestCentralAirfields(getAirfield().getPosition(), fieldCount);
					
					squads = SquadronManager.getInstance().getSquadronsForAirfields(getDate(), centralFields);
				}
			}
			else
			{
				Squadron squad = squads.get(0);
				enemyCountry = squad.getCountry();			
				return;
			}
			
			fieldCount = fieldCount + 3;
		}
		while (fieldCount != 300);
		
		throw new Exception("No opposing squadrons found for campaign");
	}

	/**
	 * Searches the active roster for a case-insensitive match on either the bare name or "rank
	 * name". If none matches, it searches the aces in the squadron on the current date, where an
	 * ace matches when the ace name appears inside the given string (case-sensitive). Pilots on
	 * the inactive list are not searched. Returns null if nothing matches.
	 */
	public Pilot getPilot(String name)
	{
		Pilot thePilot = null;

		for (int j = 0; j < pilots.size(); j++)
		{
			Pilot pilot = pilots.get(j);

			if (pilot.getName().equalsIgnoreCase(name) || 
				(pilot.getRank() + " " + pilot.getName()).equalsIgnoreCase(name))
			{
				thePilot = pilot;
				break;
			}
		}

		if (thePilot == null)
		{
			ArrayList<Ace> aces = AceManager.getAcesForSquadron(getAces(), getDate(), getSquad());

			for (int j = 0; j < aces.size(); j++)
			{
				Ace pilot = aces.get(j);

				if (name.contains(pilot.getName()))
				{
					thePilot = pilot;
					break;
				}
			}
		}

		return thePilot;
	}

	/**
	 * Widens getPilot in two stages: first to the inactive list using the same name rules, then to
	 * AceManager.getAllAcesForSquadron using the substring rule.
	 */
	public Pilot getPilotAll(String name)
	{
		Pilot thePilot = getPilot(name);

		if (thePilot == null)
		{
			for (int j = 0; j < inactivePilots.size(); j++)
			{
				Pilot pilot = inactivePilots.get(j);

				if (pilot.getName().equalsIgnoreCase(name) || 
					(pilot.getRank() + " " + pilot.getName()).equalsIgnoreCase(name))
				{
					thePilot = pilot;
					break;
				}
			}
		}

		if (thePilot == null)
		{
			ArrayList<Ace> aces = AceManager.getAllAcesForSquadron(getAces(), getDate(), getSquad());

			for (int j = 0; j < aces.size(); j++)
			{
				Ace pilot = aces.get(j);

				if (name.contains(pilot.getName()))
				{
					thePilot = pilot;
					break;
				}
			}
		}

		return thePilot;
	}

	/**
	 * Builds a new list holding the roster plus the squadron's aces on the given date. The caller
	 * can therefore filter the result without touching the roster.
	 */
	public ArrayList<Pilot> getPilotsAndAces(Date date)
	{
		ArrayList<Pilot> squadronPilots = new ArrayList<Pilot>();

		for (int i = 0; i < pilots.size(); i++)
		{
			Pilot pilot = pilots.get(i);
			squadronPilots.add(pilot);
		}

		ArrayList<Ace> aces = AceManager.getAcesForSquadron(getAces(), date, getSquad());

		for (int i = 0; i < aces.size(); i++)
		{
			Pilot ace = aces.get(i);
			squadronPilots.add(ace);
		}

		return squadronPilots;
	}

	/**
	 * The loop walks backwards so that removing an entry does not shift the entries still to be
	 * checked.
	 */
	public ArrayList<Pilot> getActivePilotsAndAces(Date date)
	{
		ArrayList<Pilot> returnPilots = getPilotsAndAces(date);

		for (int i = returnPilots.size() - 1; i >= 0; i--)
		{
			Pilot pilot = returnPilots.get(i);

			if (pilot.getStatus() != Pilot.STATUS_ACTIVE)
			{
				returnPilots.remove(i);
			}
		}

		return returnPilots; 
	}

	/**
	 * Aces are never in the roster, so they are ignored here. A regular pilot not found in the
	 * roster is only reported on the console and both lists stay unchanged.
	 */
	public void removePilot(Pilot pilot)
	{
		if (pilot instanceof Ace == false)
		{
			if (pilots.contains(pilot))
			{
				inactivePilots.add(pilot);
				pilots.remove(pilot);
			}
			else
			{
				System.out.println("Failed to remove pilot " + pilot.getName());
			}
		}
	}

	/**
	 * Order matters here. missionsFlown runs before victories and shotDown, so the odds in those
	 * steps already count this mission. The replacement count newPilots adds up losses from each
	 * step and is finally settled in transfers.
	 */
	public ArrayList<Event> updateCampaign(ArrayList<VictoryDeclaration> declarationList, ArrayList<PilotStatus> pilotStatusList,
		ArrayList<PilotStatus> aceStatusList) throws Exception
	{
		ArrayList<Event> eventList = new ArrayList<Event>();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH);

		// The new date is worked out from the current month now, but it is stored only at the end.
		// Until then every step sees the old date through getDate and receives newDate explicitly
		// where it needs it.
		Date newDate = calcNewDate(getMissionMinimum(month));

		missionsFlown(eventList);
		victories(declarationList, eventList);
		int newPilots = shotDown(pilotStatusList, eventList);
		System.out.println("New pilots regular = " + newPilots);
		newPilots = newPilots + acesShotDown(pilotStatusList, aceStatusList, eventList);
		System.out.println("New pilots aces in squadron = " + newPilots);

		// The new date is compared with a fixed end-of-war date. On or after it, only an
		// EndOfWarEvent is added, although the date is still advanced and saved.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Date theEnd = df.parse("11/11/1918");

		if (newDate.before(theEnd))
		{
			newPilots = newPilots + aceHistoricalEvents(newDate, eventList);
			System.out.println("New pilots historical = " + newPilots);

			promotions(eventList);
			medals(declarationList, eventList);
			transfers(newPilots, newDate, eventList);
			squadronMoves(newDate, eventList);
		}
		else
		{
			eventList.add(new EndOfWarEvent());
		}

		// If this were set earlier, victories, medals and events would be stamped with the later
		// date. It would also shift the time window used by aceHistoricalEvents.
		setDate(newDate);

		CampaignFile campaignFile = new CampaignFile(this);
		campaignFile.write();

		return eventList;
	}

	/**
	 * Used when no mission was flown. The minimum is 10 days plus the month's spread. No
	 * victories, losses, promotions or medals are applied, but historical ace changes, transfers
	 * and moves still are.
	 */
	public ArrayList<Event> updateCampaignNoActivity() throws Exception
	{
		ArrayList<Event> eventList = new ArrayList<Event>();
		eventList.add(new NoActivityEvent());	

		Date newDate = calcNewDate(10);

		int newPilots = aceHistoricalEvents(newDate, eventList);
		System.out.println("New pilots no activity = " + newPilots);

		transfers(newPilots, newDate, eventList);		
		squadronMoves(newDate, eventList);

		setDate(newDate);

		CampaignFile campaignFile = new CampaignFile(this);
		campaignFile.write();

		return eventList;
	}

	/**
	 * Adds min days plus a random draw bounded by the current month's spread, converting days to
	 * milliseconds. For example, 4 plus a draw of 3 gives 7 days, which is 604,800,000 ms added to
	 * the current time.
	 */
	public Date calcNewDate(int min)
	{
		Date date = getDate();
		long time = date.getTime();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH);

		int spread = RandomNumberGenerator.getRandom(getMissionSpread(month));
		time = time + ((min + spread) * 24 * 60 * 60 * 1000);

		return new Date(time);
	}

	/**
	 * Every active roster pilot and active squadron ace is credited one mission. Each is looked up
	 * again by name so the update lands on the object that getPilot returns.
	 */
	private void missionsFlown(ArrayList<Event> eventList)
	{
		ArrayList<Pilot> activePilots = getActivePilotsAndAces(getDate());

		for (int i = 0; i < activePilots.size(); i++)
		{
			String name = activePilots.get(i).getName();
			Pilot pilot = getPilot(name);

			pilot.setMissionFlown(pilot.getMissionFlown() + 1);
		}
	}

	/**
	 * Declared victories are credited first. Active roster pilots who were not in the mission then
	 * get a random victory roll.
	 */
	private void victories(ArrayList<VictoryDeclaration> declarationList,
		ArrayList<Event> eventList) throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());

		for (int i = 0; i < declarationList.size(); i++)
		{
			VictoryDeclaration declaration = declarationList.get(i);
			String type = declaration.getType();
			String name = declaration.getName();

			// Each declaration must name a roster pilot or squadron ace, because a null result
			// here is dereferenced straight away.
			Pilot pilot = getPilot(name);
			Victory victory = new Victory();
			victory.setType(type);
			victory.setDate(getDate());
			pilot.addVictory(victory);
			makeVictoryEvent(pilot, squad, type, eventList);
		}

		ArrayList<Pilot> pilots = getPilots();

		for (int i = 0; i < pilots.size(); i++)
		{
			Pilot pilot = pilots.get(i);
			
			if (pilot.getStatus() == Pilot.STATUS_ACTIVE && 
				wasInMission(pilot) == false)
			{
				int missionsFlown = pilot.getMissionFlown();
				int victories = pilot.getVictories().size();
				
				// Victories plus one per ten missions flown, kept between 2 and 40 percent
				int odds = victories + (missionsFlown / 10);
				
				if (odds < 2)
				{
					odds = 2;
				}
				
				if (odds > 40)
				{
					odds = 40;
				}
				
				// A pilot with 15 victories and 30 missions has odds 15 + 3 = 18, so a roll below
				// 18 scores. A fresh pilot with neither is raised to 2.
				int victoryDiceRoll = RandomNumberGenerator.getRandom(100);

				if (victoryDiceRoll < odds)
				{
					Victory victory = new Victory();
					victory.setType("Enemy Aircraft");
					victory.setDate(getDate());
					pilot.addVictory(victory);
					makeVictoryEvent(pilot, squad, "Enemy Aircraft", eventList);
				}
			}
		}
	}

	/**
	 * Applies the reported outcomes and then rolls losses for pilots who stayed behind. Returns
	 * how many regular pilots were lost and need replacing.
	 */
	private int shotDown(ArrayList<PilotStatus> pilotStatusList,
		ArrayList<Event> eventList) throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());
		int newPilots = 0;

		for (int i = 0; i < pilotStatusList.size(); i++)
		{
			PilotStatus pilotStatus = pilotStatusList.get(i);
			String downGuy = pilotStatus.getName();

			Pilot pilot = getPilot(downGuy);

			// An ace of the squadron killed or captured is left to acesShotDown.
			if (pilot instanceof Ace == false &&
				(pilotStatus.getStatus().equalsIgnoreCase(KIA_STATUS) ||
				pilotStatus.getStatus().equalsIgnoreCase(CAPTURED_STATUS)) )
			{
				makePilotLostEvent(pilot, squad, pilotStatus.getStatus(), eventList);
				removePilot(pilot);
				newPilots++;
			}
			else if (pilotStatus.getStatus().equalsIgnoreCase(WOUNDED_STATUS))
			{
				makePilotLostEvent(pilot, squad, pilotStatus.getStatus(), eventList);
			}
		}

		ArrayList<Pilot> pilots = getPilots();
		
		// Backwards, as a lost pilot leaves the list.
		for (int i = pilots.size() - 1; i >= 0; i--)
		{
			Pilot pilot = pilots.get(i);

			if (pilot.getStatus() == Pilot.STATUS_ACTIVE &&
					wasInMission(pilot) == false)
			{
				int missionsFlown = pilot.getMissionFlown();
				int victories = pilot.getVictories().size();
				int odds = 0;

				// The risk falls as experience grows. With 15 missions and 2 victories the odds
				// are 30/15 + 10/2 = 7. A newcomer gets 10 + 8 = 18, capped to 10. With 40
				// missions and 12 victories the odds are 0 + 0, raised to 1.
				if (missionsFlown > 0)
				{
					odds = odds + (30 / missionsFlown);
				}
				else
				{
					odds = odds + 10;
				}

				if (victories > 0)
				{
					odds = odds + (10 / victories);
				}
				else
				{
					odds = odds + 8;
				}

				if (odds < 1)
				{
					odds = 1;
				}

				if (odds > 10)
				{
					odds = 10;
				}

				int deathDiceRoll = RandomNumberGenerator.getRandom(100);

				if (deathDiceRoll < odds)
				{
					String status = Campaign.KIA_STATUS;

					// A second roll below 30 turns a death into a capture.
					int powDiceRoll = RandomNumberGenerator.getRandom(100);

					if (powDiceRoll < 30)
					{
						status = Campaign.CAPTURED_STATUS;
					}

					makePilotLostEvent(pilot, squad, status, eventList);
					removePilot(pilot);
					newPilots++;						
				}
			}
		}
		
		return newPilots;
	}

	/**
	 * The mission file is read again on every call, and shotDown and victories call this once per
	 * roster pilot. Names are compared case-insensitively.
	 */
	private boolean wasInMission(Pilot pilot) throws Exception
	{
		boolean wasInMission = false;

		CampaignMissionFile missionData = new CampaignMissionFile();
		missionData.read(this);

		for (int i = 0; i < missionData.getAssignedPilots().size(); i++)
		{
			Pilot assignedPilot = missionData.getAssignedPilots().get(i);

			if (pilot.getName().equalsIgnoreCase(assignedPilot.getName()))
			{
				wasInMission = true;
				break;
			}
		}

		return wasInMission;
	}

	/**
	 * Squadron aces killed or captured on the player's mission each count as a replacement. Aces
	 * reported in aceStatusList are matched across the whole ace list; they get events and a
	 * mission credited but are not counted, because they need not belong to this squadron.
	 */
	private int acesShotDown(ArrayList<PilotStatus> pilotStatusList,
		ArrayList<PilotStatus> aceStatusList, ArrayList<Event> eventList) throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());
		int newPilots = 0;

		for (int i = 0; i < pilotStatusList.size(); i++)
		{
			PilotStatus pilotStatus = pilotStatusList.get(i);
			String downGuy = pilotStatus.getName();

			Pilot pilot = getPilot(downGuy);

			if (pilot != null)
			{
				if (pilot instanceof Ace)
				{
					if (pilotStatus.getStatus().equalsIgnoreCase(KIA_STATUS) ||
						pilotStatus.getStatus().equalsIgnoreCase(CAPTURED_STATUS))
					{
						makePilotLostEvent(pilot, squad, pilotStatus.getStatus(), eventList);
						newPilots++;
					}
				}
			}
		}

		for (int i = 0; i < aceStatusList.size(); i++)
		{
			PilotStatus pilotStatus  = aceStatusList.get(i);
			String downGuy = pilotStatus.getName();

			Ace ace = AceManager.getAceByName(getAces(), downGuy);

			if (ace != null)
			{
				if (pilotStatus.getStatus().equalsIgnoreCase(KIA_STATUS ))
				{
					Squadron aceSquad = SquadronManager.getInstance().getSquadron(ace.getSquadId());
					makeAceKilledEvent(ace, aceSquad, KIA_STATUS, eventList);
					ace.setMissionFlown(ace.getMissionFlown() + 1);			
				}
				else if (pilotStatus.getStatus().equalsIgnoreCase(CAPTURED_STATUS))
				{
					Squadron aceSquad = SquadronManager.getInstance().getSquadron(ace.getSquadId());
					makeAceKilledEvent(ace, aceSquad, CAPTURED_STATUS, eventList);
					ace.setMissionFlown(ace.getMissionFlown() + 1);			
				}
			}
		}

		return newPilots;
	}

	/**
	 * Brings each living ace up to date from its historical record as of newDate, then compares
	 * how many living aces the squadron has before and after. Three living aces now and two at
	 * newDate returns 1 replacement. Two now and three later returns -1, which transfers turns
	 * into one roster pilot moved out.
	 */
	private int aceHistoricalEvents(Date newDate, ArrayList<Event> eventList) throws Exception
	{
		ArrayList<Ace> squadronAcesNow = AceManager.getAcesForSquadron(getAces(), getDate(), getSquad());

		for (int i=squadronAcesNow.size() - 1; i >= 0; i--)
		{
			Ace ace = squadronAcesNow.get(i);

			if (ace.getStatus() == Pilot.STATUS_DEAD ||
				ace.getStatus() == Pilot.STATUS_CAPTURED)
			{
				squadronAcesNow.remove(i);
			}
		}

		for (int i=0; i < aces.size(); i++)
		{
			Ace ace = aces.get(i);

			if (ace.getStatus() != Pilot.STATUS_DEAD &&
				ace.getStatus() != Pilot.STATUS_CAPTURED)
			{
				HistoricalAce historicalAce = AceManager.getInstance().getHistoricalAceByName(ace.getName());

				if (historicalAce != null)
				{
					Ace aceNow = historicalAce.getAtDate(newDate);

					for (int vicIndex=0; vicIndex < aceNow.getVictories().size(); vicIndex++)
					{
						Victory victory = aceNow.getVictories().get(vicIndex);

						// Uses a half-open window: the current date is included and newDate is
						// excluded. The next update then starts at the old newDate, so no record
						// is copied twice. Each copied victory also adds three missions.
						if (victory.getDate().before(newDate) &&
							(victory.getDate().equals(date) || victory.getDate().after(date)))
						{
							ace.addVictory(victory);
							ace.setMissionFlown(ace.getMissionFlown() + 3);			
						}
					}

					for (int medalIndex=0; medalIndex < aceNow.getMedals().size(); medalIndex++)
					{
						Medal medal = aceNow.getMedals().get(medalIndex);

						if (medal.getDate().before(newDate) &&
							(medal.getDate().equals(date) || medal.getDate().after(date)))
						{
							ace.addMedal(medal);
						}
					}

					// The status is copied every time, but an event is made only when it changes
					// to dead or captured.
					int statusBefore = ace.getStatus();

					int statusNow = aceNow.getStatus();
					ace.setStatus(statusNow);

					if (statusBefore != statusNow)
					{
						if (statusNow == Pilot.STATUS_DEAD)
						{
							Squadron aceSquad = SquadronManager.getInstance().getSquadron(ace.getSquadId());
							makeAceKilledEvent(ace, aceSquad, KIA_STATUS, eventList);
						}

						if (statusNow == Pilot.STATUS_CAPTURED)
						{
							Squadron aceSquad = SquadronManager.getInstance().getSquadron(ace.getSquadId());
							makeAceKilledEvent(ace, aceSquad, CAPTURED_STATUS, eventList);
						}
					}
				}
				else
				{
					System.out.println("Ace not found in historical aces: " + ace.getName());
				}
			}
		}		

		ArrayList<Ace> squadronAcesNewDate = AceManager.getAcesForSquadron(getAces(), newDate, getSquad());

		for (int i=squadronAcesNewDate.size() - 1; i >= 0; i--)
		{
			Ace ace  = squadronAcesNewDate.get(i);

			if (ace.getStatus() == Pilot.STATUS_DEAD ||
				ace.getStatus() == Pilot.STATUS_CAPTURED)
			{
				squadronAcesNewDate.remove(i);
			}
		}		

		return squadronAcesNow.size() - squadronAcesNewDate.size();
	}

	/**
	 * A lower rank position means a higher rank, and position 0 is the command rank used by
	 * transfers. rankPos is read once before the three tiers are checked. A pilot at position 4
	 * with 10 victories therefore passes all three tiers, gets events for positions 3, 2 and 1,
	 * and ends at position 1. Only the player can reach position 0, which takes 20 victories. Each
	 * tier also raises an AI pilot's skill level.
	 */
	private void promotions(ArrayList<Event> eventList)
	{
		Rank rankObj = new Rank();

		for (int i = 0; i < getPilots().size(); i++)
		{
			Pilot pilot = getPilots().get(i);

			if (pilot.getStatus() != Pilot.STATUS_DEAD &&
				pilot instanceof Ace == false)
			{
				int numPilotVictories = pilot.getVictories().size();
				int numMissions = pilot.getMissionFlown();

				int rankPos = rankObj.getRanksPos(pilot.getRank(), getCountryCode());

				if (numPilotVictories >= 1 || numMissions > 5)
				{
					if (pilot instanceof Player == false)
					{
						if (pilot.getSkill() <= AIConstants.LOW)
						{
							pilot.setSkill(AIConstants.MEDIUM);
						}
					}

					if (rankPos > 3)
					{
						String newRank = rankObj.getRank(3, getCountryCode());
						makePromotionEvent(pilot, newRank, eventList);
						pilot.setRank(newRank);
					}
				}

				if (numPilotVictories >= 6 || (numPilotVictories > 2 && numMissions > 10))
				{
					if (pilot instanceof Player == false)
					{
						if (pilot.getSkill() <= AIConstants.MEDIUM)
						{
							pilot.setSkill(AIConstants.HIGH);
						}
					}

					if (rankPos > 2)
					{
						String newRank = rankObj.getRank(2, getCountryCode());
						makePromotionEvent(pilot, newRank, eventList);
						pilot.setRank(newRank);
					}
				}

				if (numPilotVictories >= 10)
				{
					if (pilot instanceof Player == false)
					{
						if (pilot.getSkill() <= AIConstants.HIGH)
						{
							pilot.setSkill(AIConstants.ACE);
						}
					}

					if (rankPos > 1)
					{
						String newRank = rankObj.getRank(1, getCountryCode());
						makePromotionEvent(pilot, newRank, eventList);
						pilot.setRank(newRank);
					}

					if (numPilotVictories >= 20 && pilot instanceof Player && rankPos > 0)
					{
						String newRank = rankObj.getRank(0, getCountryCode());
						makePromotionEvent(pilot, newRank, eventList);
						pilot.setRank(newRank);
					}
				}					
			}
		}
	}

	/**
	 * Counts this mission's declarations for each non-ace roster pilot and asks the country's
	 * MedalManager for an award. Because the date has not advanced yet, the medal carries the
	 * mission date.
	 */
	private void medals(ArrayList<VictoryDeclaration> declarationList,
		ArrayList<Event> eventList) throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());

		for (int i = 0; i < getPilots().size(); i++)
		{
			Pilot pilot = getPilots().get(i);

			if (pilot instanceof Ace == false)
			{
				int numVictoriesForPilot = 0;

				for (int j = 0; j < declarationList.size(); j++)
				{
					VictoryDeclaration declaration = declarationList.get(j);

					if (pilot.getName().equalsIgnoreCase(declaration.getName()))
					{
						numVictoriesForPilot++;
					}
				}

				MedalManager mm = MedalManager.getManager(countryCode);

				Medal medal = mm.award(pilot, numVictoriesForPilot);

				if (medal != null)
				{
					medal.setDate(date);
					pilot.addMedal(medal);
					makeMedalEvent(pilot, squad, medal, eventList);
				}
			}
		}
	}

	/**
	 * Works in stages. Veterans may be transferred out, surplus commanders are removed or a
	 * missing one is created, and finally the replacement count is settled. A positive count adds
	 * AI pilots; a negative count moves roster pilots out.
	 */
	private void transfers(int newPilots, Date newDate,
		ArrayList<Event> eventList) throws Exception
	{		
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());
		Rank rankObj = new Rank();
		String commandRank = rankObj.getRank(0, getCountryCode());

		// The loop runs backwards because removePilot shrinks this same live list.
		for (int i = getPilots().size() - 1; i >= 0; i--)
		{
			Pilot pilot = getPilots().get(i);

			if (pilot instanceof Ace == false &&
				pilot.getStatus() != Pilot.STATUS_DEAD &&
				pilot instanceof Player == false &&
				pilot.getRank().equalsIgnoreCase(commandRank) == false) 
			{
				int numPilotVictories = pilot.getVictories().size();

				if (numPilotVictories >= 20)
				{
					int transferDiceRoll = RandomNumberGenerator.getRandom(100);

					if (transferDiceRoll < 25)
					{
						pilot.setStatus(Pilot.STATUS_TRANSFERRED);						
						removePilot(pilot);
						newPilots++;
						System.out.println("New pilots transfer out = " + newPilots);

						makeTransferEvent(pilot, squad, eventList);
					}
				}
			}
		}

		// Commanders are collected from the roster plus the aces present on newDate, since the
		// squadron's make-up on that date is what counts.
		boolean commanderIsAce = false;
		ArrayList<Pilot> commanderList = new ArrayList<Pilot>();
		ArrayList<Pilot> squadronPilots = getPilotsAndAces(newDate);

		for (int i = 0; i < squadronPilots.size(); i++)
		{
			Pilot pilot = squadronPilots.get(i);

			if (pilot.getRank().equalsIgnoreCase(commandRank))
			{
				if (pilot instanceof Ace)
				{
					commanderIsAce = true;
				}

				commanderList.add(pilot);
			}
		}

		if (commanderList.size() > 1)
		{
			// When an ace holds command, every AI commander who is not an ace leaves. The player
			// only receives a transfer event and stays on the roster.
			if (commanderIsAce)
			{
				for (int i = 0; i < commanderList.size(); i++)
				{
					Pilot pilot = commanderList.get(i);

					if (pilot instanceof Player)
					{
						makeTransferEvent(pilot, squad, eventList);
					}
					else if (pilot instanceof Ace == false)
					{						
						pilot.setStatus(Pilot.STATUS_TRANSFERRED);
						removePilot(pilot);
						newPilots++;						
						System.out.println("New pilots commander transfer out = " + newPilots);
						makeTransferEvent(pilot, squad, eventList);
					}
				}
			}
			else
			{
				// With no ace commander, AI commanders leave until one holder remains, and the
				// player counts as a holder. With the player and two AI commanders, the count goes
				// 3, 2, 1, so both AI commanders leave.
				int numCommanders = commanderList.size();

				for (int i = 0; i < commanderList.size(); i++)
				{
					Pilot pilot = commanderList.get(i);

					if (pilot instanceof Player == false)
					{
						pilot.setStatus(Pilot.STATUS_TRANSFERRED);
						removePilot(pilot);
						newPilots++;												
						System.out.println("New pilots commander transfer out 2 = " + newPilots);
						makeTransferEvent(pilot, squad, eventList);

						if (--numCommanders == 1)
						{
							break;
						}
					}
				}
			}
		}
		
		// The new commander fills one of the vacancies. With no losses this cycle, newPilots
		// becomes -1, and one non-player pilot is then moved out below.
		if (commanderList.size() == 0)
		{
			createAIPilot(commandRank, eventList);	
			newPilots--;
			System.out.println("New pilots decrement = " + newPilots);
		}

		if (newPilots < 0)
		{
			int outPilots = newPilots * -1;

			for (int i = 0; i < outPilots; i++)
			{
				// Each pass searches from the end of the roster and removes the first non-player
				// pilot it finds.
				for (int j = pilots.size() - 1; j >= 0; j--)
				{
					Pilot pilot = pilots.get(j);

					if (pilot instanceof Player == false)
					{
						pilot.setStatus(Pilot.STATUS_TRANSFERRED);
						removePilot(pilot);
						makeTransferEvent(pilot, squad, eventList);
						break;
					}
				}
			}

			return;
		}
		
		System.out.println("Add new pilots = " + newPilots);

		for (int i = 0; i < newPilots; i++)
		{
			// Ranks are ordered with index 0 as the command rank. The fallback to index 3 keeps
			// index 4 in range for countries with fewer than five ranks.
			ArrayList<String> ranks = rankObj.getRanks(getCountryCode());
			
			// Replacement pilots never arrive with command rank.
			int rankIndex = 2;

			int rankDiceRoll = RandomNumberGenerator.getRandom(100);

			if (rankDiceRoll < 15)
			{
				rankIndex = 4;
				
				if (ranks.size() < 5)
				{
					rankIndex = 3;
				}
			}
			else if (rankDiceRoll < 40)
			{
				rankIndex = 3;
			}
			else
			{
				rankIndex = 2;
			}

			createAIPilot(ranks.get(rankIndex), eventList);
		}
	}

	/**
	 * Compares the airfield names for the current date and newDate. A move event is stamped with
	 * the current date.
	 */
	private void squadronMoves(Date newDate,
		ArrayList<Event> eventList) throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());

		Airfield airfieldNow = squad.getCurrentAirfield(getDate());
		Airfield airfieldNext = squad.getCurrentAirfield(newDate);

		if (airfieldNext.getName().equalsIgnoreCase(airfieldNow.getName()) == false )
		{
			SquadronMoveEvent squadronMoveEvent = new SquadronMoveEvent();
			squadronMoveEvent.setAirfield(airfieldNext.getName());
			squadronMoveEvent.setRegion(airfieldNext.getRegion());
			squadronMoveEvent.setDate(getDate());
			squadronMoveEvent.setSquadron(squad.getName());
			eventList.add(squadronMoveEvent);
		}
	}

	/**
	 * Builds a new AI pilot, gives it a transfer event when eventList is non-null, and appends it
	 * to the roster.
	 */
	public void createAIPilot(String rank, ArrayList<Event> eventList) throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());
		
		HashMap<String, String> picsInUse = new HashMap<String, String>();
		HashMap<String, String> namesUsed = new HashMap<String, String>();

		// Collection starts at index 1, so the first roster entry's picture and surname are not
		// reserved. A surname is whatever follows the first space in the name.
		for (int i = 1; i < pilots.size(); i++)
		{
			Pilot pilot = pilots.get(i);
			picsInUse.put(pilot.getPicPath(), pilot.getPicPath());
			int index = pilot.getName().indexOf(" ");
			String lastName = pilot.getName().substring(index+1);
			namesUsed.put(lastName, lastName);
		}

		String firstName = PilotNames.getInstance().getFirstName(countryCode);
		String lastName = PilotNames.getInstance().getLastName(countryCode);

		while (namesUsed.containsKey(lastName))
		{
			lastName = PilotNames.getInstance().getLastName(countryCode);
		}

		String squaddieName = firstName + " " + lastName;

		Pilot pilot = new Pilot();
		pilot.setName(squaddieName);
		pilot.setRank(rank);
		pilot.setCountryCode(countryCode);

		String picPath = SquadronStaffer.getPicture(picsInUse, countryCode);
		pilot.setPicPath(picPath);

		Rank rankObj = new Rank();
		int rankPos = rankObj.getRanksPos(rank, countryCode);

		// Lower positions mean more experience. At position 2, the pilot gets 20 missions plus a
		// draw bounded by 20.
		int numMissions = ((4 - rankPos) * 10) + RandomNumberGenerator.getRandom((4 - rankPos) * 10);
		pilot.setMissionFlown(numMissions);

		int minPossibleVictories = 0;
		int maxAdditionalVictories = 0;

		if (rankPos == 2)
		{
			minPossibleVictories = 0;
			maxAdditionalVictories = 3;
		}
		else if (rankPos == 1)
		{
			minPossibleVictories = 2;
			maxAdditionalVictories = 6;
		}
		else if (rankPos == 0)
		{
			minPossibleVictories = 5;
			maxAdditionalVictories = 8;
		}

		int victories = 0;
		int victoryDiceRoll = RandomNumberGenerator.getRandom(100);

		// Integer division sets the victory bands. Position 1 gives 2, 3, 4, 5 or 8 victories, and
		// position 0 gives 6, 6, 7, 9 or 13. Position 2 gives 0, 0, 1, 1 or 3, and any other
		// position gives none.
		if (victoryDiceRoll < 30)
		{
			victories = minPossibleVictories + (maxAdditionalVictories / 7);
		}
		else if (victoryDiceRoll < 50)
		{
			victories = minPossibleVictories + (maxAdditionalVictories / 5);
		}
		else if (victoryDiceRoll < 70)
		{
			victories = minPossibleVictories + (maxAdditionalVictories / 3);
		}
		else if (victoryDiceRoll < 90)
		{
			victories = minPossibleVictories + (maxAdditionalVictories / 2);
		}
		else
		{
			victories = minPossibleVictories + (maxAdditionalVictories);
		}

		for (int i = 0; i < victories; i++)
		{
			Victory victory = new Victory();
			victory.setType("Enemy Aircraft");
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getDate());
			// Victories are dated 10, 20, 30 and so on days before the current date.
			calendar.add(Calendar.DAY_OF_YEAR, (10 * (i+1)) * -1);
			Date victoryDate = calendar.getTime();
			victory.setDate(victoryDate);
			pilot.addVictory(victory);
		}

		if (eventList != null)
		{
			makeTransferEvent(pilot, squad, eventList);
		}

		addPilot(pilot);
	}

	/**
	 * Copies the rank of the roster pilot whose name equals the campaign name into the campaign's
	 * own rank field. Call it after promotions so the two stay in step.
	 */
	public void updateRank()
	{
		for (int i = 0; i < pilots.size(); i++)
		{
			Pilot pilot = pilots.get(i);

			if (pilot.getName().equalsIgnoreCase(name))
			{
				rank = pilot.getRank();
			}
		}
	}

	public Player getPlayer()
	{
		for (int i = 0; i < pilots.size(); i++)
		{
			Pilot pilot = pilots.get(i);

			if (pilot instanceof Player)
			{
				return (Player)pilot;
			}
		}

		return null;
	}

	/**
	 * Adds one mission for the lost pilot and maps the status string to a pilot status; a wounded
	 * pilot keeps its status. It then always calls makeAceKilledEvent, so any pilot with more than
	 * 12 victories also produces an ace event.
	 */
	public void makePilotLostEvent(Pilot pilot, Squadron squad, String status,
		ArrayList<Event> eventList)
	{
		PilotLostEvent pilotLostEvent = new PilotLostEvent();
		pilotLostEvent.setPilot(pilot);
		pilotLostEvent.setDate(getDate());
		pilotLostEvent.setSquadron(squad.getName());
		pilotLostEvent.setStatus(status);
		pilot.setMissionFlown(pilot.getMissionFlown() + 1);

		if (status.equalsIgnoreCase(KIA_STATUS ))
		{
			pilot.setStatus(Pilot.STATUS_DEAD);
		}
		else if (status.equalsIgnoreCase(CAPTURED_STATUS))
		{
			pilot.setStatus(Pilot.STATUS_CAPTURED);
		}

		eventList.add(pilotLostEvent);
		makeAceKilledEvent(pilot, squad, status, eventList);
	}

	/**
	 * The status is updated for every death or capture. The event is added only when the pilot has
	 * more than 12 victories.
	 */
	public void makeAceKilledEvent(Pilot pilot, Squadron squad, String status,
		ArrayList<Event> eventList)
	{
		AceKilledEvent aceKilledEvent = new AceKilledEvent();
		aceKilledEvent.setPilot(pilot);
		aceKilledEvent.setDate(getDate());
		aceKilledEvent.setSquadron(squad.getName());
		aceKilledEvent.setStatus(status);

		if (status.equalsIgnoreCase(KIA_STATUS) ||
			status.equalsIgnoreCase(CAPTURED_STATUS))
		{
			if (status.equalsIgnoreCase(KIA_STATUS ))
			{
				pilot.setStatus(Pilot.STATUS_DEAD);
			}
			else if (status.equalsIgnoreCase(CAPTURED_STATUS))
			{
				pilot.setStatus(Pilot.STATUS_CAPTURED);
			}

			if  (pilot.getVictories().size() > 12)
			{
				eventList.add(aceKilledEvent);
			}
		}
	}

	public void makeVictoryEvent(Pilot pilot, Squadron squad, String type, 
		ArrayList<Event> eventList)
	{
		VictoryEvent victoryEvent = new VictoryEvent();
		victoryEvent.setPilot(pilot);
		victoryEvent.setType(type);
		victoryEvent.setDate(getDate());
		victoryEvent.setSquadron(squad.getName());
		eventList.add(victoryEvent);
	}

	/**
	 * Used both for pilots joining the squadron and for pilots leaving it. The event is stamped
	 * with the current date.
	 */
	public void makeTransferEvent(Pilot pilot, Squadron squad, ArrayList<Event> eventList)
	{
		TransferEvent transferEvent = new TransferEvent();
		transferEvent.setPilot(pilot);
		transferEvent.setTransferIn(true);
		transferEvent.setDate(getDate());
		transferEvent.setSquadron(squad.getName());
		eventList.add(transferEvent);
	}

	public void makePromotionEvent(Pilot pilot, String newRank,
		ArrayList<Event> eventList)
	{
		PromotionEvent promotionEvent = new PromotionEvent();
		promotionEvent.setPilot(pilot);
		promotionEvent.setNewRank(newRank);
		promotionEvent.setDate(getDate());
		eventList.add(promotionEvent);
	}

	public void makeMedalEvent(Pilot pilot, Squadron squad, Medal medal, ArrayList<Event> eventList)
	{
		MedalEvent medalEvent = new MedalEvent();
		medalEvent.setPilot(pilot);
		medalEvent.setMedal(medal.getMedal());
		medalEvent.setDate(getDate());
		medalEvent.setSquadron(squad.getName());
		eventList.add(medalEvent);
	}

	public Airfield getAirfield() throws Exception
	{
		Squadron squad = SquadronManager.getInstance().getSquadron(getSquad());
		return squad.getCurrentAirfield(getDate());
	}

	/**
	 * month must lie in 0 to 11, as Calendar.MONTH returns.
	 */
	public int getMissionSpread(int month)
	{
		return monthlyMissionSpread.get(month).intValue();
	}

	public int getMissionMinimum(int month)
	{
		return monthlyMissionMinimum.get(month).intValue();
	}

	public int getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(int countryCode)
	{
		this.countryCode = countryCode;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date) throws ParseException
	{
		this.date = date;
	}

	public int getSquad()
	{
		return squadId;
	}

	public void setSquad(int squadId)
	{
		this.squadId = squadId;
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

	/**
	 * Returns the live roster, not a copy. Loops that call removePilot on it must therefore run
	 * backwards.
	 */
	public ArrayList<Pilot> getPilots()
	{
		return pilots;
	}

	public ArrayList<Pilot> getInactivePilots()
	{
		return inactivePilots;
	}

	public void setPilots(ArrayList<Pilot> pilots)
	{
		this.pilots = pilots;
	}

	public ArrayList<Ace> getAces()
	{
		return aces;
	}

	public void setAces(ArrayList<Ace> aces)
	{
		this.aces = aces;
	}

	public void addAce(Ace ace)
	{
		aces.add(ace);
	}

	public void addPilot(Pilot pilot)
	{
		pilots.add(pilot);
	}

	public void addInactivePilot(Pilot pilot)
	{
		inactivePilots.add(pilot);
	}

	/**
	 * Reads the mission file again on every call.
	 */
	public CampaignMissionFile getMissionData() throws Exception
	{
		CampaignMissionFile missionData = new CampaignMissionFile();
		missionData.read(this);

		return missionData;		
	}

	public int getEnemyCountry()
	{
		return enemyCountry;
	}
}
