/*
 * Reads a fixed count of binary pilot records from Pilots.dat in the working directory's
 * Data/Squadron/Historical folder, holds them in Aces, and writes them as nested text blocks to
 * Aces.txt in the same folder. ReadFile does all of the work in one pass. It parses each record
 * into an AceInfo_t whose four Identifier_t lists each carry a date and an id. It then loads
 * squadron data through RBSquadron so that squadron ids can be turned into names while writing.
 * convertToNumber decodes every four-char group the parser reads, and main just runs ReadFile and
 * prints any exception message.
 */
package rof.campaign.research;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import rof.campaign.constants.CountryConstants;

/**
 * Researches historical pilot data.
 * <br><br>
 * Reads the pilot data file "Pilots.dat" from the "Squadron/Historical" data folder and
 * exports information for individual aces from within the pilot data file to "Aces.txt".
 * Squadron designations are looked up with RBSquadron.
 */
public class RBAces
{
/**
 * Date parts are kept as separate ints exactly as decoded. The writer prints them day first, then
 * month, then year, separated by dots.
 */
class RBDate_t
{
public int month;
public int day;
public int year;
};

/**
 * One dated entry in an ace's history. The list that holds it decides whether id is a squadron, a
 * rank or a medal index. Victory output prints only the date.
 */
class Identifier_t
{
public RBDate_t rbdate;
public int id;

Identifier_t() { rbdate = new RBDate_t(); }
}

class AceInfo_t
{
public char header[];
public char fname[];
public char lname[];
/**
 * Set from the third header number, where 0 to 3 map to Germany, France, England and USA. Any
 * other value leaves it at 0.
 */
public int nationality;
ArrayList<Identifier_t> listSquadrons;
ArrayList<Identifier_t> listRanks;
ArrayList<Identifier_t> listVictories;
ArrayList<Identifier_t> listMedals;

public AceInfo_t()
{
header = new char[32];
fname = new char[21];
lname = new char[26];
nationality = 0;
listSquadrons = new ArrayList<Identifier_t>();
listRanks = new ArrayList<Identifier_t>();
listVictories = new ArrayList<Identifier_t>();
listMedals = new ArrayList<Identifier_t>();
}
}

/**
 * Filled by ReadFile in file order and read back for the export. Nothing clears it, so a second
 * ReadFile call appends another 62 records.
 */
ArrayList<AceInfo_t> Aces;

public RBAces()
{
Aces = new ArrayList<AceInfo_t>();
}

/**
 * Indexed directly by a medal entry's id, so id 0 gives the first name in this array.
 */
String medals[] = { "Victoria Cross", "Distinguished Service Order", "Distinguished Flying Cross", "Military Cross", "Medal of Honor", "Distinguished Service Cross", "Croix de Guerre", "Medaille d' Honneur", 
					"Legion d' Honneur", "Pour Le Merit mit Eichenlaub", "Order Rote Adler", "Pour Le Merit", "House Order of Hohenzollern", "Iron Cross 1st Class", "Iron Cross 2nd Class" };




public void ReadFile() throws Exception
{
int i, j;
int rbnationality;
String filename;
BufferedReader reader;
char [] intBuffer = new char [4];
AceInfo_t aceInfo;

// The path is built from the user.dir property, so the program has to be run from the folder that
// holds Data.
filename = System.getProperty("user.dir");
filename = filename + "/Data/Squadron/Historical/Pilots.dat";

// ISO-8859-1 turns each byte into one char, so byte values above 127 (ids 190, 255) survive.
reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), StandardCharsets.ISO_8859_1));

