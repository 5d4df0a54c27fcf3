/*
 * Plane geometry on the xPos and zPos of Coordinate, ignoring yPos. Angles are in degrees with 0
 * pointing along +Z and 90 along +X, as calcNextCoord applies them, and calcAngle and calcHeading
 * both give directions in that scheme.
 */
package rof.campaign.utils;

import rof.campaign.data.BaseEntity;
import rof.campaign.data.Coordinate;

public class MathUtils
{

    public static double calcDist(Coordinate item, Coordinate compareItem)
    {
        double xdist =  Math.abs(item.xPos - compareItem.xPos);
        double zdist =  Math.abs(item.zPos - compareItem.zPos);
        return Math.sqrt( (xdist*xdist) + (zdist*zdist) );
    }

    /**
     * atan alone yields -90 to 90, so 180 is added when the target lies at lower Z: from (0,0) to
     * X 10, Z -10, atan gives -45 and the result is 135. Results run from -90 to 270, and equal Z
     * still yields 90 or -90 through an infinite quotient.
     */
    public static double calcAngle(Coordinate coord1, Coordinate coord2)
    {
        double angle = Math.toDegrees( Math.atan( (coord2.xPos - coord1.xPos)/(coord2.zPos - coord1.zPos)));

        if (coord1.zPos > coord2.zPos )
        {
            angle = angle + 180;

            if (angle > 360)
            {
                angle = angle - 360;
            }
        }

        return angle;
    }

    /**
     * Strict comparisons mean upperLeft must hold the smaller X and Z, and a point on an edge
     * counts as outside.
     */
    public static boolean isInBox(BaseEntity item, Coordinate upperLeft, Coordinate lowerRight)
    {
        boolean isInBox = false;

        if ( (item.getPosition().xPos > upperLeft.xPos) &&
              (item.getPosition().xPos < lowerRight.xPos) &&
              (item.getPosition().zPos > upperLeft.zPos ) &&
              (item.getPosition().zPos < lowerRight.zPos ))
        {
           isInBox = true;
        }

        return isInBox;
    }

    public static Coordinate calcNextCoord(Coordinate coord1, double angle, double distance)
    {
       Coordinate nextCoord = new Coordinate();

       nextCoord.xPos = coord1.xPos + (distance * StrictMath.sin( Math.toRadians(angle)) );
       nextCoord.zPos = coord1.zPos + (distance *  StrictMath.cos( Math.toRadians(angle)) );

       return nextCoord;
    }

    /**
     * Takes atan of Z over X and picks 270 or 90 as the base by which way X runs, giving 0 to 360:
     * from (0,0) to X 10, Z -10, atan is -45 and the heading is 135, matching calcAngle for the
     * same points. Equal X still lands on 0 or 180.
     */
    public static double calcHeading(Coordinate coord1, Coordinate coord2)
    {
        double angle = Math.toDegrees( Math.atan( (coord2.zPos - coord1.zPos)/(coord2.xPos - coord1.xPos)));
        double heading = 0;

        if (coord1.xPos - coord2.xPos > 0)
        {
            heading = 270 + (angle * -1);
        }

        else
        {
            heading = 90 + (angle * -1);
        }

        return heading;
    }

    /**
     * Same strict test as the other isInBox, with the point as the last argument.
     */
    public static boolean isInBox(Coordinate upperLeft, Coordinate lowerRight, Coordinate coord)
    {
        boolean isInBox = false;

        if ( (coord.xPos > upperLeft.xPos) &&
              (coord.xPos < lowerRight.xPos) &&
              (coord.zPos > upperLeft.zPos ) &&
              (coord.zPos < lowerRight.zPos ))
        {
           isInBox = true;
        }

        return isInBox;
    }

    /**
     * Prints calcHeading for two fixed points as a quick manual check.
     */
    public static void main(String[] args)
    {
       Coordinate coord1 = new Coordinate();

       coord1.xPos = 189591.12586892786;
       coord1.yPos = 2484.8;
       coord1.zPos = 74112.81495982928;

       Coordinate coord2 = new Coordinate();
       coord2.xPos = 167628.27919836232;
       coord2.yPos = 3106;
       coord2.zPos = 77473.84673307695;

       double heading = calcHeading(coord1, coord2);
       System.out.println("Answer = " + heading);
    }
}
