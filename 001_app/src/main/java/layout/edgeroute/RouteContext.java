package layout.edgeroute;

import app.reflect.Edge;

/** The routing of one edge, as the path-step cost models see it. */
class RouteContext {
  private final RouterHost host;
  private final Edge edge;
  private final EdgeContext routedEdge;
  private final NodeCrossingTracker tracker;
  private final PathSearch search = new PathSearch();

  RouteContext(RouterHost host, Edge edge, EdgeContext routedEdge, NodeCrossingTracker tracker) {
    this.host = host;
    this.edge = edge;
    this.routedEdge = routedEdge;
    this.tracker = tracker;
  }

  Edge edge() { return edge; }

  RouterHost host() { return host; }

  LayoutOptions getSettings() { return host.getSettings(); }

  Endpoint getSource() { return routedEdge.getSourceEnd(); }

  Endpoint getTarget() { return routedEdge.getTargetEnd(); }

  NodeCrossingTracker getCrossingTracker() { return tracker; }

  boolean coversTarget(NodeSet region) {
    return ((java.util.List<?>) region.get(CellKeys.NODES)).contains(getTarget().getElement());
  }

  boolean coversSource(NodeSet region) {
    return ((java.util.List<?>) region.get(CellKeys.NODES)).contains(getSource().getElement());
  }

  RoutedEdge getEdge() { return routedEdge; }

  PathSearch getSearch() { return search; }
}
