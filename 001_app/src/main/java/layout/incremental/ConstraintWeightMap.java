/*
 * Gives each edge a weight in three tiers, chosen from the captured flag map, the builder's
 * constraint flags and the captured m.
 */
package layout.incremental;

import app.reflect.EdgeMap;
import app.util.DataProviderAdapter;

class ConstraintWeightMap extends DataProviderAdapter {
  private final EdgeMap val$isEdgeConstraintMap;
  private final int val$m;
  private final ConstraintBuilder this$0;
  ConstraintWeightMap(final ConstraintBuilder this$0, final EdgeMap val$isEdgeConstraintMap, final int val$m) {
    this.this$0=this$0;
    this.val$isEdgeConstraintMap=val$isEdgeConstraintMap;
    this.val$m=val$m;
  }

  /**
   * The first matching check wins: with m = 5, an edge set in the captured map weighs 1, one set
   * only in the builder's flags weighs 5, and any other weighs 25.
   */
  public double getDouble(final Object key) {
    if (val$isEdgeConstraintMap.getBool(key)) {
      return 1;
    }
    else if (ConstraintBuilder.constraintFlags(this$0).getBool(key)) {
      return val$m;
    }
    else {
      return val$m*val$m;
    }
  }
}
