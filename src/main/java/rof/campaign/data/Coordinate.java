/*
 * Mutable three-axis position; clone copies each axis into a new, independent instance.
 */
package rof.campaign.data;

public class Coordinate implements Cloneable {
	public double xPos;
	public double yPos;
	public double zPos;
	
	@Override
	public Coordinate clone() {
		Coordinate coord = new Coordinate();
		coord.xPos = this.xPos;
		coord.yPos = this.yPos;
		coord.zPos = this.zPos;
		return coord;
	}
}
