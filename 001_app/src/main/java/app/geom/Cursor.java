package app.geom;

/** Walks the segments of a polyline: next() returns the current one, advance() moves on. */
public interface Cursor {
  boolean hasNext();

  Bend next();

  void advance();
}
