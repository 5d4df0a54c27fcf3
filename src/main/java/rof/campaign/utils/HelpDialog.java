/*
 * Shows a modal information dialog titled "Help" with the given message, owned by a temporary
 * frame that is disposed once the user closes the dialog.
 */
package rof.campaign.utils;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class HelpDialog
{

    public HelpDialog (String message)
    {
        JFrame owner = new JFrame();
        JOptionPane.showMessageDialog(owner,
                                      message,
                                      "Help",
                                      JOptionPane.INFORMATION_MESSAGE);
        owner.dispose();
    }
}
