/*
 * Starts the program with a mode name as its argument and checks results that depend on the mode
 * and its selections. Strategy tests pick a strategy in the first combo box, or load pairs from a
 * file through the file dialog, run at least 200000 duels, and compare shares with exact
 * fractions. A wrong mode name must print a hint on System.err.
 */
package moncheck2;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The other modes and a wrong mode name. Needs a display (Xvfb).
 */
class OtherModesTest extends Ui {

    @Test
    void strategyNieFightsThreeDiceAgainstTwo() throws Exception {
        JFrame f = start("Strategie");
        onEdt(() -> {
            // "nie" is picked on the event thread, because Swing components are changed only
            // there.
            all(f, JComboBox.class).get(0).setSelectedItem("nie");
            return null;
        });
        click(f, "Thread starten");
        waitFor(() -> number(f, "Gesamt") >= 200000);
        stopAll(f);
        // Under "nie" every duel uses two defender dice and none uses one.
        assertEquals("0", text(f, "1 Würfel"));
        assertEquals("1", text(f, "2 Würfel"));
        // 7776 = 6^5 outcomes of five dice; the three numerators add up to 7776, so the three
        // shares cover every duel.
        assertEquals(2890.0 / 7776, number(f, "2:0"), 0.01);
        assertEquals(2611.0 / 7776, number(f, "1:1"), 0.01);
        assertEquals(2275.0 / 7776, number(f, "0:2"), 0.01);
    }

    @Test
    void strategyFromFileAfterACancelledDialog() throws Exception {
        JFrame f = start("Strategie");
        // A cancelled dialog leaves "aus File" with no pairs loaded, which RulesTest shows always
        // rolls two dice.
        chooseFile(f, null);
        click(f, "Thread starten");
        waitFor(() -> number(f, "Gesamt") > 0);
        stopAll(f);
        assertEquals("1", text(f, "2 Würfel"));
        assertTrue(button(f, "Reset").isEnabled());
        click(f, "Reset");

        File xml = File.createTempFile("strat", ".xml");
        xml.deleteOnExit();
        // A minimum pair 1;1 is met by every sorted pair, so every duel should use one defender
        // die.
        Files.writeString(xml.toPath(), "<strategie>\n<pair type=\"minimum\">1;1</pair>\n</strategie>\n");
        chooseFile(f, xml);
        click(f, "Thread starten");
        waitFor(() -> number(f, "Gesamt") >= 200000);
        stopAll(f);
        // The next check divides by 1296 = 6^4, the outcomes of four dice.
        assertEquals("1", text(f, "1 Würfel"));
        // one defender die against the best of three
        assertEquals(441.0 / 1296, number(f, "0:1"), 0.01);
    }

    @Test
    void demoShowsThreeTimesTheRuns() throws Exception {
        JFrame f = start("CarloCo2");
        click(f, "Thread starten");
        waitFor(() -> number(f, "Zyklen") > 0);
        stopAll(f);
        // The demo mode shows three times the number of runs in this field, matching the 1, 2, 3
        // per run that RulesTest finds for CarloCo2.
        assertEquals(3 * number(f, "Zyklen"), number(f, "Ich bin ein Dummy"));
    }

    @Test
    void wrongModeNamePrintsHint() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is replaced for the call and restored in finally even if main throws, so
        // later tests print to the real stream.
        System.setErr(new PrintStream(out, true, "UTF-8"));
        try {
            MonChekRunner.main(new String[] {"Gibtsnicht"});
            // An empty task on the event thread lets any work the runner queued there finish
            // before the output is read.
            onEdt(() -> null);
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString("UTF-8").contains("ClassNotFound!\nBitte geben Sie als Argument den Namen einer "
                + "Tochterklasse von CarloAbstract an!"));
    }
}
