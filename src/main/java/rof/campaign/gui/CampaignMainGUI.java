/*
 * Shows the startup menu window: a background image with six buttons that lead to the other
 * campaign screens. main builds the panel, which creates a hidden country chooser straight away,
 * then frames the panel, shows it and forces the airfield and squadron managers to load. Button
 * clicks go through actionPerformed, which hides this frame and shows the chosen screen. The
 * configuration, planes owned, loaded campaign and load screens are created on first use, reused
 * afterwards and given this panel as their parent. Continue reopens the campaign named in the
 * last-campaign file and registers it with CampaignManager before showing the loaded campaign
 * screen.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.squadron.AirfieldManager;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.ErrorDialog;

public class CampaignMainGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1;

	/**
	 * Single frame for the menu; makeVisible shows or hides this frame, and hiding it is how the
	 * menu steps aside for a child screen.
	 */
	private JFrame frame = new JFrame();
	
	private CampaignChooseCountryGUI countryGUI = null;
	
	/**
	 * Created on the first Continue and kept afterwards; setCampaignGUI lets callers replace it.
	 */
	private CampaignLoadedGUI campaignGUI = null;	
	
	private CampaignLoadExistingGUI campaignLoadGUI = null;	
	
	private CampaignConfigurationGUI configurationGUI = null;

	private CampaignPlanesOwnedGUI planesOwnedGUI = null;

	public static void main(String [ ] args) 
	{
		try
		{
			String dir = System.getProperty("user.dir");		
			// Paths use "/" separators relative to the working directory, so the
			// data folder must sit under the directory the program is started from.
			String imagePath = dir + "/Data/Images/Main.jpg";	           

			CampaignMainGUI gui = new CampaignMainGUI(imagePath);		
			gui.makeFrame();
			gui.makeVisible(true);
			// Manager loading runs after the frame is shown, so a failure there appears as an
			// error dialog over the visible menu and does not end main.
			gui.initialize();
			
			// set up default GUI parameters
			Color tabSelectedColor = new Color(200, 155, 110);								
			UIManager.put("TabbedPane.selected", tabSelectedColor); 			
		}
		catch (Exception e)
		{
			System.err.println("Fatal startup error: " + e.getMessage());
		}
	}
	
	public CampaignMainGUI(String imagePath)
	{		
		super(imagePath);
		// With a null layout, every child, such as the button panel built in makeGUI, needs an
		// explicit size and location or it gets zero size and is not drawn.
		this.setLayout(null);
		
		// set up country chooser for creation of new campaigns
		countryGUI = new CampaignChooseCountryGUI(this);
		countryGUI.makeVisible(false);		
	}
	
	public void initialize()
	{
		try
		{
			// force these managers to initialise
			AirfieldManager.getInstance();
			// Only getInstance is called, so that each manager builds itself now; any exception is
			// reported, but the menu stays open.
			SquadronManager.getInstance();
		}
		catch (Exception e)
		{
			new ErrorDialog("Critical startup error.  Please exit campaign: " + e.getMessage());
		}
	}

	public void makeFrame()
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);	
		frame.setSize(520, 730);		
		makeGUI();
	}
	
	public void makeVisible(boolean show)
	{
		frame.setVisible(show);	
	}
	
	public void makeGUI()
	{		
		Color bg = new Color(240, 95, 60); 
		
		// Zero rows with two columns adds rows as needed, so the six buttons form three rows of
		// two inside the 450 by 80 area.
		JPanel p1 = new JPanel(new GridLayout(0, 2));   				
		p1.setOpaque(false);						
		p1.setSize(450, 80);    
		p1.setLocation(new Point(20, 580));  
						
		JButton bContinue = new JButton("Continue");
		bContinue.addActionListener(this);
		bContinue.setBackground(bg);
						
		JButton bLoad = new JButton("Load");
		bLoad.addActionListener(this);
		bLoad.setBackground(bg);		
		
		JButton bCreate = new JButton("Create New");
		bCreate.addActionListener(this);
		bCreate.setBackground(bg);		
		
		JButton bConfiguration = new JButton("Configuration");
		bConfiguration.addActionListener(this);
		bConfiguration.setBackground(bg);		

		JButton bPlanesOwned = new JButton("Planes Owned");
		bPlanesOwned.addActionListener(this);
		bPlanesOwned.setBackground(bg);		
						
		JButton bExit = new JButton("Exit Program");
		bExit.addActionListener(this);
		bExit.setBackground(bg);						
						
		p1.add(bContinue);
		p1.add(bLoad);		
		p1.add(bCreate);
		p1.add(bConfiguration);
		p1.add(bPlanesOwned);
		p1.add(bExit);				
				
		this.add(p1);			
	}
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Each branch tests whether the button text contains a keyword, so each label must contain
		// exactly one keyword; the branches are not exclusive, and a label holding two keywords
		// would run two branches.
		try
		{				
			// exit - just do it
			if (ae.getActionCommand().contains("Exit"))
			{
				System.exit(0);
			}
			
			// create
			if (ae.getActionCommand().contains("Create"))
			{
				makeVisible(false);
				countryGUI.makeVisible(true);				
			}
			
			// configure
			if (ae.getActionCommand().contains("Configuration"))
			{
				// create if null
				if (configurationGUI == null)
				{
					configurationGUI = new CampaignConfigurationGUI(this);
					configurationGUI.makeGUI();
				}
				
				makeVisible(false);
				configurationGUI.makeVisible(true);				
			}

			// planes owned
			if (ae.getActionCommand().contains("Planes Owned"))
			{
				// create if null
				if (planesOwnedGUI == null)
				{
					planesOwnedGUI = new CampaignPlanesOwnedGUI(this);
				}
				
				makeVisible(false);
				planesOwnedGUI.makeVisible(true);				
			}
			
			// continue with last active campaign
			if (ae.getActionCommand().contains("Continue"))
			{			
		    	// The file's first line is taken as the campaign name; a missing file makes
		    	// FileReader throw, and the catch below shows that as an error dialog.
		    	String lastFileName = getLastCampaignFile();
		    		
		    	BufferedReader reader = new BufferedReader(new FileReader(lastFileName)); 
		    	String campaignName = reader.readLine();
		    	reader.close();
		    	
		    	// check we have a name
				if (campaignName == null || campaignName.length() == 0)
				{
					throw new Exception("Last campaign not found.  Please load or create a new one.");
				}

	        	// The campaign is opened and registered before the loaded screen is created or
	        	// shown, so it is the current campaign by the time that screen appears.
	        	Campaign campaign = new Campaign();	        	 
	        	campaign.open(campaignName);
				
				CampaignManager.getInstance().setCampaign(campaign);
								
				if (campaignGUI == null)
				{
					campaignGUI = new CampaignLoadedGUI(this);
				}
				
				makeVisible(false);
				campaignGUI.makeVisible(true);				
			}
						
			// load
			if (ae.getActionCommand().contains("Load"))
			{					
				if (campaignLoadGUI == null)
				{
					campaignLoadGUI = new CampaignLoadExistingGUI(this);
					campaignLoadGUI.makeGUI();
				}
				
				makeVisible(false);
				campaignLoadGUI.makeVisible(true);
				
			} // load		
		}
		catch (Exception e)
		{
			// Every failure in a branch, including the empty-name exception above, ends up here
			// and is shown with its message.
			new ErrorDialog(e.getMessage());
		}
	}

	public CampaignLoadedGUI getCampaignGUI() 
	{
		return campaignGUI;
	}

	/**
	 * Only builds the path under Data/User in the working directory. It does not check that the
	 * file exists.
	 */
	public static String getLastCampaignFile()
	{
		String dir = System.getProperty("user.dir");
		String fs = "/";    	
		String subDir = "Data" + fs + "User" + fs;
		return dir + fs + subDir + "LastCampaign.txt";
	}

	public void setCampaignGUI(CampaignLoadedGUI campaignGUI) 
	{
		this.campaignGUI = campaignGUI;
	}	
	
}
