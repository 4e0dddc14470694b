package layout.edgeroute;

/** The edge being routed, with the routes already laid in this run. */
class EdgeContext extends RoutedEdge {
  private final Routing routing;
  private final boolean undirected;

  EdgeContext(Endpoint s, Endpoint t, boolean nested, PortSpecs specs, Routing routing, boolean undirected) {
    super(s, t, nested, specs);
    this.routing = routing;
    this.undirected = undirected;
  }

  Routing getRouting() { return routing; }

  boolean isUndirected() { return undirected; }
}
