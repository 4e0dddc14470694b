package layout.incremental;

import app.geom.Point;

/** Turns coordinates between the layout's top-to-bottom frame and the requested direction. */
final class CoordinateTransform {
  private CoordinateTransform() {
  }

  /**
   * direction: 0 top-to-bottom (unchanged), 1 right-to-left (turned 90 degrees), 2 bottom-to-top
   * (mirrored), 3 left-to-right (turned -90 degrees). The offset is added to both results.
   */
  static Point transform(double x, double y, byte direction, int offset) {
    switch (direction) {
      case 1:
        return new Point(-y + offset, x + offset);
      case 2:
        return new Point(x + offset, -y + offset);
      case 3:
        return new Point(y + offset, -x + offset);
      default:
        return new Point(x + offset, y + offset);
    }
  }
}
