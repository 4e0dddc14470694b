package app.layout.force.engine;

import app.reflect.Node;

public interface ForceNode {
  Node getNode();

  Vector3D getPosition();

  double getRadius();

  /**
   * The lowest place a boundary after this node may take on the constrained axis (the node's far
   * edge); the x axis for a plain layout node.
   */
  double getMin();

  /** The highest place a boundary before this node may take (the node's near edge). */
  double getMax();
}
