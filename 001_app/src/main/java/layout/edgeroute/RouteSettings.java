package layout.edgeroute;

import app.geom.Bend;
import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;

/** Per-run routing settings: the route info of fixed edges and whether labels and connectors move along. */
class RouteSettings {
  /** Graph data provider (a BendMap): per routed edge the list of its {@link BendEntry}s. */
  static final Object BEND_MAP_KEY = "layout.edgeroute.BEND_MAP";

  private final DataProvider routeInfos;
  boolean usesLabels;
  private boolean connectorPlacement;

  RouteSettings(LayoutGraph graph) {
    this.routeInfos = graph.getDataProvider(OrthogonalRouter.ROUTE_INFO_KEY);
    this.usesLabels = graph.getDataProvider(app.layout.LayoutKeys.LABEL_MAP) != null;
    this.connectorPlacement = true;
  }

  RouteInfo routeInfo(Edge e) {
    return routeInfos == null ? null : (RouteInfo) routeInfos.get(e);
  }

  boolean hasLabelPlacement() { return usesLabels; }

  boolean hasConnectorPlacement() { return connectorPlacement; }

  static boolean hasX(Bend b) { return b.hasX(); }

  static boolean hasY(Bend b) { return b.hasY(); }
}
