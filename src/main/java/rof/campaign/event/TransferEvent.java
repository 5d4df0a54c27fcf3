/*
 * An event holding the transferred pilot and a direction flag; the flag defaults to false, which
 * means an outgoing transfer.
 */
package rof.campaign.event;

import rof.campaign.campaign.Pilot;

/**
 * A pilot transferred into the squadron (transferIn) or out of it.
 */
public class TransferEvent extends Event
{
	private Pilot pilot = null;
	private boolean transferIn = false;

	public Pilot getPilot()
	{
		return pilot;
	}

	public void setPilot(Pilot pilot)
	{
		this.pilot = pilot;
	}

	public boolean isTransferIn()
	{
		return transferIn;
	}

	public void setTransferIn(boolean transferIn)
	{
		this.transferIn = transferIn;
	}
}
