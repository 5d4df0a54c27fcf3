/*
 * Plain holder of a group's name and blocks; getBlocks hands out the live list, so callers fill
 * the group through it.
 */
package rof.campaign.squadron;

import java.util.ArrayList;

/**
 * A named group of ground blocks, as GroundObjectsFile reads it.
 */
public class Group {

	private String name = "";
	private ArrayList<Block> blocks = new ArrayList<Block>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Block> getBlocks() {
		return blocks;
	}
}
