/*
 * Pairs a span with a coordinate that bounds it.
 */
package layout.incremental;

class RangeBound {
  /**
   * Attached node
   */
  private final Span node;
  /**
   * Coordinate of the bound
   */
  private final double value;

  RangeBound (Span node, double value)  {
    this.node = node;
    this.value = value;
  }

  public Span getNode () {
	return node;
  }

  public double getValue () {
	return value;
  }

  /**
   * True when the position lies between the span's min and this bound's value, both ends
   * inclusive. For example, min 2 and value 5 accept 2 and 5.
   */
  public boolean contains (double position) {
    return node.min <= position && value >= position;
  }
}
