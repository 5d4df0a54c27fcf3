/*
 * Loads front-line markers from an input file once and answers position queries against them.
 * getInstance runs read on first use; read scans for MCU_Icon blocks, readMarker parses each
 * block's Index, XPos and ZPos, and the markers end up in the static frontLines list sorted by
 * Index. getClosestPosition and getClosestPositions search that list by straight-line distance,
 * calcFrontLinePosition picks a random point near the segment beside a source position, and dump
 * writes the markers back out as icons. Every query works on the shared static list, which holds
 * nothing until a load has completed.
 */
package rof.campaign.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import rof.campaign.data.Coordinate;
import rof.campaign.data.McuIconEntity;
import rof.campaign.io.IOConstants;

public class FrontLineMarker
{
    /**
     * Shared by all callers and handed out by reference from getFrontLines, so a caller that
     * modifies the returned list changes what every query sees.
     */
    private static ArrayList<Coordinate> frontLines = new ArrayList<Coordinate>();
    private static FrontLineMarker instance = null;

    private FrontLineMarker()
    {
        // prevent instantiation;
    }

    /**
     * The file is read until a call succeeds, from Data/Input under the working directory; later
     * calls reuse the loaded list.
     */
    public static FrontLineMarker getInstance() throws Exception
    {
        if (instance == null)
        {
            String frontFile = System.getProperty("user.dir") + "/Data/Input/FrontLines.RoFCampaign";
            read(frontFile);
            instance = new FrontLineMarker();
        }

        return instance;
    }

    /**
     * Positions follow the sorted order built by read, not the Index values in the file; a
     * position outside the list makes ArrayList throw IndexOutOfBoundsException.
     */
    public Coordinate get(int index) throws Exception
    {
        return frontLines.get(index);
    }

    public ArrayList<Coordinate> getFrontLines() throws Exception
    {
        return frontLines;
    }

