/*
 * Machine gun: mg08 for central countries and vickers for allied ones, also under the artillery
 * folder.
 */
package rof.campaign.vehicle;

/**
 * Anti-aircraft machine gun of the given country.
 */
public class MachineGun extends Vehicle
{
	public MachineGun(int country)
	{
		super(country, "artillery", "mg08", "vickers");
	}
}
