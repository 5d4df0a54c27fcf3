/*
 * Tank: a7v for central countries and mk5f for allied ones. clone carries the placement onto a new
 * instance.
 */
package rof.campaign.vehicle;

/**
 * Tank of the given country.
 */
public class Tank extends Vehicle
{
	public Tank(int country)
	{
		super(country, "vehicles", "a7v", "mk5f");
	}

	@Override
	public Tank clone()
	{
		return copyTo(new Tank(country));
	}
}
