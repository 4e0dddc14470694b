package layout.incremental;

/** Switches of the hierarchic layout. */
final class Options {
  /** Turns the alternative branches on; kept false. */
  static boolean ENABLED = false;

  /** Key of the per-node {@link NodeValue} grid settings. */
  static final Object GRID_KEY = "layout.incremental.GRID";

  private Options() {
  }
}
