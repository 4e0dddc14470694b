package app.layout.force.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid border anchor on one axis: its place, the spacing the neighbouring columns (rows) ask
 * for, and the range the nodes before (incoming) and after (outgoing) it leave for it.
 */
abstract class NodePlacement {
  protected final LayoutNode node;
  protected final int index;
  protected double lowerBound = -Double.MAX_VALUE;
  protected double upperBound = Double.MAX_VALUE;
  protected final List<ForceNode> incoming = new ArrayList<>();
  protected final List<ForceNode> outgoing = new ArrayList<>();

  NodePlacement(LayoutNode node, int index) {
    this.node = node;
    this.index = index;
  }

  double getPosition() { return getOffset(); }

  abstract double getOffset();

  abstract void setOffset(double offset);

  abstract double getLeftSpacing();

  abstract double getRightSpacing();

  abstract void addIncoming(ForceNode arc);

  abstract void addOutgoing(ForceNode arc);

  /** Forgets the neighbours and bounds of the last round. */
  void reset() {
    lowerBound = -Double.MAX_VALUE;
    upperBound = Double.MAX_VALUE;
    incoming.clear();
    outgoing.clear();
  }
}
