/*
 * Builds the tabbed window shown after a campaign update, one frame per report. The constructor
 * fills the tabs from a CombatReport and the update's events. The static helpers prepare that
 * report beforehand: makeReport fills its header and listEvents adds one line for each event that
 * gets no page. The parent screen is hidden while the window is open and made visible again when
 * the window is closed or the last tab is selected.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.event.AceKilledEvent;
import rof.campaign.event.EndOfWarEvent;
import rof.campaign.event.Event;
import rof.campaign.event.MedalEvent;
import rof.campaign.event.NoActivityEvent;
import rof.campaign.event.PilotLostEvent;
import rof.campaign.event.PromotionEvent;
import rof.campaign.event.SquadronMoveEvent;
import rof.campaign.event.TransferEvent;
import rof.campaign.event.VictoryEvent;
import rof.campaign.io.CombatReport;
import rof.campaign.squadron.SquadronManager;

/**
 * The report pages of a campaign update: the combat report first, then a page for each pilot
 * lost, promotion, transfer, squadron move and end of war. The Finished tab, like closing the
 * window, returns to the campaign screen.
 */
public class CampaignReportGUI extends JTabbedPane implements ChangeListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each report owns its own frame and adds itself to it as the only content; makeVisible and
	 * stateChanged act on this frame.
	 */
	private JFrame frame = new JFrame();

	/**
	 * The screen to bring back when the report ends, shown again by both the window listener and
	 * stateChanged.
	 */
	private ImagePanel parent = null;

	/**
	 * The events that get no page of their own are listed on the combat report page, so call
	 * listEvents on the report first.
	 */
	public CampaignReportGUI(ImagePanel parent, CombatReport combatReport, ArrayList<Event> events)
	{
		this.parent = parent;
		Campaign campaign = CampaignManager.getInstance().getCampaign();

		// Closing the window disposes the frame, and the listener below shows the parent. A
		// dispose called from stateChanged fires no windowClosing, so the parent is shown only
		// once either way.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				CampaignReportGUI.this.parent.makeVisible(true);
			}
		});
		frame.setSize(810, 1020);
		frame.add(this);
		setBackground(new Color(165, 155, 155));

		// The combat page must have its report set before makeGUI builds its contents.
		CampaignReportCombatGUI combatPage = new CampaignReportCombatGUI();
		combatPage.setCombatReport(combatReport);
		combatPage.makeGUI();
		addTab("Combat Report", combatPage);

		// Pages appear in the order of the events list. Any event type not matched here gets no
		// page; victories, medals, aces killed and no-activity are meant to be listed on the
		// combat page by listEvents.
		for (Event event : events)
		{
			if (event instanceof PilotLostEvent)
			{
				addTab("Pilot Lost", new CampaignReportPilotLostGUI((PilotLostEvent) event, campaign));
			}
			else if (event instanceof PromotionEvent)
			{
				addTab("Promotion", new CampaignReportPromotionGUI((PromotionEvent) event, campaign));
			}
			else if (event instanceof TransferEvent)
			{
				addTab("Transfer", new CampaignReportTransferGUI((TransferEvent) event, campaign));
			}
			else if (event instanceof SquadronMoveEvent)
			{
				addTab("Squadron Move", new CampaignReportSquadronMoveGUI((SquadronMoveEvent) event, campaign));
			}
			else if (event instanceof EndOfWarEvent)
			{
				addTab("End of War", new CampaignReportEndOfWarGUI());
			}
		}

		// A tab with no component, added last so it is always at index getTabCount() - 1, which
		// stateChanged tests.
		addTab("Finished", null);
		// Added after every tab on purpose: adding the first tab selects index 0, and with only
		// that tab present 0 equals getTabCount() - 1, so an earlier listener would close the
		// window at once.
		addChangeListener(this);
	}

	/**
	 * A report of the campaign's player and squadron, before the campaign update.
	 */
	public static CombatReport makeReport(Campaign campaign, Date date, String title) throws Exception
	{
		CombatReport combatReport = new CombatReport();
		combatReport.setDate(date);
		combatReport.setTitle(title);
		// The squadron's display name is found from the campaign's squadron id through
		// SquadronManager.
		combatReport.setSquadron(SquadronManager.getInstance().getSquadron(campaign.getSquad()).getName());
		// Rank and name are joined by a single space, the same form listEvents uses for pilots.
		combatReport.setPilot(campaign.getRank() + " " + campaign.getName());
		return combatReport;
	}

	/**
	 * Adds to the report a line for each event that has no page of its own.
	 */
	public static void listEvents(CombatReport combatReport, ArrayList<Event> events)
	{
		for (Event event : events)
		{
			// Stays null for every event type not handled below, so those events add no line.
			String text = null;
			if (event instanceof VictoryEvent)
			{
				VictoryEvent victory = (VictoryEvent) event;
				text = victory.getPilot().getRank() + " " + victory.getPilot().getName() + " shot down: " + victory.getType();
			}
			else if (event instanceof MedalEvent)
			{
				MedalEvent medal = (MedalEvent) event;
				text = medal.getPilot().getRank() + " " + medal.getPilot().getName() + " was awarded the " + medal.getMedal();
			}
			else if (event instanceof AceKilledEvent)
			{
				AceKilledEvent ace = (AceKilledEvent) event;
				// The squadron and status are put in the text as their getters return them.
				text = "The ace " + ace.getPilot().getRank() + " " + ace.getPilot().getName() + " of " + ace.getSquadron() + " is " + ace.getStatus();
			}
			else if (event instanceof NoActivityEvent)
			{
				text = "The squadron saw no action.";
			}

			if (text != null)
			{
				// Appends to the report's own list, so lines follow the order of the events and
				// add to any lines already there.
				combatReport.getEvents().add(text);
			}
		}
	}

	public void makeVisible(boolean visibility)
	{
		frame.setVisible(visibility);
	}

	public void stateChanged(ChangeEvent e)
	{
		// The Finished tab is the only one that ends the report; selecting any page tab just shows
		// it.
		if (getSelectedIndex() == getTabCount() - 1)
		{
			frame.dispose();
			parent.makeVisible(true);
		}
	}
}
