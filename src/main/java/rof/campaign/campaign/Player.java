package rof.campaign.campaign;

import rof.campaign.constants.AIConstants;

public class Player extends Pilot {

    /**
     * Constructor for the class
     */    
    public Player() {
        // Skill holds the player constant rather than an AI skill level.
        skill = AIConstants.PLAYER;
    }   
}
