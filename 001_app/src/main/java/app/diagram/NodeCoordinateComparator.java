/*
 * Orders node realizers by their x coordinate alone, ignoring y.
 */
package app.diagram;

import java.util.Comparator;

import app.util.Comparators;

class NodeCoordinateComparator implements Comparator {
	
	private final NodeArranger owner;
	NodeCoordinateComparator(final NodeArranger owner) {
		super();
		this.owner = owner;
	}
	
	public int compare(final Object o1, final Object o2) {
		// Both arguments must be NodeRealizer instances, or these casts throw ClassCastException.
		final NodeRealizer r1 = (NodeRealizer) o1;
		final NodeRealizer r2 = (NodeRealizer) o2;
		return Comparators.compare(r1.getX(), r2.getX());
	}
}
