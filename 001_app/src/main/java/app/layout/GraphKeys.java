package app.layout;

public final class GraphKeys {
  /** Model data provider keyed by the model's node objects. */
  public static final Object NODE_KEY = "app.layout.GraphKeys.NODE";
  /** Model data provider keyed by the model's edge objects. */
  public static final Object EDGE_KEY = "app.layout.GraphKeys.EDGE";

  private GraphKeys() {
  }
}
