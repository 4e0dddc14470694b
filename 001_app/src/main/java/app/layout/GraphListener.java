package app.layout;

import app.reflect.Edge;
import app.reflect.Node;
import java.util.Map;

/** Forgets the label layouts of nodes and edges removed from a graph layouter. */
class GraphListener implements LayoutListener {
  private final GraphLayouter owner;

  GraphListener(GraphLayouter owner, Object unused) {
    this.owner = owner;
  }

  public void nodeRemoved(Node n) {
    Map labels = GraphLayouter.access$nodeLabelToNode(owner);
    labels.values().removeIf(v -> v == n);
  }

  public void edgeRemoved(Edge e) {
    Map labels = GraphLayouter.access$edgeLabelToEdge(owner);
    labels.values().removeIf(v -> v == e);
  }
}
