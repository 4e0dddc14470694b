package app.diagram;

import app.reflect.Edge;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.util.GraphCopyFactory;
import java.util.Map;

/** Copies nodes and edges; between diagrams it also copies node boxes and label texts. */
class DefaultCopyFactory implements GraphCopyFactory {
  public Node copyNode(GraphNodeContainer target, Node original) {
    Node copy = target.createNode();
    if (target instanceof GraphNodeRealizer && original.getContainer() instanceof GraphNodeRealizer) {
      GraphNodeRealizer from = (GraphNodeRealizer) original.getContainer();
      GraphNodeRealizer to = (GraphNodeRealizer) target;
      NodeRealizer r = from.getRealizer(original);
      to.setSize(copy, r.getWidth(), r.getHeight());
      to.setLocation(copy, r.getX(), r.getY());
      to.setLabelText(copy, r.getLabel().getText());
    }
    return copy;
  }

  public Edge copyEdge(GraphNodeContainer target, Node source, Node targetNode, Edge original) {
    return target.createEdge(source, targetNode);
  }

  public GraphNodeContainer newGraph() { return new Graph2D(); }

  public void copyGraph(GraphNodeContainer oldGraph, GraphNodeContainer newGraph) {
  }

  public void copyGraphWithMaps(GraphNodeContainer oldGraph, GraphNodeContainer newGraph, Map nodeMap, Map edgeMap) {
  }
}
