package layout.edgeroute;

/** The width an edge takes and the spacing it keeps to its neighbours. */
class Extent {
  private final double size;
  private final double spacing;

  Extent(double size, double spacing) {
    this.size = size;
    this.spacing = spacing;
  }

  double size() { return size; }

  double spacing() { return spacing; }
}
