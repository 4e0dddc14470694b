package layout.incremental;

import java.util.Comparator;

import app.reflect.Edge;
import app.util.Comparators;

/** Compares edges according to the x-coordinate of their target points. */
class NodeXComparator implements Comparator {
  private final app.layout.LayoutGraph val$graph;
  private final NodeOrderer this$0;
  NodeXComparator(final NodeOrderer this$0, final app.layout.LayoutGraph val$graph) {
    this.this$0=this$0;
    this.val$graph=val$graph;
  }

  /** Assumes o1, o2 to be <code>Edge</code> instances. */
  public int compare(final Object _o1, final Object _o2) {
    final Edge o1 = (Edge)_o1;
    final Edge o2 = (Edge)_o2;
    final app.geom.Point s1 = val$graph.getTargetPoint(o1);
    final app.geom.Point s2 = val$graph.getTargetPoint(o2);
    // Only x counts; target points with equal x compare equal whatever their y, so a stable sort
    // keeps their order.
    return Comparators.compare(s1.getX(), s2.getX());
  }
}
