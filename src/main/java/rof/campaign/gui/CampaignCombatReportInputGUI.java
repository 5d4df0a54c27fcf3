/*
 * Turns the player's after-mission input into a campaign update. The constructor reads the current
 * campaign's pending mission data and builds the form at once, so a caller only needs
 * makeVisible(true). The form keeps parallel lists of widgets whose index i matches the i-th
 * assigned pilot or the i-th ace of that mission data. submit reads them back by the same index,
 * so the mission's pilot and ace lists must not change between building and submitting. It then
 * feeds the claims and statuses to the campaign, saves it, files the report and hands over to the
 * report screen.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.PilotStatus;
import rof.campaign.campaign.VictoryDeclaration;
import rof.campaign.event.Event;
import rof.campaign.io.CampaignFile;
import rof.campaign.io.CampaignMissionFile;
import rof.campaign.io.CombatReport;
import rof.campaign.utils.ErrorDialog;

/**
 * The combat report form for the pending mission: the victories each assigned pilot claims and
 * his status, and the status of the aces that flew in the mission. Submit updates the campaign,
 * files the combat report and shows the report pages; Cancel returns to the campaign screen.
 */
public class CampaignCombatReportInputGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Order of the status choices; the first, the active status, is what each combo box shows
	 * selected until the player changes it.
	 */
	private static final String[] STATUSES = { Campaign.ACTIVE_STATUS, Campaign.WOUNDED_STATUS,
			Campaign.CAPTURED_STATUS, Campaign.KIA_STATUS };

	private JFrame frame = new JFrame();

	private ImagePanel parent = null;

	private Campaign campaign = null;

	private CampaignMissionFile missionData = null;

	/**
	 * One entry per assigned pilot, in the order getAssignedPilots returns them, shared by index
	 * with claimTypes and pilotStatuses.
	 */
	private ArrayList<JSpinner> claimCounts = new ArrayList<JSpinner>();
	private ArrayList<JTextField> claimTypes = new ArrayList<JTextField>();
	private ArrayList<JComboBox<String>> pilotStatuses = new ArrayList<JComboBox<String>>();
	/**
	 * One entry per ace, in the order getAces returns them.
	 */
	private ArrayList<JComboBox<String>> aceStatuses = new ArrayList<JComboBox<String>>();

	/**
	 * Throws, building nothing, when no mission is pending.
	 */
	public CampaignCombatReportInputGUI(ImagePanel parent) throws Exception
	{
		this.setLayout(null);
		this.parent = parent;
		this.campaign = CampaignManager.getInstance().getCampaign();
		this.missionData = campaign.getMissionData();

		// An empty assigned-pilot list in the campaign's mission data is what counts as no mission
		// pending.
		if (missionData.getAssignedPilots().size() < 1)
		{
			throw new Exception("No pilots designated as assigned - did you really fly a mission?");
		}

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(810, 1020);
		makeGUI();
	}

	private void makeGUI() throws Exception
	{
		Color bg = new Color(240, 95, 60);

		JLabel lTitle = new JLabel("Combat Report: " + new SimpleDateFormat("dd/MM/yyyy").format(campaign.getDate()));
		lTitle.setSize(400, 30);
		lTitle.setLocation(new Point(300, 20));
		add(lTitle);

		JPanel p1 = new JPanel(new GridLayout(0, 1, 0, 2));
		p1.setOpaque(false);
		addRow(p1, "Pilot", new JLabel("Victories"), new JLabel("Types (comma separated)"), new JLabel("Status"));
		for (Pilot pilot : missionData.getAssignedPilots())
		{
			// Claims per pilot run from 0 to 20 in steps of 1, starting at 0.
			JSpinner count = new JSpinner(new SpinnerNumberModel(0, 0, 20, 1));
			JTextField types = new JTextField();
			JComboBox<String> status = new JComboBox<String>(STATUSES);
			claimCounts.add(count);
			claimTypes.add(types);
			pilotStatuses.add(status);
			addRow(p1, pilot.getRank() + " " + pilot.getName(), count, types, status);
		}
		// A heading row between pilots and aces; the empty labels keep its cells lined up with the
		// columns above.
		addRow(p1, "Aces in the mission", new JLabel(""), new JLabel(""), new JLabel(""));
		for (Ace ace : missionData.getAces())
		{
			JComboBox<String> status = new JComboBox<String>(STATUSES);
			aceStatuses.add(status);
			addRow(p1, ace.getRank() + " " + ace.getName(), new JLabel(""), new JLabel(""), status);
		}
		// Each row gets 30 pixels of height, so two heading rows, three pilots and two aces make 7
		// rows and 210 pixels.
		p1.setSize(770, 30 * p1.getComponentCount());
		p1.setLocation(new Point(10, 70));
		add(p1);

		JPanel p2 = new JPanel();
		p2.setOpaque(false);
		p2.setSize(300, 40);
		p2.setLocation(new Point(250, 900));
		JButton bSubmit = new JButton("Submit");
		bSubmit.addActionListener(this);
		bSubmit.setBackground(bg);
		JButton bCancel = new JButton("Cancel");
		bCancel.addActionListener(this);
		bCancel.setBackground(bg);
		p2.add(bSubmit);
		p2.add(bCancel);
		add(p2);

		setImage(System.getProperty("user.dir") + "/Data/Images/Paper.jpg");
	}

	private void addRow(JPanel rows, String name, JComponent count, JComponent types, JComponent status)
	{
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		row.setOpaque(false);
		JComponent[] cells = { new JLabel(name), count, types, status };
		// The widths 280, 70, 220 and 170 add up to 740, which leaves room in the 770-pixel rows
		// panel for the flow layout's 5-pixel gaps.
		int[] widths = { 280, 70, 220, 170 };
		for (int i = 0; i < cells.length; i++)
		{
			cells[i].setPreferredSize(new Dimension(widths[i], 26));
			row.add(cells[i]);
		}
		rows.add(row);
	}

	public void makeVisible(boolean show)
	{
		frame.setVisible(show);
	}

	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			if (ae.getActionCommand().equals("Submit"))
			{
				submit();
			}
			else
			{
				makeVisible(false);
				parent.makeVisible(true);
			}
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}

	/**
	 * Applies the report to the campaign, files it and shows the report pages.
	 */
	private void submit() throws Exception
	{
		ArrayList<VictoryDeclaration> declarations = new ArrayList<VictoryDeclaration>();
		ArrayList<PilotStatus> statusList = new ArrayList<PilotStatus>();
		ArrayList<PilotStatus> aceStatusList = new ArrayList<PilotStatus>();

		// The mission time is joined to the campaign date and parsed back, so date 12/04/1917 with
		// time 06:30 gives 12/04/1917 06:30. A time not in HH:mm form throws here, before anything
		// is changed.
		Date missionDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(
				new SimpleDateFormat("dd/MM/yyyy").format(campaign.getDate()) + " " + missionData.getTime());
		CombatReport combatReport = CampaignReportGUI.makeReport(campaign, missionDate, missionData.getTitle());

		for (int i = 0; i < missionData.getAssignedPilots().size(); i++)
		{
			Pilot pilot = missionData.getAssignedPilots().get(i);
			String name = pilot.getRank() + " " + pilot.getName();
			// Types pair with claims by position: count 3 with text "A, ,B" gives A, then Enemy
			// Aircraft for the blank slot, then B. Types past the count are ignored, and empty
			// text gives Enemy Aircraft for every claim.
			String[] types = claimTypes.get(i).getText().split(",");
			int count = (Integer) claimCounts.get(i).getValue();
			for (int j = 0; j < count; j++)
			{
				VictoryDeclaration declaration = new VictoryDeclaration();
				// The declaration holds the bare name, while the report line below adds the rank.
				declaration.setName(pilot.getName());
				declaration.setType("Enemy Aircraft");
				if (j < types.length && types[j].trim().length() > 0)
				{
					declaration.setType(types[j].trim());
				}
				declarations.add(declaration);
				combatReport.getClaims().add(name + ": " + declaration.getType());
			}

			PilotStatus pilotStatus = new PilotStatus();
			pilotStatus.setName(pilot.getName());
			pilotStatus.setStatus((String) pilotStatuses.get(i).getSelectedItem());
			statusList.add(pilotStatus);
			combatReport.getCrew().add(name + ": " + pilotStatus.getStatus());
		}

		for (int i = 0; i < missionData.getAces().size(); i++)
		{
			Ace ace = missionData.getAces().get(i);
			PilotStatus aceStatus = new PilotStatus();
			aceStatus.setName(ace.getName());
			aceStatus.setStatus((String) aceStatuses.get(i).getSelectedItem());
			aceStatusList.add(aceStatus);
		}

		// From here on the campaign changes; if a later step throws, the steps before it stay done
		// and this form stays open under the error dialog.
		ArrayList<Event> events = campaign.updateCampaign(declarations, statusList, aceStatusList);
		// The player's promotion becomes the campaign's rank, saved with it.
		campaign.updateRank();
		new CampaignFile(campaign).write();
		// Events are added to the report before it is written, so the filed report holds them.
		CampaignReportGUI.listEvents(combatReport, events);
		combatReport.write(campaign.getName());
		missionData.clear(campaign);

		// The report screen is given this form's parent, not this form.
		CampaignReportGUI reportGUI = new CampaignReportGUI(parent, combatReport, events);
		makeVisible(false);
		reportGUI.makeVisible(true);
	}
}
