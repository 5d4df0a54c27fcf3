/*
 * Constructing an ErrorDialog shows a blocking error message box, then disposes its temporary
 * owner frame.
 */
package rof.campaign.utils;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ErrorDialog {
	public ErrorDialog (String message){
		JFrame owner = new JFrame();
		JOptionPane.showMessageDialog(owner, message, "Dialog",
		        JOptionPane.ERROR_MESSAGE);		
		owner.dispose();
	}
}
