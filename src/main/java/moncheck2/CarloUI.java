package moncheck2;

import obbemex.JoalJFrame;
import obbemex.JoalJPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Main window of the simulation. It loads the compute class, starts and stops workers, and merges
 * their partial results into the displayed totals.
 */
public class CarloUI implements ActionListener
{
    //Fenster
    private JFrame myframe;

    //Panels
    public JoalJPanel resultpanel;

    //Buttons
    private JButton thrstart, thrstop, reset, buhelp;

    //Zeitmessung
    private long seconds;
    /**
     * Cycle total shown in the window: the latest counts of the running workers plus fixsum.
     */
    private long statcyc;
    /**
     * Value of statcyc at the previous updateTiming call, used for the speed figure.
     */
    private long oldstatcyc;
    /**
     * sum covers the running workers and is rebuilt on every aggregate call; fixsum grows by the
     * final count of each finished worker until Reset clears it.
     */
    private long sum=0,fixsum=0;

    //TextFelder
    private JTextField time,numtr,speed,cycles;

    //Listen
    private  ArrayList<CarloWorker> cw=new ArrayList<CarloWorker>();

    //Executor Service
    private ExecutorService Exec_Worker;

    //Ergebnisobjekte
    // Summe aus den Zwischenergebnissen der laufenden Berechnungen
    private AbsResult simresult;
    // Ergebnis der schon fertigen Berechnungen
    private AbsResult oldresult;
    // temp. Aggregatorobjekt zur Weitergabe an CarloWorker
    private AbsResult restype;

    // Berechnungskern
    private CarloAbstract computer;

    // Aggregator
    private CarloAggregator ca;


	/**
	 * args[0], if given, is a simple class name inside moncheck2. It must name a subclass of
	 * CarloAbstract with a no-argument constructor. With no arguments CarloCompute is used.
	 */
	public CarloUI(String[] args)
	{
		//Startzeit
		seconds=new Date().getTime();
		statcyc=0;
                oldstatcyc=0;
                String comp_class_name;

                if (args.length==0)
                {
                    comp_class_name="moncheck2.CarloCompute";
		}
                else
                {
                    comp_class_name="moncheck2."+args[0];
                }

                // computer must be set before createAndShowGUI runs, because that method calls
                // makeGuiPanel on it.
                try
                {
                    Class compclass = Class.forName(comp_class_name, true,getClass().getClassLoader());

                    this.computer=(CarloAbstract)compclass.newInstance();
                    this.simresult=computer.getInstCoResult();
                    this.oldresult=computer.getInstCoResult();
                    this.restype=computer.getInstCoResult();
                }
                catch (ClassNotFoundException cnf)
                {
                    System.err.print("ClassNotFound!\nBitte geben Sie als Argument den Namen einer Tochterklasse von CarloAbstract an!\n");
                } catch (InstantiationException ie)
                {
                    System.err.println("Instantiation Exception");
                } catch (IllegalAccessException iae)
                {
                    System.err.println("Illegal Access");
                }
                // Without a compute class there is no window to build.
                if (computer==null) return;


                //Fenster erzeugen
		createAndShowGUI();
		
		//Zeittimer starten
		CarloTimer ct=new CarloTimer(CarloUI.this);
		ct.execute();
                
                //Aggregator erstellen
                this.ca=new CarloAggregator(this);
                // This constructor runs on the event thread, so no button handler can run before
                // Exec_Worker is assigned. PlusThr starts a new aggregator after bringFinalResults
                // cancels this one.
                this.ca.execute();
                //Executor erstellen
                this.Exec_Worker=Executors.newCachedThreadPool();
	}

