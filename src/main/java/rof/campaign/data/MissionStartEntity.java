/*
 * Writes an MCU_TR_MissionBegin block whose Enabled value is written after the inherited fields.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

/**
 * Fires its targets when the mission starts, if enabled.
 */
public class MissionStartEntity extends BaseFlightEntity {
	/**
	 * Starts at 0, so a start trigger writes Enabled = 0 unless setEnabled is called before write.
	 */
	private int enabled = 0;

	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_TR_MissionBegin");
		writer.newLine();
		writer.write("{");
		writer.newLine();

		super.write(writer);

		writer.write("  Enabled = " + enabled + ";");
		writer.newLine();

		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}
}
