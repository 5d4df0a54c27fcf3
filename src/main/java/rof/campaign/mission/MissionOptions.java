/*
 * Draws a mission's start time, weather and wind once, in the constructor, and keeps them so the
 * briefing and the mission file agree. getDateString, getWeatherDescription and getWindLayers feed
 * the briefing, and write emits the same values as the Options block. write chooses summer or
 * winter sets from the month and adds a fixed country-to-coalition table. Only the player
 * configuration can change after construction, so setPlayerConfig must come before write.
 */
package rof.campaign.mission;

import java.io.BufferedWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rof.campaign.utils.RandomNumberGenerator;

/**
 * Date, time, weather and wind of a mission, drawn at random when it is made, and the Options
 * block the mission file opens with. Countries 101 to 103 fly for coalition 1, 501 for coalition 2.
 */
public class MissionOptions
{
    /**
     * Weather choices: briefing text, cloud folder, cloud level, cloud height.
     */
    private static final String[][] WEATHER = {
        {"Clear skies", "00_Clear_00", "1000", "500"},
        {"Scattered clouds at 1500 meters", "01_Light_01", "1500", "600"},
        {"Broken clouds at 1200 meters", "03_Medium_01", "1200", "800"},
        {"Overcast at 900 meters", "05_Overcast_01", "900", "1000"},
    };
    /**
     * Altitudes of the five wind layers, ground first; layer i uses entry i.
     */
    private static final int[] WIND_ALTITUDES = {0, 500, 1000, 2000, 5000};

    private Calendar calendar = Calendar.getInstance();
    private String[] weather;
    private ArrayList<WindLayer> windLayers = new ArrayList<WindLayer>();
    /**
     * Empty until setPlayerConfig is called, and written as the PlayerConfig string.
     */
    private String playerConfig = "";

    /**
     * The mission starts on the date at a whole hour from 7 to 16.
     */
    public MissionOptions(Date date)
    {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 7 + RandomNumberGenerator.getRandom(10));
        // The Calendar starts at the current clock time, so minutes and seconds are cleared to
        // leave a whole hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // One row is kept for the whole mission; write uses columns 1 to 3 and
        // getWeatherDescription column 0.
        weather = WEATHER[RandomNumberGenerator.getRandom(WEATHER.length)];

