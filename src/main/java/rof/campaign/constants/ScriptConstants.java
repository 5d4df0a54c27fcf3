/*
 * Package-private constant holding a backslash-separated script file path for one aircraft.
 */
package rof.campaign.constants;

public class ScriptConstants {

	static String FOKKER_D7 = "LuaScripts\\WorldObjects\\fokkerd7.txt";
}
