/*
 * Edits every ConfigManager setting as text. makeGUI must run once before makeVisible, since it
 * builds the field map that makeVisible fills and Accept reads. The map's keys are the values of
 * ConfigManager fields found by reflection, so adding such a field adds a row here with no other
 * change. Only Accept writes values out.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.ErrorDialog;

/**
 * Configuration screen: a labelled field for every ConfigManager setting. Accept saves the values
 * to the user config file, Cancel drops the changes; both return to the main menu.
 */
public class CampaignConfigurationGUI extends ImagePanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JFrame frame = new JFrame();

	private CampaignMainGUI parent = null;

	/** The field for each ConfigManager key, in the order ConfigManager declares the keys. */
	private LinkedHashMap<String, JTextField> fields = new LinkedHashMap<String, JTextField>();

	public CampaignConfigurationGUI(CampaignMainGUI parent)
	{
		this.setLayout(null);
		this.parent = parent;
	}

	public void makeGUI() throws Exception
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		frame.setSize(1000, 760);

		Color bg = new Color(240, 95, 60);

		// Four columns hold two label-and-field pairs per row.
		JPanel p1 = new JPanel(new GridLayout(0, 4, 10, 2));
		p1.setOpaque(false);
		p1.setSize(940, 600);
		p1.setLocation(new Point(20, 20));

		// Every public "...Key" constant of ConfigManager names a setting.
		for (Field field : ConfigManager.class.getDeclaredFields())
		{
			if (field.getName().endsWith("Key"))
			{
				// get(null) reads a static field; a field whose name ends in Key but which is not
				// static or not a String makes this throw, and the screen stops building.
				String key = (String) field.get(null);
				JTextField text = new JTextField();
				fields.put(key, text);
				p1.add(new JLabel(key));
				p1.add(text);
			}
		}

		JPanel p2 = new JPanel();
		p2.setOpaque(false);
		p2.setSize(300, 40);
		p2.setLocation(new Point(350, 650));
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
	 * Showing the screen fills each field with the setting's current value.
	 */
	public void makeVisible(boolean show)
	{
		try
		{
			for (String key : fields.keySet())
			{
				// A getParam failure stops the filling at that key and shows an error, but the
				// frame is still shown or hidden as asked.
				fields.get(key).setText(ConfigManager.getInstance().getParam(key));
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
				ConfigManager configManager = ConfigManager.getInstance();
				for (String key : fields.keySet())
				{
					// Values are trimmed, so "  x " is stored as "x" and a blank field stores an
					// empty string.
					configManager.setParam(key, fields.get(key).getText().trim());
				}
				// All keys are set before the single write; if the write throws, the new values
				// stay set in ConfigManager and this screen stays open.
				configManager.write();
			}

			frame.setVisible(false);
			parent.makeVisible(true);
		}
		catch (Exception e)
		{
			new ErrorDialog(e.getMessage());
		}
	}
}
