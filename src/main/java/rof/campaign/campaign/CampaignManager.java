/*
 * An eagerly created singleton holds the one current campaign. The campaign is null until a caller
 * sets it, as CampaignGenerator.generate does once the file is written.
 */
package rof.campaign.campaign;

/**
 *
 * Simple singleton holding details of the current campaign
 *
 */
public class CampaignManager
{
	private Campaign campaign = null;
	private static CampaignManager instance = new CampaignManager();

	private CampaignManager()
	{

	}

	public static CampaignManager getInstance()
	{
		return instance;
	}

	public Campaign getCampaign()
	{
		return campaign;
	}

	public void setCampaign(Campaign campaign)
	{
		this.campaign = campaign;
	}

}
