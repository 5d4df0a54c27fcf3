/*
 * Builds a fixed-size notice on a paper background saying that a squadron has moved to a new
 * airfield. Unlike the pilot notices it has no picture and needs no pilot, so every line comes
 * from the event alone. The constructor sets the null layout before makeGUI places the title,
 * squadron, date and message with absolute bounds. Exceptions while building are shown in an
 * ErrorDialog.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import rof.campaign.campaign.Campaign;
import rof.campaign.event.SquadronMoveEvent;
import rof.campaign.utils.ErrorDialog;

public class CampaignReportSquadronMoveGUI extends ImagePanel implements ActionListener
{

   private static final long serialVersionUID = 1L;

   /**
    * Row height in pixels; it sets the label heights, the gaps and the three-row message height.
    */
   private int               spacing          = 30;

   public CampaignReportSquadronMoveGUI(SquadronMoveEvent squadronMoveEvent, Campaign campaign)
   {
      setLayout(null);
      makeGUI(squadronMoveEvent, campaign);
   }

   private void makeGUI(SquadronMoveEvent squadronMoveEvent, Campaign campaign)
   {
      setSize(800, 1000);
      // Running top edge: the title sits at 50, the squadron at 90, the date at 120 and the
      // message at 210.
      int ypos = 50;
      try
      {
         Color bgColor = new Color(165, 155, 155);

         JLabel lTitle = new JLabel("Notification of squadronMove", SwingConstants.LEFT);
         lTitle.setOpaque(false);
         lTitle.setLocation(new Point(300, ypos));
         lTitle.setSize(250, spacing);
         add(lTitle);

         ypos += spacing + 10;
         JLabel lSquadron = new JLabel("Squadron: " + squadronMoveEvent.getSquadron(), SwingConstants.LEFT);
         lSquadron.setOpaque(false);
         lSquadron.setLocation(new Point(40, ypos));
         lSquadron.setSize(250, spacing);
         add(lSquadron);

         ypos += spacing;
         JLabel lDate = new JLabel("Date: " + squadronMoveEvent.getDate(), SwingConstants.LEFT);
         lDate.setOpaque(false);
         lDate.setLocation(new Point(40, ypos));
         lDate.setSize(250, spacing);
         add(lDate);

         // With no picture the message moves down three rows, from 120 to 210, instead of the
         // larger step the pilot notices take.
         ypos += spacing * 3;
         // The event's squadron appears both in the label above and at the start of this sentence,
         // followed by the event's airfield.
         String squadronMoveString = squadronMoveEvent.getSquadron() + " has been squadronMove to "
               + squadronMoveEvent.getAirfield() + ".\n";
         JTextArea tSquadronMove = new JTextArea();
         // Opacity off lets the paper image show behind the text.
         tSquadronMove.setOpaque(false);
         tSquadronMove.setBackground(bgColor);
         tSquadronMove.setLocation(new Point(40, ypos));
         tSquadronMove.setSize(650, spacing * 3);
         tSquadronMove.setEditable(false);
         tSquadronMove.setLineWrap(true);
         tSquadronMove.setWrapStyleWord(true);
         tSquadronMove.setText(squadronMoveString);
         add(tSquadronMove);

         // The path is relative to the working directory, so the program must start from the
         // folder holding Data/Images.
         String dir = System.getProperty("user.dir");
         String imagePath = dir + "/Data/Images/Paper.jpg";
         setImage(imagePath);
      }
      catch (Exception e)
      {
         // Only the exception message is reported; components already added remain.
         new ErrorDialog(e.getMessage());
      }
   }

   /**
    * Showing the panel is left to the container holding it, since it builds no frame.
    */
   public void makeVisible(boolean visible)
   {

   }

   /**
    * None of this panel's components has this object as its listener.
    */
   public void actionPerformed(ActionEvent ae)
   {

   }

}
