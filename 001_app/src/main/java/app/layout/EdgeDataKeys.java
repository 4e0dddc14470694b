package app.layout;

public final class EdgeDataKeys {
  /** Edge data provider: the {@link EdgeKind} of the source end. */
  public static final Object SOURCE_TYPE = "app.layout.EdgeDataKeys.SOURCE_TYPE";
  /** Edge data provider: the {@link EdgeKind} of the target end. */
  public static final Object TARGET_TYPE = "app.layout.EdgeDataKeys.TARGET_TYPE";

  private EdgeDataKeys() {
  }
}
