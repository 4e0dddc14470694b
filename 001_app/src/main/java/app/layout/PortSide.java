package app.layout;

/** The axis (and way) a rerouted part of an edge must attach on. */
public final class PortSide {
  public static final PortSide HORIZONTAL = new PortSide("HORIZONTAL");
  public static final PortSide HORIZONTAL_REVERSE = new PortSide("HORIZONTAL_REVERSE");
  public static final PortSide VERTICAL = new PortSide("VERTICAL");
  public static final PortSide VERTICAL_REVERSE = new PortSide("VERTICAL_REVERSE");

  private final String name;

  private PortSide(String name) {
    this.name = name;
  }

  public PortSide reverse() {
    if (this == HORIZONTAL) {
      return HORIZONTAL_REVERSE;
    }
    if (this == HORIZONTAL_REVERSE) {
      return HORIZONTAL;
    }
    return this == VERTICAL ? VERTICAL_REVERSE : VERTICAL;
  }

  @Override
  public String toString() { return name; }
}
