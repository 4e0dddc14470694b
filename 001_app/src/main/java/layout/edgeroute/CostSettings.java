package layout.edgeroute;

/** All penalties of the router. */
public class CostSettings extends Metric {
  private double labelCrossingPenalty = 50;
  private double nodeEdgeDistancePenalty = 30;

  public double getLabelCrossingPenalty() { return labelCrossingPenalty; }

  public void setLabelCrossingPenalty(double p) { labelCrossingPenalty = p; }

  public double getNodeEdgeDistancePenalty() { return nodeEdgeDistancePenalty; }

  public void setNodeEdgeDistancePenalty(double p) { nodeEdgeDistancePenalty = p; }

  public double getBendPenalty() { return bendCost; }

  public void setBendPenalty(double p) { bendCost = p; }

  public double getCrossingPenalty() { return edgeCrossingCost; }

  public void setCrossingPenalty(double p) { edgeCrossingCost = p; }

  public void setNodeCrossingCost(double p) { nodeCrossingCost = p; }
}