// 62 aces total //
for(i=0; i<62; i++)
{
	aceInfo = new AceInfo_t();
	
	// 8 header numbers; the third one is the nationality //
	for(j=0; j<8; j++)
	{
	// Each read fills intBuffer with four chars. The other seven header numbers are read only to
	// move past them.
	reader.read(intBuffer, 0, 4);
	if(j == 2)
	{
	rbnationality = convertToNumber(intBuffer);
	if(rbnationality == 0)
	{
	aceInfo.nationality = CountryConstants.GERMANY;
	}
	else if(rbnationality == 1)
	{
	aceInfo.nationality = CountryConstants.FRANCE;
	}
	else if(rbnationality == 2)
	{
	aceInfo.nationality = CountryConstants.ENGLAND;
	}
	else if(rbnationality == 3)
	{
	aceInfo.nationality = CountryConstants.USA;
	} 
	}
	}
	
	// The names follow the eight header numbers: 26 chars of last name, then 21 of first name. The
	// export keeps only the text before the first '*' in each.
	reader.read(aceInfo.lname, 0, 26);
	reader.read(aceInfo.fname, 0, 21);
	
	reader.read(intBuffer, 0, 4);
	
	// Each of the four lists is a count followed by that many entries of four numbers: month, day,
	// year and id. A count of 0 reads no entries. The lists have to be parsed in this order:
	// squadrons, ranks, victories, medals.
	int numSquadrons = convertToNumber(intBuffer);
	
	for(j=0; j<numSquadrons; j++)
	{
	Identifier_t identifier = new Identifier_t();
	
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.month = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.day = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.year = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.id = convertToNumber(intBuffer);
	
	aceInfo.listSquadrons.add(identifier);
	}
	
	reader.read(intBuffer, 0, 4);
	
	int numRanks = convertToNumber(intBuffer);
	
	for(j=0; j<numRanks; j++)
	{
	Identifier_t identifier = new Identifier_t();
	
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.month = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.day = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.year = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.id = convertToNumber(intBuffer);
		
	aceInfo.listRanks.add(identifier);
	}
	
	reader.read(intBuffer, 0, 4);
	
	int numVictories = convertToNumber(intBuffer);
	
	for(j=0; j<numVictories; j++)
	{
	Identifier_t identifier = new Identifier_t();
	
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.month = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.day = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.year = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.id = convertToNumber(intBuffer);
	
	aceInfo.listVictories.add(identifier);
	}
	
	reader.read(intBuffer, 0, 4);
	
	int numMedals = convertToNumber(intBuffer);
	
	for(j=0; j<numMedals; j++)
	{
	Identifier_t identifier = new Identifier_t();
	
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.month = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.day = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.rbdate.year = convertToNumber(intBuffer);
	reader.read(intBuffer, 0, 4);
	identifier.id = convertToNumber(intBuffer);
	
	aceInfo.listMedals.add(identifier);
	}

	Aces.add(aceInfo);
}

reader.close();

// read in squadron data to get squadron designations // 
RBSquadron rbs = new RBSquadron();
// Squadron data is loaded before the export loop, which looks up each ordinary squadron id through
// findSquad.
rbs.ReadFile();

String outfile = System.getProperty("user.dir");
outfile = outfile + "/Data/Squadron/Historical/Aces.txt";

