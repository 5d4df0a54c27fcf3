/*
 * Holds the campaign generator's settings as text in one static map keyed by the public key
 * constants. The first getInstance call fills the map with built-in defaults, then reads the base
 * config file under Data/Input, then the optional user file under Data/User, so each later source
 * overrides the earlier one key by key. Callers read values through getParam or the typed getters,
 * which parse the stored text into ints on each call, and change them with setParam. write saves
 * the whole map to the user file, so those values take precedence the next time the settings are
 * loaded.
 */
package rof.campaign.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;

public class ConfigManager {
	/**
	 * Each key constant is both the map key and the text that readFile searches for in a config
	 * line, so renaming one changes which file lines are recognized and what write saves.
	 */
	public static final String ChalkboardFontKey = "ChalkboardFont";
	public static final String PilotFontKey = "PilotFont";
	public static final String MissionDescriptionFontKey = "MissionDescriptionFont";
	public static final String ChalkboardFontSizeKey = "ChalkboardFontSize";
	public static final String PilotFontSizeKey = "PilotFontSize";
	public static final String MissionDescriptionFontSizeKey = "MissionDescriptionFontSize";
	public static final String BaseAlliedFlightsKey = "BaseAlliedFlights";
	public static final String BaseCentralFlightsKey = "BaseCentralFlights";
	public static final String RandomAlliedFlightsKey = "RandomAlliedFlights";
	public static final String RandomCentralFlightsKey = "RandomCentralFlights";
	public static final String OppositionOddsKey = "OppositionOdds";
	public static final String NoAlliedFlightsKey = "NoAlliedFlights";
	public static final String NoCentralFlightsKey = "NoCentralFlights";
	public static final String MGSpacingKey = "MGSpacing";
	public static final String UseMGsKey = "UseMGs";
	public static final String UseScrambleKey = "UseScramble";
	public static final String UseBalloonKey = "UseBalloon";
	public static final String MaxAlliedPlaneTypesKey = "MaxAlliedPlaneTypes";
	public static final String MaxCentralPlaneTypesKey = "MaxCentralPlaneTypes";
	public static final String MaxAlliedPlanesKey = "MaxAlliedPlanes";
	public static final String MaxCentralPlanesKey = "MaxCentralPlanes";
	public static final String MaxAlliedGroundObjectsKey = "MaxAlliedGroundObjects";
	public static final String MaxCentralGroundObjectsKey = "MaxCentralGroundObjects";
	public static final String CentralOffensiveMissionKey = "CentralOffensiveMission";
	public static final String CentralInterceptMissionKey = "CentralInterceptMission";
	public static final String CentralEscortMissionKey = "CentralEscortMission";
	public static final String CentralBalloonBustMissionKey = "CentralBalloonBustMission";
	public static final String CentralBalloonDefenseMissionKey = "CentralBalloonDefenseMission";
	public static final String CentralGroundAttackMissionKey = "CentralGroundAttackMission";
	public static final String AlliedOffensiveMissionKey = "AlliedOffensiveMission";
	public static final String AlliedInterceptMissionKey = "AlliedInterceptMission";
	public static final String AlliedEscortMissionKey = "AlliedEscortMission";
	public static final String AlliedBalloonBustMissionKey = "AlliedBalloonBustMission";
	public static final String AlliedBalloonDefenseMissionKey = "AlliedBalloonDefenseMission";
	public static final String AlliedGroundAttackMissionKey = "AlliedGroundAttackMission";
	public static final String MaxOffensiveLengthKey = "MaxOffensiveLength";
	public static final String AllowAirStartsKey = "AllowAirStarts";
	public static final String DistanceFromObjectiveKey = "DistanceFromObjective";
	/**
	 * Values stay as the text that was read or set, and numeric parsing waits for the getters, so
	 * an invalid number in a file only surfaces when its getter runs.
	 */
	private static HashMap<String, String> configMap = new HashMap<String, String>();
	private static ConfigManager instance = null;
	/**
	 * Private, so outside this class a manager can only be obtained through getInstance, which
	 * loads the map before handing it out.
	 */
	private ConfigManager(){		
	}
	/**
	 * The first call loads the defaults and both files, and later calls return the same instance
	 * without rereading. The instance is assigned after loading, so if read() throws, the next
	 * call loads again.
	 */
	public static ConfigManager getInstance() throws Exception{	
		if(instance == null){
			ConfigManager manager = new ConfigManager();
			manager.initialize();
			manager.read();
			instance = manager;
		}
		return instance;
	}
	/**
	 * Puts a default for every key constant, so each getter has a value even when neither file
	 * mentions its key. Calling it again resets all of these keys to their defaults, discarding
	 * values read from files or set through setParam.
	 */
	public void initialize(){	
		configMap.put(ChalkboardFontSizeKey,"30");
		configMap.put(PilotFontSizeKey,"22");
		configMap.put(MissionDescriptionFontSizeKey,"12");
		configMap.put(ChalkboardFontKey,"Freestyle Script");
		configMap.put(PilotFontKey,"Serif");
		configMap.put(MissionDescriptionFontKey,"Serif");		
		configMap.put(OppositionOddsKey,"75");
		configMap.put(NoAlliedFlightsKey,"0");
		configMap.put(NoCentralFlightsKey,"0");
		configMap.put(MGSpacingKey,"2500");
		configMap.put(UseMGsKey,"0");
		configMap.put(UseScrambleKey,"0");
		configMap.put(UseBalloonKey,"1");
		configMap.put(BaseAlliedFlightsKey,"5");
		configMap.put(BaseCentralFlightsKey,"4");
		configMap.put(RandomAlliedFlightsKey,"3");
		configMap.put(RandomCentralFlightsKey,"2");
		configMap.put(MaxAlliedPlaneTypesKey,"3");
		configMap.put(MaxCentralPlaneTypesKey,"3");
		configMap.put(MaxAlliedPlanesKey,"15");
		configMap.put(MaxCentralPlanesKey,"15");
		configMap.put(MaxAlliedGroundObjectsKey,"20");
		configMap.put(MaxCentralGroundObjectsKey,"20");
		configMap.put(CentralOffensiveMissionKey,"10");
		configMap.put(CentralInterceptMissionKey,"10");
		configMap.put(CentralEscortMissionKey,"10");
		configMap.put(CentralBalloonBustMissionKey,"5");
		configMap.put(CentralBalloonDefenseMissionKey,"5");
		configMap.put(CentralGroundAttackMissionKey,"0");
		configMap.put(AlliedOffensiveMissionKey,"20");
		configMap.put(AlliedInterceptMissionKey,"10");
		configMap.put(AlliedEscortMissionKey,"10");
		configMap.put(AlliedBalloonBustMissionKey,"5");
		configMap.put(AlliedBalloonDefenseMissionKey,"5");
		configMap.put( AlliedGroundAttackMissionKey,"5");
		configMap.put( MaxOffensiveLengthKey, "35");
		configMap.put( AllowAirStartsKey, "0");
		configMap.put( DistanceFromObjectiveKey, "10");
	}
	/**
	 * Saves every entry of the map, defaults included, to the user file and replaces its previous
	 * contents. Keys added through setParam are saved too, though readFile ignores them on the
	 * next load. Entries come out in HashMap iteration order, which is unspecified.
	 */
	public void write() throws Exception{
		String dir = System.getProperty("user.dir");
		// "/" separators are appended to the working directory; Java accepts them on Windows too.
		String userfilename = dir + "/Data/User/"+"RofCampaignUser.config";
		File userFile = new File(userfilename);
		// FileWriter throws FileNotFoundException when the Data/User directory does not exist;
		// nothing here creates it.
		BufferedWriter writer = new BufferedWriter(new FileWriter(userFile));
		for(Iterator<String> keys = configMap.keySet().iterator();keys.hasNext();){
			String key = keys.next();
			String val = configMap.get(key);
			// Each line carries the key name, e.g. "PilotFontSize = 22;" for the default, so
			// readFile's substring match recognizes it on the next load.
			writer.write(key + " = " + val + ";");
			writer.newLine();
		}
		writer.flush();
		writer.close();
	}
	/**
	 * The base file is read first and the user file second, so a key set in both ends with the
	 * user value. The base file is required: FileReader throws FileNotFoundException when it is
	 * missing, and that propagates out of getInstance. The user file is skipped when absent.
	 */
	public void read() throws Exception{
		// Both paths hang off the JVM working directory, so the program has to start from the
		// folder that contains Data.
		String dir = System.getProperty("user.dir");
		String filename = dir + "/Data/Input/"+"RofCampaign.config";
		File baseFile = new File(filename);
		readFile(baseFile);
		String userfilename = dir + "/Data/User/"+"RofCampaignUser.config";
		File userFile = new File(userfilename);
		if(userFile.exists() == true){
			readFile(userFile);
		}		
	}
	/**
	 * Scans the file line by line. For a line that contains a known key name anywhere, it replaces
	 * that key's value with what Parsers.getVal returns for the line. Lines naming no key are
	 * ignored, and if a key appears on several lines the last one wins. Keys the file never
	 * mentions keep their current value.
	 */
	private void readFile(File configFileToRead) throws Exception{
		BufferedReader reader = new BufferedReader(new FileReader(configFileToRead));
		String line = "";		
		while( (line = reader.readLine())!=null){
			line = line.trim();
			// The chain stops at the first key found in the line, so test order matters. Each
			// font-size key is tested before its font key because "ChalkboardFontSize" contains
			// "ChalkboardFont". The line "ChalkboardFontSize = 30;" therefore sets the size; with
			// the font test first, it would overwrite ChalkboardFont instead. A new key whose name
			// contains an existing key's name must go above that key.
			if (line.contains(ChalkboardFontSizeKey)){			
				configMap.put(ChalkboardFontSizeKey,Parsers.getVal(line));
			}else if(line.contains(PilotFontSizeKey)){
				configMap.put(PilotFontSizeKey,Parsers.getVal(line));
			}else if(line.contains(MissionDescriptionFontSizeKey)){
				configMap.put(MissionDescriptionFontSizeKey, Parsers.getVal(line));
			}else if(line.contains(ChalkboardFontKey)){			
				configMap.put(ChalkboardFontKey,Parsers.getVal(line));
			}else if(line.contains(PilotFontKey)){
				configMap.put(PilotFontKey,Parsers.getVal(line));
			}else if(line.contains(MissionDescriptionFontKey)){
				configMap.put(MissionDescriptionFontKey, Parsers.getVal(line));
			}else if(line.contains(OppositionOddsKey)){
				configMap.put(OppositionOddsKey, Parsers.getVal(line));
			}else if(line.contains(NoAlliedFlightsKey)){
				configMap.put(NoAlliedFlightsKey,Parsers.getVal(line));
			}else if(line.contains(NoCentralFlightsKey)){
				configMap.put(NoCentralFlightsKey,Parsers.getVal(line));
			}else if(line.contains(MGSpacingKey)){
				configMap.put(MGSpacingKey,Parsers.getVal(line));
			}else if(line.contains(UseMGsKey)){
				configMap.put(UseMGsKey,Parsers.getVal(line));
			}else if(line.contains(UseScrambleKey)){
				configMap.put(UseScrambleKey,Parsers.getVal(line));
			}else if(line.contains(UseBalloonKey)){
				configMap.put(UseBalloonKey,Parsers.getVal(line));
			}else if(line.contains(BaseAlliedFlightsKey)){
				configMap.put(BaseAlliedFlightsKey,Parsers.getVal(line));
			}else if(line.contains(BaseCentralFlightsKey)){
				configMap.put(BaseCentralFlightsKey,Parsers.getVal(line));
			}else if(line.contains(RandomAlliedFlightsKey)){
				configMap.put(RandomAlliedFlightsKey,Parsers.getVal(line));
			}else if(line.contains(RandomCentralFlightsKey)){
				configMap.put(RandomCentralFlightsKey,Parsers.getVal(line));
			}else if(line.contains(MaxAlliedPlaneTypesKey)){
				configMap.put(MaxAlliedPlaneTypesKey,Parsers.getVal(line));
			}else if(line.contains(MaxCentralPlaneTypesKey)){
				configMap.put(MaxCentralPlaneTypesKey,Parsers.getVal(line));
			}else if(line.contains(RandomCentralFlightsKey)){
				configMap.put(RandomCentralFlightsKey,Parsers.getVal(line));
			}else if(line.contains(MaxAlliedPlanesKey)){
				configMap.put(MaxAlliedPlanesKey, Parsers.getVal(line));
			}else if(line.contains(MaxCentralPlanesKey)){
				configMap.put(MaxCentralPlanesKey, Parsers.getVal(line));
			}else if(line.contains(MaxAlliedGroundObjectsKey)){
				configMap.put(MaxAlliedGroundObjectsKey, Parsers.getVal(line));
			}else if(line.contains(MaxCentralGroundObjectsKey)){
				configMap.put(MaxCentralGroundObjectsKey, Parsers.getVal(line));
			}else if(line.contains(CentralOffensiveMissionKey)){
				configMap.put(CentralOffensiveMissionKey, Parsers.getVal(line));
			}else if(line.contains(CentralInterceptMissionKey)){
				configMap.put(CentralInterceptMissionKey,Parsers.getVal(line));
			}else if(line.contains(CentralEscortMissionKey)){
				configMap.put(CentralEscortMissionKey,Parsers.getVal(line));
			}else if(line.contains(CentralBalloonBustMissionKey)){
				configMap.put(CentralBalloonBustMissionKey,Parsers.getVal(line));
			}else if(line.contains(CentralBalloonDefenseMissionKey)){
				configMap.put(CentralBalloonDefenseMissionKey, Parsers.getVal(line));
			}else if(line.contains(CentralGroundAttackMissionKey)){
				configMap.put(CentralGroundAttackMissionKey,Parsers.getVal(line));
			}else if(line.contains(AlliedOffensiveMissionKey)){
				configMap.put(AlliedOffensiveMissionKey,Parsers.getVal(line));
			}else if(line.contains(AlliedInterceptMissionKey)){
				configMap.put(AlliedInterceptMissionKey,Parsers.getVal(line));
			}else if(line.contains(AlliedEscortMissionKey)){
				configMap.put(AlliedEscortMissionKey,Parsers.getVal(line));
			}else if(line.contains(AlliedBalloonBustMissionKey)){
				configMap.put(AlliedBalloonBustMissionKey,Parsers.getVal(line));
			}else if(line.contains(AlliedBalloonDefenseMissionKey)){
				configMap.put(AlliedBalloonDefenseMissionKey, Parsers.getVal(line));
			}else if(line.contains(AlliedGroundAttackMissionKey)){
				configMap.put(AlliedGroundAttackMissionKey,Parsers.getVal(line));
			}else if(line.contains(MaxOffensiveLengthKey)){
				configMap.put(MaxOffensiveLengthKey,Parsers.getVal(line));
			}else if(line.contains(AllowAirStartsKey)){
				configMap.put(AllowAirStartsKey,Parsers.getVal(line));
			}else if(line.contains(DistanceFromObjectiveKey)){
				configMap.put(DistanceFromObjectiveKey,Parsers.getVal(line));
			}
		}
		reader.close();
	}
  /**
   * Returns the stored text for any key, including ones added by setParam. For a key not in the
   * map, get returns null and the toString call throws NullPointerException.
   */
  public String getParam(String key){  
		return configMap.get(key).toString();
	}
  /**
   * Changes only the in-memory value, which every caller sees at once because the map is static,
   * and it persists only if write runs afterwards. Nothing checks that a key read as an int gets
   * numeric text, so a bad value surfaces as NumberFormatException in the matching getter.
   */
  public void setParam(String key, String val){
 		configMap.put(key, val);
  }
  public String getChalkboardFont(){
  	return configMap.get(ChalkboardFontKey);
  }
  public String getPilotFont(){
  	return configMap.get(PilotFontKey);
  }
  public String getMissionDescriptionFont(){
  	return configMap.get(MissionDescriptionFontKey);
  }
  /**
   * Each int getter parses the stored text on every call with new Integer(String), which accepts
   * only an optional sign and decimal digits, then unboxes it; text such as "5;" or " 5" throws
   * NumberFormatException.
   */
  public int getBaseAlliedFlights(){
  	return new Integer(configMap.get(BaseAlliedFlightsKey));
  }
  public int getBaseCentralFlights(){
  	return new Integer(configMap.get(BaseCentralFlightsKey));
  }
	/**
	 * OppositionOdds defaults to 75 and is returned unchecked, so nothing here keeps it within any
	 * range.
	 */
	public int getOppositionOdds(){
		return new Integer(configMap.get(OppositionOddsKey));
	}
	public int getNoAlliedFlights(){
		return new Integer(configMap.get(NoAlliedFlightsKey));
	}
	public int getNoCentralFlights(){
		return new Integer(configMap.get(NoCentralFlightsKey));
	}
	public int getMGSpacing(){
		return new Integer(configMap.get(MGSpacingKey));
	}
	/**
	 * UseMGs, UseScramble, UseBalloon and AllowAirStarts default to 0 or 1, but any integer from
	 * the file or setParam is returned as is.
	 */
	public int getUseMGs(){
		return new Integer(configMap.get(UseMGsKey));
	}
	public int getUseScramble(){
		return new Integer(configMap.get(UseScrambleKey));
	}
	public int getUseBalloon(){
		return new Integer(configMap.get(UseBalloonKey));
	}	
	public int getRandomAlliedFlights(){
		return new Integer(configMap.get(RandomAlliedFlightsKey));
	}
	public int getRandomCentralFlights(){
		return new Integer(configMap.get(RandomCentralFlightsKey));
	}
	public int getMaxAlliedPlaneTypes(){
		return new Integer(configMap.get(MaxAlliedPlaneTypesKey));
	}
	public int getMaxCentralPlaneTypes(){
		return new Integer(configMap.get(MaxCentralPlaneTypesKey));
	}
	public int getMaxAlliedPlanes(){
		return new Integer(configMap.get(MaxAlliedPlanesKey));
	}
	public int getMaxCentralPlanes(){
		return new Integer(configMap.get(MaxCentralPlanesKey));
	}
	public int getMaxAlliedGroundObjects(){
		return new Integer(configMap.get(MaxAlliedGroundObjectsKey));
	}
	public int getMaxCentralGroundObjects(){
		return new Integer(configMap.get(MaxCentralGroundObjectsKey));
	}
	/**
	 * The six Central mission defaults sum to 40 (10+10+10+5+5+0) and the six Allied ones to 55
	 * (20+10+10+5+5+5); nothing here requires any particular total.
	 */
	public int getCentralOffensiveMission(){
		return new Integer(configMap.get(CentralOffensiveMissionKey));
	}
	public int getCentralInterceptMission(){
		return new Integer(configMap.get(CentralInterceptMissionKey));
	}
	public int getCentralEscortMission(){
		return new Integer(configMap.get(CentralEscortMissionKey));
	}
	public int getCentralBalloonBustMission(){
		return new Integer(configMap.get(CentralBalloonBustMissionKey));
	}
	public int getCentralBalloonDefenseMission(){
		return new Integer(configMap.get(CentralBalloonDefenseMissionKey));
	}
	public int getCentralGroundAttackMission(){
		return new Integer(configMap.get(CentralGroundAttackMissionKey));
	}
	public int getAlliedOffensiveMission(){
		return new Integer(configMap.get(AlliedOffensiveMissionKey));
	}
	public int getAlliedInterceptMission(){
		return new Integer(configMap.get(AlliedInterceptMissionKey));
	}
	public int getAlliedEscortMission(){
		return new Integer(configMap.get(AlliedEscortMissionKey));
	}
	public int getAlliedBalloonBustMission(){
		return new Integer(configMap.get(AlliedBalloonBustMissionKey));
	}
	public int getAlliedBalloonDefenseMission(){
		return new Integer(configMap.get(AlliedBalloonDefenseMissionKey));
	}
	public int getAlliedGroundAttackMission(){
		return new Integer(configMap.get(AlliedGroundAttackMissionKey));
	}
	public int getMaxOffensiveLength(){
		return new Integer(configMap.get(MaxOffensiveLengthKey));
	}	
	public int getAllowAirStarts(){
		return new Integer(configMap.get(AllowAirStartsKey));
	}	
	public int getDistanceFromObjective(){
		return new Integer(configMap.get(DistanceFromObjectiveKey));
	}	
	/**
	 * Font sizes parse like the other ints, so a size in a file must be a whole number; "12.5"
	 * throws NumberFormatException.
	 */
	public int getChalkboardFontSize(){
		return new Integer(configMap.get(ChalkboardFontSizeKey));
	}
	public int getPilotFontSize(){
		return new Integer(configMap.get(PilotFontSizeKey));
	}
	public int getMissionDescriptionFontSize(){
		return new Integer(configMap.get(MissionDescriptionFontSizeKey));
	}
}
