package app.layout;

public final class PortKeys {
  /** Edge data provider: the {@link EdgeKind} of the source end. */
  public static final Object SOURCE_PORT_KEY = "app.layout.PortKeys.SOURCE_PORT";
  /** Edge data provider: the {@link EdgeKind} of the target end. */
  public static final Object TARGET_PORT_KEY = "app.layout.PortKeys.TARGET_PORT";

  private PortKeys() {
  }
}
