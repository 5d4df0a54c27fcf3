/*
 * Checks that PositionsManager places each side's positions behind its own side of the shipped
 * front line. Bounds of plus and minus 1e9 take in the whole map, so every front segment yields
 * one position per side. Each position is compared with the front point of the same index. The
 * closest-position search is then asked from a known position and must land on that position's z.
 */
package rof.campaign.mission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.MathUtils;

class PositionsManagerTest
{
	/**
	 * The shipped front runs with x falling, so the German side (+90) is +z and the allied side -z.
	 */
	@Test
	void eachSideHasItsPositionsBehindItsOwnSideOfTheFront() throws Exception
	{
		ArrayList<Coordinate> front = FrontLineMarker.getInstance().getFrontLines();
		Coordinate upperLeft = new Coordinate();
		upperLeft.xPos = -1e9;
		upperLeft.zPos = -1e9;
		Coordinate lowerRight = new Coordinate();
		lowerRight.xPos = 1e9;
		lowerRight.zPos = 1e9;
		PositionsManager manager = PositionsManager.getInstance();
		ArrayList<Coordinate> german = manager.getPositions(CountryConstants.GERMANY, upperLeft, lowerRight);
		ArrayList<Coordinate> allied = manager.getPositions(CountryConstants.FRANCE, upperLeft, lowerRight);

		// A front of n points has n-1 segments, and each segment gives one position per side.
		assertEquals(front.size() - 1, german.size());
		assertEquals(front.size() - 1, allied.size());
		for (int i = 0; i < german.size(); i++)
		{
			assertTrue(german.get(i).zPos > front.get(i).zPos);
			assertTrue(allied.get(i).zPos < front.get(i).zPos);
			// Each German position lies exactly 5000 from the front point of its index.
			assertEquals(5000.0, MathUtils.calcDist(front.get(i), german.get(i)), 0.001);
		}

		// As the calls pair them, false asks for the German side and true for the allied side.
		Coordinate closest = manager.getClosestDefinitePosition(false, german.get(1));
		assertEquals(german.get(1).zPos, closest.zPos, 0.001);
		closest = manager.getClosestDefinitePosition(true, allied.get(1));
		assertEquals(allied.get(1).zPos, closest.zPos, 0.001);
	}
}
