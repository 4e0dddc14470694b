package app.layout.force.engine;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeIterator;

/**
 * 
 * Assigns the default length to all edges which have a length of 0 or 50.
 * 
 */
class SizeAssigner implements LayoutStep {

  /** Constructs a SizeAssigner */
  SizeAssigner(final LayoutSettings config) {
    this.config = config;
  }

  private LayoutSettings config;

  public void execute(final LayoutContext context,
      final ForceLayoutGraph layoutGraph) {

    final DataProvider linkLength
        = layoutGraph
            .getGraph()
            .getDataProvider(
                LayoutSettings.EDGE_LENGTH_DP_KEY);

    for (final EdgeIterator ei = layoutGraph
        .getGraph()
        .edges(); ei.ok(); ei.next()) {
      final Edge e = ei.edge();
      final LayoutEdge LB
          = (LayoutEdge) layoutGraph.getForceEdge(e);

      // A length of 0 or exactly 50 is treated as unset and replaced, including an edge
      // deliberately given 50. For example, a provider value of 80 gives 80, while 0 falls back to
      // the minimum step.
      if (LB
          .getLength() == 0.0d
          || LB.getLength() == 50.0d) {
        // adjust size according to user provided information
        // default edge size
        double factor = config.getMinStep();

        // look for a custom value, overriding the default
        if (linkLength != null) {
          final double dLen = linkLength.getDouble(e);
          // A custom value of zero or less is ignored.
          if (dLen > 0d) {
            factor = dLen;
          }
        }

        // assign the determined length
        LB.setLength(factor);
      }
    }
  }

}
