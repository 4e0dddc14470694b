package layout.edgeroute;

import app.geom.Point;
import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routing state of the edges of a run. An input edge is fixed when it has route info; it is
 * then split into dummy edges, each of which is fixed when it is to be rerouted (side flag set).
 */
class EdgeState {
  private final LayoutGraph graph;
  private final RouteSettings settings;
  private final DataProvider groups;
  private final Map<Edge, EdgeInfo> infos = new HashMap<>();
  private final Map<Edge, Edge> origins = new HashMap<>();
  private final Map<Edge, Boolean> sideFlags = new HashMap<>();
  private final Map<Object, Collection> sides = new HashMap<>();
  private final Map<Object, Collection> pending = new HashMap<>();
  final Set<Node> splitNodes = new HashSet<>();

  EdgeState(LayoutGraph graph, RouteSettings settings) {
    this.graph = graph;
    this.settings = settings;
    this.groups = graph.getDataProvider(OrthogonalRouter.EDGE_GROUP_KEY);
  }

  /** The group id of the edge, or the edge itself when it is in no group. */
  Object group(Edge e) {
    Object g = groups == null ? null : groups.get(origin(e));
    return g == null ? e : g;
  }

  boolean isFixed(Edge e) {
    Boolean flag = sideFlags.get(e);
    return flag != null ? flag : settings.routeInfo(e) != null;
  }

  boolean isDummy(Edge e) { return origins.containsKey(e); }

  Edge origin(Edge e) {
    Edge o = origins.get(e);
    return o == null ? e : o;
  }

  EdgeInfo info(Edge e) { return infos.computeIfAbsent(e, k -> new EdgeInfo()); }

  void setInfo(Edge e, EdgeInfo info) { infos.put(e, info); }

  /** A new split node (without size) at the point. */
  Node nodeAt(Point p) {
    Node n = graph.createNode();
    graph.setSize(n, 0, 0);
    graph.setCenter(n, p.x, p.y);
    splitNodes.add(n);
    return n;
  }

  Edge createEdge(Node source, Node target) { return graph.createEdge(source, target); }

  void setOrigin(Edge dummy, Edge owner) { origins.put(dummy, owner); }

  /** true: the dummy is rerouted; false: it keeps its path. */
  void setSideFlag(Edge e, boolean reroute) { sideFlags.put(e, reroute); }

  private static Object key(Edge e, boolean atSource) { return java.util.Arrays.asList(e, atSource); }

  /** The end constraints given before the run. */
  Collection sides(Edge e, boolean atSource) { return sides.get(key(e, atSource)); }

  /** The end constraints set during this run. */
  Collection pendingSides(Edge e, boolean atSource) { return pending.get(key(e, atSource)); }

  void setSides(Edge e, Collection c, boolean atSource) {
    if (c != null) {
      pending.put(key(e, atSource), c);
    }
  }

  /** The constraints that hold for the end: the ones set in this run, else the given ones. */
  Collection effectiveSides(Edge e, boolean atSource) {
    Collection c = pendingSides(e, atSource);
    return c != null ? c : sides(e, atSource);
  }
}
