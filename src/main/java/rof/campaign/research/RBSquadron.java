/*
 * Converts squadron data from a binary squadron file and a text airfield table into
 * brace-delimited text files for squadrons and aircraft. ReadFile loads airfield names into
 * AirfieldNames and then 188 fixed-layout records into squadInfo. sortSquadron turns each record
 * into a RoFSquadron keyed by a derived numeric id in rofSquadronMap, mapping each plane's type
 * number through the hard-coded slot tables. sortRBAirfields attaches each record's airfields to
 * the squadron found by its raw name. writePlanes and writeSquadron then write files under
 * Data/Squadron/Historical in the working directory, so the steps must run in the order main uses.
 */
package rof.campaign.research;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import rof.campaign.constants.CountryConstants;

public class RBSquadron {
	PlaneSquad_t[] planeSquad = new PlaneSquad_t[200];
	/**
	 * Room for 200 records, but ReadFile fills only indices 0 to 187, and every loop over this
	 * array stops at 188.
	 */
	SquadInfo_t[] squadInfo = new SquadInfo_t[200];
	
	 String SourceFileName;
	 String[] SquadDir = new String[25];
	 
	 /**
	  * Maps a four-character airfield key, taken from the first four characters of each
	  * AirfieldAssignments.txt line, to the rest of that line from index 5 on. sortRBAirfields
	  * expects each value in the form "Region- Name".
	  */
	 HashMap<String,String> AirfieldNames = new HashMap<String,String>();
	 /**
	  * A plane's type number from Squadron.dat is used directly as an index into this list. The
	  * constructor adds slot00 to slot2A in order, so each table's hex suffix equals its index;
	  * for example slot0A is 10 and slot2A is 42.
	  */
	 ArrayList<SlotAssignment[]> slotAssignments = new ArrayList<SlotAssignment[]>();
	 
	 /**
	  * Keyed by derived squadron id, so writeSquadron and getRoFSquadronByName both walk squadrons
	  * in ascending id order. A later record with the same id replaces the earlier one when put is
	  * called.
	  */
	 TreeMap<Integer, RoFSquadron> rofSquadronMap = new TreeMap<Integer, RoFSquadron>();
	
	static int idCounter = 1000;

	 /**
	  * One aircraft choice inside a slot table, in effect from its date onward; getAssignment
	  * selects among the entries of one table by comparing these dates with a plane's end date.
	  */
	 public class SlotAssignment 
	        {
	                private String description;
	                private String rofType;
	                private Date date;
	                private int id;
	                private int purpose;    // 1 = air superior, 2 = ground support
	                
	                SlotAssignment (String description, String rofType, int id, String dateStr, int purpose)
	                {
	                	this.description = description;
	                	this.rofType = rofType;
	                	this.id = id;
	                	this.purpose = purpose;
	                	
	                    DateFormat df = new SimpleDateFormat ("dd/MM/yyyy");
	                    
	                    try
	                    {
	                    	// The tables write dates as "d.m.yyyy", so dots become slashes to fit
	                    	// the pattern: "1.8.1915" becomes "1/8/1915", which parses as 1 August
	                    	// 1915. If parsing fails, the exception is swallowed and date stays
	                    	// null.
	                    	String formattedDateStr = dateStr.replace(".","/");
	                    	this.date = df.parse (formattedDateStr);
	                    }
	                    catch (Exception ex)
	                    {
	                    }
	                    	
	                }
	        }
	 
	/**
	 * The output form of one squadron record. It holds a display name with designator tokens
	 * trimmed, the uncut raw name used for lookups, a derived id, a mapped nation, and plane and
	 * airfield lists that the write steps read directly.
	 */
	public class RoFSquadron 
	{
		private String name;
		/**
		 * Holds the record name cut at its first '*', with no parentheses or tokens removed;
		 * getRoFSquadronByName matches against this value.
		 */
		private String rbName;
		private int id;
		private int nation;
		private ArrayList<RoFAirfield> airfields = new ArrayList<RoFAirfield>();
		private ArrayList<RoFPlaneAssignment> planes = new ArrayList<RoFPlaneAssignment>();
		

	    RoFSquadron()
	    {
	    	
	    }
	    
