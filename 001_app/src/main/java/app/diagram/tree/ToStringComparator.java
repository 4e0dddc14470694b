/*
 * Orders any objects by comparing their toString() results as strings.
 */
package app.diagram.tree;

import java.util.Comparator;

class ToStringComparator implements Comparator {

    public int compare(Object obj, Object obj1) {
        return obj.toString().compareTo(obj1.toString());
    }
}
