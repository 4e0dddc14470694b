package app.layout.force.engine;

import app.layout.LayoutGraph;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;
import app.util.GraphHider;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A layout step that moves the elements into a rectangular area and shrinks the drawing where it
 * does not fit into that area.
 *
 */
public class BoundsLayout implements LayoutStep {
  private Rectangle2D.Double bounds;

  /**
   * Creates a new layout step for the given bounds
   */
  public BoundsLayout(Rectangle2D.Double bounds) {
    this.bounds = bounds;
  }

  /**
   * Fits the given layout into the provided bounds
   */
  public void execute(final LayoutContext context, final ForceLayoutGraph layoutGraph) {

    final LayoutGraph graph = layoutGraph.getGraph();

    // hide the fixed nodes so that only the other nodes are moved
    final GraphHider fi = new GraphHider(graph);

    // collect fixed nodes
    final NodeChain fn = new NodeChain();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      final Node n = nc.node();
      // Nodes with inertia of exactly 1 count as fixed. Hiding them keeps them out of the size
      // check, the scaling and the centering below.
      if (layoutGraph.getLayoutNode(n).getInertia() == 1d) {
        fn.add(n);
      }
    }

    fi.hide(fn);

    // laying out the other nodes
    fitNodes(context, layoutGraph);

    // Unhiding must come after fitNodes so that the fixed nodes are back in the graph for the
    // later steps.
    fi.unhideAll();
  }

  void fitNodes(LayoutContext context, ForceLayoutGraph layoutGraph) {

    LayoutGraph graph = layoutGraph.getGraph();

    if (graph.nodeCount() == 0) {
      return;
    }

    // give up if a single node does not fit into the bounds

    NodeCursor nc = graph.nodes();
    for (; nc.ok(); nc.next()) {
      LayoutNode node = layoutGraph.getLayoutNode(nc.node());
      // If any single node is wider or taller than the bounds, the whole step leaves the drawing
      // unchanged.
      if (node.getWidth() > bounds.getWidth() || node.getHeight() > bounds.getHeight()) {
        return;
      }
    }

    // get the bounds of the "inner" drawing area
    Rectangle2D origBounds = computeBounds(context, layoutGraph);

    // compute the scale factors that are needed to fit the nodes into the available space
    double scaleX = 1d;
    double scaleY = 1d;
    for (nc = graph.nodes(); nc.ok(); nc.next()) {
      LayoutNode node = layoutGraph.getLayoutNode(nc.node());

      // Each node's scale limits its center offset to half the bounds minus half its own size. For
      // example, bounds width 200 and node width 40 give dX 80; a node 160 away from the center
      // then yields scaleX 0.5.
      double deltaX = Math.abs(origBounds.getCenterX() - node.getX());
      double deltaY = Math.abs(origBounds.getCenterY() - node.getY());

      double dX = bounds.getWidth() / 2d - node.getWidth() / 2d;
      double dY = bounds.getHeight() / 2d - node.getHeight() / 2d;

      scaleX = Math.min(scaleX, dX / deltaX);
      scaleY = Math.min(scaleY, dY / deltaY);
    }

    // Both factors start at 1, so the drawing is only ever shrunk, never enlarged.
    if (scaleX < 1d || scaleY < 1d) {
      // shrink the drawing around its center
      scaleAbout(context, layoutGraph, origBounds.getCenterX(),
          origBounds.getCenterY(), scaleX, scaleY);
    }

    // center the drawing if it is not yet inside the bounds

    Rectangle2D scaledBounds = computeBounds(context, layoutGraph);

    double dx = bounds.getCenterX() - scaledBounds.getCenterX();
    double dy = bounds.getCenterY() - scaledBounds.getCenterY();

    // computeBounds spans node centers only, so this test and the shift ignore node sizes.
    if (!containsRectangle(bounds, scaledBounds)) {
      for (nc = graph.nodes(); nc.ok(); nc.next()) {
        final LayoutNode node = layoutGraph.getLayoutNode(nc.node());

        // translate
        node.setX(node.getX() + dx);
        node.setY(node.getY() + dy);
      }
    }
  }

  /**
   * Also handles rectangles with a width or height of zero.
   */
  private static boolean containsRectangle(Rectangle2D r1, Rectangle2D other) {

    // Rectangle2D.contains(Rectangle2D) is false for a rectangle with zero width or height, so
    // such rectangles are tested by their two corner points instead.
    return (other.getHeight() == 0 || other.getWidth() == 0) ? r1.contains(
        other.getX(), other.getY())
        && r1.contains(other.getX() + other.getWidth(),
            other.getY() + other.getHeight()) : r1.contains(other);
  }

  Rectangle2D computeBounds(LayoutContext context, ForceLayoutGraph layoutGraph) {

    // This takes only node centers into account. With no nodes, width and height would be negative
    // infinity; fitNodes returns before that can happen.
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;

    for (NodeCursor nc = layoutGraph.getGraph().nodes(); nc.ok(); nc
        .next()) {
      LayoutNode node = layoutGraph.getLayoutNode(nc.node());
      minX = Math.min(minX, node.getX());
      minY = Math.min(minY, node.getY());
      maxX = Math.max(maxX, node.getX());
      maxY = Math.max(maxY, node.getY());
    }

    return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
  }

  void scaleAbout(LayoutContext context, ForceLayoutGraph layoutGraph, double x,
      double y, double scaleX, double scaleY) {

    LayoutGraph graph = layoutGraph.getGraph();

    // AffineTransform applies the last concatenated step first: the point is moved by (-x, -y),
    // scaled, then moved back. For example, x 100 and scale 0.5 map 140 to 120.
    AffineTransform transform = new AffineTransform();
    Point2D.Double point = new Point2D.Double();

    // prepare transform: translate back to center, scale and translate into position
    transform.translate(x, y);
    transform.scale(scaleX, scaleY);
    transform.translate(-x, -y);

    for (NodeCursor nc = graph.nodes(); nc.ok(); nc
        .next()) {
      LayoutNode node = layoutGraph.getLayoutNode(nc.node());

      point.setLocation(node.getX(), node.getY());
      transform.transform(point, point);

      node.setX(point.getX());
      node.setY(point.getY());
    }
  }
}
