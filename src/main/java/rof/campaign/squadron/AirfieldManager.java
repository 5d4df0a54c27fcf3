package rof.campaign.squadron;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeMap;

import rof.campaign.data.Coordinate;
import rof.campaign.io.GroundObjectsFile;
import rof.campaign.utils.MathUtils;

/**
 * This class manages all available airfields of the mission campaign. 
 * It exists as a singleton, and is first initialized with the airfields
 * read by GroundObjectsFile.
 * <br><br>
 * Throughout the class, Maps are used with the name of the airfield as the key. 
 * <br><br>
 * Methods in the class can be used to retrieve specific airfields by name,
 * search for the few closest airfields, and write data files of all the airfields.
 */
public class AirfieldManager
{
/**
 * These maps are static, so every instance shares them. Keys are airfield names, and a second
 * field with the same name replaces the first.
 */
private static TreeMap<String, Airfield> alliedFields = new TreeMap<String, Airfield>();
private static TreeMap<String, Airfield> centralFields = new TreeMap<String, Airfield>();

private static AirfieldManager instance = null;

private AirfieldManager()
{
}

/**
  * Returns instance of AirfieldManager. First use of getInstance() will initialize from a data file.
  * <br><br>
  * As a singleton, getInstance() will only 
  * initialize the class the first time it is called from another class. After that,
  * it simply provides a handle to the already existing instance.
  * @return
  * 	 AirfieldManager instance
  * @throws Exception
  */
public static AirfieldManager getInstance() throws Exception
{
if(instance == null)
{
	AirfieldManager manager = new AirfieldManager();
	// Loading runs until a call succeeds. Later calls return the same instance without
	// rereading.
	manager.configure();
	instance = manager;
}
return instance;
}


private void configure() throws Exception
{
ArrayList<Airfield> fields = GroundObjectsFile.readAirfields();

	for(Airfield field : fields)
	{
		addField(field);
	}
}

/**
 * AirfieldManager maintains instances of Allied and Central airfields in two separate Maps.
 * Each map uses airfield name as key, improving search efficiency when a specific airfield needs
 * to be retrieved. 
 * @param field
 * 	  One airfield to add to either Central or Allied map.
 * @throws Exception
 */
public void addField(Airfield field) throws Exception
{
if(field.isAllied())
{
alliedFields.put(field.getName(), field);
}
else
{
centralFields.put(field.getName(), field);
}
}

/**
 * Returns a clone of the airfield with airfieldName. If no airfield has that name,
 * the name with " 1" appended is tried.
 * @param airfieldName
 * 	  The name of the airfield to be retrieved.
 * @return
 * 	  A clone of the airfield
 * @throws Exception
 */
public Airfield getAirfield(String airfieldName) throws Exception
{
Airfield airfield = null;

// Allied fields are checked before central ones. When the exact name is absent, the name plus " 1"
// is tried, so "X" can resolve to "X 1".
if(alliedFields.containsKey(airfieldName))
{
	airfield = alliedFields.get(airfieldName);
}
else if(centralFields.containsKey(airfieldName))
{
	airfield = centralFields.get(airfieldName);
}
else
{
	String largeAirfieldName = airfieldName + " 1";
	
	if(alliedFields.containsKey(largeAirfieldName))
	{
		airfield = alliedFields.get(largeAirfieldName);
	}
	else if(centralFields.containsKey(largeAirfieldName))
	{
		airfield = centralFields.get(largeAirfieldName);
	}
	else
	{
	throw new Exception("Airfield " + airfieldName + "not listed in airfield map");
	}
}

// The stored entry stays in the map; callers get airfield.clone() instead.
return airfield.clone();
}


/**
 * Find the x number of Allied fields closest to the given coord.
 * @param coord
 * @param numFields
 * @return
 * 	a list of the closest airfields
 * @throws Exception
 */
public ArrayList<Airfield> findClosestAlliedAirfields(Coordinate coord, int numFields) throws Exception
{
// The default search starts at a radius of 50000.
double radius = 50000.00;
return findClosestAlliedAirfields(coord, numFields, radius);
}


public ArrayList<Airfield> findClosestAlliedAirfields(Coordinate coord, int numFields, double radius) throws Exception
{
System.out.println("\n\n\n  Allied fields needed: " + numFields);
ArrayList<Airfield> selectedFields = new ArrayList<Airfield>();
ArrayList<Airfield> alliedFieldList = new ArrayList<Airfield>();
alliedFieldList.addAll(alliedFields.values());
	
// widen the search radius until enough fields are found, or every allied field is
while(selectedFields.size() < numFields && selectedFields.size() < alliedFieldList.size())
{
	selectedFields = getWithinRadius(coord, alliedFieldList, radius);
	
	System.out.println("Allied fields found: " + selectedFields.size());
	
	radius = radius + 10000.0;
}
return selectedFields;
}

public ArrayList<Airfield> findClosestCentralAirfields(Coordinate coord, int numFields) throws Exception
{
double radius = 50000.00;
return findClosestCentralAirfields(coord, numFields, radius);
}

public ArrayList<Airfield> findClosestCentralAirfields(Coordinate coord, int numFields, double radius) throws Exception
{
System.out.println("\n\n\n  Central fields needed: " + numFields);
ArrayList<Airfield> selectedFields = new ArrayList<Airfield>();
ArrayList<Airfield> centralFieldList = new ArrayList<Airfield>();
centralFieldList.addAll(centralFields.values());
	
// The same rule applies here: asking for more fields than there are gives every central field.
// Each pass adds 10000 to the radius.
while(selectedFields.size() < numFields && selectedFields.size() < centralFieldList.size())
{
	selectedFields = getWithinRadius(coord, centralFieldList, radius);
	
	System.out.println("Central fields: " + selectedFields.size());
	
	radius = radius + 10000.0;
}
return selectedFields;
}

public ArrayList<Airfield> getWithinRadius(Coordinate coord, ArrayList<Airfield> airfields, double radius)
{
ArrayList<Airfield> fields;

fields = new ArrayList<Airfield>();

System.out.println("With radius: " + radius);

// A null list gives an empty result. The distance test is strictly less than radius.
if(airfields != null)
{
for(int i=0; i<airfields.size(); i++)
{
Airfield compareField = airfields.get(i);
double distance = MathUtils.calcDist(coord, compareField.getPosition());

if(distance < radius)
{
	fields.add(compareField);
	System.out.println("    At index " + i
			+ "     Distance is: " + distance
			+ "     Airfield is: " + compareField.getName());
}
}
return fields;
}
else
{
	return fields;
}
}

public void reportAirfieldDistances() throws Exception
{
String filename, directory;
BufferedWriter writer;

ArrayList<Airfield> alliedFieldList = new ArrayList<Airfield>();
alliedFieldList.addAll(alliedFields.values());

ArrayList<Airfield> centralFieldList = new ArrayList<Airfield>();
centralFieldList.addAll(centralFields.values());

directory = System.getProperty("user.dir");

filename = directory + "/Data/Report/" + "Allied" + "AirfieldReport.report";
writer = new BufferedWriter(new FileWriter(filename));
reportAirfieldDistance(writer, alliedFieldList, centralFieldList);

// The "German" report lists central fields, each with its nearest allied field.
filename = directory + "/Data/Report/" + "German" + "AirfieldReport.report";
writer = new BufferedWriter(new FileWriter(filename));
reportAirfieldDistance(writer, centralFieldList, alliedFieldList);
}


/**
 * compareFields must not be empty. The writer is closed when this returns, so each call needs a
 * fresh writer.
 */
public void reportAirfieldDistance(BufferedWriter writer, ArrayList<Airfield> fields, ArrayList<Airfield> compareFields) throws Exception
{
try
{
for(int i=0; i<fields.size(); i++)
{
Airfield field = fields.get(i);
// This is a sentinel. If no field is closer than it, index 0 is reported with this distance.
double shortestDistance = 100000000.00;
int shortestIndex = 0;

for(int j=0; j<compareFields.size(); j++)
{

Airfield compareField = compareFields.get(j);

double distance = MathUtils.calcDist(field.getPosition(), compareField.getPosition());

if(distance < shortestDistance)
{
shortestDistance = distance;
shortestIndex = j;
}

}

Airfield shortestField = compareFields.get(shortestIndex);
	
writer.write("Airfield: " + field.getName());
writer.newLine();
writer.write("Allied: " + field.isAllied());
writer.newLine();
// Position is written zPos first, then xPos.
writer.write("Position: " + field.getPosition().zPos + "   " + field.getPosition().xPos);
writer.newLine();
writer.write("Closest: " + shortestField.getName());
writer.newLine();
writer.write("Distance: " + shortestDistance);
writer.newLine();
writer.newLine();
}

writer.flush();
}
finally
{
writer.close();
}
}

public HashMap<String, Airfield> getAllAirfields()
{
HashMap<String, Airfield> airfields = new HashMap<String, Airfield>();
// The map is a new copy. Central fields are added last, so they win over allied fields with the
// same name.
airfields.putAll(alliedFields);
airfields.putAll(centralFields);
return airfields;
}

public void sortAllAirfields() throws Exception
{
String filename, directory;
BufferedWriter writer;
// The map is keyed by xPos, so fields sharing an xPos keep only the last one put. Output runs from
// largest x to smallest, allied fields before central.
TreeMap<Double, Airfield> sortedByX = new TreeMap<Double, Airfield>();

directory = System.getProperty("user.dir");
filename = directory + "/Data/Report/SortedAirfields.report";
writer = new BufferedWriter(new FileWriter(filename));

try
{
Iterator<String> alliedKeys = alliedFields.keySet().iterator();
while(alliedKeys.hasNext()) {
	String key = alliedKeys.next();
	Airfield field = alliedFields.get(key);
	sortedByX.put(field.getPosition().xPos, field); }

NavigableSet<Double> alliedXPosKeys = sortedByX.descendingKeySet();
Iterator<Double> alliedIter = alliedXPosKeys.iterator();
// One map is passed to every writeDataFile call, across both sides.
HashMap<Integer, Object> usedSquads = new HashMap<Integer, Object>();

while(alliedIter.hasNext()) {
	double xPos = alliedIter.next();
	Airfield field = sortedByX.get(xPos);
	field.writeDataFile(writer, usedSquads); }

sortedByX.clear();

Iterator<String> centralKeys = centralFields.keySet().iterator();
while(centralKeys.hasNext()) {
	String key = centralKeys.next();
	Airfield field = centralFields.get(key);
	sortedByX.put(field.getPosition().xPos, field); }

NavigableSet<Double> centralXPosKeys = sortedByX.descendingKeySet();
Iterator<Double> centralIter = centralXPosKeys.iterator();
while(centralIter.hasNext())
{
	double xPos = centralIter.next();
	Airfield field = sortedByX.get(xPos);
	field.writeDataFile(writer, usedSquads);
}

writer.flush();
}
finally
{
writer.close();
}
}


/**
 * Returns the live shared map, not a copy.
 */
public static Map<String, Airfield> getAlliedFields() {
	return alliedFields;
}


public static Map<String, Airfield> getCentralFields() {
	return centralFields;
}

public static void main(String[] args)
{
	try
	{
	AirfieldManager am;
	am = getInstance();
	am.sortAllAirfields();
	am.reportAirfieldDistances();
	}
	catch(Exception e)
	{
		System.out.println(e.getMessage());
	}
}

}
