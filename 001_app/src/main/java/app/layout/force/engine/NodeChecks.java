package app.layout.force.engine;

/** Questions the grid support asks about layout nodes. */
final class NodeChecks {
  private NodeChecks() {
  }

  /** The node belongs to the part of the graph being laid out. */
  static boolean isSelected(LayoutNode n) { return n.isSelected(); }

  /** The node was added by the layout (a grid border anchor). */
  static boolean isDummy(LayoutNode n) { return n.isAnchor(); }

  /** The node limits where grid borders may go (anchors do not limit each other). */
  static boolean constrainsPosition(ForceNode n) {
    Object real = n instanceof AxisView ? ((AxisView) n).node : n;
    return !(real instanceof LayoutNode) || !((LayoutNode) real).isAnchor();
  }
}
