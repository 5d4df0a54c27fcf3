package rof.campaign.event;

/**
 * The war has ended: the campaign has passed 11/11/1918.
 */
public class EndOfWarEvent extends Event
{
}
