package app.util;

/** A point of an edge end or label; the same point as {@link app.geom.Point}. */
public class Point extends app.geom.Point {
  public Point(double x, double y) {
    super(x, y);
  }

  public static double distance(app.geom.Point a, app.geom.Point b) {
    return Math.hypot(a.x - b.x, a.y - b.y);
  }
}
