package app.layout.grid;

/** A column of a partition grid: origin and computed width (set by a layout), minimum width and insets. */
public class Column {
  private final int index;
  private double origin;
  private double computedSize;
  private double minimumSize;
  private double leftInset;
  private double rightInset;

  Column(int index, double minimumSize, double leftInset, double rightInset) {
    this.index = index;
    this.minimumSize = minimumSize;
    this.leftInset = leftInset;
    this.rightInset = rightInset;
  }

  public int getIndex() { return index; }

  public double getOrigin() { return origin; }

  public void setOrigin(double origin) { this.origin = origin; }

  public double getComputedSize() { return computedSize; }

  public void setComputedSize(double size) { this.computedSize = size; }

  public double getMinimumSize() { return minimumSize; }

  public double getLeftInset() { return leftInset; }

  public double getRightInset() { return rightInset; }
}
