/*
 * Builds a fixed-size notice on a paper background announcing a pilot's promotion. Its layout is a
 * title, squadron and date labels, the pilot's picture and a read-only message, placed with
 * absolute bounds down a running vertical offset. The constructor sets the null layout before
 * makeGUI, and any exception during building is shown in an ErrorDialog instead of being thrown.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.Pilot;
import rof.campaign.event.PromotionEvent;
import rof.campaign.utils.ErrorDialog;

public class CampaignReportPromotionGUI extends ImagePanel implements ActionListener
{

   private static final long serialVersionUID = 1L;

   /**
    * Row height in pixels; it drives the gaps between labels and the message height of three rows.
    */
   private int               spacing          = 30;

   public CampaignReportPromotionGUI(PromotionEvent promotionEvent, Campaign campaign)
   {
      // Absolute positioning depends on this null layout being in place before any component is
      // added.
      setLayout(null);
      makeGUI(promotionEvent, campaign);
   }

   private void makeGUI(PromotionEvent promotionEvent, Campaign campaign)
   {
      setSize(800, 1000);
      // Tracks the top edge of the next component: 50 for the title, then 90, 120, 180 for the
      // picture and 400 for the message.
      int ypos = 50;
      try
      {
         Color bgColor = new Color(165, 155, 155);

         JLabel lTitle = new JLabel("Notification of promotion", SwingConstants.LEFT);
         lTitle.setOpaque(false);
         lTitle.setLocation(new Point(300, ypos));
         lTitle.setSize(250, spacing);
         add(lTitle);

         ypos += spacing + 10;
         JLabel lSquadron = new JLabel("Squadron: " + promotionEvent.getSquadron(), SwingConstants.LEFT);
         lSquadron.setOpaque(false);
         lSquadron.setLocation(new Point(40, ypos));
         lSquadron.setSize(250, spacing);
         add(lSquadron);

         ypos += spacing;
         JLabel lDate = new JLabel("Date: " + promotionEvent.getDate(), SwingConstants.LEFT);
         lDate.setOpaque(false);
         lDate.setLocation(new Point(40, ypos));
         lDate.setSize(250, spacing);
         add(lDate);

         ypos += 2 * spacing;
         Pilot pilot = promotionEvent.getPilot();
         if (pilot != null)
         {
            ImageIcon imageIcon = pilot.getPicture();
            JLabel pilotLabel = new JLabel(imageIcon);
            pilotLabel.setOpaque(false);
            pilotLabel.setBackground(bgColor);
            pilotLabel.setLocation(new Point(40, ypos));
            // Sized to the icon itself; the following fixed step of 220 pixels does not depend on
            // this height.
            pilotLabel.setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight());
            add(pilotLabel);
         }
         else
         {
            // Without a pilot the picture and the message are both left out, but the notice is
            // still shown.
            System.err.println("No pilot for promotion event");
         }

         ypos += 220;
         String promotionString = "";

         // The text is built only with a pilot and shows the pilot's current rank before the new
         // one.
         if (pilot != null)
         {
            // The old rank comes from the pilot and the new one from the event, and the sentence
            // ends with a newline inside the text area.
            promotionString = promotionEvent.getPilot().getRank() + " " + promotionEvent.getPilot().getName()
                  + " has been promoted to  " + promotionEvent.getNewRank() + ".\n";
         }

         JTextArea tPromotion = new JTextArea();
         // Non-opaque, so the paper background shows through the text area.
         tPromotion.setOpaque(false);
         tPromotion.setBackground(bgColor);
         tPromotion.setLocation(new Point(40, ypos));
         tPromotion.setSize(650, spacing * 3);
         tPromotion.setEditable(false);
         tPromotion.setLineWrap(true);
         tPromotion.setWrapStyleWord(true);
         tPromotion.setText(promotionString);
         add(tPromotion);

         // The path is relative to the working directory, so the program must start from the
         // folder holding Data/Images.
         String dir = System.getProperty("user.dir");
         String imagePath = dir + "/Data/Images/Paper.jpg";
         setImage(imagePath);
      }
      catch (Exception e)
      {
         // The error is reported and the partly built panel is kept as it is.
         new ErrorDialog(e.getMessage());
      }
   }

   /**
    * The panel holds no frame, so visibility is up to its container.
    */
   public void makeVisible(boolean visible)
   {

   }

   /**
    * No control on this panel has this object as its listener.
    */
   public void actionPerformed(ActionEvent ae)
   {

   }

}
