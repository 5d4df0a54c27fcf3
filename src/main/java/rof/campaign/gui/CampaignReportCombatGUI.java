/*
 * A caller sets the report and then calls makeGUI, which clears the panel and lays everything out
 * again at fixed positions. That lets the same panel show one report after another. ypos is the
 * running vertical position: it moves down one spacing for each heading line, and the text area is
 * placed below them.
 */
package rof.campaign.gui;

import java.awt.Point;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import rof.campaign.io.CombatReport;
import rof.campaign.utils.ErrorDialog;

/**
 * Report panel for a combat report: the mission, the pilots who flew it, the victories claimed
 * and the other events of the update, over a paper background image. Set the report before
 * makeGUI, which may be called again to show another report.
 */
public class CampaignReportCombatGUI extends ImagePanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Height in pixels of each heading line and the step between lines.
	 */
	private int spacing = 30;

	private CombatReport combatReport = null;

	public CampaignReportCombatGUI()
	{
		// A null layout keeps the setLocation and setSize calls of makeGUI in effect.
		setLayout(null);
	}

	public void setCombatReport(CombatReport combatReport)
	{
		this.combatReport = combatReport;
	}

	public void makeGUI()
	{
		// Clearing first stops a second call from stacking a new layout on top of the old one.
		removeAll();
		setSize(800, 1000);
		int ypos = 50;
		try
		{
			JLabel lTitle = new JLabel("Combat Report", SwingConstants.LEFT);
			lTitle.setLocation(new Point(300, ypos));
			lTitle.setSize(250, spacing);
			add(lTitle);

			// ypos is 50 for the title, then 60, then 90 to 210 for the five heading lines, and
			// 270 for the text area, which is therefore 950 - 270 = 680 high.
			ypos += 10;
			String[] heads = { "Date: " + new SimpleDateFormat("dd/MM/yyyy").format(combatReport.getDate()),
					"Time: " + new SimpleDateFormat("HH:mm").format(combatReport.getDate()),
					"Squadron: " + combatReport.getSquadron(), "Pilot: " + combatReport.getPilot(),
					"Mission: " + combatReport.getTitle() };
			for (String head : heads)
			{
				ypos += spacing;
				JLabel lHead = new JLabel(head, SwingConstants.LEFT);
				lHead.setLocation(new Point(40, ypos));
				lHead.setSize(650, spacing);
				add(lHead);
			}

			StringBuffer text = new StringBuffer();
			// A report with no crew lines skips both the pilots section and the victories section,
			// and shows only Events.
			if (combatReport.getCrew().size() > 0)
			{
				text.append("Pilots in the mission:\n");
				for (String line : combatReport.getCrew())
				{
					text.append("        " + line + "\n");
				}
				text.append("\nVictories claimed:\n");
				for (String line : combatReport.getClaims())
				{
					text.append("        " + line + "\n");
				}
				text.append("\n");
			}
			text.append("Events:\n");
			for (String line : combatReport.getEvents())
			{
				text.append("        " + line + "\n");
			}

			ypos += 2 * spacing;
			JTextArea tReport = new JTextArea();
			tReport.setOpaque(false);
			tReport.setLocation(new Point(40, ypos));
			tReport.setSize(700, 950 - ypos);
			tReport.setEditable(false);
			tReport.setLineWrap(true);
			tReport.setWrapStyleWord(true);
			tReport.setText(text.toString());
			add(tReport);

			String dir = System.getProperty("user.dir");
			setImage(dir + "/Data/Images/Paper.jpg");
		}
		catch (Exception e)
		{
			// With no report set, the title has already been added when the error dialog shows.
			new ErrorDialog(e.getMessage());
		}
		// Repainting after the rebuild shows the new layout, and it also runs after an error.
		repaint();
	}

	/**
	 * This does nothing: the pane that holds this panel shows it.
	 */
	public void makeVisible(boolean visible)
	{
	}
}
