/*
 * Simulates single attacks in a dice game where the attacker always rolls three dice and the
 * defender rolls one or two, chosen by a selectable rule, and shows the summed outcome rates in a
 * Swing panel. makeGuiPanel builds the controls, and setParams turns the combo box selection into
 * stratnr. defwithtwo reads stratnr on every compute call to pick the defender's dice count. Each
 * compute call returns a ResultStrategie counting one attack, add sums two results field by field,
 * and updateDisplay turns the counts into rates. Choosing the last combo entry makes
 * actionPerformed load limit pairs into margpairs, which defwithtwo uses when stratnr is 11.
 */
package moncheck2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Klasse für den Strategie-Modus; alle Methoden, um diesen Modus zu
 * berechnen, zu implementieren usw. befinden sich hier.
 *
 */
public class Strategie extends CarloAbstract implements ActionListener {

    /**
     * Output fields. In the outcome names the first digit counts comparisons the attacker's die
     * won and the second those it lost: lostone_zero and lostzero_one cover one-die defences, and
     * the three two-digit forms cover two-die defences. respone and resptwo count attacks answered
     * with one or two defender dice.
     */
    JTextField total, respone, resptwo, losttwo_zero, lostone_zero, lostone_one, lostzero_one, lostzero_two, diff, ratio, var_diff;
    /**
     * Its selected index plus one becomes stratnr in setParams.
     */
    JComboBox stratbox;
    /**
     * Rule number 1 to 11 once setParams has run; before that it is 0, which falls to defwithtwo's
     * final branch and means one defender die.
     */
    int stratnr;
    /**
     * Limit pairs from the last file load that did not throw; starts empty.
     */
    ArrayList<Pair> margpairs = new ArrayList<Pair>();
    /**
     * Konstruiert ein neues Objekt vom Typ <code>ResultStrategie</code>.
     */
    @Override
    public AbsResult getInstCoResult() {
        return new ResultStrategie();
    }
    @Override
    public JPanel makeGuiPanel(JPanel panel) {

        total = new JTextField(7);
        total.setHorizontalAlignment(SwingConstants.RIGHT);

        respone = new JTextField(7);
        resptwo = new JTextField(7);
        losttwo_zero = new JTextField(5);
        lostone_zero = new JTextField(5);
        lostone_one = new JTextField(5);
        lostzero_one = new JTextField(5);
        lostzero_two = new JTextField(5);
        diff = new JTextField(5);
        ratio = new JTextField(5);
        var_diff = new JTextField(5);

        // GridLayout fills cells row by row, eight per row, so the add order below decides
        // placement: row three gets the eight column labels and row four the eight matching fields
        // beneath them.
        GridLayout grid = new GridLayout(4, 8);
        grid.setHgap(10);

        panel.setLayout(grid);

        Border border10 = BorderFactory.createEmptyBorder(10, 10, 10, 10);

        // The order is relied on elsewhere: setParams maps index i to stratnr i+1, and
        // actionPerformed checks index 10. For example, "nie" at index 9 becomes stratnr 10, which
        // always uses two dice.
        String[] stratlist = {"6/3 u. 5/4", "6/3 u. 5/5", "5/4", "6/4 u. 5/5", "5/5", "6/5", "6/6", "6/4;5/4;4/4", "6/6;5/5;4/4", "nie", "aus File"};

        stratbox = new JComboBox(stratlist);
        stratbox.setPreferredSize(new Dimension(40, 18));
        stratbox.addActionListener(this); // Bei Auswahl von "aus File" wird eine Strategie-Datei geladen.

        panel.setBorder(border10);

        // Row one holds these five cells plus "Gesamt", "1 Würfel" and "2 Würfel"; row two holds
        // five empty labels, then total, respone and resptwo, so each field sits under its
        // heading.
        panel.add(new JLabel("Strategie:", SwingConstants.RIGHT));
        panel.add(new JLabel("nur 1 Würfel ab"));
        panel.add(stratbox);
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));


        panel.add(new JLabel("Gesamt", SwingConstants.CENTER));
        panel.add(new JLabel("1 Würfel", SwingConstants.CENTER));
        panel.add(new JLabel("2 Würfel", SwingConstants.CENTER));
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));

        panel.add(total);
        panel.add(respone);
        panel.add(resptwo);
        panel.add(new JLabel("1:0", SwingConstants.CENTER));
        panel.add(new JLabel("0:1", SwingConstants.CENTER));
        panel.add(new JLabel("2:0", SwingConstants.CENTER));
        panel.add(new JLabel("1:1", SwingConstants.CENTER));
        panel.add(new JLabel("0:2", SwingConstants.CENTER));
        panel.add(new JLabel("E(eig.V-geg.V)", SwingConstants.CENTER));
        panel.add(new JLabel("S(eig.V-geg.V)", SwingConstants.CENTER));
        panel.add(new JLabel("E(eig.V:geg.V)", SwingConstants.CENTER));
        panel.add(lostone_zero);
        panel.add(lostzero_one);
        panel.add(losttwo_zero);
        panel.add(lostone_one);
        panel.add(lostzero_two);
        panel.add(diff);
        panel.add(var_diff);
        panel.add(ratio);

        return panel;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Index 10 is "aus File".
        if (stratbox.getSelectedIndex() == 10) {
            JFileChooser jfc = new JFileChooser();
            File file = null;

            try {
                // Cancelling throws to skip getSelectedFile; the catch prints a message and file
                // stays null.
                if (jfc.showOpenDialog(this.total) == JFileChooser.CANCEL_OPTION) {
                    throw new NullPointerException();
                }

                file = jfc.getSelectedFile();

            } catch (NullPointerException np) {
                System.err.println("Kein Dateiname ausgewählt.");
            }

            // The parser runs even when file is null; if it throws, the error is printed and
            // margpairs keeps its previous list because the assignment never happens.
            StratInput sinp = new StratInput();
            try {
                margpairs = sinp.getStratPairList(this, file);
            } catch (Exception ex) {
                System.err.println("Parserfehler: " + ex);
            }
        }

    }

    @Override
    public void enableUI(boolean enabled) {
        // Only the strategy choice is locked while a run is active.
        stratbox.setEnabled(enabled);

    }
    @Override
    public void updateDisplay(AbsResult displ) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(5);

        // The cast expects a result made by this class's getInstCoResult, compute or add.
        ResultStrategie displres = ((ResultStrategie) displ);

        total.setText(Long.toString(displres.getTotal()));


        // Guards the divisions below; with total 0 only the total field changes and the other
        // fields keep their old text.
        if (displres.getTotal() != 0) {
            // Mean signed value per attack, weighting 1:0 as +1, 0:1 as -1, 2:0 as +2, 0:2 as -2
            // and 1:1 as 0. Example: total 10, with 1:0=2, 0:1=1, 2:0=3, 1:1=2, 0:2=2, gives
            // (2-1+6-4)/10 = 0.3.
            float e_one_diff = ((float) displres.getLostone_zero() - displres.getLostzero_one() + displres.getLosttwo_zero() * 2.0F - displres.getLostzero_two() * 2.0F) / displres.getTotal();
            float lone_zero = (float) displres.getLostone_zero() / displres.getTotal();
            float lzero_one = (float) displres.getLostzero_one() / displres.getTotal();
            float ltwo_zero = (float) displres.getLosttwo_zero() / displres.getTotal();
            float lone_one = (float) displres.getLostone_one() / displres.getTotal();
            float lzero_two = (float) displres.getLostzero_two() / displres.getTotal();

            lostone_zero.setText(nf.format(lone_zero));
            lostzero_one.setText(nf.format(lzero_one));
            losttwo_zero.setText(nf.format(ltwo_zero));
            lostone_one.setText(nf.format(lone_one));
            lostzero_two.setText(nf.format(lzero_two));
            respone.setText(nf.format((float) displres.getRespone() / displres.getTotal()));
            resptwo.setText(nf.format((float) displres.getResptwo() / displres.getTotal()));
            diff.setText(nf.format(e_one_diff));

            // Standard deviation of the same signed value as sqrt(E[X²] - E[X]²), where E[X²] =
            // p(1:0)+p(0:1)+4p(2:0)+4p(0:2). With the example above: sqrt(0.2+0.1+1.2+0.8-0.09) =
            // sqrt(2.21) ≈ 1.48661.
            var_diff.setText(nf.format(Math.sqrt(lone_zero * 1 + lzero_one * 1 + 4 * ltwo_zero + 4 * lzero_two - Math.pow(e_one_diff, 2))));

            // Comparisons won by the attacker over comparisons lost, with a 1:1 attack counting
            // once on each side. Example: (2+6+2)/(1+2+4) ≈ 1.42857. A zero denominator gives
            // Infinity or NaN in float division, not an exception.
            ratio.setText(nf.format(((float) displres.getLostone_zero() + displres.getLosttwo_zero() * 2 + displres.getLostone_one()) / ((float) displres.getLostzero_one() + displres.getLostone_one() + displres.getLostzero_two() * 2)));
        }
    }

    /**
     * Diese Methode addiert immer zwei Result-Objekte. Wurde da ein Cast
     * notwendig, da AbsResult Klasse.
     *
     * @param res1 erstes Teilergebnis
     * @param res2 zweites Teilergebnis
     * @return Summe der beiden Ergebnisse
     */
    @Override
    public AbsResult add(AbsResult res1, AbsResult res2) {

        // Field-wise sums. Each compute sets exactly one of the five outcome counters and one of
        // respone or resptwo, so in any sum the outcomes add up to total, as do respone and
        // resptwo.
        ResultStrategie rsr = new ResultStrategie();

        rsr.setTotal(((ResultStrategie) res1).getTotal() + ((ResultStrategie) res2).getTotal());

        rsr.setLosttwo_zero(((ResultStrategie) res1).getLosttwo_zero() + ((ResultStrategie) res2).getLosttwo_zero());
        rsr.setLostone_zero(((ResultStrategie) res1).getLostone_zero() + ((ResultStrategie) res2).getLostone_zero());
        rsr.setLostone_one(((ResultStrategie) res1).getLostone_one() + ((ResultStrategie) res2).getLostone_one());
        rsr.setLostzero_one(((ResultStrategie) res1).getLostzero_one() + ((ResultStrategie) res2).getLostzero_one());
        rsr.setLostzero_two(((ResultStrategie) res1).getLostzero_two() + ((ResultStrategie) res2).getLostzero_two());

        rsr.setRespone(((ResultStrategie) res1).getRespone() + ((ResultStrategie) res2).getRespone());
        rsr.setResptwo(((ResultStrategie) res1).getResptwo() + ((ResultStrategie) res2).getResptwo());

        return rsr;
    }

    /**
     * Die compute-Methode simuliert immer einen einzelnen Angriff.
     * Die compute() - Methode muss für jeden Mode implementiert sein.
     */
    @Override
    public AbsResult compute() {

        // A new generator on each call, seeded by the default constructor.
        Random rand = new Random();
        ResultStrategie res = new ResultStrategie();

        int attac1, attac2, attac3, defend1, defend2;

        attac1 = rand.nextInt(6) + 1;
        attac2 = rand.nextInt(6) + 1;
        attac3 = rand.nextInt(6) + 1; // würfeln

        defend1 = rand.nextInt(6) + 1;
        defend2 = rand.nextInt(6) + 1;

        // The rule sees only the attacker's highest and second-highest die.
        if (defwithtwo(first(attac1, attac2, attac3), sec(attac1, attac2, attac3))) {

            // The attacker needs strictly higher values, so ties go to the defender. Example:
            // attack 6,4,2 against 5,4 gives 6>5 but 4>4 fails, so 1:1.
            if (first(attac1, attac2, attac3) > first(defend1, defend2)) {
                if (sec(attac1, attac2, attac3) > sec(defend1, defend2)) {
                    res.setLosttwo_zero(1);
                } else {
                    res.setLostone_one(1);
                }
            } else {
                if (sec(attac1, attac2, attac3) > sec(defend1, defend2)) {
                    res.setLostone_one(1);
                } else {
                    res.setLostzero_two(1);
                }
            }

            res.setResptwo(1);

        } else {

            // Only defend1 is compared in this branch, and a tie counts as lost for the attacker.
            if (defend1 >= first(attac1, attac2, attac3)) {
                res.setLostzero_one(1);
            } else {
                res.setLostone_zero(1);
            }


            res.setRespone(1);
        }

        // Total is set to 1 so that summing results with add counts attacks.
        res.setTotal(1);

        return res;
    }
    /**
     * Methode, die die Stratgieentscheidung durchführt. Hier wird zurückgegeben, ob mit
     * zwei Würfeln gewürfelt wird oder nicht.
     * @param first1 höchster Wurf des Angreifers
     * @param sec2 2. höchster Wurf des Angreifers
     * @return True, wenn mit zwei Würfeln gespielt wird.
     */
    private boolean defwithtwo (int first1, int sec2) {

        // False means the defender rolls one die. Each numbered rule lists the attacker pairs from
        // which one die is used; for example, rule 1 uses one die on 6 with a second die of at
        // least 3, or on 5 with at least 4. Any stratnr outside 1 to 11 ends in the final else and
        // returns false.
        if (stratnr == 1) {
            if (first1 == 6 && sec2 >= 3)  return false;
            if (first1 == 5 && sec2 >= 4)  return false;
            return true;

        } else if (stratnr == 2) {
            if (first1 == 6 && sec2 >= 3) return false;
            if (first1 == 5 && sec2 >= 5) return false;
            return true;

        } else if (stratnr == 3) {
            // Because first1 >= sec2, this also covers 6/4, 6/5, 6/6 and 5/5.
            if (first1 >=5 && sec2 >= 4) return false;
            return true;

        } else if (stratnr == 4) {
            if (first1 == 6 && sec2 >=4) return false;
            if (first1 == 5 && sec2 >= 5) return false;
            return true;

        } else if (stratnr == 5) {
            if (first1 >= 5 && sec2 >= 5) return false;
            return true;

        } else if (stratnr == 6) {
                if (first1 == 6 && sec2 >= 5) return false;
                return true;

        } else if (stratnr == 7) {
                if (first1 == 6 && sec2 >= 6) return false;
                return true;

        } else if (stratnr == 8) {
                // sec2 >= 4 implies first1 >= 4, matching 6/4, 5/4 and 4/4 as minimums.
                if (sec2 >= 4) return false;
                return true;

        } else if (stratnr == 9) {
                // Covers exactly the doublets 6/6, 5/5 and 4/4 when first1 >= sec2.
                if (first1 == 6 && sec2 == 6) return false;
                if (first1 == 5 && sec2 >= 5) return false;
                if (first1 == 4 && sec2 >= 4) return false;
                return true;

        } else if (stratnr == 10) {
            // "nie": the defender never drops to one die.
            return true;

        } else if (stratnr == 11) {
            // Stays true unless some pair matches, so an empty list means always two dice.
            boolean two = true;

            // margpairs keeps whatever the last successful parse returned, and is empty if no
            // file has been parsed.
            for (int i = 0; i < margpairs.size(); i++) {
                // Exact pair: the pair's values are sorted with first/sec, so (3,6) and (6,3) both
                // match only an attacker roll of 6 then 3.
                if (margpairs.get(i).isIsexact()) {
                    if (first(margpairs.get(i).getA1(),margpairs.get(i).getA2()) == first1 && sec(margpairs.get(i).getA1(),margpairs.get(i).getA2()) == sec2) two = false;
                } else {
                   // Minimum pair: matches when both attacker dice reach the pair's sorted values.
                   // Example: pair (5,4) matches 6/4 and 5/5 but not 6/3.
                   if (first(margpairs.get(i).getA1(),margpairs.get(i).getA2()) <= first1 && sec(margpairs.get(i).getA1(),margpairs.get(i).getA2()) <= sec2) two = false;
                }
            }
            return two;
        } else return false;

    }
    /**
     * Statische Methode, die die größte Zahl von drei übergebenen Zahlen
     * zurückgibt.
     * @param erste Zahl
     * @param zweite Zahl
     * @param dritte Zahl
     * @return größte der 3 Zahlen
     */
    public static int first(int erste, int zweite, int dritte) {

        // The >= tests make ties return any of the equal values, which are the same number.
        if (dritte >= zweite && dritte >= erste) {
            return dritte;
        } else if (zweite >= erste && zweite >= dritte) {
            return zweite;
        }

        return erste;

    }

    /**
     * Statische Methode, überladen. Gibt Maximum von zwei Zahlen zurück.
     * @param erste Zahl
     * @param zweite Zahl
     * @return größere der 2 Zahlen
     */
    public static int first(int erste, int zweite) {
        // Passing 0 as the third value gives the larger of the two whenever neither is negative;
        // first(3,5) = first(3,5,0) = 5.
        return first(erste, zweite, 0);
    }

    /**
     * Statische Methode, die die 2. größte Zahl von drei übergebenen Zahlen
     * zurückgibt.
     * @param erste Zahl
     * @param zweite Zahl
     * @param dritte Zahl
     * @return zweit-größte der 3 Zahlen
     */
    public static int sec(int erste, int zweite, int dritte) {

        // Finds the maximum, then returns the larger of the other two, so duplicates count:
        // sec(4,6,6) returns 6.
        if (erste == first(erste, zweite, dritte)) {
            if (zweite >= dritte) {
                return zweite;
            } else {
                return dritte;
            }

        } else if (zweite == first(erste, zweite, dritte)) {
            if (erste >= dritte) {
                return erste;
            } else {
                return dritte;
            }
        } else if (erste >= zweite) {
            return erste;
        } else {
            return zweite;
        }


    }

    /**
     * Statische Methode, überladen. Gibt kleinere der zwei Zahlen zurück.
     * @param erste Zahl
     * @param zweite Zahl
     * @return kleinere der 2 Zahlen
     */
    public static int sec(int erste, int zweite) {
        // With 0 as the third value this returns the smaller of two non-negative numbers; sec(5,2)
        // = sec(5,2,0) = 2.
        return sec(erste,zweite,0);
    }

    /**
     * Gibt den Text für den Strategiemodus wieder.
     * @return Hilfetext des Strategiemodus
     */
    @Override
    public String getHelpText() {
        // The file format described here is read by StratInput, whose result fills margpairs.
        return "Strategie-Modus\nIn diesem Modus geht es nicht um einzelne "
                + "Würfe des Angreifers, sondern einen ganzen Angriff. "
                + "Zunächst muss festgelegt werden, ab welchen Angreifer-Würfen "
                + "der Verteidiger nur noch mit einem Würfel gewürfelt wird. "
                + "Dann kann die Simulation gestartet werden Die Ergebnisse "
                + "zeigen, in welchem Verhältnis Verteidiger und Angreifer "
                + "langfristig Armeen verlieren, wenn der Angreifer immer "
                + "mit 3 Würfeln würfelt und der Verteidiger mit einem oder "
                + "zweien, entsprechend der eingestellten Strategie.\n\n"
                + "Eine Strategie kann auch aus einem XML-File geladen werden."
                + "\nDie Grenzzahlenkombinationen müssen dazu mit Strichpunkt "
                + "getrennt in einem <pair>-Element innerhalb eines "
                + "<strategie>-Elementes notiert werden. Die type-Eigenschaft "
                + "gibt an, ob das Grenzpaar als \"exact\" (bei genau dieser "
                + "Zahlenkombination wird nur mit einem Würfel gewürfelt) oder "
                + "\"minimum\" (ab dieser Zahlenkombination aufwärts wird mit "
                + "einem Würfel gewürfelt) zu verstehen ist. Eine Beispiel-Datei "
                + "ist im jar-File enthalten.";
    }
    /**
     * Methode leert alle <code>JTextField</code> und gibt ein leeres
     * Ergebnisobjekt zurück.
     */
    @Override
    public AbsResult reset() {
        // Clears every output field so that no rates from an earlier run remain.
        total.setText("");

        respone.setText("");
        resptwo.setText("");
        lostone_zero.setText("");
        lostzero_one.setText("");
        losttwo_zero.setText("");
        lostone_one.setText("");
        lostzero_two.setText("");
        diff.setText("");
        var_diff.setText("");
        ratio.setText("");

        return new ResultStrategie();
    }

    @Override
    public void setParams() {
        // Called before a run; the only place stratnr is set from the combo box.
        stratnr = stratbox.getSelectedIndex() + 1;
    }

    /**
     * One limit pair from a strategy file: two die values in any order, and whether only this
     * exact combination or everything from it upward means one defender die. As a non-static inner
     * class, each Pair needs an enclosing Strategie instance to be created.
     */
    class Pair {
        int a1;
        int a2;
        boolean isexact;

        public Pair(int a1, int a2, boolean isexact) {
            this.a1 = a1;
            this.a2 = a2;
            this.isexact = isexact;
        }

        public int getA1() {
            return a1;
        }

        public void setA1(int a1) {
            this.a1 = a1;
        }

        public int getA2() {
            return a2;
        }

        public void setA2(int a2) {
            this.a2 = a2;
        }

        public boolean isIsexact () {
            return isexact;
        }

        public void setIsexact(boolean isexact) {
            this.isexact = isexact;
        }


    }


}