        // The wind turns a little and grows with altitude.
        int direction = RandomNumberGenerator.getRandom(360);
        int speed = RandomNumberGenerator.getRandom(5);
        for (int i = 0; i < WIND_ALTITUDES.length; i++)
        {
            // With direction 355 and speed 2, the layers read 355/2, 5/3, 15/4, 25/5 and 35/6 from
            // the ground up. The modulo keeps each direction below 360.
            windLayers.add(new WindLayer(WIND_ALTITUDES[i], (direction + (i * 10)) % 360, speed + i));
        }
    }

    public void write(BufferedWriter writer) throws Exception
    {
        // December to February use the winter landscape and skies.
        int month = calendar.get(Calendar.MONTH);
        // Calendar months count from 0, so month <= FEBRUARY covers January and February, and
        // December is tested on its own.
        boolean winter = (month == Calendar.DECEMBER) || (month <= Calendar.FEBRUARY);

        writer.write("Options");
        writer.newLine();
        writer.write("{");
        writer.newLine();
        writer.write("  LCName = 0;");
        writer.newLine();
        writer.write("  LCDesc = 1;");
        writer.newLine();
        writer.write("  LCAuthor = 2;");
        writer.newLine();
        writer.write("  PlayerConfig = \"" + playerConfig + "\";");
        writer.newLine();
        // Hour, minute and second are unpadded, so nine o'clock is written 9:0:0; the date below
        // is likewise day.month.year without padding.
        writer.write("  Time = " + new SimpleDateFormat("H:m:s").format(calendar.getTime()) + ";");
        writer.newLine();
        writer.write("  Date = " + new SimpleDateFormat("d.M.yyyy").format(calendar.getTime()) + ";");
        writer.newLine();
        writer.write("  HMap = \"graphics\\LANDSCAPE\\height.hini\";");
        writer.newLine();
        writer.write("  Textures = \"graphics\\LANDSCAPE\\textures.tini\";");
        writer.newLine();
        writer.write("  Forests = \"graphics\\LANDSCAPE\\trees\\woods.wds\";");
        writer.newLine();
        writer.write("  Layers = \"\";");
        writer.newLine();
        // The same season prefix is used for both the map and the season.
        writer.write("  GuiMap = \"" + (winter ? "wi" : "su") + "\";");
        writer.newLine();
        writer.write("  SeasonPrefix = \"" + (winter ? "wi" : "su") + "\";");
        writer.newLine();
        writer.write("  MissionType = 0;");
        writer.newLine();
        // Cloud level and height come from columns 2 and 3 of the chosen row.
        writer.write("  CloudLevel = " + weather[2] + ";");
        writer.newLine();
        writer.write("  CloudHeight = " + weather[3] + ";");
        writer.newLine();
        writer.write("  PrecLevel = 0;");
        writer.newLine();
        writer.write("  PrecType = 0;");
        writer.newLine();
        // Joins the season folder with column 1, giving for example summer\05_Overcast_01\sky.ini.
        writer.write("  CloudConfig = \"" + (winter ? "winter" : "summer") + "\\" + weather[1] + "\\sky.ini\";");
        writer.newLine();
        writer.write("  SeaState = 0;");
        writer.newLine();
        writer.write("  Turbulence = 1;");
        writer.newLine();
        writer.write("  TempPressLevel = 0;");
        writer.newLine();
        // 0 in winter and 15 otherwise.
        writer.write("  Temperature = " + (winter ? 0 : 15) + ";");
        writer.newLine();
        writer.write("  Pressure = 760;");
        writer.newLine();
        writer.write("  WindLayers");
        writer.newLine();
        writer.write("  {");
        writer.newLine();
        for (WindLayer layer : windLayers)
        {
            // One line per layer, in altitude : direction : speed order, ground layer first.
            writer.write("    " + layer.getAltitude() + " :     " + layer.getDirection() + " :     " + layer.getSpeed() + ";");
            writer.newLine();
        }
        writer.write("  }");
        writer.newLine();
        writer.write("  Countries");
        writer.newLine();
        writer.write("  {");
        writer.newLine();
        writer.write("    0 : 0;");
        writer.newLine();
        writer.write("    101 : 1;");
        writer.newLine();
        writer.write("    102 : 1;");
        writer.newLine();
        writer.write("    103 : 1;");
        writer.newLine();
        writer.write("    501 : 2;");
        writer.newLine();
        writer.write("  }");
        writer.newLine();
        writer.write("}");
        writer.newLine();
        writer.newLine();
    }

    public Calendar getCalendar()
    {
        // Returns the live Calendar, so changes made by a caller alter what write and
        // getDateString produce.
        return calendar;
    }

    /**
     * The mission date as dd/MM/yyyy.
     */
    public String getDateString()
    {
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    public String getWeatherDescription()
    {
        return weather[0];
    }

    /**
     * Layers from the ground up.
     */
    public ArrayList<WindLayer> getWindLayers()
    {
        // Returns the list itself, so the briefing reads exactly the layers write will emit.
        return windLayers;
    }

    public void setPlayerConfig(String playerConfig)
    {
        this.playerConfig = playerConfig;
    }

    /**
     * Wind at one altitude in meters: the direction it blows from, in degrees, and its speed in
     * meters a second.
     */
    public static class WindLayer
    {
        private int altitude;
        private int direction;
        private int speed;

        public WindLayer(int altitude, int direction, int speed)
        {
            this.altitude = altitude;
            this.direction = direction;
            this.speed = speed;
        }

        public int getAltitude()
        {
            return altitude;
        }

        public int getDirection()
        {
            return direction;
        }

        public int getSpeed()
        {
            return speed;
        }
    }
}
