package layout.incremental;

import app.reflect.Edge;
import app.reflect.Node;

/** Creates the dummy nodes and segment edges a long edge is split into. */
public interface EdgeFactory {
  Node createDummyNode(Layer layer, Edge edge, RoutingPort port);

  Edge createSegmentEdge(Node source, Node target, Edge original, boolean first, boolean last);
}
