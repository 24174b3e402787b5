/*
 * Background worker that, until cancelled, calls the parent's aggregate() about every 100 ms on
 * the worker thread, then publishes an empty token so that updateCycles() runs on the Swing event
 * thread.
 */
package moncheck2;

import java.util.List;

import javax.swing.SwingWorker;

public class CarloAggregator extends SwingWorker<Void, Void> {
    /**
      * zaehlt Simulationstaetigkeiten zusammen
     */
   
    CarloUI parent;
   
    CarloAggregator(CarloUI parent) {
        this.parent = parent;
    }
   
    @Override
    public Void doInBackground() {
	while (!(isCancelled())) {
	    try {
		    Thread.sleep(100); 
		} catch (InterruptedException ie) {
		    System.out.print("Interrupted!\n");
		}
	    parent.aggregate();
   
	    publish( new Void[] { null });
	}
	return null;
    }

    @Override
    public void process(List<Void> nix) {
	parent.updateCycles();
	if (isDone()) {
		System.out.print("done\n"); }
    }
   
}
