/*
 * Truck: daimlermarienfelde for central countries and leyland for allied ones. clone carries the
 * placement onto a new instance.
 */
package rof.campaign.vehicle;

/**
 * Truck of the given country.
 */
public class Truck extends Vehicle
{
	public Truck(int country)
	{
		super(country, "vehicles", "daimlermarienfelde", "leyland");
	}

	@Override
	public Truck clone()
	{
		return copyTo(new Truck(country));
	}
}