	void createAndShowGUI()
	{
		//Frame einstellen
		myframe=new JFrame("Risiko-Würfeloptimierer");
		// Closing the window ends the JVM, including any running workers.
		myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		myframe.setLayout(new BorderLayout());
		
		Border outpanelBorder=BorderFactory.createEmptyBorder(10,10,10,10);
		
		//Panel fuer Zeitanzeige oben auf dem Bildschirm
		JoalJPanel outpanel = new JoalJPanel();
		outpanel.getInP().setBorder( outpanelBorder );
		
		JLabel labtime=new JLabel("Dauer",SwingConstants.CENTER);
		JLabel labcycles=new JLabel("Zyklen",SwingConstants.CENTER);
		JLabel labspeed=new JLabel("Geschwindigkeit",SwingConstants.CENTER);
		JLabel labnumtr=new JLabel("Anzahl Threads",SwingConstants.CENTER);
		// Two rows of four. The four labels added first fill the top row and the four fields fill
		// the second, so each field sits under the label added in the same position.
		GridLayout gridlay=new GridLayout(2,4);
		gridlay.setHgap(10);
		outpanel.getInP().setLayout(gridlay);

		//Border fuer Textfelder
		Border bevelBorder=BorderFactory.createLoweredBevelBorder();

                       
		 //Textfelder
		time=new JTextField(15);
		cycles=new JTextField(15);
		speed=new JTextField(15);
                numtr=new JTextField(10);

                //Zeit
		time.setEditable(false);
		time.setHorizontalAlignment(SwingConstants.RIGHT);
                time.setBorder(bevelBorder);

                //Anzahl Wuerfe
		cycles.setEditable(false);
		cycles.setHorizontalAlignment(SwingConstants.RIGHT);
                cycles.setBorder(bevelBorder);
		
		//Geschw
		speed.setEditable(false);
		speed.setHorizontalAlignment(SwingConstants.RIGHT);
                speed.setBorder(bevelBorder);

                //Anz. Threads
		numtr.setEditable(false);
                numtr.setBorder(bevelBorder);
		numtr.setHorizontalAlignment(SwingConstants.RIGHT);	
		
		//Komponenten dem Panel zuweisen
		outpanel.getInP().add(labtime);
		outpanel.getInP().add(labcycles);
		outpanel.getInP().add(labspeed);
		outpanel.getInP().add(labnumtr);
		outpanel.getInP().add(time);
		outpanel.getInP().add(cycles);
		outpanel.getInP().add(speed);
		outpanel.getInP().add(numtr);

		//Panel fuer arbeitsspezifische Komponenten
		resultpanel=new JoalJPanel();
		// The loaded compute class fills the center panel with its own controls.
		computer.makeGuiPanel(resultpanel.getInP());
          
                //UntererButtonLeiste
		JPanel butpanel=new JPanel();		
		
		// Ende is handled by CarloUI.actionPerformed, which exits the program.
		JButton ende=new JButton("Ende");
		ende.addActionListener(this);
		
		thrstart=new JButton("Thread starten");
		// Every worker started by this button gets this same restype object as its starting
		// result.
		thrstart.addActionListener(new PlusThr(this,restype));
		
		thrstop=new JButton("Thread stoppen");
		// Stays disabled until a worker has been started.
		thrstop.setEnabled(false);
		thrstop.addActionListener(new MinusThr());
		
		reset=new JButton("Reset");
		reset.addActionListener(new ResetH(this));

                buhelp = new JButton("Hilfe");
		buhelp.addActionListener(new HilfeZ());
		
		//Buttons dem Panel zuweisen
		butpanel.add(thrstart);
		butpanel.add(thrstop);
		butpanel.add(reset);
                butpanel.add(buhelp);
		butpanel.add(ende);
		
		//und dem Frame die Panels zuweisen
		myframe.add(outpanel,BorderLayout.PAGE_START);
		myframe.add(resultpanel,BorderLayout.CENTER);
		myframe.add(butpanel,BorderLayout.PAGE_END);

		myframe.pack();
		myframe.setVisible(true);
	}

    //Summiert alle Threadeinzelergebnisse auf
    //wird per SwingWorker zyklisch gestartet
     public void aggregate()
     {
           // Rebuilds simresult and statcyc from scratch on each call, from the latest packet of
           // every running worker and then the finished workers' totals. Example: running workers
           // at 300000 and 200000 cycles with fixsum 1000000 give statcyc 1500000.
           sum=0;
           // Without this reset the running workers' results would be added again on every call.
           simresult.reset();

             for(CarloWorker c: cw)
             {
                 sum+=c.data.readPacket().cycles;
                 // nutzt hier polymorph add
                 simresult=add(simresult,c.data.readPacket().result);
             }
           statcyc=sum+fixsum;
         // nutzt polymorph add
           simresult=add(simresult,oldresult);

     }

     /* die von den Ergebnistypen abhängige
      * addier-Funktion
      */
     public AbsResult add(AbsResult su1,AbsResult su2)
     {
       // The result type and the merge rule come from the loaded compute class.
       return computer.add(su1, su2);
     }

    public AbsResult compute()
    {
        return computer.compute();
    }


     // aktualisiert die Anzeige im Hauptfenster
     public void updateCycles()
     {
            cycles.setText(Long.toString(statcyc));
            // uebernimmt die Anzeige der polymorph dargestellten
            // Einzelresultate
            computer.updateDisplay(simresult);
     }

     // nimmt nach dem endgueltigen Beenden der Threads die
     // Restergebnisse aus den zugehoerigen CarloData-Objekten
    public void bringFinalResults(CarloPacket data)
    {
        // Called from CarloWorker.done with the final packet of one worker.
        fixsum+=data.cycles;
        //Polymorph
        oldresult=add(oldresult,data.result);
        // done() has stored this packet in the finished worker's CarloData, which identifies it
        // even if another worker was started after it was stopped.
        CarloWorker.workercounter--;
        numtr.setText(Integer.toString(CarloWorker.workercounter));
        cw.removeIf(c -> c.data.readPacket()==data);
        // With no workers left, reset is allowed again and the aggregator is cancelled. PlusThr
        // starts a new one on the next start.
        if(CarloWorker.workercounter==0)
        {
            thrstop.setEnabled(false);
            reset.setEnabled(true);
            //den laufenden Aggregator killen
            ca.cancel(true);
            System.out.print("Aggregator gecancelled \n");
        }
        System.out.print(cw.size()+" Objekte übrig.\n");
    }
     
