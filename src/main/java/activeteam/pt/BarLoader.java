package activeteam.pt;

import activeteam.pt.prj.core.BasicBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Reads bar lengths from a CSV file. Values pass through a HashSet of strings first, so repeated
 * text is kept once.
 */
final class BarLoader {

    /**
     * <code>path</code> - the source data.
     */
    private String path = "";

    /**
     * <code>values</code> - the set with bar values read from the file.
     */
    private Set values;

    /**
     * <code>bars</code> - the sorted set of all bars.
     */
    SortedSet bars;

    /**
     * Constructor.
     */
    public BarLoader(final String path) throws IOException {
        this.path = path;
        values = new HashSet();
        load();
    }

    /**
     * Load the file from the saved path.
     * 
     * @throws IOException
     */
    private void load() throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            String str;
            while ((str = in.readLine()) != null) {
                // every comma separated value is a bar length; a blank one is none
                StringTokenizer st = new StringTokenizer(str, ",");
                while (st.hasMoreTokens()) {
                    // Quotes and surrounding spaces are removed, so "6000" and  6000  give the
                    // same value.
                    final String value = st.nextToken().replace("\"", "").trim();
                    if (value.length() > 0) {
                        values.add(value);
                    }
                }
            }
        }

        // populate the sorted set of bars
        bars = new TreeSet();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            // Every value must parse as an integer, or NumberFormatException escapes the
            // constructor. The TreeSet orders bars by BasicBar's natural ordering.
            bars.add(new BasicBar(Integer.valueOf((String) it.next())));
        }
    }
}
