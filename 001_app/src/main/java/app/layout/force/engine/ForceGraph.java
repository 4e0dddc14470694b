package app.layout.force.engine;

import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node;

public interface ForceGraph {
  int getNodeCount();

  ForceNode getForceNode(Node n);

  LayoutEdge getForceEdge(Edge e);

  LayoutGraph getGraph();
}
