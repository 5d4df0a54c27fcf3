/*
 * Writes an MCU_CMD_AttackArea block, with the inherited flight fields first and then its own six
 * settings as Key = value; lines. None of the six has a setter here, so every instance writes its
 * defaults.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

/**
 * Orders the objects it holds to attack ground targets within attackArea of its position for time
 * seconds. Defaults are ground targets only, 1000 units, 600 seconds and high priority.
 */
public class AttackAreaEntity extends BaseFlightEntity {
	/**
	 * The attack settings are written as 1 or 0: ground attack on, air targets off and ground
	 * targets on.
	 */
	private int attackGround = 1;
	private int attackAir = 0;
	private int attackGTargets = 1;
	private int attackArea = 1000;
	private int time = 600;
	/**
	 * Priority uses WaypointEntity's constant, so attack commands and waypoints share one scale.
	 */
	private int priority = WaypointEntity.PRIORITY_HIGH;

	public AttackAreaEntity() {
		name = "Attack Area";
		desc = "Attack Area";
	}

	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_CMD_AttackArea");
		writer.newLine();
		writer.write("{");
		writer.newLine();

		// Base fields are written first, inside the braces and ahead of the command's own.
		super.write(writer);

		writer.write("  AttackGround = " + attackGround + ";");
		writer.newLine();
		writer.write("  AttackAir = " + attackAir + ";");
		writer.newLine();
		writer.write("  AttackGTargets = " + attackGTargets + ";");
		writer.newLine();
		writer.write("  AttackArea = " + attackArea + ";");
		writer.newLine();
		writer.write("  Time = " + time + ";");
		writer.newLine();
		writer.write("  Priority = " + priority + ";");
		writer.newLine();

		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}
}
