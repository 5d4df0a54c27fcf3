package rof.campaign.gui;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.io.CombatReport;
import rof.campaign.utils.DateUtils;
import rof.campaign.utils.ErrorDialog;

/** This class is used to implement the Records, Combat Reports menu
 *  item. A list of the combat reports the Player has fought in the
 *  current campaign is displayed in a combination of JTabbedPane(s)
 *  and CampaignReportCombatGUI panes.
 */
public class CampaignRecordsGUI extends JTabbedPane
{
	private static final long serialVersionUID = 1L;
	/**
	 * The pane lives in its own frame; closing that frame, like the Finished tab, returns to the
	 * parent.
	 */
	private JFrame frame = new JFrame();
	/** The panel Records, Combat Reports was launched from. */
	private ImagePanel parent = null;
	
	/** The list of combat report file names. */
	private TreeMap<String, String> reportFiles = new TreeMap<String, String>();
	/** The panels used to display the reports. */
	private TreeMap<String, CampaignReportCombatGUI> reportPanes = new TreeMap<String, CampaignReportCombatGUI>();
	
	
	/** Constructor used when Records, Combat Reports is selected from the
	 *  campaign menu of a CampaignLoadedGUI.
	 *  
	 *  @param parent The GUI Records, Combat Reports was launched from.
	 */
	public CampaignRecordsGUI(ImagePanel parent)
	{
		// Assign the parent.
		this.parent = parent;
    	
		// Make the GUI.
		makeGUI();
	}
	
	/** Constructor used when Records, Combat Reports is selected from
	 *  main menu.
	 *  
	 *  @param campaign The current campaign.
	 */
	public CampaignRecordsGUI(Campaign campaign){}

	/**
	 * This shows or hides the owning frame, not the pane, so the Finished tab can swap back to the
	 * parent.
	 */
	public void makeVisible(boolean visibility)
	{
		// Set visible.
		frame.setVisible(visibility);
	}
	
