/*
 * Assigns a weight to each edge from two captured flag maps and two captured weight values.
 */
package layout.incremental;

import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.util.DataProviderAdapter;

class EdgeWeightMap extends DataProviderAdapter {
  private final EdgeMap val$edgeIsPositionEdge;
  private final double val$strong;
  private final EdgeMap val$edgeIsStrong;
  private final double val$veryStrong;
  private final WeightBuilder this$0;
  EdgeWeightMap(final WeightBuilder this$0, final EdgeMap val$edgeIsPositionEdge, final double val$strong, final EdgeMap val$edgeIsStrong, final double val$veryStrong) {
    this.this$0=this$0;
    this.val$edgeIsPositionEdge=val$edgeIsPositionEdge;
    this.val$strong=val$strong;
    this.val$edgeIsStrong=val$edgeIsStrong;
    this.val$veryStrong=val$veryStrong;
  }

  /**
   * Order matters: an edge not set in the position-edge map gets the strong weight whatever its
   * strong flag says. An edge that is set there gets the very-strong weight if it is also marked
   * strong, else 1.0.
   */
  public double getDouble(final Object key) {
    final Edge e = (Edge)key;
    if (!val$edgeIsPositionEdge.getBool(e)) {
      return val$strong;
    }
    else if (val$edgeIsStrong.getBool(e)) {
      return val$veryStrong;
    }
    return 1.0;
  }
}
