/*
 * Holds three doubles for the placeholder simulation: reset() sets all three to 0, and
 * getRepresentativeNumber() reports only the third, which is the same value the placeholder's
 * display shows.
 */
package moncheck2;

/**
 * 
 * Eigene Ergebnis-Klasse vom CarloCo2
 *
 */
class CarloCo2Result extends AbsResult {
    private double einezahl;
    private double zweiezahl;
    private double dreiezahl;
   
    public double getEinezahl() { return einezahl; }
    public void setEinezahl(double eine) { einezahl = eine; }  
    public double getZweiezahl() { return zweiezahl; }
    public void setZweiezahl(double zweie) { zweiezahl = zweie; } 
    public double getDreiezahl() { return dreiezahl; }
    public void setDreiezahl(double dreie) { dreiezahl = dreie; }  
       
    @Override
    public void reset() {
	einezahl = 0;  
	zweiezahl = 0;
	dreiezahl = 0;
    }

    @Override
    public double getRepresentativeNumber() {
	return dreiezahl;
    }
}
