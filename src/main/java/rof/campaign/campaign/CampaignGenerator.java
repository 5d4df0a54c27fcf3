/*
 * Validates the inputs for a new campaign, then builds a Campaign for the player's country holding
 * the player's name, rank, start date and squadron. The campaign is filled with historical aces,
 * the player and AI pilots, in that order. It is then written to a campaign file and installed as
 * the current campaign.
 */
package rof.campaign.campaign;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rof.campaign.io.CampaignFile;
import rof.campaign.squadron.Squadron;
import rof.campaign.squadron.SquadronManager;

/**
 *
 * Creates a new campaign - the general squadron, and the player's details
 *
 */
public class CampaignGenerator
{
	int countryCode;

	public CampaignGenerator(int countryCode)
	{
		this.countryCode = countryCode;
	}

	public void generate(String name, String rank, String squadName, String date, String region) throws Exception
	{
		// The date is checked before the name, rank and squadron, so a missing date is reported
		// ahead of any other missing field.
		if (null == date || 0 == date.length())
		{
			throw new Exception("Invalid date - no campaign start date provided");
		}

		// SimpleDateFormat is lenient by default, so out-of-range fields roll over: "31/02/1917"
		// parses as 03/03/1917. Text that cannot be parsed throws a ParseException.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Date earliest = df.parse("01/01/1916");
		Date latest = df.parse("01/11/1918");
		Date campaignDate = df.parse(date);

		// Both bounds pass, because before and after are strict: "01/11/1918" parses to the same
		// instant as latest.
		if (campaignDate.before(earliest) || campaignDate.after(latest))
		{
			throw new Exception("Invalid date - must be between 01/01/1916 and 01/11/1918");
		}

		if (null == name || 0 == name.length())
		{
			throw new Exception("Invalid name - no pilot name provided");
		}

		if (null == rank || 0 == rank.length())
		{
			throw new Exception("Invalid rank - no rank provided");
		}

		if (null == squadName || 0 == squadName.length())
		{
			throw new Exception("Invalid squaron - no squadron provided");
		}

		//Handle the case where they don't set the region
		if (region == null)
		{
			// A missing region becomes an empty string, so the player is never given a null
			// region.
			region = "";
		}

		Campaign campaign = new Campaign();
		campaign.setName(name);
		campaign.setRank(rank);
		campaign.setDate(campaignDate);
		campaign.setCountryCode(countryCode);

		Squadron squad = SquadronManager.getInstance().getSquadronByName(squadName, countryCode);
		campaign.setSquad(squad.getId());

		ArrayList<Ace> aces = createAces(campaignDate);
		campaign.setAces(aces);

		Pilot player = createPlayer(name, rank, region);
		campaign.addPilot(player);

		SquadronStaffer.generateAIPilots(campaign);

		// The file is written before the campaign becomes current, so a failed write throws and
		// leaves the manager's campaign unchanged.
		CampaignFile campaignFile = new CampaignFile(campaign);
		campaignFile.write();

		CampaignManager.getInstance().setCampaign(campaign);
	}


	private ArrayList<Ace> createAces(Date campaignDate) throws Exception
	{
		return AceManager.getInstance().loadFromHistoricalAces(campaignDate);
	}


	private Pilot createPlayer(String name, String playerRank, String region) throws Exception
	{
		HashMap<String, String> picturesUsed = new HashMap<String, String>();

		Player player = new Player();
		player.setName(name);
		player.setRank(playerRank);
		player.setCountryCode(countryCode);
		player.setPlayerRegion(region);
		player.setPicPath(SquadronStaffer.getPicture(picturesUsed, countryCode));

		return player;
	}
}
