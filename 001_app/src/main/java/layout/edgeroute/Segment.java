package layout.edgeroute;

import app.geom.LineSegment;
import app.geom.Point;
import java.util.ArrayList;
import java.util.List;

/** A corner between two segments, cut by a length along both of them. */
class Segment implements RouteSegment {
  final LineSegment startIncident;
  final LineSegment endIncident;
  private final EdgeRoute route;
  private final double maxLength;
  private double length;
  private double radius = Double.MAX_VALUE;

  private Segment(LineSegment in, LineSegment out, EdgeRoute route, double maxLength) {
    this.startIncident = in;
    this.endIncident = out;
    this.route = route;
    this.maxLength = Math.max(0, maxLength);
  }

  /**
   * The corner after segment index of count segments. It may take half of each neighbouring
   * segment; at the path's ends the whole first or last segment less the spacing.
   */
  static Segment create(LineSegment in, LineSegment out, EdgeRoute route, int index, int count, double spacing) {
    double a = index == 0 ? in.getLength() - spacing : in.getLength() / 2;
    double b = index + 1 == count ? out.getLength() - spacing : out.getLength() / 2;
    return new Segment(in, out, route, Math.min(a, b));
  }

  /** A corner whose cut length is given (the length of the slant it replaces). */
  static Segment createWithBend(LineSegment in, LineSegment out, EdgeRoute route, int index, double length) {
    Segment s = new Segment(in, out, route, Math.min(in.getLength(), out.getLength()));
    s.setLength(length);
    return s;
  }

  Object getEdgeData() { return route.getEdgeData(); }

  double getMaxLength() { return maxLength; }

  /** The way the path runs into the corner. */
  Object getDirection() { return startIncident.getDirection(); }

  /** The way the path turns: TRUE for a turn to the right (clockwise on screen). */
  Object getSide() {
    Point a = startIncident.getStart();
    Point c = startIncident.getEnd();
    Point b = endIncident.getEnd();
    double cross = (c.x - a.x) * (b.y - c.y) - (c.y - a.y) * (b.x - c.x);
    return Boolean.valueOf(cross > 0);
  }

  void setLength(double length) { this.length = Math.max(0, Math.min(length, maxLength)); }

  void setRadius(double radius) { this.radius = radius; }

  double cut() { return Math.min(length, radius); }

  Point corner() { return startIncident.getEnd(); }

  /** The point the cut starts at, before the corner. */
  Point entry() { return along(corner(), startIncident.getStart(), cut()); }

  /** The point the cut ends at, after the corner. */
  Point exit() { return along(corner(), endIncident.getEnd(), cut()); }

  static Point along(Point from, Point to, double d) {
    double len = from.distanceTo(to);
    return len == 0 ? from : new Point(from.x + (to.x - from.x) * d / len, from.y + (to.y - from.y) * d / len);
  }

  public List<Point> getPoints() {
    List<Point> pts = new ArrayList<>();
    if (cut() == 0) {
      pts.add(corner());
    } else {
      pts.add(entry());
      pts.add(exit());
    }
    return pts;
  }
}
