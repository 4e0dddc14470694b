/*
 * Walks the elements of an ElementSet and passes hasNext and next straight through. remove is
 * refused, so the set cannot be changed through this iterator.
 */
package app.diagram;

import java.util.Iterator;

class ReadOnlyIterator implements Iterator {
	
	private final Iterator source;
	
	private final ElementSet owner;
	
	ReadOnlyIterator(final ElementSet owner) {
		super();
		this.owner = owner;
		// The iterator is taken once, when this object is created.
		this.source = ElementSet.getElements(this.owner).iterator();
	}

	public boolean hasNext() {
		return source.hasNext();
	}

	public Object next() {
		return source.next();
	}
	
	public void remove() {
		// this is an unmodifiable iterator
		throw new UnsupportedOperationException();
	}
	
}
