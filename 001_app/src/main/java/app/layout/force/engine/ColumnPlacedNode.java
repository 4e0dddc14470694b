package app.layout.force.engine;

import app.layout.grid.Column;

/** A column border anchor: it lies right of the column before it and left of the one after it. */
final class ColumnPlacedNode extends NodePlacement {
  private final Column previous;
  private final Column next;

  ColumnPlacedNode(LayoutNode node, int index, Column previous, Column next, Object unused) {
    super(node, index);
    this.previous = previous;
    this.next = next;
  }

  double getOffset() { return node.getX(); }

  void setOffset(double offset) { node.setX(offset); }

  double getLeftSpacing() { return previous == null ? 0 : previous.getRightInset(); }

  double getRightSpacing() { return next == null ? 0 : next.getLeftInset(); }

  void addIncoming(ForceNode arc) {
    if (NodeChecks.constrainsPosition(arc)) {
      lowerBound = Math.max(lowerBound, arc.getMin() + getLeftSpacing());
    }
    incoming.add(arc);
  }

  void addOutgoing(ForceNode arc) {
    if (NodeChecks.constrainsPosition(arc)) {
      upperBound = Math.min(upperBound, arc.getMax() - getRightSpacing());
    }
    outgoing.add(arc);
  }
}
