/*
 * Holds a victory's type text and its date; the type starts empty and the date null until the
 * setters run.
 */
package rof.campaign.campaign;

import java.util.Date;

/**
 * One victory: what was shot down and when.
 */
public class Victory
{
	private String type = "";
	private Date date = null;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}
}
