package rof.campaign.campaign;

import rof.campaign.constants.AIConstants;

public class Player extends Pilot {

    /** The region the player chose at creation, kept with the campaign **/
    private String playerRegion = "";

    /**
     * Constructor for the class
     */    
    public Player() {
        // Skill holds the player constant rather than an AI skill level.
        skill = AIConstants.PLAYER;
    }   

    public String getPlayerRegion() {
        return playerRegion;
    }

    public void setPlayerRegion(String playerRegion) {
        this.playerRegion = playerRegion;
    }
}
