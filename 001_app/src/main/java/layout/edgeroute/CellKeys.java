package layout.edgeroute;

/** Keys of the cell properties. */
final class CellKeys {
  /** List of the nodes whose region (bounds plus the node margin) covers the cell. */
  static final Object NODES = "NODES";
  /** List of the nodes within twice the node margin of the cell. */
  static final Object ADJACENT_NODES = "ADJACENT_NODES";
  /** List of the labels whose box meets the cell. */
  static final Object LABELS = "LABELS";
  /** One weight (Double 1.0) per label in LABELS. */
  static final Object CROSSINGS = "CROSSINGS";

  private CellKeys() {
  }
}
