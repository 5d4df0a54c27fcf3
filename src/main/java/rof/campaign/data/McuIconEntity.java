/*
 * Builds and writes MCU_Icon blocks. The name constructor leaves coalitions empty, and the
 * campaign constructor sets the one coalition of the campaign's country. The waypoint constructor
 * adds the waypoint's name, description, position and line type 1 on top of that.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

import rof.campaign.campaign.Campaign;
import rof.campaign.constants.CountryConstants;

/**
 * A map icon. Icons made for a campaign are shown to the campaign's coalition (1 allied, 2
 * central, as the Options block's Countries list sets them); icons made from a waypoint also
 * draw the route line to the icon they target.
 */
public class McuIconEntity extends BaseFlightEntity {
	private int enabled = 1;
	private int iconId = 0;
	private int lineType = 0;
	/**
	 * Written inside brackets, so the name-only constructor writes an empty list.
	 */
	private String coalitions = "";

	public McuIconEntity(String name) {
		this.name = name;
		this.desc = name;
	}

	public McuIconEntity(Campaign campaign) {
		this("Icon");
		coalitions = CountryConstants.isAllied(campaign.getCountryCode()) ? "1" : "2";
	}

	/**
	 * Takes the waypoint's name, description and a copy of its position.
	 */
	public McuIconEntity(Campaign campaign, WaypointEntity waypoint) {
		this(campaign);
		name = waypoint.getName();
		desc = waypoint.getDesc();
		// Cloned so that moving the icon later does not move the waypoint, or the other way round.
		position = waypoint.getPosition().clone();
		// Only the waypoint constructor sets lineType; icons made any other way write 0.
		lineType = 1;
	}

	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_Icon");
		writer.newLine();
		writer.write("{");
		writer.newLine();

		super.write(writer);

		writer.write("  Enabled = " + enabled + ";");
		writer.newLine();
		writer.write("  IconId = " + iconId + ";");
		writer.newLine();
		writer.write("  LineType = " + lineType + ";");
		writer.newLine();
		writer.write("  Coalitions = [" + coalitions + "];");
		writer.newLine();

		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}
}
