/*
 * Orders SortEntry objects by the int each key maps to in a DataProvider, largest first: values 7
 * and 3 compare to -4, which puts 7 ahead.
 */
package layout.edgeroute;

import app.reflect.DataProvider;
import java.util.Comparator;

final class DescendingIntComparator implements Comparator {
    private DataProvider intMap;

    DescendingIntComparator(DataProvider intMap) {
        this.intMap = intMap;
    }

    public int compare(Object o1, Object o2) {
        SortEntry s1 = (SortEntry) o1;
        SortEntry s2 = (SortEntry) o2;
        int i1 = intMap.getInt(SortEntry.keyOf(s1));
        int i2 = intMap.getInt(SortEntry.keyOf(s2));

        return i2 - i1;
    }
}
