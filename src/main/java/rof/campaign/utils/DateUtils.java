/*
 * Builds month names and day/month/year strings for campaign records without checking the parts.
 */
package rof.campaign.utils;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Date strings for the records of a campaign.
 */
public class DateUtils {

	/**
	 * Month 1 is January, 12 is December.
	 */
	public static String monthAsString(int month) {
		// Names are English whatever the default locale. A month of 0 or less throws
		// ArrayIndexOutOfBoundsException.
		return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
	}

	/**
	 * Gives dd/MM/yyyy from the parts as the report file name holds them ("14", "03", "1918").
	 */
	public static String dateToDateString(String year, String month, String day) {
		// Parts are joined as given with no padding; for example, ("1918", "03", "14") gives
		// 14/03/1918.
		return day + "/" + month + "/" + year;
	}
}
