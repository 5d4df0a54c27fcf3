/*
 * Holds the index, name, description, position and orientation that every mission object shares,
 * with plain accessors. write is empty here, so each subclass produces its whole block.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

import rof.campaign.utils.IndexGenerator;

/**
 * Fields every mission object shares. Each new entity takes the next index from IndexGenerator,
 * so no two entities of one run share an index.
 */
public class BaseEntity {

	/**
	 * This runs at construction for every entity, even one that is made and thrown away, so each
	 * construction uses up an index.
	 */
	protected int index = IndexGenerator.getInstance().getNextIndex();
	protected String name = "";
	protected String desc = "";
	/**
	 * Each entity starts with its own Coordinate and Orientation, but setPosition and
	 * setOrientation store the given object without copying it, so two entities can end up sharing
	 * one.
	 */
	protected Coordinate position = new Coordinate();
	protected Orientation orientation = new Orientation();

	/**
	 * Writes nothing here; subclasses write their own block.
	 */
	public void write(BufferedWriter writer) throws Exception {
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the held coordinate itself, not a copy.
	 */
	public Coordinate getPosition() {
		return position;
	}

	public void setPosition(Coordinate position) {
		this.position = position;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
