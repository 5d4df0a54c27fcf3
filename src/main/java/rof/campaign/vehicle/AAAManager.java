/*
 * Builds anti-aircraft machine guns along the front once and serves them by area. getInstance
 * creates the singleton, then walks each consecutive pair of front-line markers, stepping from the
 * first toward the second by the configured spacing and placing a German gun on one side of the
 * line and an English gun on the other, each 2500 units off it. The guns live in one static list
 * that getAAA filters by box.
 */
package rof.campaign.vehicle;

import java.util.ArrayList;

import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.data.Orientation;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.FrontLineMarker;
import rof.campaign.utils.MathUtils;

public class AAAManager
{
    private static ArrayList<MachineGun> AAA = new ArrayList<MachineGun>();
    private static AAAManager instance = null;

    private AAAManager()
    {
        // Prevent instantiation
    }

    public static AAAManager getInstance() throws Exception
    {
        if (instance == null)
        {
            instance = new AAAManager();
            // instance is assigned before generation runs, so if generation throws, later calls
            // return the singleton without retrying and the list keeps whatever was added.
            generateAAAEmplacements();
        }

        return instance;
    }

    /**
     * Appends to AAA on every call, so calling it again after getInstance adds a second full set.
     */
    public static void generateAAAEmplacements() throws Exception
    {
        ArrayList<Coordinate> frontLines =  FrontLineMarker.getInstance().getFrontLines();

        for (int i = 1; i < frontLines.size(); i++)
        {
            Coordinate p1 = frontLines.get(i-1).clone();
            Coordinate p2 = frontLines.get(i).clone();

            double totalDistance = MathUtils.calcDist(p1, p2);

            // Guns go at the segment start and at each step while more than one spacing remains:
            // with a 2500 segment and 1000 spacing, pairs sit at 0 and 1000 and the loop stops
            // with 500 left. A segment no longer than the spacing gets none.
            while (totalDistance > ConfigManager.getInstance().getMGSpacing())
            {
                createGerman(p1, p2);
                createAllied(p1, p2);

                if (totalDistance >  ConfigManager.getInstance().getMGSpacing())
                {
                    // Calculate the next position
                    double angle = MathUtils.calcAngle(p1, p2);
                    p1 = MathUtils.calcNextCoord(p1, angle,  ConfigManager.getInstance().getMGSpacing());
                    totalDistance = MathUtils.calcDist(p1, p2);
                }
            }
        }
    }

    private static void createGerman(Coordinate p1, Coordinate p2) throws Exception
    {
        MachineGun germanAAAMG = new MachineGun(CountryConstants.GERMANY);
        // Adding 90 to the segment direction puts this gun to one side: for a segment running
        // along +Z (angle 0), it sits 2500 units toward +X.
        double angle = MathUtils.calcAngle(p1, p2) + 90;

        if (angle > 360)
        {
            angle = angle - 360;
        }

        Coordinate position = MathUtils.calcNextCoord(p1, angle, 2500);
        position.yPos = 0;
        germanAAAMG.setPosition(position);

        // The orientation is not wrapped, so a segment heading of 45 gives -45.
        double heading = MathUtils.calcHeading(p1, p2) - 90;
        Orientation orient = new Orientation();
        orient.setyOri(heading);
        germanAAAMG.setOrientation(orient);
        AAA.add(germanAAAMG);

    }

    private static void createAllied(Coordinate p1, Coordinate p2) throws Exception
    {
        MachineGun alliedAAAMG = new MachineGun(CountryConstants.ENGLAND);
        // Subtracting 90 puts this gun opposite the German one: for a segment along +Z, it sits
        // 2500 units toward -X.
        double angle = MathUtils.calcAngle(p1, p2) - 90;

        if (angle < 0)
        {
            angle = angle + 360;
        }

        Coordinate position = MathUtils.calcNextCoord(p1, angle, 2500);
        position.yPos = 0;
        alliedAAAMG.setPosition(position);

        double heading = MathUtils.calcHeading(p1, p2);
        // Allied guns use a fixed heading
        heading = 90;
        Orientation orient = new Orientation();
        orient.setyOri(heading);
        alliedAAAMG.setOrientation(orient);
        AAA.add(alliedAAAMG);

    }

    /**
     * Returns the stored gun objects in creation order and stops once maximum are found. A maximum
     * of zero or less is never reached, so every gun in the box is returned.
     */
    public ArrayList<MachineGun> getAAA(Coordinate upperLeft, Coordinate lowerRight, int maximum) throws Exception
    {
        ArrayList<MachineGun> selectedAAA = new ArrayList<MachineGun>();
        int numSelected = 0;

        for (int i = 0; i < AAA.size(); i++)
        {
            Coordinate AAAPosition = AAA.get(i).getPosition();

            if ( MathUtils.isInBox(upperLeft, lowerRight, AAAPosition) )
            {
                selectedAAA.add(AAA.get(i));
                numSelected++;

                if (numSelected == maximum)
                {
                    break;
                }
            }
        }

        return selectedAAA;
    }

    public static void main(String[] args)
    {
        try
        {
            AAAManager.getInstance();
        }

        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }
}
