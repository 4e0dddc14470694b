package app.util;

public final class NameFactory {
  private NameFactory() {
  }

  /** A display name made of a prefix and a value, e.g. "LowerSameLayerEdgeSupport[e1]". */
  public static Object create(String prefix, Object value) {
    return prefix + "[" + value + "]";
  }
}
