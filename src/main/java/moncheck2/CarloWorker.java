/*
 * Runs one simulation loop on a background thread and reports its running totals back to the UI.
 * Each cycle adds the parent's compute() result to an accumulated result, and every 100000 cycles
 * a packet is published; process() stores the newest packet in data on the event thread. When the
 * loop stops, done() stores the final packet and hands it to the parent. The static counter gives
 * each worker its id when it is created.
 */
package moncheck2;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class CarloWorker extends SwingWorker<CarloPacket, CarloPacket>
{
    private Long cycles;
    private AbsResult result;
    private int id;
    CarloUI parent;
    CarloCompute comp;
    /**
     * Volatile so that the stop flag set on the event thread by aufhoeren is seen by the loop on
     * the background thread.
     */
    volatile boolean machmalschluss;
    CarloData data;
    static int workercounter=0;

    public CarloWorker(CarloUI father,AbsResult restype)
    {
        super();
        this.parent=father;
        machmalschluss=false;
        workercounter++;
        // Ids start at 0, so the first worker has id 0 and workercounter 1.
        id=workercounter-1;
        this.result=restype;
        cycles=0L;
        data=new CarloData(restype);
    }

  @Override
  public CarloPacket doInBackground()
  {
      CarloPacket cp=null;

      // Hauptschleife
      while (!isCancelled()&& !machmalschluss)
      {
          cycles++;
          // nutzt die virtuelle Funktion, erzeugt aus Resultfragmenten
          // ein gueltiges Gesamtergebnis
          result=parent.add(result, parent.compute());
          
            // Only full multiples are published, so 250000 cycles yield packets at 100000 and
            // 200000; the exact count arrives only in the returned packet.
            if (cycles%100000==0)
            {
                cp = new CarloPacket(cycles,result,id);
                publish(cp);
            }
      }
      cp = new CarloPacket(cycles,result,id);
      return cp;
  }
  @Override
  protected void process(List<CarloPacket> packetliste)
  {
	   // Publishes can be merged into one call, and only the newest packet matters because each
	   // holds running totals.
	   CarloPacket cp=packetliste.get(packetliste.size()-1);
      if(getState()!=SwingWorker.StateValue.DONE)
      {
		//Zwischenergebnis setzen
		data.setPacket(cp);
      }
       else
           System.out.print("Letzes Paket gecancelled!\n");
  }

  protected void aufhoeren(boolean sollich)
  {
	  machmalschluss=sollich;
  }
  
  @Override
	 protected void done()
    {

		CarloPacket endpack=null;
		
		try
        {
			// If the work was cancelled or failed, get() throws, and endpack stays null for the
			// steps below.
			endpack=get();
		}
        catch (InterruptedException ie)
        {
                System.err.print("InterruptedException\n");
        } catch (ExecutionException ee)
        {
                System.err.print("ExecutionException\n");
        } catch (CancellationException ce)
        {
                System.err.print("CancellationException\n");
        }
        // abschliessende Verwaltung der Daten im
        // DataObjekt
        data.setPacket(endpack);
        // An UI uebergeben...
        parent.bringFinalResults(endpack);
  }
}
