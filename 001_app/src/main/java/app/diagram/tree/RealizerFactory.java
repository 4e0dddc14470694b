package app.diagram.tree;

import app.diagram.GraphNodeRealizer;
import app.geom.Position;
import app.reflect.Node;

/** Gives the position at which a node's entry is placed. */
public interface RealizerFactory {
  Position createRealizer(GraphNodeRealizer graph, Node node);
}
