/*
 * Fills the inherited medal table with two American awards, keyed by victory count. Awarding is
 * left to MedalManager.awardByVictories.
 */
package rof.campaign.campaign.medals;

import rof.campaign.campaign.Pilot;

/**
 * The American medals, keyed by the victories a pilot needs for each. Names are spelled as in
 * RBAces's list so that historical aces' medals are found by getMedal.
 * The Medal of Honor also needs three victories in one mission.
 */
public class AmericanMedalManager extends MedalManager {

    /**
     * Constructor for the class
     */
    public AmericanMedalManager() {
        super();
        // Example: a pilot with 5 victories has reached the Distinguished Service Cross entry, but
        // not the Medal of Honor at 20.
        medals.put(5, new Medal("Distinguished Service Cross", "DistinguishedServiceCross.jpg"));
        medals.put(20, new Medal("Medal of Honor", "MedalOfHonor.jpg"));
    }

    /**
     * Award the lowest medal the pilot's victories have earned that he does not hold yet
     * 
     * @param pilot the pilot
     * @param victoriesThisMission the victories the pilot claimed in this mission
     * @return the medal, or null if none is due
     */
    public Medal award(Pilot pilot, int victoriesThisMission) {
        // Passes 20, the Medal of Honor's key, as the third argument; the French and German
        // managers pass Integer.MAX_VALUE instead.
        return awardByVictories(pilot, victoriesThisMission, 20);
    }
}
