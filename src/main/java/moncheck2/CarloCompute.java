/*
 * Simulates dice duels: the attacker's two dice come from the combo boxes via setParams(), and
 * each compute() call rolls three defender dice and scores one round twice, two dice against two
 * and the attacker's highest against one. add() sums these per-round counters, and updateDisplay()
 * turns the sums into frequencies, expected loss difference, its standard deviation and a loss
 * ratio. makeGuiPanel() must run first, since the other GUI methods use the fields it creates.
 */
package moncheck2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * 
 * Monte-Carlo-Simulation von Wuerfelduellen zwischen Angreifer und Verteidiger.
 *
 */
public class CarloCompute extends CarloAbstract {
    /*
     * Gesamtzahl der Spielzuege
     */
    JTextField total;
    /*
     * Anzahl der gewonnenen Zweierduelle (fuer Angreifer)
     */
    JTextField losttwo_zero;
    /**
     * Anzahl der Einerduelle, die der Angreifer gewonnen hat
     */
    JTextField lostone_zero;
    /**
     * Anzahl der unentschiedenen Zweierduelle (1:1)
     */
    JTextField lostone_one;
    /**
     * Anzahl der Einerduelle, die der Verteidiger gewonnen hat
     */
    JTextField lostzero_one;
    /**
     * Anzahl der gewonnen Zweierduelle (fuer den Verteidiger)
     */
    JTextField lostzero_two;
    /**
     * Derived per-round statistics: one_* for the single-die duel, zwo_* for the two-dice duel;
     * *_diff is the mean, *_var_diff its standard deviation, *_ratio a ratio of losses.
     */
    JTextField one_diff;
    JTextField one_ratio;
    JTextField one_var_diff;
    JTextField zwo_diff;
    JTextField zwo_ratio;
    JTextField zwo_var_diff;
    
    // Wuerfelauswahl des Angreifers
    JComboBox combox1;
    JComboBox combox2;
    
    /**
     * Attacker faces 1 to 6, written by setParams() and read by compute(); static, so all
     * instances share them, and both stay 0 until setParams() first runs.
     */
    static  int attac1;
    static  int attac2;
   
    @Override
    public Result getInstCoResult() {
	return new Result();
    }
   
    @Override
    public JPanel makeGuiPanel(JPanel panel) {
	total = new JTextField(7);
	total.setHorizontalAlignment(SwingConstants.RIGHT);
	losttwo_zero = new JTextField(5);
	lostone_zero = new JTextField(5);
	lostone_one = new JTextField(5);
	lostzero_one = new JTextField(5);
	lostzero_two = new JTextField(5);
	one_diff = new JTextField(5);
	one_ratio = new JTextField(5);
	one_var_diff = new JTextField(5);
	zwo_diff = new JTextField(5);
	zwo_ratio = new JTextField(5);
	zwo_var_diff = new JTextField(5);

	// Box fuer die Eingabe per Wuerfel
	JPanel wuerfel = new JPanel();
	wuerfel.setPreferredSize(new Dimension(75, 23));
	String[] dicel = {"1", "2", "3", "4", "5", "6"}; 
	combox1 = new JComboBox(dicel);
	combox1.setPreferredSize(new Dimension(35, 18));
	combox2 = new JComboBox(dicel);
	combox2.setPreferredSize(new Dimension(35, 18));
	     
	//GridLayout mit festen Abstaenden	
	GridLayout grid = new GridLayout(4,8);
	grid.setHgap(10);
	panel.setLayout(grid);
	Border border10=BorderFactory.createEmptyBorder(10,10,10,10);
	panel.setBorder(border10);	
	
	// Felder erzeugen
		    
	panel.add(new JLabel("Angreifer:", SwingConstants.CENTER));  
	panel.add(new JLabel(""));
	panel.add(new JLabel("1:0", SwingConstants.CENTER));
	panel.add(new JLabel("0:1", SwingConstants.CENTER));
	panel.add(new JLabel(""));
	panel.add(new JLabel("E(eig.V-geg.V)", SwingConstants.CENTER));
	panel.add(new JLabel("S(eig.V-geg.V)", SwingConstants.CENTER));
	panel.add(new JLabel("E(eig.V:geg.V)", SwingConstants.CENTER));
		
	wuerfel.add(combox1);
	wuerfel.add(combox2);
	panel.add(wuerfel);
	panel.add(new JLabel("Ein Würfel", SwingConstants.RIGHT));
	panel.add(lostone_zero);
	panel.add(lostzero_one);
	panel.add(new JLabel(""));
	panel.add(one_diff);
	panel.add(one_var_diff);
	panel.add(one_ratio);

	panel.add(new JLabel("Gesamt", SwingConstants.CENTER));
	panel.add(new JLabel(""));
	panel.add(new JLabel("2:0", SwingConstants.CENTER));
	panel.add(new JLabel("1:1", SwingConstants.CENTER));
	panel.add(new JLabel("0:2", SwingConstants.CENTER));
	panel.add(new JLabel("E(eig.V-geg.V)", SwingConstants.CENTER));
	panel.add(new JLabel("S(eig.V-geg.V)", SwingConstants.CENTER));
	panel.add(new JLabel("E(eig.V:geg.V)", SwingConstants.CENTER));
 
	panel.add(total);
	panel.add(new JLabel("Zwei Würfel", SwingConstants.RIGHT));
	panel.add(losttwo_zero);
	panel.add(lostone_one);
	panel.add(lostzero_two); 
	panel.add(zwo_diff);
	panel.add(zwo_var_diff);
	panel.add(zwo_ratio);
			
	return panel;  
    }

