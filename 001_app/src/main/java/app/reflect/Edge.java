package app.reflect;

import java.util.List;

/** A directed edge between two nodes of one graph. */
public class Edge {
  GraphNodeContainer graph;
  Node source;
  Node target;
  int index;

  protected Edge(GraphNodeContainer graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public int index() {
    return index;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public Node getSource() {
    return source;
  }

  public Node getTarget() {
    return target;
  }

  public Node getSourceNode() {
    return source;
  }

  public Node getTargetNode() {
    return target;
  }

  public Node opposite(Node n) {
    if (n == source) {
      return target;
    }
    if (n == target) {
      return source;
    }
    throw new IllegalArgumentException("node is not an end of this edge");
  }

  public Node getOpposite(Node n) {
    return opposite(n);
  }

  /** The graph holding this edge, or null once it was removed or hidden. */
  public Object getGraph() {
    return graph;
  }

  /** The next outgoing edge of this edge's source, or null. */
  public Edge nextOutEdge() {
    List<Edge> list = source.incident;
    int i = list.indexOf(this);
    if (i < 0) {
      return null;
    }
    for (int j = i + 1; j < list.size(); j++) {
      if (list.get(j).source == source) {
        return list.get(j);
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return "e(" + source + "->" + target + ")";
  }
}
