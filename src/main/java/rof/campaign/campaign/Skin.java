package rof.campaign.campaign;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Skin {   

    /** The skin **/
    private String skin;
    
    /** The active date of the skin **/
    private Date date;

    /**
     * Constructor for the class
     */
    public Skin() throws Exception {
        skin = "";
        date = null;

        // The pattern is day/month/year, so the literal's first field is the day. A parse failure
        // is why the constructor declares Exception.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 
        date = df.parse("01/08/1914");
    }    

    /**
     * Retrieve the name of the skin.
     * 
     * @return the name of the skin
     */
    public String getSkin() {
        return skin;
    }

    /**
     * Set the name of the skin.
     * 
     * @param skin the name of the skin.
     */
    public void setSkin(String skin) {
        this.skin = skin;
    }   

    /**
     * Retrieve the active date
     * 
     * @return the active date
     */
    public Date getDate() {
        return date;
    }

    /**
     * Set the active date
     * 
     * @param date the active date
     */
    public void setDate(Date date) {
        this.date = date;
    }      
}
