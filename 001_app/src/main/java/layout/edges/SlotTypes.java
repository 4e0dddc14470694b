package layout.edges;

/** Maps an edge end's side bits to a slot side: 1 top -> 0, 4 right -> 1, 2 bottom -> 2, 8 left -> 3. */
final class SlotTypes {
  private SlotTypes() {
  }

  /** The slot for the kind value, or the fallback slot when the end has no side (0). */
  static int combine(int kind, int fallback) {
    switch (kind) {
      case 1:
        return 0;
      case 4:
        return 1;
      case 2:
        return 2;
      case 8:
        return 3;
      default:
        return fallback;
    }
  }
}
