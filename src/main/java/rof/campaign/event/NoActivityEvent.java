package rof.campaign.event;

/**
 * A period of leave with no mission flown.
 */
public class NoActivityEvent extends Event
{
}
