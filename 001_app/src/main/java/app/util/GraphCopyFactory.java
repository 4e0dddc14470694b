package app.util;

import app.reflect.Edge;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import java.util.Map;

/** Makes the copies of nodes, edges and graphs for a graph copier. */
public interface GraphCopyFactory {
  /** A copy of the node, made in the target graph. */
  Node copyNode(GraphNodeContainer target, Node original);

  /** A copy of the edge between the two (already copied) end nodes, made in the target graph. */
  Edge copyEdge(GraphNodeContainer target, Node source, Node targetNode, Edge original);

  GraphNodeContainer newGraph();

  /** Copies graph-wide data (not nodes or edges) from the old graph to the new one. */
  void copyGraph(GraphNodeContainer oldGraph, GraphNodeContainer newGraph);

  /** Copies graph-wide data that depends on the element mappings (original to copy). */
  void copyGraphWithMaps(GraphNodeContainer oldGraph, GraphNodeContainer newGraph, Map nodeMap, Map edgeMap);
}
