package layout.edgeroute;

import app.reflect.Edge;

/** The routing of one edge, as the cell cost models see it. */
class GraphConfig {
  private final RouteContext context;
  private final CellMap cellMap;

  GraphConfig(RouteContext context, CellMap cellMap) {
    this.context = context;
    this.cellMap = cellMap;
  }

  LayoutOptions getOptions() { return context.getSettings(); }

  CellMap getCellMap() { return cellMap; }

  boolean isAtSource(Cell c) { return context.coversSource(c); }

  boolean isAtTarget(Cell c) { return context.coversTarget(c); }

  EdgeContext getEdgeContext() { return (EdgeContext) context.getEdge(); }

  Edge getEdge() { return context.edge(); }

  /** The target end, whose bounds the node-distance rule keeps clear of. */
  Endpoint getNodeInfo() { return context.getTarget(); }
}
