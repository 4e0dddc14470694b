package app.layout;

import app.util.ConflictListener;
import app.util.ConflictSet;
import app.util.Point;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Collector which is notified of two potentially conflicting edges. It groups
 * the edges by shared end point and by shared end.
 */
class ConflictCollector implements ConflictListener
{

	private final HashMap leftSets, mergedSets, sets; 

	/**
	 * Creates a new ConflictCollector. Vertical pairs sharing an end point are
	 * collected in <code>left</code>, horizontal ones in <code>merged</code>,
	 * and the edges of pairs with a common end in <code>sets</code>.
	 */

	ConflictCollector(final HashMap left, final HashMap merged, final HashMap sets) {
		this.leftSets = left;
		this.mergedSets = merged;
		this.sets = sets;
	}

	/** 
	 * Collects the given pair of conflict edges.
	 */
	public void collect(Object o1, Object o2) {
		ConflictEdge cg1 = (ConflictEdge) o1;
		ConflictEdge cg2 = (ConflictEdge) o2;
		
		ConflictSet conflictA = ConflictEdge.sets(cg1);
		ConflictSet conflictB = ConflictEdge.sets(cg2);
			
		// only compare vertical and horizontal edges
		boolean conflictAV = GeometryUtil.isVertical(conflictA);
		boolean conflictBV = GeometryUtil.isVertical(conflictB);
		boolean conflictAH = GeometryUtil.isHorizontal(conflictA);
		boolean conflictBH = GeometryUtil.isHorizontal(conflictB);
		// Pairs with a segment that is neither vertical nor horizontal are ignored.
		if (!(conflictAV || conflictAH) || !(conflictBV || conflictBH)) return;
		// conflictA and conflictB must be of same direction, i.e. either vertical or horizontal
		if (!((conflictAV == conflictBV) || (conflictAH == conflictBH))) return;

		Point ulA = conflictA.getStart();
		Point lrA = conflictA.getEnd();

		Point ulB = conflictB.getStart();
		Point lrB = conflictB.getEnd();

		// find common end of this conflict
		Object o = null;

		// The common end is looked for from cg1's first end, then its second. Without a common
		// end, the pair is not recorded at all.
		if ((ConflictEdge.firstEnd(cg1) != null) && (ConflictEdge.firstEnd(cg1).equals(ConflictEdge.firstEnd(cg2)) ||
				ConflictEdge.firstEnd(cg1).equals(ConflictEdge.secondEnd(cg2)))) {
			o = ConflictEdge.firstEnd(cg1);
		} else if ((ConflictEdge.secondEnd(cg1) != null) && (ConflictEdge.secondEnd(cg1).equals(ConflictEdge.firstEnd(cg2)) ||
				ConflictEdge.secondEnd(cg1).equals(ConflictEdge.secondEnd(cg2)))) {
			o = ConflictEdge.secondEnd(cg1);
		}

		if (o == null) return;

		// shared end point of non-overlapping segments
		Point pp = null;
		// A shared end point is taken only for segments that do not overlap.
		if (!GeometryUtil.overlaps(conflictA, conflictB)) {
			if (ulA.equals(ulB) || ulA.equals(lrB)) {
				pp = ulA;
			} else if (lrA.equals(ulB) || lrA.equals(lrB)) {
				pp = lrA;
			}		
		}
		if (pp != null) {
			HashSet s;
			// The first segment's direction picks the map: vertical goes into leftSets, otherwise
			// into mergedSets.
			if (conflictAV) {

				if (leftSets.containsKey(pp)) {
					s = (HashSet)leftSets.get(pp);
				} else {
					s = new HashSet();
					leftSets.put(pp, s);
				}
			} else {
				if (mergedSets.containsKey(pp)) {
					s = (HashSet)mergedSets.get(pp);
				} else {
					s = new HashSet();
					mergedSets.put(pp, s);
				}
			}
			
			s.add(cg1);
			s.add(cg2);
				
		}
		// Recorded for every pair with a common end, even when no shared end point was found. This
		// set holds the edges, not the conflict edges.
		HashSet s;
		if (sets.containsKey(o)) {
			s = (HashSet)sets.get(o);
		} else {
			s = new HashSet();
			sets.put(o, s);
		}
		s.add(ConflictEdge.getEdge(cg1));
		s.add(ConflictEdge.getEdge(cg2));
	}

}
