package app.layout;

import app.reflect.Edge;

/** An edge as the router sees it: type 0 is a routed edge, 255 a placeholder without a path. */
public class LayoutEdge {
  public static final int NONE = 255;

  private final Edge edge;
  private final int type;

  public LayoutEdge(Edge edge, int type) {
    this.edge = edge;
    this.type = type;
  }

  public Edge getEdge() { return edge; }

  public int getType() { return type; }
}
