/*
 * Checks the rules under the simulation directly, without a window: the highest and second highest
 * of two or three dice, which sorted attacker pairs each strategy answers with one defender die,
 * how add sums results, how updateDisplay turns counts into shares, expected values, deviations
 * and ratios, and how StratInput reads strategy files. The private defwithtwo is called through
 * reflection. The display checks first build the fields with makeGuiPanel and then read their
 * locale formatted text back as numbers.
 */
package moncheck2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The rules the simulation rests on, one group a test.
 */
class RulesTest {

    @Test
    void firstAndSecOfTwoAndThreeDice() {
        // a, b, c, first, sec
        int[][] cases = {{2, 6, 4, 6, 4}, {5, 5, 2, 5, 5}, {2, 5, 5, 5, 5}, {6, 1, 6, 6, 6}, {3, 1, 2, 3, 2}, {1, 1, 1, 1, 1}};
        for (int[] c : cases) {
            assertEquals(c[3], CarloCompute.first(c[0], c[1], c[2]));
            assertEquals(c[4], CarloCompute.sec(c[0], c[1], c[2]));
            // CarloCompute and Strategie must give the same values for the same dice.
            assertEquals(c[3], Strategie.first(c[0], c[1], c[2]));
            assertEquals(c[4], Strategie.sec(c[0], c[1], c[2]));
        }
        // With two dice, first is the larger and sec the smaller, in either argument order.
        assertEquals(4, CarloCompute.first(2, 4));
        assertEquals(2, CarloCompute.sec(4, 2));
        assertEquals(4, Strategie.first(4, 2));
        assertEquals(2, Strategie.sec(2, 4));
    }

    @Test
    void eachStrategyRollsOneDieExactlyForItsPairs() throws Exception {
        // per strategy number: the sorted attacker pairs (first, sec) against which one die is rolled;
        // 11 is "aus File" with no file loaded, 12 the same with the pairs below
        String[] oneDie = {"", "63 64 65 66 54 55", "63 64 65 66 55", "54 55 64 65 66", "64 65 66 55", "55 65 66",
            "65 66", "66", "44 54 55 64 65 66", "44 55 66", "", "", "63 54 55 64 65 66"};
        Strategie s = new Strategie();
        // defwithtwo is private, so it is made accessible; it returns true when the defender rolls
        // two dice.
        Method defwithtwo = Strategie.class.getDeclaredMethod("defwithtwo", int.class, int.class);
        defwithtwo.setAccessible(true);
        for (int nr = 1; nr <= 12; nr++) {
            // Strategy number 12 is only 11 again with pairs added, so the number is capped at 11.
            s.stratnr = Math.min(nr, 11);
            if (nr == 12) {
                // exact pairs in either order, minimum pairs with every higher pair
                s.margpairs.add(s.new Pair(3, 6, true));
                // The exact pair 3;6 matches the sorted 63, and the minimum 5;4 matches every pair
                // whose first is at least 5 and sec at least 4: 54, 55, 64, 65, 66. Together these
                // give the string for 12.
                s.margpairs.add(s.new Pair(5, 4, false));
            }
            for (int f = 1; f <= 6; f++) {
                // Only sorted pairs are tried, f at least sec, 21 pairs in all.
                for (int sec = 1; sec <= f; sec++) {
                    boolean two = (Boolean) defwithtwo.invoke(s, f, sec);
                    assertEquals(!oneDie[nr].contains("" + f + sec), two, "Strategie " + nr + ": " + f + "/" + sec);
                }
            }
        }
    }

    @Test
    void addSumsEveryCounter() {
        Result a = new Result();
        // The six counters get the distinct values 1 to 6, so adding a to itself shows any counter
        // that add puts in the wrong field.
        a.setTotal(1); a.setLosttwo_zero(2); a.setLostone_zero(3); a.setLostone_one(4); a.setLostzero_one(5); a.setLostzero_two(6);
        Result r = new CarloCompute().add(a, a);
        assertArrayEquals(new long[] {2, 4, 6, 8, 10, 12}, new long[] {r.getTotal(), r.getLosttwo_zero(),
            r.getLostone_zero(), r.getLostone_one(), r.getLostzero_one(), r.getLostzero_two()});

        ResultStrategie b = new ResultStrategie();
        b.setTotal(1); b.setLosttwo_zero(2); b.setLostone_zero(3); b.setLostone_one(4); b.setLostzero_one(5);
        b.setLostzero_two(6); b.setRespone(7); b.setResptwo(8);
        // add is typed to return a wider type, but for Strategie the object must be a
        // ResultStrategie carrying both respone and resptwo.
        ResultStrategie rs = (ResultStrategie) new Strategie().add(b, b);
        assertArrayEquals(new long[] {2, 4, 6, 8, 10, 12, 14, 16}, new long[] {rs.getTotal(), rs.getLosttwo_zero(),
            rs.getLostone_zero(), rs.getLostone_one(), rs.getLostzero_one(), rs.getLostzero_two(), rs.getRespone(), rs.getResptwo()});

        CarloCo2Result c = new CarloCo2().compute();
        CarloCo2Result rc = new CarloCo2().add(c, c);
        // Adding one result to itself must give 2, 4, 6.
        assertArrayEquals(new double[] {2, 4, 6}, new double[] {rc.getEinezahl(), rc.getZweiezahl(), rc.getDreiezahl()});
    }

