package app.layout.force.engine;

import app.reflect.Node;

/** A layout node seen along one axis: its near and far edge on that axis. */
final class AxisView implements ForceNode {
  final LayoutNode node;
  private final boolean vertical;

  AxisView(LayoutNode node, boolean vertical) {
    this.node = node;
    this.vertical = vertical;
  }

  public Node getNode() { return node.getNode(); }

  public Vector3D getPosition() { return node.getPosition(); }

  public double getRadius() { return node.getRadius(); }

  public double getMin() { return vertical ? node.getY() + node.getHeight() / 2 : node.getMin(); }

  public double getMax() { return vertical ? node.getY() - node.getHeight() / 2 : node.getMax(); }

  /** Moves the node along the axis. */
  void shift(double d) {
    if (vertical) {
      node.setY(node.getY() + d);
    } else {
      node.setX(node.getX() + d);
    }
  }
}
