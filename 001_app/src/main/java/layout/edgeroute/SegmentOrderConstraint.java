/*
 * Turns each pair of segments into small gadgets in a constraint graph. Each pair gets helper
 * nodes linked to both segment representatives, and the edge maps receive a minimum length and a
 * weight for each helper edge. handle chooses which representative's edge carries the minimum
 * distance, based on a shared edge key, a common side, shared attached objects or the transformed
 * maximum x. Pairs in which both segments are fixed are skipped.
 */
package layout.edgeroute;

import app.geometry.PairHandler;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import java.util.Iterator;
import java.util.List;

/**
 * Adds order constraints for pairs of segments to the segment constraint
 * graph.
 * 
 */
class SegmentOrderConstraint implements PairHandler {
  private final SegmentDistributor outer;
  private final GraphNodeContainer segmentConstraintGraph;
  private final EdgeMap edge2MinLength;
  private final EdgeMap edge2Weight;
  private final DataProvider segmentRep2TransformedMaxPointX;

  SegmentOrderConstraint(SegmentDistributor outer, GraphNodeContainer segmentConstraintGraph,
          EdgeMap edge2MinLength, EdgeMap edge2Weight,
          DataProvider segmentRep2TransformedMaxPointX) {
    this.outer = outer;
    this.segmentConstraintGraph = segmentConstraintGraph;
    this.edge2MinLength = edge2MinLength;
    this.edge2Weight = edge2Weight;
    this.segmentRep2TransformedMaxPointX = segmentRep2TransformedMaxPointX;
  }

  public void handle(Object o1, Object o2) {
    boolean DEBUG = CostModel.DEBUG_FLAG_UNUSED;
    SegmentInfo s1 = (SegmentInfo) o1;
    SegmentInfo s2 = (SegmentInfo) o2;

    if (s1.isFixed() && s2.isFixed())
      return;

    Node v1 = s1.representative;
    Node v2 = s2.representative;
    // A pair of two free segments weighs 100; a pair with one fixed segment weighs 10.
    int weight = !s1.isFixed() && !s2.isFixed() ? 100
            : 10;

    // segments sharing the same edge key are tied to a common node
    // without a minimum distance
    if (s1.getEdgeKey() != null && s1.getEdgeKey() == s2.getEdgeKey()) {
      // Keys are compared by reference. One helper node with two zero-length edges ties both
      // segments together without ordering them.
      Node em1 = segmentConstraintGraph.createNode();
      Edge orderEdge1 = segmentConstraintGraph.createEdge(v1, em1);
      Edge orderEdge2 = segmentConstraintGraph.createEdge(v2, em1);

      edge2MinLength.setInt(orderEdge1, 0);
      edge2Weight.setInt(orderEdge1, weight);

      edge2MinLength.setInt(orderEdge2, 0);
      edge2Weight.setInt(orderEdge2, weight);
      if (!DEBUG)
        return;
    }

    // Otherwise em1 carries the order edges, one of which later gets the minimum length, and em2
    // carries the spacing edges.
    Node em1 = segmentConstraintGraph.createNode();
    Edge orderEdge1 = segmentConstraintGraph.createEdge(v1, em1);
    Edge orderEdge2 = segmentConstraintGraph.createEdge(v2, em1);

    Node em2 = segmentConstraintGraph.createNode();
    Edge spacingEdge1 = segmentConstraintGraph.createEdge(v1, em2);
    Edge spacingEdge2 = segmentConstraintGraph.createEdge(v2, em2);

    // minimum distance between both segments, rounded up
    int minLength = (int) Math.ceil(SegmentDistributor.minDistance(outer, s1, s2));

    // segments on the same side are ordered by their positions

    if (s1.getSide() == s2.getSide()) {
      // Example: s1 at 10 with extension 5, s2 at 20 with extension 8 and s1 increasing give 10 +
      // 3 > 0. So s1's order edge gets the minimum distance, rounded up from, say, 7.2 to 8, while
      // the other order edge gets length 0 and weight 10.
      double s1p1 = s2.getPosition() - s1.getPosition();
      double s1p2 = s2.getExtension() - s1.getExtension();

      if (s1.isIncreasing() && s1p1 + s1p2 > 0
              || (!s1.isIncreasing() && s1p1 - s1p2 > 0)) {
        edge2MinLength.setInt(orderEdge1, minLength);

        edge2MinLength.setInt(orderEdge2, 0);
        edge2Weight.setInt(orderEdge2, 10);
        edge2Weight.setInt(spacingEdge2, weight);
        if (!DEBUG)
          return;
      }

      // Reached when the comparison fails, including a tie at 0; s2's order edge then gets the
      // minimum distance.
      edge2MinLength.setInt(orderEdge2, minLength);

      edge2MinLength.setInt(orderEdge1, 0);
      edge2Weight.setInt(orderEdge1, 10);
      edge2Weight.setInt(spacingEdge1, weight);
      if (!DEBUG)
        return;
    }

    // segments that share an attached object are not constrained

    List srcNodeObjects1 = s1.getAttachedObjects();
    // If the two lists share any object, the pair returns here after both helper nodes and their
    // four edges were created, with no length or weight set for them in this method.
    List srcNodeObjects2 = s2.getAttachedObjects();

    if (!srcNodeObjects1.isEmpty() && !srcNodeObjects2.isEmpty()) {
      for (Iterator i = srcNodeObjects1.iterator(); i.hasNext();)
        if (srcNodeObjects2.contains(i.next()))
          return;
    }

    // otherwise order by the transformed maximum x of the segment representatives

    boolean m1Right2left = segmentRep2TransformedMaxPointX.getInt(
            v1) < segmentRep2TransformedMaxPointX.getInt(v2);

    // For a reversed s1, a smaller transformed maximum x for v1 puts the minimum distance on v1's
    // order edge and weight 100 on v2's spacing edge; otherwise the roles swap.
    if (s1.isReversed()) {
      if (m1Right2left) {
        edge2MinLength.setInt(orderEdge1, minLength);

        edge2MinLength.setInt(orderEdge2, 0);
        edge2Weight.setInt(orderEdge2, 10);
        edge2Weight.setInt(spacingEdge2, 100);
        if (!DEBUG)
          return;
      }

      edge2MinLength.setInt(orderEdge2, minLength);

      edge2MinLength.setInt(orderEdge1, 0);
      edge2Weight.setInt(orderEdge1, 10);
      edge2Weight.setInt(spacingEdge1, 100);
      if (!DEBUG)
        return;
    }

    if (!m1Right2left) {
      edge2MinLength.setInt(orderEdge2, minLength);

      edge2MinLength.setInt(orderEdge1, 0);
      edge2Weight.setInt(orderEdge1, 10);
      edge2Weight.setInt(spacingEdge1, 100);
      if (!DEBUG)
        return;
    }

    // Reached for a non-reversed s1 when v1 has the smaller transformed maximum x.
    edge2MinLength.setInt(orderEdge1, minLength);

    edge2MinLength.setInt(orderEdge2, 0);
    edge2Weight.setInt(orderEdge2, 10);
    edge2Weight.setInt(spacingEdge2, 100);
  }
}
