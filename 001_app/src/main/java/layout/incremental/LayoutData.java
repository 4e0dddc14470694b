package layout.incremental;

import app.reflect.Edge;
import app.reflect.Node;
import java.util.HashMap;
import java.util.Map;

/** What the hierarchic layout knows per node and per edge: layer, type, original edge, ports. */
public class LayoutData {
  private final Map<Node, NodeData> nodeData = new HashMap<>();
  private final Map<Edge, EdgeData> edgeData = new HashMap<>();

  /** The node's data, created (layer 0, normal type) on first use. */
  public NodeData getNodeData(Node n) {
    return nodeData.computeIfAbsent(n, k -> new NodeData());
  }

  /** The edge's data, created (original edge = itself) on first use. */
  public EdgeData getEdgeData(Edge e) {
    return edgeData.computeIfAbsent(e, EdgeData::new);
  }
}
