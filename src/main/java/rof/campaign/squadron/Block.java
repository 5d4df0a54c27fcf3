/*
 * Models a stationary map object. It adds a model, script, damage settings and a link id to the
 * name, index, position, orientation and description it inherits from BaseEntity, and writes them
 * all as one Block section of key = value lines.
 */
package rof.campaign.squadron;

import java.io.BufferedWriter;

import rof.campaign.data.BaseEntity;

/**
 * Stationary objects on map.
 */
public class Block  extends BaseEntity
{
	protected int linkTrId;
	protected String model;
	protected String script;
	protected int durability;
	protected int damageReport;
	protected int damageThreshold;
	
	/**
	 * Defaults give a block durability 1000, damage report 50, damage threshold 1, and an empty
	 * model and script. linkTrId stays 0 until setLinkTrId is called.
	 */
	public Block()
	{
		super();
		model = "";
		script = "";
		durability = 1000;
		damageReport = 50;
		damageThreshold = 1;
	}

	/**
	 * Writes the section header indented two spaces and each field four spaces, one per line and
	 * ending in ';'. Name, Model, Script and Desc are wrapped in double quotes, while numbers and
	 * orientation values are written as Java prints them.
	 */
	@Override
	public void write(BufferedWriter writer) throws Exception
	{
		writer.write("  Block");
		writer.newLine();
		writer.write("  {");
		writer.newLine();
		writer.write("    Name = " + '"' + name + '"' + ";");
		writer.newLine();
		writer.write("    Index = " + index + ";");
		writer.newLine();
		writer.write("    LinkTrId = " + linkTrId + ";");
		writer.newLine();
		writer.write("    XPos = " + position.xPos + ";");
		writer.newLine();
		writer.write("    YPos = " + position.yPos + ";");
		writer.newLine();
		writer.write("    ZPos = " + position.zPos + ";");
		writer.newLine();
		writer.write("    XOri = " + orientation.getxOri() + ";");
		writer.newLine();
		writer.write("    YOri = " + orientation.getyOri() + ";");
		writer.newLine();
		writer.write("    ZOri = " + orientation.getzOri() + ";");
		writer.newLine();
		writer.write("    Model = " + '"' + model + '"' + ";");
		writer.newLine();
		writer.write("    Script = " + '"' + script + '"' + ";");
		writer.newLine();
		writer.write("    Desc = " + '"' + desc + '"' + ";");
		writer.newLine();
		writer.write("    Durability = " + durability + ";");
		writer.newLine();
		writer.write("    DamageReport = " + damageReport + ";");
		writer.newLine();
		writer.write("    DamageThreshold = " + damageThreshold + ";");
		writer.newLine();
		writer.write("  }");
		writer.newLine();
	}
	
	/**
	 * Returns the link id that write emits as LinkTrId.
	 */
	public int getLinkTrId()
	{
		return linkTrId;
	}

	public void setLinkTrId(int linkTrId) {
		this.linkTrId = linkTrId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public int getDurability() {
		return durability;
	}

	public void setDurability(int durability) {
		this.durability = durability;
	}

	public int getDamageReport() {
		return damageReport;
	}

	public void setDamageReport(int damageReport) {
		this.damageReport = damageReport;
	}

	public int getDamageThreshold() {
		return damageThreshold;
	}

	public void setDamageThreshold(int damageThreshold) {
		this.damageThreshold = damageThreshold;
	}
	
}
