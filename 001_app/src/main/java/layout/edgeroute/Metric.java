package layout.edgeroute;

/** Costs of a route: crossing a node, crossing another edge, a bend. */
public class Metric {
  double nodeCrossingCost = 1000;
  double edgeCrossingCost = 5;
  double bendCost = 10;

  public double getNodeCrossingCost() { return nodeCrossingCost; }

  public double getEdgeCrossingCost() { return edgeCrossingCost; }

  public double getBendCost() { return bendCost; }
}
