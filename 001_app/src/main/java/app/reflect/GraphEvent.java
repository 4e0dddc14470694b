package app.reflect;

/**
 * A structural change of a graph. Even types up to 8 that announce a removal or change come before
 * it (the element is still in the graph); the others come after.
 */
public class GraphEvent {
  public static final int NODE_CREATED = 0;
  public static final int EDGE_CREATED = 1;
  public static final int BEFORE_NODE_REMOVAL = 2;
  public static final int NODE_REMOVED = 3;
  public static final int BEFORE_EDGE_REMOVAL = 4;
  public static final int EDGE_REMOVED = 5;
  public static final int NODE_REINSERTED = 6;
  public static final int EDGE_REINSERTED = 7;
  public static final int BEFORE_EDGE_CHANGE = 8;
  public static final int EDGE_CHANGED = 9;
  /** Opens a batch of changes. */
  public static final int BEGIN_UPDATE = 12;
  /** Closes a batch of changes. */
  public static final int END_UPDATE = 13;

  private final Object graph;
  private final int type;
  private final Object data;

  public GraphEvent(Object graph, int type, Object data) {
    this.graph = graph;
    this.type = type;
    this.data = data;
  }

  public int getType() { return type; }

  /** The node or edge concerned (null for batch events). */
  public Object getData() { return data; }

  public Object getGraph() { return graph; }
}
