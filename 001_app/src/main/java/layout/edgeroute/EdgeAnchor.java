package layout.edgeroute;

import app.layout.LayoutEdge;

/** An edge end that attaches to another edge instead of a node. */
class EdgeAnchor {
  private final LayoutEdge edge;

  EdgeAnchor(LayoutEdge edge) {
    this.edge = edge;
  }

  LayoutEdge getEdge() { return edge; }
}
