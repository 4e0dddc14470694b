package layout.incremental;

import app.layout.LayoutGraph;
import app.reflect.EdgeList;

/** Orders edges by the x coordinate of their target points. */
class NodeOrderer {
  void sortByTargetX(LayoutGraph graph, EdgeList edges) {
    edges.sort(new NodeXComparator(this, graph));
  }
}
