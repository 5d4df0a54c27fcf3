/*
 * Staffs the campaign's current squadron with AI pilots and picks portrait names. generateAIPilots
 * counts the player and the squadron's aces against a fixed quota per rank position, then asks the
 * campaign to create one AI pilot for each slot still open. getPicture draws names from
 * formPicName until one is absent from the caller's shared map, then records it there.
 */
package rof.campaign.campaign;

import java.util.ArrayList;
import java.util.HashMap;

import rof.campaign.constants.CountryConstants;
import rof.campaign.utils.RandomNumberGenerator;

public class SquadronStaffer {

    /**
     * Generates the AI pilots for the squadron.
     *
     * @param campaign the campaign
     */
    public static void generateAIPilots(Campaign campaign) throws Exception {
        Rank rankLists = new Rank();
        ArrayList<String> ranks = rankLists.getRanks(campaign.getCountryCode());

        ArrayList<Pilot> currentPilots = new ArrayList<Pilot>();
        currentPilots.add(campaign.getPlayer());

        ArrayList<Ace> aces = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(), campaign.getSquad());
        currentPilots.addAll(aces);

        // Quota per rank position, highest rank first, ten pilots in all.
        ArrayList<Integer> numAtRank = new ArrayList<Integer>();
        numAtRank.add(1);
        numAtRank.add(2);
        numAtRank.add(4);
        numAtRank.add(2);
        numAtRank.add(1);

        // Take the existing pilots out of the free slots at their rank or below
        Rank rankObj = new Rank();
        for (int i = 0; i < currentPilots.size(); i++) {
            Pilot pilot = currentPilots.get(i);
            int rankPos = rankObj.getRanksPos(pilot.getRank(), campaign.getCountryCode());

            // Each existing pilot fills the first open slot at its rank or below; getRanksPos
            // returns 0 for an unknown rank, so such a pilot fills from the top, and a pilot
            // finding every lower slot full takes none.
            for (int j = rankPos; j < numAtRank.size(); j++) {
                int atThisRank = numAtRank.get(j).intValue();

                if (atThisRank > 0) {
                    atThisRank--;
                    // Integers are immutable, so the count is replaced rather than changed.
                    numAtRank.remove(j);
                    numAtRank.add(j, Integer.valueOf(atThisRank));
                    break;
                }
            }

        }

        for (int i = 0; i < numAtRank.size(); i++) {
            int rankPos = i;
            // The British and American lists hold four ranks, so quota position 4 falls back to
            // index 3, "2nd Lieutenant".
            if (rankPos >= ranks.size()) {
                rankPos = ranks.size() - 1;
            }
            int atThisRank = numAtRank.get(i).intValue();
            for (int j = 0; j < atThisRank; j++) {
                campaign.createAIPilot(ranks.get(rankPos), null);
            }
        }
    }

    /**
     * Get a picture name
     *
     * @param picturesUsed the pictures already used
     * @param countryCode the country
     * @return the name
     */
    public static String getPicture(HashMap<String, String> picturesUsed, int countryCode) {
        String picName = formPicName(countryCode);
        // Keeps drawing until a name not already in the map turns up.
        while (picturesUsed.containsKey(picName)) {
            picName = formPicName(countryCode);
        }

        picturesUsed.put(picName, picName);

        return picName;
    }

    /**
     * Form a picture name
     *
     * @param countryCode the country
     * @return the name
     */
    public static String formPicName(int countryCode) {
        String picName = CountryConstants.codeToNationality(countryCode);

        int picNum = 1 + RandomNumberGenerator.getRandom(50);

        // Pads single digits, so 7 becomes "07" after the nationality.
        if (picNum < 10) {
            picName += "0" + picNum;
        } else {
            picName += "" + picNum;
        }

        return picName;
    }
}
