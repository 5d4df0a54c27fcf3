/*
 * Shows a chalkboard roster of the current campaign's pilots, together with the aces AceManager
 * returns for the campaign's squadron and date. The roster has three aligned columns: rank and
 * name, missions flown and victory count. The constructor takes the campaign from CampaignManager
 * and puts this panel into its own frame, which makeVisible shows or hides. Rows are ordered by
 * rank position through a sorted map before they are added. Clicking a name hides the roster and
 * opens CampaignPilotGUI for that pilot, while OK writes the campaign through CampaignFile and
 * shows the parent panel again.
 */
package rof.campaign.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.AceManager;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.campaign.Pilot;
import rof.campaign.campaign.Rank;
import rof.campaign.io.CampaignFile;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.ErrorDialog;

public class CampaignSquadronGUI extends ImagePanel implements ActionListener
{
   private static final long  serialVersionUID = 1L;
   /**
    * The roster's own window, created with the object and toggled through makeVisible.
    */
   private JFrame             frame            = new JFrame();

   /**
    * Screen shown again when the roster closes with OK or fails to build.
    */
   private ImagePanel         parent           = null;
   private Campaign           campaign         = null;

   /**
    * Pixel height per pilot, used to size each column panel.
    */
   private int                lineHeight       = 40;

   public CampaignSquadronGUI(ImagePanel parent)
      throws Exception
   {
      setLayout(null);
      this.parent = parent;
      // The campaign must be fetched before makeFrame, because makeGUI reads its pilots, aces,
      // date, squadron and country.
      campaign = CampaignManager.getInstance().getCampaign();
      makeFrame();
   }

   public void makeFrame()
      throws Exception
   {
      // Closing the window with its title bar ends the whole program; only OK returns to the
      // parent.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.add(this);
      frame.setSize(1210, 730);
      makeGUI();
   }

   public void makeVisible(boolean visible)
   {
      frame.setVisible(visible);
   }

