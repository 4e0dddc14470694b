package app.diagram;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** A node's box and label offset at one time. */
public class NodeLayoutState {
  /** Off: a debugging switch that stops state walks after the first element. */
  static boolean haltIteration;

  private Rectangle2D bounds;
  private final Point2D labelOffset;

  public NodeLayoutState(Rectangle2D bounds, Point2D labelOffset) {
    this.bounds = (Rectangle2D) bounds.clone();
    this.labelOffset = (Point2D) labelOffset.clone();
  }

  public NodeLayoutState copy() { return new NodeLayoutState(bounds, labelOffset); }

  public Rectangle2D getBounds() { return (Rectangle2D) bounds.clone(); }

  public void setBounds(Rectangle2D bounds) { this.bounds = (Rectangle2D) bounds.clone(); }

  public Point2D getLabelOffset() { return (Point2D) labelOffset.clone(); }
}
