/*
 * Reads and writes a victory list in the brace-delimited format. readVictories skips to the list's
 * opening brace and passes each victory header to readVictory. readVictory takes the type and date
 * and consumes the entry through its closing brace. Victories keep file order and duplicates,
 * unlike the date-keyed skin map.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rof.campaign.campaign.Victory;
import rof.campaign.utils.Parsers;

public class VictoryIO {

	public static ArrayList<Victory> readVictories(BufferedReader bReader) throws Exception {
		ArrayList<Victory> victories = new ArrayList<Victory>();
		String line = bReader.readLine().trim();
		while (!line.equalsIgnoreCase("{")) {
			line = bReader.readLine().trim();
		}
		boolean stop = false;
		while (!stop) {
			line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Victories List Input");
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}
			// This is a substring match, so any line containing the victory key starts an entry.
			if (line.contains(IOConstants.VICTORY)) {
				victories.add(readVictory(bReader));
			}
		}
		return victories;
	}

	private static Victory readVictory(BufferedReader bReader) throws Exception {
		Victory victory = new Victory();
		String line = bReader.readLine().trim();
		while (!line.equalsIgnoreCase("{")) {
			line = bReader.readLine().trim();
		}
		boolean stop = false;
		while (!stop) {
			line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Victory Input");
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}

			// Type is checked before date, so a line containing both keys sets only the type.
			if (line.contains(IOConstants.TYPE)) {
				victory.setType(Parsers.getString(line));
				continue;
			}
			if (line.contains(IOConstants.DATE)) {
				victory.setDate(Parsers.getDate(line));
				continue;
			}
		}
		return victory;
	}

	public static void writeVictories(List<Victory> victories, BufferedWriter writer) throws Exception {
		writer.write("    " + IOConstants.VICTORIES);
		writer.newLine();
		writer.write("    {");
		// The newline is written before each entry rather than after it. The last entry's brace
		// and the list's closing brace therefore sit on separate lines, and an empty list yields
		// just the two braces.
		for (Victory victory : victories) {
			writer.newLine();
			writer.write("      " + IOConstants.VICTORY);
			writer.newLine();
			writer.write("      {");
			writer.newLine();
			writer.write("        " + IOConstants.TYPE + " = " + "\"" + victory.getType() + "\";");
			writer.newLine();
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			writer.write("        " + IOConstants.DATE + " = " + df.format(victory.getDate()) + ";");
			writer.newLine();
			writer.write("      }");
		}
		writer.newLine();
		writer.write("    }");
		writer.newLine();
	}

}
