// Stand-in for the qdxml parser's handler interface, written from its one caller (moncheck2.StratInput).
package qdxml;

import java.util.Hashtable;

/**
 * Receives what QDParser reads: document start and end, each element with its attributes, and the
 * text between tags.
 */
public interface DocHandler {
    void startDocument();
    void endDocument();
    void startElement(String elem, Hashtable<String, String> attributes);
    void endElement(String elem);
    void text(String text);
}
