/*
 * Shows a pilot's record book one page at a time, each page in its own frame over a paper
 * background. Page 1 holds the pilot's picture, rank and name, status and two rows of medals;
 * later pages each list up to victoriesPerPage victories with their date and aircraft type.
 * Constructing a page builds its frame and contents at once. Next Page creates and caches the
 * following page with this one as its previous page, Previous Page shows the cached predecessor,
 * and Finish hides the current page and shows the parent. Clicking the picture opens a picture
 * chooser for the pilot.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Victory;
import rof.campaign.campaign.medals.Medal;
import rof.campaign.campaign.medals.MedalManager;
import rof.campaign.constants.CountryConstants;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.ErrorDialog;
import rof.campaign.utils.ImageCache;

public class CampaignPilotGUI extends ImagePanel implements ActionListener
{
	// serialisation version
	private static final long serialVersionUID = 1;
		
	/**
	 * Page 2 and each later page show this many victories.
	 */
	private static final int victoriesPerPage = 20;
	
	/**
	 * Medal i goes into row one when i is below this number, otherwise into row two.
	 */
	private static final int medalsPerRow = 7;
	
	private JFrame frame = null;
	
	private ImagePanel parent = null;
	
	private Pilot pilot = null;
	
	/**
	 * Height of one victory line; labels are stepped this far apart.
	 */
	private int lineHeight = 30;
		
	/**
	 * Selects the nationality folder for pilot and medal images and the MedalManager used to look
	 * up medals.
	 */
	private int countryCode = CountryConstants.UNKNOWN;
	
	/**
	 * 1 is the details page; victory pages start at 2.
	 */
	private int pageNum = 1;
	
	/**
	 * Page shown by Previous Page; on page 1 that button is not created.
	 */
	private ImagePanel prevPage = null;
	
	/**
	 * Built the first time Next Page is pressed and reused afterwards, so moving back and forth
	 * keeps one frame per page.
	 */
	private ImagePanel nextPage = null;

	public CampaignPilotGUI(ImagePanel parent, ImagePanel prevPage, Pilot pilot, int countryCode, int pageNum) 
	{
		this.setLayout(null);				
		this.parent = parent;
		this.pilot = pilot;
		this.countryCode = countryCode;
		this.pageNum = pageNum;
		this.prevPage = prevPage;
		// Builds the whole page here, so the pilot, country and page number must be set before
		// this call.
		makeFrame();
	}
	
	public void makeFrame()
	{	
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	
		frame.add(this);
		frame.setSize(800, 1000);
		makeGUI();		
	}	
	
	public void makeVisible(boolean show)
	{
		frame.setVisible(show);	
	}	
	
	public void makeGUI()
	{	
		try
		{		
			Font font = new Font(ConfigManager.getInstance().getPilotFont(), Font.BOLD, ConfigManager.getInstance().getPilotFontSize());			
			Color bgColor = new Color(165, 155, 155);
					
			Point point = new Point(0, 0);
			Point inPanelPoint = new Point(0, 0);
						
			// Set when a further page has content: on page 1 if any victories exist, on later
			// pages if victories remain past this page's end.
			boolean needNextPage = false;
			String dir = System.getProperty("user.dir");		
			
			// first page - pilot details
			if (pageNum == 1)
			{					
				String picPath = "";
				String picName = pilot.getPicPath();
												
				// path of the pilot picture
				if (pilot instanceof Ace)
				{										
					// Aces keep their pictures in an Aces folder under the nationality folder;
					// other pilots use the nationality folder directly.
					picPath = dir + "/Data/Images/" + CountryConstants.codeToNationality(countryCode) + "/Aces/" + picName + ".jpg";					
				}
				else
				{
					picPath = dir + "/Data/Images/" + CountryConstants.codeToNationality(countryCode) + "/" +  picName + ".jpg";					
				}
				
				// load pilot picture
				ImageIcon imageIcon = null;
				try
				{
					// A failed load leaves imageIcon null; the button is then made without an icon
					// but is still clickable.
					imageIcon = ImageCache.getInstance().getImageIcon(picPath);
				}
				catch (Exception e)
				{	
					// no pilot image - will use plain button
				}
				
				JButton pilotButton = new JButton(imageIcon);
	
				pilotButton.addActionListener(this);
					
				inPanelPoint = new Point(0, 0);							
				pilotButton.setSize(200, 200);							
				pilotButton.setLocation(inPanelPoint);							
				pilotButton.setBackground(bgColor);
				pilotButton.setOpaque(false);
				pilotButton.setBorderPainted(false);					
										
				JPanel picPanel = new JPanel(null);						
				picPanel.setSize(200, 200);
				point = new Point(20, 10);							
				picPanel.setLocation(point);						
				picPanel.setOpaque(false);							
				picPanel.add(pilotButton);							
				this.add(picPanel);										
										
				String pilotName = pilot.getRank() + " " + pilot.getName();			
				JLabel lName = new JLabel(pilotName);
				inPanelPoint = new Point(0, 0);										
				lName.setSize(600, 40);
				lName.setLocation(inPanelPoint);										
				lName.setBackground(bgColor);
				lName.setOpaque(false);
				lName.setFont(font);
				JPanel p2 = new JPanel(null);					
				p2.setSize(600, 40);									
				point = new Point(300, 40);							
				p2.setLocation(point);						
				p2.setOpaque(false);							
				p2.add(lName);										
				this.add(p2);													
	
				String pilotStatus = "Pilot Status: " + Pilot.statusString(pilot.getStatus());										
				JLabel lStatus = new JLabel(pilotStatus);
				lStatus.setSize(300, 40);
				inPanelPoint = new Point(0, 0);										
				lStatus.setLocation(inPanelPoint);										
				lStatus.setBackground(bgColor);
				lStatus.setOpaque(false);
				lStatus.setFont(font);					
				JPanel p3 = new JPanel(null);								
				p3.setSize(300, 40);									
				point = new Point(300, 85);							
				p3.setLocation(point);						
				p3.setOpaque(false);							
				p3.add(lStatus);										
					
				this.add(p3);
					
				// add medals panels
				JPanel medalPanel1 = new JPanel(null);							
				medalPanel1.setSize(950, 150);					
				point = new Point(20, 250);							
				medalPanel1.setLocation(point);									
				medalPanel1.setOpaque(false);										
				this.add(medalPanel1);		
					
				JPanel medalPanel2 = new JPanel(null);							
				medalPanel2.setSize(950, 150);					
				point = new Point(20, 410);							
				medalPanel2.setLocation(point);									
				medalPanel2.setOpaque(false);					
				this.add(medalPanel2);									
											
				// add medals to the panel						
				for (int i = 0; i < pilot.getMedals().size(); i++)
				{
					// The pilot's medal entry is looked up in this country's MedalManager to get
					// the Medal that holds the image file name.
					Medal medal = MedalManager.getManager(countryCode).getMedal(pilot.getMedals().get(i).getMedal());
					
					String medalPath = dir + "/Data/Images/Medals/" + CountryConstants.codeToNationality(countryCode) + "/" + medal.getImage();
					ImageIcon medalIcon = null;
					
					try
					{
						medalIcon = ImageCache.getInstance().getImageIcon(medalPath);
					}
					catch (Exception e)
					{
						// A missing medal image is only printed; the label is still added, with no
						// icon.
						System.out.println(e.getMessage());	
					}
					
					JLabel lMedal = new JLabel(medalIcon);
					// Columns are 105 pixels apart for 100-pixel labels; with seven per row, medal
					// 9 lands in row two at x 210.
					int xPos = (i % medalsPerRow) * 105;
					inPanelPoint = new Point(xPos, 0);
					lMedal.setSize(100, 150);
					lMedal.setLocation(inPanelPoint);            
					lMedal.setBackground(bgColor);
					lMedal.setOpaque(false);										
													
					if (i < medalsPerRow)
					{
						medalPanel1.add(lMedal);							
					}
					else
					{
						medalPanel2.add(lMedal);
					}
					
				} // for medals
									
				if (pilot.getVictories().size() > 0) // if there are any then we need a next page
				{	
					needNextPage = true;
				}
			} // first page
			else
			{			
				// put victories on the panel
			    JPanel p4 = new JPanel(null);	    
			    // set the size of victory panel based on how many victories he has			    	
				p4.setSize(700, 30 + pilot.getVictories().size() * lineHeight);
				if (pageNum == 1)
				{
					point = new Point(20, 370);	
				}
				else
				{
					point = new Point(20, 20);							
				}
				
				p4.setLocation(point);						
				p4.setOpaque(false);
									
				// Page 2 starts at victory 0, so page n starts at victoriesPerPage * (n - 2). With
				// 45 victories, page 4 shows indices 40 to 44 once end is clipped.
				int start = victoriesPerPage * (pageNum - 2);
				int end = start + victoriesPerPage;
				// Clipping end keeps the last page from reading past the end of the list.
				if (end > pilot.getVictories().size())
				{
					end = pilot.getVictories().size();
				}
									
				for (int i = start; i < end; i++)
				{														
					Victory victory = pilot.getVictories().get(i);					
					
					DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
					String label = "On " + df.format(victory.getDate()) + " shot down a " + victory.getType();

					JLabel lVic = new JLabel(label);
					lVic.setSize(700, 30);
					
					int xpos = 20;
					// i % victoriesPerPage restarts each page at the top: victory 23, on page 3,
					// sits at 30 * 3 = 90.
					int ypos = lineHeight * (i % victoriesPerPage);
					Point victoryPanelPoint = new Point(xpos, ypos);
											
					lVic.setLocation(victoryPanelPoint);											
					lVic.setBackground(bgColor);
					lVic.setOpaque(false);
					lVic.setFont(font);										
					p4.add(lVic);
				}
			
				this.add(p4);					
								
				if (end < pilot.getVictories().size()) // if there are still some victories left
				{	
					needNextPage = true;
					end = pilot.getVictories().size();
				}				
				
			} // not first page
						
			// Three columns hold whichever of Previous, Next and Finish exist, in that order;
			// Finish is added on every page.
			JPanel p5 = new JPanel(new GridLayout(0, 3));							
			p5.setSize(700, 30);
			point = new Point(20, 850);							
			p5.setLocation(point);						
			p5.setOpaque(false);						
			
			if (pageNum > 1)
			{				
				JButton prevButton = new JButton("Previous Page");
				prevButton.addActionListener(this);					
				p5.add(prevButton);					
				prevButton.setOpaque(false);					
				prevButton.setBackground(bgColor);					
			}
			
			if (needNextPage)
			{				
				JButton nextButton = new JButton("Next Page");
				nextButton.addActionListener(this);					
				p5.add(nextButton);					
				nextButton.setOpaque(false);					
				nextButton.setBackground(bgColor);					
			}
								
			JButton okButton = new JButton("Finish");
			okButton.addActionListener(this);
			okButton.setBackground(bgColor);
			okButton.setOpaque(false);								
			p5.add(okButton);					
			this.add(p5);								
			
			// set background image
			String imagePath = dir + "/Data/Images/Paper.jpg";				
			this.setImage(imagePath);												
		}
		catch (Exception e)
		{
			// Any failure while building is reported, and control goes back to the parent so that
			// a half-built page is not left on screen.
			new ErrorDialog(e.getMessage());
					
			// hide this form
			makeVisible(false);
				
			// back to previous panel
			parent.makeVisible(true);				
		}	
			
	} // makeGUI
	
	@Override	
	public void actionPerformed(ActionEvent ae)
	{
		try
		{	
			// cancel - return to caller
			if (ae.getActionCommand().equalsIgnoreCase("Finish"))
			{
				// hide this form
				makeVisible(false);
				
				// back to previous panel
				parent.makeVisible(true);		
				
				return;
			}	
			
			if (ae.getActionCommand().equalsIgnoreCase("Next Page"))
			{					
				// create the next page if necessary
				if (nextPage == null)
				{					
					// pageNum + 1 and this page as prevPage link the new page back here; the
					// parent is passed on so that Finish on any page returns to the same screen.
					nextPage = new CampaignPilotGUI(parent, this, pilot, countryCode, pageNum + 1);
				}
				
				makeVisible(false);
				nextPage.makeVisible(true);
				
				return;
			}
			
			if (ae.getActionCommand().equalsIgnoreCase("Previous Page"))
			{					
				this.makeVisible(false);
				prevPage.makeVisible(true);
				
				return;
			}			
							
			
			// else pilot image clicked
	
			// set back to parent for this form
	    	CampaignChoosePilotPicGUI pilotPicGUI = new CampaignChoosePilotPicGUI(parent, pilot, countryCode);
	    
			// now create the form
			pilotPicGUI.makeGUI();
			
			// hide this one
			this.makeVisible(false);
			
			// make the picture form visible
			pilotPicGUI.makeVisible(true);
		}	
		catch (Exception e)
		{
			// Reports failures from switching pages or from opening the picture chooser as a
			// dialog.
			new ErrorDialog(e.getMessage());
		}

	} // action performed

	public Pilot getPilot()
	{
		return pilot;
	}
	
	/**
	 * Replacing the pilot does not rebuild the page; its contents stay as they were built in the
	 * constructor.
	 */
	public void setPilot(Pilot pilot)
	{
		this.pilot = pilot;
	}
	
} // CampaignPilotGUI
