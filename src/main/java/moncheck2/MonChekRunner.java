/*
 * Builds the main window on the event dispatch thread, passing the command-line arguments through.
 */
package moncheck2;

import javax.swing.SwingUtilities;

public class MonChekRunner
{

	public static void main(final String[] args)
    {

		SwingUtilities.invokeLater(new Runnable()
        {
			@Override
			public void run()
            {
			    new CarloUI(args);
			}
		});
	}
}
