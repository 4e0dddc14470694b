package layout.incremental;

import app.layout.ranges.LayerRange;

/** One layer of a layering. */
public class Layer {
  private final int index;
  private LayerRange range;

  public Layer(int index) {
    this.index = index;
  }

  public int getIndex() { return index; }

  public LayerRange getRange() { return range; }

  public void setRange(LayerRange range) { this.range = range; }
}
