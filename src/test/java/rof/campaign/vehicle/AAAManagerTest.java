/*
 * Works out from the marker spacing how many machine-gun pairs the front should get, then checks
 * that AAAManager.getAAA returns that many, placed German then Allied at the expected spots.
 */
package rof.campaign.vehicle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import rof.campaign.data.Coordinate;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.MathUtils;

class AAAManagerTest
{
	@Test
	void gunPairsStandEverySpacingAlongTheFrontGermansOnThePlusZSide() throws Exception
	{
		ArrayList<Coordinate> front = FrontLineMarker.getInstance().getFrontLines();
		double spacing = ConfigManager.getInstance().getMGSpacing();
		int pairs = 0;
		for (int i = 1; i < front.size(); i++)
		{
			// Each segment takes ceil(length / spacing) - 1 pairs; for example, a segment 7000
			// long with spacing 2500 gives ceil(2.8) - 1 = 2.
			pairs += (int) Math.ceil(MathUtils.calcDist(front.get(i - 1), front.get(i)) / spacing) - 1;
		}
		Coordinate all = new Coordinate();
		all.xPos = -1e9;
		all.zPos = -1e9;
		Coordinate none = new Coordinate();
		none.xPos = 1e9;
		none.zPos = 1e9;

		// The ±1e9 corners reach far past the markers, and the count check expects every generated
		// pair to come back.
		ArrayList<MachineGun> guns = AAAManager.getInstance().getAAA(all, none, 0);

		assertEquals(2 * pairs, guns.size());
		Coordinate german = guns.get(0).getPosition();
		Coordinate allied = guns.get(1).getPosition();
		assertEquals(2500, MathUtils.calcDist(front.get(0), german), 1e-6);
		assertEquals(2500, MathUtils.calcDist(front.get(0), allied), 1e-6);
		assertTrue(german.zPos > front.get(0).zPos && allied.zPos < front.get(0).zPos);
		// Guns alternate German then Allied, so index 2 is the next German gun, one spacing
		// further along.
		assertEquals(spacing, MathUtils.calcDist(german, guns.get(2).getPosition()), 1e-6);
	}
}
