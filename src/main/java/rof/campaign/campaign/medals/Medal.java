package rof.campaign.campaign.medals;

import java.util.Date;

/**
 * The date stays null until setDate is called.
 */
public class Medal {

    /** The medal date **/
    private Date date;

    /** The medal class **/
    private String medal;
    
    /** The medal image **/
    private String image;

    /**
     * Constructor for the class
     */
    public Medal() {
        // Empty strings rather than null, so equalsIgnoreCase on getMedal() in MedalManager works
        // for a default medal.
        date = null;
        medal = "";
        image = "";
    }

    /**
     * Constructor for the class
     * 
     * @param medal the medal class
     * @param image the image
     */
    public Medal(String medal, String image) {
        // No date is given here; only setDate sets one.
        this.date = null;
        this.medal = medal;
        this.image = image;
    }    
    
    /**
     * Retrieve the date
     * 
     * @return the date
     */
    public Date getDate() {
        return date;
    }

    /**
     * Set the date
     * 
     * @param date the date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Retrieve the medal
     * 
     * @return the medal type
     */
    public String getMedal() {
        return medal;
    }

    /**
     * Set the medal type
     * 
     * @param type the type
     */
    public void setMedal(String type) {
        this.medal = type;
    } 

    /**
     * Retrieve the image
     * 
     * @return the image filename
     */
    public String getImage() {
        return image;
    }

    /**
     * Set the image
     * 
     * @param image the image filename
     */
    public void setImage(String image) {
        this.image = image;
    }     
}
