/*
 * Builds a window with a chalkboard leaderboard of up to ten pilots and aces from the current
 * campaign who have more than five victories, ordered by victory count. The constructor fetches
 * the campaign and calls makeFrame, which puts this panel in its own frame and calls makeGUI to
 * lay out two column panels at fixed positions. Clicking a name finds the ace or pilot whose rank
 * and name match the button text and opens a CampaignPilotGUI with this panel as its parent. OK
 * hides the window, shows the parent again and writes the campaign to file, and errors are shown
 * in an ErrorDialog.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.io.CampaignFile;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.ErrorDialog;

public class CampaignTopAcesGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private JFrame frame = new JFrame();
	private ImagePanel parent = null;
	private Campaign campaign = null;
	/**
	 * Row height in pixels, used to size both column panels from how many rows they hold.
	 */
	private int lineHeight = 50;

	public CampaignTopAcesGUI(ImagePanel parent) throws Exception
	{
		// With no layout manager, every child needs an explicit location and size, which makeGUI
		// sets.
		this.setLayout(null);

		this.parent = parent;

		this.campaign = CampaignManager.getInstance().getCampaign();

		makeFrame();
	}

	public void makeFrame() throws Exception
	{
		// Closing this frame ends the whole application, not only the leaderboard.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(1210, 730);

		makeGUI();
	}

	@Override
	public void makeVisible(boolean visible)
	{
		frame.setVisible(visible);
	}

	public void makeGUI() throws Exception
	{
		Color buttonBG = new Color(79, 81, 93);
		Color buttonFG = new Color(250, 250, 250);

		// The face and size come from configuration and are shared by headers, name buttons,
		// counts and OK.
		Font font = new Font(ConfigManager.getInstance().getChalkboardFont(), Font.BOLD, ConfigManager.getInstance().getChalkboardFontSize());

		JPanel p2 = new JPanel(new GridLayout(0, 1));
		// The height is set below from the rows the board shows, at most eleven of 50 px, which
		// end where the OK button starts. GridLayout splits that height evenly among the rows.
		Point p2Point = new Point(50, 50);

		p2.setLocation(p2Point);
		p2.setOpaque(false);

		// The victory-count column; its rows pair with p2 by insertion order, header first, so
		// both panels get the same number of components.
		JPanel p4 = new JPanel(new GridLayout(0, 1));
		Point p4Point = new Point(800, 50);

		p4.setLocation(p4Point);
		p4.setOpaque(false);

		try
		{
			JLabel lAceHeader = new JLabel("Ace", SwingConstants.CENTER);
			lAceHeader.setOpaque(false);
			lAceHeader.setForeground(buttonFG);
			lAceHeader.setFont(font);
			p2.add(lAceHeader);

			JLabel lVictoryHeader = new JLabel("Victories", SwingConstants.RIGHT);
			lVictoryHeader.setOpaque(false);
			lVictoryHeader.setForeground(buttonFG);
			lVictoryHeader.setFont(font);
			p4.add(lVictoryHeader);

			ArrayList<Pilot> pilots = new ArrayList<>();
			pilots.addAll(this.campaign.getPilots());
			pilots.addAll(this.campaign.getAces());

			// Keys sort in descending string order, so "012Smith" comes before "007Jones", and on
			// equal counts names run backwards, so "007Young" comes before "007Adams".
			TreeMap<String, Pilot> sortedPilots = new TreeMap<>(Collections.reverseOrder());

			for (int i = 0; i < pilots.size(); i++)
			{
				Pilot pilot = pilots.get(i);

				// Strictly more than five, so a pilot with exactly five victories is left off the
				// board.
				if (pilot.getVictories().size() > 5)
				{
					// Zero-padded victory count first, so the reverse string order lists the most victories first
					String key = String.format("%03d", pilot.getVictories().size()) + pilot.getName();
					sortedPilots.put(key, pilot);
				}
			}

			int numAcesPosted = 0;

			Iterator<String> keyIter = sortedPilots.keySet().iterator();

			while (keyIter.hasNext())
			{
				String key = keyIter.next();

				Pilot pilot = sortedPilots.get(key);

				JButton pilotButton = new JButton(pilot.getRank() + " " + pilot.getName());
				pilotButton.setHorizontalAlignment(SwingConstants.LEFT);
				pilotButton.addActionListener(this);
				pilotButton.setOpaque(false);
				pilotButton.setBackground(buttonBG);
				pilotButton.setForeground(buttonFG);
				pilotButton.setFont(font);
				pilotButton.setBorderPainted(false);

				p2.add(pilotButton);

				JLabel lVictories = new JLabel("" + pilot.getVictories().size(), SwingConstants.RIGHT);
				lVictories.setOpaque(false);
				lVictories.setForeground(buttonFG);
				lVictories.setFont(font);
				p4.add(lVictories);

				numAcesPosted++;

				// Stops after ten names, giving eleven rows with the header.
				if (numAcesPosted == 10)
					break;
			}

			JButton okButton = new JButton("OK");
			okButton.addActionListener(this);
			okButton.setBackground(buttonBG);
			okButton.setForeground(buttonFG);
			okButton.setSize(100, 50);
			okButton.setFont(font);
			okButton.setOpaque(false);

			Point okPoint = new Point(500, 600);
			okButton.setLocation(okPoint);

			// Sized after filling so the count includes the header: three listed aces give 4 × 50
			// = 200 px.
			p2.setSize(700, p2.getComponentCount() * this.lineHeight);
			p4.setSize(200, p4.getComponentCount() * this.lineHeight);
			this.add(p2);
			this.add(p4);
			this.add(okButton);

			// The background image is looked up under the working directory, and a failure here
			// goes to the handler below.
			String dir = System.getProperty("user.dir");
			String imagePath = dir + "/Data/Images/chalkboard.jpg";
			setImage(imagePath);
		}
		catch (Exception e)
		{
			// On any failure while building, this window is hidden and the parent is shown again.
			new ErrorDialog(e.getMessage());
			makeVisible(false);
			this.parent.makeVisible(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			if (ae.getActionCommand().equalsIgnoreCase("OK"))
			{
				makeVisible(false);
				this.parent.makeVisible(true);

				// The save runs after the windows swap, so a write error reaches the dialog with
				// the parent already visible.
				new CampaignFile(campaign).write();

				return;
			}

			Pilot selectedPilot = null;

			ArrayList<Ace> aces = this.campaign.getAces();

			for (int i = 0; i < aces.size(); i++)
			{
				Ace ace = aces.get(i);

				// Button text is rank, a space, then the name, matched whole. Aces are searched
				// first.
				if (ae.getActionCommand().equals(ace.getRank() + " " + ace.getName()))
				{
					selectedPilot = ace;
					break;
				}
			}

			// Pilots are searched only when no ace matched.
			if (selectedPilot == null)
			{
				ArrayList<Pilot> pilots = this.campaign.getPilots();

				for (int i = 0; i < pilots.size(); i++)
				{
					Pilot pilot = pilots.get(i);

					if (ae.getActionCommand().equals(pilot.getRank() + " " + pilot.getName()))
					{
						selectedPilot = pilot;
						break;
					}
				}
			}

			// If no name matches, selectedPilot stays null, and the exception from getCountryCode
			// is reported by the dialog below.
			CampaignPilotGUI pilotGUI = new CampaignPilotGUI(this, null, selectedPilot, selectedPilot.getCountryCode(), 1);
			makeVisible(false);
			pilotGUI.makeVisible(true);
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}

	/**
	 * Returns the campaign fetched from CampaignManager at construction, the same object that OK
	 * writes to file.
	 */
	public Campaign getCampaign()
	{
		return this.campaign;
	}
}
