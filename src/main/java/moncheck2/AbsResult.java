package moncheck2;

/**
 * 
 * Abstrakte Ergebnisklasse. Eigene Ergebnisklasse fuer jedes Monte-Carlo-Verfahren, muss hiervon erben, sowie die setters und getters definieren.
 *
 */
public abstract class AbsResult {
    /**
     * Setzt das Ergebnis auf den Anfangswert.
     */
    public abstract void reset();
    /**
     * Eine repraesentative Zahl, um verschiedene Ergebnisse statistisch auszuwerten.
     */
    public abstract double getRepresentativeNumber();
}