    @Override
    public void enableUI(boolean aFlag) { 
	// Only the two dice boxes are toggled; the result fields are left as they are.
	combox1.setEnabled(aFlag);
	combox2.setEnabled(aFlag);
    } 
   
    @Override
    public void updateDisplay(AbsResult displ) {
	NumberFormat nf = NumberFormat.getInstance();
	nf.setMaximumFractionDigits(5); 
	Result displres = (Result)displ;
	total.setText(Long.toString(displres.getTotal()));
	
	// Guards every division by the round count; with zero rounds only the total is written and the
	// other fields keep their previous text.
	if (displres.getTotal() != 0) {
	
	    // Einzelwuerfel (fuer Angreifer) berechnen
	    float e_one_diff = (((float)displres.getLostone_zero() - displres.getLostzero_one())
			    / displres.getTotal());
	    float lone_zero = (float)displres.getLostone_zero() / displres.getTotal();
	    float lzero_one = (float)displres.getLostzero_one() / displres.getTotal();
	    lostone_zero.setText(nf.format(lone_zero));
	    lostzero_one.setText(nf.format(lzero_one));
	    one_diff.setText(nf.format(e_one_diff));
	    // Each round lands in exactly one of the two counters, so E[X²] is the sum of both
	    // frequencies; above, sqrt(1 - 0.02778) = 0.98601.
	    one_var_diff.setText(nf.format(Math.sqrt(lone_zero + lzero_one
				-Math.pow(e_one_diff, 2))));
	    // Float division, so a zero loss count gives Infinity, or NaN when both counts are zero,
	    // not an exception; above, 350 / 250 = 1.4.
	    one_ratio.setText(nf.format(((float)displres.getLostone_zero() / displres.getLostzero_one())));
		     
	    // Doppelwuerfel (fuer Angreifer) berechnen
	    float e_zwo_diff = (((float)displres.getLosttwo_zero() * 2 - displres.getLostzero_two()
			    *2) /  displres.getTotal());
	    float ltwo_zero = (float)displres.getLosttwo_zero() / displres.getTotal();
	    float lone_one = (float)displres.getLostone_one() / displres.getTotal();
	    float lzero_two = (float)displres.getLostzero_two() / displres.getTotal();
	    losttwo_zero.setText(nf.format(ltwo_zero));
	    lostone_one.setText(nf.format(lone_one));
	    lostzero_two.setText(nf.format(lzero_two));
	    zwo_diff.setText(nf.format(e_zwo_diff));
	    // 1:1 adds nothing to E[X²], leaving 4 times the 2:0 and 0:2 frequencies; above,
	    // sqrt(2.66667 - 0.44444) = 1.49071.
	    zwo_var_diff.setText(nf.format(Math.sqrt(ltwo_zero * 4 + lzero_two * 4 - 
				Math.pow(e_zwo_diff, 2))));
	    // Defender losses over attacker losses, with 1:1 counted once on each side: (600 + 200) /
	    // (200 + 200) = 2 above.
	    zwo_ratio.setText(nf.format(((float)displres.getLosttwo_zero() * 2 +
				displres.getLostone_one()) / ((float)displres.
				getLostone_one() + displres.getLostzero_two() * 2)));
	}
    }  

    @Override
    public Result reset() {
	total.setText(""); 
	lostone_zero.setText("");	
	lostzero_one.setText("");	
	one_diff.setText(""); 
	one_var_diff.setText("");
	one_ratio.setText("");
	losttwo_zero.setText("");
	lostone_one.setText("");
	lostzero_two.setText("");
	zwo_diff.setText(""); 
	zwo_var_diff.setText("");
	zwo_ratio.setText("");
	return new Result(); 
    }  
   
    @Override
    public void setParams() {
	// Maps box index 0 to 5 onto face 1 to 6; must run before compute(), which reads only these
	// statics.
	attac1 =  combox1.getSelectedIndex() + 1;
	attac2 =  combox2.getSelectedIndex() + 1;
    }
     
