/*
 * Checked exception whose message says why no mission could be built for the campaign.
 */
package rof.campaign.mission;

/**
 * Thrown when no mission can be generated for the campaign.
 */
public class NoMissionException extends Exception
{
	public NoMissionException(String message)
	{
		super(message);
	}
}
