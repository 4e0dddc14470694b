package app.geom;

/** One segment of an edge path, from one path point to the next. */
public class Bend {
  private final Point start;
  private final Point end;

  public Bend(Point start, Point end) {
    this.start = start;
    this.end = end;
  }

  public Point start() { return start; }

  public Point end() { return end; }

  public double offsetX() { return end.x - start.x; }

  public double offsetY() { return end.y - start.y; }

  /** The segment runs along the x axis. */
  public boolean hasX() { return offsetX() != 0; }

  /** The segment runs along the y axis. */
  public boolean hasY() { return offsetY() != 0; }
}
