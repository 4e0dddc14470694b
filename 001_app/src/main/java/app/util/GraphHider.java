package app.util;

import app.layout.LayoutGraph;
import app.reflect.Chain;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ListItem;
import app.reflect.Node;
import java.util.ArrayList;
import java.util.List;

/** Takes nodes (with their edges) out of a graph for a while and puts them back. */
public class GraphHider {
  private final LayoutGraph graph;
  private final List<Node> hiddenNodes = new ArrayList<>();
  private final List<Edge> hiddenEdges = new ArrayList<>();

  public GraphHider(LayoutGraph graph) {
    this.graph = graph;
  }

  public void hide(Chain nodes) {
    for (ListItem i = nodes.first(); i != null; i = i.next()) {
      Node n = (Node) i.getValue();
      if (!graph.containsNode(n)) {
        continue;
      }
      for (EdgeCursor ec = n.edges(); ec.valid(); ec.next()) {
        hiddenEdges.add(ec.current());
      }
      graph.removeNode(n);
      hiddenNodes.add(n);
    }
  }

  /** Puts every hidden node and edge back, in the order they were hidden. */
  public void unhideAll() {
    for (Node n : hiddenNodes) {
      graph.reInsertNode(n);
    }
    for (Edge e : hiddenEdges) {
      graph.reinsertEdge(e);
    }
    hiddenNodes.clear();
    hiddenEdges.clear();
  }
}
