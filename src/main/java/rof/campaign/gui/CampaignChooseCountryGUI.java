/*
 * Runs the new-campaign screen in its own frame. A nation button stores the country code, refills
 * the rank and squadron boxes for that country and shows the form. Create Campaign passes the
 * form's trimmed texts to CampaignGenerator, opens the saved campaign by pilot name and then hides
 * this frame. Back hides the frame and shows the parent screen. countryCode is the state that
 * carries over from the nation click to creation.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rof.campaign.campaign.CampaignGenerator;
import rof.campaign.campaign.Rank;
import rof.campaign.constants.CountryConstants;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.ErrorDialog;

/**
 * New campaign screen: a nation button fills the form's ranks and squadrons, and Create Campaign
 * generates the campaign and opens it. Built before the managers load, so squadrons are read only
 * once a nation is chosen.
 */
public class CampaignChooseCountryGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * The panel lives in its own frame, which makeVisible shows and hides.
	 */
	private JFrame frame = new JFrame();

	private CampaignMainGUI parent = null;

	private int countryCode = CountryConstants.UNKNOWN;

	private JLabel lNation = new JLabel("Choose a nation");
	private JTextField nameField = new JTextField();
	private JComboBox<String> rankBox = new JComboBox<String>();
	private JComboBox<String> squadronBox = new JComboBox<String>();
	private JTextField dateField = new JTextField("01/04/1917");
	private JTextField regionField = new JTextField();
	private JPanel formPanel = new JPanel(new GridLayout(0, 2, 5, 5));

	public CampaignChooseCountryGUI(CampaignMainGUI parent)
	{
		// With a null layout, each child is placed only by its setSize and setLocation calls.
		setLayout(null);
		this.parent = parent;

		// Closing this window ends the whole program, not just this screen.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(520, 730);
		makeGUI();
	}

	public void makeVisible(boolean show)
	{
		frame.setVisible(show);
	}

	private void makeGUI()
	{
		Color bg = new Color(240, 95, 60);

		JPanel nationPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		nationPanel.setOpaque(false);
		nationPanel.setSize(460, 40);
		nationPanel.setLocation(new Point(20, 30));

		// Each button's text is also its action command, and actionPerformed passes that text to
		// stringToCode.
		String[] nations = { CountryConstants.sFRANCE, CountryConstants.sENGLAND, CountryConstants.sUSA, CountryConstants.sGERMANY };
		for (String nation : nations)
		{
			JButton bNation = new JButton(nation);
			bNation.addActionListener(this);
			bNation.setBackground(bg);
			nationPanel.add(bNation);
		}

		lNation.setSize(460, 30);
		lNation.setLocation(new Point(20, 90));

		// The form stays hidden until a nation has filled its ranks and squadrons.
		formPanel.setOpaque(false);
		formPanel.setSize(460, 200);
		formPanel.setLocation(new Point(20, 130));
		formPanel.add(new JLabel("Pilot name"));
		formPanel.add(nameField);
		formPanel.add(new JLabel("Rank"));
		formPanel.add(rankBox);
		formPanel.add(new JLabel("Squadron"));
		formPanel.add(squadronBox);
		formPanel.add(new JLabel("Start date (dd/MM/yyyy)"));
		formPanel.add(dateField);
		formPanel.add(new JLabel("Region (optional)"));
		formPanel.add(regionField);
		formPanel.setVisible(false);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		buttonPanel.setOpaque(false);
		buttonPanel.setSize(460, 40);
		buttonPanel.setLocation(new Point(20, 600));

		// The Create Campaign and Back labels are compared, ignoring case, in actionPerformed; a
		// label changed here without changing it there sends the click to the nation branch.
		JButton bCreate = new JButton("Create Campaign");
		bCreate.addActionListener(this);
		bCreate.setBackground(bg);
		buttonPanel.add(bCreate);

		JButton bBack = new JButton("Back");
		bBack.addActionListener(this);
		bBack.setBackground(bg);
		buttonPanel.add(bBack);

		add(nationPanel);
		add(lNation);
		add(formPanel);
		add(buttonPanel);

		try
		{
			// A missing background image is printed to the console, and the screen works without
			// it.
			setImage(System.getProperty("user.dir") + "/Data/Images/Paper.jpg");
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	/**
	 * A failure shows the generator's message and leaves the form as it was.
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			String command = ae.getActionCommand();

			if (command.equalsIgnoreCase("Back"))
			{
				makeVisible(false);
				parent.makeVisible(true);
			}
			else if (command.equalsIgnoreCase("Create Campaign"))
			{
				// With no nation chosen the boxes are empty, so creation is refused before
				// anything is generated.
				if (countryCode == CountryConstants.UNKNOWN)
				{
					throw new Exception("Choose a nation first");
				}

				// The same trimmed name both generates and reopens the campaign, so the file the
				// generator writes is the one that is found.
				String name = nameField.getText().trim();
				// getSelectedItem gives null for an empty box, and that null is passed to the
				// generator unchanged.
				new CampaignGenerator(countryCode).generate(name, (String) rankBox.getSelectedItem(),
					(String) squadronBox.getSelectedItem(), dateField.getText().trim(), regionField.getText().trim());

				// Opened from its file like Load and Continue, which also finds the enemy nation.
				CampaignLoadedGUI campaignGUI = CampaignLoadedGUI.open(parent, name);
				// Hiding comes last, so an open that fails also keeps this screen up.
				makeVisible(false);
				campaignGUI.makeVisible(true);
			}
			else
			{
				// Any other command is a nation label; clicking a second nation replaces the code
				// and refills both boxes.
				countryCode = CountryConstants.stringToCode(command);
				lNation.setText("Nation: " + command);

				// The boxes are cleared first so that a change of nation never mixes the ranks or
				// squadrons of two countries.
				rankBox.removeAllItems();
				for (String rank : new Rank().getRanks(countryCode))
				{
					rankBox.addItem(rank);
				}

				squadronBox.removeAllItems();
				// If the squadron read fails, the ranks are already filled and countryCode already
				// set, but the form stays hidden.
				for (String squadName : SquadronManager.getInstance().getAllSquadronNames(countryCode))
				{
					squadronBox.addItem(squadName);
				}

				formPanel.setVisible(true);
			}
		}
		catch (Exception e)
		{
			// Every failure, the missing-nation check included, ends up as an error dialog showing
			// the exception's message.
			new ErrorDialog(e.getMessage());
		}
	}
}
