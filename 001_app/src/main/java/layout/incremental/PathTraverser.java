package layout.incremental;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeChain;

/** Walks a chain of dummy nodes backwards to the real source. */
class PathTraverser {
  /** Walks from the node through incoming edges while the predecessor is a dummy; returns the nodes passed. */
  NodeChain collectPredecessors(Node start, LayoutData data) {
    NodeChain result = new NodeChain();
    EdgeVisitor v = new CollectingVisitor(this, result);
    Node n = start;
    while (true) {
      Edge in = n.firstEdge();
      if (in == null || in.getTarget() != n) {
        break;
      }
      Node from = in.getSource();
      v.visit(from, n);
      if (data.getNodeData(from).getType() != NodeData.DUMMY) {
        break;
      }
      n = from;
    }
    return result;
  }
}
