package app.diagram;

import app.reflect.Edge;
import java.awt.geom.Line2D;

/** Draws an edge as a straight line between its two ports. */
public class EdgeRealizer extends ElementRealizer {
  private GraphNodeRealizer graph;
  private Edge edge;
  private final EdgePort sourcePort = new EdgePort(this);
  private final EdgePort targetPort = new EdgePort(this);
  private final RenderSettings renderSettings = new RenderSettings();

  void bind(GraphNodeRealizer graph, Edge edge) {
    this.graph = graph;
    this.edge = edge;
  }

  public Edge getEdge() { return edge; }

  public EdgePort getSourcePort() { return sourcePort; }

  public EdgePort getTargetPort() { return targetPort; }

  public NodeRealizer getSourceRealizer() { return graph.getRealizer(edge.source()); }

  public NodeRealizer getTargetRealizer() { return graph.getRealizer(edge.target()); }

  public RenderSettings getRenderSettings() { return renderSettings; }

  /** Within 2 units of the line between the ports. */
  public boolean contains(double x, double y) {
    return Line2D.ptSegDist(sourcePort.getX(), sourcePort.getY(), targetPort.getX(), targetPort.getY(), x, y) <= 2;
  }
}
