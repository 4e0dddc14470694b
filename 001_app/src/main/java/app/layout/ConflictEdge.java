package app.layout;

import app.reflect.Edge;
import app.reflect.Node;
import app.util.ConflictSet;

/** One segment of an edge path, with the node at each end of the segment (null at a bend). */
final class ConflictEdge {
  private final Edge edge;
  private final ConflictSet segment;
  private final Node first;
  private final Node second;
  final int index;

  ConflictEdge(Edge edge, ConflictSet segment, Node first, Node second, int index) {
    this.edge = edge;
    this.segment = segment;
    this.first = first;
    this.second = second;
    this.index = index;
  }

  static ConflictSet sets(ConflictEdge c) { return c.segment; }

  static Object firstEnd(ConflictEdge c) { return c.first; }

  static Object secondEnd(ConflictEdge c) { return c.second; }

  static Object getEdge(ConflictEdge c) { return c.edge; }
}
