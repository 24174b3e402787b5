/*
 * Test helpers that find components by their texts, act on them on the Swing event thread and poll
 * for results from worker threads. onEdt runs a task with invokeAndWait and hands back its result
 * or first exception. waitFor polls a condition, and field finds a value field by its label
 * through the grid layout. The AfterEach method disposes every window, so each test's start finds
 * only the frame it opened.
 */
package moncheck2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import obbemex.JoalJFrame;

import org.junit.jupiter.api.AfterEach;

/**
 * Finds and drives the program's windows by the texts in their component tree; closes them after
 * each test.
 */
class Ui {

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /**
     * The frame is looked up in a task on the event thread, which runs after any tasks main has
     * queued there, so a frame created that way is already showing.
     */
    static JFrame start(String... args) throws Exception {
        MonChekRunner.main(args);
        return onEdt(() -> {
            for (Frame fr : Frame.getFrames()) {
                if (fr.isShowing() && fr.getTitle().equals("Risiko-Würfeloptimierer")) {
                    return (JFrame) fr;
                }
            }
            return null;
        });
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        // A lambda cannot assign a local variable, so the result and exception travel out in
        // lists.
        List<T> r = new ArrayList<T>();
        List<Exception> ex = new ArrayList<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.add(c.call());
            } catch (Exception e) {
                ex.add(e);
            }
        });
        if (!ex.isEmpty()) {
            throw ex.get(0);
        }
        return r.get(0);
    }

    static void waitFor(Callable<Boolean> cond) throws Exception {
        // Polls at most 200 times with 50 ms pauses, about ten seconds, then checks once more and
        // fails with "timed out".
        for (int i = 0; i < 200 && !cond.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(cond.call(), "timed out");
    }

    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth first: each component comes before its own children, so results follow component
        // order within each parent.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(all((Container) k, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container c, String label) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (label.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    static void click(Container c, String label) throws Exception {
        AbstractButton b = button(c, label);
        onEdt(() -> {
            b.doClick();
            return null;
        });
    }

    /** The field in the grid cell below the first label with this text. */
    static JTextComponent field(Container c, String label) {
        for (JLabel l : all(c, JLabel.class)) {
            if (label.equals(l.getText())) {
                Container p = l.getParent();
                int i = Arrays.asList(p.getComponents()).indexOf(l);
                // Labels fill one grid row and their fields the row below, so the field lies one
                // column count further on. The parent must use a GridLayout with a column count,
                // and a label that is not found gives null.
                return (JTextComponent) p.getComponent(i + ((GridLayout) p.getLayout()).getColumns());
            }
        }
        return null;
    }

    static String text(Container c, String label) throws Exception {
        return onEdt(() -> field(c, label).getText());
    }

    static double number(Container c, String label) throws Exception {
        String t = text(c, label);
        // An empty field counts as 0; other text is parsed with the default locale's number
        // format.
        return t.isEmpty() ? 0 : NumberFormat.getInstance().parse(t).doubleValue();
    }

    static void stopAll(JFrame f) throws Exception {
        // Stop is clicked once per running thread, and the loop waits for the count to change
        // before the next click.
        while (!text(f, "Anzahl Threads").equals("0")) {
            String n = text(f, "Anzahl Threads");
            click(f, "Thread stoppen");
            waitFor(() -> !text(f, "Anzahl Threads").equals(n));
        }
        // the cancelled aggregator still shows the final sums
        Thread.sleep(300);
    }

    static JoalJFrame openHelp(JFrame f) throws Exception {
        // A snapshot of the windows open before the click, so only a help frame opened by this
        // click is returned.
        List<Window> before = Arrays.asList(Window.getWindows());
        click(f, "Hilfe");
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JoalJFrame && w.isShowing() && !before.contains(w)) {
                    return (JoalJFrame) w;
                }
            }
            return null;
        });
    }

    /** Picks "aus File" and answers the file dialog with this file, or cancels it for null. */
    static void chooseFile(JFrame f, File file) throws Exception {
        // invokeLater is used instead of onEdt: if the selection opens a modal dialog,
        // invokeAndWait would not return until it closes, and the test closes it only further
        // down.
        SwingUtilities.invokeLater(() -> all(f, JComboBox.class).get(0).setSelectedItem("aus File"));
        List<JFileChooser> chooser = new ArrayList<JFileChooser>();
        // The chooser is searched for in every showing window until one appears.
        waitFor(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && !all(w, JFileChooser.class).isEmpty()) {
                    chooser.add(all(w, JFileChooser.class).get(0));
                }
            }
            return !chooser.isEmpty();
        }));
        onEdt(() -> {
            if (file == null) {
                chooser.get(0).cancelSelection();
            } else {
                chooser.get(0).setSelectedFile(file);
                chooser.get(0).approveSelection();
            }
            return null;
        });
        // An empty task lets the events that follow the closed dialog run before the caller goes
        // on.
        onEdt(() -> null);
    }
}
