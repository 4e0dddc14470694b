package app.geom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A path of points; its segments are {@link Bend}s. */
public class Polyline {
  private final Point[] points;

  public Polyline(Point[] points) {
    this.points = points.clone();
  }

  /** Number of segments. */
  public int size() { return Math.max(0, points.length - 1); }

  public int pointCount() { return points.length; }

  public Point point(int i) { return points[i]; }

  public Bend bendAt(int i) { return new Bend(points[i], points[i + 1]); }

  /** x of the first point. */
  public double xCoord() { return points.length == 0 ? 0 : points[0].x; }

  public Point endPoint() { return points.length == 0 ? null : points[points.length - 1]; }

  public PointCursor points() {
    return new PointCursor() {
      int i;
      public boolean ok() { return i < points.length; }
      public Point point() { return points[i]; }
      public void next() { i++; }
    };
  }

  public Cursor cursor() {
    return new Cursor() {
      int i;
      public boolean hasNext() { return i < size(); }
      public Bend next() { return bendAt(i); }
      public void advance() { i++; }
    };
  }

  static List<Point> pointsOf(Object path) {
    List<Point> list = new ArrayList<>();
    if (path instanceof Polyline) {
      list.addAll(Arrays.asList(((Polyline) path).points));
    } else if (path instanceof LineSegment) {
      list.add(((LineSegment) path).getStart());
      list.add(((LineSegment) path).getEnd());
    } else if (path instanceof Point) {
      list.add((Point) path);
    } else if (path instanceof Iterable) {
      for (Object o : (Iterable<?>) path) {
        list.addAll(pointsOf(o));
      }
    }
    return list;
  }
}
