/*
 * Static helpers that cut the key and value out of one data-file line. The typed getters all go
 * through getVal and throw on malformed text.
 */
package rof.campaign.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the value of a "Key = value;" or "Key = "text";" line of the data files.
 */
public class Parsers
{
	/**
	 * The text before the first '=', trimmed, or "" for a line without one (a block name or brace).
	 */
	public static String getKey(String line)
	{
		int index = line.indexOf('=');
		return index < 0 ? "" : line.substring(0, index).trim();
	}

	/**
	 * The text between the first '=' and the last ';' (or the line's end), trimmed.
	 */
	public static String getVal(String line)
	{
		int end = line.lastIndexOf(';');
		if (end < 0)
		{
			end = line.length();
		}
		// Without '=', indexOf gives -1, so the value starts at the line's start; for example,
		// "Speed 150;" gives "Speed 150". A ';' inside a quoted value does not end it, because
		// only the last ';' counts.
		return line.substring(line.indexOf('=') + 1, end).trim();
	}

	/**
	 * The text between the first and the last double quote.
	 */
	public static String getString(String line)
	{
		// A line with fewer than two quotes throws StringIndexOutOfBoundsException.
		return line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
	}

	public static int getInt(String line)
	{
		// Text such as "1.5" throws NumberFormatException.
		return Integer.parseInt(getVal(line));
	}

	public static double getDouble(String line)
	{
		return Double.parseDouble(getVal(line));
	}

	/**
	 * A dd/MM/yyyy date.
	 */
	public static Date getDate(String line) throws Exception
	{
		// SimpleDateFormat is lenient by default, so day 31 of month 02 rolls into the next month
		// instead of failing.
		return new SimpleDateFormat("dd/MM/yyyy").parse(getVal(line));
	}
}
