package app.view;

import app.diagram.DiagramView;
import app.diagram.ElementRealizer;
import app.diagram.GraphNodeRealizer;
import app.diagram.GraphPainter;
import app.diagram.HitTester;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import javax.swing.JComponent;

/**
 * A Swing component showing a diagram. View point (vx, vy) shows world point
 * (viewX + vx / zoom, viewY + vy / zoom).
 */
public class DrawingCanvas extends JComponent implements DiagramView {
  private final GraphNodeRealizer graph;
  private double zoom = 1;
  private double viewX;
  private double viewY;
  /** Decides whether a point hits an element; by default the element's own test. */
  private HitTester hitTester = (r, x, y) -> r.contains(x, y);

  public DrawingCanvas(GraphNodeRealizer graph) {
    this.graph = graph;
    graph.addView(this);
  }

  public GraphNodeRealizer getGraph() { return graph; }

  public void setView(double viewX, double viewY, double zoom) {
    if (!(zoom > 0)) {
      throw new IllegalArgumentException("zoom must be positive");
    }
    this.viewX = viewX;
    this.viewY = viewY;
    this.zoom = zoom;
    repaint();
  }

  public double toWorldX(double vx) { return viewX + vx / zoom; }

  public double toWorldY(double vy) { return viewY + vy / zoom; }

  public void setHitTester(HitTester hitTester) { this.hitTester = hitTester; }

  /** The topmost (last drawn) node at the world point, or null. */
  public Node nodeAt(double x, double y) {
    Node hit = null;
    for (NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
      if (hits(graph.getRealizer(nc.current()), x, y)) {
        hit = nc.current();
      }
    }
    return hit;
  }

  /** The topmost element at the world point: a node before an edge; null when none is hit. */
  public Object elementAt(double x, double y) {
    Node n = nodeAt(x, y);
    if (n != null) {
      return n;
    }
    Edge hit = null;
    for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
      if (hits(graph.getRealizer(ec.current()), x, y)) {
        hit = ec.current();
      }
    }
    return hit;
  }

  private boolean hits(ElementRealizer r, double x, double y) { return hitTester.contains(r, x, y); }

  public void updateView() { repaint(); }

  public void refreshView() {
    revalidate();
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    new GraphPainter(graph).paint((Graphics2D) g, viewX, viewY, zoom, 0);
  }
}
