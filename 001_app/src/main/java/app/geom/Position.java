package app.geom;

/** A point where something is placed. */
public final class Position {
  private final double x;
  private final double y;

  public Position(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }

  public double getY() { return y; }
}
