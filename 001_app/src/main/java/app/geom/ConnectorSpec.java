package app.geom;

/** Where a connector (e.g. an edge label's anchor) sits, relative to its edge's source point. */
public class ConnectorSpec {
  public final double dx;
  public final double dy;

  public ConnectorSpec(double dx, double dy) {
    this.dx = dx;
    this.dy = dy;
  }

  public ConnectorSpec(ConnectorSpec other) {
    this(other.dx, other.dy);
  }
}
