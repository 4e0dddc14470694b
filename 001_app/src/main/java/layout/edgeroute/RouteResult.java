package layout.edgeroute;

import app.geom.Polyline;
import app.reflect.Edge;

/** The path found for an edge. */
class RouteResult {
  final Edge edge;
  final Polyline path;

  RouteResult(Edge edge, Polyline path) {
    this.edge = edge;
    this.path = path;
  }
}
