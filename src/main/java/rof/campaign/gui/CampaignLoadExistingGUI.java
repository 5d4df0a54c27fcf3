/*
 * makeGUI builds the screen once, and every makeVisible(true) refills the campaign list from the
 * folder names under campaigns in the working directory. Open passes the chosen name to
 * CampaignLoadedGUI.open, which loads the campaign and builds its screen. This screen hides only
 * after that succeeds.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rof.campaign.utils.ErrorDialog;

/**
 * Lists the campaign folders under campaigns/ and opens the chosen one in a new campaign screen.
 */
public class CampaignLoadExistingGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JFrame frame = new JFrame();

	private CampaignMainGUI parent = null;

	private JComboBox<String> campaignBox = new JComboBox<String>();

	public CampaignLoadExistingGUI(CampaignMainGUI parent)
	{
		setLayout(null);
		this.parent = parent;
	}

	public void makeGUI()
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(520, 730);

		Color bg = new Color(240, 95, 60);

		JPanel p1 = new JPanel(new GridLayout(0, 1, 5, 5));
		p1.setOpaque(false);
		p1.setSize(460, 70);
		p1.setLocation(new Point(20, 30));
		p1.add(new JLabel("Campaign"));
		p1.add(campaignBox);

		JPanel p2 = new JPanel(new GridLayout(1, 0, 5, 5));
		p2.setOpaque(false);
		p2.setSize(460, 40);
		p2.setLocation(new Point(20, 600));

		JButton bOpen = new JButton("Open");
		bOpen.addActionListener(this);
		bOpen.setBackground(bg);
		p2.add(bOpen);

		JButton bBack = new JButton("Back");
		bBack.addActionListener(this);
		bBack.setBackground(bg);
		p2.add(bBack);

		add(p1);
		add(p2);

		// A missing background image is printed to standard output and the screen works without
		// it.
		try
		{
			setImage(System.getProperty("user.dir") + "/Data/Images/Paper.jpg");
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	/**
	 * The list is read again each time the screen is shown, so campaigns created since appear.
	 */
	public void makeVisible(boolean show)
	{
		if (show)
		{
			campaignBox.removeAllItems();
			File campaignsDir = new File(System.getProperty("user.dir") + "/campaigns");
			// list returns null when campaigns does not exist, which leaves the box empty, so Open
			// then reports that there are no saved campaigns.
			String[] names = campaignsDir.list();
			if (names != null)
			{
				// Natural String order puts capitals before lower case, so B2 comes before a1.
				Arrays.sort(names);
				for (String name : names)
				{
					// Plain files in campaigns are skipped; only folders count as campaigns.
					if (new File(campaignsDir, name).isDirectory())
					{
						campaignBox.addItem(name);
					}
				}
			}
		}

		frame.setVisible(show);
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			if (ae.getActionCommand().equalsIgnoreCase("Back"))
			{
				makeVisible(false);
				parent.makeVisible(true);
			}
			else if (ae.getActionCommand().equalsIgnoreCase("Open"))
			{
				String name = (String) campaignBox.getSelectedItem();
				if (name == null)
				{
					throw new Exception("No saved campaigns.  Please create a new one.");
				}

				// If opening throws, the error dialog shows and this screen stays visible.
				CampaignLoadedGUI campaignGUI = CampaignLoadedGUI.open(parent, name);
				makeVisible(false);
				campaignGUI.makeVisible(true);
			}
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}
}
