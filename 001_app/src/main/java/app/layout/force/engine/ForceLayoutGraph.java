package app.layout.force.engine;

import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.util.HashMap;
import java.util.Map;

/** The force layout's view of a layout graph: a {@link LayoutNode} per node, a {@link LayoutEdge} per edge. */
public class ForceLayoutGraph implements ForceGraph {
  private final LayoutGraph graph;
  private final Map<Node, LayoutNode> nodes = new HashMap<>();
  private final Map<Edge, LayoutEdge> edges = new HashMap<>();

  public ForceLayoutGraph(LayoutGraph graph) {
    this.graph = graph;
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Node n = nc.node();
      app.geom.Point c = graph.getCenter(n);
      nodes.put(n, new LayoutNode(n, c.x, c.y, graph.getWidth(n), graph.getHeight(n)));
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      edges.put(ec.edge(), new LayoutEdge());
    }
  }

  public LayoutGraph getGraph() { return graph; }

  /** Number of node slots: node indices are below it. */
  public int getNodeCount() { return graph.nodeCount(); }

  LayoutNode getLayoutNode(Node n) { return nodes.get(n); }

  public ForceNode getForceNode(Node n) { return nodes.get(n); }

  public LayoutEdge getForceEdge(Edge e) { return edges.get(e); }

  /** Writes the node centres back to the layout graph. */
  void commit() {
    for (Map.Entry<Node, LayoutNode> en : nodes.entrySet()) {
      graph.setCenter(en.getKey(), en.getValue().getX(), en.getValue().getY());
    }
  }
}
