package app.geom;

/** A straight segment between two points. */
public class LineSegment {
  private final Point start;
  private final Point end;

  public LineSegment(Point start, Point end) {
    this.start = start;
    this.end = end;
  }

  public Point getStart() { return start; }

  public Point getEnd() { return end; }

  public double getLength() { return start.distanceTo(end); }

  /** 0 horizontal, 1 vertical, 2 diagonal at 45 degrees, 3 any other slant (or a single point). */
  public Object getDirection() {
    double dx = Math.abs(end.x - start.x);
    double dy = Math.abs(end.y - start.y);
    if (dy == 0 && dx != 0) {
      return 0;
    }
    if (dx == 0 && dy != 0) {
      return 1;
    }
    return dx != 0 && Math.abs(dx - dy) < 1e-9 ? 2 : 3;
  }
}
