package app.geom;

/** A point in the plane. */
public class Point {
  public static final Point ORIGIN = new Point(0, 0);

  public double x;
  public double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double x() { return x; }

  public double y() { return y; }

  public double distanceTo(Point p) {
    return Math.hypot(p.x - x, p.y - y);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Point)) {
      return false;
    }
    Point p = (Point) o;
    return p.x == x && p.y == y;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
