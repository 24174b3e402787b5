package moncheck2;

import javax.swing.JPanel;

/**
 * 
 * Abstrakte Klasse, die von jedem Monte-Carlo-Programm geerbt werden muss. Zu jedem Verfahren gehoeren zwei Klassen: 
 * Einmal seine eigene Ergebnis-Klasse, die von AbsResult abgeleitet ist
 * Einmal die Klasse, die von CarloAbstract abgeleitet ist
 *
 */
public abstract class CarloAbstract {

    /**
     * Methode, um spaeter korrekte abgeleitete AbsResult-Objekte zu erzeugen
     */
    public abstract AbsResult getInstCoResult();
   
    /**
     * Das GUI. Muss nach dem der Grundkonstruktor (ohne Argument) benutzt wurde, verwendet werden
     */
    public abstract JPanel makeGuiPanel(JPanel panel);
   
    /**
     * Enabled/Disabled die Steuerelement die der Benutzer waehrend der Simulationslaufs veraendern darf. 
     */
    public abstract void enableUI(boolean aFlag);
   
    /**
     * Aktualisiert das Ergebnisfeld mit der Strings aus uebergebenen aktuellen Ergebnis 
     */
    public abstract void updateDisplay(AbsResult displres);
   
    /**
     * Setzt das Ergebnisfeld zurueck und liefert ein neues Anfangsergebnis.
     */
    public abstract AbsResult reset();
   
    /**
     * Auslesen der GUI-Elemente, und geeignetes Setzen der speziellen Parameter des jeweiligen Verfahrens
     */
    public abstract void setParams();
   
    /**
     * Die Berechnungsmethode
     */
    public abstract AbsResult compute();

    /**
     *  Statistik-Berechnung. Addiert die beiden uebergebenen Ergebnisobjekte totRes und partRes.
     *  Erhaelt zwei Argumente, gibt zurueck: Das Ergebnis
     */
    public abstract AbsResult add(AbsResult totRes, AbsResult partRes);
    
    /**
     * Laedt die Hilfedatei
     */
    public abstract String getHelpText();
    
}//ende CarloAbstract
