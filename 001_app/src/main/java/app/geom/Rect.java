package app.geom;

/** An axis-parallel rectangle given by its upper-left corner and size. */
public class Rect {
  public double x;
  public double y;
  public double width;
  public double height;

  public Rect(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public double getMaxX() { return x + width; }

  public double getMaxY() { return y + height; }

  public boolean contains(double px, double py) {
    return px >= x && py >= y && px <= x + width && py <= y + height;
  }

  /** True when the interiors of the two rectangles overlap. */
  public boolean intersects(Rect r) {
    return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
  }

  /** True when some segment of the given path (a point list, polyline or segment) crosses this rectangle. */
  public boolean crosses(Object path) {
    java.util.List<Point> pts = Polyline.pointsOf(path);
    for (int i = 0; i + 1 < pts.size(); i++) {
      Point a = pts.get(i);
      Point b = pts.get(i + 1);
      if (GeomUtil.rectIntersectsLine(x, y, x + width, y + height, a.x, a.y, b.x, b.y)) {
        return true;
      }
    }
    return pts.size() == 1 && contains(pts.get(0).x, pts.get(0).y);
  }

  public static boolean contains(Rect outer, Rect inner) {
    return inner.x >= outer.x && inner.y >= outer.y
        && inner.x + inner.width <= outer.x + outer.width
        && inner.y + inner.height <= outer.y + outer.height;
  }

  @Override
  public String toString() {
    return "[" + x + ", " + y + ", " + width + " x " + height + "]";
  }
}
