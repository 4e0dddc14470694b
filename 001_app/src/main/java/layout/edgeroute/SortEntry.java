package layout.edgeroute;

/** An element to sort, with the key its sort value is looked up by. */
class SortEntry {
  private final Object key;

  SortEntry(Object key) {
    this.key = key;
  }

  static Object keyOf(SortEntry e) { return e.key; }
}
