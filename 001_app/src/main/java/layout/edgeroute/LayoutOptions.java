package layout.edgeroute;

import app.layout.data.GraphData;

/** Options of a routing run. */
public class LayoutOptions {
  private final CostSettings costs = new CostSettings();
  private double nodeMargin = 10;
  private GraphData graphData = new GraphData(null);

  public CostSettings getCosts() { return costs; }

  /** The room kept free around nodes. */
  public double getNodeMargin() { return nodeMargin; }

  public void setNodeMargin(double m) { nodeMargin = m; }

  public GraphData getGraphData() { return graphData; }

  public void setGraphData(GraphData d) { graphData = d; }
}
