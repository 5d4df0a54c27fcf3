/*
 * Generates whole missions from a German campaign and checks both the written mission file and the
 * generator's state. Class setup generates a Jasta 11 campaign dated 01/11/1916, opens it and
 * makes it the campaign manager's current campaign, so every test shares it. Before each test the
 * configuration is reloaded; generate() then sets the mission weights and any named parameters
 * before Mission.generate writes the file into the game's Missions folder. The tests read that
 * file back as text and pick out its blocks with regular expressions. removeCampaign deletes the
 * campaign folder and the mission files, or the whole game folder when setup created it.
 */
package rof.campaign.mission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;
import rof.campaign.squadron.Plane;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.MathUtils;

class MissionTest
{
	private static final String NAME = "Test Mission";
	/**
	 * The working directory: the campaigns folder and Data/User lie under it, and the game's data
	 * folder lies beside it.
	 */
	private static final String DIR = System.getProperty("user.dir");
	private static final File DATA = new File(DIR + "/../data");
	private static final Path OWNED = Paths.get(DIR + "/Data/User/PlanesOwned.txt");
	/**
	 * What setup created and must delete again: the whole data folder, only its Missions folder,
	 * or null when both already existed.
	 */
	private static File made;
	private static Campaign campaign;

	@BeforeAll
	static void createCampaign() throws Exception
	{
		// The game's folder is made when missing and removed again afterwards.
		made = !DATA.exists() ? DATA : (new File(DATA, "Missions").exists() ? null : new File(DATA, "Missions"));
		new File(DATA, "Missions").mkdirs();
		new CampaignGenerator(CountryConstants.GERMANY).generate(NAME, "Leutnant", "Jasta 11", "01/11/1916", null);
		campaign = new Campaign();
		campaign.open(NAME);
		// Mission generation takes the campaign from the manager, so it has to be set before any
		// test runs.
		CampaignManager.getInstance().setCampaign(campaign);
	}

	@BeforeEach
	void resetConfig() throws Exception
	{
		// Resets the configuration to its defaults and then reads the stored one, which drops the
		// previous test's setParam overrides.
		ConfigManager.getInstance().initialize();
		ConfigManager.getInstance().read();
	}

	@AfterAll
	static void removeCampaign() throws Exception
	{
		// Reloads the configuration so the last test's overrides are not left in the shared
		// instance.
		new MissionTest().resetConfig();
		delete(Paths.get(DIR, "campaigns", NAME));
		// When made is null, only this mission's file is removed and the user's existing folder is
		// left alone.
		delete((made != null) ? made.toPath() : DATA.toPath().resolve("Missions/" + NAME + ".mission"));
		delete(DATA.toPath().resolve("Missions/" + NAME + ".eng"));
	}