// FileWriter replaces any existing Aces.txt and writes with the platform default charset.
BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
try
{
System.out.println("  Aces: ");

for(i=0; i<Aces.size(); i++)
{
	aceInfo = Aces.get(i);
	// The char arrays become Strings and are cut at the first '*'. A buffer holding a name
	// followed by '*' padding yields just the name, and the console line and the Name entry use
	// first name, then last name.
	String ftemp = new String(aceInfo.fname);
	int fpos = ftemp.indexOf("*");
	String fname = ftemp.substring(0, fpos);
	String ltemp = new String(aceInfo.lname);
	int lpos = ltemp.indexOf("*");
	String lname = ltemp.substring(0, lpos);
	System.out.println(fname + " " + lname);
	
	writer.write("Ace");
	writer.newLine();
	writer.write("{");
	writer.newLine();
	writer.write("  Name = " + '"' + fname + " " + lname + '"' + ";");
	writer.newLine();
	writer.write("  Nation = " + aceInfo.nationality + ";");
	writer.newLine();
	writer.newLine();
	writer.write("  Ranks");
	writer.newLine();
	writer.write("  {");
	writer.newLine();
	
	for(j=0; j<aceInfo.listRanks.size(); j++)
	{
		Identifier_t identifier = aceInfo.listRanks.get(j);
		
		writer.newLine();
		writer.write("    Rank");
		writer.newLine();
		writer.write("    {");
		writer.newLine();
		writer.write("      Rank = " + identifier.id + ";");
		writer.newLine();
		// Dates are printed without zero padding in day.month.year order, so month 3 and day 7
		// print as 7.3 followed by the year.
		writer.write("      Date = " + identifier.rbdate.day + "." + identifier.rbdate.month + "." + identifier.rbdate.year + ";");
		writer.newLine();
		writer.write("    }");
		writer.newLine();
	}
	writer.write("  }");
	writer.newLine();
	writer.newLine();
	writer.write("  Squadrons");
	writer.newLine();
	writer.write("  {");
	writer.newLine();
	for(j=0; j<aceInfo.listSquadrons.size(); j++)
	{
		Identifier_t identifier = aceInfo.listSquadrons.get(j);
		
		// Ids 190 and 255 are not looked up as squadrons. They become single Leave and End lines
		// that carry only the date.
		if(identifier.id == 190)
		{
			writer.write("    Leave = " + identifier.rbdate.day + "." + identifier.rbdate.month + "." + identifier.rbdate.year + ";");
			writer.newLine();
		}
		else if(identifier.id == 255)
		{
		writer.write("    End = " + identifier.rbdate.day + "." + identifier.rbdate.month + "." + identifier.rbdate.year + ";");
		writer.newLine();
		}
		else
		{
		writer.write("    Squadron");
		writer.newLine();
		writer.write("    {");
		writer.newLine();
		
		String sqname = rbs.findSquad(identifier.id);
		// The name is cut at '*' only when '*' appears after the first character. Otherwise the
		// name from findSquad is written whole.
		int sqpos = sqname.indexOf("*");
		if(sqpos > 0)
		{
			sqname = sqname.substring(0, sqpos);
		}
		
		writer.write("      SquadId = " + '"' + sqname + '"' + ";");
		writer.newLine();
		writer.write("      Date = " + identifier.rbdate.day + "." + identifier.rbdate.month + "." + identifier.rbdate.year + ";");
		writer.newLine();
		writer.write("    }");
		writer.newLine();
		}
	}
	writer.write("  }");
	writer.newLine();
	writer.newLine();
	writer.write("  Victories");
	writer.newLine();
	writer.write("  {");
	writer.newLine();
	for(j=0; j<aceInfo.listVictories.size(); j++)
	{
		Identifier_t identifier = aceInfo.listVictories.get(j);
		
		writer.write("    Victory = " + identifier.rbdate.day + "." + identifier.rbdate.month + "." + identifier.rbdate.year + ";");
		writer.newLine();
	}
	writer.write("  }");
	writer.newLine();
	writer.newLine();
	writer.write("  Medals");
	writer.newLine();
	writer.write("  {");
	writer.newLine();
	for(j=0; j<aceInfo.listMedals.size(); j++)
	{
		Identifier_t identifier = aceInfo.listMedals.get(j);
		
		writer.write("    Medal");
		writer.newLine();
		writer.write("    {");
		writer.newLine();
		writer.write("      Medal = " + '"' + medals[identifier.id] + '"' + ";");
		writer.newLine();
		writer.write("      Date = " + identifier.rbdate.day + "." + identifier.rbdate.month + "." + identifier.rbdate.year + ";");
		writer.newLine();
		writer.write("    }");
		writer.newLine();
	}
	writer.write("  }");
	writer.newLine();
	writer.write("}");
	writer.newLine();
	writer.newLine();
	writer.newLine();
}

// The close in finally releases the file even when a write throws partway through the export.
writer.flush();
}
finally
{
writer.close();
}
}

/**
 * Builds a little-endian 32-bit int from the low byte of each of the first four chars. For
 * example, chars 0x10, 0x02, 0x00, 0x00 give 0x10 + (0x02 << 8) = 528. A fourth char of 0x80 or
 * more sets the sign bit, which makes the result negative.
 */
public int convertToNumber(char[] intBuffer) throws Exception
{
int val; long u;
int n = 0;
int i;
int size = 4;
for(i = 0; i < size; i++) {
   val = intBuffer[i]; // set val to char value
   u = 0;
   u = u | (0x0ff & val); // keep the low byte of the char
   n = (int) (n | (u << (i * 8))); // little-endian: char i goes into byte position i
}
return n;
}

/**
 * Runs the full read and export. Any failure is reported only as its message on standard output.
 */
public static void main(String args[])
{
RBAces rba;

try
{
rba = new RBAces();
rba.ReadFile();

}
catch(Exception e)
{
	System.out.println(e.getMessage());
}
}


}
