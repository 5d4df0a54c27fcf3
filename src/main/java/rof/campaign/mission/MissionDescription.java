/*
 * Collects briefing items as they are handed over and builds the text only when getDesc is called.
 * Each setter replaces its item, except setFlight, which appends a line per flight to the friendly
 * or enemy list, and setBalloons, which switches on one fixed sentence. Items never given print as
 * empty after their label.
 */
package rof.campaign.mission;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rof.campaign.constants.CountryConstants;
import rof.campaign.mission.MissionOptions.WindLayer;
import rof.campaign.squadron.Plane;

/**
 * The briefing: title and text gathered from the setters Mission calls.
 */
public class MissionDescription
{
    private String title = "";
    private String date = "";
    private String time = "";
    private String squadron = "";
    private String airfield = "";
    private String aircraft = "";
    private String clouds = "";
    private String wind = "";
    private String objective = "";
    /**
     * setFlight builds these up one line at a time, each line indented and ending in a newline.
     */
    private StringBuffer friendly = new StringBuffer("");
    private StringBuffer enemy = new StringBuffer("");
    /**
     * Once set, it stays on; nothing turns it off.
     */
    private boolean balloons = false;

    public MissionDescription(String dateString)
    {
        this.date = dateString;
    }

    /**
     * The briefing text, one item a line; the activity sections appear only when flights were
     * given.
     */
    public String getDesc()
    {
        StringBuffer desc = new StringBuffer("");
        desc.append("Date: " + date + "\n");
        desc.append("Time: " + time + "\n");
        desc.append("Squadron: " + squadron + "\n");
        desc.append("Airfield: " + airfield + "\n");
        desc.append("Aircraft: " + aircraft + "\n");
        desc.append("Weather: " + clouds + "\n");
        desc.append("Wind: " + wind + "\n\n");
        desc.append("Objective: " + objective + "\n\n");
        // An empty list is left out entirely, heading included.
        if (friendly.length() > 0)
        {
            desc.append("Friendly activity:\n" + friendly + "\n");
        }
        if (enemy.length() > 0)
        {
            desc.append("Enemy activity:\n" + enemy + "\n");
        }
        if (balloons)
        {
            desc.append("Observation balloons are reported in the area.\n");
        }
        return desc.toString();
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDate(Calendar calendar)
    {
        // Same dd/MM/yyyy form as MissionOptions.getDateString, whereas the constructor takes a
        // string that is already formatted.
        date = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /**
     * The mission's time, HH:mm.
     */
    public String getTime()
    {
        return time;
    }

    public void setTime(Calendar calendar)
    {
        // Minutes are formatted too, though MissionOptions always starts on a whole hour.
        time = new SimpleDateFormat("HH:mm").format(calendar.getTime());
    }

    public void setSquadron(String squadron)
    {
        this.squadron = squadron;
    }

    public void setAirfield(String airfield)
    {
        this.airfield = airfield;
    }

    public void setAircraft(String aircraft)
    {
        this.aircraft = aircraft;
    }

    public void setClouds(String clouds)
    {
        this.clouds = clouds;
    }

    public void setWind(WindLayer windLayer)
    {
        // A layer of speed 3 and direction 250 reads "3 m/s from 250 degrees".
        wind = windLayer.getSpeed() + " m/s from " + windLayer.getDirection() + " degrees";
    }

    public void setObjective(String objective)
    {
        this.objective = objective;
    }

    /**
     * Lists a flight of the player's side with its squadron and task, and an enemy flight by its
     * aircraft alone.
     */
    public void setFlight(int countryCode, Flight flight) throws Exception
    {
        Plane plane = flight.getPlanes().get(0);
        // The side comes from the first plane's country and is compared by alliance, so two
        // different Allied countries count as friendly.
        if (CountryConstants.isAllied(countryCode) == CountryConstants.isAllied(plane.getCountryCode()))
        {
            // The task is the lowercased type with spaces, so ARTILLERY_SPOT reads "artillery
            // spot".
            friendly.append("    " + flight.getSquad().getName() + " (" + plane.getActualDesc() + "): "
                    + flight.getMissionType().toString().toLowerCase().replace('_', ' ') + "\n");
        }
        else
        {
            // Enemy lines name only the aircraft, not the squadron or its task.
            enemy.append("    " + plane.getActualDesc() + " aircraft reported\n");
        }
    }

    public void setBalloons()
    {
        balloons = true;
    }
}
