/*
 * Builds three nested panels: an outer one with a 10-pixel empty margin, a middle one with a
 * lowered etched frame, and an inner panel, returned by getInP(), on which callers place their own
 * components.
 */
package obbemex;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class JoalJPanel extends JPanel {

    JPanel pan3;

    public JoalJPanel(){

    //Panels anlegen
	JPanel pan1=new JPanel();
	pan1.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	pan1.setLayout(new BorderLayout());
	add(pan1);
	
	JPanel pan2=new JPanel();
	pan2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	pan2.setLayout(new BorderLayout());
	pan1.add(pan2,BorderLayout.CENTER);
	
	pan3=new JPanel(); //inneres Panel, auf dem die GUI aufgebaut wird
	pan2.add(pan3);

	}
	
	public JPanel getInP() {
	    return pan3;
	}
}//ende JoalJPanel
