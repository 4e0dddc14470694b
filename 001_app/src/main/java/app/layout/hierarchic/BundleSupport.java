package app.layout.hierarchic;

import app.reflect.Edge;
import layout.incremental.LayoutData;

public final class BundleSupport {
  private BundleSupport() {
  }

  /** The edge standing for the bundle the given edge belongs to: its original input edge. */
  public static Edge getRepresentative(Edge e, LayoutData data) {
    return data.getEdgeData(e).getOriginalEdge();
  }
}
