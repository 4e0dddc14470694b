/*
 * Walks a given array in index order, handing out each element once; the array is held by
 * reference, not copied, and removal is refused.
 */
package layout.incremental;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Simple standalone array based iterator.
 */
final class ArrayIterator implements Iterator {
    private final Object[] array;
    private int i;

    ArrayIterator(Object[] array) {
        this.array = array;
        i = 0;
    }

    public boolean hasNext() {
        return i < array.length;
    }

    public Object next() {
        if(!hasNext())
            throw new NoSuchElementException();

        // Post-increment returns the current slot, then moves the cursor past it.
        return array[i++];
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
