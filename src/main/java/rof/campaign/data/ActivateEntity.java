/*
 * Writes an MCU_Activate block: header, opening brace, the fields BaseFlightEntity writes, closing
 * brace and two blank lines.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

/**
 * Activates the entities in its object list when a timer or trigger targets it.
 */
public class ActivateEntity extends BaseFlightEntity {

	public ActivateEntity() {
		name = "Activate";
		desc = "Activate";
	}

	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_Activate");
		writer.newLine();
		writer.write("{");
		writer.newLine();

		super.write(writer);

		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}
}
