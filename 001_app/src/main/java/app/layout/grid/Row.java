package app.layout.grid;

/** A row of a partition grid: origin and computed height (set by a layout), minimum height and insets. */
public class Row {
  private final int index;
  private double origin;
  private double computedSize;
  private double minimumSize;
  private double topInset;
  private double bottomInset;

  Row(int index, double minimumSize, double topInset, double bottomInset) {
    this.index = index;
    this.minimumSize = minimumSize;
    this.topInset = topInset;
    this.bottomInset = bottomInset;
  }

  public int getIndex() { return index; }

  public double getOrigin() { return origin; }

  public void setOrigin(double origin) { this.origin = origin; }

  public double getComputedSize() { return computedSize; }

  public void setComputedSize(double size) { this.computedSize = size; }

  public double getMinimumSize() { return minimumSize; }

  public double getTopInset() { return topInset; }

  public double getBottomInset() { return bottomInset; }

  /** Rows have no left and right insets; the layout asks the same of rows and columns. */
  public double getLeftInset() { return 0; }

  public double getRightInset() { return 0; }
}
