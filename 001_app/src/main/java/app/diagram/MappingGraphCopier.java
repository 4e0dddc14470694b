package app.diagram;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.util.GraphCopyFactory;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Copies (part of) a graph and remembers which copy belongs to which original. */
public class MappingGraphCopier {
  final GraphCopyFactory factory;
  private final Map<Object, Object> copies = new HashMap<>();

  /** With a null factory the copies are made by the default factory. */
  public MappingGraphCopier(GraphCopyFactory factory) {
    this.factory = factory;
  }

  void put(Object original, Object copy) { copies.put(original, copy); }

  /** The copy of a node or edge of the last copy run, or null. */
  public Object getCopy(Object original) { return copies.get(original); }

  /**
   * Copies the given nodes and every edge of the source graph between two of them into the
   * target graph (a new graph from the factory when null), and returns the target.
   */
  public GraphNodeContainer copy(GraphNodeContainer source, NodeCursor nodes, GraphNodeContainer target) {
    copies.clear();
    CopyFactory f = new CopyFactory(this);
    GraphNodeContainer to = target != null ? target : f.newGraph();
    f.copyGraph(source, to);
    Map<Node, Node> nodeMap = new LinkedHashMap<>();
    for (; nodes.valid(); nodes.next()) {
      Node n = nodes.current();
      nodeMap.put(n, f.copyNode(to, n));
    }
    Map<Edge, Edge> edgeMap = new LinkedHashMap<>();
    for (EdgeCursor ec = source.edges(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      Node s = nodeMap.get(e.source());
      Node t = nodeMap.get(e.target());
      if (s != null && t != null) {
        edgeMap.put(e, f.copyEdge(to, s, t, e));
      }
    }
    f.copyGraphWithMaps(source, to, nodeMap, edgeMap);
    return to;
  }
}
