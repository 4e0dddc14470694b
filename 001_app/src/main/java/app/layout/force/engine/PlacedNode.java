package app.layout.force.engine;

import app.layout.grid.Row;

/**
 * Extends a row anchor node with the spacing of its neighboring rows
 */
final class PlacedNode extends NodePlacement {

  private final Row previousRow;
  private final Row row;

  PlacedNode(LayoutNode node, int index, Row leftSpacing,
      Row rightSpacing) {
    super(node, index);
    this.previousRow = leftSpacing;
    this.row = rightSpacing;
  }

  /**
   * A row anchor's offset is its y-coordinate.
   */
  public double getOffset() {
    return this.node.getY();
  }

  public void setOffset(double offset) {
    this.node.setY(offset);
  }

  /**
   * Returns the spacing to the left of the node
   */
  public double getLeftSpacing() {
    // A null row on either side gives zero spacing.
    return (previousRow == null) ? 0 : previousRow.getBottomInset();
  }

  /**
   * Returns the spacing to the right of the node
   */
  public double getRightSpacing() {
    return (row == null) ? 0 : row.getTopInset();
  }

  public void addIncoming(ForceNode arc) {
    // a constraining neighbor narrows the allowed range
    if (NodeChecks.constrainsPosition(arc)) {
      // The lower bound only rises and the upper bound only falls, so the order in which arcs are
      // added does not change the result. For example, min 10 and spacing 5 raise lowerBound to at
      // least 15.
      this.lowerBound = Math.max(this.lowerBound, arc.getMin()
          + getLeftSpacing());
    }
    // Every arc is recorded, including ones that do not constrain the position.
    incoming.add(arc);
  }

  public void addOutgoing(ForceNode arc) {
    // a constraining neighbor narrows the allowed range
    if (NodeChecks.constrainsPosition(arc)) {
      this.upperBound = Math.min(this.upperBound, arc.getMax()
          - getRightSpacing());
    }
    this.outgoing.add(arc);
  }
}
