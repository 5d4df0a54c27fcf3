package rof.campaign.campaign;

import java.util.ArrayList;

import rof.campaign.io.CampaignFile;

public class TransferHandler {

    /**
     * Transfer the player to another squadron
     *
     * @param campaign the campaign
     * @param squadId the new squadron
     * @throws Exception in case of error
     */
    public static void transferPlayer(Campaign campaign, int squadId) throws Exception {
    	
    	ArrayList<Pilot> pilots = campaign.getPilots();
    	// Walks backwards so that, if removePilot changes this list, entries still to visit keep
    	// their indices.
    	for (int i = pilots.size()-1; i >= 0; i--) {
    		Pilot pilot = pilots.get(i);
    		// Only the player stays; every other pilot is marked transferred before removal.
    		if (!(pilot instanceof Player)) {
    			pilot.setStatus(Pilot.STATUS_TRANSFERRED);
    			campaign.removePilot(pilot);
    		}
    	}    	
    	
        // Must precede staffing, since aces are looked up for campaign.getSquad().
        campaign.setSquad(squadId);
    	
        SquadronStaffer.generateAIPilots(campaign);
        
        CampaignFile campaignFile = new CampaignFile(campaign);
        campaignFile.write();		
    }      
}
