package app.diagram;

import java.awt.geom.Path2D;

/** Draws a node as a polygon; corner points are given in fractions (0..1) of the node's box. */
public class PolyNodeRealizer extends NodeRealizer {
  private final double[] corners;

  public PolyNodeRealizer(double... corners) {
    if (corners.length < 6 || corners.length % 2 != 0) {
      throw new IllegalArgumentException("need at least three x,y pairs");
    }
    this.corners = corners.clone();
  }

  public Path2D getShape() {
    Path2D.Double p = new Path2D.Double();
    for (int i = 0; i < corners.length; i += 2) {
      double x = getX() + corners[i] * getWidth();
      double y = getY() + corners[i + 1] * getHeight();
      if (i == 0) {
        p.moveTo(x, y);
      } else {
        p.lineTo(x, y);
      }
    }
    p.closePath();
    return p;
  }

  @Override
  public boolean contains(double x, double y) { return getShape().contains(x, y); }

  @Override
  public String getKey() { return "poly"; }
}
