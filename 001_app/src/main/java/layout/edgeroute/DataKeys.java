package layout.edgeroute;

/** Keys of node-set properties; the same keys as {@link CellKeys}. */
final class DataKeys {
  static final Object NODES = CellKeys.NODES;

  private DataKeys() {
  }
}
