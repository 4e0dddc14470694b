package layout.edgeroute;

import app.layout.NodeLabel;
import app.reflect.DataProvider;
import app.reflect.Node;
import java.util.List;

/** Tells, for the edge being routed, which regions lie in nodes other than its own two ends. */
class NodeCrossingTracker {
  final Node source;
  final Node target;
  private final DataProvider fixedNodes;

  NodeCrossingTracker(Node source, Node target, DataProvider fixedNodes) {
    this.source = source;
    this.target = target;
    this.fixedNodes = fixedNodes;
  }

  /** The region lies in at least one node that is not an end of the edge. */
  boolean hasCrossings(NodeSet region) { return countCrossings(region) > 0; }

  int countCrossings(NodeSet region) {
    int n = 0;
    for (Object o : (List<?>) region.get(CellKeys.NODES)) {
      if (o != source && o != target) {
        n++;
      }
    }
    return n;
  }

  /** The list names an end of the edge (or a label of one): crossings there cost nothing. */
  boolean isExempt(List<?> items) {
    if (items == null) {
      return false;
    }
    for (Object o : items) {
      Object n = o instanceof NodeLabel ? ((NodeLabel) o).getNode() : o;
      if (n == source || n == target) {
        return true;
      }
    }
    return false;
  }

  boolean isMarked(Node n) { return fixedNodes != null && fixedNodes.getBool(n); }
}
