package app.diagram;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** Paints a whole diagram: edges first, then nodes, each through its render strategy. */
public class GraphPainter {
  private final GraphNodeRealizer graph;
  private final RenderStrategyFactory factory = new DefaultRenderStrategyFactory();

  public GraphPainter(GraphNodeRealizer graph) {
    this.graph = graph;
  }

  /**
   * Paints with world point (x, y) at the graphics origin, scaled by zoom. With a non-zero
   * selectedOnly, only selected elements are painted.
   */
  public void paint(Graphics2D g, double x, double y, double zoom, int selectedOnly) {
    AffineTransform saved = g.getTransform();
    g.scale(zoom, zoom);
    g.translate(-x, -y);
    for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
      if (selectedOnly == 0 || graph.isSelected(ec.current())) {
        factory.createRenderer(graph.getRealizer(ec.current())).paint(g);
      }
    }
    for (NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
      if (selectedOnly == 0 || graph.isSelected(nc.current())) {
        factory.createNodeRenderer(graph.getRealizer(nc.current())).paint(g);
      }
    }
    g.setTransform(saved);
  }
}
