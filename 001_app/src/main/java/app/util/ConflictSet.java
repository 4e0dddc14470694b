package app.util;

/** A straight piece of an edge path, from start to end. */
public class ConflictSet {
  private final Point start;
  private final Point end;

  public ConflictSet(Point start, Point end) {
    this.start = start;
    this.end = end;
  }

  public Point getStart() { return start; }

  public Point getEnd() { return end; }
}
