/*
 * Holds a claimed victory as two strings, the pilot's name and the target type; both start empty
 * and nothing here checks them.
 */
package rof.campaign.campaign;

/**
 * A victory claimed in the combat report: the claiming pilot's name and what he shot down.
 */
public class VictoryDeclaration
{
	private String name = "";
	private String type = "";

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
