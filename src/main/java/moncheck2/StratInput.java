/*
 * Reads a strategy file and turns each pair element inside a strategie element into a
 * Strategie.Pair. getStratPairList hands this object to QDParser as the callback handler. The
 * parser then calls startElement, text and endElement in document order, and status tracks whether
 * it is outside, inside strategie, or inside pair. When a pair closes, savePair turns the two
 * digits and the exact flag gathered so far into a Pair and resets them for the next one.
 */
package moncheck2;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qdxml.DocHandler;
import qdxml.QDParser;

public class StratInput implements DocHandler
    {
        static final int NONE=0;
        static final int STRAT=1;
        static final int PAIR=2;
        static final int ERR=9;
        int status=NONE;
        int A1,A2;
        boolean isexact;
        Strategie strat;

        public ArrayList<Strategie.Pair> spl;

        public void startDocument()
        {
        }
        public void endDocument()
        {
        }
        /**
         * A pair element only changes status while a strategie element is open, so a pair at top
         * level is ignored.
         */
        public void startElement(String elem, Hashtable attributes)
        {
            if (elem.equals("strategie")&&status==NONE)
            {
                status=STRAT;
            }
            if (elem.equals("pair")&&status==STRAT)
            {
                status=PAIR;
            }
            Enumeration keys=attributes.keys();

            while(keys.hasMoreElements())
            {
                String key=(String)keys.nextElement();
                String val=(String)attributes.get(key);

                // Only the type attribute of the current pair is read; any value other than exact
                // sets false.
                if (key.equals("type")&&status==PAIR)
                {
                    if(val.equals("exact"))
                        isexact=true;
                    else
                        isexact=false;
                }
            }
        }
        public void endElement(String elem)
        {
            if(status==STRAT&&elem.equals("strategie"))
            {
                status=NONE;
            }
            if(status==PAIR&&elem.equals("pair"))
            {
                status=STRAT;
                savePair();
            }
        }
        //regulärer Ausdruck
        public void text(String text)
        {
            if(status==PAIR)
            {
                // Because the first .* is greedy, the match uses the last digit;digit pair, so
                // "12;56" gives A1=2 and A2=5. If there is no such pair, matches() returns false
                // and group() throws IllegalStateException.
                Pattern pat=Pattern.compile(".*([123456]);([123456]).*");
                Matcher m=pat.matcher(text);
                m.matches();

                A1=Integer.parseInt(m.group(1));
                A2=Integer.parseInt(m.group(2));
                System.out.println("Pair: "+A1+";"+A2+" Exact: "+isexact);
            }
        }

        
        /**
         * strat must be set before parsing because savePair builds each Pair through that
         * instance. Each call starts a new list, and the reader is closed even if parsing throws.
         */
        public ArrayList<Strategie.Pair> getStratPairList(Strategie pstrat,File file) throws Exception
        {
            strat=pstrat;
            FileReader fr;
            spl=new ArrayList<Strategie.Pair>();

            fr=new FileReader(file.getCanonicalFile());

            try {
                QDParser.parse(this,fr);
            } finally {
                fr.close();
            }

            return(spl);

        }

        public void savePair()
        {
            // After the pair is added, A1, A2 and isexact are cleared so that a following pair
            // with no type attribute defaults to not exact.
            spl.add(strat.new Pair(A1, A2, isexact));

            this.A1=0;
            this.A2=0;
            this.isexact=false;
        }
    }
