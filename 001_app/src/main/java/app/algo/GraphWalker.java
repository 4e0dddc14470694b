package app.algo;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import java.util.HashMap;
import java.util.Map;

/**
 * Depth-first walk over a graph, ignoring edge direction. visitNode is called with the node's
 * discovery number, traverseEdge for each edge to an undiscovered node, leaveNode with the
 * discovery and finishing numbers.
 */
public class GraphWalker {
  private int discovered;
  private int finished;

  protected void visitNode(Node v, int dfsNumber) {
  }

  protected void traverseEdge(Edge e, Node v) {
  }

  protected void leaveNode(Node v, int dfsNumber, int finishNumber) {
  }

  public void walk(GraphNodeContainer graph, Node start) {
    discovered = 0;
    finished = 0;
    visit(start, new HashMap<>());
  }

  private void visit(Node v, Map<Node, Integer> seen) {
    int number = discovered++;
    seen.put(v, number);
    visitNode(v, number);
    for (EdgeCursor ec = v.edges(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      Node w = e.opposite(v);
      if (!seen.containsKey(w)) {
        traverseEdge(e, v);
        visit(w, seen);
      }
    }
    leaveNode(v, number, finished++);
  }
}
