/*
 * Gives every screen a background image stretched to the panel's current size. Subclasses decide
 * how the screen's frame is shown or hidden.
 */
package rof.campaign.gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import rof.campaign.utils.ImageCache;

/**
 * Panel drawn over a background image, stretched to the panel's size. Each screen shows and hides
 * its own frame through makeVisible.
 */
public abstract class ImagePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private Image image = null;

	public ImagePanel()
	{
	}

	/**
	 * A missing image only leaves the panel plain.
	 */
	public ImagePanel(String imagePath)
	{
		try
		{
			setImage(imagePath);
		}
		catch (Exception e)
		{
			System.out.println("No image " + imagePath + ": " + e.getMessage());
		}
	}

	public void setImage(String imagePath) throws Exception
	{
		// Images come from the shared ImageCache; a failure there propagates, and only the String
		// constructor catches it.
		image = ImageCache.getInstance().getBufferedImage(imagePath);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if (image != null)
		{
			// The image is stretched to the panel's width and height, so its aspect ratio is not
			// kept.
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}
	}

	public abstract void makeVisible(boolean visible);
}
