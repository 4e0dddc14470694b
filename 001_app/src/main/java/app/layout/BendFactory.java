package app.layout;

/**
 * Makes end constraints of a path: a point (relative to the end node's centre), the sides it may
 * attach on (bits 1 top, 2 bottom, 4 right, 8 left; 255 any) and the room it needs.
 */
public final class BendFactory {
  private BendFactory() {
  }

  public static final class EndConstraint {
    public final double x;
    public final double y;
    public final int sides;
    public final double room;

    EndConstraint(double x, double y, int sides, double room) {
      this.x = x;
      this.y = y;
      this.sides = sides;
      this.room = room;
    }
  }

  public static Object create(double x, double y, int sides, double room) {
    return new EndConstraint(x, y, sides, room);
  }

  public static Object create(double x, double y, int sides) { return new EndConstraint(x, y, sides, 0); }

  /** A constraint that only asks for room on the given sides. */
  public static Object create(int sides, double room) { return new EndConstraint(0, 0, sides, room); }
}
