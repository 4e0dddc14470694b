package app.diagram;

/**
 * Where an edge meets one of its nodes. The point is kept in the graph's edge path (relative to the
 * node's centre); the port gives it as an offset from the node's upper-left corner.
 */
public class EdgePort {
  private final EdgeRealizer owner;

  EdgePort(EdgeRealizer owner) {
    this.owner = owner;
  }

  /** The edge realizer this port belongs to. */
  public EdgeRealizer getFocusNode() { return owner; }

  private boolean isSource() { return owner.getSourcePort() == this; }

  private NodeRealizer node() { return isSource() ? owner.getSourceRealizer() : owner.getTargetRealizer(); }

  private app.geom.Point relative() {
    GraphNodeRealizer g = node().getGraph();
    return isSource() ? g.getSourcePointRel(owner.getEdge()) : g.getTargetPointRel(owner.getEdge());
  }

  public void setOffsets(double x, double y) {
    NodeRealizer n = node();
    app.geom.Point p = new app.geom.Point(x - n.getWidth() / 2, y - n.getHeight() / 2);
    if (isSource()) {
      n.getGraph().setSourcePointRel(owner.getEdge(), p);
    } else {
      n.getGraph().setTargetPointRel(owner.getEdge(), p);
    }
  }

  public double getOffsetX() { return relative().getX() + node().getWidth() / 2; }

  public double getOffsetY() { return relative().getY() + node().getHeight() / 2; }

  public double getX() { return node().getX() + getOffsetX(); }

  public double getY() { return node().getY() + getOffsetY(); }
}
