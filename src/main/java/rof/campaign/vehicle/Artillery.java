/*
 * Field gun: fk96 for central countries and qf18pdr for allied ones, under the artillery folder.
 * clone carries the placement onto a new instance.
 */
package rof.campaign.vehicle;

/**
 * Field gun of the given country.
 */
public class Artillery extends Vehicle
{
	public Artillery(int country)
	{
		super(country, "artillery", "fk96", "qf18pdr");
	}

	@Override
	public Artillery clone()
	{
		return copyTo(new Artillery(country));
	}
}
