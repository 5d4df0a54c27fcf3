/*
 * Acts as the hub of a loaded campaign: open loads a campaign into CampaignManager and builds a
 * fresh screen, whose constructor builds the frame and layout at once. Every show reads
 * CampaignManager's campaign again, so the labels follow updates made by screens opened from here.
 * Each action builds its screen with this one as parent, hides this screen and shows the new one.
 * A screen such as the combat report form calls makeVisible(true) on this one to come back.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.TransferHandler;
import rof.campaign.event.Event;
import rof.campaign.io.CombatReport;
import rof.campaign.mission.Mission;
import rof.campaign.squadron.Squadron;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.ErrorDialog;

/**
 * Campaign screen: the player, squadron and date of the current campaign, with a button for each
 * campaign action and a Records menu. It always shows CampaignManager's current campaign.
 */
public class CampaignLoadedGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JFrame frame = new JFrame();

	private CampaignMainGUI parent = null;

	private JLabel lPilot = new JLabel();
	private JLabel lSquadron = new JLabel();
	private JLabel lDate = new JLabel();

	public CampaignLoadedGUI(CampaignMainGUI parent)
	{
		setLayout(null);
		this.parent = parent;

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(520, 730);
		makeGUI();
	}

	/**
	 * Opens the named campaign from its file, makes it the current one and builds a new campaign
	 * screen for it, handed to the main menu.
	 */
	public static CampaignLoadedGUI open(CampaignMainGUI parent, String name) throws Exception
	{
		// The campaign is opened before it becomes current, so a failed open throws here and
		// leaves the previous current campaign in place.
		Campaign campaign = new Campaign();
		campaign.open(name);
		CampaignManager.getInstance().setCampaign(campaign);

		CampaignLoadedGUI campaignGUI = new CampaignLoadedGUI(parent);
		parent.setCampaignGUI(campaignGUI);
		return campaignGUI;
	}

	private void makeGUI()
	{
		Color bg = new Color(240, 95, 60);

		JMenuBar menuBar = new JMenuBar();
		JMenu recordsMenu = new JMenu("Records");
		JMenuItem combatReports = new JMenuItem("Combat Reports");
		combatReports.addActionListener(this);
		recordsMenu.add(combatReports);
		menuBar.add(recordsMenu);
		frame.setJMenuBar(menuBar);

		JPanel p1 = new JPanel(new GridLayout(0, 1));
		p1.setOpaque(false);
		p1.setSize(460, 100);
		p1.setLocation(new Point(20, 20));
		p1.add(lPilot);
		p1.add(lSquadron);
		p1.add(lDate);

		// Two columns take the seven action buttons in four rows, the last with one button.
		JPanel p2 = new JPanel(new GridLayout(0, 2));
		p2.setOpaque(false);
		p2.setSize(450, 110);
		p2.setLocation(new Point(20, 530));

		// Each button's text is also its action command, which actionPerformed matches.
		String[] actions = { "Squadron", "Top Aces", "Mission", "Combat Report", "Leave", "Transfer", "Main Menu" };
		for (String action : actions)
		{
			JButton button = new JButton(action);
			button.addActionListener(this);
			button.setBackground(bg);
			p2.add(button);
		}

		add(p1);
		add(p2);

		try
		{
			setImage(System.getProperty("user.dir") + "/Data/Images/Main.jpg");
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Showing the screen refreshes it from the current campaign and records that campaign in
	 * LastCampaign.txt for Continue.
	 */
	public void makeVisible(boolean show)
	{
		if (show)
		{
			try
			{
				Campaign campaign = CampaignManager.getInstance().getCampaign();
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				lPilot.setText("Pilot: " + campaign.getRank() + " " + campaign.getName());
				// The squadron is looked up by the campaign's squadron id.
				lSquadron.setText("Squadron: " + SquadronManager.getInstance().getSquadron(campaign.getSquad()).getName());
				lDate.setText("Date: " + df.format(campaign.getDate()));

				// The file is overwritten on every show with just the campaign name and a line
				// break.
				BufferedWriter writer = new BufferedWriter(new FileWriter(CampaignMainGUI.getLastCampaignFile()));
				writer.write(campaign.getName());
				writer.newLine();
				writer.close();
			}
			catch (Exception e)
			{
				// A failure here leaves any labels set before it updated, and the frame is still
				// shown.
				new ErrorDialog(e.getMessage());
			}
		}

		frame.setVisible(show);
	}

	/**
	 * Each action is matched on its whole text, so "Combat Report" and the menu's "Combat Reports"
	 * stay apart.
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			String command = ae.getActionCommand();

			if (command.equalsIgnoreCase("Main Menu"))
			{
				makeVisible(false);
				parent.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Squadron"))
			{
				CampaignSquadronGUI squadronGUI = new CampaignSquadronGUI(this);
				makeVisible(false);
				squadronGUI.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Top Aces"))
			{
				CampaignTopAcesGUI topAcesGUI = new CampaignTopAcesGUI(this);
				makeVisible(false);
				topAcesGUI.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Mission"))
			{
				Mission mission = new Mission();
				// The mission is generated before its screen is built, and makeFrame must run
				// before that screen is shown.
				mission.generate();

				CampaignMissionGUI gui = new CampaignMissionGUI(this, mission);
				gui.makeFrame();
				makeVisible(false);
				gui.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Combat Report"))
			{
				// Throws, showing the message, when no mission is pending.
				CampaignCombatReportInputGUI reportGUI = new CampaignCombatReportInputGUI(this);
				makeVisible(false);
				reportGUI.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Leave"))
			{
				Campaign campaign = CampaignManager.getInstance().getCampaign();
				// The date is read before updateCampaignNoActivity runs, so the report carries the
				// campaign date from before the update.
				CombatReport combatReport = CampaignReportGUI.makeReport(campaign, campaign.getDate(), "Leave");
				ArrayList<Event> events = campaign.updateCampaignNoActivity();
				CampaignReportGUI.listEvents(combatReport, events);
				CampaignReportGUI reportGUI = new CampaignReportGUI(this, combatReport, events);
				makeVisible(false);
				reportGUI.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Combat Reports"))
			{
				CampaignRecordsGUI recordsGUI = new CampaignRecordsGUI(this);
				makeVisible(false);
				recordsGUI.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Transfer"))
			{
				// Any other squadron of the nation that flies on the campaign's date.
				Campaign campaign = CampaignManager.getInstance().getCampaign();
				SquadronManager squadronManager = SquadronManager.getInstance();
				ArrayList<String> squadNames = new ArrayList<String>();
				for (String squadName : squadronManager.getAllSquadronNames(campaign.getCountryCode()))
				{
					Squadron squad = squadronManager.getSquadronByName(squadName, campaign.getCountryCode());
					// Squadrons are compared by id, so only the current squadron itself is left
					// out, and canFly drops those not flying on the campaign's date.
					if (squad.getId() != campaign.getSquad() && squad.canFly(campaign.getDate()))
					{
						squadNames.add(squadName);
					}
				}

				Object choice = JOptionPane.showInputDialog(frame, "Transfer to squadron", "Transfer",
					JOptionPane.QUESTION_MESSAGE, null, squadNames.toArray(), null);
				// showInputDialog returns null when the player cancels or closes the dialog, and
				// then nothing changes.
				if (choice != null)
				{
					TransferHandler.transferPlayer(campaign, squadronManager.getSquadronByName((String) choice, campaign.getCountryCode()).getId());
					JOptionPane.showMessageDialog(frame, Campaign.TRANSFER_STATUS);
					// Showing again refreshes the labels for the new squadron and rewrites the
					// last-campaign file.
					makeVisible(true);
				}
			}
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}
}
