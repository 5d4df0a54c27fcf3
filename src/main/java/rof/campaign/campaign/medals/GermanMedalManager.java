/*
 * Fills the inherited medal table with six German awards, keyed by victory count from 1 to 40.
 * Awarding is left to MedalManager.awardByVictories.
 */
package rof.campaign.campaign.medals;

import rof.campaign.campaign.Pilot;

/**
 * The German medals, keyed by the victories a pilot needs for each. Names are spelled as in
 * RBAces's list so that historical aces' medals are found by getMedal.
 */
public class GermanMedalManager extends MedalManager {

    /**
     * Constructor for the class
     */
    public GermanMedalManager() {
        super();
        // Example: at 10 victories the 1, 3 and 8 entries have been reached, and the 16 entry has
        // not.
        medals.put(1, new Medal("Iron Cross 2nd Class", "IronCross2ndClass.jpg"));
        medals.put(3, new Medal("Iron Cross 1st Class", "IronCross1stClass.jpg"));
        medals.put(8, new Medal("House Order of Hohenzollern", "HouseOrderOfHohenzollern.jpg"));
        medals.put(16, new Medal("Pour Le Merit", "PourLeMerit.jpg"));
        medals.put(30, new Medal("Order Rote Adler", "OrderRoteAdler.jpg"));
        medals.put(40, new Medal("Pour Le Merit mit Eichenlaub", "PourLeMeritMitEichenlaub.jpg"));
    }

    /**
     * Award the lowest medal the pilot's victories have earned that he does not hold yet
     * 
     * @param pilot the pilot
     * @param victoriesThisMission the victories the pilot claimed in this mission
     * @return the medal, or null if none is due
     */
    public Medal award(Pilot pilot, int victoriesThisMission) {
        // Integer.MAX_VALUE matches no key in this table, unlike the 20 that the British and
        // American managers pass.
        return awardByVictories(pilot, victoriesThisMission, Integer.MAX_VALUE);
    }
}
