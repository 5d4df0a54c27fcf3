/*
 * Fills the inherited medal table with four British awards, keyed by victory count. Awarding is
 * left to MedalManager.awardByVictories.
 */
package rof.campaign.campaign.medals;

import rof.campaign.campaign.Pilot;

/**
 * The British medals, keyed by the victories a pilot needs for each. Names are spelled as in
 * RBAces's list so that historical aces' medals are found by getMedal.
 * The Victoria Cross also needs three victories in one mission.
 */
public class BritishMedalManager extends MedalManager {

    /**
     * Constructor for the class
     */
    public BritishMedalManager() {
        super();
        // Example: at 6 victories both the 3 and the 6 entries have been reached, and the award is
        // the lower of them that he does not hold yet.
        medals.put(3, new Medal("Military Cross", "MilitaryCross.jpg"));
        medals.put(6, new Medal("Distinguished Flying Cross", "DistinguishedFlyingCross.jpg"));
        medals.put(10, new Medal("Distinguished Service Order", "DistinguishedServiceOrder.jpg"));
        medals.put(20, new Medal("Victoria Cross", "VictoriaCross.jpg"));
    }

    /**
     * Award the lowest medal the pilot's victories have earned that he does not hold yet
     * 
     * @param pilot the pilot
     * @param victoriesThisMission the victories the pilot claimed in this mission
     * @return the medal, or null if none is due
     */
    public Medal award(Pilot pilot, int victoriesThisMission) {
        // 20 is the Victoria Cross's key, passed as the third argument in the same way as the
        // American manager.
        return awardByVictories(pilot, victoriesThisMission, 20);
    }
}