    @Test
    void updateDisplayFormulas() throws Exception {
        CarloCompute cc = new CarloCompute();
        // makeGuiPanel creates the fields that updateDisplay writes, so it must run first.
        cc.makeGuiPanel(new JPanel());
        Result r = new Result();
        // Worked example: one die gives 0.6 and 0.4, E = 0.6 - 0.4 = 0.2, S = sqrt(1 - 0.04),
        // ratio 0.6 / 0.4 = 1.5. Two dice give 0.5, 0.3, 0.2, E = 2*0.5 - 2*0.2 = 0.6, S =
        // sqrt(2.8 - 0.36), ratio (2*0.5 + 0.3) / (0.3 + 2*0.2) = 13/7.
        r.setTotal(10); r.setLostone_zero(6); r.setLostzero_one(4); r.setLosttwo_zero(5); r.setLostone_one(3); r.setLostzero_two(2);
        cc.updateDisplay(r);
        assertShows(new JTextField[] {cc.total, cc.lostone_zero, cc.lostzero_one, cc.one_diff, cc.one_var_diff, cc.one_ratio,
            cc.losttwo_zero, cc.lostone_one, cc.lostzero_two, cc.zwo_diff, cc.zwo_var_diff, cc.zwo_ratio},
            new double[] {10, 0.6, 0.4, 0.2, Math.sqrt(0.96), 1.5, 0.5, 0.3, 0.2, 0.6, Math.sqrt(2.44), 13.0 / 7});
        // no runs: only Gesamt changes
        cc.updateDisplay(new Result());
        assertEquals("0", cc.total.getText());
        // one_ratio still shows 1.5 from the previous call, so a result with no runs leaves the
        // shares in place.
        assertShows(new JTextField[] {cc.one_ratio}, new double[] {1.5});

        Strategie s = new Strategie();
        s.makeGuiPanel(new JPanel());
        ResultStrategie rs = new ResultStrategie();
        rs.setTotal(10); rs.setRespone(4); rs.setResptwo(6); rs.setLostone_zero(3); rs.setLostzero_one(1);
        // Worked example: E = 0.3 - 0.1 + 2*0.2 - 2*0.1 = 0.4, the mean square is 0.3 + 0.1 + 0.8
        // + 0.4 = 1.6, so S = sqrt(1.6 - 0.16) = 1.2, and the ratio is (0.3 + 0.4 + 0.3) / (0.1 +
        // 0.3 + 0.2) = 10/6.
        rs.setLosttwo_zero(2); rs.setLostone_one(3); rs.setLostzero_two(1);
        s.updateDisplay(rs);
        assertShows(new JTextField[] {s.total, s.respone, s.resptwo, s.lostone_zero, s.lostzero_one, s.losttwo_zero,
            s.lostone_one, s.lostzero_two, s.diff, s.var_diff, s.ratio},
            new double[] {10, 0.4, 0.6, 0.3, 0.1, 0.2, 0.3, 0.1, 0.4, 1.2, 10.0 / 6});
    }

    /**
     * The text is parsed with the same default locale number format, and the 1e-4 tolerance lets
     * rounded display values pass.
     */
    static void assertShows(JTextField[] fields, double[] values) throws Exception {
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], NumberFormat.getInstance().parse(fields[i].getText()).doubleValue(), 1e-4, "field " + i);
        }
    }

    @Test
    void stratInputReadsGoodFilesAndRefusesBadOnes() throws Exception {
        Strategie s = new Strategie();
        File example = new File(getClass().getResource("/Beispiel-Strategie.xml").toURI());
        // The example file yields the two pairs of strategy 12 in RulesTest, in file order and
        // with their exact flags.
        assertEquals(List.of("6;3 true", "5;4 false"), pairs(new StratInput().getStratPairList(s, example)));
        // a pair without type is not exact, also after an exact one; a pair outside strategie is not read
        File good = xml("<r><pair type=\"exact\">1;1</pair><strategie>\n<pair type=\"exact\">2;3</pair>\n<pair>4;5</pair>\n</strategie></r>");
        assertEquals(List.of("2;3 true", "4;5 false"), pairs(new StratInput().getStratPairList(s, good)));

        // A part that is not a number, an unclosed pair element and a null file must each throw;
        // the exception type is not fixed.
        assertThrows(Exception.class, () -> new StratInput().getStratPairList(s, xml("<strategie><pair>7;x</pair></strategie>")));
        assertThrows(Exception.class, () -> new StratInput().getStratPairList(s, xml("<strategie><pair>6;6</strategie>")));
        assertThrows(Exception.class, () -> new StratInput().getStratPairList(s, null));
    }

    static File xml(String text) throws Exception {
        // Each call writes its own temporary file, which is deleted when the JVM exits.
        File f = File.createTempFile("strat", ".xml");
        f.deleteOnExit();
        Files.writeString(f.toPath(), text);
        return f;
    }

    /**
     * Pairs become strings of the form "a1;a2 exact" so whole lists can be compared with List.of.
     */
    static List<String> pairs(List<Strategie.Pair> list) {
        List<String> out = new ArrayList<String>();
        for (Strategie.Pair p : list) {
            out.add(p.getA1() + ";" + p.getA2() + " " + p.isIsexact());
        }
        return out;
    }
}
