/*
 * Writes an MCU_Timer block with Time and Random after the inherited fields. Neither value has a
 * setter, so every timer writes 1 and 100.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

/**
 * A timer fires its targets once it has run for time seconds. Defaults are 1 second and a random
 * chance of 100 percent, so a timer fires shortly after it is started.
 */
public class TimerEntity extends BaseFlightEntity {
	private int time = 1;
	private int random = 100;

	public TimerEntity() {
		name = "Timer";
		desc = "Timer";
	}

	@Override
	public void write(BufferedWriter writer) throws Exception {
		// Same layout as CheckZoneEntity: header, base fields, own fields, brace, two blank lines.
		writer.write("MCU_Timer");
		writer.newLine();
		writer.write("{");
		writer.newLine();

		super.write(writer);

		writer.write("  Time = " + time + ";");
		writer.newLine();
		writer.write("  Random = " + random + ";");
		writer.newLine();

		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}
}
