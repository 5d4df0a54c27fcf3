/*
 * Parses and writes a squadron's skin list in the brace-delimited text format. readSkins skips to
 * the list's opening brace and passes each entry header to readSkin. readSkin consumes that entry
 * up to and including its closing brace, so the outer loop sees only the list's own closing brace
 * next. writeSkins emits the same layout, in date order.
 */
package rof.campaign.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

import rof.campaign.campaign.Skin;
import rof.campaign.utils.Parsers;

public class SkinIO {

	/**
	 * Skins are keyed by date, so two entries with the same date leave only the later one, and
	 * iteration follows date order.
	 */
	public static TreeMap<Date, Skin> readSkins(BufferedReader bReader) throws Exception {
		TreeMap<Date, Skin> skins = new TreeMap<Date, Skin>();
		String line = bReader.readLine().trim();
		while (!line.equalsIgnoreCase("{")) {
			line = bReader.readLine().trim();
		}
		boolean stop = false;
		while (!stop) {
			line = bReader.readLine();
			if (line == null) {
				throw new Exception("Bad Skins List Input");
			}
			line = line.trim();
			if (line.contains("}")) {
				stop = true;
				continue;
			}
			if (line.contains(IOConstants.SKIN)) {
				Skin skin = readSkin(bReader);
				skins.put(skin.getDate(), skin);
			}
		}
		return skins;
	}

	private static Skin readSkin(BufferedReader bReader) throws Exception {
		Skin skin = new Skin();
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
			// Any line containing a closing brace ends the entry, even one where the brace sits
			// inside a quoted name.
			if (line.contains("}")) {
				stop = true;
				continue;
			}

			if (line.contains(IOConstants.NAME)) {
				skin.setSkin(Parsers.getString(line));
				continue;
			}
			if (line.contains(IOConstants.DATE)) {
				skin.setDate(Parsers.getDate(line));
				continue;
			}
		}
		return skin;
	}

	public static void writeSkins(TreeMap<Date, Skin> skins, BufferedWriter writer) throws Exception {
		writer.write("    " + IOConstants.SKINS);
		writer.newLine();
		writer.write("    {");
		writer.newLine();
		for (Skin skin : skins.values()) {
			writer.write("    " + IOConstants.SKIN);
			writer.newLine();
			writer.write("    {");
			writer.newLine();
			writer.write("    " + IOConstants.NAME + " = " + "\"" + skin.getSkin() + "\";");
			writer.newLine();
			// Dates are written as day/month/year with zero padding; for example, day 5 of month 3
			// becomes 05/03 followed by the four-digit year.
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			writer.write("    " + IOConstants.DATE + " = " + df.format(skin.getDate()) + ";");
			writer.newLine();
			writer.write("    }");
			writer.newLine();
		}
		writer.newLine();
		writer.write("    }");
		writer.newLine();
	}

}
