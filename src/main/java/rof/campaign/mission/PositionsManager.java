/*
 * Computes a ground point on each side of the front for every front-line segment, then answers
 * nearest-point and in-box queries against those points. The first getInstance call builds both
 * lists from FrontLineMarker's markers, and the lists are never changed after that. Both query
 * methods hand out clones, so callers can move or re-height a result without touching the stored
 * lists.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.MathUtils;

/**
 * Positions behind the front that no data file holds (ground targets, balloons), one per front
 * marker but the last, built once like AAAManager places its guns: DISTANCE from the marker at
 * right angles to the line toward the next marker, German ones on the +90 side and allied ones on
 * the -90 side.
 */
public class PositionsManager
{
    /**
     * Offset from the marker in map units, the same for both sides.
     */
    private static final double DISTANCE = 5000.0D;

    /**
     * Built by the first getInstance call and kept for the rest of the run.
     */
    private static PositionsManager instance = null;

    /**
     * Parallel lists: entry i on each side comes from marker i and the segment to marker i+1. Each
     * list therefore has one entry fewer than the front has markers; for example, 4 markers give 3
     * positions per side.
     */
    private ArrayList<Coordinate> alliedPositions = new ArrayList<Coordinate>();
    private ArrayList<Coordinate> centralPositions = new ArrayList<Coordinate>();

    private PositionsManager() throws Exception
    {
        ArrayList<Coordinate> frontLines = FrontLineMarker.getInstance().getFrontLines();

        // The loop starts at 1 so every pass has a segment. A front of 0 or 1 markers leaves both
        // lists empty.
        for (int i = 1; i < frontLines.size(); i++)
        {
            Coordinate p1 = frontLines.get(i - 1);
            double angle = MathUtils.calcAngle(p1, frontLines.get(i));

            Coordinate central = MathUtils.calcNextCoord(p1, angle + 90, DISTANCE);
            Coordinate allied = MathUtils.calcNextCoord(p1, angle - 90, DISTANCE);
            // The height is dropped so positions sit at ground level whatever height the marker
            // carries.
            central.yPos = 0;
            allied.yPos = 0;
            centralPositions.add(central);
            alliedPositions.add(allied);
        }
    }

    public static PositionsManager getInstance() throws Exception
    {
        if (instance == null)
        {
            instance = new PositionsManager();
        }

        return instance;
    }

    /**
     * Returns a copy of the side's position nearest to the coordinate, or null if the front has
     * fewer than two markers.
     */
    public Coordinate getClosestDefinitePosition(boolean allied, Coordinate coordinate)
    {
        Coordinate closest = null;
        // This is only read after closest is set, so the starting 0 never wins a comparison.
        double shortestDistance = 0;

        for (Coordinate position : allied ? alliedPositions : centralPositions)
        {
            double distance = MathUtils.calcDist(coordinate, position);

            // Strict less-than keeps the earlier position when two distances are equal.
            if ((closest == null) || (distance < shortestDistance))
            {
                closest = position;
                shortestDistance = distance;
            }
        }

        // The clone lets a caller change the point, such as its height, without moving the stored
        // position.
        return (closest == null) ? null : closest.clone();
    }

    /**
     * Copies of the positions of the country's side strictly inside the box.
     */
    public ArrayList<Coordinate> getPositions(int country, Coordinate upperLeft, Coordinate lowerRight)
    {
        ArrayList<Coordinate> selected = new ArrayList<Coordinate>();

        for (Coordinate position : CountryConstants.isAllied(country) ? alliedPositions : centralPositions)
        {
            // The result is empty when no position of that side falls in the box or the side has
            // none.
            if (MathUtils.isInBox(upperLeft, lowerRight, position))
            {
                selected.add(position.clone());
            }
        }

        return selected;
    }
}
