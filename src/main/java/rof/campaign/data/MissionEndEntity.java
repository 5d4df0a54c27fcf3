/*
 * Writes an MCU_TR_MissionEnd block after the inherited fields. Enabled and Succeeded are both
 * fixed at 1, as nothing here changes them.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

/**
 * Ends the mission as a success when a trigger targets it.
 */
public class MissionEndEntity extends BaseFlightEntity {
	private int enabled = 1;
	private int succeeded = 1;

	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_TR_MissionEnd");
		writer.newLine();
		writer.write("{");
		writer.newLine();

		super.write(writer);

		writer.write("  Enabled = " + enabled + ";");
		writer.newLine();
		writer.write("  Succeeded = " + succeeded + ";");
		writer.newLine();

		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}
}