	/** Creates a tab pane for each combat report filed against the
	 *  current campaign. Each tab has a year label.
	 *  Within each year label tab pane there is a
	 *  tab for each month a combat report was filed for.
	 */
	 private void makeGUI()
	 {
		// Set close.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				parent.makeVisible(true);
			}
		});
		// Set the size.
		frame.setSize(800, 1000);
		// Add to the frame.
		frame.add(this);
		// Set background.
		Color backgroundColor = new Color(165, 155, 155);
		frame.setBackground(backgroundColor);
		setBackground(backgroundColor);
		
		// Listen for tab changes.
		ReportTabListener changeListener = new ReportTabListener(this);
		
		try
		{
			// Get the current campaign.
			Campaign campaign = CampaignManager.getInstance().getCampaign();

			// Get the directory containing the campaign data.
			String userDir = System.getProperty("user.dir");
			// The path is joined with "/" separators, as is the report path in stateChanged;
			// both must name the same directory.
			String campaignDirPath = userDir + "/campaigns" + "/" + campaign.getName();
			File campaignDir = new File(campaignDirPath);
			
			// List of combat reports the player has fought in
			// this campaign.
			TreeMap<String, TreeMap<String, TreeMap<String, String>>> yearList = new TreeMap<String, TreeMap<String, TreeMap<String, String>>>();
			
			// Check the directory exists.
			if (campaignDir.exists())
			{
				// Build the list of combat reports.
				String[] files = campaignDir.list();
				for (String filename : files)
				{
					// Check for CombatReport in the filename and
					// add to the list if included.
					if (filename.contains(".CombatReport"))
					{
						// Parse the filename.
						ParsedFileName parsedFileName = parseFileName(filename);
						
						// The year has an entry?
						if (yearList.containsKey(parsedFileName.year) == false)
						{
							// The nested maps run year, then month, then date string, then file
							// name. String keys sort as text, so four-digit years and two-digit
							// months come out in date order ("1917" before "1918", "03" before
							// "11").
							TreeMap<String, TreeMap<String, String>> monthList = new TreeMap<String, TreeMap<String, String>>();
							yearList.put(parsedFileName.year, monthList);
						}
						
						// Get the month list.
						TreeMap<String, TreeMap<String, String>> monthList = yearList.get(parsedFileName.year);
						
						// The month has an entry?
						if (monthList.containsKey(parsedFileName.month) == false)
						{
							TreeMap<String, String> dayList = new TreeMap<String, String>();
							monthList.put(parsedFileName.month, dayList);
						}
						
						// Get the day list.
						TreeMap<String, String> dayList = monthList.get(parsedFileName.month);
						
						// Get the date, with the mission's time (HHMM) after it.
						String dateString = parsedFileNameToDate(parsedFileName) + " " + filename.substring(11, 15);
						
						// Add to the day list.
						dayList.put(dateString, filename);
					}
				}
				
				// Loop on the reports (years).
				for (Iterator<String> it = yearList.keySet().iterator(); it.hasNext();)
				{
					String year = it.next();
					
					// Create the year pane.
					JTabbedPane yearPane = new JTabbedPane();
					yearPane.setBackground(backgroundColor);
					addTab(year, yearPane);
					
					// Get the month list.
					TreeMap<String, TreeMap<String, String>> monthList = yearList.get(year);
					
					// Loop on the months.
					for (Iterator<String> jt = monthList.keySet().iterator(); jt.hasNext();)
					{
						String month = jt.next();
						
						// Create the month pane.
						JTabbedPane monthPane = new JTabbedPane();
						// The listener is attached before any tab is added. The first addTab
						// selects index 0 and fires it, so the first report of each month is read
						// while the GUI is being built. The top pane gets its listener only after
						// the loop.
						monthPane.addChangeListener(changeListener);
						monthPane.setBackground(backgroundColor);
						// Leading zeros are dropped, so "03" becomes 3.
						String monthString = DateUtils.monthAsString(Integer.parseInt(month));
						yearPane.addTab(monthString, monthPane);
						
						// Get the day list.
						TreeMap<String, String> dayList = monthList.get(month);
						
						// Loop on the days.
						for (Iterator<String> kt = dayList.keySet().iterator(); kt.hasNext();)
						{
							// Both maps are keyed by the same date and time string used as the tab
							// title, which lets stateChanged find the file and pane from the title.
							String key = kt.next();
							String value = dayList.get(key);
							// The pane starts empty and is filled only when its tab is selected.
							CampaignReportCombatGUI reportTextPane = new CampaignReportCombatGUI();
							this.reportFiles.put(key, value);
							this.reportPanes.put(key, reportTextPane);
							monthPane.addTab(key, reportTextPane);
						}
					}
				}
			}
			
			// Add the end of campaign label.
			addTab("Finished", null);
			
			// Add the change listener.
			addChangeListener(changeListener);
		}
		catch(Exception e)
		{
			// Report the error.
			new ErrorDialog(e.getMessage());
		}
	}

	 /** Parses a Combat Report filename built by a CombatReport class.<br>
	  *  <br>
	  *  By convention the filename starts with the mission date.<br>
	  *  <br>
	  *  Like this: DD.MM.YYYY.1333.Mission Name.CombatReport<br>
	  *  <br>
	  *  The .CombatReport is used to
	  *  match combat reports for the creation of combat report menu items.
	  *  
	  *  @param filename The filename
	  *  @return The filename parsed back into day, month, year.
	  */
	private ParsedFileName parseFileName(String filename)
	{
		// This will be the return value.
		ParsedFileName parsedFileName = new ParsedFileName();
		
		// Parse the filename.
		parsedFileName.day = filename.substring(0, 2);
		// Positions are fixed: "14.03.1918.1333.X.CombatReport" gives day "14", month "03", year
		// "1918". A name shorter than ten characters throws, and the catch in makeGUI then stops
		// the whole build, including the Finished tab.
		parsedFileName.month = filename.substring(3, 5);
		parsedFileName.year = filename.substring(6, 10);
		
		return(parsedFileName);
	}

	/** Converts a ParsedFileName into a date string.
	 * 
	 * @param parsedFileName The ParsedFileName object.
	 * @return The date as a string.
	 */
	private String parsedFileNameToDate(ParsedFileName parsedFileName)
	{
		return  DateUtils.dateToDateString(parsedFileName.year, parsedFileName.month, parsedFileName.day);
    }

	/** This Class is used to listen for tab pane change events.
	 */
	private class ReportTabListener implements ChangeListener
	 {
		 /** A reference to the outer class. */
		 CampaignRecordsGUI thisGUI = null;
		 
		 /** Constructor.
		  *  
		  *  @param thisGUI The outer class.
		  */
		 public ReportTabListener(CampaignRecordsGUI thisGUI)
		 {
			 // Assign the GUI.
			 this.thisGUI = thisGUI;
		 }
		 
		// Set the combat report tab.
		public void stateChanged(ChangeEvent e)
		{
			try
			{
				// Which tab is selected.
				JTabbedPane sourceTabbedPane = (JTabbedPane)e.getSource();
				// This is -1 when a pane has no tabs, and getTitleAt then throws into the catch.
				int index = sourceTabbedPane.getSelectedIndex();
				String tabName = sourceTabbedPane.getTitleAt(index);
				
				// The title "Finished" acts as the close command; report titles are date strings,
				// so they never clash with it.
				if (tabName.equals("Finished"))
				{
					// Hide this GUI and show the parent.
					thisGUI.makeVisible(false);
					parent.makeVisible(true);
				}
				// A year tab of the top pane names no report.
				else if (reportFiles.containsKey(tabName))
				{
					// Get the combat report.
					Campaign campaign = CampaignManager.getInstance().getCampaign();
					campaign.getMissionData().clear(campaign);
					// Every selection reads the file again from disk; nothing is kept between
					// selections.
					CombatReport combatReport = new CombatReport();
					
					// Get the filename.
					String fileName = (reportFiles.get(tabName));
					// Build the full file name.
					String userDir = System.getProperty("user.dir");
					fileName = userDir + "/campaigns" + "/" + campaign.getName() + "/" + fileName;
					
					// Read the combat report.
					combatReport.read(fileName);
					
					// Set the report display.
					CampaignReportCombatGUI combatReportTextPane = reportPanes.get(tabName);
					// The report must be set before makeGUI so the pane is built from it.
					combatReportTextPane.setCombatReport(combatReport);
					combatReportTextPane.makeGUI();
				}
			}
			// Report the error.
			catch(Exception ex)
			{
				new ErrorDialog(ex.getMessage());
			}
		}
	 }

	private class ParsedFileName
	{
		ParsedFileName()
		{
			year = "";
			month = "";
			day = "";
		}
		
		public String year, month, day;
	}
}
