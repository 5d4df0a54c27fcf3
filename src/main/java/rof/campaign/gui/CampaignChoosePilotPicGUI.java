/*
 * Lets the player pick a pilot picture from a folder of JPEG files and store it on the pilot. Call
 * makeGUI once after construction and before makeVisible(true), because it reads the folder and
 * lays out one button per picture. The field chosen carries the pick from click to click. Each
 * picture click replaces it and updates lChosen, and only OK copies it to the pilot and writes the
 * campaign. Closing the window with the frame's own button ends the program, since the frame exits
 * on close.
 */
package rof.campaign.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.constants.CountryConstants;
import rof.campaign.io.CampaignFile;
import rof.campaign.utils.ErrorDialog;
import rof.campaign.utils.ImageCache;

/**
 * Shows the pictures of the pilot's nationality (an ace's from its Aces folder). A click picks
 * one; OK makes it the pilot's picture and saves the campaign, Cancel keeps the old one. Both
 * return to the parent.
 */
public class CampaignChoosePilotPicGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JFrame frame = new JFrame();

	private ImagePanel parent = null;

	private Pilot pilot = null;

	private int countryCode = CountryConstants.UNKNOWN;

	/**
	 * The value OK will store; it starts as the pilot's current path, so OK with no picture
	 * clicked stores that same value again.
	 */
	private String chosen = null;

	private JLabel lChosen = new JLabel();

	public CampaignChoosePilotPicGUI(ImagePanel parent, Pilot pilot, int countryCode)
	{
		setLayout(null);
		this.parent = parent;
		this.pilot = pilot;
		this.countryCode = countryCode;
		this.chosen = pilot.getPicPath();
	}

	public void makeGUI() throws Exception
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(800, 1000);

		Color bgColor = new Color(165, 155, 155);
		// The path is the working directory, Data/Images, the nationality name for countryCode
		// and, for an Ace, Aces, each ending in a slash so a file name can be appended directly.
		String dir = System.getProperty("user.dir") + "/Data/Images/" + CountryConstants.codeToNationality(countryCode) + "/";
		if (pilot instanceof Ace)
		{
			dir += "Aces/";
		}

		// Zero rows with five columns lets the grid add a row per five pictures, so 12 pictures
		// give three rows, the last holding two.
		JPanel picPanel = new JPanel(new GridLayout(0, 5, 5, 5));
		picPanel.setOpaque(false);

		String[] files = new File(dir).list();
		// File.list returns null when the folder is missing or is not a directory; an empty folder
		// gives an empty array and simply no buttons.
		if (files == null)
		{
			throw new Exception("No pictures in " + dir);
		}
		Arrays.sort(files);
		for (String file : files)
		{
			// Only names ending in lowercase .jpg are shown; the four characters stripped below
			// are that ending, so Pilot1.jpg is labelled Pilot1.
			if (file.endsWith(".jpg"))
			{
				ImageIcon icon = ImageCache.getInstance().getImageIcon(dir + file);
				// The button's text is the picture name, which is also its action command.
				JButton picButton = new JButton(file.substring(0, file.length() - 4),
					new ImageIcon(icon.getImage().getScaledInstance(100, 100, Image.SCALE_SMOOTH)));
				picButton.setVerticalTextPosition(JButton.BOTTOM);
				picButton.setHorizontalTextPosition(JButton.CENTER);
				picButton.setBackground(bgColor);
				picButton.addActionListener(this);
				picPanel.add(picButton);
			}
		}

		// Held at the top, so a few pictures keep their size instead of filling the view.
		JPanel holder = new JPanel(new BorderLayout());
		holder.setOpaque(false);
		holder.add(picPanel, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(holder);
		scrollPane.setSize(740, 820);
		scrollPane.setLocation(new Point(20, 20));
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.getVerticalScrollBar().setUnitIncrement(40);

		lChosen.setText("Picture: " + chosen);
		lChosen.setSize(300, 30);
		lChosen.setLocation(new Point(20, 860));

		JPanel p2 = new JPanel(new GridLayout(1, 0, 5, 5));
		p2.setOpaque(false);
		p2.setSize(300, 30);
		p2.setLocation(new Point(440, 860));

		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		okButton.setBackground(bgColor);
		p2.add(okButton);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		cancelButton.setBackground(bgColor);
		p2.add(cancelButton);

		add(scrollPane);
		add(lChosen);
		add(p2);

		setImage(System.getProperty("user.dir") + "/Data/Images/Paper.jpg");
	}

	public void makeVisible(boolean show)
	{
		frame.setVisible(show);
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			if (ae.getActionCommand().equalsIgnoreCase("OK"))
			{
				// If writing the campaign throws, the pilot already holds the new picture in
				// memory, and this screen stays open under the error dialog.
				pilot.setPicPath(chosen);
				new CampaignFile(CampaignManager.getInstance().getCampaign()).write();
				makeVisible(false);
				parent.makeVisible(true);
			}
			else if (ae.getActionCommand().equalsIgnoreCase("Cancel"))
			{
				makeVisible(false);
				parent.makeVisible(true);
			}
			else
			{
				// Any command that is neither OK nor Cancel comes from a picture button, whose
				// command is the picture name without .jpg.
				chosen = ae.getActionCommand();
				lChosen.setText("Picture: " + chosen);
			}
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}
}
