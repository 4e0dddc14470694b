package layout.edgeroute;

/** A rectangle of the routing grid. */
class Cell extends NodeSet {
  final int col;
  final int row;
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  Cell(int col, int row, double x, double y, double width, double height) {
    this.col = col;
    this.row = row;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  Object getProperty(Object key) { return get(key); }

  double getX() { return x; }

  double getY() { return y; }

  double getWidth() { return width; }

  double getHeight() { return height; }

  double centerX() { return x + width / 2; }

  double centerY() { return y + height / 2; }

  @Override
  public String toString() { return "cell[" + col + "," + row + "]"; }
}
