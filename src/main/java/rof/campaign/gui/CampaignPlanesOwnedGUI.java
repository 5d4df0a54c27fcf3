/*
 * makeGUI, called from the constructor, lays out one box per plane type. makeVisible ticks the
 * boxes from PlaneManager's owned list on every show, and Accept rebuilds that list from them. A
 * build failure shows an error dialog, but the constructor still returns with whatever was built.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import rof.campaign.squadron.PlaneManager;
import rof.campaign.utils.ErrorDialog;

/**
 * Planes Owned screen: a check box for each game plane type PlaneManager describes, ticked from
 * the saved choice. Accept saves the choice, Cancel drops it; both return to the main menu.
 */
public class CampaignPlanesOwnedGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JFrame frame = new JFrame();

	private CampaignMainGUI parent = null;

	/** The check box for each game plane type, by type. */
	private TreeMap<String, JCheckBox> boxes = new TreeMap<String, JCheckBox>();

	public CampaignPlanesOwnedGUI(CampaignMainGUI parent)
	{
		this.setLayout(null);
		this.parent = parent;

		try
		{
			makeGUI();
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}

	private void makeGUI() throws Exception
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(640, 730);

		Color bg = new Color(240, 95, 60);

		JPanel p1 = new JPanel(new GridLayout(0, 2));
		p1.setOpaque(false);
		p1.setSize(600, 560);
		p1.setLocation(new Point(20, 20));

		// The copy sorts the types, each mapped to its display name, so type t1 named Plane One is
		// labelled "Plane One (t1)".
		TreeMap<String, String> planes = new TreeMap<String, String>(PlaneManager.getInstance().getActualPlanes());
		for (String type : planes.keySet())
		{
			JCheckBox box = new JCheckBox(planes.get(type) + " (" + type + ")");
			box.setOpaque(false);
			boxes.put(type, box);
			p1.add(box);
		}

		JPanel p2 = new JPanel();
		p2.setOpaque(false);
		p2.setSize(300, 40);
		p2.setLocation(new Point(160, 620));
		JButton bAccept = new JButton("Accept");
		bAccept.addActionListener(this);
		bAccept.setBackground(bg);
		JButton bCancel = new JButton("Cancel");
		bCancel.addActionListener(this);
		bCancel.setBackground(bg);
		p2.add(bAccept);
		p2.add(bCancel);

		this.add(p1);
		this.add(p2);

		String dir = System.getProperty("user.dir");
		this.setImage(dir + "/Data/Images/Paper.jpg");
	}

	/**
	 * Showing the screen ticks the saved choice.
	 */
	public void makeVisible(boolean show)
	{
		try
		{
			// Boxes are set on hide as well as on show; a saved type with no box is left alone
			// here.
			ArrayList<String> owned = PlaneManager.getInstance().getPlanesOwned();
			for (String type : boxes.keySet())
			{
				boxes.get(type).setSelected(owned.contains(type));
			}
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
		frame.setVisible(show);
	}

	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			if (ae.getActionCommand().equals("Accept"))
			{
				// The new list holds only ticked types that have a box, in sorted type order, so
				// an owned type with no box is dropped on Accept.
				ArrayList<String> owned = new ArrayList<String>();
				for (String type : boxes.keySet())
				{
					if (boxes.get(type).isSelected())
					{
						owned.add(type);
					}
				}
				PlaneManager.getInstance().setPlanesOwned(owned);
			}

			// Cancel reaches here without touching PlaneManager, and the next show ticks the saved
			// choice again.
			frame.setVisible(false);
			parent.makeVisible(true);
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}
}
