package app.geom;

public final class Geometry {
  private Geometry() {
  }

  /** Orientation of (x3, y3) relative to the line through (x1, y1) and (x2, y2): 1 left, -1 right, 0 on it. */
  public static int orientation(double x1, double y1, double x2, double y2, double x3, double y3) {
    double cross = (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
    return cross > 1e-9 ? 1 : cross < -1e-9 ? -1 : 0;
  }
}
