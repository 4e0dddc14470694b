package layout.incremental;

import app.reflect.DataProvider;
import app.reflect.EdgeMap;

/** Builds the edge weights of the node placement. */
class WeightBuilder {
  DataProvider weights(EdgeMap isPositionEdge, double strong, EdgeMap isStrong, double veryStrong) {
    return new EdgeWeightMap(this, isPositionEdge, strong, isStrong, veryStrong);
  }
}
