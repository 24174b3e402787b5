/*
 * Starts the program with no argument through Ui.start and drives it only by clicking buttons and
 * changing combo box selections, reading the results back from the fields under their labels.
 * Every test gets a new window, because Ui disposes all windows after each test. Each test calls
 * stopAll before it reads final counts, so that no worker is still adding to them. The tests cover
 * the layout, the boxes locked during a run, exact sums over several workers, Reset, and separate
 * help windows.
 */
package moncheck2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import obbemex.JoalJFrame;

import org.junit.jupiter.api.Test;

/**
 * Dice mode, started through MonChekRunner and driven through the window as a user would.
 * Needs a display (Xvfb).
 */
class DiceModeTest extends Ui {

    @Test
    void startShowsWindowAndDauerCounts() throws Exception {
        JFrame f = start();
        for (String l : new String[] {"Dauer", "Zyklen", "Geschwindigkeit", "Anzahl Threads", "1:0", "0:2", "Gesamt"}) {
            assertNotNull(field(f, l), l);
        }
        for (String b : new String[] {"Thread starten", "Thread stoppen", "Reset", "Hilfe", "Ende"}) {
            assertNotNull(button(f, b), b);
        }
        // Both selection boxes are found anywhere in the nested panels, because all searches the
        // whole component tree.
        assertEquals(2, all(f, JComboBox.class).size());
        // No worker has been started yet, so a rising Dauer shows the display updates on its own;
        // waitFor allows about ten seconds, 200 polls of 50 ms.
        waitFor(() -> !text(f, "Dauer").isEmpty() && Long.parseLong(text(f, "Dauer")) >= 2);
    }

    @Test
    void diceOneOneLoseEveryDuelAndBoxesLock() throws Exception {
        JFrame f = start();
        click(f, "Thread starten");
        waitFor(() -> number(f, "Gesamt") > 0);
        // The selections stay locked while a worker runs, so the counts cannot mix two settings.
        for (JComboBox<?> box : all(f, JComboBox.class)) {
            assertFalse(box.isEnabled());
        }
        stopAll(f);
        // With the start selections every duel ends the same way: the one-die share 0:1 and the
        // two-dice share 0:2 are 1 and all others are 0, giving E = 0 - 1 = -1, a deviation of 0
        // and a ratio of 0/1 = 0 in the first group found.
        assertEquals("0", text(f, "1:0"));
        assertEquals("1", text(f, "0:1"));
        assertEquals("0", text(f, "2:0"));
        assertEquals("0", text(f, "1:1"));
        assertEquals("1", text(f, "0:2"));
        assertEquals("-1", text(f, "E(eig.V-geg.V)"));
        assertEquals("0", text(f, "S(eig.V-geg.V)"));
        assertEquals("0", text(f, "E(eig.V:geg.V)"));
    }

    @Test
    void severalWorkersSumExactly() throws Exception {
        JFrame f = start();
        for (int i = 1; i <= 3; i++) {
            click(f, "Thread starten");
            // The thread count is right at once after each click, because click waits on the event
            // thread until the handler has finished.
            assertEquals(Integer.toString(i), text(f, "Anzahl Threads"));
        }
        // Reset is disabled as long as any worker runs.
        assertFalse(button(f, "Reset").isEnabled());
        waitFor(() -> number(f, "Zyklen") > 0);
        // a worker started before the stopped one has ended its loop
        onEdt(() -> {
            // Both clicks run in one event-thread task, so no other event can be handled between
            // them.
            button(f, "Thread stoppen").doClick();
            button(f, "Thread starten").doClick();
            return null;
        });
        stopAll(f);
        assertTrue(button(f, "Reset").isEnabled());
        assertFalse(button(f, "Thread stoppen").isEnabled());
        // the final, exact counts arrived, not only the steps of 100000 the workers publish
        assertNotEquals(0, number(f, "Zyklen") % 100000);
        // Zyklen equal to Gesamt means no worker's runs were lost or counted twice, even with the
        // overlapping start and stop.
        assertEquals(number(f, "Zyklen"), number(f, "Gesamt"));
    }

    @Test
    void resetClearsAndNextRunStartsFromZero() throws Exception {
        JFrame f = start();
        click(f, "Thread starten");
        waitFor(() -> number(f, "Gesamt") > 0);
        stopAll(f);
        click(f, "Reset");
        // Reset leaves the fields empty, not "0"; number reads an empty field as 0.
        assertEquals("", text(f, "Gesamt"));
        assertEquals("", text(f, "0:2"));
        List<JComboBox> boxes = all(f, JComboBox.class);
        onEdt(() -> {
            boxes.get(0).setSelectedItem("6");
            boxes.get(1).setSelectedItem("5");
            return null;
        });
        // The boxes can be changed again once Reset has run.
        assertTrue(boxes.get(0).isEnabled());
        click(f, "Thread starten");
        // At 200000 runs the standard error of a share is at most sqrt(0.25 / 200000), about
        // 0.0011, so the 0.01 tolerance below is about nine times that.
        waitFor(() -> number(f, "Gesamt") >= 200000);
        stopAll(f);
        assertEquals(number(f, "Zyklen"), number(f, "Gesamt"));
        assertEquals(5.0 / 6, number(f, "1:0"), 0.01);
        assertEquals(24.0 / 36, number(f, "2:0"), 0.01);
        assertEquals(3.0 / 36, number(f, "0:2"), 0.01);
    }

    @Test
    void eachSchliessenClosesItsOwnHelpWindow() throws Exception {
        JFrame f = start();
        JoalJFrame first = openHelp(f);
        // Each click opens a new help frame; openHelp skips windows that existed before, so first
        // and second are different frames.
        JoalJFrame second = openHelp(f);
        assertTrue(all(first, JTextArea.class).get(0).getText().startsWith("Würfel-Modus"));
        click(first, "Schließen");
        // Not displayable means the frame was disposed, not only hidden, and the other help frame
        // still shows, so each button closes only its own frame.
        assertFalse(first.isDisplayable());
        assertTrue(second.isShowing());
        click(second, "Schließen");
        assertFalse(second.isDisplayable());
    }
}