    /**
     * The file must contain a line with "end of file", because reaching the end of the stream
     * first throws. Markers are gathered in a TreeMap and copied into frontLines only after the
     * scan finishes, so a file that fails partway adds nothing to the list.
     */
    private static void read(String filename) throws Exception
    {
        try (BufferedReader reader = new BufferedReader(new FileReader(filename)))
        {
            TreeMap<Integer, Coordinate> markerMap = new TreeMap<Integer, Coordinate>();


            boolean stop = false;

            while (stop == false)
            {
                String line = reader.readLine();

                if (line == null )
                {
                    throw new Exception("Bad plane designation");
                }

                line = line.trim();

                // Matching uses contains on the trimmed line, so any line holding this text ends
                // the scan and MCU_Icon blocks after it are ignored.
                if (line.contains("end of file"))
                {
                    stop = true;
                }

                else if (line.contains("MCU_Icon"))
                {
                    readMarker(reader, markerMap);
                }
            }

            // TreeMap keys iterate in ascending order, so blocks with Index 7, 3 and 5 become list
            // positions 0, 1 and 2 holding markers 3, 5 and 7.
            Iterator<Integer> iter = markerMap.keySet().iterator();

            while (iter.hasNext())
            {
                frontLines.add( markerMap.get(iter.next()) );
            }

        }

        catch (IOException e)
        {
            // Only I/O failures are printed here before being rethrown; the format exceptions
            // thrown above pass through without a trace.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads the block after an MCU_Icon line and stores its marker under its Index. A later block
     * with the same Index replaces the earlier one, and a block with no Index line is stored under
     * -1, so it sorts first; yPos is always 0.
     */
    private static void readMarker(BufferedReader reader,
                                   TreeMap<Integer, Coordinate> markerMap)
                                   throws Exception
    {
        Coordinate marker = new Coordinate();
        marker.yPos = 0;
        int index = -1;

        // Skips to the opening brace; if the stream ends first, readLine returns null and the
        // contains call throws a NullPointerException.
        while (reader.readLine().contains("{") == false){}

        boolean stop = false;

        while (stop == false)
        {
            String line = reader.readLine();

            if (line == null)
            {
                throw new Exception("Bad frontlines file");
            }

            line = line.trim();

            // The first line containing a closing brace ends the block, leaving the following
            // lines for read to scan.
            if (line.contains("}"))
            {
                stop = true;
            }

            else if (line.contains(IOConstants.INDEX) )
            {
                // The checks run in order, so a line matching INDEX is never tested for the
                // position keys.
                index = Parsers.getInt(line);
            }

            else if (line.contains(IOConstants.XPOS))
            {
                marker.xPos = Parsers.getDouble(line);
            }

            else if ( line.contains(IOConstants.ZPOS))
            {
                marker.zPos  = Parsers.getDouble(line);
            }

        }

        markerMap.put(index, marker);
    }

    /**
     * Linear scan in which the first marker seeds the best distance and only a strictly smaller
     * distance replaces it, so ties keep the lower position; an empty list returns -1.
     */
    public int getClosestPosition(Coordinate source)  throws Exception
    {
        int retIndex = -1;
        double shortestDistance = 1e10;

        for (int i = 0; i < frontLines.size(); i++)
        {
            if (retIndex == -1)
            {
                retIndex = i;
                shortestDistance = MathUtils.calcDist(source, frontLines.get(i));
            }

            else
            {
                Coordinate frontLineCoord = frontLines.get(i);
                double distance = MathUtils.calcDist(source, frontLineCoord);

                if (distance < shortestDistance)
                {
                    retIndex = i;
                    shortestDistance = distance;
                }
            }
        }

        return retIndex;
    }

    /**
     * Returns matching positions in ascending order, with radius inclusive, and prints each match
     * to standard output; no match gives an empty list.
     */
    public ArrayList<Integer> getClosestPositions(Coordinate source, double radius)  throws Exception
    {
        ArrayList<Integer> nearIndices = new ArrayList<Integer>();

        for (int i = 0; i < frontLines.size(); i++)
        {
            Coordinate frontLineCoord = frontLines.get(i);
            double distance = MathUtils.calcDist(source, frontLineCoord);

            if (distance <= radius)
            {
                nearIndices.add(i);
                System.out.println("Front coord: " + frontLineCoord.xPos + "  " + frontLineCoord.zPos + "  " + distance);
            }
        }

        return nearIndices;
    }

    /**
     * Needs at least two markers. Markers are expected to run with xPos decreasing, so the loop
     * stops at the first marker whose xPos is not above the source, or at the last marker, and
     * the marker before it is the northern end.
     */
    public Coordinate calcFrontLinePosition(Coordinate source) throws Exception
    {
        Coordinate straightToFrontCoords = source.clone();

        // North of the X coordinate we should head to
        Coordinate northCoord = frontLines.get(0);

        // South of the X coordinate we should head to
        Coordinate southCoord = frontLines.get(1);

        // Find the front line segment that brackets the source X coordinate, or the last segment
        for ( int i = 1; i < frontLines.size(); i++)
        {
            southCoord = frontLines.get(i);

            // The size check keeps the last pair as the fallback, so a source whose xPos is below
            // every marker's still uses the final segment.
            if ( southCoord.xPos > source.xPos && i < frontLines.size() - 1 )
            {
                northCoord = southCoord;
            }

            else
            {
                // We found the northCoord and southCoord
                // Break out of the loop
                break;
            }
        }

        straightToFrontCoords.xPos = source.xPos;
        // Interpolates Z at the source's X along the chosen segment: with north at X 10000, Z
        // 5000, south at X 6000, Z 9000 and source X 8000, ratio is 0.5 and Z becomes 7000. A
        // source outside the segment's X range gives a ratio outside 0 to 1 and extrapolates.
        double ratio = (northCoord.xPos - source.xPos)/(northCoord.xPos - southCoord.xPos);
        straightToFrontCoords.zPos =  northCoord.zPos + ( (southCoord.zPos - northCoord.zPos)*ratio);

        // Introduce some randomness by either heading north or south along the front
        int directionRoll = RandomNumberGenerator.getRandom(100);
        // getRandom(100) returns 0 to 99, so each end is chosen half the time.
        Coordinate towards = northCoord;

        if (directionRoll < 50)
        {
            towards = southCoord;
        }

        double angle =  MathUtils.calcAngle(straightToFrontCoords, towards);
        // The point moves 0 to 19999 units from the interpolated position toward the chosen
        // marker.
        double distance = RandomNumberGenerator.getRandom(20000);

        return MathUtils.calcNextCoord(straightToFrontCoords, angle, distance);
    }

    /**
     * Writes one icon per marker, named by its position in the sorted list, to
     * Data/Report/FrontLine.mission, replacing any existing file.
     */
    public void dump() throws Exception
    {
        String dir = System.getProperty("user.dir");
        String filename = dir + "/Data/Report/FrontLine.mission";
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filename)))
        {
            for (int i = 0; i < frontLines.size(); i++ )
            {
                Coordinate coord = frontLines.get(i);
                McuIconEntity icon = new McuIconEntity("Front Marker " + i);
                icon.setPosition(coord.clone());
                icon.write(writer);
            }

            writer.flush();
        }
    }

    /**
     * Loads the markers and writes the report file; any failure prints only its message.
     */
    public static void main(String[] args)
    {
        try
        {
           FrontLineMarker.getInstance().dump();
        }

        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }
}
