package rof.campaign.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rof.campaign.utils.ErrorDialog;

/**
 *  Used to create that part of the Dynamic Combat Report
 *  dealing with the end of war. It simply displays the
 *  end of war graphic.
 */
public class CampaignReportEndOfWarGUI extends ImagePanel implements ActionListener
{
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/** Constructor.
	 */
	public CampaignReportEndOfWarGUI()
	{
		// Set a null layout.
    	setLayout(null);
    	
    	// Make the GUI.
    	makeGUI();
    }
	
	/** Makes the end of war panel.
	 */
	private void makeGUI()
	{
		// Set the size.
		setSize(800, 640);
		
		// Set the image.
		try
		{
			// Get the image path.
			String userDir = System.getProperty("user.dir");
			// The image is always Data/Images/EndOfWar.jpg under the working directory, joined
			// with "/" separators.
			String fileName = userDir + "/Data/Images/" + "EndOfWar" + ".jpg";
			setImage(fileName);
		}
		catch(Exception e)
		{
			// Report the error.
			new ErrorDialog(e.getMessage());
		}
	}

	/** No action is taken.
	 */
	public void actionPerformed(ActionEvent ae)
	{
	}

	/**
	 * This does nothing, so showing or hiding this panel is left to whatever contains it.
	 */
	@Override public void makeVisible(boolean visible) {}
	
}
