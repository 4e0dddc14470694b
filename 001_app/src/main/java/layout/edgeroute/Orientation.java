package layout.edgeroute;

import app.geom.LineSegment;

/** Classifies path segments. */
final class Orientation {
  private Orientation() {
  }

  static boolean isHorizontal(LineSegment s) { return Integer.valueOf(0).equals(s.getDirection()); }

  static boolean isVertical(LineSegment s) { return Integer.valueOf(1).equals(s.getDirection()); }

  /** A slant the router keeps as it is: exactly 45 degrees. */
  static boolean isFixed(Object direction) { return Integer.valueOf(2).equals(direction); }
}
