package app.layout;

public final class LayoutKeys {
  /** Edge data provider: the Label[] of each edge. */
  public static final Object LABEL_MAP = "app.layout.LayoutKeys.LABEL_MAP";

  private LayoutKeys() {
  }
}
