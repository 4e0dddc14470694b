package app.layout;

import app.geom.Rect;
import app.reflect.Node;

/** A label box belonging to a node. */
public class NodeLabel {
  private final Node node;
  private final Rect box;

  public NodeLabel(Node node, Rect box) {
    this.node = node;
    this.box = box;
  }

  public Node getNode() { return node; }

  public Rect getBox() { return box; }
}
