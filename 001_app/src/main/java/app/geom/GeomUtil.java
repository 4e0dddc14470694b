package app.geom;

public final class GeomUtil {
  private GeomUtil() {
  }

  /** True when the segment (lx1, ly1)-(lx2, ly2) meets the rectangle with corners (x1, y1) and (x2, y2). */
  public static boolean rectIntersectsLine(double x1, double y1, double x2, double y2,
      double lx1, double ly1, double lx2, double ly2) {
    double minX = Math.min(x1, x2), maxX = Math.max(x1, x2);
    double minY = Math.min(y1, y2), maxY = Math.max(y1, y2);
    // Liang-Barsky clipping of the segment against the rectangle
    double t0 = 0, t1 = 1;
    double dx = lx2 - lx1, dy = ly2 - ly1;
    double[] p = {-dx, dx, -dy, dy};
    double[] q = {lx1 - minX, maxX - lx1, ly1 - minY, maxY - ly1};
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) {
          return false;
        }
      } else {
        double t = q[i] / p[i];
        if (p[i] < 0) {
          t0 = Math.max(t0, t);
        } else {
          t1 = Math.min(t1, t);
        }
        if (t0 > t1) {
          return false;
        }
      }
    }
    return true;
  }
}
