package app.layout;

/**
 * How an edge end may attach: a side bit set (1 top, 2 bottom, 4 right, 8 left), optionally
 * fixed. Value 0 is a free end; a free end that is not fixed counts as a bend end.
 */
public class EdgeKind {
  private final byte value;
  private final boolean fixed;

  private EdgeKind(byte value, boolean fixed) {
    this.value = value;
    this.fixed = fixed;
  }

  public static EdgeKind create(byte value, boolean fixed) { return new EdgeKind(value, fixed); }

  public static EdgeKind create(byte value) { return new EdgeKind(value, false); }

  public byte getValue() { return value; }

  public boolean isTop() { return (value & 1) != 0; }

  public boolean isBottom() { return (value & 2) != 0; }

  public boolean isRight() { return (value & 4) != 0; }

  public boolean isLeft() { return (value & 8) != 0; }

  public boolean isFixed() { return fixed; }

  /** The end keeps the point it has (it was fixed by the user). */
  public boolean isBend() { return fixed; }
}
