package app.geometry;

/** An interval [start, end] on one axis. */
public class Span {
  public double start;
  public double end;

  public Span(double start, double end) {
    this.start = start;
    this.end = end;
  }

  public double getStart() { return start; }

  public double getEnd() { return end; }
}