   public void makeGUI()
      throws Exception
   {
      Color buttonBG = new Color(79, 81, 93);
      Color buttonFG = new Color(250, 250, 250);

      Font font = new Font(ConfigManager.getInstance().getChalkboardFont(), Font.BOLD,
            ConfigManager.getInstance().getChalkboardFontSize());

      JPanel pilotColumnPanel = new JPanel(new GridLayout(0, 1));
      // GridLayout(0, 1) divides this height evenly among the header and all rows, aces included,
      // so with 10 pilots, 2 aces and the header each of 13 rows gets 400 / 13, about 30 pixels.
      pilotColumnPanel.setSize(600, campaign.getPilots().size() * lineHeight);
      pilotColumnPanel.setLocation(new Point(30, 50));
      pilotColumnPanel.setOpaque(false);

      JPanel missionsColumnPanel = new JPanel(new GridLayout(0, 1));
      missionsColumnPanel.setSize(200, campaign.getPilots().size() * lineHeight);
      // All three columns share the top edge 50 and the same row count, so the rows line up across
      // the columns.
      missionsColumnPanel.setLocation(new Point(630, 50));
      missionsColumnPanel.setOpaque(false);

      JPanel victoriesColumnPanel = new JPanel(new GridLayout(0, 1));
      victoriesColumnPanel.setSize(200, campaign.getPilots().size() * lineHeight);
      victoriesColumnPanel.setLocation(new Point(800, 50));
      victoriesColumnPanel.setOpaque(false);


      try
      {
         JLabel lPilotHeader = new JLabel("Pilot", SwingConstants.CENTER);
         lPilotHeader.setOpaque(false);
         lPilotHeader.setForeground(buttonFG);
         lPilotHeader.setFont(font);
         pilotColumnPanel.add(lPilotHeader);

         JLabel lMissionHeader = new JLabel("Missions", SwingConstants.RIGHT);
         lMissionHeader.setOpaque(false);
         lMissionHeader.setForeground(buttonFG);
         lMissionHeader.setFont(font);
         missionsColumnPanel.add(lMissionHeader);

         JLabel lVictoryHeader = new JLabel("Victories", SwingConstants.RIGHT);
         lVictoryHeader.setOpaque(false);
         lVictoryHeader.setForeground(buttonFG);
         lVictoryHeader.setFont(font);
         victoriesColumnPanel.add(lVictoryHeader);


         ArrayList<Pilot> pilots = new ArrayList<Pilot>();
         pilots.addAll(campaign.getPilots());
         // Aces are appended after the squadron's own pilots, so they get the higher list indexes
         // in the sort key.
         ArrayList<Ace> aces = AceManager.getAcesForSquadron(campaign.getAces(), campaign.getDate(),
               campaign.getSquad());
         pilots.addAll(aces);

         // Key is rank position * 100 plus list index, so pilots sort by rank and keep their order within a rank
         TreeMap<Integer, Pilot> sortedPilots = new TreeMap<Integer, Pilot>();

         for (int i = 0; i < pilots.size(); i++)
         {
            Pilot pilot = pilots.get(i);

            Rank rankObj = new Rank();
            // The rank's position depends on the campaign's country code.
            int rankPos = rankObj.getRanksPos(pilot.getRank(), campaign.getCountryCode());
            // Example: rank position 2 and index 5 give key 205, which sorts after every
            // position-1 key and before every position-3 key; keys stay distinct only while the
            // combined list holds fewer than 100 entries.
            int keyVal = rankPos * 100 + i;
            sortedPilots.put(keyVal, pilot);
         }

         // TreeMap iterates keys in ascending order, so lower rank positions come first.
         Iterator<Integer> keyIter = sortedPilots.keySet().iterator();
         while (keyIter.hasNext())
         {
            int key = keyIter.next();
            Pilot pilot = sortedPilots.get(key);

            // The button's text, rank plus name, is also its action command, and actionPerformed
            // passes that command to campaign.getPilot.
            JButton pilotButton = new JButton(pilot.getRank() + " " + pilot.getName());
            pilotButton.setHorizontalAlignment(SwingConstants.LEFT);
            pilotButton.addActionListener(this);
            pilotButton.setOpaque(false);
            pilotButton.setBackground(buttonBG);
            pilotButton.setForeground(buttonFG);
            pilotButton.setFont(font);
            pilotButton.setBorderPainted(false);
            pilotColumnPanel.add(pilotButton);

            JLabel lMissions = new JLabel(pilot.getMissionFlown() + "", SwingConstants.RIGHT);
            lMissions.setOpaque(false);
            lMissions.setForeground(buttonFG);
            lMissions.setFont(font);
            missionsColumnPanel.add(lMissions);

            // The victory count is the size of the pilot's victory list.
            JLabel lVictories = new JLabel(pilot.getVictories().size() + "", SwingConstants.RIGHT);
            lVictories.setOpaque(false);
            lVictories.setForeground(buttonFG);
            lVictories.setFont(font);
            victoriesColumnPanel.add(lVictories);
         }

         // Its text "OK" is the action command that actionPerformed matches without regard to
         // case.
         JButton okButton = new JButton("OK");
         okButton.addActionListener(this);
         okButton.setBackground(buttonBG);
         okButton.setForeground(buttonFG);
         okButton.setSize(100, 50);
         okButton.setFont(font);
         okButton.setOpaque(false);
         Point okPoint = new Point(500, 600);
         okButton.setLocation(okPoint);

         // Columns and button are added only after every row is built, so a failure midway adds
         // none of them.
         add(pilotColumnPanel);
         add(missionsColumnPanel);
         add(victoriesColumnPanel);
         add(okButton);

         // The path is relative to the working directory, so the program must start from the
         // folder holding Data/Images.
         String dir = System.getProperty("user.dir");
         String imagePath = dir + "/Data/Images/chalkboard.jpg";
         setImage(imagePath);
      }
      catch (Exception e)
      {
         // On failure the roster is hidden and the parent is shown again, returning the user to
         // the previous screen.
         new ErrorDialog(e.getMessage());
         makeVisible(false);
         parent.makeVisible(true);
      }
   }

   public void actionPerformed(ActionEvent ae)
   {
      try
      {
         // Any command other than OK is treated as a pilot key; if getPilot returns null, the
         // click does nothing.
         if (ae.getActionCommand().equalsIgnoreCase("OK"))
         {
            // The campaign is written before the roster is hidden, so a failed write leaves this
            // screen up and reports the error.
            new CampaignFile(campaign).write();
            makeVisible(false);
            parent.makeVisible(true);
         }
         else
         {
            Pilot pilot = campaign.getPilot(ae.getActionCommand());
            if (pilot != null)
            {
               // The roster is hidden only after the pilot screen has been built, so a failure in
               // that constructor leaves the roster visible.
               CampaignPilotGUI pilotGUI = new CampaignPilotGUI(this, null, pilot, campaign.getCountryCode(), 1);
               makeVisible(false);
               pilotGUI.makeVisible(true);
            }
         }
      }
      catch (Exception e)
      {
         new ErrorDialog(e.getMessage());
      }
   }

   public Campaign getCampaign()
   {
      // The same campaign object that OK writes to file.
      return campaign;
   }
}
