package layout.edgeroute;

import app.layout.grouping.Grouping;
import app.reflect.Edge;
import app.reflect.Node;

/** Group questions the router asks. */
class GroupingManager {
  private final Grouping grouping;

  GroupingManager(Grouping grouping) {
    this.grouping = grouping;
  }

  /** The outermost group containing the node, or for an edge the outermost group holding both ends; null when none. */
  Object getTopLevelGroup(Object element) {
    if (element instanceof Edge) {
      Object a = getTopLevelGroup(((Edge) element).getSource());
      Object b = getTopLevelGroup(((Edge) element).getTarget());
      return a != null && a == b ? a : null;
    }
    Node top = null;
    for (Node p = grouping.getParent((Node) element); p != null; p = grouping.getParent(p)) {
      top = p;
    }
    return top;
  }

  /** The group of the edge's other end (target when sourceFirst), or null at top level. */
  Object getOpposite(Edge e, boolean sourceFirst) {
    return grouping.getParent(sourceFirst ? e.getTarget() : e.getSource());
  }
}
