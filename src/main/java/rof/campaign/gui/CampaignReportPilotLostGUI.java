/*
 * Builds a fixed-size notice on a paper background reporting that a pilot was killed or captured.
 * The constructor turns off the layout manager and then calls makeGUI, which places each component
 * by hand while a running vertical offset moves down the page. The components are, from top to
 * bottom: a title, squadron and date labels, the pilot's picture and a wrapped, read-only message.
 * Any exception raised while building is caught and shown in an ErrorDialog.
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
import rof.campaign.event.PilotLostEvent;
import rof.campaign.utils.ErrorDialog;

public class CampaignReportPilotLostGUI extends ImagePanel implements ActionListener
{

   private static final long serialVersionUID = 1L;

   /**
    * Height in pixels of one text row; it also sets the vertical gaps and the message height, so
    * changing it moves everything below the title.
    */
   private int               spacing          = 30;

   public CampaignReportPilotLostGUI(PilotLostEvent pilotLostEvent, Campaign campaign)
   {
      // The null layout must be set before makeGUI runs, because every component gets explicit
      // bounds that a layout manager would replace.
      setLayout(null);
      makeGUI(pilotLostEvent, campaign);
   }

   private void makeGUI(PilotLostEvent pilotLostEvent, Campaign campaign)
   {
      setSize(800, 1000);
      // Running top edge: with spacing 30 the title sits at 50, the squadron at 90, the date at
      // 120, the picture at 180 and the message at 400.
      int ypos = 50;
      try
      {
         Color bgColor = new Color(165, 155, 155);

         JLabel lTitle = new JLabel("Notification of loss of airman", SwingConstants.LEFT);
         lTitle.setOpaque(false);
         lTitle.setLocation(new Point(300, ypos));
         lTitle.setSize(250, spacing);
         add(lTitle);

         ypos += spacing + 10;
         JLabel lSquadron = new JLabel("Squadron: " + pilotLostEvent.getSquadron(), SwingConstants.LEFT);
         lSquadron.setOpaque(false);
         lSquadron.setLocation(new Point(40, ypos));
         lSquadron.setSize(250, spacing);
         add(lSquadron);

         ypos += spacing;
         JLabel lDate = new JLabel("Date: " + pilotLostEvent.getDate(), SwingConstants.LEFT);
         lDate.setOpaque(false);
         lDate.setLocation(new Point(40, ypos));
         lDate.setSize(250, spacing);
         add(lDate);

         ypos += 2 * spacing;
         Pilot pilot = pilotLostEvent.getPilot();
         if (pilot != null)
         {
            ImageIcon imageIcon = pilot.getPicture();
            JLabel pilotLabel = new JLabel(imageIcon);
            pilotLabel.setOpaque(false);
            pilotLabel.setBackground(bgColor);
            pilotLabel.setLocation(new Point(40, ypos));
            // The label takes the icon's natural size, while the next step down is a fixed 220
            // pixels whatever that height is.
            pilotLabel.setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight());
            add(pilotLabel);
         }
         else
         {
            // A missing pilot is only logged; the picture is skipped and the message stays empty,
            // but the rest of the notice is still built.
            System.err.println("No pilot for pilot lost event");
         }

         ypos += 220;
         String pilotLostString = "";
         // Only the KIA and captured statuses of a pilot produce text; any other status, or no
         // pilot, leaves the area empty.
         if (pilot != null && pilotLostEvent.getStatus().equals(Campaign.KIA_STATUS))
         {
            pilotLostString = "We regret to inform command that " + pilotLostEvent.getPilot().getRank() + " "
                  + pilotLostEvent.getPilot().getName() + " has been killed in action\n";
         }
         if (pilot != null && pilotLostEvent.getStatus().equals(Campaign.CAPTURED_STATUS))
         {
            pilotLostString = "We regret to inform command that " + pilotLostEvent.getPilot().getRank() + " "
                  + pilotLostEvent.getPilot().getName()
                  + " has been brought down behind enemy lines and is missing in action\n";
         }
         // With opacity off the area paints no background of its own, so the paper image behind it
         // shows through.
         JTextArea tPilot = new JTextArea();
         tPilot.setOpaque(false);
         tPilot.setBackground(bgColor);
         tPilot.setLocation(new Point(40, ypos));
         // Three rows high (90 pixels) and 650 wide; word wrapping keeps the sentence inside that
         // width.
         tPilot.setSize(650, spacing * 3);
         tPilot.setEditable(false);
         tPilot.setLineWrap(true);
         tPilot.setWrapStyleWord(true);
         tPilot.setText(pilotLostString);
         add(tPilot);

         // The path is relative to the working directory, so the program must start from the
         // folder holding Data/Images.
         String dir = System.getProperty("user.dir");
         String imagePath = dir + "/Data/Images/Paper.jpg";
         setImage(imagePath);
      }
      catch (Exception e)
      {
         // Only the exception message is shown, and components added before the failure stay on
         // the panel.
         new ErrorDialog(e.getMessage());
      }
   }

   /**
    * The panel creates no window of its own, so showing or hiding it is left to the container it
    * is placed in.
    */
   public void makeVisible(boolean visible)
   {

   }

   /**
    * No component here registers this panel as a listener, so its own controls never call this
    * method.
    */
   public void actionPerformed(ActionEvent ae)
   {

   }

}
