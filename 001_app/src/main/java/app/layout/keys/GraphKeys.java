package app.layout.keys;

public final class GraphKeys {
  /** Key of an edge data provider: getBool tells whether a layout should handle the edge. */
  public static final Object EDGE_SELECTION = "app.layout.keys.EDGE_SELECTION";

  private GraphKeys() {
  }
}