    @Override
    public Result compute() {
	Random rand = new Random();
	Result res = new Result();
	    
	// Wuerfel-Erzeugung
	int defend1 = rand.nextInt(6) + 1; // WuerfelA
	int defend2 = rand.nextInt(6) + 1; // WuerfelB
	int defendsolo = rand.nextInt(6) + 1; // WuerfelE
	     
	// Vergleich (bessere zwei) Angreifer: Verteidiger
	if (first(attac1, attac2) > first(defend1, defend2)) {
	    if (sec(attac1, attac2) > sec(defend1, defend2)) {
		res.setLosttwo_zero(1L); 
	    } else {
		res.setLostone_one(1L);
	    }
	} else {
	    if (sec(attac1, attac2) > sec(defend1, defend2)) {
		res.setLostone_one(1L); 
	    } else {
		res.setLostzero_two(1L); 
	    }
	}
     
	// Vergleich hoechster Angreiferwuerfel: einzelner Verteidigerwuerfel
	if (defendsolo >= first(attac1, attac2)) {
	    // Verteidiger gewinnt Einzelwurf
	    res.setLostzero_one(1L); 
	} else {
	    // Angreifer gewinnt Einzelwurf
	    res.setLostone_zero(1L); 
	} 
	     
	// Each call counts one round and sets exactly one two-dice and one single-die counter to 1.
	res.setTotal(1L);
	return res;
    }
     
    /**
     * Findet den groessten Wert von 3 ganzzahligen Argumenten
     */
    public static int first(int erste, int zweite, int dritte) {
	// Checks the third, then the second, then falls back to the first; equal values give the same
	// number whichever branch returns.
	if(dritte >= zweite && dritte >= erste) { return dritte; }
	else { 
	    if(zweite >= erste && zweite >= dritte) { return zweite;}
	    else { return erste; }
	} 
    }
     
    /**
     * Findet den groessten wert von 2 ganzzahligen Argumenten
     */
    public static int first(int erste, int zweite) {
	// 0 fills the third slot, which never wins against faces 1 to 6; the result is never below 0.
	return first(erste, zweite, 0); 
    } 
     
    /**
     * Findet den zweitgroessten Wert von 3 ganzzahligen Argumenten
     */
    public static int sec(int erste, int zweite, int dritte) { 
	// Finds which argument equals the maximum and returns the larger of the other two, so
	// duplicates count: sec(5, 5, 0) = 5.
	if(erste == first(erste, zweite, dritte)) {
	    if(zweite >= dritte) { return zweite; } else { return dritte; }
	} else {
	    if(zweite == first(erste, zweite, dritte)){
		if(erste >= dritte) { return erste;} else { return dritte; }
	    } else {
		if(erste >= zweite) { return erste;} else { return zweite; } 
	    }
	}
    }
      
    /**
     * Findet den zweitgroessten Wert von 2 ganzzahligen Argumenten
     */
    public static int sec(int erste, int zweite){
	// With 0 as third value this is the smaller of two non-negative numbers, e.g. sec(3, 6) = 3.
	return sec(erste, zweite, 0); 
    } 
          
    @Override
    public Result add(AbsResult res1, AbsResult res2) {
	// Both arguments must be Result, else the casts throw ClassCastException; a new object holds
	// the field-wise sums.
	Result resM = new Result();
	resM.setTotal(((Result)res1).getTotal() + ((Result)res2).getTotal());
	resM.setLosttwo_zero(((Result)res1).getLosttwo_zero() + ((Result)res2).getLosttwo_zero());
	resM.setLostone_zero(((Result)res1).getLostone_zero() + ((Result)res2).getLostone_zero());
	resM.setLostone_one(((Result)res1).getLostone_one() + ((Result)res2).getLostone_one());
	resM.setLostzero_one(((Result)res1).getLostzero_one() + ((Result)res2).getLostzero_one());
	resM.setLostzero_two(((Result)res1).getLostzero_two() + ((Result)res2).getLostzero_two());
	return resM; 
    }
    
    @Override
    public String getHelpText() {
        String hilfetext = "";
        String helpfilename = "Hilfe-Risiko.txt";
        String hilfezeile;
        ClassLoader cl = getClass().getClassLoader();
        try {
            // Reads the help resource from the class path as UTF-8, appending a line break after
            // every line; an IOException while opening or reading returns a fixed message instead.
            InputStream is = cl.getResource(helpfilename).openStream();
            BufferedReader buffr = new BufferedReader(new InputStreamReader(is,"UTF-8"));
            while ((hilfezeile=buffr.readLine())!=null) {
                hilfetext = hilfetext + hilfezeile + "\n";
            }
            buffr.close();
            return hilfetext;
        }
        catch (IOException exc) {
            System.err.print("Hilfedatei konnte nicht geöffnet werden.\n");
            return "Hilfedatei konnte nicht geöffnet werden.";
        }
    }
}
