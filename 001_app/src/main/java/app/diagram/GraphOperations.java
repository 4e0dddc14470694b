package app.diagram;

import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;

/** Edits on groups of nodes. */
final class GraphOperations {
  private GraphOperations() {
  }

  /**
   * Places each node of the chain below its neighbours: centred under their centres, one node
   * height plus 40 below the lowest. A node without neighbours stays where it is.
   */
  static void process(GraphNodeRealizer g, NodeChain chain) {
    for (NodeCursor nc = chain.nodes(); nc.valid(); nc.next()) {
      Node n = nc.current();
      double sumX = 0;
      double maxY = Double.NEGATIVE_INFINITY;
      int count = 0;
      for (NodeCursor nb = n.neighbors(); nb.valid(); nb.next()) {
        NodeRealizer r = g.getRealizer(nb.current());
        sumX += r.getCenterX();
        maxY = Math.max(maxY, r.getY() + r.getHeight());
        count++;
      }
      if (count > 0) {
        NodeRealizer r = g.getRealizer(n);
        r.setLocation(sumX / count - r.getWidth() / 2, maxY + 40);
      }
    }
  }
}
