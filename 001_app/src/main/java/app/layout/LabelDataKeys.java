package app.layout;

public final class LabelDataKeys {
  /** Edge data provider: the {@link Label}[] of each edge. */
  public static final Object EDGE_LABELS = "app.layout.LabelDataKeys.EDGE_LABELS";

  private LabelDataKeys() {
  }
}
