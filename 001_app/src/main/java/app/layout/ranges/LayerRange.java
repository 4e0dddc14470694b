package app.layout.ranges;

/** A range of layers (first..last) that routing capacities are counted for. */
public class LayerRange {
  private final int first;
  private final int last;

  public LayerRange(int first, int last) {
    this.first = first;
    this.last = last;
  }
}