		/**
		 * Removes the first occurrence of substr but keeps its last character, so a
		 * space-delimited token collapses to one space. With substr " N ", "Escadrille N 3"
		 * becomes "Escadrille" + " 3" = "Escadrille 3". A name without substr is left unchanged.
		 */
		public void adjustName(String substr)
		{
	        if (name.contains (substr))
	        {
	        	String newName = "";
	            int startPos = name.indexOf (substr);
	            newName = name.substring (0, startPos);
	            // startPos + length - 1 points at the trailing space of substr, and that space is
	            // kept as the separator between the two halves.
	            newName = newName + name.substring(startPos+substr.length()-1);
	            
	            name = newName;
	        }
	        	
		}
		
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}



		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			// The raw name is stored first, and then each token is stripped once in the listed
			// order. name must not be null, because adjustName calls contains on it.
			this.name = name;
			adjustName (" N ");
			adjustName (" SPA ");
			adjustName (" BR ");
			adjustName (" SPA-Bi " );
			adjustName (" SAL ");
			adjustName (" AR ");
			adjustName (" SOP ");
		}



		/**
		 * @return the rbName
		 */
		public String getRbName() {
			return rbName;
		}



		/**
		 * @param rbName the rbName to set
		 */
		public void setRbName(String rbName) {
			this.rbName = rbName;
		}


		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}



		/**
		 * @param id the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * @return the airfields
		 */
		public ArrayList<RoFAirfield> getAirfields() {
			return airfields;
		}

		/**
		 * @param airfields the airfields to set
		 */
		public void setAirfields(ArrayList<RoFAirfield> airfields) {
			this.airfields = airfields;
		}

		/**
		 * @return the planes
		 */
		public ArrayList<RoFPlaneAssignment> getPlanes() {
			return planes;
		}

		/**
		 * @param planes the planes to set
		 */
		public void setPlanes(ArrayList<RoFPlaneAssignment> planes) {
			this.planes = planes;
		}

		/**
		 * @return the nation
		 */
		public int getNation() {
			return nation;
		}

		/**
		 * @param rbNation the RB nation index to map to a country
		 */
		public void setNation(int rbNation) 
		{
			// Only 0 to 3 are mapped to countries. Any other value leaves nation unchanged, which
			// is 0 on a newly built squadron.
			if (rbNation == 0)
				this.nation = CountryConstants.GERMANY;
			
			else if (rbNation == 1)
				this.nation = CountryConstants.FRANCE;

			else if (rbNation == 2)
				this.nation = CountryConstants.ENGLAND;

			else if (rbNation == 3)
				this.nation = CountryConstants.USA;
	
		}
		
	}
		
	/**
	 * date holds the unparsed "d.m.yyyy" text built in sortRBAirfields, possibly carried over from
	 * an earlier Alsace entry.
	 */
	public class RoFAirfield 
	{
		private String name;
		private String region;
		private String date;
			
		RoFAirfield (String name, String region, String date)
		{	
			this.name = name;
			this.region = region;
			this.date = date;
		}
			
	}
	
	/**
	 * id is the SlotAssignment id chosen for the plane; the dates are unpadded "d.m.yyyy" strings
	 * such as "1.8.1915".
	 */
	public class RoFPlaneAssignment
	{
		private int id;
		private String startDate;
		private String endDate;

		RoFPlaneAssignment(int id, String startDate, String endDate)
		{
			this.id = id;
			this.startDate = startDate;
			this.endDate = endDate;
		}
	}
	
    /**
     * Each table lists its entries in ascending date order. getAssignment relies on this when it
     * keeps the last entry dated before a plane's end date, and it falls back to the first entry
     * when none is earlier.
     */
    SlotAssignment[] slot00 =
    {
            new SlotAssignment ("Fokker E.III", "", 501001, "1.8.1915", 1),
            new SlotAssignment ("Gotha G.IV", "", 501202, "1.1.1917", 2),
            new SlotAssignment ("Gotha G.V", "dfwc5", 501201, "1.12.1917", 2),
            new SlotAssignment ("Fokker E.V", "fokkerd8", 501008, "1.4.1918", 1)
    };

    SlotAssignment[] slot01 =
    {
            new SlotAssignment ("Roland C.II", "dfwc5", 501140, "1.8.1915", 2),
            new SlotAssignment ("LVG C.V", "dfwc5", 501102, "1.11.1917", 2),
    };

    SlotAssignment[] slot02 =
    {
            new SlotAssignment ("Albatros C.I", "", 501110, "1.8.1915", 2),
            new SlotAssignment ("Albatros C.III", "", 501111, "1.4.1916", 2),
            new SlotAssignment ("Albatros C.V 1916", "dfwc5", 501112, "1.10.1916", 2),
            new SlotAssignment ("Albatros C.V 1917", "dfwc5", 501113, "1.2.1917", 2),
            new SlotAssignment ("Albatros C.VII", "dfwc5", 501114, "1.5.1917", 2),
            new SlotAssignment ("Albatros C.X", "dfwc5", 501115, "1.9.1917", 2),
            new SlotAssignment ("Albatros C.XII", "dfwc5", 501116, "1.1.1918", 2),
    };

    SlotAssignment[] slot03 =
    {
            new SlotAssignment ("DFW C.V", "dfwc5", 501121, "1.8.1915", 2),
            new SlotAssignment ("Junkers J.I", "dfwc5", 501180, "1.12.1917", 2),
    };

    SlotAssignment[] slot04 =
    {
            new SlotAssignment ("Albatros D.II", "", 501011, "1.8.1915", 1),
            new SlotAssignment ("HP 0/400", "breguet14", 102200, "1.7.1917", 2),
            new SlotAssignment ("Roland D.VI", "albatrosd5", 501041, "1.4.1918", 1),
    };

    SlotAssignment[] slot05 =
    {
            new SlotAssignment ("Halberstadt D.II", "", 501060, "1.8.1915", 1),
            new SlotAssignment ("Nieuport 27", "nieuport28", 101018, "1.5.1917", 1),
            new SlotAssignment ("Fokker D.VIIF", "fokkerd7f", 501007, "1.6.1918", 1),
    };

    SlotAssignment[] slot06 =
    {
            new SlotAssignment ("Albatros D.I", "", 501010, "1.8.1915", 1),
            new SlotAssignment ("Albatros D.III", "albatrosd3", 501012, "1.1.1917", 1),
            new SlotAssignment ("SSW D.III", "fokkerdr1", 501050, "1.4.1918", 1),
            new SlotAssignment ("SSW D.IV", "fokkerd8", 501051, "1.8.1918", 1),
    };

    SlotAssignment[] slot07 =
    {
            new SlotAssignment ("Rumpler C.I", "dfwc5", 501130, "1.8.1915", 2),
            new SlotAssignment ("Rumpler C.IV", "dfwc5", 501131, "1.5.1917", 2),
    };

    SlotAssignment[] slot08 =
    {
            new SlotAssignment ("Pfalz E.I", "", 501022, "1.8.1915", 1),
            new SlotAssignment ("Albatros D.Va (160)", "albatrosd5", 501013, "1.1.1917", 1),
            new SlotAssignment ("Albatros D.Va (180)", "albatrosd5", 501014, "1.10.1917", 1),
    };

    SlotAssignment[] slot09 =
    {
            new SlotAssignment ("AEG G.II", "dfwc5", 501210, "1.8.1915", 2),
            new SlotAssignment ("AEG G.IV", "dfwc5", 501211, "1.5.1917", 2),
    };

    SlotAssignment[] slot0A =
    {
            new SlotAssignment ("Fokker D.II", "", 501003, "1.8.1915", 1),
            new SlotAssignment ("Fokker D.III", "", 501004, "9.1.1916", 1),
            new SlotAssignment ("Fokker DRI", "fokkerdr1", 501005, "1.5.1917", 1),
    };

    SlotAssignment[] slot0B =
    {
            new SlotAssignment ("Morane L 2 Place", "", 101100, "1.8.1915", 2),
            new SlotAssignment ("Hannover CL.II", "dfwc5", 501170, "1.11.1917", 2),
    };

    SlotAssignment[] slot0C =
    {
            new SlotAssignment ("Pfalz E.II", "", 501021, "1.8.1915", 1),
            new SlotAssignment ("Pfalz D.III", "pfalzd3a", 501023, "1.1.1917", 1),
            new SlotAssignment ("Pfalz D.IIIa", "pfalzd3a", 501024, "1.11.1917", 1),
    };

    SlotAssignment[] slot0D =
    {
            new SlotAssignment ("LVG C.I", "", 501100, "1.8.1915", 2),
            new SlotAssignment ("Halberstadt CL.II", "dfwc5", 501150, "1.1.1917", 2),
            new SlotAssignment ("Halberstadt CL.IV", "dfwc5", 501015, "1.6.1918", 2),
    };

    /**
     * Empty tables still take a list position so that later indices line up. getAssignment reads
     * element 0 without a check, so a plane type that points at an empty table throws
     * ArrayIndexOutOfBoundsException.
     */
    SlotAssignment[] slot0E =
    {
    		
    };

    SlotAssignment[] slot0F =
    {
            new SlotAssignment ("Fokker E.IV", "", 501002, "1.8.1915", 1),
            new SlotAssignment ("Roland D.II", "albatrosd5", 501040, "1.1.1917", 1),
            new SlotAssignment ("Fokker D.VII", "fokkerd7", 501006, "1.4.1918", 1),
    };

    SlotAssignment[] slot10 =
    {
            new SlotAssignment ("Aviatik C.I", "", 501160, "1.8.1915", 2),
            new SlotAssignment ("Aviatik C.III", "dfwc5", 501161, "1.6.1916", 2),
            new SlotAssignment ("Pfalz D.XII", "pfalzd12", 501026, "1.4.1918", 1),
    };

    SlotAssignment[] slot11 =
    {
    };

    SlotAssignment[] slot12 =
    {
    };

    /**
     * The id 102140 appears again in slot1E. writePlanes therefore prints a duplicate-key message
     * for it and keeps the slot1E entry, because that one is put into the map later.
     */
    SlotAssignment[] slot13 =
    {
            new SlotAssignment ("Morane N", "", 101000, "1.8.1915", 1),
            new SlotAssignment ("Bristol F2b", "breguet14", 102140, "1.1.1917", 2),
    };

    SlotAssignment[] slot14 =
    {
            new SlotAssignment ("Nieuport 11", "", 101011, "1.8.1915", 1),
            new SlotAssignment ("Hanriot HD1", "nieuport28", 101070, "1.5.1917", 1),
    };

    SlotAssignment[] slot15 =
    {
            new SlotAssignment ("Nieuport 17 (French)", "nieuport17", 101014, "1.8.1915", 1),
            new SlotAssignment ("Sopwith Dolphin", "sopdolphin", 102026, "1.11.1918", 1),
    };

    SlotAssignment[] slot16 =
    {
    };

    SlotAssignment[] slot17 =
    {
            new SlotAssignment ("SPAD VII (150)", "", 101020, "1.8.1915", 1),
            new SlotAssignment ("SPAD VII (180)", "spad13", 101021, "1.5.1917", 1),
    };

    SlotAssignment[] slot18 =
    {
            new SlotAssignment ("Nieuport 10", "", 101010, "1.8.1915", 1),
            new SlotAssignment ("BE12", "", 102000, "1.6.1916", 1),
            new SlotAssignment ("Nieuport 24", "nieuport28", 101017, "1.2.1917", 1),
    };

    SlotAssignment[] slot19 =
    {
            new SlotAssignment ("Voisin L.III", "breguet14", 101130, "1.8.1915", 2),
            new SlotAssignment ("Salmson 2a2 14", "breguet14", 101160, "1.10.1917", 2),
    };

     
    SlotAssignment[] slot1A =
    {
            new SlotAssignment ("Farman F40", "breguet14", 101140, "1.8.1915", 2),
            new SlotAssignment ("Breguet 14", "breguet14", 101150, "1.10.1917", 2),
    };

    SlotAssignment[] slot1B =
    {
            new SlotAssignment ("Nieuport 17 (British)", "nieuport17", 101015, "1.8.1915", 1),
            new SlotAssignment ("SPAD XIII", "spad13", 101023, "1.9.1917", 1),
    };

    SlotAssignment[] slot1C =
    {
            new SlotAssignment ("Martinsyde G100", "se5a", 102090, "1.8.1915", 1),
            new SlotAssignment ("Nieuport 28", "nieuport28", 101019, "1.11.1917", 1),
    };

    SlotAssignment[] slot1D =
    {
            new SlotAssignment ("BE2c", "", 102100, "1.8.1915", 2),
            new SlotAssignment ("BE2e", "breguet14", 102101, "1.10.1916", 2),
            new SlotAssignment ("DH9", "breguet14", 102111, "1.11.1917", 2),
    };

    SlotAssignment[] slot1E =
    {
            new SlotAssignment ("DH2", "se5a", 102010, "1.8.1915", 1),
            new SlotAssignment ("Bristol F2b", "breguet14", 102140, "1.11.1917", 2),
    };

    SlotAssignment[] slot1F =
    {
            new SlotAssignment ("FE2b (120)", "", 102130, "1.8.1915", 2),
            new SlotAssignment ("FE2b (160)", "", 102131, "1.6.1916", 2),
            new SlotAssignment ("AWFK 8", "breguet14", 102150, "1.7.1917", 2),
    };

    SlotAssignment[] slot20 =
    {
            new SlotAssignment ("Sopwith Strutter", "breguet14", 102120, "1.8.1915", 2),
    };

    SlotAssignment[] slot21 =
    {
            new SlotAssignment ("Vickers Gunbus", "", 102060, "1.8.1915", 2),
            new SlotAssignment ("Sopwith Pup", "sopcamel", 102020, "1.6.1916", 1),
    };

    SlotAssignment[] slot22 =
    {
            new SlotAssignment ("Sopwith Triplane", "sopcamel", 102021, "1.8.1915", 1),
            new SlotAssignment ("Sopwith Camel (Bentley)", "sopcamel", 102023, "1.11.1918", 1),
    };

    SlotAssignment[] slot23 =
    {
            new SlotAssignment ("Nieuport 12", "", 101110, "1.8.1915", 2),
            new SlotAssignment ("RE8", "breguet14", 102160, "1.1.1917", 2),
    };

    SlotAssignment[] slot24 =
    {
            new SlotAssignment ("Morane L Scout", "", 101001, "1.8.1915", 1),
            new SlotAssignment ("FE8", "", 102040, "1.6.1916", 1),
            new SlotAssignment ("Sopwith Camel", "sopcamel", 102022, "1.5.1917", 1),
    };

    SlotAssignment[] slot25 =
    {
            new SlotAssignment ("Nieuport 16", "", 101012, "1.8.1915", 1),
            new SlotAssignment ("SE5", "se5a", 102030, "1.5.1917", 1),
            new SlotAssignment ("SE5a", "se5a", 102031, "1.7.1917", 1),
    };

    /**
     * A plane whose end date is on or before 1.1.1917 gets the "Vacant" entry with id 0. slot2A
     * holds a second id 0 entry, so writePlanes reports id 0 as a duplicate and writes only one of
     * them.
     */
    SlotAssignment[] slot26 =
    {
            new SlotAssignment ("Vacant", "", 0, "1.8.1915", 2),
            new SlotAssignment ("DH4", "breguet14", 102110, "1.1.1917", 2),
    };

    SlotAssignment[] slot27 =
    {
            new SlotAssignment ("Caudron G4", "", 101200, "1.8.1915", 2),
            new SlotAssignment ("Caudron G6", "breguet14", 101201, "1.2.1917", 2),
            new SlotAssignment ("SPAD XI", "breguet14", 101120, "1.11.1917", 2),
            new SlotAssignment ("SPAD XVI", "breguet14", 101121, "1.4.1918", 2),
    };

    SlotAssignment[] slot28 =
    {
            new SlotAssignment ("Bristol Scout", "", 102050, "1.8.1915", 1),
            new SlotAssignment ("DH5", "sopcamel", 102011, "1.1.1917", 1),
            new SlotAssignment ("Sopwith Snipe", "sopcamel", 102024, "1.4.1918", 1),
    };

    SlotAssignment[] slot29 =
    {
    };

    SlotAssignment[] slot2A =
    {
            new SlotAssignment ("Vacant", "", 0, "1.8.1915", 2),
            new SlotAssignment ("Dorand AR", "breguet14", 101170, "1.1.1917", 2),
    };
		
		
    public RBSquadron ()
    {
    	// Field initializers have already built the slot arrays when this body runs, so each add
    	// stores a filled table. The order of the adds fixes the type number of each table.
    	slotAssignments.add (slot00);
    	slotAssignments.add (slot01);
    	slotAssignments.add (slot02);
    	slotAssignments.add (slot03);
    	slotAssignments.add (slot04);
    	slotAssignments.add (slot05);
    	slotAssignments.add (slot06);
    	slotAssignments.add (slot07);
    	slotAssignments.add (slot08);
    	slotAssignments.add (slot09);
    	slotAssignments.add (slot0A);
    	slotAssignments.add (slot0B);
    	slotAssignments.add (slot0C);
    	slotAssignments.add (slot0D);
    	slotAssignments.add (slot0E);
    	slotAssignments.add (slot0F);
    	slotAssignments.add (slot10);
    	slotAssignments.add (slot11);
    	slotAssignments.add (slot12);
    	slotAssignments.add (slot13);
    	slotAssignments.add (slot14);
    	slotAssignments.add (slot15);
    	slotAssignments.add (slot16);
    	slotAssignments.add (slot17);
    	slotAssignments.add (slot18);
    	slotAssignments.add (slot19);
    	slotAssignments.add (slot1A);
    	slotAssignments.add (slot1B);
    	slotAssignments.add (slot1C);
    	slotAssignments.add (slot1D);
    	slotAssignments.add (slot1E);
    	slotAssignments.add (slot1F);
    	slotAssignments.add (slot20);
    	slotAssignments.add (slot21);
    	slotAssignments.add (slot22);
    	slotAssignments.add (slot23);
    	slotAssignments.add (slot24);
    	slotAssignments.add (slot25);
    	slotAssignments.add (slot26);
    	slotAssignments.add (slot27);
    	slotAssignments.add (slot28);
    	slotAssignments.add (slot29);
    	slotAssignments.add (slot2A);
    	
    	
    }
		
	 public void close () 
	 {
		
	 }

	 /**
	  * Splits each non-empty line at fixed positions and skips the character at index 4. For
	  * example, "1A2B Region- Field" maps "1A2B" to "Region- Field", and a later line with the
	  * same key replaces the earlier value. A non-empty line shorter than five characters throws
	  * inside the try; the message is printed and reading ends, with the lines read so far kept.
	  */
	 public void ReadAeroNameFile () 	throws Exception
		{
		 	String filename;
		 	
		    // The path is relative to the working directory and uses "/" separators.
		    filename = System.getProperty("user.dir") + "/Data/Squadron/Historical/AirfieldAssignments.txt";
		    
			BufferedReader reader = new BufferedReader(new FileReader(filename));

			String afString = "abc";
		
			// get data from the file
			try {
			    String line = "";
			    
				while (line != null)
				{
				    line = reader.readLine();
				    if ((line != null) && (line.length() > 0))
				    {
				    	String key = line.substring(0,4);
				    	afString = line.substring(5);
				    	AirfieldNames.put (key, afString);
				    }
				}
			}
			catch (Exception ioe) 
			{
			    System.out.println (ioe.getMessage());
			}
		
			// An exception from the FileReader constructor propagates to the caller before
			// anything is read; failures while reading lines are caught above, so the reader still
			// reaches this close.
			reader.close();
		}	 

	 /**
	  * Reads a character stream laid out as a 100-character header, followed by records made of a
	  * 4-character field and an 80-character NUL-terminated name.
	  */
	 public void ReadAeroNameFileBinary () 	throws Exception
		{
		 	String filename;
		 	char[] header;
		 	
		 	
		 	header = new char[100];
		 	
		    filename = System.getProperty("user.dir") + "/Data/Squadron/Historical/AEROSTR.dat";
		    
			BufferedReader reader = new BufferedReader(new FileReader(filename));

			String afString = "abc";
			
			// get data from the file
			try {
			    
				reader.read(header,0,100);
				int count = -1;
				// The loop ends when a read returns 0 or a record's name comes back empty.
				while ((count != 0) && (!afString.equals("")) && (AirfieldNames.size() < 500))
				{
					char[] intBuffer = new char[4];
					count = reader.read(intBuffer,0,4);
					
					char[] airfield = new char[80];
					count = reader.read(airfield,0,80);
					
					// extract the real airfield string
					int size = 0;
					// size becomes the index of the first NUL. If none of the 80 characters is
					// NUL, size stays 0, the name is empty and the loop stops.
					for (int i = 0; i < 80; i++)
					{
						if (airfield[i] == '\0') {
							size = i;
							break;
						}
					}
					
					char[] realAirfield = new char[size];

					for (int i = 0; i < size; i++)
					{
						realAirfield[i] = airfield[i];
					}
					
				    afString = new String (realAirfield);
				}
			}
			catch (Exception ioe) 
			{
			}
		
			reader.close();
		}
	 
	 
	 /**
	  * Loads airfield names first so that later steps can resolve airfield keys. Squadron.dat is
	  * then read as 188 consecutive variable-length records with no header. Each record has a
	  * 40-byte name, five 4-byte little-endian ints (id, type, nation, quality, airfield count),
	  * four ints per airfield, a plane count and seven ints per plane.
	  */
	 public void ReadFile () 	throws Exception
		{
		 	String filename;

		 	// read the air field names
		 	ReadAeroNameFile ();
		 	
		    filename = System.getProperty("user.dir") + "/Data/Squadron/Historical/Squadron.dat";
		
		    FileInputStream reader  = new FileInputStream(filename);
		    
		    
			// get data from the file
	         byte[] intBuffer = new byte[4];
	         
	         // The record count of 188 is fixed rather than read from the file. Every later loop
	         // over squadInfo uses the same bound.
	         for (int s = 0; s < 188; s++)
	         {
	        	 squadInfo[s] = new SquadInfo_t();
	        	 
	        	 byte[] nameBuffer = new byte[40];
	        	 
	        	reader.read(nameBuffer);
	            // The 40 bytes are decoded with the default charset and kept whole, padding
	            // included. Later steps cut the name at its first '*', so that character must be
	            // present or substring throws.
	            squadInfo[s].sqname = new String(nameBuffer);
	            
	            reader.read (intBuffer);
	            squadInfo[s].id = convertToNumber(intBuffer);
				
	            reader.read(intBuffer,0,4);
	            squadInfo[s].sq_type = convertToNumber(intBuffer);
	            
	            reader.read(intBuffer,0,4);
	            squadInfo[s].nation = convertToNumber(intBuffer);
	            
	            reader.read(intBuffer,0,4);
	            squadInfo[s].quality = convertToNumber(intBuffer);
	            
	            reader.read(intBuffer,0,4);
	            squadInfo[s].numdromes = convertToNumber(intBuffer);

	            // dromes holds 50 entries, so a count above 50 throws
	            // ArrayIndexOutOfBoundsException. A count of zero or less reads no airfield ints.
	            for (int a = 0; a < squadInfo[s].numdromes; a++)
	            {
	            	squadInfo[s].dromes[a] = new Drome_t();
	            	
	                reader.read(intBuffer,0,4);
	                
	                int dromeId = convertToNumber(intBuffer);
	                // Turns the airfield id into uppercase hex digits, zero-padded to at least
	                // four, to match the AirfieldNames keys. For example 4660 gives "1234" and 26
	                // gives "001A", while ids of 0x10000 or more give longer strings that match no
	                // four-character key.
	                String hexStr = String.format ("%04x", dromeId);
	                squadInfo[s].dromes[a].drome = hexStr.toUpperCase();
	                
	                // The file stores each date as month, day, year, whereas the strings built
	                // from these fields later put the day first.
	                reader.read (intBuffer,0,4);
	                squadInfo[s].dromes[a].drome_RBdate.month = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].dromes[a].drome_RBdate.day = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].dromes[a].drome_RBdate.year = convertToNumber(intBuffer);
	            }
	            reader.read (intBuffer,0,4);
	            squadInfo[s].numplanes = convertToNumber(intBuffer);
	             
	            // planes is sized to the exact count, unlike the fixed dromes array. A negative
	            // count throws NegativeArraySizeException.
	            squadInfo[s].planes = new Plane_t[squadInfo[s].numplanes];
	            for (int p = 0; p < squadInfo[s].numplanes; p++)
	            {
	            	squadInfo[s].planes[p] = new Plane_t();

	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].type = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].st_RBdate.month = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].st_RBdate.day = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].st_RBdate.year = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].end_RBdate.month = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].end_RBdate.day = convertToNumber(intBuffer);
	                
	                reader.read (intBuffer,0,4);
	                squadInfo[s].planes[p].end_RBdate.year = convertToNumber(intBuffer);
	                
	            }
	         }
	         
		
			reader.close();
		}	    
		
	 /**
	  * Walks the map values in ascending id order and returns the first squadron whose rbName
	  * equals name, ignoring case. It returns null when none matches, and the time taken grows
	  * with the size of the map.
	  */
	 public RoFSquadron getRoFSquadronByName (String name)
	 	throws Exception
	 {
		 RoFSquadron theSquadron = null;
		 Iterator<RoFSquadron> iter =rofSquadronMap.values().iterator();
		 
		 while (iter.hasNext())
		 {
			 RoFSquadron squadron = iter.next();
			 if (squadron.rbName.equalsIgnoreCase (name))
			 {
				 theSquadron = squadron;
				 break;
			 }
		 }
		 
		 return theSquadron;
	 }
	 
	 /**
	  * sortSquadron must run first. Each RB name is looked up in rofSquadronMap; a record whose
	  * id a later record took is not written, so its airfields are skipped.
	  */
	 public void sortRBAirfields ()
	    	throws Exception	
	    {
		 	for (int s = 0; s < 188; s++)
		 	{
	    		String sqName = new String(squadInfo[s].sqname);
	    		// Cutting at the first '*' reproduces the rbName that sortSquadron stored, so the
	    		// lookup finds the squadron still held in the map for that name.
	    		sqName = sqName.substring(0,sqName.indexOf ("*"));
	    		
	    		RoFSquadron squadron = getRoFSquadronByName (sqName);
	    		if (squadron == null)
	    			continue;

	    		// go through the airfield list for this squadron
	    		String startDate = "";
	    		
	            for (int a = 0; a < squadInfo[s].numdromes; a++)
	            {
	            	String dromeId = squadInfo[s].dromes[a].drome;
	            	String name = "";
	            	String region = "";
	            	
	            	// A key missing from AirfieldNames leaves name as the empty literal, and the
	            	// check below then skips the entry.
	            	if (AirfieldNames.containsKey(dromeId))
	            	{
	            		name = AirfieldNames.get (dromeId);
	            		
	                    // Splits the table value at its first "- ", so "Region- Field" gives
	                    // region "Region" and name "Field". A value without "- " makes indexOf
	                    // return -1, and substring then throws StringIndexOutOfBoundsException.
	                    int index = name.indexOf ("- ");
	                    region = name.substring(0,index);
	                    name = name.substring (index+2);
	            	}
	            	
	               if ((name != null) && (name != ""))
	                {
	            	   // Builds the date as day.month.year without padding; for example, day 1,
	            	   // month 8 and year 1915 give "1.8.1915".
	            	   String dateStr =  squadInfo[s].dromes[a].drome_RBdate.day + "." + squadInfo[s].dromes[a].drome_RBdate.month + "." + squadInfo[s].dromes[a].drome_RBdate.year;  
	        	   
	            	   // a date saved from an earlier Alsace entry takes precedence
	            	   if (!startDate.equals (""))
	            		   dateStr = startDate;
	            	   
	            	   // Alsace entries are not added; only their date is kept
	            	   if (region.equalsIgnoreCase ("Alsace"))
	            	   {
	            		   if (startDate.equals ("")) {
	                		   startDate = dateStr;
	                	   }
	            	   }
	            	   else {
	            		   // Alsace entries only save a date, and the next non-Alsace entry takes
	            		   // that date instead of its own before clearing it. For example, Alsace
	            		   // on 1.3.1916 followed by Field on 1.6.1916 adds one airfield, Field,
	            		   // dated 1.3.1916. Of several Alsace entries in a row, only the first
	            		   // one's date is kept. Alsace entries at the end of the list add
	            		   // nothing.
	            		   RoFAirfield airfield = new RoFAirfield(name, region, dateStr);
		            	   squadron.airfields.add(airfield);   
		            	   startDate = "";
	            	   }
	            	   
	                }
	            }
		 	}
	    }
	 
	 /**
	  * Writes one "Airfields" block for each of the 188 records straight to AirfieldInfoRB.txt,
	  * including records with no matching squadron. It uses the same airfield filtering and Alsace
	  * date carrying as sortRBAirfields. It needs only ReadFile to have run and does not use
	  * rofSquadronMap.
	  */
	 public void writeRBAirfields ()
		 	 throws Exception 
	 {
		 	BufferedWriter airfieldWriter = null;
			String afFilename = System.getProperty("user.dir") + "/Data/Squadron/Historical/AirfieldInfoRB.txt"; 
			airfieldWriter = new BufferedWriter (new FileWriter(afFilename));
			     
		 	for (int s = 0; s < 188; s++)
		 	{
	    		airfieldWriter.write ("Airfields");
		        airfieldWriter.newLine ();
		        airfieldWriter.write ("{");
		        airfieldWriter.newLine ();
		        
	    		String sqName = new String(squadInfo[s].sqname);
	    		sqName = sqName.substring(0,sqName.indexOf ("*"));
	    		
	    		airfieldWriter.write ("    Squadron = " + sqName);
	    		airfieldWriter.newLine ();
	    		
	    		// go through the airfield list for this squadron
	    		String startDate = "";
	    		
	            for (int a = 0; a < squadInfo[s].numdromes; a++)
	            {
	            	String dromeId = squadInfo[s].dromes[a].drome;
	            	String name = "";
	            	String region = "";
	            	
	            	if (AirfieldNames.containsKey(dromeId))
	            	{
	            		name = AirfieldNames.get (dromeId);
	            		
	                    int index = name.indexOf ("- ");
	                    region = name.substring(0,index);
	                    name = name.substring (index+2);
	            	}
	            	
	               if ((name != null) && (name != ""))
	                {
	            	   String dateStr =  squadInfo[s].dromes[a].drome_RBdate.day + "." + squadInfo[s].dromes[a].drome_RBdate.month + "." + squadInfo[s].dromes[a].drome_RBdate.year;  
	        	   
	            	   // a date saved from an earlier Alsace entry takes precedence
	            	   if (!startDate.equals (""))
	            		   dateStr = startDate;
	            	   
	            	   // Alsace entries are not written; only their date is kept
	            	   if (region.equalsIgnoreCase ("Alsace"))
	            	   {
	            		   if (startDate.equals ("")) {
	                		   startDate = dateStr;
	                	   }
	            	   }
	            	   else {
			               airfieldWriter.write ("    Airfield");
				           airfieldWriter.newLine ();
				           airfieldWriter.write ("    {");
				           airfieldWriter.newLine ();
	            	   
	    				   airfieldWriter.write ("        Name = \"" + name + "\";");
	    	    		   airfieldWriter.newLine ();
	    	    		   
	    				   airfieldWriter.write ("        Region = \"" + region + "\";");
	    	    		   airfieldWriter.newLine ();
	    	    		   
	    	    		   // startDate is cleared before the Date line is written, but dateStr
	    	    		   // already holds any carried date, so the written date is not affected.
	    	    		   startDate = "";
	    	    		   airfieldWriter.write ("        Date = " + dateStr + ";");
	    	    		   airfieldWriter.newLine ();
	    	    		   
		 			       airfieldWriter.write ("    }");
		 			       airfieldWriter.newLine ();
	            	   }
	            	   
			            
	                }
	            }
	            
		        airfieldWriter.write ("}");
		        airfieldWriter.newLine ();
		        airfieldWriter.newLine ();
		 	}
		 	airfieldWriter.close ();
	 }
	 
    /**
     * Builds one RoFSquadron per record and stores it under its derived id. It needs ReadFile
     * first, because every field it reads comes from squadInfo.
     */
    public void sortSquadron ()
    	throws Exception	
    {
    	for (int s = 0; s < 188; s++)
    	{
    		String rbName = new String(squadInfo[s].sqname);
    		rbName = rbName.substring(0,rbName.indexOf ("*"));
    		
    	    // Parenthesised text is removed before the id is derived, so digits inside parentheses
    	    // never count toward the id.
    	    String rofname = pullparens (rbName);
	    	int id = getSquadronID (rofname, squadInfo[s].nation);
	    	int rbNation = squadInfo[s].nation;

    	    RoFSquadron squadron = new RoFSquadron();
    	    
	    	squadron.setName(rofname);
	    	squadron.setRbName (rbName);
    	    squadron.setId(id);
    	    squadron.setNation(rbNation);
    	    
    	    for (int a = 0; a < squadInfo[s].numplanes; a++)
            {
    	    	// The plane type is used directly as a slotAssignments index, so a value outside 0
    	    	// to 42 throws IndexOutOfBoundsException from the list get.
    	    	int index = squadInfo[s].planes[a].type;
    	    	// The table is resolved by the plane's end date, not its start date, so the result
    	    	// is the latest entry introduced before the plane left service.
    	    	SlotAssignment assignment = getAssignment (index,squadInfo[s].planes[a].end_RBdate);
    	    	int planeId = assignment.id;
    	    	
    	    	String planeStart =  squadInfo[s].planes[a].st_RBdate.day + "." + squadInfo[s].planes[a].st_RBdate.month + "." + squadInfo[s].planes[a].st_RBdate.year;  
    	    	String planeEnd =  squadInfo[s].planes[a].end_RBdate.day + "." + squadInfo[s].planes[a].end_RBdate.month + "." + squadInfo[s].planes[a].end_RBdate.year;
    	    	
               	RoFPlaneAssignment planeAssignment = new RoFPlaneAssignment(planeId, planeStart, planeEnd);
    	    	squadron.planes.add(planeAssignment);

    	   	}

    	    System.out.println ("    Squadron = " + squadron.id + "   " + squadron.name);
    	    // A duplicate id is only reported on stderr. The put below then replaces the earlier
    	    // squadron, so that squadron's planes never reach the output.
    	    if ( rofSquadronMap.containsKey(squadron.id) )
    	    {
    	    	System.err.println ("    DUPLICATE ID = " + squadron.id + "   " + squadron.name);
    	    	RoFSquadron otherSquadron = rofSquadronMap.get (squadron.id);
    	    	System.err.println ("        OTHER ID = " + otherSquadron.id + "   " + otherSquadron.name);
    	    }
    		
    	    rofSquadronMap.put(squadron.id, squadron);
    	}
    }
    
    /**
     * Repeatedly removes the span from the first '(' through the first ')', and stops when no '('
     * remains or no ')' is left. The text on both sides is joined unchanged, so "Jasta 11 (x)"
     * becomes "Jasta 11 " with a trailing space.
     */
    private String pullparens (String nameInput) 
    {
        String name = nameInput;
    	
        int startPos = -1;
        while ((startPos = name.indexOf ('(')) >= 0)
        {
            int endPos = name.indexOf (')');
            if (endPos < 0)
                break;
            String newName = "";
            
            if (startPos >= 1) {
            	newName = name.substring (0, startPos);
            }
            
            newName = newName + name.substring (endPos +1);
            name = newName;
        }
        return name;
    }

    /**
     * Derives the id as a nation base plus name-based offsets plus the digits of the name read as
     * one number. For example, "Schlasta 5" with nation 0 gives 501000 + 100 + 5 = 501105.
     * "Escadrille N 3" with nation 1 gives 101000 + 900 + 3 = 101903.
     */
    private int getSquadronID (String sqName, int nation)
    {
        int squadronID = 0;
        
        // pull out any numbers
        char[] charBuffer = {' ',' ',' ',' ',' ',' ',' ',' ',' ',' '};
        int buffIndex = 0;
        for (int j = 0; j < sqName.length(); j++)
        {
            if (sqName.charAt(j) == '(')
                break;
            // Collects digits from anywhere before the first '(' and joins them, so a name
            // containing "2" and later "7" yields 27. The buffer holds ten digits, and an eleventh
            // throws ArrayIndexOutOfBoundsException.
            if (((sqName.charAt(j) >= '0') && (sqName.charAt(j) <= '9')) )
            {
                charBuffer[buffIndex] = sqName.charAt(j);
                buffIndex++;
            }
        }

        // A nation outside 0 to 3 leaves the base at 0, so the id is made up only of offsets and
        // digits.
        if (nation == 0)
        {
        	squadronID = 501000;
        }
        else if (nation == 1)
        {
            squadronID = 101000;
        }
        else if (nation == 2)
        {
            squadronID = 102000;
        }
        else if (nation == 3)
        {
            squadronID = 103000;
        }
        
        // The Schlasta offset is separate from the chain below, so it can add to an FA, Marine,
        // AFC or Escadrille offset. In the chain only the first matching branch applies, and "FA "
        // must be followed by its trailing space to match.
        if ((sqName.contains("Schlasta")) )
        {
            squadronID += 100;
        }


        if (sqName.contains("FA "))
        {
            squadronID += 200;
        }
        else if (sqName.contains("Marine"))
        {
            squadronID += 300;
        }
        else if (sqName.contains("AFC"))
        {
            squadronID += 100;
        }
        else if (sqName.contains("Escadrille"))
        {
            squadronID += 900;
        }

        String idSuffixStr = new String(charBuffer);
        // Unused buffer slots hold spaces, which trim removes. A name with no digits trims to an
        // empty string, so new Integer throws NumberFormatException and main's catch ends the run.
        int idSuffix = new Integer(idSuffixStr.trim());
        squadronID += idSuffix;
        
        return squadronID;
    }

	 public void writeSquadron ()
	 	 throws Exception
	 {
	        BufferedWriter squadronWriter = null;
	        String sqFilename = System.getProperty("user.dir") + "/Data/Squadron/Historical/SquadronInfo.txt"; 
	        squadronWriter = new BufferedWriter (new FileWriter(sqFilename));
	        
	        squadronWriter.write ("Squadrons");
	        squadronWriter.newLine ();
	        squadronWriter.write ("{");
	        squadronWriter.newLine ();

	        // Iteration follows the TreeMap's key order, so squadrons are written by ascending id
	        // whatever their order in Squadron.dat.
	        Iterator<RoFSquadron> squadIter = rofSquadronMap.values().iterator();
			while (squadIter.hasNext()) 
			{
			     RoFSquadron squadron = squadIter.next();
			     
		           squadronWriter.write ("    Squadron");
		           squadronWriter.newLine ();
		           squadronWriter.write ("    {");
		           squadronWriter.newLine ();
		           
		           squadronWriter.write ("        Name = \"" + squadron.name + "\";");
	    		   squadronWriter.newLine ();
			
	    		   squadronWriter.write ("        Id = " + squadron.id + ";");
		           squadronWriter.newLine ();
	    		   
	    		   squadronWriter.write ("        Nation = " + squadron.nation + ";");
		           squadronWriter.newLine ();
		           
		           squadronWriter.write ("        Planes");
		           squadronWriter.newLine ();
		           squadronWriter.write ("        {");
		           squadronWriter.newLine ();
			       
			       // Planes are written in record order and airfields in the order sortRBAirfields
			       // added them; a squadron with none still gets an empty braced block.
			       for (int i = 0; i < squadron.planes.size(); i++)
			       {
			    	   RoFPlaneAssignment planeAssignment = squadron.planes.get (i);
			    	   
			           squadronWriter.write ("            Plane");
			           squadronWriter.newLine ();
			           squadronWriter.write ("            {");
			           squadronWriter.newLine ();

			           squadronWriter.write ("                Id = " + planeAssignment.id + ";");
			           squadronWriter.newLine ();
	    		   
			           squadronWriter.write ("                StartDate = " + planeAssignment.startDate + ";");
			           squadronWriter.newLine ();
	    		   
			           squadronWriter.write ("                EndDate = " + planeAssignment.endDate + ";");
			           squadronWriter.newLine ();
	    		   
		 			   squadronWriter.write ("            }");
		 			   squadronWriter.newLine ();
			       }
			       
		 		   squadronWriter.write ("        }");
		 		   squadronWriter.newLine ();
		 		   squadronWriter.newLine ();
		 		   
		           squadronWriter.write ("        Airfields");
		           squadronWriter.newLine ();
		           squadronWriter.write ("        {");
		           squadronWriter.newLine ();
			       
			       for (int i = 0; i < squadron.airfields.size(); i++)
			       {
			    	   RoFAirfield airfield = squadron.airfields.get (i);
			    	   
			           squadronWriter.write ("            Airfield");
			           squadronWriter.newLine ();
			           squadronWriter.write ("            {");
			           squadronWriter.newLine ();

			           squadronWriter.write ("                Name = \"" + airfield.name + "\";");
			           squadronWriter.newLine ();
			           squadronWriter.write ("                Region = " + airfield.region + ";");
			           squadronWriter.newLine ();
	    		   
			           squadronWriter.write ("                StartDate = " + airfield.date + ";");
			           squadronWriter.newLine ();
	    		   
		 			   squadronWriter.write ("            }");
		 			   squadronWriter.newLine ();
			       }
			       
		 		   squadronWriter.write ("        }");
		 		   squadronWriter.newLine ();
			
		 		   squadronWriter.write ("    }");
		 		   squadronWriter.newLine ();
			    }
		        squadronWriter.write ("}");
		        squadronWriter.newLine ();
	        
		        squadronWriter.flush ();
		        squadronWriter.close ();
	 }
  

	 /**
	  * Starts from the table's first entry and replaces it with every entry whose date is strictly
	  * before rbDate, which gives the latest entry already in effect. For example, slot0A with end
	  * date 15/3/1917 passes 1.8.1915 and 9.1.1916 but not 1.5.1917, so it returns Fokker D.III,
	  * id 501004. An end date equal to an entry's date does not select that entry.
	  */
	 public SlotAssignment getAssignment (int index, RBDate_t rbDate)
	 	throws Exception
	 {
		 SlotAssignment assignment = null;
		 
		 SlotAssignment[] thisSlot = slotAssignments.get (index);

		 DateFormat df = new SimpleDateFormat ("dd/MM/yyyy");
		 
		 assignment = thisSlot[0];
		 
		 for (int i = 0; i < thisSlot.length; i++)
		 {
			 SlotAssignment thisAssignment = thisSlot [i];
			 
	         // The rbDate fields are joined day first to match the dd/MM/yyyy pattern;
	         // SimpleDateFormat's default lenient parsing accepts unpadded values such as
	         // "1/8/1915".
	         String formattedDateStr = rbDate.day + "/" + rbDate.month + "/" + rbDate.year;
	         Date thisDate = df.parse (formattedDateStr);
	         
	         if (thisAssignment.date.before (thisDate))
	         {
	        	 assignment = thisSlot [i]; 
	         }
	        	 
		 }
		 
		 return assignment;
	 }
	 
	 
	 /**
	  * Collects the entries of all slot tables into a map keyed by id, so each id is written once
	  * and in ascending order. When an id repeats, a message goes to stderr and the entry from the
	  * later table is the one written.
	  */
	 public void writePlanes ()
	 	throws Exception
	 {
	        BufferedWriter aircraftWriter = null;
	        String acFilename = System.getProperty("user.dir") + "/Data/Squadron/Historical/AircraftInfo.txt"; 
	        aircraftWriter = new BufferedWriter (new FileWriter(acFilename));
	        
	        // sort the plane slot assignments
	        TreeMap<Integer,SlotAssignment> planeMap = new TreeMap<Integer,SlotAssignment>(); 
	        
	        for (int i = 0; i < slotAssignments.size(); i++)
	        {
				 SlotAssignment[] thisSlot = slotAssignments.get (i);
			
				 for (int j = 0; j < thisSlot.length; j++)
				 {
					 SlotAssignment thisAssignment = thisSlot [j];
					 if (planeMap.containsKey(thisAssignment.id))
					 {
						 System.err.println ("Duplicate key at:" + thisAssignment.id);
					 }
					 planeMap.put(thisAssignment.id,thisAssignment);
				 }
	        }
	        
	        aircraftWriter.write ("Planes");
	        aircraftWriter.newLine ();
	        aircraftWriter.write ("{");
	        aircraftWriter.newLine ();

	        Iterator<SlotAssignment> planeIter =planeMap.values().iterator();

	        while (planeIter.hasNext())
	        {
				 SlotAssignment thisAssignment = planeIter.next();
			
		           aircraftWriter.write ("    Plane");
		           aircraftWriter.newLine ();
		           aircraftWriter.write ("    {");
		           aircraftWriter.newLine ();

		           aircraftWriter.write ("        Id = " + thisAssignment.id + ";");
		           aircraftWriter.newLine ();
	    		   
	    		   aircraftWriter.write ("        Desc = \"" + thisAssignment.description + "\";");
		           aircraftWriter.newLine ();
	    		   
	    		   aircraftWriter.write ("        RoFType = \"" + thisAssignment.rofType + "\";");
		           aircraftWriter.newLine ();
	    		   
	    		   aircraftWriter.write ("        Purpose = " + thisAssignment.purpose + ";");
		           aircraftWriter.newLine ();
			
		 			   aircraftWriter.write ("    }");
		 			   aircraftWriter.newLine ();
	        }
	        
	        aircraftWriter.write ("}");
	        aircraftWriter.newLine ();
	        aircraftWriter.flush ();
	        aircraftWriter.close ();
	 }
	 

    /**
     * Returns the raw 40-character name, padding and '*' included, of the first record with the
     * given id, or "" when none matches. ReadFile must have run first, since squadInfo entries are
     * null until then.
     */
    public String findSquad (int id)
    {
        for (int i = 0; i < 188; i++)
        {
            if (squadInfo[i].id == id)
            {
                return (squadInfo[i].sqname);
            }
            
        }
        return "";
    }
	 
    class PlaneSquad_t 
    {
        public int[] planes = new int[50];
        public String squad;

    }
    
    /**
     * Holds a date as three separate ints; every field is 0 until ReadFile sets it.
     */
    class RBDate_t
    {
        public int month;
        public int day;
        public int year;
    }        

    class Drome_t
    {
        public RBDate_t drome_RBdate;
        public String drome;
        
        /**
         * Creates the date holder up front so that ReadFile can assign its fields directly after
         * building each airfield entry.
         */
        Drome_t ()
        {
        	drome_RBdate = new RBDate_t();
        }
    }

    class Plane_t
    {
        public RBDate_t st_RBdate; // when the plane start to be in service according to RB
        public RBDate_t end_RBdate; // when the plane stopped being used according to RB
        public int type;

        Plane_t ()
        {
        	st_RBdate = new RBDate_t();
        	end_RBdate = new RBDate_t();
        }
        
    }

    /**
     * Builds a little-endian 32-bit int from the first four bytes. The lower three bytes are
     * masked to 0 to 255, while the top byte keeps its sign, so the result is signed. For example,
     * {0x34, 0x12, 0, 0} gives 4660 and four 0xFF bytes give -1.
     */
    public int convertToNumber (byte[] intBuffer) throws Exception
    {
        return ((intBuffer[3] << 24) + ((intBuffer[2] & 0xff) << 16) + ((intBuffer[1] & 0xff) << 8) + (intBuffer[0] & 0xff));
    }
    
    /**
     * One record from Squadron.dat as read. dromes has a fixed capacity of 50, while planes stays
     * null until ReadFile allocates it with the exact count.
     */
    class SquadInfo_t
    {
    	public int id;
    	public int sq_type;
    	public int nation;
    	public int quality;
    	public String sqname;
    	
    	public int numdromes;
        public Drome_t[] dromes = new Drome_t[50];

        public int numplanes;
        Plane_t[] planes = null;
    }

    
	 /**
	  * Runs the steps in dependency order. ReadFile loads both input files, sortSquadron fills
	  * rofSquadronMap before airfields are attached by name, and the two writers come last. Any
	  * exception prints its message and skips the remaining steps.
	  */
	 public static void main (String args [])
	 {
		 try 
		 {
			 RBSquadron rbs = new RBSquadron();
			 
			 rbs.ReadFile();
			 rbs.sortSquadron();
			 rbs.sortRBAirfields();
			 rbs.writePlanes();
		     rbs.writeSquadron();
		 }
		 catch (Exception e)
		 {
			 System.out.println (e.getMessage());
		 }
	 }
	 
}
