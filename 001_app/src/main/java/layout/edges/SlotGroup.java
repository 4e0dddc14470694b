package layout.edges;

import app.reflect.EdgeList;

/** The edges attached at one part (left, centre or right third) of one side of a node. */
class SlotGroup {
  final EdgeList edges = new EdgeList();
  private double start;
  private double width;
  private int next;

  /** Puts the group at [start, start + width] along the node border and restarts the numbering. */
  void place(double start, double width) {
    this.start = start;
    this.width = width;
    this.next = 0;
  }

  /** The number of the next edge asked for (0, 1, ...). */
  double getOffset() { return next++; }

  /** Where the edge with the given number attaches: the edges spread evenly over the group. */
  double scaledPosition(double base, double index) {
    return base + start + (index + 1) * width / (edges.size() + 1);
  }

  double scaledEnd(double base, double index) { return scaledPosition(base, index); }
}
