package app.layout;

import app.util.ConflictSet;
import app.util.Point;

/** Small tests on segments and points. */
final class GeometryUtil {
  static final double EPSILON = 1e-6;

  private GeometryUtil() {
  }

  static boolean isVertical(ConflictSet s) {
    return Math.abs(s.getStart().x - s.getEnd().x) < EPSILON && !overlaps(s.getStart(), s.getEnd());
  }

  static boolean isHorizontal(ConflictSet s) {
    return Math.abs(s.getStart().y - s.getEnd().y) < EPSILON && !overlaps(s.getStart(), s.getEnd());
  }

  /** Two collinear axis-parallel segments sharing more than one point. */
  static boolean overlaps(ConflictSet a, ConflictSet b) {
    if (isHorizontal(a) && isHorizontal(b) && Math.abs(a.getStart().y - b.getStart().y) < EPSILON) {
      return shared(a.getStart().x, a.getEnd().x, b.getStart().x, b.getEnd().x) > EPSILON;
    }
    if (isVertical(a) && isVertical(b) && Math.abs(a.getStart().x - b.getStart().x) < EPSILON) {
      return shared(a.getStart().y, a.getEnd().y, b.getStart().y, b.getEnd().y) > EPSILON;
    }
    return false;
  }

  private static double shared(double a1, double a2, double b1, double b2) {
    return Math.min(Math.max(a1, a2), Math.max(b1, b2)) - Math.max(Math.min(a1, a2), Math.min(b1, b2));
  }

  /** The same point. */
  static boolean overlaps(Point p, Point q) { return Point.distance(p, q) < EPSILON; }

  /** Closer than one unit. */
  static boolean touches(Point p, Point q) { return Point.distance(p, q) < 1; }

  /** Shortest distance between the segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4); 0 when they cross. */
  static double distance(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
    if (crosses(x1, y1, x2, y2, x3, y3, x4, y4)) {
      return 0;
    }
    return Math.min(Math.min(pointSegment(x1, y1, x3, y3, x4, y4), pointSegment(x2, y2, x3, y3, x4, y4)),
        Math.min(pointSegment(x3, y3, x1, y1, x2, y2), pointSegment(x4, y4, x1, y1, x2, y2)));
  }

  private static boolean crosses(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
    double d1 = cross(x3, y3, x4, y4, x1, y1);
    double d2 = cross(x3, y3, x4, y4, x2, y2);
    double d3 = cross(x1, y1, x2, y2, x3, y3);
    double d4 = cross(x1, y1, x2, y2, x4, y4);
    return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
  }

  private static double cross(double ax, double ay, double bx, double by, double px, double py) {
    return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
  }

  private static double pointSegment(double px, double py, double ax, double ay, double bx, double by) {
    double dx = bx - ax;
    double dy = by - ay;
    double len2 = dx * dx + dy * dy;
    double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len2));
    return Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
  }
}
