package app.layout;

/** A preferred attachment point of an edge end: an offset from the node's centre. */
public class PortSpec {
  private final double dx;
  private final double dy;

  public PortSpec(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  public double getDx() { return dx; }

  public double getDy() { return dy; }
}
