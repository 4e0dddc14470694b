package app.diagram.tree;

import app.diagram.GraphNodeRealizer;
import app.geom.Position;
import app.reflect.Node;
import java.util.HashMap;
import java.util.Map;

/** Keeps one position per node of a graph, made on first request. */
abstract class RealizerBase {
  private final GraphNodeRealizer graph;
  private final Map<Node, Position> positions = new HashMap<>();

  RealizerBase(GraphNodeRealizer graph) {
    this.graph = graph;
  }

  abstract Position createRealizer(GraphNodeRealizer graph, Node node);

  Position getPosition(Node node) { return positions.computeIfAbsent(node, n -> createRealizer(graph, n)); }

  void forget(Node node) { positions.remove(node); }
}
