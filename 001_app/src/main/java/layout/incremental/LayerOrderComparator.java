package layout.incremental;

import java.util.Comparator;

import app.reflect.Edge;
import app.util.Comparators;

/** Compares edges by the values that the builder stores for their target nodes. */
class LayerOrderComparator implements Comparator {
  private final LayerOrderBuilder this$0;
  LayerOrderComparator(final LayerOrderBuilder this$0) {
    this.this$0=this$0;
  }

  /** Note: <code>o1, o2</code> must be <code>Edge</code> instances. */
  public int compare(final Object o1, final Object o2) {
    // Order follows the positions stored at each target node's index, so edges into the same
    // target compare equal.
    return Comparators.compare( (int) LayerOrderBuilder.positions(this$0)[((Edge)o1).getTarget().index()], (int) LayerOrderBuilder.positions(this$0)[((Edge)o2).getTarget().index()] );
  }
}
