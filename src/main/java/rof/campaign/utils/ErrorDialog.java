package rof.campaign.utils;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ErrorDialog {
	public ErrorDialog (String message){
		// Blocks until dismissed. The new JFrame only acts as owner and is never shown.
		JOptionPane.showMessageDialog(new JFrame(), message, "Dialog",
		        JOptionPane.ERROR_MESSAGE);		
	}
}
