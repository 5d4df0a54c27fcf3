package rof.campaign.campaign.medals;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import rof.campaign.campaign.Pilot;
import rof.campaign.constants.CountryConstants;

/**
 * Subclasses fill medals and decide awards in award(). Lookups by type compare names ignoring
 * case.
 */
public abstract class MedalManager {

    /** The list of medals **/
    protected HashMap<Integer, Medal> medals;
    
    /**
     * Constructor for the class
     */
    public MedalManager() {
        medals = new HashMap<Integer, Medal>();
    }
    
    /**
     * Award a medal here
     * 
     * @param pilot the pilot
     * @param victoriesThisMission the victories the pilot claimed in this mission
     */
    public abstract Medal award(Pilot pilot, int victoriesThisMission);    
    
    /**
     * Retrieve the medal matching the specified type
     * 
     * @param type the type
     * @return the medal
     * @throws Exception if not found
     */
    public Medal getMedal(String type) throws Exception {
        Medal medal = null;
        
        // HashMap order is unspecified. If two medals share a name ignoring case, which one is
        // returned is not fixed.
        Iterator<Medal> medalIter = medals.values().iterator();
        while (medalIter.hasNext()) {
            Medal thisMedal = medalIter.next();
            if (thisMedal.getMedal().equalsIgnoreCase(type)) {
                medal = thisMedal;
                break;
            }
        }
        
        // An unknown type raises an exception instead of returning null.
        if (medal == null) {
            throw new Exception("Invalid medal: " + type);
        }
        
        return medal;
    }
    
    /**
     * Determines if the pilot has the specified medal
     * 
     * @param pilot the pilot
     * @param medal the medal
     * @return true if has
     */
	public boolean hasMedal(Pilot pilot, Medal medal) {
		boolean hasMedal = false;
    	// Matches by type name ignoring case, not by object identity, so an equal-named medal
    	// counts.
    	for (int i = 0; i < pilot.getMedals().size(); i++) {
            Medal pilotMedal = pilot.getMedals().get(i);
            if (pilotMedal.getMedal().equalsIgnoreCase(medal.getMedal())) {
            	hasMedal = true;
            	break;
            }    			
    	}
    	
    	return hasMedal;
	}	    
    
    /**
     * The lowest medal the pilot's victories have earned that he does not hold yet, or null. A
     * medal that needs threeInOneMissionFrom victories or more also needs three in this mission.
     */
    protected Medal awardByVictories(Pilot pilot, int victoriesThisMission, int threeInOneMissionFrom) {
        for (Integer needed : new TreeSet<Integer>(medals.keySet())) {
            Medal medal = medals.get(needed);
            if (needed >= threeInOneMissionFrom && victoriesThisMission < 3) {
                continue;
            }
            if (pilot.getVictories().size() >= needed && !hasMedal(pilot, medal)) {
                return medal;
            }
        }
        return null;
    }

    /**
     * Get the medal manager for this country code
     * 
     * @param countryCode the country code
     * @return the manager
     */
    public static MedalManager getManager(int countryCode) {
        // Stays null for any country code other than the four handled, so callers get null back.
        MedalManager medalManager = null;
        
        if (countryCode == CountryConstants.FRANCE) {
            medalManager = new FrenchMedalManager();
        } else if (countryCode == CountryConstants.GERMANY) {
            medalManager = new GermanMedalManager();            
        } else if (countryCode == CountryConstants.ENGLAND) {
            medalManager = new BritishMedalManager();            
        }
        
        if (countryCode == CountryConstants.USA) {
            medalManager = new AmericanMedalManager();            
        }        
        
        return medalManager;
    }
}
