/*
 * Loads every squadron from the campaign input file and can write them back out in the same nested
 * layout. read scans for squadron headers and hands each one to readSquadron. readSquadron passes
 * the Skins, Planes and Airfields sections to SkinIO and to per-squadron SquadPlaneIO and
 * SquadAirfieldIO readers. Every reader stops at its own block's closing brace, which keeps brace
 * depth in step. main runs read and then write, which targets a separate .new file.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rof.campaign.campaign.Skin;
import rof.campaign.constants.CountryConstants;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.Plane;
import rof.campaign.squadron.Squadron;
import rof.campaign.utils.Parsers;

public class SquadronIO {

	/**
	 * Lines that are not a squadron header, such as the list's opening brace, are skipped. Because
	 * readSquadron consumes each squadron's closing brace, the first brace met at this level ends
	 * the list.
	 */
	public static ArrayList<Squadron> read() throws Exception {
		ArrayList<Squadron> squadrons = new ArrayList<Squadron>();
		String filename = System.getProperty("user.dir") + "/Data/Input/SquadronInfo.RoFCampaign";
		try (BufferedReader bReader = new BufferedReader(new FileReader(filename))) {
			boolean stop = false;
			while (!stop) {
				String line = bReader.readLine();
				if (line == null) {
					throw new Exception("Bad Squadrons List Input");
				}
				line = line.trim();
				if (line.contains("}")) {
					stop = true;
					continue;
				}
				if (line.equalsIgnoreCase(IOConstants.SQUADRON)) {
					squadrons.add(readSquadron(bReader));
				}
			}
			return squadrons;

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	private static Squadron readSquadron(BufferedReader bReader) throws Exception {
		Squadron squadron = new Squadron();
		SquadPlaneIO squadPlaneIO = new SquadPlaneIO(squadron);
		SquadAirfieldIO squadAirfieldIO = new SquadAirfieldIO(squadron);

		boolean stop = false;
		while (!stop) {
			String line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Squadron Input");
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}

			// Checks run in this order and the first matching key wins. Skins matches by
			// substring, while Planes and Airfields need the whole trimmed line.
			if (line.contains(IOConstants.NAME)) {
				squadron.setName(Parsers.getString(line));
				continue;
			}

			if (line.contains(IOConstants.ID)) {
				squadron.setId(Parsers.getInt(line));
				continue;
			}

			if (line.contains(IOConstants.NATION)) {
				squadron.setCountryCode(Parsers.getInt(line));
				continue;
			}

			// SkinIO skips forward to its own opening brace, whereas the plane and airfield
			// readers ignore that brace as an unmatched line.
			if (line.contains(IOConstants.SKINS)) {
				squadron.setSkins(SkinIO.readSkins(bReader));
				continue;
			}

			if (line.equalsIgnoreCase(IOConstants.PLANES)) {
				squadron.setPlanes(squadPlaneIO.readPlaneAssignments(bReader));
				continue;
			}

			if (line.equalsIgnoreCase(IOConstants.AIRFIELDS)) {
				squadron.setAirfields(squadAirfieldIO.readAirfieldAssignments(bReader));
				continue;
			}
		}
		return squadron;
	}

	private static void write(ArrayList<Squadron> squadrons) throws Exception {

		// Output goes to a sibling file with a .new suffix, leaving untouched the file that read
		// uses.
		String filename = System.getProperty("user.dir") + "/Data/Input/SquadronInfo.RoFCampaign.new";
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(filename))) {
			writer.write("Squadrons");
			writer.newLine();
			writer.write("{");
			writer.newLine();
			for(Squadron squadron : squadrons) {
				writeSquadron(writer, squadron);
			}
			writer.write("}");
			writer.newLine();
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		}
		
	}

	private static void writeSquadron(BufferedWriter writer, Squadron squadron) throws Exception {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		writer.write("    Squadron");
		writer.newLine();
		writer.write("    {");
		writer.newLine();
		writer.write("        Name = \"" + squadron.getName() + "\";");
		writer.newLine();
		writer.write("        Id = " + squadron.getId() + ";");
		writer.newLine();
		writer.write("        Nation = " + squadron.getCountry() + ";");
		writer.newLine();
		// The skins block always holds exactly one entry, named after the squadron id and given a
		// fixed date, whatever skins the squadron was read with.
		writer.write("        Skins");
		writer.newLine();
		writer.write("        {");
		writer.newLine();
		writer.write("            Skin");
		writer.newLine();
		writer.write("            {");
		writer.newLine();
		writer.write("                Name = \"" + squadron.getId() + "\";");
		writer.newLine();
		writer.write("                Date = 01/08/1915;");
		writer.newLine();
		writer.write("            }");
		writer.newLine();
		writer.write("        }");
		writer.newLine();
		writer.newLine();
		writer.write("        Planes");
		writer.newLine();
		writer.write("        {");
		writer.newLine();
		// Both dates are formatted directly. SquadPlaneIO rejects entries lacking either date, so
		// planes read through it have both.
		for(Plane planeAssignment : squadron.getPlanes()) {
			writer.write("            Plane");
			writer.newLine();
			writer.write("            {");
			writer.newLine();
			writer.write("                Id = " + planeAssignment.getId() + ";");
			writer.newLine();
			writer.write("                StartDate = " + df.format(planeAssignment.getIntroduction()) + ";");
			writer.newLine();
			writer.write("                EndDate = " + df.format(planeAssignment.getWithdrawal()) + ";");
			writer.newLine();
			writer.write("            }");
			writer.newLine();
		}
		writer.write("        }");
		writer.newLine();
		writer.newLine();
		writer.write("        Airfields");
		writer.newLine();
		writer.write("        {");
		writer.newLine();
		for(Airfield airfield : squadron.getAirfieldList()) {
			int fieldCountry = airfield.getCountryCode();
			int squadCountry = squadron.getCountry();
			// Here we only write out squadron to airfield mappings that have coherence for nationality
			if(CountryConstants.isAllied(fieldCountry) == false) {
				if(CountryConstants.isAllied(squadCountry) == true) {
					continue;
				}
			} else {
				if(CountryConstants.isAllied(squadCountry) == false) {
					continue;
				}
			}
			writer.write("            Airfield");
			writer.newLine();
			writer.write("            {");
			writer.newLine();
			writer.write("                Name = \"" + airfield.getName() + "\";");
			writer.newLine();
			writer.write("                Region = \"" + airfield.getRegion() + "\";");
			writer.newLine();
			writer.write("                StartDate = " + df.format(airfield.getStartDate()) + ";");
			writer.newLine();
			writer.write("            }");
			writer.newLine();
		}
		writer.write("        }");
		writer.newLine();
		writer.write("    }");
		writer.newLine();
	}
	
	/**
	 * Any failure ends the run with only its message on standard error, and nothing is written
	 * when reading fails.
	 */
	public static void main(String[] args) {
		try {
			ArrayList<Squadron> squadrons = read();
			write(squadrons);
		} catch (Exception e) {
			System.err.println("Fatal error: " + e.getMessage());
		}
		
	}
}
