/*
 * Turns the line segments of an EdgeRoute into a list of bend segments. Each pair of consecutive
 * line segments whose orientation switches between horizontal and vertical yields one Segment. The
 * constructor walks these pairs in order and holds back the latest segment so canMerge can test it
 * against the next one. A segment that is not merged is trimmed with adjustSegment before it is
 * stored. The flag e decides whether bend lengths stored on the route are consumed and whether
 * trimming is skipped, and toPolyline joins the points of each stored element into one Chain.
 */
package layout.edgeroute;

import app.geom.LineSegment;
import app.reflect.Chain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An EdgeSegmentBuilder splits an initial EdgeRoute into segments where the
 * orientation changes and merges neighbouring segments where their incident
 * lengths allow it.
 */
class EdgeSegmentBuilder {

    /**
     * Holds Segment and MergedSegment objects in route order; toPolyline reads each of them as a
     * RouteSegment.
     */
    private final List segments;
    private final EdgeModel em;

    EdgeSegmentBuilder(EdgeModel em, EdgeRoute wb, boolean e) {
        this.em = em;

        LineSegment[] aP = wb.getSegments();
        List aBends = new ArrayList();
        // Half the largest incident length for the edge, scaled by the global factor; for example,
        // a maximum incident length of 20 with scale 1.5 gives 15.
        double vRadius = EdgeModel.getMaxIncidentLength(em, wb.getEdgeData()) / 2;
        vRadius *= EdgeModel.getScale();

        // The segment waiting for a possible merge with the next one; it is null before the first
        // segment is built and right after a merge.
        Segment curPrevSegment = null;

        // Stored bend lengths are read in step with the orientation changes, so the n-th change
        // gets the n-th length; without e or stored lengths the iterator is empty.
        Iterator aBendsEntry = e && (wb.bendLengths != null) ? wb.bendLengths.iterator() : Collections.EMPTY_LIST.iterator();

        for (int i = 0; i < aP.length-1; i++) {
            LineSegment pIn = aP[i];
            LineSegment pOut = aP[i+1];

            boolean bIn = Orientation.isHorizontal(pIn);
            boolean bOut = Orientation.isHorizontal(pOut);

            // Only a switch between horizontal and vertical creates a segment; consecutive pieces
            // with the same orientation add nothing.
            if (bIn != bOut) {

                Segment aCurrent;

                if (e) {
                    double noBend = 0;
                    if (aBendsEntry.hasNext()) {
                        // Once the stored lengths run out, the remaining changes get a bend length
                        // of 0.
                        noBend = ((Double) aBendsEntry.next()).doubleValue();
                    }
                    aCurrent = Segment.createWithBend(pIn, pOut, wb, i, noBend);
                    // With the control flag set, the bend-based segment is replaced by a standard
                    // one with the radius, just as in the branch without e.
                    if(CostModel.controlFlag) {
                        aCurrent = Segment.create(pIn, pOut, wb, i, aP.length - 1, EdgeModel.getSpacing(em));
                        aCurrent.setRadius(vRadius);
                    }
                } else {
                    aCurrent = Segment.create(pIn, pOut, wb, i, aP.length - 1, EdgeModel.getSpacing(em));
                    aCurrent.setRadius(vRadius);
                }

                // merge with the previous segment if possible
                if (canMerge(curPrevSegment, aCurrent)) {
                    if (!e) {
                        adjustSegment(curPrevSegment, true, false);
                        adjustSegment(aCurrent, false, true);
                    }
                    // Both halves go into one MergedSegment and the pending slot is cleared, so
                    // the current segment cannot be merged a second time with the next one.
                    aBends.add(new MergedSegment(curPrevSegment, aCurrent, e));
                    curPrevSegment = null;
                } else {
                    // adjust segment ending at pIn
                    if (curPrevSegment != null) {

                        if(!e)
                            adjustSegment(curPrevSegment, true, true);
                        // The pending segment could not merge with the current one, so it is
                        // stored and the current one becomes the new pending segment.
                        aBends.add(curPrevSegment);
                        curPrevSegment = aCurrent;
                    } else {
                        curPrevSegment = aCurrent;
                    }
                }
            }
        }

        // The last pending segment has no later merge candidate, so it is stored after the loop.
        if (curPrevSegment != null) {
            if(!e)
                adjustSegment(curPrevSegment, true, true);
            aBends.add(curPrevSegment);
        }

        this.segments = aBends;
    }

    /**
     * Merges only when both segments share the same incident object, compared by identity, and
     * that incident is no longer than the edge's maximum. The two outer incidents, scaled by the
     * ratio and capped by each segment's max length, must together cover it, and the segments must
     * differ in both direction and side. Example: shared length 10, ratio 0.5, outer incidents 8
     * and 14, large max lengths: 4 + 7 = 11 ≥ 10, so the length test passes.
     */
    private boolean canMerge(Segment a, Segment b) {
        if (a == null)
            return false;

        if (a.endIncident == b.startIncident) {
            double minIncLen = a.endIncident.getLength();
            double radius = EdgeModel.getIncidentRatio(em, a.getEdgeData());
            double amin = Math.min(a.getMaxLength(), a.startIncident.getLength() * radius);
            double bmin = Math.min(b.getMaxLength(), b.endIncident.getLength() * radius);

            // reject if the shared incident is too long or not covered by both segments
            if (minIncLen > EdgeModel.getMaxIncidentLength(em, a.getEdgeData()) || ((amin + bmin) < minIncLen)) {
                return false;
            }

            // only merge segments that differ in direction and side
            if (a.getDirection() != b.getDirection() && a.getSide() != b.getSide()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the segment length to the ratio times the shorter of the chosen incident lengths,
     * capped by the segment's max length; for example, start 12, end 6, ratio 0.5 and max 5 give
     * min(3, 5) = 3.
     */
    private void adjustSegment(Segment s, boolean adjustStart, boolean adjustEnd) {
        double minIncLength = Double.MAX_VALUE;
        if (adjustStart) {
            minIncLength = s.startIncident.getLength();
        }
        if (adjustEnd) {
            minIncLength = Math.min(minIncLength, s.endIncident.getLength());
        }

        minIncLength = EdgeModel.getIncidentRatio(em, s.getEdgeData()) * minIncLength;
        minIncLength = Math.min(minIncLength, s.getMaxLength());
        s.setLength(minIncLength);
    }

    public List getSegments() {
        return segments;
    }

    public Chain toPolyline() {
        Chain polyline = new Chain();

        // A missing or empty list yields an empty Chain.
        if(segments == null || segments.isEmpty())
            return polyline;

        for(Iterator e = segments.iterator(); e.hasNext(); ) {
            RouteSegment segment = (RouteSegment) e.next();
            polyline.append(segment.getPoints());
        }

        return polyline;
    }
}
