package app.geom;

public interface PointCursor {
  boolean ok();

  Point point();

  void next();
}
