/*
 * Fills the inherited medal table with three French awards, keyed by victory count. Awarding is
 * left to MedalManager.awardByVictories.
 */
package rof.campaign.campaign.medals;

import rof.campaign.campaign.Pilot;

/**
 * The French medals, keyed by the victories a pilot needs for each. Names are spelled as in
 * RBAces's list so that historical aces' medals are found by getMedal.
 */
public class FrenchMedalManager extends MedalManager {

    /**
     * Constructor for the class
     */
    public FrenchMedalManager() {
        super();
        // A single victory already reaches the Croix de Guerre entry.
        medals.put(1, new Medal("Croix de Guerre", "CroixDeGuerre.jpg"));
        medals.put(5, new Medal("Medaille d' Honneur", "MedailleDHonneur.jpg"));
        medals.put(10, new Medal("Legion d' Honneur", "LegionDHonneur.jpg"));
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
