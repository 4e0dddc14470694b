package app.layout;

import app.geom.ConnectorSpec;
import app.geom.Point;

/** The absolute location of a connector along an edge. */
public class ConnectorSide {
  private final double x;
  private final double y;

  public ConnectorSide(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  /** The location relative to the given source point (ports and extra data do not move it). */
  public ConnectorSpec spec(double offset, Object sourcePoint, Port sourcePort, Port targetPort, Object extra) {
    Point s = (Point) sourcePoint;
    return new ConnectorSpec(x - s.x, y - s.y);
  }

  /** The side that puts a connector with the given spec at the same place relative to another source point. */
  public ConnectorSide convert(ConnectorSpec spec, Object sourcePoint, Port sourcePort, Port targetPort) {
    Point s = (Point) sourcePoint;
    return new ConnectorSide(s.x + spec.dx, s.y + spec.dy);
  }
}
