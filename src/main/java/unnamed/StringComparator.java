/*
 * Raw Comparator that orders Strings lexicographically with compareTo. Non-String arguments throw
 * ClassCastException and null throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public class StringComparator implements Comparator {
    public int compare(Object arg1, Object arg2) {
        return ((String) arg1).compareTo((String) arg2);
    };
}
