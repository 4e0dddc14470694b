package layout.edgeroute;

/** Settings of the edge grouping: whether edges without a group all share one default key. */
class RouterSettings {
  private final boolean useDefaultKey;

  RouterSettings(boolean useDefaultKey) {
    this.useDefaultKey = useDefaultKey;
  }

  boolean useDefaultKey() { return useDefaultKey; }
}
