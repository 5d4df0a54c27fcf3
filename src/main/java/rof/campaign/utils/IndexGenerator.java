/*
 * Hands out increasing integers from one static counter: the first call returns 8001, the next
 * 8002, and so on.
 */
package rof.campaign.utils;

public class IndexGenerator
{
    private static IndexGenerator instance = new IndexGenerator();
    private static int index = 8000;

    private IndexGenerator()
    {
        // Prevent instantiation
    }

    public static IndexGenerator getInstance()
    {
        return instance;
    }

    public int getNextIndex()
    {
        index++;
        return index;
    }
 }
