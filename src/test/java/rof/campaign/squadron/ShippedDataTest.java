package rof.campaign.squadron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.FrontLineMarker;

/**
 * The data managers answer from the shipped Data/Input files, and those files carry a campaign of
 * every nation through the war.
 */
class ShippedDataTest
{
	private static Date date(String text) throws Exception
	{
		return new SimpleDateFormat("dd/MM/yyyy").parse(text);
	}

	private static TreeSet<String> names(List<?> items)
	{
		TreeSet<String> names = new TreeSet<String>();
		for (Object item : items)
		{
			names.add(item instanceof Airfield ? ((Airfield) item).getName()
				: item instanceof Squadron ? ((Squadron) item).getName() : ((Group) item).getName());
		}
		return names;
	}

	@Test
	void airfieldsAreFoundClosestFirstOnEachSide() throws Exception
	{
		AirfieldManager manager = AirfieldManager.getInstance();
		Coordinate douai = manager.getAirfield("Douai").getPosition();
		assertEquals(new TreeSet<String>(Arrays.asList("Cachy", "Vert Galant")), names(manager.findClosestAlliedAirfields(douai, 2)));
		assertTrue(names(manager.findClosestCentralAirfields(douai, 1)).contains("Douai"));
		assertThrows(Exception.class, () -> manager.getAirfield("Nowhere"));
	}

	@Test
	void squadronsAreFoundByIdByNameAndAtTheirAirfieldOnADate() throws Exception
	{
		SquadronManager manager = SquadronManager.getInstance();
		Squadron jasta = manager.getSquadron(501011);
		assertEquals("Jasta 11", jasta.getName());
		assertEquals(501011, manager.getSquadronByName("jasta 11", CountryConstants.GERMANY).getId());
		assertEquals(-1, manager.squadronExists(1));

		// Jasta 11 moves from Douai to Roucourt on 15/04/1917; Flieger-Abteilung 40 stays at Douai.
		ArrayList<Airfield> douai = new ArrayList<Airfield>(List.of(AirfieldManager.getInstance().getAirfield("Douai")));
		ArrayList<Airfield> roucourt = new ArrayList<Airfield>(List.of(AirfieldManager.getInstance().getAirfield("Roucourt")));
		assertEquals(new TreeSet<String>(Arrays.asList("Flieger-Abteilung 40", "Jasta 11")), names(manager.getSquadronsForAirfields(date("01/01/1917"), douai)));
		assertEquals(new TreeSet<String>(Arrays.asList("Flieger-Abteilung 40")), names(manager.getSquadronsForAirfields(date("01/06/1917"), douai)));
		assertEquals(new TreeSet<String>(Arrays.asList("Jasta 11")), names(manager.getSquadronsForAirfields(date("01/06/1917"), roucourt)));

		// Before its first airfield a squadron is nowhere and cannot fly; planes come in introduction order.
		assertNull(jasta.getCurrentAirfield(date("01/01/1915")));
		assertFalse(jasta.canFly(date("01/01/1915")));
		ArrayList<Plane> planes = jasta.getCurrentAircraftList(date("15/06/1918"));
		assertEquals(Plane.FOKKERDR1, planes.get(0).getName());
		assertEquals(Plane.FOKKERD7, planes.get(1).getName());
	}

	@Test
	void planesAreFoundByIdAndGameTypeWithCountryAndRole() throws Exception
	{
		PlaneManager manager = PlaneManager.getInstance();
		Plane fokker = manager.getPlane(501006);
		assertEquals(Plane.FOKKERD7, fokker.getName());
		assertEquals(CountryConstants.GERMANY, fokker.getCountryCode());
		assertTrue(fokker.isRole(Plane.ROLE_SCOUT));
		assertFalse(fokker.isRole(Plane.ROLE_BOMB));

		Plane dfw = manager.getPlane(Plane.DFWC5);
		assertEquals(501121, dfw.getId());
		assertTrue(dfw.isRole(Plane.ROLE_RECON) && dfw.isRole(Plane.ROLE_BOMB) && !dfw.isRole(Plane.ROLE_SCOUT));
		assertEquals("Sopwith Camel", manager.getPlane(102022).getActualDesc());
		assertEquals(CountryConstants.ENGLAND, manager.getPlane(102022).getCountryCode());
		assertThrows(Exception.class, () -> manager.getPlane(1));
	}

	@Test
	void groupsAreFoundInABox() throws Exception
	{
		Coordinate upperLeft = new Coordinate();
		upperLeft.xPos = 190000;
		upperLeft.zPos = 130000;
		Coordinate lowerRight = new Coordinate();
		lowerRight.xPos = 210000;
		lowerRight.zPos = 170000;
		ArrayList<Group> groups = GroupManager.getInstance().findGroups(upperLeft, lowerRight);
		assertEquals(new TreeSet<String>(Arrays.asList("Arras Bridge", "Arras Depot")), names(groups));
		assertEquals(2, groups.get(0).getBlocks().size());
	}

	@Test
	void frontMarkersRunNorthToSouthAndTheClosestIsFound() throws Exception
	{
		ArrayList<Coordinate> markers = FrontLineMarker.getInstance().getFrontLines();
		for (int i = 1; i < markers.size(); i++)
		{
			assertTrue(markers.get(i).xPos < markers.get(i - 1).xPos);
		}
		Coordinate nearFourth = markers.get(3).clone();
		nearFourth.zPos += 3000;
		assertEquals(3, FrontLineMarker.getInstance().getClosestPosition(nearFourth));
	}

	@Test
	void theUserConfigOverridesTheBaseConfig() throws Exception
	{
		Path userFile = Paths.get(System.getProperty("user.dir"), "Data/User/RofCampaignUser.config");
		byte[] saved = Files.exists(userFile) ? Files.readAllBytes(userFile) : null;
		ConfigManager config = ConfigManager.getInstance();
		try
		{
			Files.write(userFile, "OppositionOdds = 33;\n".getBytes());
			config.initialize();
			config.read();
			assertEquals(33, config.getOppositionOdds());
			assertEquals(5, config.getBaseAlliedFlights());
		}
		finally
		{
			Files.deleteIfExists(userFile);
			if (saved != null)
			{
				Files.write(userFile, saved);
			}
			config.initialize();
			config.read();
		}
	}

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
				List<String> squads = SquadronManager.getInstance().getAllSquadrons(countries[i]);
				String[] days = { "01/01/1916", "15/06/1917", "01/11/1918" };
				for (int j = 0; j < days.length; j++)
				{
					String squad = squads.get(j);
					new CampaignGenerator(countries[i]).generate(name, ranks[i], squad, days[j], "");
					Campaign campaign = new Campaign();
					campaign.open(name);
					assertEquals(squad, SquadronManager.getInstance().getSquadron(campaign.getSquad()).getName());
					assertTrue(campaign.getPilots().size() > 5, squad + " on " + days[j]);
					assertTrue(CountryConstants.isAllied(countries[i]) != CountryConstants.isAllied(campaign.getEnemyCountry()));
				}
			}
		}
		finally
		{
			for (File file : folder.listFiles() == null ? new File[0] : folder.listFiles())
			{
				file.delete();
			}
			folder.delete();
		}
	}
}
