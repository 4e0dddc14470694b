package layout.incremental;

import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node;

/** Creates dummy nodes (type 1, size 1 x 1) and segment edges in the graph and records them in the layout data. */
public class DefaultEdgeFactory implements EdgeFactory {
  private final LayoutGraph graph;
  private final LayoutData data;

  public DefaultEdgeFactory(LayoutGraph graph, LayoutData data) {
    this.graph = graph;
    this.data = data;
  }

  public Node createDummyNode(Layer layer, Edge edge, RoutingPort port) {
    Node n = graph.createNode();
    graph.setSize(n, 1, 1);
    NodeData d = data.getNodeData(n);
    d.setLayer(layer.getIndex());
    d.setType(NodeData.DUMMY);
    d.setEdge(edge);
    d.setPort(port);
    return n;
  }

  public Edge createSegmentEdge(Node source, Node target, Edge original, boolean first, boolean last) {
    Edge e = graph.createEdge(source, target);
    EdgeData ed = data.getEdgeData(e);
    ed.setOriginalEdge(data.getEdgeData(original).getOriginalEdge());
    if (first) {
      graph.setSourcePointRel(e, graph.getSourcePointRel(original));
    }
    if (last) {
      graph.setTargetPointRel(e, graph.getTargetPointRel(original));
    }
    return e;
  }
}
