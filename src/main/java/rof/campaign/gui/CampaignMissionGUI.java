/*
 * Shows a mission briefing page over a paper background: the player's rank, name and campaign
 * date, the pilots assigned to the mission, the mission's description text and an accept button.
 * The campaign is read from CampaignManager when the panel is constructed, so a campaign must be
 * set there first. makeFrame adds the panel to its frame and calls makeGUI, and it has to run
 * before makeVisible. Accepting disposes this frame and shows the parent panel again.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.mission.Mission;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.ErrorDialog;

public class CampaignMissionGUI extends ImagePanel implements ActionListener
{		
	private static final long serialVersionUID = 1;

	private JFrame frame = new JFrame();

	private ImagePanel parent = null;
	
	private Campaign campaign = null;
	
	private Mission mission = null;
				

	/**
	 * Uses ImagePanel's no-argument constructor; the background image is set only at the end of
	 * makeGUI.
	 */
	public CampaignMissionGUI(ImagePanel parent, Mission mission) 
	{
		this.setLayout(null);		
		this.parent = parent;
		this.mission = mission;
		
		// set up campaign data
	    this.campaign = CampaignManager.getInstance().getCampaign();
	}

	
	public void makeFrame() throws Exception
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);	
		frame.setSize(810, 1020);		
		makeGUI();
	}
	
	public void makeVisible(boolean show)
	{
		frame.setVisible(show);	
	}	
	
	public void makeGUI() throws Exception
	{
		Color bgColor = new Color(165, 155, 155);
		Font font = new Font(ConfigManager.getInstance().getMissionDescriptionFont(), Font.BOLD, ConfigManager.getInstance().getMissionDescriptionFontSize());
		
		ArrayList<Pilot> assignedPilots = campaign.getMissionData().getAssignedPilots();
		if (assignedPilots.size() < 1)
		{
			// Thrown before any component is added, so an empty assigned list leaves the panel
			// blank and the exception passes to the caller of makeFrame.
			throw new Exception("No pilots designated as assigned - did you really fly a mission?");	
		}
		
		// Shared offset: each label sits 10 pixels in from the corner of its own panel.
		Point inPanelPoint = new Point(10, 10);
		
		JLabel lName = new JLabel("Pilot     : " + campaign.getRank() + " " + campaign.getName(), SwingConstants.LEFT);
		lName.setBackground(bgColor);									
		lName.setLocation(inPanelPoint);
		lName.setSize(300, 30);		
		
	    JPanel p1 = new JPanel(null);	    	
		p1.add(lName);
		p1.setOpaque(false);							
		p1.setSize(680, 30);										
		p1.setLocation(new Point(20, 20));							
		
		// Day, then month, then four-digit year, separated by slashes.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		JLabel lDate = new JLabel("Date      : " + df.format(campaign.getDate()), SwingConstants.LEFT);		
		lDate.setLocation(inPanelPoint);
		lDate.setBackground(bgColor);
		lDate.setSize(300, 30);
		
		JPanel  p2 = new JPanel(null);
		p2.add(lDate);
		p2.setOpaque(false);							
		p2.setSize(680, 30);										
		p2.setLocation(new Point(20, 50));										

		String pilots = "Pilots assigned to this mission:\n";
		// Each pilot gets its own indented line under the heading; the pane has no scrolling and a
		// fixed height of 150 pixels, so only the lines that fit in that height are seen.
		for (int i = 0; i < assignedPilots.size(); i++)
		{
			Pilot pilot = assignedPilots.get(i);
			pilots += "        " + pilot.getRank() + " " + pilot.getName() + "\n";
		}
		
		JTextPane lPilot = new JTextPane();
		lPilot.setFont(font);
		lPilot.setText(pilots);
		lPilot.setBackground(bgColor);
		lPilot.setOpaque(false);			
		
		lPilot.setLocation(inPanelPoint);		
		lPilot.setSize(680, 150);
										
		JPanel p3 = new JPanel(null);
		p3.add(lPilot);
		p3.setOpaque(false);
		p3.setBackground(bgColor);							
		p3.setSize(680, 150);										
		p3.setLocation(new Point(20, 90));										
		
		StringBuffer missionDescription = new StringBuffer(""); 
		missionDescription.append("Mission: " + "\n");
		// The description comes from the mission passed to the constructor, not from the campaign.
		missionDescription.append(mission.getMissionDescription().getDesc());			
		
		JTextPane lDesc = new JTextPane();
		lDesc.setFont(font);
		lDesc.setSize(600, 500);
		lDesc.setText(missionDescription.toString());
		lDesc.setOpaque(false);			
		lDesc.setBackground(bgColor);			
		
		lDesc.setLocation(inPanelPoint);	
		
		JPanel p4 = new JPanel(null);
		p4.add(lDesc);
		p4.setOpaque(false);
		p4.setSize(680, 600);										
		p4.setLocation(new Point(20, 230));										
							
		JButton acceptButton = new JButton("Mission Accepted");
		acceptButton.addActionListener(this);
		acceptButton.setOpaque(false);			
		acceptButton.setBackground(bgColor);												
		
		JPanel p5 = new JPanel();
		p5.add(acceptButton);
		p5.setOpaque(false);
		p5.setBackground(bgColor);							
		p5.setSize(100, 30);										
		// The accept button sits at the top right, at x 500 and y 20, beside the name line.
		p5.setLocation(new Point(500, 20));	
		
		this.add(p1);												
		this.add(p2);
		this.add(p3);
		this.add(p4);
		this.add(p5);	
		
		String dir = System.getProperty("user.dir");		
		String imagePath = dir + "/Data/Images/Paper.jpg";		
		// Set last, after the child panels are added; the panels are not opaque, so the image
		// shows through them.
		this.setImage(imagePath);				
	}


	@Override
	public void actionPerformed(ActionEvent ae)
	{	
		try
		{				
			// Only the accept button is registered with this listener; any other command is
			// ignored.
			if (!ae.getActionCommand().equalsIgnoreCase("Mission Accepted"))
			{
				return;
			}			
			
			// finish up
			makeVisible(false);
			// dispose releases the frame, so this panel is not shown again; another briefing needs
			// a new CampaignMissionGUI.
			frame.dispose();
			parent.makeVisible(true);	
		}	
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}	
		
	} // actionPerformed	
	
	
	
} // CampaignMissionGUI
