/*
 * Writes an "MCU_Waypoint" block: the shared base fields, then area, speed, priority and goal
 * type. Area starts at FLIGHT_AREA (1000), speed at 80 and priority at PRIORITY_LOW. Setters
 * change these before write.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

public class WaypointEntity extends BaseFlightEntity implements Cloneable {
	public static int PRIORITY_LOW = 0;
	public static int PRIORITY_MEDIUM = 1;
	public static int PRIORITY_HIGH = 2;
	public static int TARGET_AREA = 300;
	public static int LAND_AREA = 200;
	public static int FLIGHT_AREA = 1000;
	public static int COMBAT_AREA = 3000;
	
	private int area = FLIGHT_AREA;
	private int speed = 80;
	private int priority = PRIORITY_LOW;
	private int goalType = 0;
	// Controls whether or not this is a target waypoint
	private boolean isTargetWaypoint = false;
	
	@Override
	public WaypointEntity clone() {
		// Copies the settings, name and description, position via Coordinate.clone and orientation
		// via its own clone. It does not copy index or the target and object lists, so the copy
		// starts with empty link lists.
		WaypointEntity clone = new WaypointEntity();
		clone.area = this.area;
		clone.speed = this.speed;
		clone.priority = this.priority;
		clone.goalType = this.goalType;
		clone.isTargetWaypoint = this.isTargetWaypoint;
		clone.name = this.name;
		clone.desc = this.desc;
		clone.position = this.position.clone();
		clone.orientation = this.orientation.clone();
		return clone;
	}
	
	public int getArea() {
		return area;
	}
	
	public void setArea(int area) {
		this.area = area;
	}
	
	public int getSpeed() {
		return speed;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public int getGoalType() {
		return goalType;
	}
	
	public void setGoalType(int goalType) {
		this.goalType = goalType;
	}

	/**
	 * This flag exists only in memory, because write never outputs it.
	 */
	public boolean isTargetWaypoint() {
		return isTargetWaypoint;
	}
	
	public void setTargetWaypoint(boolean isTargetWaypoint) {
		this.isTargetWaypoint = isTargetWaypoint;
	}
	
	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_Waypoint");
		writer.newLine();
		writer.write("{");
		writer.newLine();
		
		// The base fields come first and the waypoint fields follow, all inside the braces written
		// above.
		super.write(writer);
		
		writer.write("  Area = " + area + ";");
		writer.newLine();
		writer.write("  Speed = " + speed + ";");
		writer.newLine();
		writer.write("  Priority = " + priority + ";");
		writer.newLine();
		writer.write("  GoalType = " + goalType + ";");
		writer.newLine();
		
		writer.write("}");
		writer.newLine();
		writer.newLine();
		writer.newLine();
	}
}
