package app.layout;

/** One of the four directions a path segment runs in. */
public class Direction {
  public static final Direction NORTH = new layout.edgeroute.Direction(0, 0, -1);
  public static final Direction EAST = new layout.edgeroute.Direction(1, 1, 0);
  public static final Direction SOUTH = new layout.edgeroute.Direction(2, 0, 1);
  public static final Direction WEST = new layout.edgeroute.Direction(3, -1, 0);

  private final int index;
  private final int dx;
  private final int dy;

  protected Direction(int index, int dx, int dy) {
    this.index = index;
    this.dx = dx;
    this.dy = dy;
  }

  public static Direction[] values() { return new Direction[] {NORTH, EAST, SOUTH, WEST}; }

  public int index() { return index; }

  public int dx() { return dx; }

  public int dy() { return dy; }

  public boolean isHorizontal() { return dy == 0; }

  public Direction opposite() { return values()[(index + 2) % 4]; }

  @Override
  public String toString() { return new String[] {"NORTH", "EAST", "SOUTH", "WEST"}[index]; }
}
