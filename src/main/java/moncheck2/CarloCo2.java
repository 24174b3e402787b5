/*
 * Placeholder simulation: compute() always yields 1, 2 and 3, add() sums two results field by
 * field, and updateDisplay() shows only the third sum. makeGuiPanel() must run before reset() or
 * updateDisplay(), since both write to the text field it creates.
 */
package moncheck2;

import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dummy-Klasse, um Vereinbarungsfaehigkeit der Abstracts zu zeigen
 *
 */
public class CarloCo2 extends CarloAbstract {

    /**
     * Static, so all instances share one field and each makeGuiPanel call replaces it.
     */
    static JTextField out;
   
    @Override
    public CarloCo2Result getInstCoResult() {
	return new CarloCo2Result();
    }
   
    @Override
    public JPanel makeGuiPanel(JPanel panel) {
	GridLayout grid = new GridLayout(2, 1);
	grid.setVgap(10);
	out = new JTextField(20);
	panel.setLayout(grid);   
	panel.add(new JLabel("Ich bin ein Dummy", SwingConstants.CENTER));
	panel.add(out);
	return panel;  
    }

    @Override
    public void enableUI(boolean aFlag) {
	System.out.println("Enabled: " + aFlag);
    } 
   
    @Override
    public void updateDisplay(AbsResult displres) {
	NumberFormat nf = NumberFormat.getInstance();
	// Whole numbers only, so a sum of 100 compute() results shows 300.
	nf.setMaximumFractionDigits(0);
	nf.setMaximumIntegerDigits(20);
	out.setText(nf.format(((CarloCo2Result)displres).getDreiezahl()));
    }  
   
    @Override
    public CarloCo2Result reset() {
	out.setText("reset");
	CarloCo2Result co2res = new CarloCo2Result();
	// The fields are set to 0 explicitly before the new object is handed back as the starting
	// total.
	co2res.reset();
	return co2res; 
    }  
   
    @Override
    public void setParams() {
    }   
    @Override
    public CarloCo2Result compute() {
	CarloCo2Result res = new CarloCo2Result();
	res.setEinezahl(1);
	res.setZweiezahl(2);
	res.setDreiezahl(3);
	return res;
    }
     
    @Override
    public CarloCo2Result add(AbsResult r1, AbsResult r2) {
	// Both arguments must be CarloCo2Result, else the casts throw ClassCastException; a new object
	// receives the sums and neither argument is changed.
	CarloCo2Result res1 = (CarloCo2Result)r1;
	CarloCo2Result res2 = (CarloCo2Result)r2;
	CarloCo2Result ergeb = new CarloCo2Result();
	ergeb.setEinezahl(res1.getEinezahl() + res2.getEinezahl());
	ergeb.setZweiezahl(res1.getZweiezahl() + res2.getZweiezahl());
	ergeb.setDreiezahl(res1.getDreiezahl() + res2.getDreiezahl());
	return ergeb; 
    }
    
    @Override
    public String getHelpText() {
        return "Ich bin ein Dummy, ich mache nichts.";
    }
   
}
