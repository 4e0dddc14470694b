package app.util;

/** The converters values are shown with. */
public final class Converters {
  private static final StringConverter DEFAULT = (value, type) -> value == null ? null : String.valueOf(value);

  private Converters() {
  }

  /** String.valueOf for every value, null for null. */
  public static StringConverter getDefault() { return DEFAULT; }
}
