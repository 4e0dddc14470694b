package layout.incremental;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node;

/** The hierarchic layout's shared state: layout data and the default node distance. */
class IncrementalLayouter {
  private final LayoutData layoutData;
  private final double defaultDistance;

  IncrementalLayouter(LayoutData layoutData, double defaultDistance) {
    this.layoutData = layoutData;
    this.defaultDistance = defaultDistance;
  }

  static double defaultDistance(IncrementalLayouter l) { return l.defaultDistance; }

  /** The input-graph node an edge (or one of its segments) starts at. */
  Node lookupNode(Edge e) {
    return layoutData.getEdgeData(e).getOriginalEdge().getSource();
  }

  DataProvider edgeSourceMap() { return new NodeLookupMap(this); }

  DataProvider nodeDistanceMap() { return new NodeDistanceMap(this, layoutData); }

  DataProvider componentFlagMap() { return new ComponentFlagMap(this, layoutData); }
}
