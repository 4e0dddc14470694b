package layout.incremental;

import app.reflect.DataProvider;
import app.reflect.EdgeMap;

/** Builds edge weights: 1 for constraint edges, m for flagged edges, m*m for the others. */
class ConstraintBuilder {
  private final DataProvider constraintFlags;

  ConstraintBuilder(DataProvider constraintFlags) {
    this.constraintFlags = constraintFlags;
  }

  static DataProvider constraintFlags(ConstraintBuilder b) { return b.constraintFlags; }

  DataProvider weights(EdgeMap isConstraintEdge, int m) {
    return new ConstraintWeightMap(this, isConstraintEdge, m);
  }
}
