package app.reflect;

import java.util.ArrayList;
import java.util.List;

/** A node of a graph: its index in the graph and its incident edges in insertion order. */
public class Node {
  GraphNodeContainer graph;
  int index;
  final List<Edge> incident = new ArrayList<>();

  protected Node(GraphNodeContainer graph) {
    this.graph = graph;
  }

  /** Position of this node in its graph's node list. */
  public int index() {
    return index;
  }

  /** The graph holding this node, or null once it was removed. */
  public Object getGraph() {
    return graph;
  }

  public GraphNodeContainer getContainer() {
    return graph;
  }

  /** Number of incident edges. */
  public int getSize() {
    return incident.size();
  }

  /** Number of incoming edges. */
  public int getRank() {
    int n = 0;
    for (Edge e : incident) {
      if (e.target == this) {
        n++;
      }
    }
    return n;
  }

  public Edge firstEdge() {
    return incident.isEmpty() ? null : incident.get(0);
  }

  public Edge lastEdge() {
    return incident.isEmpty() ? null : incident.get(incident.size() - 1);
  }

  public Edge firstOutEdge() {
    for (Edge e : incident) {
      if (e.source == this) {
        return e;
      }
    }
    return null;
  }

  /** The nodes at the other end of each incident edge (a self-loop gives this node once per edge). */
  public NodeCursor neighbors() {
    List<Node> list = new ArrayList<>();
    for (Edge e : incident) {
      if (e.source == this && e.target == this && list.contains(this)) {
        continue;
      }
      list.add(e.opposite(this));
    }
    return new ListNodeCursor(list);
  }

  /** Incident edges in insertion order. */
  public EdgeCursor edges() {
    return new ListEdgeCursor(new ArrayList<>(incident));
  }

  @Override
  public String toString() {
    return "n" + index;
  }
}
