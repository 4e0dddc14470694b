package layout.edgeroute;

/** A direction of a routing step; the same four directions as {@link app.layout.Direction}. */
public class Direction extends app.layout.Direction implements EntryCandidate {
  public Direction(int index, int dx, int dy) {
    super(index, dx, dy);
  }

  static Direction of(int index) {
    return (Direction) app.layout.Direction.values()[index];
  }
}
