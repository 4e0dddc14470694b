/*
 * Prepares an EdgeRoute from a sequence of line segments. The constructor classifies each segment
 * as horizontal (KIND_START), vertical (KIND_END) or a bend kind, and stores one coordinate per
 * segment; for bend pairs it also stores a Range. buildRoute walks the segments from the second
 * one on, moving a running point along one axis at a time. It records the gap to each segment's
 * start and finishes with a segment to the last end point. buildRouteFor is the static entry point
 * and hands the RouterContext to the EdgeRoute.
 */
package layout.edgeroute;

import app.geom.LineSegment;
import app.geom.Point;
import app.reflect.Edge;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class that helps to prepare an EdgeRoute instance. Each segment is
 * classified by one of {@link #KIND_START}, {@link #KIND_END}, {@link #KIND_MIDDLE}
 * and {@link #KIND_FREE}. The route is built by calling
 * {@link #buildRouteFor(RouteBuilder, RouterContext)}.
 */
class RouteBuilder {

    static final byte KIND_START = 0;
    static final byte KIND_END  = 1;
    static final byte KIND_MIDDLE = 2;
    static final byte KIND_FREE  = 3;

    final Edge edge;

    /**
     * points, kinds, ranges and coords are parallel arrays indexed by segment position.
     */
    final LineSegment[] points;
    final byte[] kinds;
    final Range[] ranges;
    final double[] coords;

    RouteBuilder(Edge edge, LineSegment[] points) {
        this.edge = edge;
        this.points = points;
        kinds = new byte[points.length];
        ranges = new Range[points.length];
        coords = new double[points.length];

        for (int i = 0; i < points.length; i++) {
            LineSegment point = points[i];
            boolean start = Orientation.isHorizontal(point);
            // Horizontal segments keep their y coordinate and vertical ones their x.
            if(start || Orientation.isVertical(point)) {
                kinds[i] = start ? KIND_START : KIND_END;
                coords[i] = start ? point.getStart().getY() : point.getStart().getX();
                fixBendPair(i);
            } else {
                // Segments that are neither horizontal nor vertical become KIND_MIDDLE when their
                // direction is fixed and KIND_FREE otherwise; with the control flag set they are
                // always KIND_FREE.
                if(Orientation.isFixed(point.getDirection())) {
                    kinds[i] = KIND_MIDDLE;
                    if(CostModel.controlFlag)
                        kinds[i] = KIND_FREE;
                } else {
                    kinds[i] = KIND_FREE;
                }
                // A bend stores x when the previous segment was horizontal and y otherwise.
                coords[i] = (kinds[i-1] == KIND_START ? point.getStart().getX() : point.getStart().getY());
            }
        }
    }

    /**
     * Runs after a horizontal or vertical segment i and sets the range of bend i−1 when the
     * segment before that bend is not a bend. If segments i and i−2 have the same kind, the range
     * spans the bend's own start and end along that axis; otherwise it collapses to segment i's
     * coordinate. For example, START, then a bend from x 2 to x 8, then START again gives the
     * range 2 to 8.
     */
    private void fixBendPair(int i) {
        // handle isolated bend pair case with equal heights
        if(i > 1 && isBendKind(i-1) && !isBendKind(i-2)) {
            // is bend pair ?
            if(kinds[i] == kinds[i-2]) {
                LineSegment ep = points[i-1];
                if(kinds[i] == KIND_START)
                    ranges[i-1] = new Range(ep.getStart().getX(), ep.getEnd().getX());
                else
                    ranges[i-1] = new Range(ep.getStart().getY(), ep.getEnd().getY());
                return;
            }
            double c = kinds[i] == KIND_START
                ? points[i].getStart().getY() : points[i].getStart().getX();
            ranges[i-1] = new Range(c, c);
        }
    }

    public boolean isBendKind(int i) {
        return kinds[i] == KIND_MIDDLE || kinds[i] == KIND_FREE;
    }

    private EdgeRoute buildRoute(RouterContext context) {

        List bendLines = new ArrayList(points.length);
        List bends = new ArrayList(points.length);
        Point curCoord = points[0].getStart();

        for (int i = 1; i < points.length; i++) {
            LineSegment nxt = points[i];
            Point ep = nxt.getStart();
            byte nxtKind = kinds[i];


            switch(nxtKind) {
                case KIND_END:
                    // No segment is added right after a bend that followed a START; otherwise a
                    // horizontal segment runs to the end's x, recording the vertical gap to its
                    // start.
                    if(!isBendKind(i-1) || kinds[i-2] != KIND_START) {
                        Point curPoint = new Point(ep.getX(), curCoord.getY());
                        bends.add(new LineSegment(curCoord, curPoint));
                        bendLines.add(new Double(Math.abs(curCoord.getY() - ep.getY())));
                        curCoord = curPoint;
                    }
                    break;

                case KIND_START:
                    // No segment is added right after a bend that followed an END; otherwise a
                    // vertical segment runs to the start's y, recording the horizontal gap.
                    if(!isBendKind(i-1) || kinds[i-2] != KIND_END) {
                        Point curPoint = new Point(curCoord.getX(), ep.getY());
                        bends.add(new LineSegment(curCoord, curPoint));
                        bendLines.add(new Double(Math.abs(curCoord.getX() - ep.getX())));
                        curCoord = curPoint;
                    }
                    break;

                case KIND_MIDDLE:
                case KIND_FREE:
                    // A bend moves along the previous segment's axis to the centre of its range,
                    // and the recorded length is the distance from that centre to the bend's
                    // start; for example, centre 5 and start x 2 give 3.
                    double nxtCoord = ranges[i].getCenter();
                    boolean horizont = kinds[i-1] == KIND_START;
                    Point curLl = horizont
                            ? new Point(nxtCoord, curCoord.getY())
                            : new Point(curCoord.getX(), nxtCoord);

                    bends.add(new LineSegment(curCoord, curLl));
                    double cdi = horizont ? nxtCoord - ep.getX() : nxtCoord - ep.getY();
                    bendLines.add(new Double(Math.abs(cdi)));
                    curCoord = curLl;
                    break;
            }
        }

        // Each segment added in the loop gets one length, and this final one gets none, so bends
        // always holds one more entry than bendLines.
        Point lastPoint = points[points.length - 1].getEnd();
        bends.add(new LineSegment(curCoord, lastPoint));

        LineSegment[] ab = (LineSegment[])bends.toArray(new LineSegment[bends.size()]);
        EdgeRoute b = new EdgeRoute(edge, ab, bendLines, context);
        return b;
    }

    static EdgeRoute buildRouteFor(RouteBuilder aPoints, RouterContext context) {
        return aPoints.buildRoute(context);
    }
}
