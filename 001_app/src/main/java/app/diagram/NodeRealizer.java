package app.diagram;

import app.layout.NodeLayout;
import app.reflect.Node;
import java.awt.geom.Rectangle2D;

/** Draws a node as a box; its box is the node's layout in the graph. */
public class NodeRealizer extends ElementRealizer {
  private GraphNodeRealizer graph;
  private Node node;
  private final NodeLabel label = new NodeLabel(this);
  private final RenderSettings renderSettings = new RenderSettings();

  void bind(GraphNodeRealizer graph, Node node) {
    this.graph = graph;
    this.node = node;
  }

  public GraphNodeRealizer getGraph() { return graph; }

  public Node getNode() { return node; }

  private NodeLayout layout() { return graph.getNodeLayout(node); }

  public double getX() { return layout().getX(); }

  public double getY() { return layout().getY(); }

  public double getWidth() { return layout().getWidth(); }

  public double getHeight() { return layout().getHeight(); }

  public double getCenterX() { return layout().getCenterX(); }

  public double getCenterY() { return layout().getCenterY(); }

  public void setLocation(double x, double y) { graph.setLocation(node, x, y); }

  public void setSize(double w, double h) { graph.setSize(node, w, h); }

  public Rectangle2D getBounds() { return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()); }

  public boolean contains(double x, double y) { return getBounds().contains(x, y); }

  /** The kind of realizer; realizers of one kind draw alike. */
  public String getKey() { return "box"; }

  public NodeLabel getLabel() { return label; }

  public RenderSettings getRenderSettings() { return renderSettings; }
}