	private static void delete(Path path) throws Exception
	{
		if (Files.exists(path))
		{
			// Reverse order removes each file before the directory that holds it, because
			// Files.delete fails on a directory that is not empty.
			for (Path p : Files.walk(path).sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
			{
				Files.delete(p);
			}
		}
	}

	/**
	 * Makes the player's mission type certain through the mission weights, then generates.
	 */
	private static Mission generate(Flight.FlightTypes type, String... params) throws Exception
	{
		ConfigManager config = ConfigManager.getInstance();
		for (String side : new String[] {"Allied", "Central"})
		{
			for (String key : new String[] {"Offensive", "Intercept", "BalloonBust", "BalloonDefense", "Escort", "GroundAttack"})
			{
				// Type names lose their underscores and are compared ignoring case, so
				// BALLOON_BUST matches BalloonBust and gets weight 100 while every other key gets
				// 0; PATROL matches no key and leaves all six at 0.
				config.setParam(side + key + "Mission", key.equalsIgnoreCase(type.name().replace("_", "")) ? "100" : "0");
			}
		}
		// params are read as key and value pairs, so an odd count would throw on the last key.
		for (int i = 0; i < params.length; i += 2)
		{
			config.setParam(params[i], params[i + 1]);
		}
		Mission mission = new Mission();
		mission.generate();
		return mission;
	}

	private static String missionText() throws Exception
	{
		return new String(Files.readAllBytes(DATA.toPath().resolve("Missions/" + NAME + ".mission")));
	}

	@ParameterizedTest
	@EnumSource(value = Flight.FlightTypes.class, names = {"PATROL", "OFFENSIVE", "INTERCEPT", "BALLOON_BUST", "BALLOON_DEFENSE", "ESCORT", "GROUND_ATTACK"})
	void everyPlayerMissionTypeWritesItsMission(Flight.FlightTypes type) throws Exception
	{
		Mission mission = generate(type, "UseScramble", "1");
		Flight myFlight = mission.getMyFlight();
		Flight linked = myFlight.getLinkedFlight();
		assertEquals(type, myFlight.getMissionType());
		String text = missionText();

		// Each type leaves a mark of its own in the file: a named waypoint, an attack area
		// command, or, for balloon missions, the description of the balloon belonging to the
		// linked squadron (bust) or to the player's squadron (defense).
		String expected = "Patrol Front Waypoint";
		if (type == Flight.FlightTypes.OFFENSIVE) expected = "Offensive Patrol Waypoint";
		if (type == Flight.FlightTypes.INTERCEPT) expected = "Intercept Waypoint";
		if (type == Flight.FlightTypes.ESCORT) expected = "Escort Waypoint";
		if (type == Flight.FlightTypes.GROUND_ATTACK) expected = "MCU_CMD_AttackArea";
		if (type == Flight.FlightTypes.BALLOON_BUST) expected = "  Desc = \"" + linked.getSquad().getName() + " balloon\";";
		if (type == Flight.FlightTypes.BALLOON_DEFENSE) expected = "  Desc = \"" + myFlight.getSquad().getName() + " balloon\";";
		assertTrue(text.contains(expected), expected);
		// The player's plane block is found by his name and must be flown at AI level 0.
		assertTrue(text.contains("Plane\n{\n  Name = \"" + campaign.getPlayer().getName() + "\";"));
		assertTrue(text.contains("AILevel = 0;"));
		// A NaN anywhere in the text would mean some computed number came out undefined.
		assertFalse(text.contains("NaN"));
		// Every plane starts on the ground (no air starts) on a spot of its own.
		Matcher spots = Pattern.compile("Plane\n\\{\n(?:.*\n){3}  XPos = (.*);\n.*\n  ZPos = (.*);").matcher(text);
		HashSet<String> taken = new HashSet<String>();
		while (spots.find())
		{
			// HashSet.add returns false on a repeat, so two planes on the same spot fail the test,
			// with the matched block as the message.
			assertTrue(taken.add(spots.group(1) + "," + spots.group(2)), spots.group());
		}
		if (type == Flight.FlightTypes.GROUND_ATTACK)
		{
			// The Objects list of the activate command must name at least two entries, and no
			// entry twice.
			Matcher guns = Pattern.compile("Name = \"Ground Target: Activate\";\n.*\n.*\n  Objects = \\[(.*)\\];").matcher(text);
			assertTrue(guns.find());
			String[] objects = guns.group(1).split(",");
			assertTrue(objects.length >= 2 && new HashSet<String>(Arrays.asList(objects)).size() == objects.length, guns.group(1));
			// The package's attack area lies at the ground site, commands its guns and is started by its timer.
			Matcher area = Pattern.compile("Index = (.*);\n  Name = \"Ground Target: Attack Area\";\n.*\n.*\n  Objects = \\[.+\\];\n  XPos = (.*);\n.*\n  ZPos = (.*);").matcher(text);
			assertTrue(area.find());
			// The linked flight is cast to GroundDefensePackage, so for a ground attack it has to
			// be one.
			Coordinate site = ((GroundDefensePackage)linked).getGroundPosition();
			assertEquals(site.xPos + "," + site.zPos, area.group(2) + "," + area.group(3));
			// Timer targets are held as text, so the area's Index is compared exactly as written
			// in the file.
			assertTrue(linked.getTimer().getTargets().contains(area.group(1)));
		}
		if (type == Flight.FlightTypes.INTERCEPT)
		{
			// The intercept point lies on the line of a front segment.
			Coordinate point = myFlight.getTargetWaypoint().getPosition();
			ArrayList<Coordinate> front = FrontLineMarker.getInstance().getFrontLines();
			boolean onFront = false;
			for (int i = 1; i < front.size(); i++)
			{
				Coordinate a = front.get(i - 1);
				Coordinate b = front.get(i);
				// The cross product of segment a to b with a to the point, divided by the length
				// of ab, is the point's distance from the line through a and b; under 1 counts as
				// on the front. For example, a=(0,0), b=(10,0) and point (5,0.5) give a cross of
				// 10*0.5=5, and 5/10=0.5, so the point is on the front.
				double cross = (b.xPos - a.xPos) * (point.zPos - a.zPos) - (b.zPos - a.zPos) * (point.xPos - a.xPos);
				onFront |= Math.abs(cross) / MathUtils.calcDist(a, b) < 1;
			}
			assertTrue(onFront);
		}
		// A linked bomber flight must write an attack area named after its squadron.
		if (linked != null && linked.getMissionType() == Flight.FlightTypes.BOMB)
		{
			assertTrue(text.contains("Name = \"" + linked.getSquad().getName() + ": Attack Area\";"));
		}

		// The master timer, started by mission begin, starts every flight's timer, and each timer
		// is in the file.
		ArrayList<Flight> flights = new ArrayList<Flight>(mission.getMissionFlights());
		flights.add(myFlight);
		if (linked != null) flights.add(linked);
		// Timer indices are compared as text, so an empty string is prepended to turn each number
		// into a string.
		assertTrue(mission.getMissionBegin().getTargets().contains("" + mission.getMasterTimer().getIndex()));
		for (Flight flight : flights)
		{
			assertTrue(mission.getMasterTimer().getTargets().contains("" + flight.getTimer().getIndex()));
			assertTrue(text.contains("MCU_Timer\n{\n  Index = " + flight.getTimer().getIndex() + ";"));
		}

		List<String> assigned = campaign.getMissionData().getAssignedPilots().stream().map(Pilot::getName).collect(Collectors.toList());
		// The campaign's assigned pilots must be exactly the player's flight's pilots, in the same
		// order.
		assertEquals(myFlight.getPilots().stream().map(Pilot::getName).collect(Collectors.toList()), assigned);
		assertTrue(assigned.contains(campaign.getPlayer().getName()));
		// The mission data's aces are the aces flying in the file, the player's flight aside.
		List<String> aces = campaign.getMissionData().getAces().stream().map(Pilot::getName).collect(Collectors.toList());
		for (Ace ace : campaign.getAces())
		{
			// An ace counts as flying when a plane block bears his name and he is not in the
			// player's flight.
			boolean flies = text.contains("Plane\n{\n  Name = \"" + ace.getName() + "\";") && !assigned.contains(ace.getName());
			assertEquals(flies, aces.contains(ace.getName()), ace.getName());
		}
	}

	@Test
	void aiFlightsStayWithinPlaneAndTypeLimits() throws Exception
	{
		// Balloons are turned off, and each side is limited to six planes and one plane type
		// across its AI flights.
		Mission mission = generate(Flight.FlightTypes.PATROL, "UseBalloon", "0", "MaxAlliedPlanes", "6",
				"MaxCentralPlanes", "6", "MaxAlliedPlaneTypes", "1", "MaxCentralPlaneTypes", "1");
		for (boolean allied : new boolean[] {true, false})
		{
			int planes = 0;
			HashSet<String> types = new HashSet<String>();
			for (Flight flight : mission.getMissionFlights())
			{
				// A flight's side and type are taken from its first plane.
				Plane plane = flight.getPlanes().get(0);
				if (CountryConstants.isAllied(plane.getCountryCode()) == allied)
				{
					planes += flight.getPlanes().size();
					types.add(plane.getName());
				}
			}
			assertTrue(planes <= 6, "planes " + planes);
			assertTrue(types.size() <= 1, "types " + types);
		}
	}

	@Test
	void airStartPutsThePlayerInTheAirAtHisFirstWaypoint() throws Exception
	{
		Mission mission = generate(Flight.FlightTypes.PATROL, "AllowAirStarts", "0");
		Flight myFlight = mission.getMyFlight();
		// Without air starts, the player's first entity stands at the airfield's x, and mission
		// begin does not trigger the first waypoint.
		assertEquals(myFlight.getAirfield().getPosition().xPos, myFlight.entities.get(0).getPosition().xPos);
		assertFalse(mission.getMissionBegin().getTargets().contains("" + myFlight.getWaypoints().get(0).getIndex()));

		mission = generate(Flight.FlightTypes.PATROL, "AllowAirStarts", "1");
		myFlight = mission.getMyFlight();
		WaypointEntity first = myFlight.getWaypoints().get(0);
		// With air starts, the plane takes the first waypoint's altitude, which must be above
		// zero, and mission begin triggers that waypoint directly; the file still holds StartInAir
		// = 0.
		assertEquals(first.getPosition().yPos, myFlight.entities.get(0).getPosition().yPos);
		assertTrue(first.getPosition().yPos > 0);
		assertTrue(mission.getMissionBegin().getTargets().contains("" + first.getIndex()));
		assertTrue(missionText().contains("StartInAir = 0;"));
	}

	@Test
	void opposingFlightsFlyOnThePlayersRoute() throws Exception
	{
		Mission mission = generate(Flight.FlightTypes.PATROL, "OppositionOdds", "100");
		ArrayList<Flight> opposing = new ArrayList<Flight>();
		for (Flight flight : mission.getMissionFlights())
		{
			boolean enemy = CountryConstants.isAllied(flight.getSquad().getCountry()) != CountryConstants.isAllied(campaign.getCountryCode());
			// A flight must be opposing exactly when it belongs to the other side and flies a
			// patrol.
			assertEquals(enemy && (flight.getMissionType() == Flight.FlightTypes.PATROL), flight.isOpposingFlight());
			if (flight.isOpposingFlight()) opposing.add(flight);
		}
		assertFalse(opposing.isEmpty());
		for (Flight flight : opposing)
		{
			boolean onRoute = false;
			for (WaypointEntity wp : flight.getWaypoints())
			{
				for (WaypointEntity myWp : mission.getMyFlight().getWaypoints())
				{
					// An opposing flight is on the route when any of its waypoints lies within
					// 2000 of any of the player's waypoints.
					onRoute |= MathUtils.calcDist(wp.getPosition(), myWp.getPosition()) < 2000;
				}
			}
			assertTrue(onRoute, flight.getSquad().getName());
		}
	}

	@Test
	void aiScoutsGetTheGroundAttackBandAfterTheEscortBand() throws Exception
	{
		ConfigManager config = ConfigManager.getInstance();
		try
		{
			// Each side's weights rule for a campaign of that side.
			for (int country : new int[] {CountryConstants.FRANCE, CountryConstants.GERMANY})
			{
				campaign.setCountryCode(country);
				String side = CountryConstants.isAllied(country) ? "Allied" : "Central";
				for (String key : new String[] {"Offensive", "Intercept", "BalloonBust", "BalloonDefense", "Escort", "GroundAttack"})
				{
					// Escort and ground attack get 50 each, and every other kind gets 0.
					config.setParam(side + key + "Mission", key.startsWith("Escort") || key.startsWith("Ground") ? "50" : "0");
				}
				int groundAttacks = 0;
				for (int i = 0; i < 200; i++)
				{
					groundAttacks += (FlightFactory.getNonPlayerScoutType() == Flight.FlightTypes.GROUND_ATTACK) ? 1 : 0;
				}
				// More than 50 ground attacks in 200 draws shows that the band after escort can be
				// reached, with room left for chance.
				assertTrue(groundAttacks > 50, side + " ground attacks " + groundAttacks);
			}
		}
		finally
		{
			// Restores the country the shared campaign was generated with.
			campaign.setCountryCode(CountryConstants.GERMANY);
		}
	}

	@Test
	void theEnemyBalloonNeedsAnEnemyScoutSquadron() throws Exception
	{
		// Without allied flights there is no allied balloon; a balloon bust has no target.
		generate(Flight.FlightTypes.PATROL, "NoAlliedFlights", "1", "UseBalloon", "1");
		// Setting NoAlliedFlights to 1 leaves no allied balloon in the file.
		assertFalse(missionText().contains(" balloon\";"));
		Exception e = assertThrows(Exception.class, () -> generate(Flight.FlightTypes.BALLOON_BUST, "NoAlliedFlights", "1"));
		// The balloon bust fails with exactly this message.
		assertEquals("Failed to create waypoints for player flight", e.getMessage());
		// Near Harlebeke only No. 16 Squadron's two-seaters fly for the allies: no scout covers a
		// balloon on the offensive route, and the mission is written without one.
		int squad = campaign.getSquad();
		try
		{
			// Switches the shared campaign to this squadron; the finally block puts the old one
			// back.
			campaign.setSquad(SquadronManager.getInstance().getSquadronByName("Flieger-Abteilung 5", CountryConstants.GERMANY).getId());
			// Allows exactly one allied flight, no random ones, and a long offensive route.
			generate(Flight.FlightTypes.OFFENSIVE, "NoAlliedFlights", "0", "BaseAlliedFlights", "1", "RandomAlliedFlights", "0", "MaxOffensiveLength", "100", "UseBalloon", "1");
			assertFalse(missionText().contains(" balloon\";"));
		}
		finally
		{
			campaign.setSquad(squad);
		}
	}

	@Test
	void thePlayersFlightFliesAnOwnedType() throws Exception
	{
		// Keeps any existing owned-planes file so it can be put back; if none existed, the file
		// written here is deleted afterwards.
		byte[] saved = Files.exists(OWNED) ? Files.readAllBytes(OWNED) : null;
		try
		{
			ArrayList<Plane> types = SquadronManager.getInstance().getSquadron(campaign.getSquad()).getCurrentAircraftList(campaign.getDate());
			// More than one current type is needed, otherwise picking the owned type would prove
			// nothing.
			assertTrue(types.size() > 1);
			// Lists only the first type as owned, one name per line.
			Files.write(OWNED, (types.get(0).getName() + "\n").getBytes());
			Mission mission = generate(Flight.FlightTypes.PATROL);
			for (Plane plane : mission.getMyFlight().getPlanes())
			{
				assertEquals(types.get(0).getName(), plane.getName());
			}
		}
		finally
		{
			if (saved == null) Files.deleteIfExists(OWNED); else Files.write(OWNED, saved);
		}
	}
}
