/*
 * Base of the report events, holding the date and the squadron name that every event carries.
 * Subclasses add their own fields.
 */
package rof.campaign.event;

import java.util.Date;

/**
 * Something that happened to the squadron on a campaign update, shown on the report pages.
 */
public class Event
{
	private Date date = null;
	private String squadron = "";

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public String getSquadron()
	{
		return squadron;
	}

	public void setSquadron(String squadron)
	{
		this.squadron = squadron;
	}
}
