/*
 * Holds three rotation values, with getters, setters and a clone that copies them field by field.
 */
package rof.campaign.data;

/**
 * Rotation about each axis in degrees; yOri is the heading.
 */
public class Orientation implements Cloneable {
	private double xOri = 0.0;
	private double yOri = 0.0;
	private double zOri = 0.0;

	@Override
	public Orientation clone() {
		// A new object with all three angles copied, so the clone can be changed without touching
		// the original.
		Orientation orientation = new Orientation();
		orientation.xOri = this.xOri;
		orientation.yOri = this.yOri;
		orientation.zOri = this.zOri;
		return orientation;
	}

	public double getxOri() {
		return xOri;
	}

	public void setxOri(double xOri) {
		this.xOri = xOri;
	}

	public double getyOri() {
		return yOri;
	}

	public void setyOri(double yOri) {
		this.yOri = yOri;
	}

	public double getzOri() {
		return zOri;
	}

	public void setzOri(double zOri) {
		this.zOri = zOri;
	}
}
