package rof.campaign.campaign;

import java.util.ArrayList;

import rof.campaign.constants.CountryConstants;

/**
 * A rank's index in these lists is its position, and SquadronStaffer matches it by index against
 * its per-rank slot counts. So the order of the add calls matters.
 */
public class Rank {

	ArrayList<String> french;
	ArrayList<String> english;
	ArrayList<String> american;
	ArrayList<String> german;

	public Rank() {
		french = new ArrayList<String>();
		english = new ArrayList<String>();
		american = new ArrayList<String>();
		german = new ArrayList<String>();

		// French and German have five ranks; English and American have only four.
		french.add("Capitaine");
		french.add("Lieutenant");
		french.add("Sous Lieutenant");
		french.add("Sergent");
		french.add("Corporal");

		english.add("Major");
		english.add("Captain");
		english.add("Lieutenant");
		english.add("2nd Lieutenant");

		american.add("Major");
		american.add("Captain");
		american.add("1st Lieutenant");
		american.add("2nd Lieutenant");

		german.add("Hauptmann");
		german.add("Oberleutnant");
		german.add("Leutnant");
		german.add("Feldwebel");
		german.add("Unteroffizier");
	}

	/**
     * Get the possible ranks
     * 
     * @param countryCode the country code
     * @return the possible ranks
     */
	public ArrayList<String> getRanks(int countryCode) {
        // An unknown country code gets a new empty list. A known code gets the stored field
        // itself, so a caller that changes it changes later lookups on this Rank.
        ArrayList<String> list = new ArrayList<String>();
        if (countryCode == CountryConstants.FRANCE) {
        	list = french;
        }

        if (countryCode == CountryConstants.ENGLAND) {
        	list = english;
        }

        if (countryCode == CountryConstants.USA) {
        	list = american;
        }

        if (countryCode == CountryConstants.GERMANY) {
        	list = german;
        }
        
        return list;
	}
	
	/**
     * Get the position of a rank in the rank list
     * 
     * @param currentRank the current rank in string form
     * @param countryCode the country code
     * @return the position in the rank list, 0 if not found
     */	
	public int getRanksPos(String currentRank, int countryCode) {
        // Returns 0 both for the first rank and for a rank not in the list, so the two cannot be
        // told apart. currentRank must not be null.
        int rankPos = 0;

        ArrayList<String> ranks = getRanks(countryCode);

        for (int i = 0; i < ranks.size(); i++) {
            String rank = ranks.get(i);
            
            if (currentRank.equalsIgnoreCase(rank)) {
                rankPos = i;
                break;
            }
        }

        return rankPos;        
    }
    
   /**
     * Get rank for the specified position
     * 
     * @param index the index in the rank list
     * @param countryCode the country code
     * @return the rank
     */	
    public String getRank(int index, int countryCode) {
        ArrayList<String> ranks = getRanks(countryCode);
        // Throws IndexOutOfBoundsException when index is outside the list, and for any index under
        // an unknown country code.
        return ranks.get(index);
    }    
}
