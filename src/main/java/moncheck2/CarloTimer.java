/*
 * Background worker that, until cancelled, sleeps about one second and then publishes an empty
 * token, so that the parent's updateTiming() runs on the Swing event thread roughly once per
 * second.
 */
package moncheck2;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * CarloTimer ist der Timer
 *
 */

public class CarloTimer extends SwingWorker<Void, Void> {
    
    CarloUI parent;
    
    CarloTimer(CarloUI _parent) {
	
        parent = _parent;	
    }
    
    @Override
    public Void doInBackground() {
        while (!(isCancelled())) {
            
	    try {
		    Thread.sleep(1000);
		} catch (InterruptedException ie) {
		    System.out.print("Interrupted!\n");
		}
            
            publish(new Void[] {null});
        }
	    return null;
    }
    
    @Override
    public void process(List<Void> nix) {  
        parent.updateTiming(); 
    }
}
