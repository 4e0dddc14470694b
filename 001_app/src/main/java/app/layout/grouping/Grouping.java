package app.layout.grouping;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Node;

/** Group structure of a graph: read from data providers {@link #NODE_ID_KEY}, {@link #PARENT_ID_KEY}, {@link #GROUP_KEY}. */
public class Grouping {
  public static final Object NODE_ID_KEY = "app.layout.grouping.NODE_ID";
  public static final Object PARENT_ID_KEY = "app.layout.grouping.PARENT_ID";
  public static final Object GROUP_KEY = "app.layout.grouping.GROUP";

  private final LayoutGraph graph;

  public Grouping(LayoutGraph graph) {
    this.graph = graph;
  }

  public boolean isGroupNode(Node n) {
    DataProvider dp = graph.getDataProvider(GROUP_KEY);
    return dp != null && dp.getBool(n);
  }

  /** The group node containing the given node, or null at top level. */
  public Node getParent(Node n) {
    DataProvider ids = graph.getDataProvider(NODE_ID_KEY);
    DataProvider parents = graph.getDataProvider(PARENT_ID_KEY);
    if (ids == null || parents == null) {
      return null;
    }
    Object pid = parents.get(n);
    if (pid == null) {
      return null;
    }
    for (app.reflect.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      if (pid.equals(ids.get(nc.node()))) {
        return nc.node();
      }
    }
    return null;
  }

  public Object getGroup(Node n) { return getParent(n); }
}
