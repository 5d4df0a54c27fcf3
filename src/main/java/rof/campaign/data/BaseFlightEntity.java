/*
 * Serialises the fields every entity shares as indented "Key = value;" lines: index, name,
 * description, target and object link lists, position and orientation. Subclasses write their own
 * header and opening brace, call write, then add their own fields and the closing brace. Targets
 * and objects are kept as strings and joined with commas, so an entity with targets 3 and 7 writes
 * "Targets = [3,7];".
 */
package rof.campaign.data;

import java.io.BufferedWriter;
import java.util.ArrayList;

public class BaseFlightEntity extends BaseEntity {
	
	/**
	 * Link indices are stored as decimal strings so they can be joined directly. They are filled
	 * through addTarget, or by callers editing the list the getter returns.
	 */
	protected ArrayList<String> targets = new ArrayList<String>();
	protected ArrayList<String> objects = new ArrayList<String>();

	@Override
	public void write(BufferedWriter writer) throws Exception {
		// Builds the same comma-joined text that toString gets from String.join; an empty list
		// gives "[]".
		StringBuffer targetBuffer = new StringBuffer("");
		for (int i = 0; i < targets.size(); i++) {
			targetBuffer.append(targets.get(i));
			if (i < targets.size() - 1) {
				targetBuffer.append(",");
			}
		}
		StringBuffer objectBuffer = new StringBuffer("");
		for (int i = 0; i < objects.size(); i++) {
			objectBuffer.append(objects.get(i));
			if (i < objects.size() - 1) {
				objectBuffer.append(",");
			}
		}
		// Writes no header or brace, so output is only well formed when a subclass wraps this
		// call.
		writer.write("  Index = " + index + ";");
		writer.newLine();
		writer.write("  Name = \"" + name + "\";");
		writer.newLine();
		writer.write("  Desc = \"" + desc + "\";");
		writer.newLine();
		writer.write("  Targets = [" + targetBuffer.toString() + "];");
		writer.newLine();
		writer.write("  Objects = [" + objectBuffer.toString() + "];");
		writer.newLine();
		writer.write("  XPos = " + position.xPos + ";");
		writer.newLine();
		writer.write("  YPos = " + position.yPos + ";");
		writer.newLine();
		writer.write("  ZPos = " + position.zPos + ";");
		writer.newLine();
		writer.write("  XOri = " + orientation.getxOri() + ";");
		writer.newLine();
		writer.write("  YOri = " + orientation.getyOri() + ";");
		writer.newLine();
		writer.write("  ZOri = " + orientation.getzOri() + ";");
		writer.newLine();
	}

	@Override
	public String toString() {
		StringBuffer output = new StringBuffer("");
		output.append("  Index = " + index + ";\n");
		output.append("  Name = \"" + name + "\";\n");
		output.append("  Desc = \"" + desc + "\";\n");
		output.append("  Targets = [" + String.join(",", targets) + "];\n");
		output.append("  Objects = [" + String.join(",", objects) + "];\n");
		output.append("  XPos = " + position.xPos + ";\n");
		output.append("  YPos = " + position.yPos + ";\n");
		output.append("  ZPos = " + position.zPos + ";\n");
		output.append("  XOri = " + orientation.getxOri() + ";\n");
		output.append("  YOri = " + orientation.getyOri() + ";\n");
		output.append("  ZOri = " + orientation.getzOri() + ";\n");
		return output.toString();
	}
	
	/**
	 * Returns the live list, so a caller's changes show up in later output.
	 */
	public ArrayList<String> getTargets() {
		return targets;
	}
	
	public void addTarget(int target) {
		targets.add(Integer.toString(target));
	}
	
	public ArrayList<String> getObjects() {
		return objects;
	}
	
	public void addObject(int object) {
		objects.add(Integer.toString(object));
	}
}
