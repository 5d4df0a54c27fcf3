/*
 * Caches images read from disk, keyed by file path, in two static maps, one for BufferedImage and
 * one for ImageIcon. Each getter reads the file on a miss and reuses the stored object afterwards,
 * and the two maps fill independently, so a path used both ways is read twice.
 */
package rof.campaign.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageCache
{
  private static ImageCache instance = null;
  private static HashMap<String, BufferedImage> bufferedImageCache = new HashMap<String, BufferedImage>();
  private static HashMap<String, ImageIcon> imageIconCache = new HashMap<String, ImageIcon>();

  private ImageCache()
  {
    // Prevent instantiation
  }

  public static ImageCache getInstance() throws Exception
  {
    if (instance == null)
    {
      instance = new ImageCache();
    }

    return instance;
  }

  public BufferedImage getBufferedImage(String imagePath) throws Exception
  {
    BufferedImage image = bufferedImageCache.get(imagePath);

    if (image == null)
    {
      // ImageIO.read returns null when no reader handles the file's format; that null is stored
      // but still looks like a miss, so the next call reads the file again.
      image = ImageIO.read(new File(imagePath));
      bufferedImageCache.put(imagePath, image);
    }
    
    return image;
  }

  public ImageIcon getImageIcon(String imagePath) throws Exception
  {
    ImageIcon image = imageIconCache.get(imagePath);

    if (image == null)
    {
      BufferedImage bufferedImage = ImageIO.read(new File(imagePath));
      image = new ImageIcon(bufferedImage);
      imageIconCache.put(imagePath, image);
    }

    return image;
  }

}
