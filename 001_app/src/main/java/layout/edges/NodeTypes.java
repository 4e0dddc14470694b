package layout.edges;

/** Node type values of the layered layout. */
final class NodeTypes {
  static final Object NORMAL = "NORMAL";
  /** A node added to carry a same-layer edge through a neighbouring layer. */
  static final Object SUPPORT = "SUPPORT";

  private NodeTypes() {
  }
}