     public void updateTiming()
     {
	        // Whole seconds since the constructor ran. The long division already truncates, so
	        // 12345 ms gives 12.
	        time.setText(Long.toString(Math.round(Math.floor((new Date().getTime()-seconds)/1000))));
	        // Cycles since the previous call, so the unit is cycles per call interval.
	        speed.setText(Long.toString(statcyc-oldstatcyc));
	        oldstatcyc=statcyc;
     }

    //EventHandler
	@Override
	public void actionPerformed(ActionEvent e)
    {
		System.exit(0);
	}
	
	//ThreadManager Innerclasses
	//startet neuen Worker
	class PlusThr implements ActionListener
    {
            /**
             * Starts one more worker per click.
             */
            CarloUI cui;
            AbsResult res;

            public PlusThr(CarloUI _cui,AbsResult _res)
            {
                cui=_cui;
                res=_res;
            }

            @Override
            public void actionPerformed(ActionEvent aev)
            {
                //Aggregator starten falls noetig
                if (ca.isDone())
                {
                    // A finished or cancelled SwingWorker cannot be executed again, so a new
                    // aggregator is created.
                    ca=new CarloAggregator(cui);
                    ca.execute();
                }

                //Vorbereitungen starten (virtuelle Methode)
                computer.setParams();
                //Worker erstellen
		cw.add(new CarloWorker(cui,res));
                // The worker constructor has already incremented workercounter, so workercounter-1
                // is both the new worker's id and its index in cw.
                System.out.print("Es wurde CarloWorker Nr. "+(CarloWorker.workercounter-1)+" gestartet.\n");
                //und starten
                Exec_Worker.execute(cw.get(CarloWorker.workercounter-1));
                numtr.setText(Integer.toString(CarloWorker.workercounter));
                //Buttons deaktivieren, so dass nur der letzte Worker
                //angehalten werden kann (falls nur ein Thread,
                //alle Threads)
                thrstop.setEnabled(true);
                // Reset stays disabled while any worker runs. bringFinalResults enables it again
                // once the last one ends.
                reset.setEnabled(false);
                //UI der Berechnungsklasse sperren
                computer.enableUI(false);
            }
	}

    // setzt "aufhoeren" beim letzten Worker
	class MinusThr implements ActionListener
    {
		@Override
		public void actionPerformed(ActionEvent aev)
        {

            // Only flags the last-started worker. bringFinalResults removes it from cw after its
            // loop ends, and a second click before that flags the same worker again. The button is
            // disabled while no worker exists, so the index is never -1.
            cw.get(CarloWorker.workercounter-1).aufhoeren(true);
            
		}
	}

    class ResetH implements ActionListener
    {
        /**
         * Only reachable while no worker runs, because PlusThr disables the button and it is
         * re-enabled when the last worker ends. enableUI(true) undoes the lock set in PlusThr.
         */
        CarloUI cui;

        public ResetH(CarloUI _cui)
        {
            cui=_cui;
        }

        @Override
        public void actionPerformed(ActionEvent aev)
        {
            // setzt das Hauptergebnis zurueck
            simresult=computer.reset();
            // dito fuer die schon fertigen Resultate
            oldresult.reset();
            // und die Zyklen
            fixsum=0;
            statcyc=0;
            oldstatcyc=0;
            cycles.setText("");
            // UI wieder freigeben
            computer.enableUI(true);
        }
    }
    class HilfeZ implements ActionListener
    {
        /**
         * Each click opens a new help window. This field holds the most recent one; CloseHelp
         * disposes the window its button sits in.
         */
        public JoalJFrame myframe;
        public HilfeZ()
        {
        }

        @Override
        public void actionPerformed(ActionEvent aev)
        {
            myframe=new JoalJFrame("Hilfe");
            // Closing the help window only disposes it; the main window and the workers keep
            // running.
            myframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            Container contentPane = myframe.getContentPane();

            JPanel pane1=new JPanel();
            pane1.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
            pane1.setLayout(new BorderLayout());
            contentPane.add(pane1);

            JTextArea txtfield=new JTextArea();
            txtfield.setMargin(new Insets(5,5,5,5));
            txtfield.setLineWrap(true);
            txtfield.setWrapStyleWord(true);
            Dimension dim = new Dimension(550,350);
            JScrollPane scrollPane = new JScrollPane(txtfield);
            scrollPane.setPreferredSize(dim);
            // Text wraps at word boundaries instead.
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            pane1.add(scrollPane,BorderLayout.CENTER);

            JButton buend=new JButton("Schließen");
            buend.addActionListener(new CloseHelp());
            JPanel pane2=new JPanel();
            pane2.add(buend);
            pane1.add(pane2,BorderLayout.PAGE_END);
            txtfield.setText(computer.getHelpText());
            //Caret kommt nach dem Setzen des Textes immer ans Ende
            txtfield.setCaretPosition(0);

            myframe.pack();
            myframe.setVisible(true);
        }

        class CloseHelp implements ActionListener
        {
            public CloseHelp()
            {
            }
            @Override
            public void actionPerformed(ActionEvent aev)
            {
                SwingUtilities.getWindowAncestor((Component)aev.getSource()).dispose();
            }
        }


    }
}
