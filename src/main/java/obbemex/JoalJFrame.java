package obbemex;

import javax.swing.JFrame;

/**
 * Plain frame with a title, e.g. the help window of CarloUI.
 */
public class JoalJFrame extends JFrame {

    public JoalJFrame(String title){
	super(title);
	}
}//ende JoalJFrame
