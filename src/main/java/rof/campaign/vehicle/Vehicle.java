/*
 * Base for ground units. The constructor picks the country's type and derives the model and script
 * paths. write emits the Vehicle block followed by its linked MCU_TR_Entity, and copyTo lets
 * subclass clones carry placement over. The vehicle and entity name each other by index (LinkTrId
 * from the vehicle, MisObjID from the entity), so the two blocks are always written together.
 */
package rof.campaign.vehicle;

import java.io.BufferedWriter;

import rof.campaign.constants.CountryConstants;
import rof.campaign.data.BaseEntity;
import rof.campaign.data.BaseFlightEntity;

/**
 * A ground vehicle of one country and its linked entity, which triggers and commands address.
 * The type is the game's object name: the model is graphics\<folder>\<type>\<type>.mgm and the
 * script LuaScripts\WorldObjects\<type>.txt.
 */
public abstract class Vehicle extends BaseEntity
{
	protected int country;
	protected String model;
	protected String script;
	/**
	 * One entity per vehicle, created with it. Its index is what LinkTrId refers to.
	 */
	protected Entity entity = new Entity();

	/**
	 * Picks the central or the allied type by country.
	 */
	protected Vehicle(int country, String folder, String centralType, String alliedType)
	{
		this.country = country;
		// For example, an allied country with Truck's types picks leyland, which gives
		// graphics\vehicles\leyland\leyland.mgm and LuaScripts\WorldObjects\leyland.txt.
		String type = CountryConstants.isAllied(country) ? alliedType : centralType;
		name = type;
		desc = type;
		model = "graphics\\" + folder + "\\" + type + "\\" + type + ".mgm";
		script = "LuaScripts\\WorldObjects\\" + type + ".txt";
		// This copies index as it stands during construction. A later change to index would not
		// reach the entity.
		entity.vehicleIndex = index;
	}

	/**
	 * Gives the copy this vehicle's name, description, position and orientation; the copy keeps
	 * its own index and entity.
	 */
	protected <T extends Vehicle> T copyTo(T copy)
	{
		// The copy comes from a subclass constructor, so it already has its own index and entity.
		// Position and orientation are cloned so that moving the copy leaves the original in
		// place.
		copy.name = name;
		copy.desc = desc;
		copy.position = position.clone();
		copy.orientation = orientation.clone();
		return copy;
	}

	public Entity getEntity()
	{
		return entity;
	}

	/**
	 * Writes the Vehicle block, then its entity at the same place.
	 */
	@Override
	public void write(BufferedWriter writer) throws Exception
	{
		writer.write("Vehicle");
		writer.newLine();
		writer.write("{");
		writer.newLine();
		writer.write("  Name = \"" + name + "\";");
		writer.newLine();
		writer.write("  Index = " + index + ";");
		writer.newLine();
		// This links the vehicle to its entity through the entity's index.
		writer.write("  LinkTrId = " + entity.getIndex() + ";");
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
		writer.write("  Model = \"" + model + "\";");
		writer.newLine();
		writer.write("  Script = \"" + script + "\";");
		writer.newLine();
		writer.write("  Country = " + country + ";");
		writer.newLine();
		writer.write("  Desc = \"" + desc + "\";");
		writer.newLine();
		// These flags are the same for every vehicle, whatever its type.
		writer.write("  NumberInFormation = 0;");
		writer.newLine();
		writer.write("  Vulnerable = 1;");
		writer.newLine();
		writer.write("  Engageable = 1;");
		writer.newLine();
		writer.write("  LimitAmmo = 1;");
		writer.newLine();
		writer.write("  AILevel = 2;");
		writer.newLine();
		writer.write("  DamageReport = 50;");
		writer.newLine();
		writer.write("  DamageThreshold = 1;");
		writer.newLine();
		writer.write("  DeleteAfterDeath = 1;");
		writer.newLine();
		writer.write("}");
		writer.newLine();
		writer.newLine();

		// The entity's name and placement are refreshed at write time, so a vehicle moved after
		// construction still has its entity at its own spot.
		entity.setName(name + " entity");
		entity.setDesc(name + " entity");
		entity.setPosition(position.clone());
		entity.setOrientation(orientation.clone());
		entity.write(writer);
	}

	/**
	 * The MCU_TR_Entity linked to a vehicle; MisObjID names the vehicle.
	 */
	public static class Entity extends BaseFlightEntity
	{
		private int vehicleIndex;

		@Override
		public void write(BufferedWriter writer) throws Exception
		{
			writer.write("MCU_TR_Entity");
			writer.newLine();
			writer.write("{");
			writer.newLine();

			// The shared BaseFlightEntity fields go between the opening brace and the entity's own
			// keys.
			super.write(writer);

			writer.write("  Enabled = 1;");
			writer.newLine();
			// Back-reference to the vehicle's Index, as recorded in the Vehicle constructor.
			writer.write("  MisObjID = " + vehicleIndex + ";");
			writer.newLine();

			writer.write("}");
			writer.newLine();
			writer.newLine();
			writer.newLine();
		}
	}
}
