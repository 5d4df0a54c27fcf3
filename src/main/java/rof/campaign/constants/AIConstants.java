/*
 * Integer codes 0 to 4 for a scale running from PLAYER up to ACE.
 */
package rof.campaign.constants;

public class AIConstants {
	public static int PLAYER = 0;
	public static int LOW = 1;
	public static int MEDIUM = 2;
	public static int HIGH = 3;
	public static int ACE = 4;
}
