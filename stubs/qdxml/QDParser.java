// Stand-in for the qdxml parser, written from its one caller (moncheck2.StratInput); the JDK's SAX
// parser does the parsing.
package qdxml;

import java.io.Reader;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class QDParser {

    /**
     * Parses the XML from r and reports it to doc. Text is collected and handed on as one piece
     * before the next tag. Parse errors and exceptions of the handler reach the caller.
     */
    public static void parse(final DocHandler doc, Reader r) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(r), new DefaultHandler() {
            StringBuilder text = new StringBuilder();

            void flush() {
                if (text.length() > 0) {
                    doc.text(text.toString());
                    text.setLength(0);
                }
            }

            @Override
            public void startDocument() {
                doc.startDocument();
            }

            @Override
            public void endDocument() {
                flush();
                doc.endDocument();
            }

            @Override
            public void startElement(String uri, String local, String name, Attributes atts) {
                flush();
                Hashtable<String, String> attributes = new Hashtable<String, String>();
                for (int i = 0; i < atts.getLength(); i++) {
                    attributes.put(atts.getQName(i), atts.getValue(i));
                }
                doc.startElement(name, attributes);
            }

            @Override
            public void endElement(String uri, String local, String name) {
                flush();
                doc.endElement(name);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }
        });
    }
}
