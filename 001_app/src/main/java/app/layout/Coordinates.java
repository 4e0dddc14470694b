package app.layout;

import app.util.Point;

/**
 * The path of an edge: its two end points, kept relative to the centres of the end nodes, and
 * the bend points between them in absolute coordinates.
 */
public interface Coordinates {
  Point getSource();

  void setSource(app.geom.Point p);

  Point getTarget();

  void setTarget(app.geom.Point p);

  default Point getTargetPoint() { return getTarget(); }

  default void setTargetPoint(app.geom.Point p) { setTarget(p); }

  int getBendCount();

  Point getBend(int i);

  void addBend(double x, double y);

  void setBend(int i, double x, double y);

  void clearBends();

  default void addPoint(double x, double y) { addBend(x, y); }

  default void add(double x, double y) { addBend(x, y); }

  default int pointCount() { return getBendCount(); }

  default app.geom.Point getPoint(int i) { return getBend(i); }

  default void clear() { clearBends(); }
}
