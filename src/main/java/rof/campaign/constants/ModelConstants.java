/*
 * Package-private constant holding a backslash-separated model file path for one aircraft.
 */
package rof.campaign.constants;

public class ModelConstants {

	static String FOKKER_D7 = "graphics\\planes\\fokkerd7\\fokkerd7.mgm";
}
