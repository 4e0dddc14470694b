package layout.edgeroute;

import app.geom.Polyline;
import app.layout.LayoutEdge;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The edges of a routing run and the paths laid so far (the fixed edges). */
class Routing {
  private final List<LayoutEdge> edges = new ArrayList<>();
  private final Map<LayoutEdge, Polyline> paths = new LinkedHashMap<>();
  private final Map<Object, java.util.Set<app.layout.Direction>> usedExits = new java.util.HashMap<>();

  void addEdge(LayoutEdge e) { edges.add(e); }

  void setPath(LayoutEdge e, Polyline path, Object sourceNode, app.layout.Direction exit) {
    paths.put(e, path);
    usedExits.computeIfAbsent(sourceNode, k -> new java.util.HashSet<>()).add(exit);
  }

  /** All edges of the run (the flag is kept for the reversed view and makes no difference here). */
  Collection<LayoutEdge> getEdges(boolean reversed) { return edges; }

  /** The edges whose paths are already laid. */
  List<LayoutEdge> getFixedEdges(boolean reversed) { return new ArrayList<>(paths.keySet()); }

  Polyline getPath(LayoutEdge e, boolean reversed) { return paths.get(e); }

  /** Whether an edge routed before already leaves the current source node in that direction. */
  boolean isBlocked(Direction d, boolean reversed) {
    java.util.Set<app.layout.Direction> used = usedExits.get(current);
    return used != null && used.contains(d);
  }

  private Object current;

  void setCurrentSource(Object node) { current = node; }
}
